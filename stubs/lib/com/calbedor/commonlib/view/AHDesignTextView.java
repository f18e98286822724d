// Stand-in for the maker's label text view (commonlib).
package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AHDesignTextView extends TextView {
    public AHDesignTextView(Context context) { super(context); }
    public AHDesignTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
