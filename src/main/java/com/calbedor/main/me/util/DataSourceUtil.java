/*
 * Static bridge between this module and the data endpoints of several plugins and modules,
 * covering favorites, browsing history, topic and reply drafts, a push-prompt counter and logout.
 * Each method builds a Uri from a fixed base plus an action segment and adds its arguments as
 * query parameters. The Uri goes to PluginDataHelper.getData, which answers with a JSON string.
 * Replies share one envelope: an integer returncode where 0 means success and, for queries, a
 * result object holding an isexist flag, a list array or named fields. Errors are caught inside
 * each method and turned into false, 0, null or an empty or partial list. The class keeps no
 * state, so calls need no particular order.
 */
package com.calbedor.main.me.util;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.mainlib.business.club.bean.ReplyCacheEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members and constants are declared, so the class is used without creating an
 * instance, and every call is an independent round trip through PluginDataHelper.
 */
public class DataSourceUtil {
    /**
     * Base addresses for favorites kept in plugins. Each method appends one path segment, such as
     * "/getfavoritesdata" or "/queryexist", to pick the operation. The main me-module favorites
     * and history paths are written inline in their methods rather than as constants here.
     */
    private static final String KOUBEI_BASE_URI = "content://com.calbedor.plugin.koubei.data.favorites";
    private static final String ARTICLE_BASE_URI = "content://com.calbedor.plugin.article.data.favorites";
    /**
     * Base for the push-prompt counter, used only by insertOpenPushCount and getOpenPushCount with
     * the "/setshowcount" and "/getshowcount" segments.
     */
    private static final String OPEN_PUSH_COUNT_URI = "content://com.calbedor.main.me.data.openpush";
    private static final String CAR_FAVORITE_BASE_URI = "content://com.calbedor.plugin.car.data.favorites";
    private static final String CLUB_FAVORITE_BASE_URI = "content://com.calbedor.main.club.data.favorites";
    /**
     * History bases for car and club. The car one is used only for inserts, while the club one
     * serves queryall, queryexist, insert, delete and deleteall.
     */
    private static final String CAR_HISTORY_BASE_URI= "content://com.calbedor.plugin.car.data.histories";
    private static final String CLUB_HISTORY_BASE_URI= "content://com.calbedor.main.club.data.histories";
    /**
     * Draft bases: price drafts use insert, queryall, queryexist, delete and deleteall. Tour
     * drafts use queryall, delete and deleteall. Club drafts also carry the reply-draft operations
     * (insertreplay, queryexistreplay, queryreplayinfo, updatereplay, deletereplay).
     */
    private static final String PRICE_BASE_URI = "content://com.calbedor.plugin.price.data.roughdraft";
    private static final String TOUR_BASE_URI = "content://com.calbedor.plugin.tour.draftProvider";
    private static final String CLUB_DRAFT_BASE_URI = "content://com.calbedor.main.club.data.roughdraft";
    /**
     * Favorites base for the UChuangJia plugin, read by getUChuangJiaFavoriteData and written by
     * the two UChuangJia update methods.
     */
    private static final String UCHUANGJIA_BASE_URI = "content://com.calbedor.plugin.uchuang.data.favorites";

    /**
     * JSON keys of the reply envelope. Only getFavoriteData reads them through these constants.
     * Every other method spells "result" and "returncode" as literals, so changing a constant here
     * affects that one method only.
     */
    public static final String RESULT= "result";
    public static final String RESULT_CODE= "returncode";
    /**
     * Success value of returncode. Any other value is treated as failure, and no method looks at
     * which non-zero code came back.
     */
    public static final int RESULT_OK= 0;
    /**
     * 获取所有储存数据
     *
     * @param typeid
     * @return
     */
    public static List<FavoritesDBEntity> getFavoriteData(int typeid) {
        // Builds, for typeid 3, a Uri whose last part is "/getfavoritesdata?typeid=3". The
        // provider is expected to filter by this type id.
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.favorites/getfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(typeid)).build();
        // getData returns the raw JSON envelope. An empty or null string means no answer and is
        // handled by the emptiness check below.
        String jsonStr= PluginDataHelper.getData(uri);
        // Preallocated so that an empty reply yields an empty list rather than null. Only a parse
        // or key failure turns the result into null.
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                // getInt throws when returncode is missing or not numeric. The catch below then
                // sets the list to null, so a malformed reply and an empty reply give different
                // results.
                int returncode= rootObject.getInt(RESULT_CODE);
                // A non-zero code, or a success code without a result object, leaves the list
                // empty. Callers cannot tell this apart from a provider that genuinely holds no
                // favorites.
                if(returncode == RESULT_OK && rootObject.has(RESULT)){
                    JSONObject resultObject= rootObject.getJSONObject(RESULT);
                    // The result object must carry a "list" array. If it is absent, getJSONArray
                    // throws and the whole call returns null, even though returncode said success.
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    // Each entry must supply all six keys with convertible types. One entry
                    // missing, say, "issync" aborts the loop and discards all entries gathered so
                    // far, because the list reference is replaced with null.
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setAction(metaObject.getInt("action"));
                        favoritesDBEntity.setIsSync(metaObject.getInt("issync"));
                        // The timestamp is kept as the provider's string form and is not parsed,
                        // so its format is whatever the provider stored.
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Three outcomes reach the caller: a filled list, an empty list (no reply, or
                // failure code), or null (malformed JSON or a missing key). Callers must check for
                // null before iterating.
                favoritesList= null;
            }
        }
        return favoritesList;
    }


    /**
     * 查收藏信息是否存在
     *
     * @param typeId
     * @param contentId
     * @return
     */
    public static boolean isFavoriteExist(int typeId, int contentId) {
        // Defaults to false so that any failure path, including an unparsable reply, reads as "not
        // a favorite".
        boolean isFavoriteExist= false;
        // Sends both keys, for example typeid=2&contentid=1234, to "/getfavoritesisexist". The
        // pair identifies one favorite record.
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.favorites/getfavoritesisexist").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        // Unlike most methods here, the reply is not checked for emptiness first. An empty or null
        // string makes construction throw, and the broad Exception catch returns false.
        try {
            JSONObject resultRootObject= new JSONObject(jsonStr);
            int returncode= resultRootObject.getInt("returncode");
            if(returncode== RESULT_OK && resultRootObject.has("result")){
                JSONObject resultObject= resultRootObject.getJSONObject("result");
                // getBoolean throws when "isexist" is missing or not a boolean. That is caught as
                // well, so the method reports false instead of failing.
                isFavoriteExist= resultObject.getBoolean("isexist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFavoriteExist;
    }

    /**
     * 插入收藏数据
     *
     * @param favoritesDBEntity
     * @return
     */
    public static boolean insertFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        // Starts false. Only an explicit returncode of 0 flips it, so an empty reply, bad JSON or
        // a non-zero code all report that the insert failed.
        boolean isInsertSuccess= false;
        // Copies every stored field of the entity into the query, in the order typeid, issync,
        // action, timestamp, contentid, content. The provider must read them by name, and numeric
        // fields are sent as their decimal strings.
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.favorites/insertfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIsSync())).appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).appendQueryParameter("content", favoritesDBEntity.getContent()).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                // Success is judged by returncode alone. Whatever result object the provider adds
                // is ignored, so nothing such as a new row id comes back to the caller.
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }

    /**
     * 更新收藏信息
     *
     * @param favoritesDBEntity
     * @return
     */
    public static boolean updateFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        // Writes to the "/updatefavoritessyncdata" action. The typeid and contentid pair selects
        // the record.
        boolean isUpdateSuccess= false;
        // Sends action, issync and timestamp as the new values. The content text is not sent, so
        // only these state fields can change through this call.
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.favorites/updatefavoritessyncdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIsSync())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr=PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }


    /**
     * 刪除收藏信息
     *
     * @param typeId
     * @param conteId
     * @return
     */
    public static boolean deleteFavoriteInfo(int typeId, String conteId) {
        // The content id arrives as a String here, unlike the int used by isFavoriteExist. It is
        // appended unchanged, so the caller controls its exact text.
        boolean isDeleteSuccess= false;
        // Uses the "/deletefavoritesdatabytype" action with a typeid and contentid pair. Success
        // again depends only on returncode 0.
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.favorites/deletefavoritesdatabytype").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", conteId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }

    /*****************************************************************
     *
     * 口碑收藏
     *
     ****************************************************************/
    public static List<FavoritesDBEntity> getKouBeiFavoriteData() {
        // Koubei favorites are always requested with the fixed type id 8. No type argument is
        // taken, so this reader cannot be pointed at another type.
        Uri uri = Uri.parse(KOUBEI_BASE_URI+"/getfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(8)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        // Same parsing as getFavoriteData: an empty reply gives an empty list and a parse or key
        // failure gives null.
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setAction(metaObject.getInt("action"));
                        favoritesDBEntity.setIsSync(metaObject.getInt("issync"));
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        // Treats a null list as zero entries so the cap below is skipped and null is returned
        // unchanged.
        int favoritesListCounts= favoritesList == null ? 0 : favoritesList.size();
        // Caps the result at 50 entries. For example, 73 parsed favorites come back as entries 0
        // to 49. Lists of 50 or fewer are returned as built.
        if(favoritesListCounts > 50){
            // subList returns a view backed by the parsed ArrayList, not a copy. Structural
            // changes to the original would affect it, but the original is not kept anywhere else.
            favoritesList = favoritesList.subList(0, 50);
        }
        return favoritesList;
    }

    /**
     * Same as the Koubei reader, including the null-on-error rule and the 50-entry cap, but
     * against the article favorites base and with a caller-supplied typeid.
     */
    public static List<FavoritesDBEntity> getArticleFavoriteData(int typeid) {
        Uri uri = Uri.parse(ARTICLE_BASE_URI+"/getfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(typeid)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setAction(metaObject.getInt("action"));
                        favoritesDBEntity.setIsSync(metaObject.getInt("issync"));
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        int favoritesListCounts= favoritesList == null ? 0 : favoritesList.size();
        if(favoritesListCounts > 50){
            favoritesList = favoritesList.subList(0, 50);
        }
        return favoritesList;
    }
    /**
     * Same parsing and 50-entry cap as the article reader, against the UChuangJia favorites base.
     */
    public static List<FavoritesDBEntity> getUChuangJiaFavoriteData(int typeid) {
        Uri uri = Uri.parse(UCHUANGJIA_BASE_URI+"/getfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(typeid)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setAction(metaObject.getInt("action"));
                        favoritesDBEntity.setIsSync(metaObject.getInt("issync"));
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        int favoritesListCounts= favoritesList == null ? 0 : favoritesList.size();
        if(favoritesListCounts > 50){
            favoritesList = favoritesList.subList(0, 50);
        }
        return favoritesList;
    }

    /**
     * Existence check for Koubei favorites with the fixed type id 8. Only contentId varies. An
     * empty reply, bad JSON or a non-zero code yields false.
     */
    public static boolean isKouBeiFavoriteExist(int contentId) {
        boolean isFavoriteExist= false;
        Uri uri = Uri.parse(KOUBEI_BASE_URI+"/getfavoritesisexist").buildUpon().appendQueryParameter("typeid", String.valueOf(8)).appendQueryParameter("contentid", String.valueOf(contentId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK && resultRootObject.has("result")){
                    JSONObject resultObject= resultRootObject.getJSONObject("result");
                    isFavoriteExist= resultObject.getBoolean("isexist");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isFavoriteExist;

    }

    /**
     * Takes the FavoriteDBEntity bean from the storage package, not FavoritesDBEntity, so the sync
     * flag comes from getIssync. The six fields are sent in the same order as insertFavoriteInfo.
     */
    public static boolean insertKouBeiFavoriteInfo(FavoriteDBEntity favoritesDBEntity) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(KOUBEI_BASE_URI+"/insertfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIssync())).appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).appendQueryParameter("content", favoritesDBEntity.getContent()).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Koubei update via "/updatefavoritessyncdata". Only action and timestamp are sent as new
     * values, with typeid and contentid as the key; no issync or content parameter is included.
     */
    public static boolean updateKouBeiFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(KOUBEI_BASE_URI+"/updatefavoritessyncdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }

    /**
     * Uses the article provider's "/updatefavoritessyncdata" action. updateArticleFavoriteInfo
     * below sends the same four parameters to "/updatefavoritesdata", so the path segment alone
     * decides which provider operation runs.
     */
    public static boolean updateSyncArticleFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(ARTICLE_BASE_URI+"/updatefavoritessyncdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }
    /**
     * UChuangJia counterpart of updateSyncArticleFavoriteInfo. The parameters are the same and
     * only the base address differs.
     */
    public static boolean updateSyncUChuangJiaFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(UCHUANGJIA_BASE_URI+"/updatefavoritessyncdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }


    /**
     * Sends to "/updatefavoritesdata" rather than the sync action. The query still carries only
     * action, timestamp, typeid and contentid.
     */
    public static boolean updateArticleFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(ARTICLE_BASE_URI+"/updatefavoritesdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }
    /**
     * UChuangJia counterpart of updateArticleFavoriteInfo, with the same four parameters and the
     * "/updatefavoritesdata" action.
     */
    public static boolean updateUChangJiaFavoriteInfo(FavoritesDBEntity favoritesDBEntity) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(UCHUANGJIA_BASE_URI+"/updatefavoritesdata").buildUpon().appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }

    /*****************************************************************
     *
     * 社区收藏
     *
     *****************************************************************/
    public static List<FavoritesDBEntity> getClubFavoriteData(int typeId) {
        // The club provider uses the "/queryall" segment instead of "/getfavoritesdata". The reply
        // is parsed the same way, with null on errors and a 50-entry cap.
        Uri uri = Uri.parse(CLUB_FAVORITE_BASE_URI+"/queryall").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setAction(metaObject.getInt("action"));
                        favoritesDBEntity.setIsSync(metaObject.getInt("issync"));
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        int favoritesListCounts= favoritesList == null ? 0 : favoritesList.size();
        if(favoritesListCounts > 50){
            favoritesList = favoritesList.subList(0, 50);
        }
        return favoritesList;
    }



    /**
     * Club existence check through "/queryexist". Any failure, including a missing "isexist" key,
     * leaves the result false.
     */
    public static boolean isClubFavoriteExist(int typeId, int contentId) {
        boolean isFavoriteExist= false;
        Uri uri = Uri.parse(CLUB_FAVORITE_BASE_URI+"/queryexist").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK && resultRootObject.has("result")){
                    JSONObject resultObject= resultRootObject.getJSONObject("result");
                    isFavoriteExist= resultObject.getBoolean("isexist");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isFavoriteExist;
    }

    /**
     * Club insert uses the plain "/insert" segment. It sends the same six fields of the storage
     * bean as the Koubei and car inserts.
     */
    public static boolean insertClubFavoriteInfo(FavoriteDBEntity favoritesDBEntity) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(CLUB_FAVORITE_BASE_URI+"/insert").buildUpon().appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId()))
                .appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIssync()))
                .appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction()))
                .appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp())
                .appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId()))
                .appendQueryParameter("content", favoritesDBEntity.getContent()).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Extra isupdate argument is passed through as a decimal string next to action, timestamp,
     * typeid and contentid. Its meaning is left to the club provider.
     */
    public static boolean updateClubFavoriteInfo(FavoritesDBEntity favoritesDBEntity,int isupdate) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(CLUB_FAVORITE_BASE_URI+"/updatesync").buildUpon().appendQueryParameter("action",
                String.valueOf(favoritesDBEntity.getAction())).appendQueryParameter("timestamp",
                favoritesDBEntity.getTimestamp()).appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).
                appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).
                appendQueryParameter("isupdate", String.valueOf(isupdate)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }



    /**
     * Car favorites insert. The Uri is built like insertKouBeiFavoriteInfo against the car base,
     * and success means returncode 0.
     */
    public static boolean insertCarFavoriteInfo(FavoriteDBEntity favoritesDBEntity) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(CAR_FAVORITE_BASE_URI+"/insertfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(favoritesDBEntity.getTypeId())).
                appendQueryParameter("issync", String.valueOf(favoritesDBEntity.getIssync())).
                appendQueryParameter("action", String.valueOf(favoritesDBEntity.getAction())).
                appendQueryParameter("timestamp", favoritesDBEntity.getTimestamp()).
                appendQueryParameter("contentid", String.valueOf(favoritesDBEntity.getContentId())).
                appendQueryParameter("content", favoritesDBEntity.getContent()).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }


    /**
     * History reader for the main me module that reuses FavoritesDBEntity. Only typeid, timestamp,
     * contentid and content are filled, so action and issync keep the entity's defaults.
     */
    public static List<FavoritesDBEntity> getHistoryData(int typeid) {
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.histories/gethistorydata").buildUpon().appendQueryParameter("typeid", String.valueOf(typeid)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            // No 50-entry cap is applied here, unlike the plugin favorites readers. An empty reply
            // gives an empty list and any exception gives null.
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        FavoritesDBEntity favoritesDBEntity= new FavoritesDBEntity();
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        favoritesDBEntity.setTypeId(metaObject.getInt("typeid"));
                        favoritesDBEntity.setTimestamp(metaObject.getString("timestamp"));
                        favoritesDBEntity.setContentId(metaObject.getInt("contentid"));
                        favoritesDBEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(favoritesDBEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        return favoritesList;
    }

    /**
     * Article history reader returning HistoriesDBEntity items. It logs the raw reply at verbose
     * level before parsing.
     */
    public static List<HistoriesDBEntity> getArticleHistoryData(int typeId) {
        Uri uri = Uri.parse("content://com.calbedor.plugin.article.data.histories/gethistorydata").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        LogUtil.v("dsu","dsu====jsonStr="+jsonStr);
        // An empty reply or failure code gives an empty list. Any exception while parsing replaces
        // it with null.
        List<HistoriesDBEntity> favoritesList = new ArrayList<HistoriesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        HistoriesDBEntity faeEntity= new HistoriesDBEntity();
                        faeEntity.setTypeId(metaObject.getInt("typeid"));
                        faeEntity.setTimestamp(metaObject.getString("timestamp"));
                        faeEntity.setContentId(metaObject.getInt("contentid"));
                        faeEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(faeEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        return favoritesList;
    }


    /**
     * Koubei history reader. It overloads getHistoryData with no argument and sends the fixed type
     * id 8. It returns an ArrayList and is not capped.
     */
    public static ArrayList<HistoriesDBEntity> getHistoryData() {
        Uri uri = Uri.parse("content://com.calbedor.plugin.koubei.data.histories/gethistorydata").buildUpon().appendQueryParameter("typeid", String.valueOf(8)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        ArrayList<HistoriesDBEntity> favoritesList = new ArrayList<HistoriesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        HistoriesDBEntity faeEntity= new HistoriesDBEntity();
                        faeEntity.setTypeId(metaObject.getInt("typeid"));
                        faeEntity.setTimestamp(metaObject.getString("timestamp"));
                        faeEntity.setContentId(metaObject.getInt("contentid"));
                        faeEntity.setContent(metaObject.getString("content"));
                        favoritesList.add(faeEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                favoritesList= null;
            }
        }
        return favoritesList;
    }


    /**
     * History existence check on the me-module histories provider. A typeid and contentid pair
     * identifies the entry, and every failure path returns false.
     */
    public static boolean isHistoryExist(int typeId, int contentId) {
        boolean isHistoryExist= false;
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.histories/gethistoryisexist").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    isHistoryExist= resultObject.getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isHistoryExist;
    }

    /**
     * Calls "/deleteclubdata" with no query parameters. buildUpon().build() leaves the parsed Uri
     * unchanged, so the provider decides which rows are removed.
     */
    public static boolean deleteHistoryData() {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.histories/deleteclubdata").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }

    /**
     * Deletes article history for one typeid via "/deletehistory". The two-argument overload below
     * hits the same path with an added contentid to target a single entry.
     */
    public static boolean deleteArticleHistoryData(int typeId) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.article.data.histories/deletehistory").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }

    /**
     * Same path as the one-argument version. The extra contentid parameter narrows the deletion to
     * one item, and success still depends only on returncode.
     */
    public static boolean deleteArticleHistoryData(int typeId, int contentid) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.article.data.histories/deletehistory").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentid)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Deletes Koubei history for the fixed type id 8. The String overloads below let the caller
     * supply the type instead.
     */
    public static boolean deleteKouBeiHistoryData() {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.koubei.data.histories/deletehistory").buildUpon().appendQueryParameter("typeid", String.valueOf(8)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * The id argument is sent as the typeid parameter, not as a content id.
     * deleteKouBeiHistoryData("8") builds the same query as the no-argument version.
     */
    public static boolean deleteKouBeiHistoryData(String id) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.koubei.data.histories/deletehistory").buildUpon().appendQueryParameter("typeid", id).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    public static boolean deleteKouBeiHistoryData(String id, String contentid) {
        boolean isDeleteSuccess= false;
        // Uses the separate "/deletehistorybycontentid" action. typeid comes from id and contentid
        // is passed as given, both as strings.
        Uri uri = Uri.parse("content://com.calbedor.plugin.koubei.data.histories/deletehistorybycontentid").buildUpon().appendQueryParameter("typeid", id).appendQueryParameter("contentid", contentid).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }


    /**
     * All three values are strings appended unchanged. The title is stored under the "content"
     * parameter name, matching the "content" field the history readers parse back.
     */
    public static boolean insertHistoryData(String typeid, String contentid, String title) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.histories/insert").buildUpon().appendQueryParameter("typeid", typeid).appendQueryParameter("contentid", contentid).appendQueryParameter("content", title).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }


    /**
     * Koubei history existence check. Unlike isKouBeiFavoriteExist, the type id is a parameter
     * here and is not fixed at 8.
     */
    public static boolean isKouBeiHistoryExist(int typeid, int contentid) {
        boolean isHistoryExist= false;
        Uri uri = Uri.parse("content://com.calbedor.plugin.koubei.data.histories/gethistoryisexist").buildUpon().appendQueryParameter("typeid", String.valueOf(typeid)).appendQueryParameter("contentid", String.valueOf(contentid)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    isHistoryExist= resultObject.getBoolean("isexist");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isHistoryExist;
    }

    /**
     * Koubei counterpart of insertHistoryData. It uses the same parameter names, and only
     * JSONException is caught.
     */
    public static boolean insertHistoryDataForKouBei(String typeid, String contentid, String title) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.plugin.koubei.data.histories/insert").buildUpon().appendQueryParameter("typeid", typeid).appendQueryParameter("contentid", contentid).appendQueryParameter("content", title).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }



    /**
     * Club history reader via "/queryall". It returns an ArrayList typed as List, which becomes
     * null on any exception and is not capped.
     */
    public static List<HistoriesDBEntity> getClubHistory(int typeId) {
        Uri uri= Uri.parse(CLUB_HISTORY_BASE_URI+"/queryall").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr=PluginDataHelper.getData(uri);
        ArrayList<HistoriesDBEntity> historyList = new ArrayList<HistoriesDBEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultObject= new JSONObject(jsonStr);
                int returncode= resultObject.getInt("returncode");
                if(returncode== RESULT_OK && resultObject.has("result")){
                    JSONObject metaObject= resultObject.getJSONObject("result");
                    JSONArray metaJSONArray= metaObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        JSONObject historyObject= metaJSONArray.getJSONObject(i);
                        HistoriesDBEntity historyEntity= new HistoriesDBEntity();
                        historyEntity.setTypeId(historyObject.getInt("typeid"));
                        historyEntity.setTimestamp(historyObject.getString("timestamp"));
                        historyEntity.setContentId(historyObject.getInt("contentid"));
                        historyEntity.setContent(historyObject.getString("content"));
                        historyList.add(historyEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                historyList= null;
            }
        }
        return historyList;
    }


    /**
     * Removes all club history rows of one type through "/deleteall". deleteClubHistoryByContentId
     * removes a single row through "/delete".
     */
    public static boolean deleteClubHistoryByTypeId(int typeId) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse(CLUB_HISTORY_BASE_URI+"/deleteall").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Sends both ids as decimal strings. For example, typeId 1 and contentId 99 give
     * "typeid=1&contentid=99" on the "/delete" action.
     */
    public static boolean deleteClubHistoryByContentId(int typeId,int contentId) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse(CLUB_HISTORY_BASE_URI+"/delete").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid",String.valueOf(contentId)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * The Uri is built first, but the provider is only queried when the application context
     * exists. Without one, the method returns false without calling getData.
     */
    public static boolean isClubHistoryExist(int typeId, int contentId) {
        boolean isHistoryExist= false;
        Uri uri = Uri.parse(CLUB_HISTORY_BASE_URI+"/queryexist").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).build();
        // Guards the data call with the shared application context. A null context skips all work
        // and leaves isHistoryExist false.
        if (AHBaseApplication.getContext() != null){
            String jsonStr= PluginDataHelper.getData(uri);
            if(!TextUtils.isEmpty(jsonStr)){
                try {
                    JSONObject resultObject= new JSONObject(jsonStr);
                    int returncode= resultObject.getInt("returncode");
                    if(returncode== RESULT_OK && resultObject.has("result")){
                        JSONObject metaObject= resultObject.getJSONObject("result");
                        isHistoryExist= metaObject.getBoolean("isexist");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return isHistoryExist;
    }


    /**
     * Club history insert. The title travels as the "content" parameter, and success is returncode
     * 0.
     */
    public static boolean insertClubHistory(int typeId, int contentId, String title) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(CLUB_HISTORY_BASE_URI+"/insert").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).appendQueryParameter("content", title).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Car history insert with the same three parameters as the club version. The car history base
     * is used only here.
     */
    public static boolean insertCarHistory(int typeId, int contentId, String title) {
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(CAR_HISTORY_BASE_URI+"/insert").buildUpon().appendQueryParameter("typeid", String.valueOf(typeId)).appendQueryParameter("contentid", String.valueOf(contentId)).appendQueryParameter("content", title).build();
        String jsonStr=PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject = new JSONObject(jsonStr);
                int returncode = resultRootObject.getInt("returncode");
                if (returncode == RESULT_OK) {
                    isInsertSuccess = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }
    //==============================================================================================
    //草稿箱
    //==============================================================================================
    public static boolean addTopic(String draftId, String bbstitle, String bbstype, String bbsid,
                                   String title, String content, String time, int type) {
        // Saves a new-topic draft on the me-module roughdraft provider via "/addtopic". All eight
        // values go out as query parameters, with type converted to its decimal string.
        boolean isSuccess= false;

        // The draft id keys the record. isExistOldData, updateTopic, deleteTopicNew and
        // getTopicNew all look it up by the same "draftid" parameter.
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/addtopic").buildUpon().appendQueryParameter("draftid", draftId).appendQueryParameter("bbstitle", bbstitle).appendQueryParameter("bbstype", bbstype).appendQueryParameter("bbsid", bbsid).appendQueryParameter("title", title).appendQueryParameter("content", content).appendQueryParameter("time", time).appendQueryParameter("type", String.valueOf(type)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject = new JSONObject(jsonStr);
                int returncode = rootObject.getInt("returncode");
                if (returncode == RESULT_OK) {
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Checks "/getisexist" for a draft id. The isexist flag is read straight from the result
     * object, and any error gives false.
     */
    public static boolean isExistOldData(String draftId) {
        boolean isSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/getisexist").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode == RESULT_OK && rootObject.has("result")){
                    isSuccess= rootObject.getJSONObject("result").getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Saves a reply draft via "/addtopicreply". The reply text is sent as "content", replyid as
     * "targetreplyid" and floor as a decimal string. The parameter order in the signature differs
     * from addTopic (bbstype before bbstitle).
     */
    public static boolean addTopicReply(String draftId, String topicId, String bbstype,
                                        String bbstitle, String bbsid, int floor, String reply,
                                        String time, int type, String replyid, String replyName) {
        boolean isSuccess= false;
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.roughdraft/addtopicreply").buildUpon().appendQueryParameter("draftid", draftId).appendQueryParameter("bbstitle", bbstitle).appendQueryParameter("bbstype", bbstype).appendQueryParameter("bbsid", bbsid).appendQueryParameter("content", reply).appendQueryParameter("time", time).appendQueryParameter("type", String.valueOf(type)).appendQueryParameter("topicid", topicId).appendQueryParameter("floor", String.valueOf(floor)).appendQueryParameter("targetreplyid", replyid).appendQueryParameter("replyname", replyName).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Replaces only the content of an existing draft, keyed by draftid. The other stored fields
     * are not sent and so cannot change through this call.
     */
    public static boolean updateTopic(String draftId, String content) {
        boolean isSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/updatetopic").buildUpon().appendQueryParameter("draftid", draftId).appendQueryParameter("content", content).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Deletes one roughdraft entry by draft id through "/deletebydraftid".
     */
    public static boolean deleteTopicNew(String draftId) {
        boolean isSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/deletebydraftid").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Reads a topic draft as a positional list: index 0 is bbsId, 1 is title and 2 is content.
     * Callers rely on this order, so reordering the adds below would break them.
     */
    public static List<String> getTopicNew(String draftId) {
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/gettopicnew").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        // An empty reply or failure code returns an empty list. An exception, such as a missing
        // key, returns null, so callers must check both before reading indexes.
        List<String> dataRef = new ArrayList<String>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject metaObject= rootObject.getJSONObject("result");

                    // The key is read as "bbsId" in camel case, unlike the lowercase "bbsid" used
                    // when drafts are written or listed elsewhere in this class.
                    String bbsId = metaObject.getString("bbsId");
                    dataRef.add(bbsId);
                    String titled = metaObject.getString("title");
                    dataRef.add(titled);

                    // Three entries are added only after all three getString calls succeed. A
                    // missing "content" therefore never yields a two-item list, because the
                    // exception nulls the list.
                    String content = metaObject.getString("content");
                    dataRef.add(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dataRef= null;
            }
        }
        return dataRef;
    }

    /**
     * Returns only the content text of a reply draft. Null covers every failure: empty reply,
     * non-zero code, missing result or missing key.
     */
    public static String getReplyInfoNew(String draftId) {
        Uri uri= Uri.parse("content://com.calbedor.main.me.data.roughdraft/getreplyinfonew").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        String dataRef= null;
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject metaObject= rootObject.getJSONObject("result");
                    dataRef = metaObject.getString("content");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataRef;
    }
    /*****************************************************************
     *
     * 口碑草稿
     *
     ****************************************************************/
    public static ArrayList<DraftsEntity> getAllKoubeiDraftData() {
        // Lists all Koubei drafts with no filter parameters.
        Uri uri= Uri.parse("content://com.calbedor.main.koubei.data.roughdraft/getalldata").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        // This list is never set to null. If an entry fails partway, the catch keeps the entries
        // parsed before it, so the caller can receive a partial list.
        ArrayList<DraftsEntity> draftsEntityArrayList= new ArrayList<DraftsEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        DraftsEntity draftsEntity= new DraftsEntity();
                        // 这里是从JSON数组中获取多个JSON对象
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        // optString and optInt never throw. A missing key becomes "" or 0, so a
                        // missing field alone cannot abort the list. Only a non-object list
                        // element or a broken envelope can.
                        draftsEntity.setTitle(metaObject.optString("title"));
                        draftsEntity.setContent(metaObject.optString("content"));
                        draftsEntity.setBbsTitle(metaObject.optString("bbstitle"));
                        draftsEntity.setBbsType(metaObject.optString("bbstype"));
                        draftsEntity.setBbsID(metaObject.optString("bbsid"));
                        draftsEntity.setTime(metaObject.optString("time"));
                        draftsEntity.setType(metaObject.optInt("type"));
                        draftsEntity.setTopicId(metaObject.optString("topicid"));
                        draftsEntity.setFloor(metaObject.optInt("floor"));
                        // The stored key "replyid" fills targetReplyId. The writer addTopicReply
                        // sends the same value under "targetreplyid", so the provider maps one
                        // name to the other.
                        draftsEntity.setTargetReplyId(metaObject.optString("replyid"));
                        draftsEntity.setReplyName(metaObject.optString("replyname"));
                        draftsEntity.setId(metaObject.optString("id"));
                        draftsEntity.setPicUrl(metaObject.optString("picurl"));
                        draftsEntityArrayList.add(draftsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return draftsEntityArrayList;
    }

    /**
     * Price drafts read through "/queryall" with the same lenient mapping as the Koubei list.
     * Failures leave an empty or partial list, never null.
     */
    public static ArrayList<DraftsEntity> getAllPriceDraftData() {
        Uri uri= Uri.parse(PRICE_BASE_URI+"/queryall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        ArrayList<DraftsEntity> draftsEntityArrayList= new ArrayList<DraftsEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        DraftsEntity draftsEntity= new DraftsEntity();
                        // 这里是从JSON数组中获取多个JSON对象
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        draftsEntity.setTitle(metaObject.optString("title"));
                        draftsEntity.setContent(metaObject.optString("content"));
                        draftsEntity.setBbsTitle(metaObject.optString("bbstitle"));
                        draftsEntity.setBbsType(metaObject.optString("bbstype"));
                        draftsEntity.setBbsID(metaObject.optString("bbsid"));
                        draftsEntity.setTime(metaObject.optString("time"));
                        draftsEntity.setType(metaObject.optInt("type"));
                        draftsEntity.setTopicId(metaObject.optString("topicid"));
                        draftsEntity.setFloor(metaObject.optInt("floor"));
                        draftsEntity.setTargetReplyId(metaObject.optString("replyid"));
                        draftsEntity.setReplyName(metaObject.optString("replyname"));
                        draftsEntity.setId(metaObject.optString("id"));
                        draftsEntity.setPicUrl(metaObject.optString("picurl"));
                        draftsEntityArrayList.add(draftsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return draftsEntityArrayList;
    }
    /**
     * Removes every price draft through "/deleteall". The Uri carries no parameters.
     */
    public static boolean deleteAllPriceDraftData() {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse(PRICE_BASE_URI+"/deleteall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Deletes one short-video draft from the article plugin's draft provider by draft id.
     */
    public static boolean deleteShortVideoDraftData(String draftId) {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.plugin.article.data.articledraft/deletebydraftid").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Deletes one Koubei draft by draft id through "/deletebydraftid". deleteAllKoubeiDraftData
     * clears them all.
     */
    public static boolean deleteKoubeiDraftData(String draftId) {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.koubei.data.roughdraft/deletebydraftid").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }


    /**
     * Clears all short-video drafts on the article draft provider through "/deleteall", with no
     * parameters.
     */
    public static boolean deleteAllShortVideoDraftData() {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.plugin.article.data.articledraft/deleteall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Clears all Koubei drafts through "/deleteall", with no parameters.
     */
    public static boolean deleteAllKoubeiDraftData() {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.koubei.data.roughdraft/deleteall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Adds a Koubei draft via "/addtopic". It sends the same eight parameters as addTopic against
     * the Koubei roughdraft address, and catches only JSONException.
     */
    public static boolean addKoubeiDraft(String draftid, String bbstitle, String bbstype,
                                         String bbsid, String title, String content, String time, int type) {
        boolean isSuccess= false;
        Uri uri= Uri.parse("content://com.calbedor.main.koubei.data.roughdraft/addtopic").buildUpon().appendQueryParameter("draftid", draftid).appendQueryParameter("bbstitle", bbstitle).appendQueryParameter("bbstype", bbstype).appendQueryParameter("bbsid", bbsid).appendQueryParameter("title", title).appendQueryParameter("content", content).appendQueryParameter("time", time).appendQueryParameter("type", String.valueOf(type)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }



    /**
     * Delegates to isExistDraft with the Koubei roughdraft address, so the request goes to
     * ".../roughdraft/queryexist?draftid=..." on that provider.
     */
    public static boolean isExisKoubeiDraft(String draftid) {
        return isExistDraft("content://com.calbedor.main.koubei.data.roughdraft", draftid);
    }

    /**
     * Adds a price draft via "/insert" with the same eight fields as addKoubeiDraft. Only the base
     * and action segment differ.
     */
    public static boolean addPriceDraft(String draftid, String bbstitle, String bbstype,
                                         String bbsid, String title, String content, String time, int type) {
        boolean issucess= false;
        Uri uri= Uri.parse(PRICE_BASE_URI+"/insert").buildUpon().appendQueryParameter("draftid", draftid).appendQueryParameter("bbstitle", bbstitle).appendQueryParameter("bbstype", bbstype).appendQueryParameter("bbsid", bbsid).appendQueryParameter("title", title).appendQueryParameter("content", content).appendQueryParameter("time", time).appendQueryParameter("type", String.valueOf(type)).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    issucess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return issucess;
    }

    /**
     * Delegates to isExistDraft with PRICE_BASE_URI, reusing its "/queryexist" request and
     * false-on-error handling.
     */
    public static boolean isExisPriceDraft(String draftid) {
        return isExistDraft(PRICE_BASE_URI, draftid);
    }

    /** Asks the draft provider at baseUri whether the draft exists. */
    private static boolean isExistDraft(String baseUri, String draftid) {
        boolean isSuccess= false;
        // Appends "/queryexist" to whatever base is given, so any provider passed in must support
        // that action and a "draftid" parameter.
        Uri uri= Uri.parse(baseUri+"/queryexist").buildUpon().appendQueryParameter("draftid", draftid).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    // Reads isexist straight from the nested result. A missing key or a
                    // non-boolean value throws, and the catch below turns that into false.
                    isSuccess= rootObject.getJSONObject("result").getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Deletes one price draft through "/delete", keyed by draftid.
     */
    public static boolean deletePriceById(String draftId) {
        boolean isSuccess= false;
        Uri uri= Uri.parse(PRICE_BASE_URI+"/delete").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Same request and handling as isExistDraft, written out against CLUB_DRAFT_BASE_URI instead
     * of calling the helper.
     */
    public static boolean isExisClubDraft(String draftid) {
        boolean isSuccess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/queryexist").buildUpon().appendQueryParameter("draftid", draftid).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    isSuccess= rootObject.getJSONObject("result").getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Lists club drafts through "/queryall". The mapping matches the other draft lists, with one
     * more field, the sync flag.
     */
    public static ArrayList<DraftsEntity> getAllClubDraftData() {
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/queryall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        ArrayList<DraftsEntity> draftsEntityArrayList= new ArrayList<DraftsEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        DraftsEntity draftsEntity= new DraftsEntity();
                        // 这里是从JSON数组中获取多个JSON对象
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        draftsEntity.setTitle(metaObject.optString("title"));
                        draftsEntity.setContent(metaObject.optString("content"));
                        draftsEntity.setBbsTitle(metaObject.optString("bbstitle"));
                        draftsEntity.setBbsType(metaObject.optString("bbstype"));
                        draftsEntity.setBbsID(metaObject.optString("bbsid"));
                        draftsEntity.setTime(metaObject.optString("time"));
                        draftsEntity.setType(metaObject.optInt("type"));
                        draftsEntity.setTopicId(metaObject.optString("topicid"));
                        draftsEntity.setFloor(metaObject.optInt("floor"));
                        draftsEntity.setTargetReplyId(metaObject.optString("replyid"));
                        draftsEntity.setReplyName(metaObject.optString("replyname"));
                        draftsEntity.setId(metaObject.optString("id"));
                        draftsEntity.setPicUrl(metaObject.optString("picurl"));
                        // The sync flag is read from the camel-case key "isSync" and written
                        // straight to a public field rather than through a setter. A missing key
                        // gives 0.
                        draftsEntity.isSync = metaObject.optInt("isSync");
                        draftsEntityArrayList.add(draftsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return draftsEntityArrayList;
    }
    /**
     * Clears all club drafts through "/deleteall".
     */
    public static boolean deleteAllClubDraftData() {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/deleteall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }

    /**
     * Adds a club draft with four location values beyond the common eight: location, lat, lon and
     * landmark, all passed as strings.
     */
    public static boolean addClubDraft(String draftid, String bbstitle, String bbstype, String bbsid,
                                    String title, String content, String time, int type,
                                    String location, String lat, String lon, String landmark) {
        boolean issucess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/insert").buildUpon().appendQueryParameter("draftid", draftid).appendQueryParameter("bbstitle", bbstitle).appendQueryParameter("bbstype", bbstype).appendQueryParameter("bbsid", bbsid).appendQueryParameter("title", title).appendQueryParameter("content", content).appendQueryParameter("time", time).appendQueryParameter("type", String.valueOf(type)).appendQueryParameter("location", location).appendQueryParameter("lat", lat).appendQueryParameter("lon", lon).appendQueryParameter("landmark", landmark).build();
        // Logs the draft id and content at error level each time a club draft is saved.
        LogUtil.e("DataSourceUtil","!!!!!!!!存入草新发帖的内容!!!!!!!!!!!!draftid--"+draftid+"!!!content--"+content);
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    issucess= true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return issucess;
    }


    /**
     * Deletes one club draft through "/delete" by draftid.
     */
    public static boolean deleteClubById(String draftId) {
        boolean isSuccess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/delete").buildUpon().appendQueryParameter("draftid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }
    /**
     * Saves a reply draft from a ReplyDraftDBEntity. topicId, replyFloor and isUploading are
     * stringified with String.valueOf, and content and selimg are passed as they are.
     */
    public static boolean insertReplayDraft(ReplyDraftDBEntity favoritesDBEntity) {
        boolean isInsertSuccess= false;
        // Topic id and reply floor together key a reply draft. The existence, state, update and
        // delete methods below all send the same "topicid" and "replyfloor" pair.
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/insertreplay").buildUpon().appendQueryParameter("topicid", String.valueOf(favoritesDBEntity.getTopicId())).appendQueryParameter("replyfloor", String.valueOf(favoritesDBEntity.getReplyFloor())).appendQueryParameter("content", favoritesDBEntity.getContent()).appendQueryParameter("selimg", favoritesDBEntity.getSelimg()).appendQueryParameter("isuploading", String.valueOf(favoritesDBEntity.getIsUploading())).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }

    /**
     * Existence check for a reply draft. The provider is queried before the context check, and a
     * null context only skips parsing, so the result is false.
     */
    public static boolean isExistReplayDraft(String topicId, String replyFloor) {
        boolean isFavoriteExist= false;
        Uri uri = Uri.parse(CLUB_DRAFT_BASE_URI+"/queryexistreplay").buildUpon().appendQueryParameter("topicid", topicId).appendQueryParameter("replyfloor", replyFloor).build();
        String jsonStr = PluginDataHelper.getData(uri);
        if(AHBaseApplication.getContext() != null && !TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK && resultRootObject.has("result")){
                    JSONObject resultObject= resultRootObject.getJSONObject("result");
                    isFavoriteExist= resultObject.getBoolean("isexist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isFavoriteExist;
    }

    /**
     * Returns a fixed three-slot array: [0] content, [1] selimg, [2] isuploading as a decimal
     * string. For example, result {content:"hi", selimg:"a.jpg", isuploading:1} gives
     * ["hi","a.jpg","1"].
     */
    public static String[] getClubReplayState(String topicId, String replyFloor) {
        // Starts as three nulls. Any failure returns the array with its slots still null, never a
        // null array, so callers should null-check each slot.
        String[] DataRef = new String[3];
        Uri uri = Uri.parse(CLUB_DRAFT_BASE_URI + "/queryreplayinfo").buildUpon().appendQueryParameter("topicid", topicId).appendQueryParameter("replyfloor", replyFloor).build();
        String jsonStr = PluginDataHelper.getData(uri);
        if (AHBaseApplication.getContext() != null && !TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject rootObject = new JSONObject(jsonStr);
                int returncode = rootObject.getInt("returncode");
                // Success is checked without has("result"). A success reply missing it throws in
                // getJSONObject and is caught, leaving the slots null.
                if (returncode == RESULT_OK) {
                    JSONObject metaObject = rootObject.getJSONObject("result");
                    String content = metaObject.getString("content");
                    DataRef[0] = content;
                    String selimg = metaObject.getString("selimg");
                    DataRef[1] = selimg;
                    // The slots are filled one by one. If "isuploading" is missing, slots 0 and 1
                    // are already set while slot 2 stays null.
                    int isuploading = metaObject.getInt("isuploading");
                    DataRef[2] = String.valueOf(isuploading);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DataRef;
    }
    /**
     * Deletes the reply draft matching the topicid and replyfloor pair through "/deletereplay".
     */
    public static boolean deleteClubReplayByTopic(String topicId, String replyFloor) {
        boolean isDeleteSuccess= false;
        Uri uri = Uri.parse(CLUB_DRAFT_BASE_URI+"/deletereplay").buildUpon().appendQueryParameter("topicid", topicId).appendQueryParameter("replyfloor", replyFloor).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    /**
     * Only the reply text comes from the ReplyCacheEntity. Topic id, floor, image and upload flag
     * are taken from the separate string arguments, so the caller must pass them explicitly.
     */
    public static boolean updateReplayDraft(ReplyCacheEntity favoritesDBEntity, String topicId, String replyFloor, String selfimg, String isuploading) {
        boolean isUpdateSuccess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/updatereplay").buildUpon().appendQueryParameter("topicid", topicId).appendQueryParameter("replyfloor", replyFloor).appendQueryParameter("content", favoritesDBEntity.getReplyContent()).appendQueryParameter("selimg", selfimg).appendQueryParameter("isuploading", isuploading).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isUpdateSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isUpdateSuccess;
    }
    //插入回复草稿
    public static boolean insertReplayDraft(String topicid,String replyfloor,String reply,String selimg,String isuploading) {
        // String-based overload of insertReplayDraft. It builds the same "/insertreplay" query
        // from caller-formatted strings instead of reading an entity.
        boolean isInsertSuccess= false;
        Uri uri= Uri.parse(CLUB_DRAFT_BASE_URI+"/insertreplay").buildUpon().appendQueryParameter("topicid",topicid ).appendQueryParameter("replyfloor", replyfloor).appendQueryParameter("content", reply).appendQueryParameter("selimg", selimg).appendQueryParameter("isuploading", isuploading).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject resultRootObject= new JSONObject(jsonStr);
                int returncode= resultRootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isInsertSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInsertSuccess;
    }
    /**
     * Reads tour drafts, whose records use favorites-style keys. It logs the raw reply at verbose
     * level.
     */
    public static ArrayList<DraftsEntity> getAllTravelDraftData() {
        Uri uri= Uri.parse(TOUR_BASE_URI+"/queryall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        ArrayList<DraftsEntity> draftsEntityArrayList= new ArrayList<DraftsEntity>();
        LogUtil.v("dsu","==dsu==getAlltravelDraftData===jsonStr="+jsonStr);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        DraftsEntity draftsEntity= new DraftsEntity();
                        // 这里是从JSON数组中获取多个JSON对象
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        draftsEntity.setTitle(metaObject.optString("title"));
                        // Maps timestamp to time and typeid to type. contentid fills both the
                        // string id and the int contentid, so a provider value of 42 becomes id
                        // "42" and contentid 42.
                        draftsEntity.setTime(metaObject.optString("timestamp"));
                        draftsEntity.setType(metaObject.optInt("typeid"));
                        draftsEntity.setId(metaObject.optString("contentid"));
                        draftsEntity.setContentid(metaObject.optInt("contentid"));
                        draftsEntityArrayList.add(draftsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return draftsEntityArrayList;
    }

    /**
     * Lists short-video drafts with the common draft mapping plus a "scheme" string. Errors leave
     * an empty or partial list.
     */
    public static ArrayList<DraftsEntity> getShortVideoDraftData() {
        Uri uri= Uri.parse("content://com.calbedor.plugin.article.data.articledraft/getdraftsdata").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        ArrayList<DraftsEntity> draftsEntityArrayList= new ArrayList<DraftsEntity>();
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK && rootObject.has("result")){
                    JSONObject resultObject= rootObject.getJSONObject("result");
                    JSONArray metaJSONArray= resultObject.getJSONArray("list");
                    for(int i=0; i< metaJSONArray.length(); i++){
                        DraftsEntity draftsEntity= new DraftsEntity();
                        // 这里是从JSON数组中获取多个JSON对象
                        JSONObject metaObject= metaJSONArray.getJSONObject(i);
                        draftsEntity.setTitle(metaObject.optString("title"));
                        draftsEntity.setContent(metaObject.optString("content"));
                        draftsEntity.setBbsTitle(metaObject.optString("bbstitle"));
                        draftsEntity.setBbsType(metaObject.optString("bbstype"));
                        draftsEntity.setBbsID(metaObject.optString("bbsid"));
                        draftsEntity.setTime(metaObject.optString("time"));
                        draftsEntity.setType(metaObject.optInt("type"));
                        draftsEntity.setTopicId(metaObject.optString("topicid"));
                        draftsEntity.setFloor(metaObject.optInt("floor"));
                        draftsEntity.setTargetReplyId(metaObject.optString("replyid"));
                        draftsEntity.setReplyName(metaObject.optString("replyname"));
                        draftsEntity.setId(metaObject.optString("id"));
                        draftsEntity.setPicUrl(metaObject.optString("picurl"));
                        draftsEntity.setScheme(metaObject.optString("scheme"));
                        draftsEntityArrayList.add(draftsEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return draftsEntityArrayList;
    }

    public static boolean deleteTourById(String draftId) {
        boolean isSuccess= false;
        // Although the argument is called draftId, it is sent as the "contentid" parameter. That
        // matches the id that getAllTravelDraftData copies from contentid.
        Uri uri= Uri.parse(TOUR_BASE_URI+"/delete").buildUpon().appendQueryParameter("contentid", draftId).build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Clears all tour drafts through "/deleteall".
     */
    public static boolean deleteAllTourDraftData() {
        boolean isDeleteSuccess= false;
        Uri uri= Uri.parse(TOUR_BASE_URI+"/deleteall").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isDeleteSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDeleteSuccess;
    }
    public static boolean insertOpenPushCount() {
        boolean isSuccess= false;
        // Calls "/setshowcount" with no parameters. How the stored count changes is up to the
        // provider, and this method only reports whether returncode was 0.
        Uri uri= Uri.parse(OPEN_PUSH_COUNT_URI+"/setshowcount").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    public static int getOpenPushCount() {
        // Zero is returned for any failure, so callers cannot tell a failed read from a real count
        // of zero.
        int count= 0;
        Uri uri= Uri.parse(OPEN_PUSH_COUNT_URI+"/getshowcount").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    // optInt yields 0 when "showcount" is absent. getJSONObject still throws when
                    // "result" itself is missing, and the catch also leaves 0.
                    count= rootObject.getJSONObject("result").optInt("showcount");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    public static boolean clearLoginStatus() {
        boolean isSuccess= false;
        // Uses a custom scheme with a host and path instead of a content address, yet goes through
        // the same PluginDataHelper call and envelope check.
        Uri uri= Uri.parse("autohome://ownercenter/userlogout").buildUpon().build();
        String jsonStr= PluginDataHelper.getData(uri);
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject rootObject= new JSONObject(jsonStr);
                int returncode= rootObject.getInt("returncode");
                if(returncode== RESULT_OK){
                    isSuccess= true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }
}
