/*
 * Routes history-record operations through getType: the UriMatcher turns the URI path into one of
 * five codes, and each matched code is handed with the URI to a new HistoryDisposer, whose result
 * string is returned. Unmatched paths get a formatted -1 failure result. There is no lock or sync
 * gate here. onCreate runs the two storage migrations, and the standard CRUD methods do no work.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.HistoryDisposer;
import com.calbedor.main.me.storage.DataMigrationTask;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * ************************************************************************
 *                  功能描述：
 *                      实现历史记录的ContentProvider相关
 * ***********************************************************************
 */

public class HistoryProvider extends ContentProvider
{
    private static final String TAG = "HistoryProvider";
    //请使用此常量和别名
    public static final int DATABASE_VERSION = 1;

    //Content Provider package
    private static final String AUTHORITY = "com.calbedor.main.me.data.histories";

    //Content Provider Authority sign
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Matches on path only, so query parameters never change the chosen code; unknown paths yield
     * NO_MATCH (-1).
     */
    private static final UriMatcher uriMatcher;

    //插入历史记录类型
    public static final int INSERT_HISTORY_TYPE = 1;

    //删除历史记录类型
    public static final int DELETE_HISTORY_TYPE = 2;

    //更新历史记录类型
    public static final int UPDATE_HISTORY_TYPE = 3;

    //查找所有历史记录类型
    public static final int QUERY_HISTORY_TYPE = 4;

    //查看是否存在历史记录
    public static final int QUERY_HISTORY_ISEXIST = 5;

    static
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //---------------------History Define---------------------------
        uriMatcher.addURI(AUTHORITY, "insert", INSERT_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "deletehistory", DELETE_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "updatehistory", UPDATE_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "gethistorydata", QUERY_HISTORY_TYPE);
        uriMatcher.addURI(AUTHORITY, "gethistoryisexist", QUERY_HISTORY_ISEXIST);
    }

    /**
     * Returns 0 rows rather than -1; both delete and update here report zero without touching
     * data.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {

        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        LogUtil.d(TAG, "getType Uri:" + uri);
        // Every case passes its own code to the same HistoryDisposer, so the disposer, not this
        // switch, picks the operation; a new route needs an addURI entry, a constant and a case
        // here.
        switch (uriMatcher.match(uri)) {
            case INSERT_HISTORY_TYPE:
                return new HistoryDisposer().execute(INSERT_HISTORY_TYPE,
                        uri);
            case DELETE_HISTORY_TYPE:
                return new HistoryDisposer().execute(DELETE_HISTORY_TYPE,
                        uri);

            case UPDATE_HISTORY_TYPE:
                return new HistoryDisposer().execute(UPDATE_HISTORY_TYPE,
                        uri);

            case QUERY_HISTORY_TYPE:
                return new HistoryDisposer().execute(QUERY_HISTORY_TYPE, uri);

            case QUERY_HISTORY_ISEXIST:
                return new HistoryDisposer().execute(QUERY_HISTORY_ISEXIST,
                        uri);
            default:
                break;
        }

        // Failure result with code -1 for any path not registered in the static block.
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {

        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Migration trigger on the helper first, then tryMigrationData, before the provider
        // reports itself created.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        DataMigrationTask.tryMigrationData();

        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {

        return 0;
    }
}
