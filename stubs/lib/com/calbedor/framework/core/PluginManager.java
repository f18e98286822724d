// Stand-in for the maker's plug-in loader (framework): this app runs as the only plug-in, so nothing is loaded.
package com.calbedor.framework.core;

import android.content.Context;

public class PluginManager {
    public static void initPluginsForTestEnv(String packageName, Context base) {
    }
}
