// Stand-in for the maker's analytics phone helper (ums): network state from the Android API.
package com.calbedor.ums.common;

import android.content.Context;

import com.calbedor.commontools.android.NetUtils;

public class PhoneUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetAvailable(context);
    }
}
