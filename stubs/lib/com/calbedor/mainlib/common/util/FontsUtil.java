// Stand-in for the maker's number-font helper (mainlib): the plain bold typeface instead of the bundled fonts.
package com.calbedor.mainlib.common.util;

import android.graphics.Typeface;

public class FontsUtil {
    public static Typeface getAlternateBoldFont() { return Typeface.DEFAULT_BOLD; }

    public static Typeface getCondensedBoldFont() { return Typeface.DEFAULT_BOLD; }
}
