// Stand-in for the maker's analytics agent (ums): plain; page views are only logged.
package com.calbedor.ums;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class UmsAgent {
    public static void postPVBegin(Context context, String pvName, String label, HashMap<String, String> contentId, HashMap<String, String> args) {
        Log.d("UmsAgent", "pv begin " + pvName);
    }

    public static void postPVEnd(Context context, String pvName, String label) {
        Log.d("UmsAgent", "pv end " + pvName);
    }
}
