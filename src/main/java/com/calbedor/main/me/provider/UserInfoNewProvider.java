package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.UserInfoDisposer;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

public class UserInfoNewProvider extends ContentProvider {
    private static final String TAG = "UserInfoNewProvider";
    private static final String PATH_GET_USER_INFO = "getuserinfo";
    private static final String HAS_LOGIN = "haslogin";
    private static final String PATH_USER_LOG_OUT = "userlogout";
    private static final String PATH_SAVE_USER_BIRTHDAY = "birthday";
    private static final String GET_COMM_TOOL_POINT = "getcommontoolpoint";
    private static final String SET_COMM_TOOL_POINT = "setcommontollpoint";

    /**
     * These values match the same-named constants in UserInfoProvider, and each is the operation
     * code passed to UserInfoDisposer.execute.
     */
    public static final int NEW_LOGIN_OUT = 3;
    public static final int HAS_LOGIN_VALUE = 4;
    public static final int NEW_GET_USERINFO_VALUE = 5;
    public static final int BIRTHDAY_VALUE = 10;
    public static final int GET_COMM_TOOL_POINT_CODE = 16;
    public static final int SET_COMM_TOOL_POINT_CODE = 18;

    private static final String AUTHORITY_NEW = "ownercenter.userinfo";
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static{
        uriMatcher.addURI(AUTHORITY_NEW, PATH_USER_LOG_OUT, NEW_LOGIN_OUT);
        uriMatcher.addURI(AUTHORITY_NEW, HAS_LOGIN, HAS_LOGIN_VALUE);
        uriMatcher.addURI(AUTHORITY_NEW, PATH_GET_USER_INFO, NEW_GET_USERINFO_VALUE);
        uriMatcher.addURI(AUTHORITY_NEW, PATH_SAVE_USER_BIRTHDAY, BIRTHDAY_VALUE);
        uriMatcher.addURI(AUTHORITY_NEW, GET_COMM_TOOL_POINT, GET_COMM_TOOL_POINT_CODE);
        uriMatcher.addURI(AUTHORITY_NEW, SET_COMM_TOOL_POINT, SET_COMM_TOOL_POINT_CODE);
        PluginDataHelper.addRnMap("autohome://ownercenter/birthday", "content://ownercenter.userinfo/birthday");
        PluginDataHelper.addRnMap("autohome://user/getcommontoolpoint", "content://ownercenter.userinfo/getcommontoolpoint");
        PluginDataHelper.addRnMap("autohome://user/setcommontoolpoint", "content://ownercenter.userinfo/setcommontollpoint");
    }

    public UserInfoNewProvider() {
    }

    @Override
    public boolean onCreate() {
        // Requested at creation, so the migration is triggered before any disposer runs.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String result = "";
        switch (uriMatcher.match(uri)) {
            case NEW_LOGIN_OUT:
                result = new UserInfoDisposer().execute(NEW_LOGIN_OUT, uri);
                break;
            case HAS_LOGIN_VALUE:
                result = new UserInfoDisposer().execute(HAS_LOGIN_VALUE, uri);
                break;
            case NEW_GET_USERINFO_VALUE:
                result = new UserInfoDisposer().execute(NEW_GET_USERINFO_VALUE, uri);
                break;
            case BIRTHDAY_VALUE:
                result = new UserInfoDisposer().execute(BIRTHDAY_VALUE, uri);
                break;
            case GET_COMM_TOOL_POINT_CODE:
                result = new UserInfoDisposer().execute(GET_COMM_TOOL_POINT_CODE, uri);
                break;
            case SET_COMM_TOOL_POINT_CODE:
                result = new UserInfoDisposer().execute(SET_COMM_TOOL_POINT_CODE, uri);
                break;
            default:
                result = new DisposerResult(-1,"操作失败,请检查传入uri是否合法").format();
        }
        return result;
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
        // Returns -1 rather than a row count; requests are served only through getType.
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }
}
