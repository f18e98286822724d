// Stand-in for the maker's device tools (business): the device id is the Android id.
package com.calbedor.business.devicetools;

import android.content.Context;
import android.provider.Settings;

public class AHDeviceUtils {
    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
