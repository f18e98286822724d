// Stand-in for the maker's main library (mainlib): the request timestamp, in seconds.
package com.calbedor.mainlib.common.util;

public class TimeStampHelper {
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
