package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calbedor.main.me.R;

/**
 * Radio button that can draw a filled circle badge over its text; every setter invalidates so the
 * badge redraws at once.
 */
public class BadgeRadioButton extends RadioButton{
    /**
     * The radius of badge
     */
    private int radius = 5;
    /**
     * The horizontal padding
     */
    private int paddingHorizontal = 0;
    /**
     * The vertical padding
     */
    private int paddingVertical = 0;
    /**
     * The paint of the badge
     */
    private Paint paint = new Paint();
    /**
     * The mark of whether to show badge
     */
    private boolean isShowBadge = false;

    public BadgeRadioButton(Context context) {
        super(context);
        initBadge();
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadge();
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBadge();
    }

    private void initBadge() {
        // Badge colour starts from the textcolor07 resource until setBadgeColor replaces it.
        paint.setColor(getResources().getColor(R.color.textcolor07));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after the button itself so it is painted on top.
        if (isShowBadge) {
            //x and y is the center of the badge, offset from the view center
            int x = this.getMeasuredWidth() / 2 + this.getPaddingRight() + paddingHorizontal;
            int y = this.getMeasuredHeight() / 2 + this.getPaddingBottom() + paddingVertical;
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /**
     * Set badge color
     *
     * @param color color value of badge
     */
    public void setBadgeColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Set the radius of badge
     *
     * @param radius radius length
     */
    public void setBadgeRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Set the padding(horizontal and vertical) (center = TextView faces to the center)
     *
     * @param paddingHorizontal Horizontal
     * @param paddingVertical Vertical
     */
    public void setBadgePadding(int paddingHorizontal, int paddingVertical) {
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        invalidate();
    }

    /**
     * Show badge
     */
    public void showBadge() {
        isShowBadge = true;
        invalidate();
    }

    /**
     * Hide badge
     */
    public void hideBadge() {
        isShowBadge = false;
        invalidate();
    }
}
