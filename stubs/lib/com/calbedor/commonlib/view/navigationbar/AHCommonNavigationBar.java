// Stand-in for the maker's title / navigation bar (commonlib): back icon, title, right text.
package com.calbedor.commonlib.view.navigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AHCommonNavigationBar extends RelativeLayout {
    private final ImageView left;
    private final TextView title, rightText;

    public AHCommonNavigationBar(Context context) { this(context, null); }

    public AHCommonNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        left = new ImageView(context);
        left.setImageResource(android.R.drawable.ic_menu_revert);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, lp);
    }

    /** As tall as its minimum height unless its layout fixes a height (a wrap_content bar would fill the page). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void show() { setVisibility(VISIBLE); }

    public void setLeftIcon(Drawable icon) { left.setImageDrawable(icon); }

    public void setLeftOnClickListener(OnClickListener listener) { left.setOnClickListener(listener); }

    public void setTitleText(String text) { title.setText(text); }

    public void setTitleTextColor(int color) { title.setTextColor(color); }

    public void setTitleTextSize(float px) { title.setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }

    public void setRightText(String text) { rightText.setText(text); }

    public TextView getRightTextView() { return rightText; }

    public void setRightTextSize(int sp) { rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }

    public void setRightTextOnClickListener(OnClickListener listener) { rightText.setOnClickListener(listener); }

    public void setRightOnClickListener1(OnClickListener listener) { rightText.setOnClickListener(listener); }
}
