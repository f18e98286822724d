/*
 * Backs the drafts list. Each row shows a type label and a title chosen from the draft's numeric
 * type, a short text summary decoded from the draft's stored JSON, a reformatted time, an upload
 * status, and a radio button used in delete-selection mode. The selection lives in
 * mUserDeleteList, which setList creates fresh whenever it receives a non-empty list.
 * setDraftsEntity toggles entries by id, selectedAll fills it, and getView reads it back to set
 * each row's radio check. Callers read it through getDeleList and getDeleteSize, then drop drafts
 * with removeEntityItem or clearAllDeleteData, both of which redraw the list.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.bean.PublishNewEntity;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.bean.PublishEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 草稿箱适配器
 */
public class OwnerDraftAdapter extends ArrayListAdapter<DraftsEntity> {
    /**
     * Edit-mode flag: getView shows or hides every row's radio button from it, and only
     * showRadioBtn changes it.
     */
    private boolean isShowRadioBtn = false;
    /**
     * Drafts picked for deletion, matched by id rather than by reference. It stays null until
     * setList receives a non-empty list. While it is null, radio states are not touched and
     * toggling only redraws.
     */
    private ArrayList<DraftsEntity> mUserDeleteList;
    public OwnerDraftAdapter(Activity context) {
        super(context);
    }

    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated. Recycled
     * rows get the holder back from the view tag.
     */
    static class ViewHolder {
        TextView type;
        TextView title;
        TextView content;
        TextView time;
        TextView state;
        RadioButton radioButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        final DraftsEntity item = mList.get(position);

        if (row == null) {
            row = mContext.getLayoutInflater()
                    .inflate(R.layout.owner_draft_item, null);

            holder = new ViewHolder();
            holder.type = (TextView)row.findViewById(R.id.owner_draft_item_type);
            holder.title = (TextView)row.findViewById(R.id.owner_draft_item_title);
            holder.content = (TextView)row.findViewById(R.id.owner_draft_item_content);
            holder.time = (TextView)row.findViewById(R.id.owner_draft_item_time);
            holder.state = (TextView)row.findViewById(R.id.owner_draft_item_state);
            holder.radioButton = (RadioButton)row.findViewById(R.id.draft_rd_btn);
            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        // Types with no branch below, such as 6, keep both strings empty, so the label is blank
        // and the title falls back to the placeholder.
        String typeName = "";
        String titleName = "";
        if (item.getType() == 0) {// 发主贴
            typeName = "帖子:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 1) {// 回复主贴
            typeName = "回帖:";
            titleName = item.getBbsTitle();
        }
        else if (item.getType() == 2 || item.getType() == 3) {// 回复帖子
            typeName = "评论:";
            titleName = item.getBbsTitle();
        }
        else if (item.getType() == 4) {// 图片评论
            typeName = "图片评论:";
            titleName = item.getBbsTitle();
        }
        else if (item.getType() == 5) {// 快报评论
            typeName = "快报评论:";
            titleName = item.getBbsTitle();
        }
        else if (item.getType() == 7) {// 口碑评论
            typeName = "评论口碑:";
            titleName = item.getBbsTitle();
        }
        else if (item.getType() == 8) {// 口碑
            typeName = "口碑:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 9) { // 车主价格
            typeName = "车主价格:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 15) {
            typeName = "帖子:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 14) { // 车家号
            typeName = "车家号:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 17) { // 旅行家
            typeName = "旅行家:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 18 || item.getType() == 19) { // 行程
            typeName = "行程:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 20) { // 问答
            typeName = "问答:";
            titleName = item.getTitle();
        }
        else if (item.getType() == 26) { // 用户小视频
            typeName = "小视频:";
            titleName = item.getTitle();
        }
        if (TextUtils.isEmpty(titleName)) {
            titleName = "未填写标题";
        }
        holder.type.setText(typeName);
        holder.title.setText(titleName);

        // 口碑和车主价格不显示内容
        if (item.getType() == 8|| item.getType() == 9) {
            holder.content.setVisibility(View.GONE);
        }
        else {
            // Type 14 stores a single object rather than a list, so it needs buildContent's
            // decoder. Every other shown type goes through the list parser, which also routes type
            // 15 to its own reader.
            if(item.getType() == 14){
                holder.content.setVisibility(View.VISIBLE);
                String content = buildContent(item);
                setDraftContent(holder.content, content);
            }else {

                holder.content.setVisibility(View.VISIBLE);
                setDraftContent(holder.content, parseJsonAnd100SubString(item));
            }
        }
        setDate(holder.time,
                    item.getTime());
        // The status is shown only when non-empty, and hidden otherwise, so a recycled row does
        // not keep another draft's status.
        if (!TextUtils.isEmpty(item.getUploadText())) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(item.getUploadText());
        }else {
            holder.state.setVisibility(View.GONE);
        }
        if(isShowRadioBtn){
            holder.radioButton.setVisibility(View.VISIBLE);
        }else {
            holder.radioButton.setVisibility(View.GONE);
        }
        // This runs after the visibility switch, so the check state follows the selection list
        // even while the button is hidden.
        showRadioBtnCheckAble(item.getId(),holder.radioButton);
        return row;
    }


    /**
     * Hides the view for null or empty text, so a draft whose summary decodes to nothing takes no
     * space.
     */
    private void setDraftContent(TextView textView,String content){
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    @Override
    public void setList(List<DraftsEntity> mList) {
        super.setList(mList);
        if(mList != null && mList.size() > 0){
            mUserDeleteList = new ArrayList<>();
        }
    }

    /**
     * 获取删除列表
     */
    public ArrayList<DraftsEntity>getDeleList(){
        // Returns the field itself, so callers see and can change the adapter's selection. It is
        // null before the first non-empty setList.
        return mUserDeleteList;
    }

    /**
     * 清空删除列表
     */
    public void clearDeleteList(){
        // Empties the selection in place without redrawing, so radio buttons keep their checks
        // until the next notifyDataSetChanged.
        if(null != mUserDeleteList){
            mUserDeleteList.clear();
        }
    }

    /**
     * An empty time hides the view. A string in the yyyy-MM-dd HH:mm pattern parses and is written
     * back in that same pattern. A string that fails to parse leaves date null, formatting a null
     * date throws, and the outer catch shows the raw string unchanged.
     */
    private void setDate(TextView tv_date, String time) {
        try{
            if (TextUtils.isEmpty(time)) {
                tv_date.setVisibility(View.GONE);
            }
            else {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "MM-dd   HH:mm");
                SimpleDateFormat olef = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                Date date  = null;
                boolean isNew = true;

                try {
                    date = olef.parse(time);
                } catch (ParseException e) {
                    isNew = false;
                }

                if (date == null || isNew) {
                    time = olef.format(date);
                    tv_date.setText(time);
                }
                else {
                    time = sdf.format(date);
                    tv_date.setText(time);
                }
            }
        } catch(Exception e){
            tv_date.setText(time);
            e.printStackTrace();
        }


    }

    /**
     * 根据删除列表设置RadioButton的选中状态
     * @param id    草稿箱id
     * @param radioButton   RadioButton
     */
    private void showRadioBtnCheckAble(String id,RadioButton radioButton){
        // Does nothing while the selection list is null.
        if(null != mUserDeleteList){
            int size = mUserDeleteList.size();
         boolean isContain = false;
            // A null id cannot match, so that row ends up unchecked.
            if(id != null){
                for (int i = 0;i < size;i++){
                    DraftsEntity draftEntity = mUserDeleteList.get(i);
                    if(null != draftEntity && id.equals(draftEntity.getId())){
                        radioButton.setChecked(true);
                        isContain = true;
                        break;
                    }
                }
            }
            // The explicit uncheck is needed because rows are recycled and may still carry a check
            // from another draft.
            if(!isContain){
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * @return 获取删除列表Size
     */
    public int getDeleteSize(){
        // Returns zero instead of failing before setList has created the selection.
        return null != mUserDeleteList ? mUserDeleteList.size() : 0;
    }

    /**
     * 全选操作
     */
    public void selectedAll() {
        List<DraftsEntity> arrayList = getList();
        if(null != arrayList && arrayList.size() > 0){
            int size = arrayList.size();
            // Requires the selection list to exist, which means setList has already received a
            // non-empty list. Only sizes are compared. If the selection already holds as many
            // drafts as the list, it counts as all selected and is left alone; otherwise it is
            // replaced by every draft and the list redraws.
            if(mUserDeleteList.size() != size){
                mUserDeleteList.clear();
                mUserDeleteList.addAll(arrayList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除列表包含该Item时移除，否则加入
     * @param draftsEntity  草稿箱Item
     */
    public void setDraftsEntity(DraftsEntity draftsEntity) {
        // Toggles by id. The first stored draft whose id equals this one's is removed; if none
        // matches, the draft is appended. Stored ids must be non-null, since equals is called on
        // them.
        if(null != mUserDeleteList){
            int size = mUserDeleteList.size();
            boolean isContainItem = false;
            for (int i = 0;i  < size;i++){
                DraftsEntity deleteEntity = mUserDeleteList.get(i);
                if(deleteEntity.getId().equals(draftsEntity.getId())){
                    mUserDeleteList.remove(i);
                    isContainItem = true;
                    break;
                }
            }
            if(!isContainItem){
                mUserDeleteList.add(draftsEntity);
            }
        }
        // Redraws even when no selection list exists.
        notifyDataSetChanged();
    }

    /**
     * 解析Json字符串,超过100字做截取
     * @param item	item数据
     */
    private String parseJsonAnd100SubString(DraftsEntity item) {
        String json = item.getContent();
        String content = "";
        // Type 15 drafts hold an object with a topiccards array, so their summary comes from
        // getContent and skips the 100-character cut.
        if(item.getType() == 15){
            content = getContent(json);
        }
        else {
            Gson gson = new Gson();
            List<PublishEntity> lst = null;

            StringBuilder sb = new StringBuilder();
            // The flag stays true only when Gson parsed the text. On failure, the raw JSON text
            // itself becomes the summary.
            boolean isException = true;
            try {
                lst = gson.fromJson(
                        json,
                        new TypeToken<List<PublishEntity>>() {}.getType());
            } catch (Exception e) {
            	isException = false;
                e.printStackTrace();
            }

            if (isException) {
                // A null parse result leaves the summary empty, and setDraftContent then hides the
                // view.
                if (lst != null) {
                    for (int i = 0; i < lst.size(); i++) {
                        PublishEntity entity = lst.get(i);
                        String imagePath = entity.getImage();

                        String content1 = "";
                        int type = entity.getType();
                        // Type 1 with an image becomes [图片], and type 3 needs both an image and a
                        // video dir to become [视频]. Anything else, including media entries that
                        // lack those paths, contributes its own text.
                        if (type == 1
                                && !TextUtils.isEmpty(imagePath)) {
                            sb.append("[图片]");
                        } else if (type == 3
                                && !TextUtils.isEmpty(imagePath)
                                && !TextUtils.isEmpty(entity.getVideoDir())) {
                            sb.append("[视频]");
                        } else {
                            content1 = entity.getContent();
                        }
                        if (!TextUtils.isEmpty(content1)) {
                            sb.append(content1);
                        }
                        // Stops once the text passes 100 characters. The cut below still applies,
                        // because the last piece may overshoot.
                        if (sb.length() > 100) {
                            break;
                        }
                    }
                }
            }
            else {
                sb.append(json);
            }
            // Text longer than 100 keeps its first 99 characters plus "...", so 150 characters
            // become 102. Exactly 100 characters are kept whole.
            if (sb.length() > 100) {
                content = sb.toString().substring(0, 99) + "...";
            }
            else {
                content = sb.toString();
            }
        }

        return content;
    }

    /**
     * Decodes a type 14 draft's single PublishNewEntity. A non-empty paths list adds [图片] for type
     * 1 or [视频] for type 2, then the text follows. Any exception, including a null result or null
     * paths, returns whatever was built so far, possibly empty. No length cut applies here.
     */
    private String buildContent(DraftsEntity item) {

        String json = item.getContent();
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();

        try {
            PublishNewEntity entity = gson.fromJson(json,
                    new TypeToken<PublishNewEntity>() {}.getType());

            int type = entity.getType();
            if (entity.getPaths().size() > 0) {
                if (type == 1) {
                    sb.append("[图片]");
                } else if (type == 2) {
                    sb.append("[视频]");
                }
            }

            String content = entity.getContent();
            if (!TextUtils.isEmpty(content)) {
                sb.append(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Returns the first des in topiccards that passes the StringUtil.isNull check. It returns null
     * when the input is empty, is not a JSON object, lacks the array, or has no such des.
     * optString gives an empty string for a missing key.
     */
    private String getContent(String content) {
        String json = null;
        JSONObject resultObj = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                resultObj = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                return json;
            }
            if (resultObj != null) {
                JSONArray topiccardsList = resultObj.optJSONArray("topiccards");

                if (topiccardsList != null) {
                    int listSize = topiccardsList.length();
                    for (int i = 0; i < listSize; i++) {
                        JSONObject dragJsonObject = topiccardsList
                                .optJSONObject(i);
                        String dragTitle = dragJsonObject.optString("des");
                        if (!StringUtil.isNull(dragTitle)) {
                            return dragTitle;
                        }
                    }
                }
            }
        }
        return json;
    }

    /**
     * 展示删除图标
     * @param flag 是否显示  true显示;
     */
    public void showRadioBtn(boolean flag) {
        // Switching on is ignored when the list is empty, so edit mode cannot be switched on for an empty list.
        if(!flag || (null != mList && mList.size() > 0)){
            isShowRadioBtn = flag;
            notifyDataSetChanged();
        }
    }

    /**
     * 从删除列表和数据列表中删除该id的item
     * @param id id
     */
    public void removeEntityItem(String id) {
        // Removes the first draft with this id from the selection and from the data list. Entries
        // in both lists must have non-null ids.
        removeItem(mUserDeleteList,id);
        removeItem(mList,id);
        notifyDataSetChanged();
    }

    private void removeItem(List<DraftsEntity> draftList,String id){
        if(null != draftList){
            int deleteSize = draftList.size();
            // The loop breaks right after remove, so the cached size and index never run past the
            // shrunken list.
            for (int i = 0;i < deleteSize;i++){
                DraftsEntity deleteEntity = draftList.get(i);
                if(deleteEntity.getId().equals(id)){
                    draftList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 清空删除列表和数据列表
     */
    public void clearAllDeleteData(){
        // Clears both lists only when the selection exists. Otherwise the data list is left as it
        // is and nothing redraws.
        if(null != mUserDeleteList){
            mUserDeleteList.clear();
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Carries a delete count fixed at construction. As a non-static inner class, it can only be
     * created through an adapter instance.
     */
    public class DeletEvent {
        private int deleteCount;
        public DeletEvent(int deleteCount){
            this.deleteCount = deleteCount;
        }
        public int getDeleteCount() {
            return deleteCount;
        }

    }
}
