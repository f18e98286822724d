// Stand-in for the maker's window-height helper (mainlib): sizes an activity's window to a percentage of the screen.
package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

public class ActivityHeightUtil {
    /** The window's height in pixels; a full-size window gives the screen height. */
    public static int getConfigHeight(Activity activity) {
        int height = activity.getWindow().getAttributes().height;
        return height > 0 ? height : activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Shows the window at the bottom of the screen, percent of the screen high. */
    public static void initActivityHeight(Activity activity, int percent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.height = activity.getResources().getDisplayMetrics().heightPixels * percent / 100;
        params.gravity = Gravity.BOTTOM;
        activity.getWindow().setAttributes(params);
    }
}
