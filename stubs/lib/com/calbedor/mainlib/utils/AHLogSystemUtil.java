// Stand-in for the maker's log-report system (mainlib): plain; reports are only logged.
package com.calbedor.mainlib.utils;

import android.util.Log;

public class AHLogSystemUtil {
    public static void reportAHSystemLog(int type, int subType, String message) {
        Log.d("AHLogSystemUtil", type + "/" + subType + " " + message);
    }
}
