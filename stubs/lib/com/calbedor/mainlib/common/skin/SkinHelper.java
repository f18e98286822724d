// Stand-in for the maker's skin helper (mainlib): there is only the day skin, so there is nothing to set up.
package com.calbedor.mainlib.common.skin;

import android.content.Context;

public class SkinHelper {
    public static void initSkinMode(Context context) { }
}
