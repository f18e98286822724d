// Stand-in for the maker's card scheme helper (mainlib): web addresses open in the common browser, schemes as intents.
package com.calbedor.mainlib.business.cardbox.operate.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;

public class SchemeUtil {
    public static void jumpToScheme(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http")) CommBrowserActivity.invoke(context, url);
        else IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
