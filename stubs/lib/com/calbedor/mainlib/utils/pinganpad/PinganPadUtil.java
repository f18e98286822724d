// Stand-in for the maker's partner analytics SDK wrapper (mainlib): records nothing.
package com.calbedor.mainlib.utils.pinganpad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PinganPadUtil {
    public static Map<String, String> getDefaultMapParam() { return new HashMap<String, String>(); }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) { }
}
