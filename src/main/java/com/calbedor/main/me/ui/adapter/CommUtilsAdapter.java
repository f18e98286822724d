/*
 * Binds ToolBean items into 75dp-high grid cells with a 24dp icon, a name and at most one badge,
 * and forwards taps on the icon container to a GridViewOnItemClick callback by position. Each bind
 * stores the position as a tag on the container, and onClick reads it back. The badge is chosen
 * from the item's badge type, its count and a boolean read from SpHelper under the item's id.
 * Cells are reused through a ViewHolder kept in the view's tag.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class CommUtilsAdapter extends ArrayListAdapter<ToolBean> implements View.OnClickListener{

    private GridViewOnItemClick mItemClick;
    public CommUtilsAdapter(Activity context) {
        super(context);
    }

    public CommUtilsAdapter(Activity context, GridViewOnItemClick itemClick) {
        super(context);
        this.mItemClick = itemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.activity_util_item_view, parent, false);
            holder = new ViewHolder();
            holder.toolPic = (AHPictureView) convertView.findViewById(R.id.all_tools_item_pic);
            holder.item = convertView.findViewById(R.id.all_tools_item_picture_container);
            holder.toolName = (TextView) convertView.findViewById(R.id.all_tools_item_name);
            holder.dotView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_dot_view);
            holder.bubbleView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);

            // The icon is resized to 24dp square once at inflation, and reused cells keep that
            // size.
            ViewGroup.LayoutParams param = holder.toolPic.getLayoutParams();
            int paramsLen = ScreenUtils.dpToPxInt(mContext,24);
            param.width = paramsLen;
            param.height = paramsLen;
            holder.toolPic.setLayoutParams(param);

            // The cell height is converted from 75dp with the display metrics, so at density 3.0
            // it is 225px.
            AbsListView.LayoutParams param1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, mContext.getResources().getDisplayMetrics()));
            convertView.setLayoutParams(param1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ToolBean item = mList.get(position);

        holder.toolName.setText(item.getName());
        // The adapter itself is the one listener for all cells, and the position tag tells it
        // which cell was tapped. The tag is rewritten on every bind, so a reused cell reports its
        // current position.
        holder.item.setOnClickListener(this);
        holder.item.setTag(R.id.all_tools_item_picture_container, position);
        // An empty URL sets the drawable for the item's resource id directly; otherwise the URL is
        // loaded.
        if (TextUtils.isEmpty(item.getPictureUrl())) {
            holder.toolPic.setImageDrawable(mContext.getResources().getDrawable(item.getPictureId()));
        } else {
            holder.toolPic.setPictureUrl(item.getPictureUrl());
        }

        // Type 1 shows the dot only with a positive count and a false stored flag; otherwise the
        // item falls through. There is no type-3 branch here, so a type-3 item goes on to the name
        // check.
        if (item.getBadgeViewText() > 0 && item.getBadgeViewType() == 1 && !SpHelper.getBoolean(item.getId(), false)) {
            // Each branch sets both badges, since a recycled cell may still carry the previous
            // item's badge.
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
                // Counts above 99 are capped as text, so 150 shows "99+" and 7 shows "7".
                if (count > 99) {
                    holder.bubbleView.showTextBadge("99+");
                } else {
                    holder.bubbleView.showTextBadge(String.valueOf(item.getBadgeViewText()));
                }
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


    private static class ViewHolder {
        View item;
        AHPictureView toolPic;
        TextView toolName;
        AHBadgeView dotView;
        AHBadgeView bubbleView;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil judges too soon after the previous one is dropped, so the callback
        // does not fire twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Position stays 0 when the view has no Integer tag, so such a tap reports the first item.
        int position = 0;
        if (v.getTag(R.id.all_tools_item_picture_container) instanceof Integer) {
            position = (int) v.getTag(R.id.all_tools_item_picture_container);
        }
        if (mItemClick!= null) {
            mItemClick.onItemClick(position);
        }
    }
}
