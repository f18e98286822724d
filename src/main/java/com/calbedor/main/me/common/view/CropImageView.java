/*
 * Keeps one Matrix that maps the drawable onto the view. The first layout after a new drawable
 * centres the picture and scales it to cover the box; drags add translations and pinches add
 * scales. After each gesture, applyMatrix scales and shifts the matrix back so the box stays
 * covered. getBox reads the padding on every call, so the first fit uses whatever padding is set
 * by then. clip draws the whole view into a bitmap and cuts out the box.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the crop box of CropImageLayout: it can be dragged and pinch-zoomed, always
 * covering the square box (the width less the horizontal padding on each side, centred), and
 * clip() returns what the box shows.
 */
public class CropImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Inset on each side of the box, so its side is the width less twice this value.
     */
    private int mHorizontalPadding;
    /**
     * Cleared by setImageDrawable so that the next layout fits the new picture from scratch.
     */
    private boolean mInitialized;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInitialized = false;
        // Forces onLayout to run again, where the new fit is done.
        requestLayout();
    }

    private RectF getBox() {
        float side = getWidth() - mHorizontalPadding * 2;
        // Example: width 1080, padding 40, height 1920 give side 1000 and top 460, so the box runs
        // from (40, 460) to (1040, 1460).
        float top = (getHeight() - side) / 2;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Waits until the view has a size and the drawable a positive width; once fitted, later
        // layouts keep the user's pan and zoom.
        if (mInitialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        mInitialized = true;
        // The picture starts centred, scaled to just cover the box.
        RectF box = getBox();
        // The larger ratio makes both sides cover: a 2000x1000 picture in a 1000 box gives
        // max(0.5, 1.0) = 1.0, so it shows 2000x1000.
        float scale = Math.max(box.width() / d.getIntrinsicWidth(), box.height() / d.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(mMatrix);
    }

    /** Keeps the picture covering the box after a drag or zoom. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF box = getBox();
        RectF pic = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(pic);
        // After zooming out too far, this scales back up about the box centre and maps the picture
        // again, so the shift below sees its new edges.
        if (pic.width() < box.width() || pic.height() < box.height()) {
            float s = Math.max(box.width() / pic.width(), box.height() / pic.height());
            mMatrix.postScale(s, s, box.centerX(), box.centerY());
            pic.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(pic);
        }
        // Once the picture is at least box-sized, only one edge on each axis can be inside the
        // box. Example: box.left 40 and pic.left 100 give dx = -60, moving the picture left until
        // its edge meets the box.
        float dx = pic.left > box.left ? box.left - pic.left : pic.right < box.right ? box.right - pic.right : 0;
        float dy = pic.top > box.top ? box.top - pic.top : pic.bottom < box.bottom ? box.bottom - pic.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. Drags go on to the gesture detector only while no
        // pinch is running, so a two-finger zoom does not also pan.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }

    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw applies the image matrix, so the bitmap shows the picture exactly as placed on
        // screen.
        draw(new Canvas(bitmap));
        RectF box = getBox();
        // The float box edges are truncated to whole pixels.
        return Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top, (int) box.width(), (int) box.height());
    }
}
