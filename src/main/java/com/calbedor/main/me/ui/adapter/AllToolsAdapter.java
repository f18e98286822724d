/*
 * Fills grid cells for a list of ToolBean items. Each cell is inflated once with a fixed 84dp
 * height, and its views are cached in a ViewHolder stored as the view's tag so later binds reuse
 * them. Each bind sets the name and the icon, then picks at most one of two badges, a dot or a
 * bubble. The choice comes from the item's badge type, its count or text, and a per-item boolean
 * read from SpHelper under the item's id. The item list and context come from ArrayListAdapter, so
 * items must be set there before the grid asks for views.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class AllToolsAdapter extends ArrayListAdapter<ToolBean> {
    public AllToolsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.activity_tool_item_view, parent, false);
            holder = new ViewHolder();
            holder.toolPic = (AHPictureView) convertView.findViewById(R.id.all_tools_item_pic);
            holder.toolName = (TextView) convertView.findViewById(R.id.all_tools_item_name);
            holder.dotView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_dot_view);
            holder.bubbleView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);
            // 84dp is converted to pixels with the screen's display metrics, so at density 2.0 the
            // cell is 168px high. It is set only at inflation, and recycled cells keep it.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, mContext.getResources().getDisplayMetrics()));
            convertView.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToolBean item = mList.get(position);
        holder.toolName.setText(item.getName());

        // An empty URL means the item carries a local drawable, so its resource id is used;
        // otherwise the picture view loads the URL.
        if (TextUtils.isEmpty(item.getPictureUrl())) {
            holder.toolPic.setPictureResource(item.getPictureId());
        } else {
            holder.toolPic.setPictureUrl(item.getPictureUrl());
        }
        // Type 1 shows the dot only while the count is positive and the stored flag for the item's
        // id is false. If either test fails, the item drops to the later branches, so a type-1
        // item with count 0 whose name is not the publish string ends with both badges hidden.
        if (item.getBadgeViewText() > 0 && item.getBadgeViewType() == 1 && !SpHelper.getBoolean(item.getId(), false)) {
            // Every branch sets both badges and hides the unused one, because a recycled cell may
            // still show the badge of the item it held before.
            holder.bubbleView.setBadgeVisibility(false);
            holder.dotView.setCircleDotBadgeSize(ScreenUtils.dpToPx(mContext, 8));
            holder.dotView.setBadgeVisibility(true);
            holder.dotView.showCircleDotBadge();
        } else if (item.getBadgeViewType() == 2) {
            holder.dotView.setBadgeVisibility(false);
            int count = item.getBadgeViewText();
            if (count <= 0) {
                holder.bubbleView.setBadgeVisibility(false);
            } else {
                // Counts above 99 are capped as text, so 150 shows "99+" and 42 shows "42".
                if (count > 99) {
                    holder.bubbleView.showTextBadge("99+");
                } else {
                    holder.bubbleView.showTextBadge(String.valueOf(item.getBadgeViewText()));
                }
                holder.bubbleView.setTextBadgeHeight(ScreenUtils.dpToPx(mContext, 13));
                holder.bubbleView.setBadgeVisibility(true);
            }
        } else if (item.getBadgeViewType() == 3) {
            holder.dotView.setBadgeVisibility(false);
            String value = item.getBadgeTextStr();
            if (TextUtils.isEmpty(value)) {
                holder.bubbleView.setBadgeVisibility(false);
            } else {
                if (value != null && value.length() > 3) {
                    //多余三个字符时 改变外边框
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.bubbleView.getLayoutParams();
                    // The negative margins shift the wider bubble 20dp left and 4dp up over the
                    // icon.
                    lp.setMargins(-ScreenUtils.dpToPxInt(mContext,20),-ScreenUtils.dpToPxInt(mContext,4),0,0);
                    holder.bubbleView.setLayoutParams(lp);
                }
                holder.bubbleView.showTextBadge(value);
                holder.bubbleView.setTextBadgeHeight(ScreenUtils.dpToPx(mContext, 13));
                holder.bubbleView.setBadgeVisibility(true);
            }
        } else if (item.getName().equals(mContext.getString(R.string.publish))) {
            if (item.getBadgeViewType() == 0) {
                holder.bubbleView.setBadgeVisibility(false);
                holder.dotView.setBadgeVisibility(false);
            } else {
                holder.bubbleView.setBadgeVisibility(false);
                holder.dotView.setCircleDotBadgeSize(ScreenUtils.dpToPx(mContext, 8));
                holder.dotView.setBadgeVisibility(true);
                holder.dotView.showCircleDotBadge();
            }
        } else {
            holder.dotView.setBadgeVisibility(false);
            holder.bubbleView.setBadgeVisibility(false);
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so each later bind skips findViewById.
     */
    private static class ViewHolder {
        AHPictureView toolPic;
        TextView toolName;
        AHBadgeView dotView;
        AHBadgeView bubbleView;
    }
}
