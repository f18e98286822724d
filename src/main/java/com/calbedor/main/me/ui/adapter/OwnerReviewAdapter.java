/*
 * Shows reply records in rows of common_comment_item. Each row has the replier's avatar, name,
 * time and reply text, the source title, and the user's own comment under a "我的回复：" label. getView
 * inflates the row and caches its widgets in a ViewHolder only when no recycled view exists. On
 * every call it rebinds the data, colours and click listeners for the current item. Tapping the
 * avatar or the name opens OwnerSubActivity for the replier. For some reply types a review area is
 * shown, and tapping it hands the item to the OwnerReviewFragment and calls that fragment's
 * publish.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.MyNewsReplyEntity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.fragment.OwnerReviewFragment;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

public class OwnerReviewAdapter extends ArrayListAdapter<MyNewsReplyEntity>    {
    /**
     * This fragment receives the item and the publish call when a row's review area is tapped, so
     * it must be non-null by the time of that tap.
     */
    OwnerReviewFragment mOwnerReviewFragment;

    public OwnerReviewAdapter(Activity context, OwnerReviewFragment ownerReviewFragment){
        super(context);
        this.mContext=context;
        mOwnerReviewFragment=ownerReviewFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // The item is final so that the listeners created below capture it. The listeners are
        // replaced on every bind, so a recycled row always acts on its current item.
        final MyNewsReplyEntity item = mList.get(position);
        if(convertView==null){
            view = mContext.getLayoutInflater().inflate(R.layout.common_comment_item, null);
            holder = new ViewHolder();
            holder.ivheader= (AHCircularImageView)view.findViewById(R.id.article_comment_item_user_img);
            holder.vip=(ImageView)view.findViewById(R.id.imgVip);
            holder.tvname=(TextView)view.findViewById(R.id.article_comment_item_username);
            holder.tvtime=(TextView)view.findViewById(R.id.article_comment_item_floor);
            holder.tvcontent=(TextView)view.findViewById(R.id.article_comment_item_content);
            holder.tvoriginalcontentLine=view.findViewById(R.id.article_comment_item_me_line);
            holder.tvoriginalcontent=(TextView)view.findViewById(R.id.article_comment_item_me);
            holder.tvoriginalComment=(TextView)view.findViewById(R.id.article_comment_item_me_content);
            holder.tvoriginaltitle=(TextView)view.findViewById(R.id.owner_review_item_title);
            holder.item_me_ly=view.findViewById(R.id.article_comment_layout);
            holder.reviewLayout=view.findViewById(R.id.owner_review_item_layout);
            holder.review=(TextView)view.findViewById(R.id.owner_review_item_review);
            holder.mRadioSignTextView = (TextView) view.findViewById(R.id.host_sign_TextView);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Title visibility is set on every bind so that recycled rows always show it.
        holder.tvoriginaltitle.setVisibility(View.VISIBLE);
        view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_list_item));
        // A null or empty avatar URL falls back to the userpic_default drawable.
        if (item.getReplyUserImg() != null && !item.getReplyUserImg().equals("")) {
            holder.ivheader.setImageUrl(item.getReplyUserImg());
        } else {
            holder.ivheader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.userpic_default));
        }
        holder.vip.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_icon_business_vip));
        // Only isbusinessauth == 1 shows the badge. INVISIBLE keeps the badge's space in the
        // layout, so the surrounding views do not move.
        holder.vip.setVisibility(item.getIsbusinessauth() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.tvname.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
        holder.tvtime.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor10"));
        holder.tvcontent.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor21"));
        holder.tvoriginalComment.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
        holder.tvoriginalcontentLine.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.tvoriginalcontent.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.review.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
        holder.tvoriginalcontent.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
        holder.tvoriginaltitle.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor10"));
        holder.item_me_ly.setBackgroundColor(ResUtil.getColor(mContext,"ahlib_bgcolor35"));
        // The avatar and the name open the same screen: OwnerSubActivity with pageTo 3, the
        // replier's name and id, and from 10.
        holder.ivheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        OwnerSubActivity.class);
                intent.putExtra("pageTo", 3);
                intent.putExtra("userName", item.getReplyUserName());
                intent.putExtra("userid", item.getReplyUserId());
                intent.putExtra("from", 10);
                mContext.startActivity(intent);
            }
        });
        holder.tvname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        OwnerSubActivity.class);
                intent.putExtra("pageTo", 3);
                intent.putExtra("userName", item.getReplyUserName());
                intent.putExtra("userid", item.getReplyUserId());
                intent.putExtra("from", 10);
                mContext.startActivity(intent);
            }
        });
        holder.ivheader.setImageUrl(item.getReplyUserImg());
        holder.tvname.setText(item.getReplyUserName());
        holder.tvtime.setText(item.getReplyTime());
        holder.tvcontent.setText(item.getReplyContent());
        holder.tvoriginaltitle.setText(item.getFromtitle());
        holder.tvoriginalcontent.setText("我的回复：");
        holder.tvoriginalComment.setText(item.getMyComment());

        // The review area is shown only for reply types 1, 4, 5, 7, 19 and 21; any other value,
        // for example 2, hides it. The click listener below is attached whether or not the area is
        // visible.
        if(item.getReplyType()== 1
                ||item.getReplyType()== 4
                ||item.getReplyType()== 7
                ||item.getReplyType()== 19
                ||item.getReplyType()== 5
                ||item.getReplyType()== 21) {
            holder.reviewLayout.setVisibility(View.VISIBLE);
        } else {
            holder.reviewLayout.setVisibility(View.GONE);
        }
        holder.reviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is handed to the fragment first, and publish is called after that.
                mOwnerReviewFragment.setOnFinishClickListener(item);
                mOwnerReviewFragment.publish();
            }
        });
        // An isanchor value of 0 hides the sign label, and any other value shows it.
        int isanchor = item.getIsanchor();
        if(isanchor == 0){
            holder.mRadioSignTextView.setVisibility(View.GONE);
        } else {
            holder.mRadioSignTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The holder is static and caches every widget of the row. It is stored in the row's tag and
     * read back when the row is recycled.
     */
    static class ViewHolder {
        AHCircularImageView ivheader;// 头像
        TextView tvname;// 名称
        ImageView vip;
        TextView tvtime;// 发布时间
        TextView tvcontent;// 内容
        TextView tvoriginalcontent;// 我的回复标签
        TextView tvoriginaltitle;// 标题
        TextView tvoriginalComment;// 最初评论
        View tvoriginalcontentLine;
        TextView review;//点评
        TextView mRadioSignTextView;//广播主标签
        View item_me_ly;//最初评论部分布局
        View reviewLayout;//点评布局
    }

}
