// Stand-in for the maker's refresh-time formatter (commonlib).
package com.calbedor.commonlib.view.refreshableview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /** How long before end the start was: "刚刚", "n分钟前", "n小时前", else the date. */
    public static String twoDateDistance(Date start, Date end) {
        if (start == null || end == null) return "";
        long minutes = (end.getTime() - start.getTime()) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start);
    }

    public static String twoDateDistanceForBulletin(Date start, Date end) { return twoDateDistance(start, end); }
}
