/*
 * Lists every favorite of one type, reading them from the favorites database by the parsed typeid
 * and returning them as JSON objects in a list array. A bad or absent typeid returns -2, an empty
 * result returns -1 with an empty JSON object, and a non-empty result returns 0 with the object
 * holding list.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesQueryDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        int typeid;
        String queryParameter = uri.getQueryParameter("typeid");
        try {
            typeid = Integer.parseInt(queryParameter);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        FavoriteDBManager db = FavoriteDBManager.getInstance();
        List<FavoriteDBEntity> favoritesList = db.displayFavoritesData(typeid);
        JSONArray jsonArray = new JSONArray();
        JSONObject resultList = new JSONObject();
        try {
            JSONObject jsonObj;
            for (FavoriteDBEntity item : favoritesList) {
                jsonObj = new JSONObject();
                // typeid comes from the request rather than the entity, and action is written as 0
                // for every row regardless of what is stored.
                jsonObj.put("typeid", typeid);
                jsonObj.put("action", 0);
                jsonObj.put("issync", item.getIssync());
                jsonObj.put("timestamp", item.getTimestamp());
                jsonObj.put("contentid", item.getContentId());
                jsonObj.put("content", item.getContent());
                jsonArray.put(jsonObj);
            }
            if (jsonArray.length() > 0) {
                resultList.put("list", jsonArray);
            } else {
                return new DisposerResult(-1, "暂无收藏数据", resultList).format();
            }
        } catch (JSONException e) {
            // On a JSON exception the loop stops and the error is logged. Code 0 is then returned
            // with the object as built so far, which may lack list.
            e.printStackTrace();
        }
        return new DisposerResult(0, "", resultList).format();
    }
}
