// Stand-in for the maker's greenDAO database helper base (commondb): opens the helper's database once and hands out its DBManager.
package com.calbedor.commondb;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class AbsDBHelper<M extends AbstractDaoMaster, S extends AbstractDaoSession> {
    private DBManager mDBManager;

    protected abstract DatabaseOpenHelper initOpenHelper();

    protected abstract Class<? extends AbstractDaoMaster> initDaoMaster();

    public synchronized DBManager getDBManager() {
        if (mDBManager == null) {
            try {
                Database db = initOpenHelper().getWritableDb();
                mDBManager = new DBManager(initDaoMaster().getConstructor(Database.class).newInstance(db).newSession());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return mDBManager;
    }
}
