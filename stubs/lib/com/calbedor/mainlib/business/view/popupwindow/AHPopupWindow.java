// Stand-in for the maker's popup window (mainlib).
package com.calbedor.mainlib.business.view.popupwindow;

import android.widget.PopupWindow;

public class AHPopupWindow extends PopupWindow {
}
