/*
 * Shows OwnerVideoEntity items in a RecyclerView grid whose cell height is derived from the screen
 * width, span count and span spacing given to the constructor. Each cell shows the item's image
 * and its play count. A caller-supplied listener receives taps together with the adapter position
 * and item. setData replaces the list and redraws all cells.
 */
package com.calbedor.main.me.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerVideoEntity;
import com.calbedor.main.me.util.ViewUtils;

import java.util.List;

public class OwnerVideoAdapter extends RecyclerView.Adapter<OwnerVideoAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OwnerVideoEntity> mData;
    private OnItemClickListener mOnItemClickListener;
    private int mSpanCount;
    private int mSpanDistance;

    /**
     * Inner, not static, so it can use the adapter's context for the placeholder options.
     */
    class ViewHolder  extends RecyclerView.ViewHolder{

        private AHPictureView mVideoPic;
        private TextView mVideoTitle;
        private View mShadeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mVideoPic = (AHPictureView) itemView.findViewById(R.id.owner_video_item_pic);
            mVideoTitle = (TextView) itemView.findViewById(R.id.owner_video_item_title);
            mShadeView = itemView.findViewById(R.id.owner_video_item_shade_view);
        }

        public void setData(OwnerVideoEntity data){
            if (data != null){
                // Clearing the drawable first keeps a recycled cell from briefly showing the
                // previous video's picture while the new URL loads.
                mVideoPic.setImageDrawable(null);
                mVideoPic.setDisplayOptions(ViewUtils.getPlaceHolderOptions(mContext, R.drawable.logo_small_video));
                mVideoPic.setPictureUrl(data.getData().getImgUrl());
                // The title view is filled with the play count, not with a title string.
                mVideoTitle.setText(data.getData().getPlayCount());
            }
        }
    }

    public OwnerVideoAdapter(Context context, int spanCount, int spanDistance){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSpanCount = spanCount;
        mSpanDistance = spanDistance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.owner_video_item_layout, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The click listener is only attached if one was set before this bind, so setting it later
        // affects only cells bound afterwards.
        if (mOnItemClickListener != null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because the bound position may have
                        // shifted; -1 or any index past the end is ignored.
                        int index = viewHolder.getAdapterPosition();
                        if (!mData.isEmpty() && (index >= 0) && (index <= (mData.size() - 1))){
                            mOnItemClickListener.onItemClick(((ViewHolder) viewHolder).itemView, index, mData.get(index));
                        }
                    }
                });
            }
        // Width per cell is the screen width minus the gaps between columns, divided by the span
        // count: 1080px, 3 spans, 2dp at density 3 gives (1080 - 2*6) / 3 = 356px.
        int cellWidth = (int) (ScreenUtils.getScreenWidth(mContext) - (mSpanCount - 1) * ScreenUtils.dpToPxInt(mContext, mSpanDistance))
                / mSpanCount;
        // Height keeps a 9:16 portrait ratio, so 356px wide gives (int) 632.9 = 632px tall; the
        // width itself is left as WRAP_CONTENT.
        int cellHeigh = (int) (cellWidth * 16f / 9f);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, cellHeigh);
        viewHolder.itemView.setLayoutParams(rllp);

        OwnerVideoEntity data = getItem(position);
        if (data != null){
            viewHolder.setData(data);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns null for a missing list or for any position outside 0..size-1, so onBindViewHolder
     * skips binding instead of throwing.
     */
    public OwnerVideoEntity getItem(int position){
        return mData != null && (position < mData.size()) && (position >= 0) ? mData.get(position) : null;
    }

    /**
     * Stores the given list itself, so later changes by the caller show on the next redraw.
     */
    public void setData(List<OwnerVideoEntity> data){
        mData = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, OwnerVideoEntity data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
