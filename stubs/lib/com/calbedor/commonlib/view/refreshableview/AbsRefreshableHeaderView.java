// Stand-in for the maker's pull-to-refresh header base (commonlib).
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsRefreshableHeaderView extends FrameLayout {
    public AbsRefreshableHeaderView(Context context) { this(context, null); }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public abstract void init(Context context);

    public abstract void setProgress(float progress);

    public abstract void onState(RefreshableView.HeaderState state);
}
