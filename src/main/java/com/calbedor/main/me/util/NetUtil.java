/*
 * Reports connectivity from the active network and finds a local IPv4 address. getNetworkState
 * maps the active network to the three constants, and CheckNetState and isMobile apply it to the
 * plugin's context.
 */
package com.calbedor.main.me.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.framework.core.PluginContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {
    /** getNetworkState 的返回值 */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which getNetworkState treats as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 当前是否联网 */
    public static boolean CheckNetState() {
        return getNetworkState(PluginContext.getInstance().getContext()) != NETWORK_NONE;
    }

    public static int getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // Any connected type other than Wi-Fi, not only cellular, counts as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** 当前是否使用移动网络 */
    public static boolean isMobile() {
        return getNetworkState(PluginContext.getInstance().getContext()) == NETWORK_MOBILE;
    }

    /** 本机第一个非回环的 IPv4 地址，没有时为空串 */
    public static String getHostIp() {
        try {
            // Interfaces and addresses are tried in enumeration order, and the first IPv4 address
            // that is not loopback is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // Errors while listing interfaces are printed, and the empty string is returned.
            e.printStackTrace();
        }
        return "";
    }
}
