// Stand-in for the maker's intent helper (mainlib): starts the activity or sends the broadcast it is given.
package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class IntentHelper {
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, requestCode);
        else startActivity(context, intent);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void invokeActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void invokeActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(context, intent, requestCode);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
