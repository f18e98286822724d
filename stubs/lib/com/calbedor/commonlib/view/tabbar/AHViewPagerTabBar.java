// Stand-in for the maker's view-pager tab bar (commonlib): a scrolling strip of the pager's page titles.
package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHViewPagerTabBar extends HorizontalScrollView {

    public interface OnPageSelectedCustomListener {
        void onPageSelectedCustom(int position);
    }

    public interface OnScrollStopListener {
        void onScrollStopped();
    }

    private final LinearLayout strip;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnPageSelectedCustomListener pageSelectedCustom;
    private OnScrollStopListener scrollStopListener;
    private boolean shouldExpand;
    private int tabMargin, firstTabMarginLeft;
    private final Runnable scrollStopped = new Runnable() {
        @Override
        public void run() {
            if (scrollStopListener != null) scrollStopListener.onScrollStopped();
        }
    };

    public AHViewPagerTabBar(Context context) { this(context, null); }

    public AHViewPagerTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
                if (pageSelectedCustom != null) pageSelectedCustom.onPageSelectedCustom(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() { notifyDataSetChanged(); }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        strip.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.RED);
            badge.setVisibility(GONE);
            tab.addView(title);
            tab.addView(badge);
            tab.setPadding(i == 0 ? firstTabMarginLeft + tabMargin : tabMargin, 0, tabMargin, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { pager.setCurrentItem(position); }
            });
            strip.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager == null ? 0 : pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
    }

    private TextView badge(int position) {
        View tab = strip.getChildAt(position);
        return tab == null ? null : (TextView) ((LinearLayout) tab).getChildAt(1);
    }

    public void showBadge(int position) { showBadge(position, "•"); }

    public void showBadge(int position, String text) {
        TextView badge = badge(position);
        if (badge == null) return;
        badge.setText(text);
        badge.setVisibility(VISIBLE);
    }

    public void hideBadge(int position) {
        TextView badge = badge(position);
        if (badge != null) badge.setVisibility(GONE);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { pageChangeListener = listener; }

    public void setOnPageSelectedCustom(OnPageSelectedCustomListener listener) { pageSelectedCustom = listener; }

    public void setOnScrollStopListner(OnScrollStopListener listener) { scrollStopListener = listener; }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(scrollStopped);
        postDelayed(scrollStopped, 100);
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        notifyDataSetChanged();
    }

    public void setTabHorizontalMargin(int margin) {
        tabMargin = margin;
        notifyDataSetChanged();
    }

    public void setFirstTabMarginLeft(int margin) {
        firstTabMarginLeft = margin;
        notifyDataSetChanged();
    }

    /** Tab styles and text zoom are looks only. */
    public void setStyle(int style) { }

    public void enableTextSizeZoom(int size) { }
}
