// Stand-in for the maker's divider line view (mainlib).
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AHLine extends View {
    public AHLine(Context context) { this(context, null); }

    public AHLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(0xffe5e5e5);
    }

    /** One pixel thick unless its layout fixes a height (a wrap_content line would fill the page). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) heightMeasureSpec = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
