/*
 * Manages the legacy SQLite file ahome_me.db. onCreate builds its eight tables. onUpgrade moves an
 * older file forward one schema step at a time, ending in a step that hands the rows of seven of
 * those tables to the greenDAO layer reached through OwnerCenterDBHelper. triggerMigrateToGreendao
 * drives that path: guarded by a flag in OwnerSpHelper, it opens the file so onCreate or onUpgrade
 * runs against the stored version, then deletes the file. The table builders use CREATE TABLE IF
 * NOT EXISTS and swallow their own SQL errors, so the rebuild helpers can call them again inside a
 * transaction after renaming the old table aside.
 */
package com.calbedor.main.me.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.commondb.SQLBuilder;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.greendaogen.FavoriteDBEntityDao;
import com.calbedor.main.me.greendaogen.HistoryDBEntityDao;
import com.calbedor.main.me.greendaogen.PrivateLetterDBEntityDao;
import com.calbedor.main.me.greendaogen.PrivateLetterSessionDBEntityDao;
import com.calbedor.main.me.greendaogen.ReplyDraftDBEntityDao;
import com.calbedor.main.me.greendaogen.RoughDraftDBEntityDao;
import com.calbedor.main.me.greendaogen.UserDBEntityDao;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;
import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.main.me.storage.greendao.bean.UserDBEntity;
import com.calbedor.mainlib.common.stroage.AHSQLiteOpenHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.Locale;

public class OwnerDbOpenHelper extends AHSQLiteOpenHelper {
    /**
     * Schema version 6. A file stored at version 5 or lower reaches migrateToGreendao through
     * onUpgrade, while a file already at 6 is opened with no upgrade step at all.
     */
    private static final int DB_VERSION = 6;
    /**
     * Name of the legacy file; triggerMigrateToGreendao deletes this same name through the plugin
     * context after opening it.
     */
    private static final String DB_FILE_NAME = "ahome_me.db";
    private static final String TAG = "OwnerDbOpenHelper";

    public OwnerDbOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    /**
     * Runs only for a file with no schema yet and creates all eight tables in their current
     * layout, so a fresh file goes through no onUpgrade step and no greenDAO migration. Each
     * builder catches its own error, so one failed table does not stop the others from being
     * created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "creating table");
        createTableForUser(db);
        createRoughDraftsTable(db);
        createFavoritesTable(db);
        createHistoryTable(db);
        createPrivateLetterList(db);
        createPrivateLetterState(db);
        createPrivateLetterSessionList(db);
        createReplyDraftsTable(db);
    }

    /**
     * Current roughdraft layout, including landmark. The 2-to-3 step calls this after renaming the
     * old table and then copies a fixed column list into it, so this layout must keep every column
     * named in that list.
     */
    private void createRoughDraftsTable(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS roughdraft (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("draftId INTEGER not null default 0, \n");
            tabblesql.append("bbsTitle varchar(12) not null default '', \n");
            tabblesql.append("bbsType varchar(12) not null default '' , \n");
            tabblesql.append("bbsId varchar(12) not null default '', \n");
            tabblesql.append("time varchar(20) not null default '', \n");
            tabblesql.append("title varchar(100) not null default '', \n");
            tabblesql.append("replyName varchar(30) not null default '', \n");
            tabblesql.append("topicId varchar(12) not null default '', \n");
            tabblesql.append("targetReplyId varchar(12) not null default '', \n");
            tabblesql.append("floor INTEGER not null default 0, \n");
            tabblesql.append("location varchar(30) not null default '', \n");
            tabblesql.append("lat DOUBLE not null default 0.0, \n");
            tabblesql.append("lon DOUBLE not null default 0.0, \n");
            tabblesql.append("type INTEGER not null default 0, \n");
            tabblesql.append("content TEXT, \n");
            tabblesql.append("landmark varchar(30) not null default '', \n");
            // picUrl is the last column, so it has no trailing comma before the closing
            // parenthesis appended next; a column added after it must move the comma.
            tabblesql.append("picUrl TEXT \n");

            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only timestamp and content are nullable; the other columns default to 0. migrateToGreendao
     * copies all six non-id columns by name, so renaming one here means renaming it in that list
     * too.
     */
    private void createFavoritesTable(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS favorites (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("typeid INTEGER not null default 0, \n");
            tabblesql.append("issync INTEGER not null default 0, \n");
            tabblesql.append("action INTEGER not null default 0, \n");
            tabblesql.append("timestamp varchar(50), \n");
            tabblesql.append("contentid INTEGER not null default 0, \n");
            tabblesql.append("content  varchar(1300) \n");
            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as favorites without issync and action; migrateToGreendao copies these four
     * non-id columns by name.
     */
    private void createHistoryTable(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS histories (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("typeid INTEGER not null default 0, \n");
            tabblesql.append("timestamp varchar(50), \n");
            tabblesql.append("contentid INTEGER not null default 0, \n");
            tabblesql.append("content  varchar(1300) \n");
            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * isinterest is the one column here defaulting to 1 rather than 0, so a row inserted without
     * it stores 1.
     */
    private void createPrivateLetterSessionList(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS PLSessionList (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("userid INTEGER not null default 0, \n");
            tabblesql.append("replyerid INTEGER not null default 0, \n");
            tabblesql.append("messageid INTEGER not null default 0, \n");
            tabblesql.append("messagetime varchar(20) not null default '', \n");
            tabblesql.append("messagestatus INTEGER not null default 0, \n");
            tabblesql.append("messagetype  INTEGER not null default 0, \n");
            tabblesql.append("content varchar(600) not null default '', \n");
            tabblesql.append("img  varchar(40) not null default '', \n");
            tabblesql.append("voice  varchar(40) not null default '', \n");
            tabblesql.append("isinterest  INTEGER not null default 1, \n");
            tabblesql.append("source  INTEGER not null default 0 \n");
            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * unread and type default to 0, and the text columns default to the empty string, so an insert
     * may omit any of them.
     */
    private void createPrivateLetterList(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS PLList (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("replyerid INTEGER not null default 0, \n");
            tabblesql.append("replyername varchar(50) not null default '', \n");
            tabblesql.append("headerimg varchar(50) not null default '', \n");
            tabblesql.append("lastreplycontent varchar(50) not null default '', \n");
            tabblesql.append("lastreplytime varchar(20) not null default '', \n");
            tabblesql.append("unread INTEGER not null default 0 , \n");
            tabblesql.append("type INTEGER not null default 0 \n");
            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other builders, this one catches any Exception, not only SQLException. PLSTATE
     * has no block in migrateToGreendao, so its rows are not copied before the file is deleted.
     */
    private void createPrivateLetterState(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS PLSTATE (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("status INTEGER not null default 0, \n");
            tabblesql.append("userId INTEGER not null default 0 \n");
            tabblesql.append(");");
            LogUtils.d(TAG, "createPrivateLetterStateTable 6 to 7===sql=" + tabblesql.toString());
            db.execSQL(tabblesql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a table by renaming it to name_temp, creating the new table, copying the listed
     * columns and dropping the renamed copy. The new table comes from onCreateTable, which builds
     * only users. Any exception is caught and printed, which skips setTransactionSuccessful;
     * endTransaction in finally then rolls back all four steps, leaving the original table under
     * its original name.
     */
    protected void upgradeTables(SQLiteDatabase db, String tableName, String fieldNames) {
        try {
            db.beginTransaction();
            String bakTableName = tableName + "_temp";
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + bakTableName;
            execSQL(db, sql);
            onCreateTable(db);
            // fieldNames serves as both the target and the source column list, so every name in it
            // must exist in the old and the new table; new columns left out take their DEFAULT.
            sql = "INSERT INTO " + tableName + " (" + fieldNames + ")  SELECT " + fieldNames + " FROM " + bakTableName;
            execSQL(db, sql);
            sql = "DROP TABLE IF EXISTS " + bakTableName;
            execSQL(db, sql);
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fresh-install users layout. userName, loginName, isAutoLogin, pwd, Key, allowpost, isvuser
     * and SessionLogin have no default, so an insert must supply each of them. On older files the
     * 3-to-4 and 4-to-5 steps add isvuser and SessionLogin by ALTER TABLE as nullable columns
     * defaulting to 0 and null instead.
     */
    private void createTableForUser(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS users (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("userName varchar(50) not null, \n");
            tabblesql.append("loginName varchar(50) not null, \n");
            tabblesql.append("isAutoLogin int not null, \n");
            tabblesql.append("pwd int not null, \n");
            tabblesql.append("Key varchar(500) not null,\n");
            tabblesql.append("userid int not null default 0,\n");
            tabblesql.append("minpic varchar(200) not null default '' ,\n");
            tabblesql.append("allowpost int not null ,\n");
            tabblesql.append("isvuser int not null ,\n");
            tabblesql.append("SessionLogin varchar(500) not null \n");
            tabblesql.append(");");
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by upgradeTables after the rename. Because it creates only users, the table passed
     * there must be users for the following INSERT to find its target.
     */
    private void onCreateTable(SQLiteDatabase db) {
        createTableForUser(db);
    }

    /**
     * Unlike the create builders, this lets SQLException propagate, which is how the rebuild
     * helpers reach their catch and roll back when a statement fails.
     */
    private void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * Steps are checked in ascending order and oldVs is advanced after each one, so an old file
     * falls through every later step; newVersion appears only in the log. Example: oldVersion 1
     * creates replydraft, rebuilds roughdraft to gain landmark (oldVs 3), adds users.isvuser (4),
     * adds users.SessionLogin (5), then migrates. oldVersion 2 does the same without replydraft,
     * and oldVersion 5 only migrates.
     */
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onUpgrage table oldVersion=" + oldVersion + ";newVersion=" + newVersion);
        int oldVs = oldVersion;
        // Only a version 1 file gets replydraft created here; IF NOT EXISTS makes the call
        // harmless if the table already exists.
        if (oldVs == 1) {
            createReplyDraftsTable(db);
        }
        // The list leaves out landmark, which the rebuilt table fills with its default ''. _id is
        // copied, so existing draft ids keep their values.
        if (oldVs < 3) {
            upgradeTablesFromVersion2to3(db, "roughdraft", "_id,draftId,bbsTitle,bbsType,bbsId,time,title,replyName,topicId,targetReplyId,floor,location,lat,lon,type,content,picUrl");
            oldVs = 3;
        }
        if (oldVs == 3) {
            upgrageUserTableFrom3ToVersion4(db);
            oldVs = 4;
        }
        if (oldVs == 4) {
            upgrageUserTableFrom4ToVersion5(db);
            oldVs = 5;
        }
        // Reached for a stored version of 5, or for any lower one after the steps above have run.
        // oldVs is not advanced here because nothing after this step reads it.
        if(5 == oldVs){
            migrateToGreendao(db);
        }
    }

    /**
     * Opens the database through the helper, which can itself run onCreate or onUpgrade on first
     * open, then counts sqlite_master rows of type table with that name. Null returns false early,
     * but an empty name is still queried and simply finds nothing. Any exception, including a
     * failure to open the file, also yields false.
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The = comparison on name is case-sensitive, so the name must match the case used at
            // creation, e.g. PLList rather than pllist.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            // Surrounding spaces are trimmed, so " users " still matches users.
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same check against the handle passed in, so it can inspect the database being upgraded while
     * onUpgrade runs. TextUtils.isEmpty rejects both null and "", while a blank name such as " "
     * passes, is trimmed to empty and finds no table.
     */
    public boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        try {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Also called from onUpgrade for version 1 files. replyfloor defaults to -1, unlike the 0
     * defaults elsewhere, so a draft saved without a floor stores -1.
     */
    public void createReplyDraftsTable(SQLiteDatabase db) {
        try {
            StringBuilder tabblesql = new StringBuilder();
            tabblesql.append("create table IF NOT EXISTS replydraft (\n");
            tabblesql.append("_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n");
            tabblesql.append("topicid INTEGER not null default 0, \n");
            tabblesql.append("replyfloor INTEGER not null default -1, \n");
            tabblesql.append("content TEXT, \n");
            tabblesql.append("selimg TEXT, \n");
            tabblesql.append("isuploading INTEGER not null default 0 \n");
            tabblesql.append(");");
            Log.d(TAG, "sql=" + tabblesql.toString());
            db.execSQL(tabblesql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same rename, recreate, copy and drop sequence as upgradeTables, but recreates through
     * createRoughDraftsTable, so it fits only roughdraft. If that builder swallows an error, the
     * INSERT fails on the missing table, the exception is caught, and endTransaction rolls
     * everything back, including the rename.
     */
    protected void upgradeTablesFromVersion2to3(SQLiteDatabase db, String tableName, String fieldNames) {
        try {
            db.beginTransaction();
            String bakTableName = tableName + "_temp";
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + bakTableName;
            execSQL(db, sql);

            createRoughDraftsTable(db);
            sql = "INSERT INTO " + tableName + " (" + fieldNames + ")  SELECT "
                    + fieldNames + " FROM " + bakTableName;
            execSQL(db, sql);
            sql = "DROP TABLE IF EXISTS " + bakTableName;
            execSQL(db, sql);

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Adds isvuser with default 0, so existing users read 0. If the column already exists, the
     * ALTER throws and the error is only printed, letting onUpgrade continue to the next step.
     */
    private void upgrageUserTableFrom3ToVersion4(SQLiteDatabase db) {
        try {
            String sql = "alter table users add isvuser int default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds SessionLogin with default null, so every existing user row has no session value after
     * the upgrade; failures are printed and do not stop onUpgrade.
     */
    private void upgrageUserTableFrom4ToVersion5(SQLiteDatabase db) {
        try {
            String sql = "alter table users add SessionLogin varchar(500) default null";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the connection's locale to the device default before the base configuration runs; that
     * locale governs SQLite's LOCALIZED collation.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setLocale(Locale.getDefault());
        super.onConfigure(db);
    }

    /**
     * The flag is written before anything else, so later calls skip this block even if opening or
     * migrating throws. getWritableDatabase is called only for its side effect of running onCreate
     * or onUpgrade on the stored version; the returned handle is discarded. A file already at
     * version 6, or no file at all, migrates nothing and is simply opened or created, then
     * deleted.
     */
    public void triggerMigrateToGreendao(){
        if(!OwnerSpHelper.getMigrationToGreendao()){
            OwnerSpHelper.setMigrationToGreendao(true);
            //触发表结构迁移
            getWritableDatabase();
            // Deletes by name through the plugin's context rather than the constructor's, so both
            // contexts must resolve the same databases directory for this to remove the file just
            // opened.
            PluginContext.getInstance().getContext().deleteDatabase(DB_FILE_NAME);
            LogUtils.d(TAG, "ownercenter old table content has migrated to greendao");
        }
    }

    /**
     * Treats seven legacy tables alike. If a table exists in the handle being upgraded, this reads
     * it with the query SQLBuilder builds for that name. It then passes the cursor, the old column
     * names, the greenDAO entity class and the new column names to the DB manager from
     * OwnerCenterDBHelper. The arrays are parallel, so index i of the old list maps to index i of
     * the new one, e.g. users' userid to UserId.columnName; both must keep the same length and
     * order. _id is left out of every list.
     */
    private void migrateToGreendao(final SQLiteDatabase db){
        //数据库迁移原则：
        //1、将原来数据库文件里面的表里面的数据，和新的数据库的表的一一对应(字段数可以不同)，对应的字段名数组类型要相同
        //2、同类型的表结构在老库和新库中字段数可以不同
        LogUtils.d(TAG, "migrating tables to greendao");
        // A missing table is skipped, so a file that lacks one of these tables still migrates the
        // rest.
        if(tabbleIsExist(db, "users")){
            String query = SQLBuilder.getQuerySQL("users");
            Cursor cursor = db.rawQuery(query, null);
            String[] fromDbTableFieldNames = new String[]{"userName", "loginName", "isAutoLogin", "pwd", "Key", "userid", "minpic", "allowpost",
                "isvuser", "SessionLogin"};
            String[] toDbTableFieldNames = new String[]{
                    UserDBEntityDao.Properties.UserName.columnName,
                    UserDBEntityDao.Properties.LoginName.columnName,
                    UserDBEntityDao.Properties.IsAutoLogin.columnName,
                    UserDBEntityDao.Properties.Pwd.columnName,
                    UserDBEntityDao.Properties.Key.columnName,
                    UserDBEntityDao.Properties.UserId.columnName,
                    UserDBEntityDao.Properties.MinPic.columnName,
                    UserDBEntityDao.Properties.AllowPost.columnName,
                    UserDBEntityDao.Properties.Isvuser.columnName,
                    UserDBEntityDao.Properties.SessionLogin.columnName
            };
            // migrateDifferDBTable reads rows from this cursor under the ten old names and writes
            // them under the ten matching UserDBEntity column names.
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    UserDBEntity.class, toDbTableFieldNames);
        }
        if(tabbleIsExist(db, "roughdraft")){
            String query = SQLBuilder.getQuerySQL("roughdraft");
            Cursor cursor = db.rawQuery(query, null);
            // landmark is listed because by this point the 2-to-3 step has added it to any older
            // roughdraft; the list holds 17 columns, matching the 17 entity columns below.
            String[] fromDbTableFieldNames = new String[]{"draftId", "bbsTitle", "bbsType", "bbsId", "time", "title", "replyName", "topicId", "targetReplyId",
                "floor", "location", "lat", "lon", "type", "content", "landmark", "picUrl"};
            String[] toDbTableFieldNames = new String[]{
                    RoughDraftDBEntityDao.Properties.DraftId.columnName,
                    RoughDraftDBEntityDao.Properties.BbsTitle.columnName,
                    RoughDraftDBEntityDao.Properties.BbsType.columnName,
                    RoughDraftDBEntityDao.Properties.BbsId.columnName,
                    RoughDraftDBEntityDao.Properties.Time.columnName,
                    RoughDraftDBEntityDao.Properties.Title.columnName,
                    RoughDraftDBEntityDao.Properties.ReplyName.columnName,
                    RoughDraftDBEntityDao.Properties.TopicId.columnName,
                    RoughDraftDBEntityDao.Properties.TargetReplyId.columnName,
                    RoughDraftDBEntityDao.Properties.Floor.columnName,
                    RoughDraftDBEntityDao.Properties.Location.columnName,
                    RoughDraftDBEntityDao.Properties.Lat.columnName,
                    RoughDraftDBEntityDao.Properties.Lon.columnName,
                    RoughDraftDBEntityDao.Properties.Type.columnName,
                    RoughDraftDBEntityDao.Properties.Content.columnName,
                    RoughDraftDBEntityDao.Properties.Landmark.columnName,
                    RoughDraftDBEntityDao.Properties.PicUrl.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    RoughDraftDBEntity.class, toDbTableFieldNames);
        }
        if(tabbleIsExist(db, "favorites")){
            String query = SQLBuilder.getQuerySQL("favorites");
            Cursor cursor = db.rawQuery(query, null);
            // All six non-id favorites columns, including the nullable timestamp and content, map
            // one to one onto FavoriteDBEntity columns.
            String[] fromDbTableFieldNames = new String[]{"typeid", "issync", "action", "timestamp", "contentid", "content"};
            String[] toDbTableFieldNames = new String[]{
                    FavoriteDBEntityDao.Properties.TypeId.columnName,
                    FavoriteDBEntityDao.Properties.Issync.columnName,
                    FavoriteDBEntityDao.Properties.Action.columnName,
                    FavoriteDBEntityDao.Properties.Timestamp.columnName,
                    FavoriteDBEntityDao.Properties.ContentId.columnName,
                    FavoriteDBEntityDao.Properties.Content.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    FavoriteDBEntity.class, toDbTableFieldNames);
        }
        if(tabbleIsExist(db, "histories")){
            String query = SQLBuilder.getQuerySQL("histories");
            Cursor cursor = db.rawQuery(query, null);
            // Four columns, mapped in the same order onto HistoryDBEntity columns.
            String[] fromDbTableFieldNames = new String[]{"typeid" , "timestamp", "contentid" , "content"};
            String[] toDbTableFieldNames = new String[]{
                    HistoryDBEntityDao.Properties.TypeId.columnName,
                    HistoryDBEntityDao.Properties.Timestamp.columnName,
                    HistoryDBEntityDao.Properties.ContentId.columnName,
                    HistoryDBEntityDao.Properties.Content.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    HistoryDBEntity.class, toDbTableFieldNames);
        }
        if(tabbleIsExist(db, "PLList")){
            String query = SQLBuilder.getQuerySQL("PLList");
            Cursor cursor = db.rawQuery(query, null);
            // Seven columns, matched by position to the seven PrivateLetterDBEntity columns below.
            String[] fromDbTableFieldNames = new String[]{"replyerid" , "replyername", "headerimg" , "lastreplycontent", "lastreplytime" , "unread", "type"};
            String[] toDbTableFieldNames = new String[]{
                    PrivateLetterDBEntityDao.Properties.ReplyerId.columnName,
                    PrivateLetterDBEntityDao.Properties.ReplyerName.columnName,
                    PrivateLetterDBEntityDao.Properties.HeaderImg.columnName,
                    PrivateLetterDBEntityDao.Properties.LastReplyContent.columnName,
                    PrivateLetterDBEntityDao.Properties.LastReplyTime.columnName,
                    PrivateLetterDBEntityDao.Properties.Unread.columnName,
                    PrivateLetterDBEntityDao.Properties.Type.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    PrivateLetterDBEntity.class, toDbTableFieldNames);
        }
        if(tabbleIsExist(db, "PLSessionList")){
            String query = SQLBuilder.getQuerySQL("PLSessionList");
            Cursor cursor = db.rawQuery(query, null);
            // Eleven columns, matched by position to the eleven PrivateLetterSessionDBEntity
            // columns below, with isinterest carrying its stored value rather than a default.
            String[] fromDbTableFieldNames = new String[]{"userid" , "replyerid", "messageid" , "messagetime", "messagestatus" , "messagetype",
                "content" , "img", "voice" , "isinterest", "source"};
            String[] toDbTableFieldNames = new String[]{
                    PrivateLetterSessionDBEntityDao.Properties.UserId.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.ReplyerId.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.MessageId.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.MessageTime.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.MessageStatus.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.MessageType.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.Content.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.Img.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.Voice.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.IsInterest.columnName,
                    PrivateLetterSessionDBEntityDao.Properties.Source.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    PrivateLetterSessionDBEntity.class, toDbTableFieldNames);
        }
        // For a version 1 file this table was created empty by onUpgrade just before, so this
        // block copies no rows in that case.
        if(tabbleIsExist(db, "replydraft")){
            String query = SQLBuilder.getQuerySQL("replydraft");
            Cursor cursor = db.rawQuery(query, null);
            // Five columns; replyfloor values, including the -1 default, are copied as stored.
            String[] fromDbTableFieldNames = new String[]{"topicid" , "replyfloor", "content" , "selimg", "isuploading"};
            String[] toDbTableFieldNames = new String[]{
                    ReplyDraftDBEntityDao.Properties.TopicId.columnName,
                    ReplyDraftDBEntityDao.Properties.ReplyFloor.columnName,
                    ReplyDraftDBEntityDao.Properties.Content.columnName,
                    ReplyDraftDBEntityDao.Properties.Selimg.columnName,
                    ReplyDraftDBEntityDao.Properties.IsUploading.columnName
            };
            OwnerCenterDBHelper.getInstance().getDBManager().migrateDifferDBTable(cursor, fromDbTableFieldNames,
                    ReplyDraftDBEntity.class, toDbTableFieldNames);
        }
    }
}
