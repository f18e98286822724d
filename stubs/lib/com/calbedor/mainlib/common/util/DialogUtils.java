// Stand-in for the maker's dialog helper (mainlib): a one-button message dialog; its button reports LEFT.
package com.calbedor.mainlib.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public enum CLICK_LISTENER { LEFT }

    public interface PromptListener {
        void onClick(CLICK_LISTENER click_listener);
    }

    public static AlertDialog showDialog(Context context, String message, String button, final PromptListener listener) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onClick(CLICK_LISTENER.LEFT);
                    }
                }).show();
    }
}
