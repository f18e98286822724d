// Stand-in for the maker's image loading callback.
package com.miravex.autohome.common.view.image.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.miravex.autohome.common.view.image.core.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
