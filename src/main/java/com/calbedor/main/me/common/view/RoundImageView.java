/*
 * Clips the canvas to a rounded rectangle the size of the whole view before the usual image
 * drawing, so the picture's corners are cut off. A radius of zero or less draws the image
 * unclipped.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view drawn with rounded corners of the given radius (in pixels).
 */
public class RoundImageView extends ImageView {

    private int mRoundRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(int radius) {
        mRoundRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoundRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(mRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
            // The clip comes before super.onDraw, so only the image is rounded; the background,
            // drawn before onDraw, keeps square corners.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
