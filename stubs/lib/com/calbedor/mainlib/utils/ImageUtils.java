// Stand-in for the maker's image helper (mainlib): decodes, shrinks into a JPEG cache file, and registers photos with the media store.
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calbedor.mainlib.business.ui.selectimg.bean.PublishEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /** inSampleSize 0 or 1 decodes at full size. */
    public static Bitmap getBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap, its longer side at most maxSide pixels, as a JPEG in dir, and sets that file as the entity's image. */
    public static void publishSaveCache(String dir, PublishEntity entity, Bitmap bitmap, int maxSide) throws IOException {
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap out = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true) : bitmap;
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            fos.close();
            if (out != bitmap) out.recycle();
        }
        entity.setImage(file.getAbsolutePath());
    }

    public static void updatePhotoAblumDB(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
