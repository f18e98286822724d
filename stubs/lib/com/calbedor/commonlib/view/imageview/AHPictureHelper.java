// Stand-in for the maker's picture loading helper (commonlib); nothing is fetched and nothing is cached.
package com.calbedor.commonlib.view.imageview;

import java.io.File;
import java.io.IOException;

public class AHPictureHelper {
    private static final AHPictureHelper INSTANCE = new AHPictureHelper();

    public static AHPictureHelper getInstance() { return INSTANCE; }

    public void loadBitmap(String url, BitmapLoadListener listener) {
        if (listener != null) listener.onFailure(url, new IOException("pictures are not fetched"));
    }

    public File getFromCache(String url) { return null; }
}
