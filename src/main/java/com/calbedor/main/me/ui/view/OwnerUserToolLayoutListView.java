package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List laid out inside a scrolling page: it measures to its full height so every row shows.
 */
public class OwnerUserToolLayoutListView extends ListView {

    public OwnerUserToolLayoutListView(Context context) {
        super(context);
    }

    public OwnerUserToolLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This gives an AT_MOST height large enough for every row. The shift keeps the value
        // inside the MeasureSpec size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
