/*
 * Removes one favorite matching typeid and contentid from the favorites database. On success, it
 * asks the favorites servant to sync using the handler supplied at construction. Codes are 0 on
 * success, -1 on a failed delete, -2 for a bad typeid and -6 for a bad contentid.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.me.servant.FavoritiesServantManager;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

public class FavoritesDeleteDisposer extends AbsDisposer {
    /**
     * Handler passed to each sync request this disposer triggers.
     */
    private Handler mHandler;

    public FavoritesDeleteDisposer(Handler handler) {
        this.mHandler = handler;
    }


    @Override
    public String execute(Uri uri) {
        String typeId = uri.getQueryParameter("typeid");
        String contentId = uri.getQueryParameter("contentid");

        int typeid;
        try {
            // parseInt throws NumberFormatException for null, empty or non-numeric text, so an
            // absent parameter also lands in this catch.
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
        int result = FavoriteDBManager.getInstance().delete(typeid, contentid);
        String s;
        if (result == 0) {
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            s = new DisposerResult(0, "删除成功", null).format();
        } else {
            s = new DisposerResult(-1, "删除失败", null).format();
        }
        return s;
    }
}
