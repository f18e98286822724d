/*
 * Binds each entry of a likes record list to one row of an Android list, and picks which icons,
 * images and texts to show from the entry's showtype. getView inflates a row once and caches its
 * child views in a ViewHolder stored as the view's tag. On every call it then rebinds each field
 * and click listener, so a recycled row takes the current entry's data. Name and avatar clicks
 * open the giver's user page; a click on the like area logs a page-view event and then opens the
 * entry's schema. setUserImages fills up to four liker avatars, and matcherSearchText colors a
 * bracketed segment of the title.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ZanRecordBean;
import com.calbedor.main.me.util.NumberFormatUtil;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Adapter over the list of ZanRecordBean list entries, held in the inherited mList.
 */
public class ZanRecordAdater extends ArrayListAdapter<ZanRecordBean.ResultBean.ListBean>{
    public ZanRecordAdater(Activity context) {
        super(context);
        // Stores the Activity in the inherited mContext field. getView needs it to be an Activity,
        // because it calls getLayoutInflater on it and passes it to the page-launching helpers.
        this.mContext=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the entry for this row from the inherited mList; a null entry skips all binding.
        final ZanRecordBean.ResultBean.ListBean item=mList.get(position);
        if(item!=null){
            ViewHolder holder = null;
            // A null convertView means no row is being recycled, so the layout is inflated and
            // each child view is looked up once. Later calls reuse the cached holder from the tag
            // instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(
                        R.layout.zan_record_item, null);
                holder.imUserHead = (AHPictureView) convertView.findViewById(R.id.im_user_head);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.imZan = (AHPictureView) convertView.findViewById(R.id.im_zan);
                holder.imVideo = (ImageView) convertView.findViewById(R.id.im_video);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.linZan = (LinearLayout) convertView.findViewById(R.id.lin_zan);
                holder.userImage1 = (AHPictureView) convertView.findViewById(R.id.user_image1);
                holder.userImage2 = (AHPictureView) convertView.findViewById(R.id.user_image2);
                holder.userImage3 = (AHPictureView) convertView.findViewById(R.id.user_image3);
                holder.userImage4 = (AHPictureView) convertView.findViewById(R.id.user_image4);
                holder.imSeat = (AHPictureView) convertView.findViewById(R.id.im_seat);
                holder.im_logo_new_seat = (AHPictureView) convertView.findViewById(R.id.im_logo_new_seat);
                holder.imBblueSeat = (AHPictureView) convertView.findViewById(R.id.im_blue_seat);
                // Storing the holder as the tag is what lets the else branch below recover the
                // cached child views when this row is recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name, head image and time are each written only when the entry has a non-empty value
            // for it.
            if (!TextUtils.isEmpty(item.getName())){
                holder.tvName.setText(item.getName());
            }
            if (!TextUtils.isEmpty(item.getHeadimg())){
                holder.imUserHead.setPictureUrl(item.getHeadimg());
                // Applied after the URL is set on every bind, so the head image is shown as a
                // circle each time.
                ViewUtils.setCircleView(mContext,holder.imUserHead);
            }
            if (!TextUtils.isEmpty(item.getCtime())){
                holder.tvTime.setText(item.getCtime());
            }
            // Listeners are set again on every bind because the row may be recycled. Each
            // anonymous listener captures the final item of this call, so a click always refers to
            // the entry the row now shows. The name opens the giver's user page, built from
            // getGiveuid, the name and the fixed arguments "2" and 0.
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                            String.valueOf(item.getGiveuid()),item.getName(),"2", 0);
                }
            });
            holder.linZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics call runs before routing, so it fires on every click even when
                    // the schema matches neither prefix.
                    String url=item.getSchema();
                    PvAnalyticsUtil.createPvParamsdianzan(item.getTargetid()+"");
                    // URLs starting with "http" open in the in-app browser activity. Those with
                    // the custom-scheme prefix go to SchemaInvokeUtil.invokeTargetPage. Any other
                    // schema is only logged and opens nothing.
                    if (url.startsWith("http")) {
                        CommBrowserActivity.invoke(mContext, url);
                    } else if (url.startsWith("autohome")) {
                        SchemaInvokeUtil.invokeTargetPage(mContext, url);
                    }
                }
            });
            // The liker strip is visible only when the entry has at least one user in its
            // userlist; otherwise it is hidden so a recycled row shows no stale avatars.
            if (item.getUserlist()!=null&&item.getUserlist().size()>0){
                holder.linZan.setVisibility(View.VISIBLE);
                List<ZanRecordBean.ResultBean.ListBean.UserlistBean>list  = item.getUserlist();
                setUserImages(holder,list);
            }else {
                holder.linZan.setVisibility(View.GONE);
            }
            // The head image opens the same user page as the name, with the same arguments.
            holder.imUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                            String.valueOf(item.getGiveuid()),item.getName(),"2", 0);
                }
            });
            // The content text is made visible first because two paths below can hide it: showtype
            // 1 with an empty title, and an unknown showtype. A recycled row would otherwise keep
            // it hidden.
            holder.tvContent.setVisibility(View.VISIBLE);
            // Showtype 1 shows the entry's title as content. A 【…】 segment in the title is colored
            // with the blue_verification_code color, and the brackets are removed.
            if (item.getShowtype()==1){
                holder.im_logo_new_seat.setVisibility(View.GONE);
                holder.imBblueSeat.setVisibility(View.GONE);
                holder.imVideo.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.GONE);
                holder.imZan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTitle())){

                    // A positive usercount prefixes the title with "等N人". For example, a usercount
                    // of 12 and a title "赞了【视频】" give "等12人赞了【视频】", which matcherSearchText turns
                    // into "等12人赞了视频" with "视频" colored.
                    if (item.getUsercount()>0) {
                        String content = "等" + formatStringNumber("" + item.getUsercount()) + "人" + item.getTitle();
                        holder.tvContent.setText(matcherSearchText(mContext.getResources().getColor(R.color.blue_verification_code), content));
                    }else {

                        holder.tvContent.setText(matcherSearchText(mContext.getResources().getColor(R.color.blue_verification_code), item.getTitle()));

                    }
                }else {
                    holder.tvContent.setVisibility(View.GONE);
                }
                // A non-empty imgurl loads into imZan, stretched with FIT_XY over a logo_new_ratio
                // placeholder, and imSeat is hidden. Without a URL, imZan is hidden and imSeat is
                // shown in its place.
                if (!TextUtils.isEmpty(item.getImgurl())){
                    holder.imSeat.setVisibility(View.GONE);
                    holder.imZan.setVisibility(View.VISIBLE);
                    holder.imZan.setPictureUrl(item.getImgurl());
                    AHDisplayOptions options = ViewUtils.getPlaceHolderOptions(mContext, R.drawable.logo_new_ratio, 2, ImageView.ScaleType.FIT_XY);
                    options.setActualImageScaleType(ImageView.ScaleType.FIT_XY);
                    holder.imZan.setDisplayOptions(options);
                }else {
                    holder.imZan.setVisibility(View.GONE);
                    holder.imSeat.setVisibility(View.VISIBLE);
                }
            }else if (item.getShowtype()==2){
                holder.im_logo_new_seat.setVisibility(View.GONE);
                holder.imBblueSeat.setVisibility(View.GONE);
                holder.imVideo.setVisibility(View.GONE);
                holder.imZan.setVisibility(View.GONE);
                holder.imSeat.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.GONE);
                // A usercount of 3 becomes "3" and then 3 again through formatStringNumber, giving
                // "等3人赞了你的评论". A usercount of 0 or less shows the text without the count.
                if (item.getUsercount()>0) {
                    String content="等"+formatStringNumber(""+item.getUsercount())+"人赞了你的评论";
                    holder.tvContent.setText(content);
                }else {
                    holder.tvContent.setText("赞了你的评论");
                }
            }else if (item.getShowtype()==3){
                holder.im_logo_new_seat.setVisibility(View.GONE);
                holder.imVideo.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.GONE);
                holder.imZan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getImgurl())){
                    holder.imBblueSeat.setVisibility(View.GONE);
                    holder.imSeat.setVisibility(View.GONE);
                    holder.imZan.setPictureUrl(item.getImgurl());
                    AHDisplayOptions options = ViewUtils.getPlaceHolderOptions(mContext, R.drawable.logo_new_ratio, 2, ImageView.ScaleType.FIT_XY);
                    options.setActualImageScaleType(ImageView.ScaleType.FIT_XY);
                    holder.imZan.setDisplayOptions(options);
                }else {
                    holder.imZan.setVisibility(View.GONE);
                    holder.imSeat.setVisibility(View.GONE);
                    holder.imBblueSeat.setVisibility(View.GONE);
                }
                if (item.getUsercount()>0) {
                    String content="等"+formatStringNumber(""+item.getUsercount())+"人赞了你的内容";
                    holder.tvContent.setText(content);
                }else {
                    holder.tvContent.setText("赞了你的内容");
                }
            }else if (item.getShowtype()==4){
                holder.im_logo_new_seat.setVisibility(View.GONE);
                holder.imBblueSeat.setVisibility(View.GONE);
                holder.imVideo.setVisibility(View.VISIBLE);
                holder.tvComment.setVisibility(View.GONE);
                holder.imZan.setVisibility(View.VISIBLE);
                holder.imSeat.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getImgurl())){
                    holder.imZan.setPictureUrl(item.getImgurl());
                    AHDisplayOptions options = ViewUtils.getPlaceHolderOptions(mContext, R.drawable.logo_new_ratio, 2, ImageView.ScaleType.FIT_XY);
                    options.setActualImageScaleType(ImageView.ScaleType.FIT_XY);
                    holder.imZan.setDisplayOptions(options);
                }else {
                    holder.imZan.setVisibility(View.GONE);
                    holder.im_logo_new_seat.setVisibility(View.VISIBLE);
                }
                if (item.getUsercount()>0) {
                    String content="等"+formatStringNumber(""+item.getUsercount())+"人赞了你的内容";
                    holder.tvContent.setText(content);
                }else {
                    holder.tvContent.setText("赞了你的内容");
                }
            }else {
                holder.im_logo_new_seat.setVisibility(View.GONE);
                holder.imBblueSeat.setVisibility(View.GONE);
                holder.imSeat.setVisibility(View.GONE);
                holder.imVideo.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.GONE);
                holder.imZan.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
            }
        }
        // When the entry is null, convertView is returned as received, with no binding.
        return convertView;
    }
    /**
     * Holds the child views found once at inflation, so rebinding a recycled row needs no
     * findViewById lookups.
     */
    static class ViewHolder {
        private AHPictureView imUserHead;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvComment;
        private AHPictureView imZan;
        private ImageView imVideo;
        private TextView tvTime;
        private LinearLayout linZan;
        private AHPictureView userImage1;
        private AHPictureView userImage2;
        private AHPictureView userImage3;
        private AHPictureView userImage4;
        private AHPictureView imSeat;
        /**
         * Placeholder slot shown only by showtype 4 when the entry has no imgurl.
         */
        private AHPictureView im_logo_new_seat;
        /**
         * Hidden by every showtype branch that touches it.
         */
        private AHPictureView imBblueSeat;
    }
    /**
     * 匹配蓝色字
     */
    public static CharSequence matcherSearchText(int color, String text) {
        // Text with no 【 before a later 】 is returned unchanged as a plain String. This covers a
        // missing 【, a missing 】, or 】 appearing first. Only the first 【 and first 】 are looked
        // at.
        CharSequence chars = text;
        int start = text.indexOf("【");
        int end = text.indexOf("】");
        if (start < 0 || end <= start) {

        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(
                    text);
            // 设置颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    color);
            // The span covers only the characters between the brackets. Removing 【 next shifts
            // that text left by one, and the builder moves the span with it. Take "A【BC】D": start
            // is 1 and end is 4, so the span is 2 to 4 over "BC". Deleting index 1 gives "ABC】D"
            // with the span at 1 to 3. 】 is now at 3, which is end - 1, so the second replace
            // deletes it and gives "ABCD" with "BC" colored. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // span from spreading onto the neighboring text.
            spannableString.setSpan(foregroundColorSpan, start + 1, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.replace(start, start + 1, "");
            spannableString.replace(end - 1, end, "");
            chars = spannableString;
        }
        return chars;
    }

    // 格式化几万次数
    public int formatStringNumber(String str) {
        int num =0;
        if(!TextUtils.isEmpty(str)) {
            if (str.endsWith("万")) {
                String[] strs = str.split("万");
                if (strs.length > 0)
                    num = NumberFormatUtil.parseInt(strs[0], 0) * 10000;
            } else {
                num = NumberFormatUtil.parseInt(str, -1);
            }
        }
        return num;
    }


    /**
     * Fills the liker strip from the userlist and returns early on a null or empty list. Each case
     * sets the visibility of all four slots, so a recycled row never keeps avatars from a longer
     * list it showed before. Each shown avatar is made circular and opens that user's page, built
     * from their userid and name.
     */
    private void setUserImages(ViewHolder holder,List<ZanRecordBean.ResultBean.ListBean.UserlistBean>list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // The case number is how many avatar slots are shown. Lists with four or more users fall
        // to default, which fills the first four entries and leaves any further users without an
        // avatar.
        switch (list.size()) {
            case 1: {
                holder.userImage1.setVisibility(View.VISIBLE);
                holder.userImage2.setVisibility(View.GONE);
                holder.userImage3.setVisibility(View.GONE);
                holder.userImage4.setVisibility(View.GONE);
                // Sets the single avatar from the first list entry after hiding the other three
                // slots.
                holder.userImage1.setPictureUrl(list.get(0).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage1);
                holder.userImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures the list and reads its entry when clicked, so the
                        // click opens the user whose avatar is in that slot.
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(0).getUserid()),list.get(0).getName(),"2", 0);
                    }
                });
            }
            break;
            case 2: {
                holder.userImage1.setVisibility(View.VISIBLE);
                holder.userImage2.setVisibility(View.VISIBLE);
                holder.userImage3.setVisibility(View.GONE);
                holder.userImage4.setVisibility(View.GONE);
                // The first two entries fill slots 1 and 2 in list order.
                holder.userImage1.setPictureUrl(list.get(0).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage1);
                holder.userImage2.setPictureUrl(list.get(1).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage2);
                holder.userImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(0).getUserid()),list.get(0).getName(),"2", 0);
                    }
                });
                holder.userImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(1).getUserid()),list.get(1).getName(),"2", 0);
                    }
                });
            }
            break;
            case 3: {
                holder.userImage1.setVisibility(View.VISIBLE);
                holder.userImage2.setVisibility(View.VISIBLE);
                holder.userImage3.setVisibility(View.VISIBLE);
                holder.userImage4.setVisibility(View.GONE);
                // The first three entries fill slots 1 to 3 in list order, each made circular.
                holder.userImage1.setPictureUrl(list.get(0).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage1);
                holder.userImage2.setPictureUrl(list.get(1).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage2);
                holder.userImage3.setPictureUrl(list.get(2).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage3);
                holder.userImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(0).getUserid()),list.get(0).getName(),"2", 0);
                    }
                });
                holder.userImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(1).getUserid()),list.get(1).getName(),"2", 0);
                    }
                });
                holder.userImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(2).getUserid()),list.get(2).getName(),"2", 0);
                    }
                });
            }
            break;
            default: {
                // Default handles four or more users: all four slots become visible and are filled
                // from entries 0 to 3.
                holder.userImage1.setVisibility(View.VISIBLE);
                holder.userImage2.setVisibility(View.VISIBLE);
                holder.userImage3.setVisibility(View.VISIBLE);
                holder.userImage4.setVisibility(View.VISIBLE);
                holder.userImage1.setPictureUrl(list.get(0).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage1);
                holder.userImage2.setPictureUrl(list.get(1).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage2);
                holder.userImage3.setPictureUrl(list.get(2).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage3);
                holder.userImage4.setPictureUrl(list.get(3).getHeadimg());
                ViewUtils.setCircleView(mContext,holder.userImage4);
                holder.userImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(0).getUserid()),list.get(0).getName(),"2", 0);
                    }
                });
                holder.userImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(1).getUserid()),list.get(1).getName(),"2", 0);
                    }
                });
                holder.userImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(2).getUserid()),list.get(2).getName(),"2", 0);
                    }
                });
                // Slot 4 opens the page of the fourth list entry.
                holder.userImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeUserDetailInfo(mContext,
                                String.valueOf(list.get(3).getUserid()),list.get(3).getName(),"2", 0);
                    }
                });
            }
            break;
        }
    }

}
