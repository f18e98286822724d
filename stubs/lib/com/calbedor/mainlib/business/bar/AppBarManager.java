// Stand-in for the maker's status-bar tint manager (mainlib): the status bar keeps the theme's colour.
package com.calbedor.mainlib.business.bar;

import android.app.Activity;

public class AppBarManager {
    private static final AppBarManager INSTANCE = new AppBarManager();

    public static AppBarManager getInstance() { return INSTANCE; }

    public void applySystemStatusBarTintMode(Activity activity) { }

    public void onDestroy() { }
}
