// Stand-in for the maker's AR switch (mainlib): the AR plug-in is not installed, so AR is never shown.
package com.calbedor.mainlib.common.util;

public class ARUtil {
    public static boolean isShowAR() { return false; }
}
