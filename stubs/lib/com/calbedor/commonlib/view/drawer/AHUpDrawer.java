// Stand-in for the maker's slide-up drawer (commonlib): a bottom panel over a dimmed page, added to the activity when opened.
package com.calbedor.commonlib.view.drawer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

public class AHUpDrawer extends FrameLayout implements View.OnClickListener {

    public interface IUpDrawerListener {
        void beginPvInDrawer();

        void endPvInDrawer();
    }

    protected Context context;
    private final LinearLayout panel;
    private final TextView cancel;
    private SlidingDrawer.OnDrawerCloseListener closeListener;
    private IUpDrawerListener drawerListener;

    public AHUpDrawer(Context context) { this(context, null); }

    public AHUpDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(0x80000000);
        setOnClickListener(this);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xffffffff);
        panel.setClickable(true);
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(this);
        panel.addView(cancel);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    public void addDrawerChildView(View child) { panel.addView(child, panel.getChildCount() - 1); }

    public void setCancelButtonEnable(boolean enable) { cancel.setVisibility(enable ? VISIBLE : GONE); }

    public void setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener listener) { closeListener = listener; }

    public void setOnDrawerListener(IUpDrawerListener listener) { drawerListener = listener; }

    public boolean isOpenDrawer() { return getVisibility() == VISIBLE && getParent() != null; }

    public void openDrawer() {
        if (getParent() == null && context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (drawerListener != null) drawerListener.beginPvInDrawer();
    }

    public void closeDrawer() {
        if (getVisibility() != VISIBLE) return;
        setVisibility(GONE);
        if (closeListener != null) closeListener.onDrawerClosed();
        if (drawerListener != null) drawerListener.endPvInDrawer();
    }

    /** A tap on the cancel button or outside the panel closes the drawer. */
    @Override
    public void onClick(View v) {
        if (v == this || v == cancel) closeDrawer();
    }
}
