/*
 * Decodes base64 image text into a Bitmap.
 */
package com.calbedor.main.me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    /**
     * Base64 编码的图片转为 Bitmap；可带 "data:image/...;base64," 前缀。解码失败返回 null。
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            // Without a comma, indexOf gives -1, so decoding starts at 0 and the whole string is
            // read.
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
