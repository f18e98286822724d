// Stand-in for the maker's tablet / foldable check (commonlib): the smallest screen width decides.
package com.calbedor.commonlib.tools;

import android.content.Context;

public class AHPadAdaptUtil {
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFoldable(Context context) { return false; }
}
