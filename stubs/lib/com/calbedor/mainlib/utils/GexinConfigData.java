// Stand-in for the maker's push configuration (mainlib, Getui): plain values, no push SDK here.
package com.calbedor.mainlib.utils;

import android.os.Build;

public class GexinConfigData {
    public static final String DEVICE_NAME = Build.MODEL;

    public static String getPushType() {
        return "getui";
    }

    public static String getDeviceToken() {
        return "";
    }
}
