/*
 * Reads and deletes car-series browsing history and favorites by building content URIs and passing
 * them to PluginDataHelper.getData, which answers with a JSON string. Each method checks
 * "returncode"; the read methods then map "result.list" into entity objects. Reads return an empty
 * list when there is no response or the code is not OK, and null when parsing throws. Deletes
 * return true only when the code is OK.
 */
package com.calbedor.main.me.util;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过ContentProvider的方式操作车系历史和收藏
 */
public class CarProviderUtils {
    /** 历史车系 **/
    public static final String AUTHORITY_HISTORY = "com.calbedor.plugin.car.data.histories";

    /** 收藏 **/
    public static final String AUTHORITY_FAVORITES = "com.calbedor.plugin.car.data.favorites";

    /**
     * JSON keys shared by every response: "returncode" holds the status and "result" wraps an
     * object whose "list" array carries the records.
     */
    public static final String RESULT = "result";
    public static final String RESULT_CODE = "returncode";

    /**
     * Only a returncode of 0 counts as success; any other value is treated as failure.
     */
    public static final int RESULT_OK = 0;

    /** 获取最近浏览车系数据 **/
    public static List<HistoriesDBEntity> getHistoryData(int typeId) {
        Uri uri = Uri.parse("content://" + AUTHORITY_HISTORY + "/gethistorydata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<HistoriesDBEntity> historiesList = new ArrayList<>();
        // A null or empty response skips parsing and returns the empty list, so callers cannot
        // tell "no response" from "no records".
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                int code = root.getInt(RESULT_CODE);
                // A non-zero code or a missing "result" also leaves the list empty rather than
                // null.
                if (code == RESULT_OK && root.has(RESULT)) {
                    JSONArray metaArray = root.getJSONObject(RESULT).getJSONArray("list");
                    for (int i = 0; i < metaArray.length(); i++) {
                        HistoriesDBEntity historiesDBEntity = new HistoriesDBEntity();
                        JSONObject obj = metaArray.getJSONObject(i);
                        // All four keys are required; a missing key throws into the catch below,
                        // and the whole result becomes null.
                        historiesDBEntity.setTypeId(obj.getInt("typeid"));
                        historiesDBEntity.setTimestamp(obj.getString("timestamp"));
                        historiesDBEntity.setContentId(obj.getInt("contentid"));
                        historiesDBEntity.setContent(obj.getString("content"));
                        historiesList.add(historiesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Entries parsed before the failure are discarded, so callers must null-check
                // instead of expecting a partial list.
                historiesList = null;
            }
        }
        return historiesList;
    }

    /** 删除最近浏览车系数据 **/
    public static boolean deleteHistoryForId(int contentid, int typeid) {
        boolean flag = false;
        // For contentid 12 and typeid 3 this yields .../deletehistory?typeid=3&contentid=12.
        Uri uri = Uri.parse("content://" + AUTHORITY_HISTORY + "/deletehistory").buildUpon()
                .appendQueryParameter("typeid", typeid + "").appendQueryParameter("contentid", contentid + "").build();
        String jsonStr = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                int code = root.getInt(RESULT_CODE);
                // With no response, a non-zero code or a parse error, flag stays false.
                if (code == RESULT_OK) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /** 获取收藏数据 **/
    public static List<FavoritesDBEntity> getFavoriteData(int typeId) {
        Uri uri = Uri.parse("content://" + AUTHORITY_FAVORITES + "/getfavoritesdata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr = PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                int code = root.getInt(RESULT_CODE);
                // Same rules as the history read; each favorites record also requires "action" and
                // "issync".
                if (code == RESULT_OK && root.has(RESULT)) {
                    JSONArray metaArray = root.getJSONObject(RESULT).getJSONArray("list");
                    for (int i = 0; i < metaArray.length(); i++) {
                        FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
                        JSONObject obj = metaArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(obj.getInt("typeid"));
                        favoritesDBEntity.setAction(obj.getInt("action"));
                        favoritesDBEntity.setIsSync(obj.getInt("issync"));
                        favoritesDBEntity.setTimestamp(obj.getString("timestamp"));
                        favoritesDBEntity.setContentId(obj.getInt("contentid"));
                        favoritesDBEntity.setContent(obj.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // As with history, any parse failure returns null and drops the records already
                // read.
                favoritesList = null;
            }
        }
        return favoritesList;
    }

    /** 删除收藏数据 **/
    public static boolean deleteFavoriteForId(int contentid, int typeid) {
        boolean flag = false;
        // Uses the favorites authority with the same typeid and contentid query parameters as the
        // history delete.
        Uri uri = Uri.parse("content://" + AUTHORITY_FAVORITES + "/deletefavorites").buildUpon()
                .appendQueryParameter("typeid", typeid + "").appendQueryParameter("contentid", contentid + "").build();
        String jsonStr = PluginDataHelper.getData(uri);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);
                int code = root.getInt(RESULT_CODE);
                if (code == RESULT_OK) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
}
