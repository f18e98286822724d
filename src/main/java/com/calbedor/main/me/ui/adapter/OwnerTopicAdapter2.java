/*
 * Shows collected topics or clubs in rows of owner_collect_topic_new_item1 and keeps a
 * multi-selection for an edit mode. While isShowRadio is true, each row shows a radio button, and
 * taps on the avatar or the name toggle that post in isSelected. Otherwise those taps open the
 * poster's user page. Selection is matched by post id. setSelectedRecord and clearSelect call
 * notifyDataSetChanged, so getView redraws the checked states from the list. Any check change
 * outside select-all mode, which includes every uncheck, sends the
 * com.calbedor.main.me.collectdelete broadcast.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OwnerTopicAdapter2 extends ArrayListAdapter<Posts> {
    /**
     * This flag is true from setSelectAll until a radio button is unchecked or setUnSelectAll
     * runs. While it is true, checking a radio button sends no broadcast.
     */
    private boolean  isSelectAllMode = false;
    /**
     * While this is true, rows show radio buttons and avatar or name taps toggle the selection.
     * While it is false, setSelectedRecord does nothing.
     */
    private boolean isShowRadio = false;
    /**
     * The selected posts, compared by getId rather than by reference. getIsSelected returns this
     * same list.
     */
    private List<Posts> isSelected = new ArrayList<Posts>();

    public OwnerTopicAdapter2(Activity context){
        super(context);
    }

    public boolean isShowRadio() {
        return isShowRadio;
    }

    /**
     * This does not refresh the list, so the caller must notify the adapter before the radio
     * buttons show or hide.
     */
    public void setShowRadio(boolean isShowRadio) {
        this.isShowRadio = isShowRadio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        final Posts item = mList.get(position);
        if(convertView==null){
            holder = new ViewHolder();
            view = mContext.getLayoutInflater().inflate(R.layout.owner_collect_topic_new_item1, null);

            holder.radioButton=(RadioButton)view.findViewById(R.id.owner_article_item_cb);
            holder.vUsericon=(AHCircularImageView)view.findViewById(R.id.iv_user_icon);
            holder.vCertificateCar=(ImageView)view.findViewById(R.id.iv_certificate_car);
            holder.vUsername=(TextView)view.findViewById(R.id.tv_user_name);
            holder.vUsercar=(TextView)view.findViewById(R.id.tv_user_car);
            holder.vUserHeader=(RelativeLayout) view.findViewById(R.id.rl_topic_list_item_header);

            holder.club_title=(TextView)view.findViewById(R.id.club_title);
            holder.topic_title=(TextView)view.findViewById(R.id.topic_title);
            holder.topic_reply_count=(TextView)view.findViewById(R.id.topic_reply_count);
            holder.topic_reply_time=(TextView)view.findViewById(R.id.topic_reply_time);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The item is stored as tags on the avatar (keyed by the icon id) and on the name, and the
        // click handlers read it back from the tapped view.
        holder.vUsericon.setTag(R.id.iv_user_icon,item);
        holder.vUsername.setTag(item);
        holder.vUsericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowRadio){
                    setSelectedRecord(item);
                }else {
                    // If the tag is missing, the tap does nothing.
                    Object object = v.getTag(R.id.iv_user_icon);
                    if (object != null) {
                        Posts posts = (Posts) object;
                        jump2OtherUserInfo(posts);
                    }
                }

            }
        });
        holder.vUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowRadio){
                    setSelectedRecord(item);
                }else {
                    Posts posts = (Posts) v.getTag();
                    jump2OtherUserInfo(posts);
                }

            }
        });
        // A new listener is set on each bind. Because it is attached before setChecked runs below,
        // a bind that changes the checked state also triggers it.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    isSelectAllMode = false;
                }
                if(!isSelectAllMode){
                    Intent intent = new Intent("com.calbedor.main.me.collectdelete");
                    mContext.sendBroadcast(intent);                }
            }
        });

        // An empty nickname marks a club entry: only club_title is shown, holding the name. The
        // user header, topic title, reply count and time are hidden. Otherwise the row shows a
        // topic with its user header.
        if(TextUtils.isEmpty(item.getNickname())){
            holder.vUserHeader.setVisibility(View.GONE);
            holder.club_title.setVisibility(View.VISIBLE);
            holder.club_title.setText(item.getName());
            holder.topic_title.setVisibility(View.GONE);
            holder.topic_reply_time.setVisibility(View.GONE);
            holder.topic_reply_count.setVisibility(View.GONE);
        }else{
            holder.topic_title.setVisibility(View.VISIBLE);
            holder.topic_reply_time.setVisibility(View.VISIBLE);
            holder.topic_reply_count.setVisibility(View.VISIBLE);
            holder.club_title.setText("");
            holder.club_title.setVisibility(View.GONE);
            holder.vUserHeader.setVisibility(View.VISIBLE);
            holder.vUsername.setText(item.getNickname());

        }
        if(TextUtils.isEmpty(item.getHeadimg())){
            holder.vUsericon.setImageResource(R.drawable.user_avtar_man_default);
        }else{
            holder.vUsericon.setImageUrl(item.getHeadimg());
        }
        if(!TextUtils.isEmpty(item.getName())){
            holder.topic_title.setText(item.getName());
        }else{
            holder.topic_title.setText("");
        }
        // The reply count gets "回" appended; for example "12" becomes "12回".
        if(!TextUtils.isEmpty(item.getReplycount())){
            holder.topic_reply_count.setText(item.getReplycount()+"回");
        }else{
            holder.topic_reply_count.setText("");
        }
        holder.topic_reply_time.setText(StringUtil.checkoutPublishTime(item.getTimestamp()));

        // Values 1 and 2 show two different badges, and 0 or any other value hides the badge.
        switch (item.getVtype()) {
            case 0:
                holder.vCertificateCar.setVisibility(View.GONE);
                break;

            case 1:
                holder.vCertificateCar.setVisibility(View.VISIBLE);
                holder.vCertificateCar.setImageResource(R.drawable.user_icon_vip);
                break;

            case 2:
                holder.vCertificateCar.setVisibility(View.VISIBLE);
                holder.vCertificateCar.setImageResource(R.drawable.user_icon_business_vip);
                break;

            default:
                holder.vCertificateCar.setVisibility(View.GONE);
                break;
        }

        if (!TextUtils.isEmpty(item.getAuthseries())) {
            holder.vUsercar.setVisibility(View.VISIBLE);
            holder.vUsercar.setText(item.getAuthseries());
        } else {
            holder.vUsercar.setVisibility(View.GONE);
        }

        // The radio button is hidden first and shown only in edit mode, so a recycled row never
        // keeps its old visibility.
        holder.radioButton.setVisibility(View.GONE);
        if(isShowRadio){
            holder.radioButton.setVisibility(View.VISIBLE);
        }
        // A linear scan by id decides the checked state. An unmatched row is set to unchecked
        // explicitly so that a recycled row drops an old check.
        boolean isHave = false;
        for(int i=0;i <isSelected.size();i++){
            Posts entity = isSelected.get(i);
            if(entity.getId() == item.getId()){
                isHave = true;
                holder.radioButton.setChecked(true);
            }
        }
        if(!isHave){
            holder.radioButton.setChecked(false);
        }
        return view;
    }

    private void jump2OtherUserInfo(Posts posts) {
        // A memberid of 0 opens nothing. Otherwise the id is passed as a string, together with the
        // user name, "15" and 0.
        if(posts.getMemberid() != 0){
            SchemaInvokeUtil.invokeUserDetailInfo(mContext, String.valueOf(posts.getMemberid()),posts.getUserName(),"15",0);
        }
    }

    static class ViewHolder {
        RadioButton radioButton;
        AHCircularImageView vUsericon;
        ImageView vCertificateCar;
        TextView vUsername;
        TextView vUsercar;
        RelativeLayout vUserHeader;
        TextView club_title;
        TextView topic_title;
        TextView topic_reply_count;
        TextView topic_reply_time;
    }

    /**
     * When the trimmed content is 30 or more characters long, the method returns the first 30
     * characters of the untrimmed content plus "...". For example, a 40-character text becomes 33
     * characters. content must not be null.
     */
    public String getLimitString(String content, int length) {
        String convertStr = content;
        final int LIMITCOUNT = 30;
        if (content.trim().length() >= LIMITCOUNT) {
            convertStr = content.substring(0, LIMITCOUNT).concat("...");
        }
        return convertStr;
    }
    public List<Posts> getIsSelected(){
        return isSelected;
    }
    public int getSelectedCount() {
        return isSelected.size();
    }
    /**
     * The selection is cleared first, so each toggle adds its post; a second post with the same id
     * toggles that id off again. When isShowRadio is false, the selection stays empty.
     */
    public void setSelectAll(){
        isSelectAllMode = true;
        isSelected.clear();
        for(Posts entity : mList){
            setSelectedRecord(entity);
        }
    }
    public void setUnSelectAll(){
        isSelectAllMode = false;
        clearSelect();
    }
    /**
     * This toggles by id: the method removes a matching entry if one exists and adds the post
     * otherwise, then refreshes the rows.
     */
    public void setSelectedRecord(Posts entity){
        if(isShowRadio){
            boolean isHave = false;
            for(int i=0;i <isSelected.size();i++){
                Posts newsEntity = isSelected.get(i);
                if(newsEntity.getId() == entity.getId()){
                    isHave = true;
                    isSelected.remove(newsEntity);
                }
            }
            if(!isHave){
                isSelected.add(entity);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Empties the selection and redraws, so every visible radio button becomes unchecked.
     */
    public void clearSelect(){
        isSelected.clear();
        notifyDataSetChanged();
    }

}
