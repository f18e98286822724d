// Stand-in for the maker's web view log helper.
package com.calbedor.webview.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
