// Stand-in for the maker's double-click guard (commonlib).
package com.calbedor.commonlib.tools;

public class ClickUtil {
    private static long lastClick;

    /** True when this click comes within 500 ms of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
