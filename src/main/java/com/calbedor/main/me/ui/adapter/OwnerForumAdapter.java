/*
 * Renders reply notifications, one row per ForumReplyItemEntity: the replier's avatar, name, time
 * and text, a VIP badge, and a quoted block holding the message being answered. Header wording and
 * the quoted block are chosen by messagetype (0 club, 1 forum) and, for forum messages, by type 1
 * to 4. Tapping the avatar or name opens OwnerUserInfoActivity for the replier. The reply button
 * hands the item to the owning fragment: replyArticle for club messages and publish for forum
 * ones.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.club.ForumReplyItemEntity;
import com.calbedor.main.me.ui.activity.OwnerUserInfoActivity;
import com.calbedor.main.me.ui.fragment.OwnerForumFragment;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

/**
 * 论坛回复适配器
 */
public class OwnerForumAdapter extends ArrayListAdapter<ForumReplyItemEntity> {
    /**
     * 需要父类的Fragment以调用OwnerForumFragment的方法
     */
    OwnerForumFragment mOwnerForumFragment;

    /**
     * The fragment must be non-null, because reply taps call it without a check.
     */
    public OwnerForumAdapter(Activity context, OwnerForumFragment fragment) {
        super(context);
        mContext = context;
        mOwnerForumFragment = fragment;
    }

    /**
     * Caches each row's child views once per inflation, and recycled rows get it back from the
     * view tag.
     */
    static class ViewHolder {
        AHPictureView ivheader;
        TextView clubTitle;
        ImageView vip;
        TextView tvname;
        TextView tvtime;
        TextView tvcontent;
        TextView tvoriginalcontent;
        TextView tvoriginalComment;
        TextView review;
        RelativeLayout reviewLayout;//点评回复
        View replyLine;//竖线
        LinearLayout myCommentLayout;//某人评论的布局，可见或不可见
        View commentLayoutLine;//分隔线
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        final ForumReplyItemEntity item = mList.get(position);
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(R.layout.owner_message_commit_item_layout, null);

            holder = new ViewHolder();
            holder.ivheader = (AHPictureView) row.findViewById(R.id.article_comment_item_user_img);
            holder.clubTitle = (TextView) row.findViewById(R.id.crticle_comment_club_title);
            holder.vip = (ImageView)row.findViewById(R.id.imgVip);
            holder.tvname = (TextView)row.findViewById(R.id.article_comment_item_username);
            holder.tvtime = (TextView)row.findViewById(R.id.article_comment_item_floor);
            holder.tvcontent = (TextView)row.findViewById(R.id.article_comment_item_content);
            holder.tvoriginalcontent = (TextView)row.findViewById(R.id.article_comment_item_me);
            holder.tvoriginalComment = (TextView)row.findViewById(R.id.article_comment_item_me_content);
            holder.review = (TextView)row.findViewById(R.id.club_reply_tv);
            holder.replyLine = row.findViewById(R.id.reply_line);
            holder.reviewLayout = (RelativeLayout)row.findViewById(R.id.reply_layout);
            holder.myCommentLayout = (LinearLayout) row.findViewById(R.id.article_comment_item_me_layout);
            holder.commentLayoutLine = row.findViewById(R.id.line_divider);
            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }
        //用户头像
        if (item.getReplyuserimg() == null || item.getReplyuserimg().equals("")) {
            // The default avatar is set only for a null or empty URL, and this happens before
            // setPictureUrl below receives the same value.
            holder.ivheader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_avatar_default));
        }
        // 设置车商vip标志
        holder.vip.setVisibility(item.getIsbusinessauth() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The badge drawable is set on every bind. Only its visibility depends on the
        // business-auth flag, and INVISIBLE keeps the badge's space in the layout.
        holder.vip.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon_business_vip));
        //点击头像，进入用户信息页面
        holder.ivheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name taps send the same three extras, so the user page opens the same
                // way from either one.
                Intent intent = new Intent(mContext, OwnerUserInfoActivity.class);
                intent.putExtra("userName", item.getReplyusername());
                intent.putExtra("from", 11);
                intent.putExtra("userid", item.getReplyuserid());
                mContext.startActivity(intent);
            }
        });
        holder.tvname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OwnerUserInfoActivity.class);
                intent.putExtra("userName", item.getReplyusername());
                intent.putExtra("userid", item.getReplyuserid());
                intent.putExtra("from", 11);
                mContext.startActivity(intent);
            }
        });

        holder.ivheader.setPictureUrl(item.getReplyuserimg());
        // Circle styling is applied after the URL on every bind, including binds of recycled rows.
        ViewUtils.setCircleView(mContext, holder.ivheader);
        //用户名称
        holder.tvname.setText(item.getReplyusername());
        //回复时间
        holder.tvtime.setText(item.getReplytime());
        //回复内容
        holder.tvcontent.setText(item.getReplycontent());
        // Only a notallowcom of 0 shows the reply area and its line; any other value hides both.
        if (item.getNotallowcom()==0) {
            holder.replyLine.setVisibility(View.VISIBLE);
            holder.reviewLayout.setVisibility(View.VISIBLE);
        }else{
            holder.replyLine.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        // 在俱乐部回复了你(0) 在论坛的不同类型:引用(1)、回复(2)、回复的回复(3)、回复的回复的回复(4)。

        if (item.getMessagetype() == 0) {
            // Club messages always address the user and quote the user's own comment. The quote
            // block and its line are hidden when that comment is empty.
            holder.clubTitle.setText("在《" + item.getTitle() + "》回复了你：");
            holder.tvoriginalcontent.setText("我的回复：");
            if (TextUtils.isEmpty(item.getMycomment())) {
                holder.myCommentLayout.setVisibility(View.GONE);
                holder.commentLayoutLine.setVisibility(View.GONE);
            }else {
                holder.tvoriginalComment.setText(item.getMycomment());
                holder.myCommentLayout.setVisibility(View.VISIBLE);
                holder.commentLayoutLine.setVisibility(View.VISIBLE);
            }
            holder.review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOwnerForumFragment.replyArticle(item);
                }
            });
        }else if ((item.getMessagetype() == 1)) {
            // Types 3 and 4 name the middle replier in the header: a midreplyname of X gives
            // 在《title》回复了X：. Other types address the user.
            if ((item.getType() == 3) || (item.getType() == 4)) {
                holder.clubTitle.setText("在《" + item.getTitle() + "》回复了" + item.getMidreplyname() + "：");
            } else {
                holder.clubTitle.setText("在《" + item.getTitle() + "》回复了你：");
            }
            // Type 1 shows no quote, and type 2 quotes the user's earlier reply. Types 3 and 4
            // quote the middle replier's text under that person's name.
            switch (item.getType()) {
                case 1:
                    holder.myCommentLayout.setVisibility(View.GONE);
                    holder.commentLayoutLine.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tvoriginalcontent.setText("我的回复：");
                    holder.tvoriginalComment.setText(item.getMidreplycontent());
                    holder.myCommentLayout.setVisibility(View.VISIBLE);
                    holder.commentLayoutLine.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    holder.tvoriginalcontent.setText(item.getMidreplyname() + "的回复：");
                    holder.tvoriginalComment.setText(item.getMidreplycontent());
                    holder.myCommentLayout.setVisibility(View.VISIBLE);
                    holder.commentLayoutLine.setVisibility(View.VISIBLE);
                    break;
            }
            // Forum replies go through the fragment's publish rather than replyArticle.
            holder.review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOwnerForumFragment.publish(item);
                }
            });
        }
        return row;
    }
}
