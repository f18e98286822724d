// Stand-in for the maker's log helper (mainlib): writes to android.util.Log.
package com.calbedor.mainlib.common.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }
    public static void e(Object msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, Object msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void i(Object msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void i(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }
    public static void v(Object msg) { Log.v(TAG, String.valueOf(msg)); }
    public static void v(String tag, Object msg) { Log.v(tag, String.valueOf(msg)); }
    public static void w(Object msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void w(String tag, Object msg) { Log.w(tag, String.valueOf(msg)); }
}
