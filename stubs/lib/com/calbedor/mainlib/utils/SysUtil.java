// Stand-in for the host app's update check (mainlib): there is no newer version to offer here.
package com.calbedor.mainlib.utils;

import android.content.Context;

import com.calbedor.commonlib.view.alert.AHCustomToast;

public class SysUtil {
    /** silent true checks without telling the user when there is nothing new. */
    public static void checkVersion(Context context, boolean silent) {
        if (!silent) AHCustomToast.makeTextShow(context, 0, "已是最新版本");
    }
}
