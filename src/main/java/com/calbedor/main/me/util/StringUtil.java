package com.calbedor.main.me.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtil {
    /** 车友列表中推荐区的首、末位置和普通区的首位置，-1 表示尚无 */
    public static int recommand_first_pos = -1;
    public static int recommand_last_pos = -1;
    public static int normal_first_pos = -1;

    private static final String[] TIME_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"};

    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** 一万及以上显示为“x.x万”，例如 12345 为 1.2万 */
    public static String changToTenThousand(int num) {
        if (num < 10000) return String.valueOf(num);
        return new DecimalFormat("0.#").format(num / 10000.0) + "万";
    }

    /** 超过 length 个字符时截断并加“...” */
    public static String getLimitString(String str, int length) {
        if (str == null || str.length() <= length) return str;
        return str.substring(0, length) + "...";
    }

    /**
     * 发布时间转为相对时间：刚刚、x分钟前、x小时前、今年内为 MM-dd，更早为 yyyy-MM-dd。
     * 无法识别的时间原样返回。
     */
    public static String checkoutPublishTime(String time) {
        if (TextUtils.isEmpty(time)) return time;
        Date date = null;
        for (String format : TIME_FORMATS) {
            try {
                date = new SimpleDateFormat(format, Locale.getDefault()).parse(time);
                break;
            } catch (Exception ignored) {
            }
        }
        if (date == null) return time;
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / 60000 + "分钟前";
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) return diff / 3600000 + "小时前";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String format = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
