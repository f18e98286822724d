/*
 * Stores and reads a per-user private-letter status in a local database, answering through
 * getType. The current user's id is read from OwnerUserHelper first, then the URI path picks the
 * work. The insert path parses the status query parameter into a PrivateLetterStateEntity and
 * saves it through PrivateLetterStateDBManager; the getstate path reads the stored state and wraps
 * it in a JSON object. Each branch returns a formatted DisposerResult string, code 0 on success
 * and -1 otherwise, while onCreate does no setup and the CRUD methods return null or 0.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterStateDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信状态保存本地数据库
 */

public class PrivateLetterStateProvider extends ContentProvider {
    private static final String TAG = "PrivateLetterStateProvider";
    private static final String AUTHORITY = "com.calbedor.main.me.data.privateletterstate";
    public static final int INSERT_PRIVATESTATE_TYPE = 1;
    public static final int UPDATE_PRIVATESTATE_TYPE = 2;
    public static final int QUERY_PRIVATESTATE = 3;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "insert", INSERT_PRIVATESTATE_TYPE);
        uriMatcher.addURI(AUTHORITY, "updatestate", UPDATE_PRIVATESTATE_TYPE);
        uriMatcher.addURI(AUTHORITY, "getstate", QUERY_PRIVATESTATE);
    }

    public PrivateLetterStateProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        LogUtil.d(TAG, "-----getType:" + uri);
        String result = "";
        // Evaluated on every call before the URI is matched, so even an unmatched URI depends on
        // OwnerUserHelper returning user info.
        int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
        int type = uriMatcher.match(uri);
        JSONObject resultObj;
        switch (type) {
            case INSERT_PRIVATESTATE_TYPE:
                String statestr = uri.getQueryParameter("status");
                PrivateLetterStateEntity entity = new PrivateLetterStateEntity();
                // Integer.valueOf throws NumberFormatException when the status parameter is
                // missing or not numeric; that case yields the failure result.
                try {
                    entity.setStatus(Integer.valueOf(statestr));
                } catch (NumberFormatException e) {
                    result = new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
                    // Leaves the switch with the failure result already set, so the entity is
                    // never saved.
                    break;
                }
                entity.setUserId(userId);
                // A return of 0 from the manager is read as success; any other value yields the
                // failure result.
                if (PrivateLetterStateDBManager.getInstance().insertState(entity) == 0) {
                    result = new DisposerResult(0, "插入成功").format();
                } else {
                    result = new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
                }
                break;
            case QUERY_PRIVATESTATE:
                // Looks up the state stored for the current user id; the result always carries
                // code 0, whatever state value comes back.
                int statequery = PrivateLetterStateDBManager.getInstance().getPrivateLetterState(userId);
                resultObj = new JSONObject();
                try {
                    resultObj.put("state", statequery);
                } catch (JSONException e) {
                    // If put fails the object stays empty, yet the success result below is still
                    // returned.
                    e.printStackTrace();
                }
                result = new DisposerResult(0, "查询成功", resultObj).format();
                break;
            default:
                result = new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
        return result;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // Inserts go through the insert path of getType; this entry point returns null.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
