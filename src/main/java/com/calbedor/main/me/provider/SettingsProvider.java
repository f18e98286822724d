/*
 * Handles user-settings reads and push-setting writes through getType: the UriMatcher maps the
 * path to one of two codes, the matching disposer runs on the URI, and its string result is
 * returned. Any other path gets the formatted -1 failure result. onCreate runs the shared storage
 * migrations, and the standard CRUD methods do no work.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.SetPushDisposer;
import com.calbedor.main.me.provider.disposer.SettingsDisposer;
import com.calbedor.main.me.storage.DataMigrationTask;
import com.calbedor.main.me.storage.OwnerDb;

/**
 * ************************************************************************
 *                  功能描述：
 *                      设置模块的ContentProvider相关
 * ***********************************************************************
 */

public class SettingsProvider extends ContentProvider
{
    private static final String TAG = "SettingsProvider";

    //Content Provider package
    private static final String AUTHORITY = "com.calbedor.main.me.data.settings";

    /**
     * Path-only matcher with two routes; an unknown path yields NO_MATCH (-1).
     */
    private static final UriMatcher uriMatcher;

    /** 查询用户设置 */
    public static final int QUERY_USER_SET_TYPE = 1;

    /** 插入推送相关设置 */
    public static final int INSERT_USER_PUSH_SET_TYPE = 2;

    static
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //---------------------Settings Define---------------------------
        uriMatcher.addURI(AUTHORITY, "getsettingsvalue", QUERY_USER_SET_TYPE);
        uriMatcher.addURI(AUTHORITY, "insertpushset", INSERT_USER_PUSH_SET_TYPE);
    }

    @Override
    public String getType(Uri uri)
    {
        System.out.println("");

        // No default branch is needed: NO_MATCH skips both cases and reaches the failure return
        // below.
        switch (uriMatcher.match(uri)) {
            case QUERY_USER_SET_TYPE:
                return new SettingsDisposer().execute(uri);

            case INSERT_USER_PUSH_SET_TYPE:
                return new SetPushDisposer().execute(uri);
        }
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }

    @Override
    public boolean onCreate()
    {
        // Same two migration steps, in the same order, as the other providers' onCreate, but with
        // no log line.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        DataMigrationTask.tryMigrationData();
        return true;
    }

    /**
     * Insert and query return null, and delete and update return -1.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {

        return -1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {

        return -1;
    }
}
