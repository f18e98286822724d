package com.calbedor.main.me.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Layout that tells its listener when the soft keyboard opens or closes, judged from how much of
 * the window's visible frame it covers.
 */
public class KeyboardLayout extends LinearLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs on every layout pass of the window, so only a change of state reaches the
        // listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // This is the part of the root view below the visible frame. With a screen height
                // of 1920 and r.bottom of 1100 it is 820, which is over 384, so the keyboard
                // counts as open.
                int keyboardHeight = screenHeight - r.bottom;
                // More than a fifth of the screen hidden is taken as the keyboard, not a nav bar.
                boolean active = keyboardHeight > screenHeight / 5;
                if (active != mIsKeyboardActive) {
                    mIsKeyboardActive = active;
                    if (mListener != null) {
                        // A closing keyboard is always reported with a height of 0.
                        mListener.onKeyboardStateChanged(active, active ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }
}
