// Stand-in for the maker's badge view (commonlib): a dot or a text bubble; child 0 is the label.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AHBadgeView extends FrameLayout {
    private final TextView label;
    private float textBadgeHeight;
    private float dotSize = 16;

    public AHBadgeView(Context context) { this(context, null); }

    public AHBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(100);
        label.setBackground(bg);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label.setVisibility(GONE);
    }

    public void setBadgeVisibility(boolean visible) { setVisibility(visible ? VISIBLE : GONE); }

    public void showCircleDotBadge() {
        label.setText(null);
        label.setLayoutParams(new LayoutParams((int) dotSize, (int) dotSize, Gravity.CENTER));
        label.setVisibility(VISIBLE);
    }

    public void showTextBadge(String text) { showTextBadge(text, false); }

    public void showTextBadge(String text, boolean roundRect) {
        label.setText(text);
        label.setMinHeight((int) textBadgeHeight);
        label.setPadding((int) (textBadgeHeight / 3), 0, (int) (textBadgeHeight / 3), 0);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label.setVisibility(VISIBLE);
    }

    public void hideBadge() { label.setVisibility(GONE); }

    public void setBadgeTextSize(int sp) { label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }

    public void setTextBadgeHeight(float height) { textBadgeHeight = height; }

    public void setCircleDotBadgeSize(float size) { dotSize = size; }

    public void setHorizontalOffset(int offset) { label.setTranslationX(offset); }

    public void setTargetShowInCenter(boolean center) { }
}
