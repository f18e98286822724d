// Stand-in for the maker's plug-in framework context holder (framework): the plug-in's application context.
package com.calbedor.framework.core;

import android.app.ActivityThread;
import android.content.Context;

import com.calbedor.mainlib.core.AHBaseApplication;

public class PluginContext {
    private static final PluginContext INSTANCE = new PluginContext();

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Context context = AHBaseApplication.getContext();
        return context != null ? context : ActivityThread.currentApplication();
    }
}
