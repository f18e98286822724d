/*
 * Draws one dot per page of an attached ViewPager and highlights the pager's current item.
 * setViewPager stores the pager, re-measures and redraws, and registers a listener that redraws
 * whenever a page is selected. onMeasure and onDraw both read the page count through getCount, so
 * the view stays empty until a pager with an adapter is set.
 */
package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class IndicatorView extends View {

    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * mRadius is the dot radius and mGap is the empty space between neighbouring dots, in pixels.
     * They are 3 dp and 6 dp scaled by screen density, which gives 6 px and 12 px at density 2.
     */
    private final float mRadius;
    private final float mGap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With radius 6 and gap 12, three dots need 3*12 + 2*12 = 60 px plus padding. max keeps
        // zero pages from giving a negative gap.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // A single page needs no indicator.
        if (count < 2) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row: x starts at the first dot's centre, and each step moves one diameter
        // plus one gap.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
