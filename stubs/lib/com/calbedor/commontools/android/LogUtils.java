// Stand-in for the maker's log helper (commontools).
package com.calbedor.commontools.android;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) { if (isDebug) Log.d(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
