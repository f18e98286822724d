/*
 * Updates a favorite's action and timestamp, keyed by typeid and contentid. When the update
 * returns 0, it requests a favorites sync through the constructor's handler. Validation returns
 * early in the order typeid (-5), contentid (-6), action (-3), timestamp (-4), and a non-zero
 * update result gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.me.servant.FavoritiesServantManager;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

public class FavoritesUpdateSyncDisposer extends AbsDisposer {

	private Handler mHandler;
	public FavoritesUpdateSyncDisposer(Handler handler) {
		mHandler = handler;
	}

	@Override
	public String execute(Uri uri) {
		String typeId = uri.getQueryParameter("typeid");
		String contentId = uri.getQueryParameter("contentid");
		String action = uri.getQueryParameter("action");
		String timestamp = uri.getQueryParameter("timestamp");

		int typeid;
		try {
			typeid = Integer.parseInt(typeId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
            return new DisposerResult(-5, "typeid参数错误").format();
		}
		int contentid;
		try {
			contentid = Integer.parseInt(contentId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
            return new DisposerResult(-6, "contentid参数错误").format();
		}
		int _action;
		try {
			_action = Integer.parseInt(action);
		} catch (NumberFormatException e) {
			e.printStackTrace();
            return new DisposerResult(-3, "issync参数错误").format();
		}
		String _timestamp;
		if (timestamp == null) {
            return new DisposerResult(-4, "timestamp参数错误").format();
		} else {
			_timestamp = timestamp;
		}
		FavoriteDBManager db = FavoriteDBManager.getInstance();
		// The entity carries only the key and the two changed fields; issync and content are left
		// unset, and how updateSyncData treats them is decided in the manager.
		FavoriteDBEntity faDbEntity = new FavoriteDBEntity();
		faDbEntity.setTypeId(typeid);
		faDbEntity.setContentId(contentid);
		faDbEntity.setAction(_action);
		faDbEntity.setTimestamp(_timestamp);
		int rowId = db.updateSyncData(faDbEntity);
		String s;
		// The sync request runs only after a successful update, so a failed update never triggers
		// one.
		if(rowId == 0)
		{
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            s = new DisposerResult(0, "更新成功").format();
		}else{
            s = new DisposerResult(-1, "更新失败").format();
		}
		return s;
	}
}
