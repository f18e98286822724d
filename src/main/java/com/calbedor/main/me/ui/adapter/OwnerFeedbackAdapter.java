/*
 * Shows the user's feedback entries in rows of owner_setup_feedback_item. Each row can hold the
 * feedback text, up to four images and, when the entry has been answered, the answer. getView
 * inflates a row and caches its widgets in a ViewHolder only when no recycled view is given. Every
 * call then resets the visibility of each optional part, so a reused row keeps nothing from the
 * entry it showed before. The rows cannot be clicked because isEnabled returns false for every
 * position.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.FeedbackEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;

/**
 * @description 此类的主要功能说明：我的反馈
 *
 */
public class OwnerFeedbackAdapter extends ArrayListAdapter<FeedbackEntity> {

    public OwnerFeedbackAdapter(Activity context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        ViewHolder holder;
        // The entry is read before the recycle check, so mList must hold an element at this
        // position.
        final FeedbackEntity feed = mList.get(position);
        if (convertView == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.owner_setup_feedback_item, null);
            holder = new ViewHolder();
            holder.feedLayout = (LinearLayout) view.findViewById(R.id.owner_setup_feedback_feedlayout);
            holder.feedLabel = (TextView) view.findViewById(R.id.owner_setup_feedback_my_feed);
            holder.feedTime = (TextView) view.findViewById(R.id.owner_setup_feedback_feedtime);
            holder.feedContent = (TextView) view.findViewById(R.id.owner_setup_feedback_feedcontent);
            holder.feedContentImages[0] = (RemoteImageView) view.findViewById(R.id.owner_setup_feedback_feedcontent_image_1);
            holder.feedContentImages[1] = (RemoteImageView) view.findViewById(R.id.owner_setup_feedback_feedcontent_image_2);
            holder.feedContentImages[2] = (RemoteImageView) view.findViewById(R.id.owner_setup_feedback_feedcontent_image_3);
            holder.feedContentImages[3] = (RemoteImageView) view.findViewById(R.id.owner_setup_feedback_feedcontent_image_4);
            holder.answerLayout = (LinearLayout) view.findViewById(R.id.owner_setup_feedback_answerlayout);
            holder.answerLabel = (TextView) view.findViewById(R.id.owner_setup_feedback_answer_feed);
            holder.answerTime = (TextView) view.findViewById(R.id.owner_setup_feedback_answertime);
            holder.answerContent = (TextView) view.findViewById(R.id.owner_setup_feedback_answercontent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.feedTime.setText(feed.getFeedtime());
        // Null or empty content hides the text view, so the row leaves no blank line for it.
        if (!TextUtils.isEmpty(feed.getFeedcontent())) {
            holder.feedContent.setVisibility(View.VISIBLE);
            holder.feedContent.setText(feed.getFeedcontent());
        } else {
            holder.feedContent.setVisibility(View.GONE);
        }
        // A null image list counts as zero images, which hides all four slots.
        ArrayList<String> urls = feed.getImageUrls();
        int length = 0;
        if (feed.getImageUrls() != null) {
            length = urls.size();
        }
        // The loop always visits all four slots. Slots below min(size, 4) are shown and loaded,
        // and the rest are set GONE. For example, 2 URLs show slots 0 and 1 and hide slots 2 and
        // 3, and any URL past the fourth is never shown.
        for (int index=0; index < 4; index ++) {
            if (index < length) {
                holder.feedContentImages[index].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.feedback_image_bg));
                holder.feedContentImages[index].setVisibility(View.VISIBLE);
                holder.feedContentImages[index].setDefaultImage(ResUtil.getDrawable(mContext, "ahlib_logo_80_80"));
                // A null or empty URL is passed on as an empty string.
                holder.feedContentImages[index].setImageUrl(TextUtils.isEmpty(urls.get(index)) ? "" : urls.get(index));
            } else {
                holder.feedContentImages[index].setVisibility(View.GONE);
            }
        }
        // Any nonzero isanswer value counts as answered and shows the answer time and content.
        // Zero hides the whole answer layout.
        if (feed.getIsanswer() != 0) {
            holder.answerTime.setText(feed.getAnswertime());
            holder.answerContent.setText(feed.getAnswercontent());
            holder.answerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        // Colours are looked up by name through ResUtil on every bind, so recycled rows follow the
        // current skin.
        holder.feedLabel.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.feedTime.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.feedContent.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
        holder.answerLabel.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.answerTime.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.answerContent.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
        return view;
    }

    /**
     * Returning false for every position makes all feedback rows non-clickable and non-selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder {
        LinearLayout feedLayout;
        TextView feedLabel;
        TextView feedTime;
        TextView feedContent;
        /**
         * The fixed size of four matches the four image ids looked up in getView and the loop
         * bound that fills them.
         */
        RemoteImageView[] feedContentImages = new RemoteImageView[4];
        LinearLayout answerLayout;
        TextView answerLabel;
        TextView answerTime;
        TextView answerContent;
    }
}
