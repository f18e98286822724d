// Stand-in for the maker's night-mode aware dialog base (commonlib); there is only the day skin, so it is a plain dialog.
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;

public class AHNightModeDialog extends Dialog {
    public AHNightModeDialog(Context context, int themeResId) { super(context, themeResId); }
}
