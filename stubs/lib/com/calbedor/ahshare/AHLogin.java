// Stand-in for the maker's third-party sign-in SDK: every sign-in succeeds at once with a fixed test token for the
// platform asked (access_token, uid and userName; WeChat adds unionid).
package com.calbedor.ahshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.ahshare.impl.AHAuthListener;

public class AHLogin {
    private static final AHLogin INSTANCE = new AHLogin();

    public static AHLogin instance() { return INSTANCE; }

    public void oauthVerify(Activity activity, final SHARE_MEDIA platform, final AHAuthListener listener) {
        final Bundle value = new Bundle();
        String p = platform.name().toLowerCase();
        value.putString("access_token", "test-token-" + p);
        value.putString("uid", "test-uid-" + p);
        value.putString("userName", "test-" + p);
        if (platform == SHARE_MEDIA.WEIXIN) value.putString("unionid", "test-unionid-" + p);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { listener.onComplete(platform, value); }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
