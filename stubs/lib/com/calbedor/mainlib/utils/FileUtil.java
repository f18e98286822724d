// Stand-in for the maker's file helper (mainlib): the image cache file of a URL (nothing is fetched here).
package com.calbedor.mainlib.utils;

import java.io.File;

public class FileUtil {
    public static File getBitmapFile(String url) {
        return url == null ? null : new File(DiskUtil.SaveDir.getSDCARDVcloudImg(), Integer.toHexString(url.hashCode()));
    }
}
