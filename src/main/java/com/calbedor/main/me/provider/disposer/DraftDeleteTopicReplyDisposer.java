/*
 * Deletes one new-topic-reply draft identified by the topicid and replyfloor query parameters. The
 * formatted result has code 0 on success, -1 when the manager reports failure, and -2 when a
 * parameter is empty.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class DraftDeleteTopicReplyDisposer extends AbsDisposer {
	 
	@Override
	public String execute(Uri uri) {
		String topicid = uri.getQueryParameter("topicid");
		String replyfloor = uri.getQueryParameter("replyfloor");
		String s;
		// The checks are nested, so a request lacking both parameters reports only the topicid
		// error.
		if(!TextUtils.isEmpty(topicid)) {
			int _topicid = Integer.valueOf(topicid);
			if(!TextUtils.isEmpty(replyfloor)) {
				int _replyfloor = Integer.valueOf(replyfloor);
				boolean ret = RoughDraftDBManager.getInstance().delNewReplyTopic(_topicid, _replyfloor);
				s = ret ? new DisposerResult(0, "删除成功", null).format() : new DisposerResult(-1, "删除失败", null).format();
			} else {
				s = new DisposerResult(-2, "replyfloor参数错误").format();
			}
		} else {
			s = new DisposerResult(-2, "topicid参数错误").format();
		}
        return s;
	}
}
