/*
 * Animates one target view's size, position and scale, plus optionally a second view's background
 * colour, all from a single animated value. Callers set start/end pairs through the setters before
 * starting the animator. On each update tick the listener turns the current value into a fraction
 * and interpolates only the pairs whose two ends are both set. The target is held weakly, so
 * updates stop having any effect once it is collected. Any change to size, position or scale is
 * followed by requestLayout.
 */
package com.calbedor.main.me.ui.view.anim;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CardManagerItemViewAnimator extends ValueAnimator {

    /**
     * A value of -1 at either end marks the property as not animated, so a real start or end of
     * exactly -1 cannot be animated for any of these pairs.
     */
    private int startW = -1, endW = -1;
    private int startH = -1, endH = -1;

    private float startX = -1, endX = -1;
    private float startY = -1, endY = -1;

    private float startScaleX = -1, endScaleX = -1;
    private float startScaleY = -1, endScaleY = -1;

    private View background;

    /**
     * These colours are only read when a background view has been set. Interpolation goes from
     * startColor to endColor.
     */
    private int startColor, endColor;

    /**
     * The target is weakly held so a long-running animator does not keep the view alive. Once it
     * is cleared, each update does nothing.
     */
    private WeakReference<View> targetRef;


    public CardManagerItemViewAnimator(View target) {
        targetRef = new WeakReference<>(target);
        init();
    }

    public void setBackground(final View background, final int startColor, final int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.background = background;
    }

    public void setWidth(int startW, int endW) {
        this.startW = startW;
        this.endW = endW;
    }

    public void setHeight(int startH, int endH) {
        this.startH = startH;
        this.endH = endH;
    }

    public void setX(float startX, float endX) {
        this.startX = startX;
        this.endX = endX;
    }

    public void setY(float startY, float endY) {
        this.startY = startY;
        this.endY = endY;
    }

    public void setScaleX(final float startScaleX, final float endScaleX) {
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
    }

    public void setScaleY(final float startScaleY, final float endScaleY) {
        this.startScaleY = startScaleY;
        this.endScaleY = endScaleY;
    }

    private void init() {
        // The value runs from 1 to 1000 and is divided by 1000 in the listener, so the fraction
        // starts at 0.001 rather than 0 and ends at 1.0. Any interpolator set on this animator
        // shapes the value before that division.
        setFloatValues(1f, 1000f);
        addUpdateListener(new AnimatorUpdateListener() {
            private IntEvaluator mEvaluatorInt = new IntEvaluator();
            private FloatEvaluator mFloatEvaluator = new FloatEvaluator();
            private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View target = targetRef.get();
                // This test also rejects null, which is what get() returns after the target has
                // been collected.
                if (target instanceof View) {
                    float fraction = ((Float) animation.getAnimatedValue()) / 1000f;

                    boolean doLayout = false;
                    // The existing LayoutParams object is mutated in place, so the new width or
                    // height only shows after the requestLayout at the end.
                    ViewGroup.LayoutParams params = target.getLayoutParams();

                    if (startW != -1 && endW != -1) {
                        // IntEvaluator truncates toward zero. Example: at a value of 500 the
                        // fraction is 0.5, and a width going from 100 to 300 becomes 200.
                        params.width = mEvaluatorInt.evaluate(fraction, startW, endW);
                        doLayout = true;
                    }
                    if (startH != -1 && endH != -1) {
                        params.height = mEvaluatorInt.evaluate(fraction, startH, endH);
                        doLayout = true;
                    }

                    if (startX != -1 && endX != -1) {
                        target.setX(mFloatEvaluator.evaluate(fraction, startX, endX));
                        doLayout = true;
                    }
                    if (startY != -1 && endY != -1) {
                        target.setY(mFloatEvaluator.evaluate(fraction, startY, endY));
                        doLayout = true;
                    }

                    if (startScaleX != -1 && endScaleX != -1) {
                        target.setScaleX(mFloatEvaluator.evaluate(fraction, startScaleX, endScaleX));
                        doLayout = true;
                    }
                    if (startScaleY != -1 && endScaleY != -1) {
                        target.setScaleY(mFloatEvaluator.evaluate(fraction, startScaleY, endScaleY));
                        doLayout = true;
                    }

                    if (background != null) {
                        background.setBackgroundColor(
                                (Integer) mArgbEvaluator.evaluate(fraction, startColor, endColor));
                    }

                    if (doLayout) {
                        // A single layout request covers every property changed on this tick.
                        target.requestLayout();
                    }

                }
            }
        });
    }

}
