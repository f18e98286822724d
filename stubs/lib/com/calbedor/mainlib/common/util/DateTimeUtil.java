// Stand-in for the maker's date-time helper (mainlib): formats the current or a given time.
package com.calbedor.mainlib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getCurrentTime(String format) {
        return getCurrentTime(System.currentTimeMillis(), format);
    }

    public static String getCurrentTime(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
