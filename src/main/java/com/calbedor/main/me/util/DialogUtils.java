/*
 * Keeps at most one progress dialog in a static field. Showing a new dialog first dismisses the
 * old one, and dismisssDialog always clears the field.
 */
package com.calbedor.main.me.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calbedor.net.core.AHBaseServant;

/**
 * One progress dialog at a time; cancelling it cancels the servant it waits for.
 */
public class DialogUtils {
    private static ProgressDialog mDialog;

    public static void showProgressDialog(Context context, String message, boolean cancelable, final AHBaseServant<?> servant) {
        dismisssDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        // Only a cancel, such as the back key when the dialog is cancelable, cancels the servant;
        // dismisssDialog does not call this listener.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (servant != null) servant.cancel();
            }
        });
        mDialog.show();
    }

    public static void dismisssDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        } catch (Exception e) {
            // An exception while dismissing is printed, and the field is still cleared.
            e.printStackTrace();
        }
        mDialog = null;
    }
}
