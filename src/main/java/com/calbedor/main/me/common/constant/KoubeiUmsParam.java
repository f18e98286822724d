/*
 * Seeds each new parameter set with this module's plugin name and version entries.
 */
package com.calbedor.main.me.common.constant;

import com.calbedor.mainlib.business.analysis.UmsParams;

public class KoubeiUmsParam extends UmsParams {

    public KoubeiUmsParam() {
        put("pluginname", "com.calbedor.main.me", 9);
        put("pluginversion", "2.4.5", 10);
    }
}
