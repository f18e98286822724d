/*
 * Builds a favorite entity from six URI query parameters and inserts it into the favorites
 * database. After a successful insert, it triggers a sync request through the constructor's
 * handler. Each parameter is checked in order with an early return, so the first bad one decides
 * the code: -2 typeid, -3 issync, -4 action, -5 timestamp, -6 contentid, -5 content.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.me.servant.FavoritiesServantManager;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

public class FavoritesInsertDisposer extends AbsDisposer {
    /**
     * Handler given to the servant's sync request and held for the life of the disposer.
     */
    private Handler mHandler;

    public FavoritesInsertDisposer(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public String execute(Uri uri) {
        String typeid = uri.getQueryParameter("typeid");
        String issync = uri.getQueryParameter("issync");
        String action = uri.getQueryParameter("action");
        String timestamp = uri.getQueryParameter("timestamp");
        String contentid = uri.getQueryParameter("contentid");
        String content = uri.getQueryParameter("content");

        int _typeid;
        try {
            // An absent parameter yields null, which parseInt rejects with NumberFormatException,
            // so absent and non-numeric values share one error code.
            _typeid = Integer.parseInt(typeid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-2, "typeid参数错误").format();
        }
        int _isSync;
        try {
            _isSync = Integer.parseInt(issync);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-3, "issync参数错误").format();
        }
        int _action;
        try {
            _action = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-4, "action参数错误").format();
        }
        String _timestamp;
        // timestamp is kept as a string and only null is rejected, so an empty value such as
        // timestamp= passes.
        if (timestamp == null) {
            return new DisposerResult(-5, "timestamp参数错误").format();
        } else {
            _timestamp = timestamp;
        }
        int _contentid;
        try {
            _contentid = Integer.parseInt(contentid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new DisposerResult(-6, "contentid参数错误").format();
        }
        String _content;
        // content is checked the same way as timestamp: only absence fails, and an empty value is
        // accepted.
        if (content == null) {
            return new DisposerResult(-5, "content参数错误").format();
        } else {
            _content = content;
        }
        FavoriteDBEntity fadbEntity = new FavoriteDBEntity();
        fadbEntity.setTypeId(_typeid);
        fadbEntity.setIssync(_isSync);
        fadbEntity.setAction(_action);
        fadbEntity.setTimestamp(_timestamp);
        fadbEntity.setContentId(_contentid);
        fadbEntity.setContent(_content);
        int rowId = FavoriteDBManager.getInstance().insert(fadbEntity);
        String s;
        // A return of 0 from insert is treated as success. Any other value skips the sync request
        // and returns -1.
        if (rowId == 0) {
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            s = new DisposerResult(0, "插入成功").format();
        } else {
            s = new DisposerResult(-1, "插入失败").format();
        }
        return s;
    }
}
