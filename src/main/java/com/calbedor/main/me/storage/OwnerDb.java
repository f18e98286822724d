package com.calbedor.main.me.storage;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.util.LogUtil;

public class OwnerDb {
    private static OwnerDbOpenHelper sSingleton = null;;
    /**
     * Built once under the class lock. Every later call returns the same helper, tied to the
     * context present at the first call.
     */
    public static synchronized OwnerDbOpenHelper getOwnerDbOpenHelperInstance(){
        if (sSingleton == null){
        	LogUtil.d("OwnerDb", "PluginContext.getInstance().getContext()===="+PluginContext.getInstance().getContext());
        	sSingleton = new OwnerDbOpenHelper(PluginContext.getInstance().getContext());
        }
        return sSingleton;
    }
}
