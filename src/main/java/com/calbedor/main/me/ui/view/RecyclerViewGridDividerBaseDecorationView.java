/*
 * Item decoration whose subclass supplies, for each adapter position, how much space to leave on
 * each side of an item. getItemOffsets applies that space as the item's inset, and onDraw fills
 * the same space with the colour of a ColorDecoration.
 */
package com.calbedor.main.me.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid divider: the subclass gives each position's spacing on its four sides; a ColorDecoration
 * also paints that spacing in its colour.
 */
public abstract class RecyclerViewGridDividerBaseDecorationView extends RecyclerView.ItemDecoration {

    public static class Decoration {
        public int left, top, right, bottom;
    }

    public static class ColorDecoration extends Decoration {
        public int decorationColor;
    }

    private final Paint mPaint = new Paint();

    /**
     * May return null; outRect is then left unchanged and nothing is painted for that item.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed have no adapter position, so they are skipped rather than asking the
        // subclass about NO_POSITION.
        Decoration d = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (d != null) {
            outRect.set(d.left, d.top, d.right, d.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Decoration d = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
            // A colour of 0 is fully transparent, so painting it is skipped.
            if (!(d instanceof ColorDecoration) || ((ColorDecoration) d).decorationColor == 0) {
                continue;
            }
            mPaint.setColor(((ColorDecoration) d).decorationColor);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The top and bottom strips span the full width including the side spacing, which
            // covers the corners; the side strips only span the item's height.
            c.drawRect(l - d.left, t - d.top, r + d.right, t, mPaint);
            c.drawRect(l - d.left, b, r + d.right, b + d.bottom, mPaint);
            c.drawRect(l - d.left, t, l, b, mPaint);
            c.drawRect(r, t, r + d.right, b, mPaint);
        }
    }
}
