// Stand-in for the maker's plug-in registry (framework): a scheme is installed when FragmentFactory can fill it.
package com.calbedor.framework.core;

import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.ui.FragmentFactory;

public class PluginsInfo {
    private static final PluginsInfo INSTANCE = new PluginsInfo();

    public static PluginsInfo getInstance() {
        return INSTANCE;
    }

    public ApkEntity getPluginInfoByScheme(String scheme) {
        return FragmentFactory.hasScheme(scheme) ? com.calbedor.framework.data.PluginsInfo.getInstance().getPluginsInfo().get(0) : null;
    }
}
