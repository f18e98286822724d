// Stand-in for the host app's plug-in loader (mainlib): the plug-ins it opens are not installed here.
package com.calbedor.mainlib.business.pluginload;

import android.content.Context;

import com.calbedor.commonlib.view.alert.AHCustomToast;

public class PluginLoadManager {
    private static final PluginLoadManager INSTANCE = new PluginLoadManager();

    public static PluginLoadManager getInstance() { return INSTANCE; }

    public void openPlugin(Context context, String packageName, String scheme) {
        AHCustomToast.makeTextShow(context, 0, "插件未安装");
    }
}
