// Stand-in for the maker's view pager (commonlib); swiping can be turned off.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AHViewPager extends ViewPager {
    private boolean scanScroll = true;

    public AHViewPager(Context context) { super(context); }

    public AHViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScanScroll(boolean enabled) { scanScroll = enabled; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return scanScroll && super.onInterceptTouchEvent(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) { return scanScroll && super.onTouchEvent(ev); }
}
