package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Tool grid laid out inside a scrolling page: it measures to its full height so every row shows,
 * four columns unless the layout says otherwise.
 */
public class OwnerUserToolLayoutGridView extends GridView {

    public OwnerUserToolLayoutGridView(Context context) {
        this(context, null);
    }

    public OwnerUserToolLayoutGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only numColumns in the android namespace counts. When it is set in XML, it overrides the
        // default of four.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(4);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure every row. Shifting by 2 keeps the
        // size within the 30 bits a MeasureSpec has for it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
