/*
 * Listens for one broadcast action and switches network features in the shared AHNetConfigs
 * instance from the intent extras: "type" picks HTTP DNS, reverse proxy or anti-hijack, and
 * "isOpen" gives the new state.
 */
package com.calbedor.main.me.debugManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.net.AHNetConfigs;

public class DebugManagerReceiver extends BroadcastReceiver {
    private  static String HTTPDNS = "com.miravex.autohome.plugindebugmanager";

    private String httpDns = "httpdns";
    private String reverseProxy = "reverseProxy";
    private String antihijack = "antihijack";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(HTTPDNS)){
            String type = intent.getStringExtra("type");
            boolean isOpen = intent.getBooleanExtra("isOpen",false);

            // When enabling, the reverse proxy list is set and the config is initialized before
            // any flag is switched; disabling skips this and only turns the chosen flag off.
            if(isOpen){
                AHNetConfigs.getInstance().setReverseProxys(new String[]{"203.0.113.1", "203.0.113.2"});
                AHNetConfigs.getInstance().init(context);
            }

            // A null or unknown type matches no branch, because equals on a non-null constant
            // never matches null, so only the setup above may run.
            if (httpDns.equals(type)) {
                AHNetConfigs.getInstance().setHttpDNSEnable(isOpen);
            }else if (reverseProxy.equals(type)) {
                AHNetConfigs.getInstance().setReverseProxyEnable(isOpen);
            }else if (antihijack.equals(type)) {
                AHNetConfigs.getInstance().setAntiHijackEnable(isOpen);
            }
        }
    }
}
