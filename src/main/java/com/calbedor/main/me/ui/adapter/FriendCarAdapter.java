/*
 * Shows a follow list of users in a ListView, split into a "recommended" section and an "active"
 * section. Section headers and separators are placed by comparing each row's position with three
 * static markers in StringUtil, which this adapter resets on construction. The follow button's
 * look comes from each user's friendFlag. A tap on it is passed to an IupdateItemClickListener,
 * and the caller later reports the result through updateItemView, which repaints only that visible
 * row.
 */
package com.calbedor.main.me.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class FriendCarAdapter extends ArrayListAdapter<UserInfo> {

    /**
     * Must be set before any follow button can be tapped: the click handler calls it without a
     * null check.
     */
    private IupdateItemClickListener iupdateItemClickListener;

    private Context context;

    public void setIupdateItemClickListener(IupdateItemClickListener iupdateItemClickListener) {
        this.iupdateItemClickListener = iupdateItemClickListener;
    }

    /**
     * Screen width in pixels, read once in the constructor. Widths below 720 hide the car name so
     * the row stays on one line.
     */
    int width = 0;

    public FriendCarAdapter(Activity context) {
        super(context);
        this.context = context;
        // These markers are shared static state, so a new adapter sets all three to -1 and no row
        // matches a section boundary until something else assigns real positions.
        StringUtil.recommand_last_pos = -1;
        StringUtil.recommand_first_pos = -1;
        StringUtil.normal_first_pos = -1;
        width = ScreenUtils.getScreenWidth(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        UserInfo item = null;
        if (position >= 0) {
            item = mList.get(position);
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mContext.getLayoutInflater()
                                  .inflate(R.layout.friend_car_adapter_item, null);
            viewHolder.userIcon_iv = (AHCircularImageView) convertView.findViewById(R.id.iv_user_icon);
            viewHolder.type_layout_tv = (TextView) convertView.findViewById(R.id.type_layout);
            viewHolder.iv_certificate = (ImageView) convertView.findViewById(R.id.iv_certificate);
            viewHolder.userName_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.user_name_identity = (TextView) convertView.findViewById(R.id.user_name_identity);
            viewHolder.user_car_tv = (TextView) convertView.findViewById(R.id.user_car);
            viewHolder.publish_topic_num_tv = (TextView) convertView.findViewById(R.id.publish_topic_num);
            viewHolder.user_funs_tv = (TextView) convertView.findViewById(R.id.user_funs);
            viewHolder.relationship_des_tv = (TextView) convertView.findViewById(R.id.relationship_des);
            viewHolder.action_btn = (TextView) convertView.findViewById(R.id.action_btn);
            viewHolder.recommand_layout = (RelativeLayout) convertView.findViewById(R.id.recommand_layout);
            viewHolder.recommand_icon = (ImageView) convertView.findViewById(R.id.recommand_icon);
            viewHolder.driver_area = (View) convertView.findViewById(R.id.driver_area);
            viewHolder.driver_line = (View) convertView.findViewById(R.id.driver_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The order of the branches matters. A recommended section of one row is both first and
        // last, so this case must come first to get both the header and the bottom spacer.
        // Example: recommand_first_pos = recommand_last_pos = 0 makes row 0 show the header and
        // driver_area and hide driver_line.
        if (item.isRecommend && StringUtil.recommand_first_pos == position &&
                StringUtil.recommand_last_pos == position) {
            viewHolder.type_layout_tv.setText("推荐车友");
            viewHolder.type_layout_tv.setVisibility(View.VISIBLE);
            viewHolder.driver_area.setVisibility(View.VISIBLE);
            viewHolder.driver_line.setVisibility(View.GONE);
        } else if (item.isRecommend && StringUtil.recommand_first_pos == position) {
            viewHolder.type_layout_tv.setText("推荐车友");
            viewHolder.type_layout_tv.setVisibility(View.VISIBLE);
            viewHolder.driver_area.setVisibility(View.GONE);
            viewHolder.driver_line.setVisibility(View.VISIBLE);

        } else if (!item.isRecommend && StringUtil.normal_first_pos == position) {
            viewHolder.type_layout_tv.setText("活跃车友");
            viewHolder.type_layout_tv.setVisibility(View.VISIBLE);
            viewHolder.driver_area.setVisibility(View.GONE);
            viewHolder.driver_line.setVisibility(View.VISIBLE);

        } else if (item.isRecommend && StringUtil.recommand_last_pos == position) {
            viewHolder.driver_area.setVisibility(View.VISIBLE);
            viewHolder.driver_line.setVisibility(View.GONE);
            viewHolder.type_layout_tv.setVisibility(View.GONE);
        } else {
            viewHolder.driver_area.setVisibility(View.GONE);
            viewHolder.driver_line.setVisibility(View.VISIBLE);
            viewHolder.type_layout_tv.setVisibility(View.GONE);
        }

        // A sex value of "2" picks the women's placeholder avatar. Any other value uses the
        // generic one. The placeholder is set before the URL is requested.
        if (item.sex.equals("2")) {
            viewHolder.userIcon_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_woman));
        } else {
            viewHolder.userIcon_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.user_avatar_default));
        }
        viewHolder.userIcon_iv.setImageUrl(item.minpic);
        if (item.isVUser) {
            viewHolder.iv_certificate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_certificate.setVisibility(View.GONE);
        }
        viewHolder.userName_tv.setText(item.name);

        // Only recommended users get the identity label "版主".
        if (!item.isRecommend) {
            viewHolder.user_name_identity.setVisibility(View.GONE);
        } else {
            viewHolder.user_name_identity.setText("版主");
            viewHolder.user_name_identity.setVisibility(View.VISIBLE);
        }

        // The car name is shown only when it is non-empty and the screen is at least 720 px wide.
        // It is cut by StringUtil.getLimitString with a limit of 7.
        if (TextUtils.isEmpty(item.mycarname) || width < 720) {
            viewHolder.user_car_tv.setVisibility(View.GONE);
        } else {
            viewHolder.user_car_tv.setVisibility(View.VISIBLE);
            viewHolder.user_car_tv.setText(StringUtil.getLimitString(item.mycarname, 7));
        }

        // A missing post count is shown as 0 rather than leaving the prefix bare.
        if (TextUtils.isEmpty(item.publish_topic_num)) {
            viewHolder.publish_topic_num_tv.setText("发帖0");
        } else {
            viewHolder.publish_topic_num_tv.setText("发帖" + item.publish_topic_num);
        }
        if (TextUtils.isEmpty("" + item.funs_num)) {
            viewHolder.user_funs_tv.setText("粉丝0");
        } else {
            viewHolder.user_funs_tv.setText("粉丝" + StringUtil.changToTenThousand(item.funs_num));
        }

        // The follow button is rebound on every getView, so the listener and style always match
        // the row's current position and flag.
        setActionStyle(item.userid, item.friendFlag, position, viewHolder);
        convertView.setBackgroundResource(R.drawable.bg_list_item);
        return convertView;
    }

    /**
     * Styles the follow button for one relationship flag and wires its click. The click reports
     * the flag this row was bound with, so a caller that reacts to the tap must later call
     * updateItemView for the displayed state to change.
     */
    private void setActionStyle(final int taUserId, final int flag, final int position, ViewHolder viewHolder) {
        // The flag is also kept as the layout's tag, so other code can read the state from the
        // view.
        viewHolder.recommand_layout.setTag(flag);
        viewHolder.recommand_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iupdateItemClickListener.updateItem(flag, position, taUserId);
            }
        });
        // Flag 0: follow button with icon. Flag 1: grey "already following". Flag 2: follow button
        // plus a line saying the user follows you. Flag 3: grey "mutual follow". Any other value
        // hides the button and the description.
        switch (flag) {
            case 0:
                viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_recommand_border);
                viewHolder.recommand_icon.setVisibility(View.VISIBLE);
                viewHolder.action_btn.setText("关注");
                viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_a1));
                viewHolder.relationship_des_tv.setVisibility(View.GONE);
                viewHolder.recommand_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_no_recommand_border);
                viewHolder.action_btn.setText("已关注");
                viewHolder.recommand_icon.setVisibility(View.GONE);
                viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_b5));
                viewHolder.relationship_des_tv.setVisibility(View.GONE);
                viewHolder.recommand_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_recommand_border);
                viewHolder.action_btn.setText("关注");
                viewHolder.recommand_icon.setVisibility(View.VISIBLE);
                viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_a1));
                viewHolder.relationship_des_tv.setText(context.getResources().getString(R.string.h_attention_u));
                viewHolder.relationship_des_tv.setVisibility(View.VISIBLE);
                viewHolder.recommand_layout.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_no_recommand_border);
                viewHolder.action_btn.setText("互相关注");
                viewHolder.recommand_icon.setVisibility(View.GONE);
                viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_b5));
                viewHolder.relationship_des_tv.setVisibility(View.GONE);
                viewHolder.recommand_layout.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.recommand_layout.setVisibility(View.GONE);
                viewHolder.relationship_des_tv.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Caches each row's child views in the convertView's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {

        AHCircularImageView userIcon_iv;
        TextView type_layout_tv;
        ImageView iv_certificate;
        TextView userName_tv;
        TextView user_name_identity;
        TextView user_car_tv;
        TextView publish_topic_num_tv;
        TextView user_funs_tv;
        TextView relationship_des_tv;
        TextView action_btn;
        ImageView recommand_icon;
        View driver_area;
        View driver_line;

        RelativeLayout recommand_layout;

    }

    /**
     * Callback for a follow-button tap. It receives the flag shown at the time of the tap, the row
     * position and the other user's id.
     */
    public interface IupdateItemClickListener {

        /**
         * 改变item
         *
         * @param curFlag
         * @param position
         * @param userid
         */
        void updateItem(int curFlag, int position, int userid);
    }

    /**
     * Applies a follow or unfollow result to one row without notifyDataSetChanged. Only rows
     * currently on screen are touched. For a position outside the visible range, neither the view
     * nor the UserInfo is changed.
     */
    public void updateItemView(final int curFlag, final int position, final ListView listView, boolean isAdd) {

        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        final int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // ListView children are indexed from the first visible row. Example: first visible 5
            // and position 7 give child index 2.
            View view = listView.getChildAt(position - firstVisiblePosition);
            if (view.getTag() instanceof ViewHolder) {
                ViewHolder viewholder = (ViewHolder) view.getTag();
                // The model is changed along with the view, so a later getView for this row shows
                // the new flag and count.
                final UserInfo userinfo = mList.get(position);

                userinfo.friendFlag = curFlag;
                // isAdd true means a follow was added, so the target's fan count goes up by one.
                // Otherwise it goes down by one.
                if (isAdd) {
                    userinfo.funs_num++;
                } else {
                    userinfo.funs_num--;
                }

                viewholder.user_funs_tv.setText("粉丝" + StringUtil.changToTenThousand(userinfo.funs_num));
                setActionStyle(userinfo.userid, curFlag, position, viewholder);
            }

        }
    }
}
