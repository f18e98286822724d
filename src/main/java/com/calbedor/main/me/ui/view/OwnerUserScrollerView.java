/*
 * A ScrollView that reports scrolling through two separate listeners. OnScrollListener receives
 * the current scrollY on every computeScroll pass. ScrollListener receives each scroll change
 * together with the maximum scroll range, plus a coarse direction. A direction is reported only
 * for moves of more than one pixel, only before the content end is reached, and never for negative
 * positions.
 */
package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OwnerUserScrollerView extends ScrollView {

    private OnScrollListener listener;
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 1 << 4;
    private static final int SCROLLLIMIT = 1;
    private ScrollListener mListener;
    private Context mContent;

    public OwnerUserScrollerView(Context context) {
        this(context, null);
    }

    public OwnerUserScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnerUserScrollerView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContent = context;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on each frame of a fling or smooth scroll, so onScroll can repeat the
        // same value.
        super.computeScroll();
        if (listener != null) {
            listener.onScroll(getScrollY());
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {

        void onScroll(int scrollY);
    }

    public interface ScrollListener {

        void onScroll(int t, int b, ScrollView gs, int scrollerY);

        void scrollOritention(int oritation);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldleft, int oldtop) {
        super.onScrollChanged(left, top, oldleft, oldtop);
        if (mListener != null) {
            // b is the largest reachable scroll offset; for example, a 2000 px child in an 800 px
            // view gives 1200. It requires a child at index 0.
            int b = getChildAt(0).getHeight() - getMeasuredHeight();
            mListener.onScroll(top, b, this, getScrollY());
        }
        if (oldtop < 0 || top < 0) {
            return;
        }
        // True until the visible bottom (scrollY + height - vertical padding) reaches the child's
        // height, so no direction is sent once the content end is reached.
        if (mContent == null || getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() < getChildAt(0).getHeight()){

            // oldtop > top means the view moved back toward the start. For example, 100→97 differs
            // by 3 and reports SCROLL_DOWN, while 100→99 (difference 1) reports nothing.
            if (oldtop > top && oldtop - top > SCROLLLIMIT) {
                if (mListener != null) {
                    mListener.scrollOritention(SCROLL_DOWN);
                }
            } else {
                if (oldtop < top && top - oldtop > SCROLLLIMIT) {
                    if (mListener != null) {
                        mListener.scrollOritention(SCROLL_UP);
                    }
                }
            }

        }
    }

    public void setScrollListener(ScrollListener l) {
        mListener = l;
    }
}
