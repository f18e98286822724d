// Stand-in for the maker's image loader: local files ("file://") are decoded, nothing is fetched.
package com.miravex.autohome.common.view.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.assist.ImageSize;
import com.miravex.autohome.common.view.image.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** The disk cache; it holds nothing. */
    public static class DiskCache {
        public File get(String uri) { return null; }
    }

    private final DiskCache diskCache = new DiskCache();

    public static ImageLoader getInstance() { return INSTANCE; }

    public boolean isInited() { return true; }

    public DiskCache getDiskCache() { return diskCache; }

    public void loadImage(String uri, ImageSize size, DisplayImageOptions options, ImageLoadingListener listener) {
        deliver(uri, null, listener);
    }

    public void displayImage(String uri, ImageView view, ImageLoadingListener listener) {
        Bitmap bitmap = deliver(uri, view, listener);
        if (bitmap != null && view != null) view.setImageBitmap(bitmap);
    }

    private Bitmap deliver(String uri, ImageView view, ImageLoadingListener listener) {
        Bitmap bitmap = uri != null && uri.startsWith("file://") ? BitmapFactory.decodeFile(uri.substring(7)) : null;
        if (listener == null) return bitmap;
        listener.onLoadingStarted(uri, view);
        if (bitmap != null) listener.onLoadingComplete(uri, view, bitmap);
        else listener.onLoadingFailed(uri, view, new FailReason());
        return bitmap;
    }
}
