package com.calbedor.main.me.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void makeTextAndShow(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
