// Stand-in for the other plug-ins' favorites and history providers (car, article, koubei, uchuang, club): keeps in memory what is inserted into it and answers through getType as they do.
package com.calbedor.framework.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PluginStoreProvider extends ContentProvider {
    /** The plug-ins' authorities that this app reads; the start registers one of these providers under each. */
    public static final String[] AUTHORITIES = {"com.calbedor.plugin.car.data.favorites", "com.calbedor.plugin.car.data.histories",
            "com.calbedor.plugin.article.data.favorites", "com.calbedor.plugin.article.data.histories",
            "com.calbedor.plugin.koubei.data.favorites", "com.calbedor.plugin.koubei.data.histories",
            "com.calbedor.plugin.uchuang.data.favorites", "com.calbedor.main.club.data.favorites", "com.calbedor.main.club.data.histories",
            "com.calbedor.main.koubei.data.roughdraft", "com.calbedor.plugin.price.data.roughdraft", "com.calbedor.main.club.data.roughdraft",
            "com.calbedor.plugin.tour.draftProvider", "com.calbedor.plugin.article.data.articledraft"};
    private final List<JSONObject> rows = new ArrayList<JSONObject>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The last path segment names the work: insert... adds the row (newest first, one per typeid and contentid),
     * delete... and update... with action 1 remove rows, get.../query... list them with "isexist". typeid 0 and a
     * delete's contentid 0 match all.
     */
    @Override
    public synchronized String getType(Uri uri) {
        String op = uri.getLastPathSegment(), typeid = uri.getQueryParameter("typeid"), contentid = uri.getQueryParameter("contentid");
        // drafts: add... and update... without an action put the row; draftid, topicid and replyfloor also pick rows
        boolean put = op.startsWith("insert") || op.startsWith("add") || op.startsWith("update") && uri.getQueryParameter("action") == null;
        boolean remove = put || op.startsWith("delete") || op.startsWith("update") && "1".equals(uri.getQueryParameter("action"));
        try {
            JSONArray list = new JSONArray();
            for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
                JSONObject row = it.next();
                if ((typeid == null || "0".equals(typeid) || typeid.equals(row.getString("typeid")))
                        && (contentid == null || "0".equals(contentid) && op.startsWith("delete") || contentid.equals(row.getString("contentid")))
                        && same(uri, row, "draftid") && same(uri, row, "topicid") && same(uri, row, "replyfloor")) {
                    if (remove) it.remove();
                    else list.put(row);
                }
            }
            if (put) {
                JSONObject row = new JSONObject().put("action", "0").put("issync", "0")
                        .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                for (String name : uri.getQueryParameterNames()) row.put(name, uri.getQueryParameter(name));
                if (!row.has("id") && row.has("draftid")) row.put("id", row.get("draftid"));
                rows.add(0, row);
            }
            JSONObject result = new JSONObject().put("list", list).put("isexist", list.length() > 0);
            for (Iterator<String> k = list.length() > 0 ? list.getJSONObject(0).keys() : null; k != null && k.hasNext(); ) {
                String name = k.next();
                result.put(name, list.getJSONObject(0).get(name)); // a one-row query (a reply draft) reads the row itself
            }
            return new JSONObject().put("returncode", 0).put("result", result).toString();
        } catch (Exception e) {
            return "{\"returncode\":-1}";
        }
    }

    private static boolean same(Uri uri, JSONObject row, String key) {
        String v = uri.getQueryParameter(key);
        return v == null || v.equals(row.optString(key));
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
