// Stand-in for the maker's custom toast (commonlib): a plain Android Toast.
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

public class AHCustomToast {
    /** type is the icon of the maker's toast (0 none, 1 success, 2 failure); a plain toast has none. */
    public static void makeTextShow(Context context, int type, CharSequence text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** duration: 0 short, 1 long. */
    public static void makeTextShow(Context context, int type, CharSequence text, int duration) {
        if (context != null) Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
