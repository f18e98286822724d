/*
 * Builds a UmsParams preset that carries the plugin's package name and version entries.
 */
package com.calbedor.main.me.util;

import com.calbedor.mainlib.business.analysis.UmsParams;

public class OwnerUmsParam extends UmsParams {
    public OwnerUmsParam() {
        put("pluginname", "com.calbedor.main.me", 9);
        put("pluginversion", "6.0.5", 10);
    }
}
