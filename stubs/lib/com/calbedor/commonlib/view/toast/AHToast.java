// Stand-in for the maker's toast (commonlib): a plain Android Toast at the bottom.
package com.calbedor.commonlib.view.toast;

import android.content.Context;
import android.widget.Toast;

public class AHToast {
    public static void showBottomToast(Context context, CharSequence text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
