package com.calbedor.main.me.common.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog: a title, a message and up to two buttons, built through its Builder.
 */
public class CustomAlertDialog {

    /**
     * Adds nothing to AlertDialog.Builder, so built dialogs are plain platform alert dialogs.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
