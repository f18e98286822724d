/*
 * Converts between epoch milliseconds and text using a SimpleDateFormat pattern in the default
 * locale and time zone, with a new formatter for each call.
 */
package com.calbedor.main.me.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static long stringToLong(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
    }
}
