// Stand-in for the maker's main library (mainlib): the anti-hijack helper; only the network provider name is read.
package com.calbedor.mainlib.common.net;

public class AntiHiJackHelper {
    public static String getNetWorkProvider() {
        return "";
    }
}
