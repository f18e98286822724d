/*
 * Sums file sizes and formats byte counts through one shared instance.
 */
package com.calbedor.main.me.util;

import java.io.File;
import java.text.DecimalFormat;

public class GetFileSizeUtil {
    private static final GetFileSizeUtil instance = new GetFileSizeUtil();

    public static GetFileSizeUtil getInstance() {
        return instance;
    }

    /** 文件或目录（递归）的字节数 */
    public long getFileSize(File f) {
        // Missing paths count as 0, and an unreadable directory, where listFiles gives null, also
        // adds 0.
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) for (File child : files) size += getFileSize(child);
        return size;
    }

    /** 字节数转为 B、K、M、G 文本 */
    public String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) return size + "B";
        // Thresholds are powers of 1024, so 1536 bytes gives 1.5, which "#.00" formats as "1.50K".
        if (size < 1048576) return df.format((double) size / 1024) + "K";
        if (size < 1073741824) return df.format((double) size / 1048576) + "M";
        return df.format((double) size / 1073741824) + "G";
    }
}
