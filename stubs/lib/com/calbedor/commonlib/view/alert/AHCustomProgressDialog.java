// Stand-in for the maker's progress dialog (commonlib): a plain Android ProgressDialog.
package com.calbedor.commonlib.view.alert;

import android.app.ProgressDialog;
import android.content.Context;

public class AHCustomProgressDialog extends ProgressDialog {
    public AHCustomProgressDialog(Context context) {
        super(context);
    }
}
