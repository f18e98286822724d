// Stand-in for the floating-ball library's preferences helper (floatingball): string values in SharedPreferences.
package com.calbedor.floatingball.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;

public class SpUtil {
    private static SharedPreferences sp() {
        return PluginContext.getInstance().getContext().getSharedPreferences("floatingball", Context.MODE_PRIVATE);
    }

    public static Object get(String key, String defValue) { return sp().getString(key, defValue); }

    public static void put(String key, String value) { sp().edit().putString(key, value).apply(); }
}
