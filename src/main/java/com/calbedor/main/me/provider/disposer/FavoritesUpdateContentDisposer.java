/*
 * Replaces the content of the favorite matched by typeid and contentid. When the update returns 0,
 * it sends a favorites sync request through the handler given at construction. Codes are -2 for a
 * bad typeid, -3 for a bad contentid, -4 for absent content and -1 for a failed update.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.os.Handler;

import com.calbedor.main.me.servant.FavoritiesServantManager;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;

public class FavoritesUpdateContentDisposer extends AbsDisposer {

	private Handler mHandler;
	public FavoritesUpdateContentDisposer(Handler handler) {
		mHandler = handler;
	}

	@Override
	public String execute(Uri uri) {
		String typeId = uri.getQueryParameter("typeid");
		String contentId = uri.getQueryParameter("contentid");
		String content = uri.getQueryParameter("content");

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
            return new DisposerResult(-3, "contentid参数错误").format();
		}
		String _content;
		// Only an absent content parameter fails; an empty string is accepted and written as the
		// new content.
		if (content == null) {
            return new DisposerResult(-4, "content参数错误").format();
		} else {
			_content = content;
		}
		// Arguments go in the order content, typeid, contentid, unlike the parsing order above.
		int rowId = FavoriteDBManager.getInstance().updateContent(_content, typeid, contentid);
		String s;
		if(rowId == 0)
		{
            FavoritiesServantManager.getInstance().syncFavoritesRequest(mHandler);
            s = new DisposerResult(0, "更新收藏成功").format();
		} else {
            s = new DisposerResult(-1, "更新收藏失败").format();
		}
		return s;
	}
}
