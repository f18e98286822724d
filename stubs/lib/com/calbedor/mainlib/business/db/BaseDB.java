// Stand-in for the maker's base database access (mainlib): the host app's old database helper.
package com.calbedor.mainlib.business.db;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.stroage.MyDbOpenHelper;

public class BaseDB {
    private static MyDbOpenHelper sHelper;

    public static synchronized MyDbOpenHelper getMyDbOpenHelperInstance() {
        if (sHelper == null) {
            sHelper = new MyDbOpenHelper(PluginContext.getInstance().getContext());
        }
        return sHelper;
    }
}
