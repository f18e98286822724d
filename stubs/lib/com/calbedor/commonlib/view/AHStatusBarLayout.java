// Stand-in for the maker's layout that colours the status bar above it (commonlib).
package com.calbedor.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AHStatusBarLayout extends LinearLayout {
    public AHStatusBarLayout(Context context) { super(context); }

    public AHStatusBarLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStatusBarColor(int color) {
        if (getContext() instanceof Activity) ((Activity) getContext()).getWindow().setStatusBarColor(color);
    }
}
