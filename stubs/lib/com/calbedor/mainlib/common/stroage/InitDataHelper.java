// Stand-in for the maker's start-up data cache loader (mainlib): this module keeps no shared cache to warm.
package com.calbedor.mainlib.common.stroage;

public class InitDataHelper {
    private static final InitDataHelper INSTANCE = new InitDataHelper();

    public static InitDataHelper getInstance() {
        return INSTANCE;
    }

    public void initCache() {
    }
}
