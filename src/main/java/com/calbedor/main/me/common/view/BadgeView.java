/*
 * Builds a white-on-red oval count badge. When the target already has a parent, it swaps the
 * target for a new frame placed at the same index with the same layout params; the frame holds the
 * target at full size with the badge over it. The badge starts hidden, show and hide only toggle
 * its visibility, and its number is set through the inherited setText.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge over a target view. The target is wrapped in a frame in its parent, and the
 * badge sits in a corner of it: 1 top left, 2 top right, 3 bottom left, 4 bottom right.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackgroundDrawable(bg);
        // Starts GONE so the badge takes no space until show() is called.
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent is left where it is and the badge is never attached, so
        // setBadgePosition later finds no layout params and returns.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // The target has to leave its old parent before the frame can take it, since a view
            // has one parent; index and lp are read first so the frame takes the target's exact
            // slot.
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target so it draws on top of it.
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(frame, index, lp);
        }
        // Top right by default.
        setBadgePosition(2);
    }

    public void setBadgePosition(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            return;
        }
        // 1 or 2 give TOP and anything above 2 gives BOTTOM; odd gives LEFT, even gives RIGHT. For
        // 3, 3 <= 2 is false so BOTTOM, and 3 % 2 == 1 so LEFT, giving bottom left; 0 gives top
        // right.
        int vertical = position <= 2 ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
        lp.gravity = vertical | horizontal;
        // Setting the params again requests a new layout, so the new corner shows.
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
