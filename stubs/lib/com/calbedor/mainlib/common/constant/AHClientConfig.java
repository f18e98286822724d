// Stand-in for the maker's main library (mainlib): the client's build settings.
package com.calbedor.mainlib.common.constant;

public class AHClientConfig {
    private static final AHClientConfig INSTANCE = new AHClientConfig();

    public static AHClientConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return false;
    }

    public String getAhClientVersion() {
        return "8.3.5";
    }

    public String getDevelopPackTime() {
        return "";
    }
}
