// Stand-in for the maker's picture loading helper (commonlib); nothing is fetched: the cache holds only the files put in it.
package com.calbedor.commonlib.view.imageview;

import com.calbedor.framework.core.PluginContext;

import java.io.File;
import java.io.IOException;

public class AHPictureHelper {
    private static final AHPictureHelper INSTANCE = new AHPictureHelper();

    public static AHPictureHelper getInstance() { return INSTANCE; }

    public void loadBitmap(String url, BitmapLoadListener listener) {
        if (listener != null) listener.onFailure(url, new IOException("pictures are not fetched"));
    }

    /** The loader's cache file of the url (cache dir "pictures", named by the url's hash), if it is there. */
    public File getFromCache(String url) {
        File f = new File(new File(PluginContext.getInstance().getContext().getCacheDir(), "pictures"), Integer.toHexString(url.hashCode()));
        return f.exists() ? f : null;
    }
}
