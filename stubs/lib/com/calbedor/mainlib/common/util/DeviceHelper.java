// Stand-in for the maker's device helper (mainlib): device id, OS and network facts from the Android APIs.
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;

public class DeviceHelper {
    private static Context ctx() {
        return PluginContext.getInstance().getContext();
    }

    public static String getIMEI() {
        return AHDeviceUtils.getDeviceId(ctx());
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetWorkMode() {
        NetworkInfo info = ((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getNetWorkName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "UNKNOWN";
            default:
                return "3G";
        }
    }
}
