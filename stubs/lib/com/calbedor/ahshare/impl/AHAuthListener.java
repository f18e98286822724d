// Stand-in for the maker's sign-in SDK callback.
package com.calbedor.ahshare.impl;

import android.os.Bundle;

import com.calbedor.ahshare.SHARE_MEDIA;

public interface AHAuthListener {
    void onComplete(SHARE_MEDIA platform, Bundle value);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
