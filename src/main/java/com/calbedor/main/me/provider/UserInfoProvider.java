/*
 * Serves user info and login state through getType, registering three paths under the
 * com.calbedor.main.me.data.user authority and three under ownercenter. Most matched codes are
 * forwarded to a new UserInfoDisposer. The two logout paths first notify OwnerActivity that logout
 * is about to happen, log out through UserManager with the plugin context, then notify that the
 * login state is now false. Any exception in this work and any unmatched URI end in the formatted
 * -1 DisposerResult. uriBuilder assembles content URIs for the first authority, and onCreate
 * requests the owner database migration.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.UserInfoDisposer;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * Three paths under AUTHORITY; codes 3 to 5 are served under AUTHORITY_NEW (autohome://ownercenter/...).
 */
public class UserInfoProvider extends ContentProvider {
    private static final String TAG = "UserProvider";
    private static final String AUTHORITY = "com.calbedor.main.me.data.user";

    private static final String PATH_GET_USER_INFO = "getuserinfo";
    private static final String HAS_LOGIN = "haslogin";
    private static final String PATH_USER_LOG_OUT = "userlogout";

    public static final int USER_LOG_OUT = 2;
    public static final int NEW_LOGIN_OUT = 3;
    public static final int HAS_LOGIN_VALUE = 4;
    public static final int NEW_GET_USERINFO_VALUE = 5;
    /**
     * Registered under the first authority at the getuserinfosex path and forwarded to
     * UserInfoDisposer like the other lookups.
     */
    public static final int GET_USERINFO_SEX_VALUE = 6;
    public static final int GET_USER_INFO = 1;

    /**
     * Plain ownercenter authority, distinct from the ownercenter.userinfo authority matched by
     * UserInfoNewProvider, so the same path names resolve separately in each provider.
     */
    private static final String AUTHORITY_NEW = "ownercenter";

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static{
        uriMatcher.addURI(AUTHORITY, PATH_GET_USER_INFO, GET_USER_INFO);
        uriMatcher.addURI(AUTHORITY, PATH_USER_LOG_OUT, USER_LOG_OUT);
        uriMatcher.addURI(AUTHORITY, "getuserinfosex", GET_USERINFO_SEX_VALUE);
        uriMatcher.addURI(AUTHORITY_NEW, PATH_USER_LOG_OUT, NEW_LOGIN_OUT);
        uriMatcher.addURI(AUTHORITY_NEW, HAS_LOGIN, HAS_LOGIN_VALUE);
        uriMatcher.addURI(AUTHORITY_NEW, PATH_GET_USER_INFO, NEW_GET_USERINFO_VALUE);
    }


    public UserInfoProvider() {
    }

    @Override
    public boolean onCreate() {
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The try covers disposer and logout calls, so a thrown exception is printed and falls
        // through to the failure result instead of reaching the caller.
        try {
            switch (uriMatcher.match(uri)) {
                case GET_USER_INFO:
                    return new UserInfoDisposer().execute(GET_USER_INFO, uri);
                case NEW_GET_USERINFO_VALUE:
                    return new UserInfoDisposer().execute(NEW_GET_USERINFO_VALUE, uri);
                case USER_LOG_OUT:
                    // Notifies before logout and again after it; the user id is read separately
                    // for each notice, so each sees the state at its own moment. Keep this order
                    // in both logout branches.
                    OwnerActivity.notifyPrepareLoginOutStateChange(UmsAnalytics.getUserId());
                    UserManager.getInstance().logout(PluginContext.getInstance().getContext());
                    OwnerActivity.notifyLoginStateChange(false, UmsAnalytics.getUserId());
                    // 登出后返回下方的默认结果
                    break;
                case NEW_LOGIN_OUT:
                    OwnerActivity.notifyPrepareLoginOutStateChange(UmsAnalytics.getUserId());
                    UserManager.getInstance().logout(PluginContext.getInstance().getContext());
                    OwnerActivity.notifyLoginStateChange(false, UmsAnalytics.getUserId());
                    // Unlike code 2, this path returns the disposer's result after logging out
                    // rather than the failure string.
                    return new UserInfoDisposer().execute(NEW_LOGIN_OUT, uri);
                case HAS_LOGIN_VALUE:
                    return new UserInfoDisposer().execute(HAS_LOGIN_VALUE, uri);
                case GET_USERINFO_SEX_VALUE:
                    return new UserInfoDisposer().execute(GET_USERINFO_SEX_VALUE, uri);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }

    public static String uriBuilder(int code){
        StringBuilder result = new StringBuilder();
        result.append("content://").append(AUTHORITY).append("/");
        switch (code) {
            case GET_USER_INFO:
                result.append(PATH_GET_USER_INFO);
                break;
            case USER_LOG_OUT:
                result.append(PATH_USER_LOG_OUT);
                break;
            default:
                break;
        }
        return result.toString();
    }
}
