// Stand-in for the maker's notification-view helper (mainlib): a one-line download notification view.
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class RemoteViewHelper {
    public static RemoteViews createRemoteViews4AppDownload(Context context, String appName, Bitmap icon, String progressText, int max, int progress, boolean indeterminate) {
        RemoteViews views = new RemoteViews("android", android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, appName + " " + progressText);
        return views;
    }
}
