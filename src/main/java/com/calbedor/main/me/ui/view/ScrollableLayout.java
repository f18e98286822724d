/*
 * Collapsing-header layout whose scroll range equals the header's measured height. Every scroll
 * passes through the clamping scrollTo, which also reports the position. dispatchTouchEvent sees
 * each gesture before the children do: once a drag passes the slop and canScrollSelf allows it,
 * the layout cancels the children's gesture and scrolls itself. When its range ends, it hands the
 * gesture back with a synthetic down. A released self-scroll flings through the Scroller, which
 * computeScroll drives.
 */
package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout of a header (its first child) over tab content. Dragging up first scrolls the
 * header away; dragging down brings it back once the current tab (see ScrollableHelper) is at its
 * top. The content below the header gets the layout's full height.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    /**
     * Scroll range in pixels, set in onMeasure; it is 0 while the header is gone.
     */
    private int mHeadHeight;
    private float mDownY, mLastY;
    /**
     * mDragging latches once the finger passes the slop. mSelfScrolling means this layout, not a
     * child, owns the current gesture.
     */
    private boolean mDragging, mSelfScrolling, mIsFirstTouch;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public int getmHeadHeight() {
        return mHeadHeight;
    }

    /** The next touch re-measures the header first, after its content changed height. */
    public void setIsFirstTouch(boolean isFirstTouch) {
        mIsFirstTouch = isFirstTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height bound there is nothing to collapse into, so the plain layout is used and
        // the range is not updated.
        if (head == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header is measured with unbounded height to get its natural size. With a 1000 px
        // viewport and a 300 px header, the children are laid out in 1300 px while the layout
        // reports 1000, so the scroll range is 0 to 300.
        measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        mHeadHeight = head.getVisibility() == GONE ? 0 : head.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mHeadHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If the header got shorter, the old offset may exceed the new range.
        if (getScrollY() > mHeadHeight) {
            scrollTo(0, mHeadHeight);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the range; scrollBy and the fling both arrive here.
        y = Math.max(0, Math.min(y, mHeadHeight));
        super.scrollTo(x, y);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(y, mHeadHeight);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Positive dy (finger moving up) scrolls while the header is not fully hidden. Negative dy
     * scrolls only while the header is partly hidden and the current tab's content is at its top.
     */
    private boolean canScrollSelf(int dy) {
        return dy > 0 ? getScrollY() < mHeadHeight : dy < 0 && getScrollY() > 0 && mHelper.isTop();
    }

    /** Sends the children a copy of ev with another action (cancel, or a fresh down). */
    private void dispatchAs(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mIsFirstTouch) {
                    mIsFirstTouch = false;
                    requestLayout();
                }
                mScroller.forceFinished(true);
                mDownY = mLastY = y;
                mDragging = false;
                mSelfScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A last y of 500 and a current y of 480 give dy 20: the finger moved up, so the
                // header scrolls 20 px further away.
                int dy = (int) (mLastY - y);
                mLastY = y;
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && canScrollSelf(dy)) {
                    if (!mSelfScrolling) {
                        mSelfScrolling = true;
                        // Children get a cancel so they drop the gesture that this layout now
                        // consumes.
                        dispatchAs(ev, MotionEvent.ACTION_CANCEL);
                    }
                    scrollBy(0, dy);
                    return true;
                }
                if (mSelfScrolling) {
                    // The header reached its end: the tab content takes the drag from here.
                    mSelfScrolling = false;
                    // A fresh down lets the child start its own gesture from here; this move then
                    // reaches the child as well.
                    dispatchAs(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean self = mSelfScrolling;
                if (self && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    // The tracker's velocity is negative for an upward finger, so it is negated to
                    // increase scrollY. The fling is bounded by 0 and the range.
                    mScroller.fling(0, getScrollY(), 0, -(int) mVelocityTracker.getYVelocity(), 0, 0, 0, mHeadHeight);
                    postInvalidate();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mSelfScrolling = false;
                // The children were cancelled earlier, so the end of a self-scroll is kept from
                // them.
                if (self) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
