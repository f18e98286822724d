// Stand-in for the maker's main library (mainlib): network constants.
package com.calbedor.mainlib.common.net;

public class NetConstant {
    public static final String USER_AGENT = "calbedor-android/8.3.5";
}
