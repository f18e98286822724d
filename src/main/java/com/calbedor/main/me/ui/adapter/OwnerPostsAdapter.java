/*
 * Lists a user's own forum posts, one row per TopicEntity, showing title, club name, post date,
 * reply count, and picture and featured badges driven by 0/1 flags. When a post may be edited, its
 * edit label carries the topic id as a tag and a click listener. A click first requires phone
 * authentication, opening the bind-phone screen if it is missing, and otherwise launches the
 * modify-topic page through a scheme URI, with its result going to the fragment. setEditTopicId
 * marks one topic whose edit label is shown but disabled.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;

public class OwnerPostsAdapter extends ArrayListAdapter<TopicEntity> {
    public static final int REQUEST_CODE_DRAFT = 10;
    private static final String TAG = "OwnerPostsAdapter";

    /**
     * Topic id whose edit label is disabled; it is -1 until setEditTopicId is called and only
     * affects rows bound after the change.
     */
    private int mEditTopicId = -1;


    public void setEditTopicId(int editTopicId) {
        mEditTopicId = editTopicId;
    }

    public OwnerPostsAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Only the two-argument constructor sets this; it is the fragment passed as the result target
     * when the modify-topic page is launched.
     */
    private OwnerPostsFragment mFrament;

    public OwnerPostsAdapter(Activity context, OwnerPostsFragment frament) {
        super(context);
        mContext = context;
        mFrament = frament;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;
        TopicEntity item = mList.get(position);
        // Views are looked up once per inflated row and cached in the holder stored as the row's
        // plain tag.
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(R.layout.owner_posts_item, null);
            holder = new ViewHolder();
            holder.tvEdit = (TextView) row.findViewById(R.id.iscan_edit);
            holder.tvtitle = (TextView) row.findViewById(R.id.owner_posts_item_content);
            holder.tvclubName = (TextView) row.findViewById(R.id.owner_posts_item_clubname);
            holder.tvtime = (TextView) row.findViewById(R.id.owner_posts_item_date);
            holder.tvreplycount = (TextView) row.findViewById(R.id.owner_posts_item_replycount);
            holder.hasPic_iv = (TextView) row.findViewById(R.id.hasPic);
            holder.isJinghua = (TextView) row.findViewById(R.id.isJinghua);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.tvtitle.setText(item.getTitle());
        holder.tvclubName.setText(item.getBbsName());
        holder.tvtime.setText(item.getPostTopicDate());
        // The reply count gets the 回 suffix appended, so 12 becomes "12回".
        holder.tvreplycount.setText(item.getReplyCounts() + "回");
        // A badge shows only when its flag is exactly 1; any other value hides it, which recycled
        // rows that showed it before also need.
        if (item.isHavePic == 1) {
            holder.hasPic_iv.setVisibility(View.VISIBLE);
        } else {
            holder.hasPic_iv.setVisibility(View.GONE);
        }

        if (item.isJingHuaTopic == 1) {
            holder.isJinghua.setVisibility(View.VISIBLE);
        } else {
            holder.isJinghua.setVisibility(View.GONE);
        }

        // Visibility and enabled state are set in every branch, so a recycled row never keeps the
        // previous post's edit state.
        if (item.getIscanedit() == 1) {
            holder.tvEdit.setVisibility(View.VISIBLE);

            // The topic id is boxed to an Integer here, the type the click listener checks for
            // before using it.
            holder.tvEdit.setTag(item.getTopicId());
            holder.tvEdit.setOnClickListener(new MyOnClickListener());

            // Example: after setEditTopicId(42), the row for topic 42 shows a disabled edit label
            // while every other editable row stays enabled.
            if (item.getTopicId() == mEditTopicId) {
                holder.tvEdit.setEnabled(false);
            } else {
                holder.tvEdit.setEnabled(true);
            }

        } else {
            holder.tvEdit.setVisibility(View.GONE);
        }

        // Stored as a string under its own key, apart from the holder tag, so the row view itself
        // carries its topic id.
        row.setTag(R.id.owner_posts_row_tag_key, item.getTopicId() + "");
        return row;
    }

    private void getPublisTopicData(int topicid) {

        // Builds the modify-topic URI with page=modifytopic, type=15 and the topic id, then fires
        // it as an ACTION_VIEW intent whose result is routed to mFrament with request code 112.
        Uri uri = Uri.parse("autohome://club/publishtopic");
        uri = uri.buildUpon()
                .appendQueryParameter("page", "modifytopic")// (选填)
                .appendQueryParameter("type", "15")// 帖子类型
                .appendQueryParameter("topicid", topicid + "")// 帖子id(编辑帖子时必填)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivityForResult(mFrament, intent, 112);
    }

    static class ViewHolder {
        TextView tvtitle;
        TextView tvclubName;
        TextView tvtime;
        TextView tvreplycount;
        TextView tvEdit;
        TextView hasPic_iv;
        TextView isJinghua;
    }

    private class MyOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iscan_edit:
                    LogUtil.e(TAG, "!!!!!!!用户点击了编辑按钮");
                    // Without phone authentication the edit flow stops here: the bind-phone screen
                    // opens instead and no analytics are recorded.
                    if (!OwnerUserHelper.getInstance().getPhoneAuth()) {
                        OwnerAccountMgrActivity.invokeBindPhoneNum(mContext);
                        return;
                    }
                    Object topicObj = v.getTag();
                    // instanceof already excludes null; a tag that is not an Integer makes the
                    // click do nothing.
                    if (topicObj != null && topicObj instanceof Integer) {
                        int topicid = ((Integer) topicObj).intValue();
                        getPublisTopicData(topicid);
                        // Records a user-behaviour page-view event carrying the topic id after the
                        // edit page is launched.
                        PvAnalyticsUtil.createPvParamsForUserBehavior(3, 0, 0, 0, topicid);
                    }
                    break;
            }

        }
    }
}
