// Stand-in for the maker's card intent helper (mainlib): starts the intent; nothing happens when no screen takes it.
package com.calbedor.mainlib.business.cardbox.operate.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentHelper {
    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
