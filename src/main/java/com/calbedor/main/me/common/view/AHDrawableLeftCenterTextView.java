package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that centres its left drawable together with its text, as one group, instead of
 * pinning the drawable to the left edge (the back button of the title bars).
 */
public class AHDrawableLeftCenterTextView extends TextView {

    public AHDrawableLeftCenterTextView(Context context) {
        super(context);
    }

    public AHDrawableLeftCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left drawable; top, right and bottom drawables are not measured.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Icon, gap and one-line text as one group, e.g. 24 + 8 + 60 = 92.
            float bodyWidth = left.getBounds().width() + getCompoundDrawablePadding() + textWidth;
            // Half the spare room shifts the group: a 200 wide content area with a 92 group moves
            // it by 54. With no spare room there is no shift.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            if (space > 0) {
                canvas.translate(space / 2, 0);
            }
        }
        // The translate comes first, so the parent draws icon and text at the shifted origin.
        super.onDraw(canvas);
    }
}
