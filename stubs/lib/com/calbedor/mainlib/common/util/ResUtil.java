// Stand-in for the maker's skin resource helper (mainlib): looks resources up by name; night mode is a flag.
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ResUtil {
    private static boolean nightMode;

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        int id = id(context, name, "color");
        return id == 0 ? Color.BLACK : context.getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, String name) {
        int id = id(context, name, "color");
        return id == 0 ? ColorStateList.valueOf(Color.BLACK) : context.getResources().getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = id(context, name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getLibDrawableResource(Context context, String name) {
        int id = id(context, name, "drawable");
        return id == 0 ? android.R.drawable.stat_sys_download : id;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(Context context, int mode) {
        nightMode = mode == 1;
    }
}
