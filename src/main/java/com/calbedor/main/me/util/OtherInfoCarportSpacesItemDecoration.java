package com.calbedor.main.me.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 他人主页车库横向列表：除第一项外，每项左侧留出 space 像素。
 */
public class OtherInfoCarportSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public OtherInfoCarportSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
