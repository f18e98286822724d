// Stand-in for the maker's snackbar (commonlib): a text tip that drops below its anchor view for a while.
package com.calbedor.commonlib.view.alert;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AHCustomSnackbar {
    private static PopupWindow current;

    public static void createTextTip(Activity activity, String text, View anchor, int duration) {
        hide();
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) return;
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, 20, 0, 20);
        tip.setBackgroundColor(0xee333333);
        tip.setTextColor(0xffffffff);
        final PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
        current = popup;
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == popup) hide();
            }
        }, duration);
    }

    public static void hide() {
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }
}
