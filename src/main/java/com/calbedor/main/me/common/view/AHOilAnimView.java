package com.calbedor.main.me.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull view's resistance-circle animation view; the pull view keeps a field of it and draws
 * nothing with it.
 */
public class AHOilAnimView extends View {

    /**
     * Only the XML constructor exists; code must pass an AttributeSet, which may be null.
     */
    public AHOilAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
