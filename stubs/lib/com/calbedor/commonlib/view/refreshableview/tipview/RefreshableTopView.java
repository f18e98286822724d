// Stand-in for the maker's tip bar over a refreshable list (commonlib).
package com.calbedor.commonlib.view.refreshableview.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

public class RefreshableTopView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() { setVisibility(GONE); }
    };

    public RefreshableTopView(Context context) { this(context, null); }

    public RefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
    }

    /** The list's scroll position; the tip stays where it is. */
    public void onScroll(AbsListView view, int firstVisibleItem) { }

    void show(String text, long duration, OnClickListener listener) {
        removeCallbacks(hide);
        setText(text);
        setOnClickListener(listener);
        setVisibility(VISIBLE);
        if (duration > 0) postDelayed(hide, duration);
    }

    void hide() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}
