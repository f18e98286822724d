/*
 * Fills wallet service entries into tool-item rows, each with an icon picture and a name. A newly
 * inflated row gets its icon forced to a 24dp square and its views cached in a ViewHolder tag.
 * Recycled rows reuse both, so for them getView only rebinds the title and the icon URL of the
 * entry at that position.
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
import com.calbedor.main.me.bean.WalletServiceItem;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

/**
 * Rows come from ArrayListAdapter's mList, and mContext supplies the layout inflater.
 */
public class WalletServiceAdapter extends ArrayListAdapter<WalletServiceItem> {

    public WalletServiceAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.activity_tool_item_view, parent, false);
            holder = new ViewHolder();
            holder.toolPic = (AHPictureView) convertView.findViewById(R.id.all_tools_item_pic);
            holder.toolName = (TextView) convertView.findViewById(R.id.all_tools_item_name);
            holder.dotView = (AHBadgeView) (Object) convertView.findViewById(R.id.all_tools_item_badge_dot_view);
            holder.bubbleView = (AHBadgeView) (Object) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);
            // The size is applied only when a row is inflated, with 24dp converted to pixels for
            // this device; recycled rows keep the square set here.
            ViewGroup.LayoutParams params = holder.toolPic.getLayoutParams();
            int toolIconWidth = ScreenUtils.dpToPxInt(mContext, 24);
            params.width = toolIconWidth;
            params.height = toolIconWidth;
            holder.toolPic.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes mList directly, so it must be below the list size.
        WalletServiceItem walletServiceBean = mList.get(position);
        // The title is set only when non-empty, so an entry with an empty title does not
        // overwrite that view; an empty icon clears the picture.
        if (!TextUtils.isEmpty(walletServiceBean.getTitle())) {
            holder.toolName.setText(walletServiceBean.getTitle());
        }
        if (!TextUtils.isEmpty(walletServiceBean.getIcon()))
            holder.toolPic.setPictureUrl(walletServiceBean.getIcon());
        else
            holder.toolPic.setImageDrawable(null);
        return convertView;
    }

    private static class ViewHolder {
        AHPictureView toolPic;
        TextView toolName;
        AHBadgeView dotView;
        AHBadgeView bubbleView;
    }
}
