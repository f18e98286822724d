// Stand-in for the maker's list of installed plug-ins (framework): only this app is installed.
package com.calbedor.framework.data;

import java.util.Collections;
import java.util.List;

public class PluginsInfo {
    private static final PluginsInfo INSTANCE = new PluginsInfo();
    private final List<ApkEntity> plugins = Collections.singletonList(new ApkEntity("com.calbedor.main.me", "1.0"));

    public static PluginsInfo getInstance() {
        return INSTANCE;
    }

    public List<ApkEntity> getPluginsInfo() {
        return plugins;
    }
}
