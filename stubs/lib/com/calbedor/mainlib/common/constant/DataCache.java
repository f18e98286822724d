// Stand-in for the maker's main library (mainlib): process-wide values shared between screens.
package com.calbedor.mainlib.common.constant;

import android.os.Environment;

public class DataCache {
    public static String registPhoneCache = "";
    public static String registCodeCache = "";
    public static int isAction;
    private static String mycityname = "";

    public static String getMycityname() {
        return mycityname;
    }

    /** 1 when external storage is mounted, else 0. */
    public static int getIsHaveSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }
}
