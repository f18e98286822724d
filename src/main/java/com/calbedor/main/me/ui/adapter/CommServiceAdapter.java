/*
 * Binds CommFuncBtn items into grid cells that show a title and an icon loaded from the item's
 * icon URL. The icon is sized to 24dp when a cell is inflated. Cells are reused through a
 * ViewHolder kept in the view's tag, and binding touches only the title and the icon.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CommFuncBtn;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class CommServiceAdapter extends ArrayListAdapter<CommFuncBtn>{
    public CommServiceAdapter(Activity context) {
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
            ViewGroup.LayoutParams param = holder.toolPic.getLayoutParams();
            // 24dp is converted to whole pixels for both the icon's width and height; reused cells
            // keep this size.
            int paramsLen = ScreenUtils.dpToPxInt(mContext,24);
            param.width = paramsLen;
            param.height = paramsLen;
            holder.toolPic.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item does not throw here; the checks below clear both the title and the icon.
        CommFuncBtn item = mList.get(position);

        // A null item or an empty title writes "", so a reused cell drops the title of its
        // previous item.
        if (null != item && !TextUtils.isEmpty(item.getTitle())) {
            holder.toolName.setText(item.getTitle());
        } else {
            holder.toolName.setText("");
        }

        // With no icon URL the icon is cleared, so a recycled cell does not keep the previous
        // item's picture.
        if(null != item && !TextUtils.isEmpty(item.getIconurl())) {
            holder.toolPic.setPictureUrl(item.getIconurl());
        } else {
            holder.toolPic.setImageDrawable(null);
        }
        return convertView;
    }




    private static class ViewHolder {
        AHPictureView toolPic;
        TextView toolName;
        AHBadgeView dotView;
        AHBadgeView bubbleView;
    }
}
