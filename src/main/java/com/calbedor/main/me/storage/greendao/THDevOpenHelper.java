/*
 * Creates and upgrades the owner-center SQLite schema through greenDAO. On a fresh install it
 * creates the private-letter-state and users tables. On an upgrade it walks a chain of version
 * steps, starting from the old version and moving forward one step at a time. Each step adds
 * tables or 'users' columns. Errors during an upgrade are printed rather than thrown, so opening
 * the database still completes.
 */
package com.calbedor.main.me.storage.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.commondb.DBManager;
import com.calbedor.main.me.greendaogen.DaoMaster;
import com.calbedor.main.me.greendaogen.PrivateLetterStateEntityDao;
import com.calbedor.main.me.greendaogen.UserDBEntityDao;
import com.calbedor.mainlib.common.util.LogUtil;

import org.greenrobot.greendao.database.Database;

public class THDevOpenHelper extends DaoMaster.OpenHelper{
    private static final String TAG = THDevOpenHelper.class.getSimpleName();

    private SQLiteDatabase mSQLiteDatabase;

    private final int VERSION_1 = 3;

    public THDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public THDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        // After the base creation, the two tables are created again with the if-not-exists flag
        // set to true, so a table that already exists does not cause a failure.
        super.onCreate(db);
        LogUtil.v(TAG, "=====onCreate====");
        PrivateLetterStateEntityDao.createTable(db, true);
        UserDBEntityDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // When an ALTER fails partway through, the catch stops every later step in the chain,
        // while onUpgrade itself still returns normally.
        try {
            LogUtil.d(TAG, "=====onUpgrade==oldVersion="+oldVersion+",newVersion="+newVersion);
            upgrade(db, oldVersion, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upgrade(Database db, int old, int newVersion) {
        // The steps depend only on the old version. Each block increments now, so the next block
        // also runs. For example, old=3 adds venable, then birthday, then cityid and provinceid.
        // Old=5 adds only cityid and provinceid.
        int now = old;
        if (now == 1) {
            PrivateLetterStateEntityDao.createTable(db, true);
            now++;
        }

        if (now == 2) {
            // Block 2 also recreates both tables with the if-not-exists flag before altering
            // users. This means an install coming from version 1 or version 2 has the users table
            // in place before any ALTER runs.
            PrivateLetterStateEntityDao.createTable(db, true);
            UserDBEntityDao.createTable(db, true);
            db.execSQL("ALTER TABLE 'users' ADD 'initname' INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE 'users' ADD 'content' TEXT;");
            now++;
        }

        if (now == 3) {
            db.execSQL("ALTER TABLE 'users' ADD 'venable' INTEGER DEFAULT 0;");
            now++;
        }

        if (now ==  4) {
            db.execSQL("ALTER TABLE 'users' ADD 'birthday' TEXT;");
            now++;
        }

        if (now ==  5) {
            db.execSQL("ALTER TABLE 'users' ADD 'cityid' INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE 'users' ADD 'provinceid' INTEGER DEFAULT 0;");
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    private void upgradeTo3Version(Database db) {
        DBManager.migrateSameDBTable(db, "user", new String[]{
                        "NAME"},
                "user_upgrade", new String[]{
                        "NAME"}, new String[]{
                        "AMOUNT" }, new Object[]{
                        1 });
    }
}
