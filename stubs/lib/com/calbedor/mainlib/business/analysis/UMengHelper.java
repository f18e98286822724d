// Stand-in for the maker's UMeng analytics helper (mainlib): plain; counts are only logged.
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

public class UMengHelper {
    public static void addUMengCount(String event, String label) {
        Log.d("UMengHelper", event + " " + label);
    }
}
