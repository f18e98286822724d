/*
 * Exposes message operations to other components through getType rather than query. A caller
 * passes a content URI, the static UriMatcher maps its path to one of four type codes, and a new
 * MessageDisposer runs that code against the URI and returns its result string. Unmatched URIs get
 * a formatted failure DisposerResult with code -1. onCreate requests the owner database migration
 * to greenDAO before any request is served, and the standard CRUD methods return null or 0.
 */
package com.calbedor.main.me.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.main.me.provider.disposer.DisposerResult;
import com.calbedor.main.me.provider.disposer.MessageDisposer;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.mainlib.common.util.LogUtil;

public class MessageProvider extends ContentProvider{

    private static final String TAG = "MessageProvider";
    private static final String AUTHORITY = "com.calbedor.main.me.data.messages";
    /**
     * Bare authority URI with no path; passed to getType it matches no registered path and yields
     * the failure result.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Matches the querymessage path, so getType on this URI dispatches QUERY_MESSAGE_TYPE.
     */
    public static final Uri QUERY_CONTENT_URI = Uri.parse("content://" + AUTHORITY+"/querymessage");

    /**
     * Each type code is both the UriMatcher match code and the operation code handed to
     * MessageDisposer.execute.
     */
    public static final int INIT_MESSAGE_TYPE = 1;
    public static final int INSERT_MESSAGE_TYPE = 2;
    public static final int QUERY_MESSAGE_TYPE = 3;
    public static final int SEND_PRIVATE_LETTER_TYPE = 4;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY,"initmessage",INIT_MESSAGE_TYPE);
        uriMatcher.addURI(AUTHORITY,"insertmessage",INSERT_MESSAGE_TYPE);
        uriMatcher.addURI(AUTHORITY,"querymessage",QUERY_MESSAGE_TYPE);
        uriMatcher.addURI(AUTHORITY,"sendprivateletter",SEND_PRIVATE_LETTER_TYPE);
    }

    @Override
    public boolean onCreate() {
        // Runs when the provider is created, before getType can be called, so the migration is
        // requested ahead of any disposer access.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        LogUtil.d(TAG,"-----getType:"+uri);
        String result = "";
        int type = uriMatcher.match(uri);
        switch (type) {
            case INIT_MESSAGE_TYPE:
                result =  new MessageDisposer().execute(INIT_MESSAGE_TYPE, uri);
                break;
            case INSERT_MESSAGE_TYPE:
                result =  new MessageDisposer().execute(INSERT_MESSAGE_TYPE, uri);
                break;
            case QUERY_MESSAGE_TYPE:
                result =  new MessageDisposer().execute(QUERY_MESSAGE_TYPE, uri);
                break;
            case SEND_PRIVATE_LETTER_TYPE:
                result =  new MessageDisposer().execute(SEND_PRIVATE_LETTER_TYPE, uri);
                break;
            default:
                result =  new DisposerResult(-1,"操作失败,请检查传入uri是否合法").format();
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
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
