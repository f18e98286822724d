/*
 * Answers whether a favorite with the given typeid and contentid exists. It returns code 0 with an
 * isexist boolean in a JSON object whether or not the favorite is found. A bad or absent typeid
 * gives -2 and contentid gives -6.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesIsExistDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");

        int typeid;
        try {
            typeid = Integer.parseInt(typeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }

        int contentid;
        try {
            contentid = Integer.parseInt(contentId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-6, "contentid参数错误").format();
        }

        FavoriteDBManager db = FavoriteDBManager.getInstance();
        // The manager takes contentid first and typeid second, the reverse of the parsing order
        // above.
        boolean exist = db.isExistFavorite(contentid, typeid);

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isexist", exist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new DisposerResult(0, "查询成功", jsonObj).format();
    }

}
