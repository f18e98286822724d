// Stand-in for the maker's network library (net): its global switches (HTTP DNS, reverse proxy, anti-hijack, logs).
package com.calbedor.net;

import android.content.Context;

public class AHNetConfigs {
    private static final AHNetConfigs INSTANCE = new AHNetConfigs();
    private Context context;
    private String[] reverseProxys;
    private boolean httpDNSEnable, reverseProxyEnable, antiHijackEnable, runtimeLog, debugLog;

    public static AHNetConfigs getInstance() {
        return INSTANCE;
    }

    public void regist(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void enableRuntimeLog(boolean enable) {
        runtimeLog = enable;
    }

    public void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public void setReverseProxys(String[] proxys) {
        reverseProxys = proxys;
    }

    public String[] getReverseProxys() {
        return reverseProxys;
    }

    public void setHttpDNSEnable(boolean enable) {
        httpDNSEnable = enable;
    }

    public boolean isHttpDNSEnable() {
        return httpDNSEnable;
    }

    public void setReverseProxyEnable(boolean enable) {
        reverseProxyEnable = enable;
    }

    public boolean isReverseProxyEnable() {
        return reverseProxyEnable;
    }

    public void setAntiHijackEnable(boolean enable) {
        antiHijackEnable = enable;
    }

    public boolean isAntiHijackEnable() {
        return antiHijackEnable;
    }
}
