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
}
