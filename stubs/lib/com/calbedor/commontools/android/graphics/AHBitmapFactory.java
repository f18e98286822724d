// Stand-in for the maker's bitmap decoder (commontools): Android's BitmapFactory.
package com.calbedor.commontools.android.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class AHBitmapFactory {
    public static Bitmap decodeFile(String path) { return BitmapFactory.decodeFile(path); }

    public static Bitmap decodeResource(Resources res, int id) { return BitmapFactory.decodeResource(res, id); }

    public static Bitmap decodeStream(InputStream in) { return BitmapFactory.decodeStream(in); }
}
