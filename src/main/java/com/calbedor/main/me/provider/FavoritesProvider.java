/*
 * Runs favorites operations through getType rather than the standard CRUD methods: the UriMatcher
 * maps the URI path to a code, and getType builds the matching disposer, runs it on the URI and
 * returns its string result. The four write disposers get a main-looper Handler whose messages set
 * and clear isSyncing. While that flag is set, writes are refused with the formatted -1 failure
 * result, but the two query routes still run. onCreate runs the storage migrations before requests
 * arrive.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.FavoritesDeleteDisposer;
import com.calbedor.main.me.provider.disposer.FavoritesInsertDisposer;
import com.calbedor.main.me.provider.disposer.FavoritesIsExistDisposer;
import com.calbedor.main.me.provider.disposer.FavoritesQueryDisposer;
import com.calbedor.main.me.provider.disposer.FavoritesUpdateContentDisposer;
import com.calbedor.main.me.provider.disposer.FavoritesUpdateSyncDisposer;
import com.calbedor.main.me.storage.DataMigrationTask;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * ************************************************************************
 *                  功能描述：
 *                  实现ContentProvider   FavoritesProvider 收藏的数据操作的路由
 * ***********************************************************************
 */
public class FavoritesProvider extends ContentProvider
{
    private static final String TAG = "FavoritesProvider";

    //请使用此常量和别名
    public static final int DATABASE_VERSION = 1;

    //Content Provider package
    private static final String AUTHORITY = "com.calbedor.main.me.data.favorites";

    //Content Provider Authority sign
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Static monitor shared by all instances, so only one getType dispatch runs at a time in the
     * process, and the isSyncing check and the disposer call happen under the same lock.
     */
    private static Object lock;

    /**
     * Maps the path under AUTHORITY to one of the type codes below; an unknown path gives NO_MATCH
     * (-1) and lands in the default branch of getType.
     */
    private static final UriMatcher uriMatcher;

    /** 插入收藏数据 */
    public static final int INSERT_FAVORITES_TYPE = 1;

    /** 根据收藏类型删除收藏数据 */
    public static final int DELETE_FAVORITES_TYPE = 2;

    /** 收藏同步状态更新 */
    public static final int UPDATE_FAVORITES_SYNC_TYPE = 3;

    /** 收藏记录的内容更新 */
    public static final int UPDATE_FAVORITES_CONTENT_TYPE = 4;

    public static final int QUERY_FAVORITES_TYPE = 5;

    /** 查询收藏是否存在 */
    public static final int QUERY_FAVORITES_ISEXIST_TYPE = 6;


    /**
     * Written only by mHandler on the main thread and read by getType: true from a 110 message
     * until the next 111 or 112.
     */
    private boolean isSyncing = false;
    static
    {
        lock = new Object();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //---------------------Favorites---------------------------

        //收藏数据相关
        uriMatcher.addURI(AUTHORITY, "insertfavoritesdata", INSERT_FAVORITES_TYPE);
        uriMatcher.addURI(AUTHORITY, "deletefavoritesdatabytype", DELETE_FAVORITES_TYPE);
        uriMatcher.addURI(AUTHORITY, "updatefavoritessyncdata", UPDATE_FAVORITES_SYNC_TYPE);
        uriMatcher.addURI(AUTHORITY, "updatefavoritescontent", UPDATE_FAVORITES_CONTENT_TYPE);
        uriMatcher.addURI(AUTHORITY, "getfavoritesdata", QUERY_FAVORITES_TYPE);


        uriMatcher.addURI(AUTHORITY, "getfavoritesisexist", QUERY_FAVORITES_ISEXIST_TYPE);

    }

    /**
     * The CRUD entry points do no work (delete and update return -1, insert and query return
     * null), so every operation must be requested through getType.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return -1;
    }

    @Override
    public String getType(Uri uri)
    {
        LogUtil.d(TAG, "getType Uri:" + uri);

        synchronized(lock)
        {
            switch(uriMatcher.match(uri))
            {
                case INSERT_FAVORITES_TYPE:
                    if(!isSyncing)
                    {
                        return new FavoritesInsertDisposer(mHandler).execute(uri);
                    }
                    break;
                case DELETE_FAVORITES_TYPE:
                    if(!isSyncing)
                    {
                        return new FavoritesDeleteDisposer(mHandler).execute(uri);
                    }
                    break;
                case UPDATE_FAVORITES_SYNC_TYPE:
                    if(!isSyncing)
                    {
                        return new FavoritesUpdateSyncDisposer(mHandler).execute(uri);
                    }
                    break;
                case UPDATE_FAVORITES_CONTENT_TYPE:
                    if(!isSyncing)
                    {
                        return new FavoritesUpdateContentDisposer(mHandler).execute(uri);
                    }
                    break;
                // Reads skip the isSyncing check, and their disposers get no Handler.
                case QUERY_FAVORITES_TYPE:
                    return new FavoritesQueryDisposer().execute(uri);
                case QUERY_FAVORITES_ISEXIST_TYPE:
                    return new FavoritesIsExistDisposer().execute(uri);
                default:
                    break;
            }
            // Reached both for unmatched paths and for writes refused during a sync.
            return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Both migration steps run on every provider start, the helper trigger first and
        // tryMigrationData second.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        DataMigrationTask.tryMigrationData();
        LogUtil.d(TAG, "onCreate....");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return -1;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread posts;
     * what values other than 110 to 112 are ignored.
     */
    private Handler mHandler= new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110: // 同步开始
                    isSyncing = true;
                    break;
                case 111: // 同步成功
                    isSyncing = false;
                    break;
                case 112: // 同步失败
                    isSyncing = false;
                    // 122: 需要重新登录
                    if (msg.arg1 == 122) {
                        UserHelper.showRelogin();
                    }
                    break;
            }
        }
    };

}
