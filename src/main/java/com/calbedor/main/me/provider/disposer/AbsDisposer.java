package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

/**
 * One provider operation on a uri; the answer is a DisposerResult string. A disposer overrides the
 * form its provider calls.
 */
public abstract class AbsDisposer {

    public String execute(Uri uri) {
        return "";
    }

    /**
     * By default the type is dropped and the call goes to execute(uri). The base execute(uri)
     * answers an empty string.
     */
    public String execute(int type, Uri uri) {
        return execute(uri);
    }
}
