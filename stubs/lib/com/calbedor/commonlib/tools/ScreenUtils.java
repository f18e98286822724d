// Stand-in for the maker's screen helper of commonlib: the same helper as commontools' ScreenUtils.
package com.calbedor.commonlib.tools;

public class ScreenUtils extends com.calbedor.commontools.android.ScreenUtils {
}
