// Stand-in for the maker's toast helper (commonlib): a plain Android Toast.
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

public class AHToastUtil {
    public static Toast makeText(Context context, int type, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
