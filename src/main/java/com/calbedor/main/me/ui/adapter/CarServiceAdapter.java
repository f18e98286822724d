/*
 * Binds FavoriteCarServiceInfo items into grid cells that show a title and a 24dp icon loaded from
 * the item's URL, and forwards taps to a GridViewOnItemClick callback. On each bind the clickable
 * container is tagged with the item's position and the icon with its URL. onClick reads the
 * position back, and the asynchronous bitmap callbacks read the URL back to check that the cell
 * still shows the same item. Without a callback passed to the constructor, taps are ignored.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.FavoriteCarServiceInfo;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class CarServiceAdapter extends ArrayListAdapter<FavoriteCarServiceInfo> implements View.OnClickListener{

    private GridViewOnItemClick mItemClick;
    Context context;
    public CarServiceAdapter(Activity context) {
        super(context);
        // Kept as a Context so the failure callback can reach resources for the fallback drawable.
        this.context = (Context) context;
    }

    public CarServiceAdapter(Activity context, GridViewOnItemClick itemClick) {
        super(context);
        this.mItemClick = itemClick;
        this.context = (Context) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.activity_tool_item_view, parent, false);
            holder = new ViewHolder();
            holder.toolPic = (AHPictureView) convertView.findViewById(R.id.all_tools_item_pic);
            holder.item = convertView.findViewById(R.id.all_tools_item_picture_container);
            holder.toolName = (TextView) convertView.findViewById(R.id.all_tools_item_name);
            holder.dotView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_dot_view);
            holder.bubbleView = (AHBadgeView) convertView.findViewById(R.id.all_tools_item_badge_bubble_view);

            // The icon is resized to 24dp square once per inflated cell, and reused cells keep
            // that size.
            ViewGroup.LayoutParams param = holder.toolPic.getLayoutParams();
            int paramsLen = ScreenUtils.dpToPxInt(mContext,24);
            param.width = paramsLen;
            param.height = paramsLen;
            holder.toolPic.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FavoriteCarServiceInfo item = mList.get(position);

        // The adapter itself is the one listener for every cell, so the position is stored on the
        // same view to tell which cell was tapped. It is rewritten on each bind so a reused cell
        // reports its current position.
        holder.item.setOnClickListener(this);
        holder.item.setTag(R.id.all_tools_item_picture_container, position);

        // An empty title is written as "", so a reused cell does not keep the previous item's
        // title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.toolName.setText(item.getTitle());
        } else {
            holder.toolName.setText("");
        }

        // The URL tag is written on every bind, even when empty, so a load started for the cell's
        // previous item finds a different tag. For example, a cell bound to URL A and rebound to
        // URL B before A's bitmap arrives holds tag B, so A's callback returns early.
        holder.toolPic.setTag(R.id.all_tools_item_pic, item.getUrl());
        if (!TextUtils.isEmpty(item.getUrl())) {
            holder.toolPic.setPictureUrl(item.getUrl());
        } else {
            // No URL clears the icon, so a reused cell shows no stale picture.
            holder.toolPic.setImageDrawable(null);
        }

        if(!TextUtils.isEmpty(item.getUrl())) {
            final ViewHolder itemHolder = holder;
            final String boundUrl = item.getUrl();
            // The bitmap is loaded a second time on top of setPictureUrl, and a failure falls back
            // to a fixed drawable. The callback targets the holder, so a late result is dropped
            // when the cell has since been rebound to another item.
            AHPictureHelper.getInstance().loadBitmap(item.getUrl(),  new BitmapLoadListener(){
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (!boundUrl.equals(itemHolder.toolPic.getTag(R.id.all_tools_item_pic))) {
                        return;
                    }
                    itemHolder.toolPic.invalidate();
                    itemHolder.toolPic.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(String url, Throwable e) {
                    if (!boundUrl.equals(itemHolder.toolPic.getTag(R.id.all_tools_item_pic))) {
                        return;
                    }
                    itemHolder.toolPic.setImageDrawable(CarServiceAdapter.this.context.getResources().getDrawable(R.drawable.user_mycoupon));
                }
            });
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
        // Position stays 0 when the view carries no Integer tag, so such a tap reports the first
        // item.
        int position = 0;
        if (v.getTag(R.id.all_tools_item_picture_container) instanceof Integer) {
            position = (int) v.getTag(R.id.all_tools_item_picture_container);
        }
        if (mItemClick!= null) {
            mItemClick.onItemClick(position);
        }
    }
}
