/*
 * Supplies the owner-center greenDAO setup to the shared AbsDBHelper base: an open helper for the
 * database file "ah_me.db" and the generated DaoMaster class. The base helper is reached through
 * one lazily created instance, and creating that instance also turns on SQL query logging in
 * DBManager.
 */
package com.calbedor.main.me.storage.greendao;

import com.calbedor.commondb.AbsDBHelper;
import com.calbedor.commondb.DBManager;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.greendaogen.DaoMaster;
import com.calbedor.main.me.greendaogen.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class OwnerCenterDBHelper extends AbsDBHelper<DaoMaster,DaoSession>{
    private static OwnerCenterDBHelper mInstance;
    @Override
    protected DatabaseOpenHelper initOpenHelper() {
        // The file is opened with the plugin's application context, and THDevOpenHelper handles
        // table creation and schema upgrades for it.
        return new THDevOpenHelper(PluginContext.getInstance().getContext(), "ah_me.db");
    }

    @Override
    protected Class<? extends AbstractDaoMaster> initDaoMaster() {
        return DaoMaster.class;
    }

    private OwnerCenterDBHelper(){
        DBManager.debugQuerySqlLog(true);
    }

    public static OwnerCenterDBHelper getInstance(){
        // The check and the creation both run under the class lock, so concurrent first callers
        // still get one instance and debug logging is switched on only once.
        synchronized (OwnerCenterDBHelper.class) {
            if (mInstance == null) {
                mInstance = new OwnerCenterDBHelper();
            }
        }
        return mInstance;
    }
}
