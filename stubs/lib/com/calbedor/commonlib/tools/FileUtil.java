// Stand-in for the maker's file helper (commonlib).
package com.calbedor.commonlib.tools;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static boolean isFileExist(Context context, String path) { return path != null && new File(path).exists(); }

    public static boolean deleteFile(String path) { return path != null && new File(path).delete(); }
}
