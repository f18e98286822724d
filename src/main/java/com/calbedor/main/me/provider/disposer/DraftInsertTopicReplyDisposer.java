/*
 * Saves a new-topic-reply draft from URI query parameters and passes the parsed values to the
 * draft manager's add call. The parameters are validated one at a time with early returns, so the
 * first failing check decides the -2 message. A manager result of 0 becomes code 0; any other
 * value becomes -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class DraftInsertTopicReplyDisposer extends AbsDisposer {
    @Override
    public String execute(Uri uri) {
        String topicid = uri.getQueryParameter("topicid");
        String replyfloor = uri.getQueryParameter("replyfloor");
        String content = uri.getQueryParameter("content");
        String selimg = uri.getQueryParameter("selimg");
        String isuploading = uri.getQueryParameter("isuploading");
        if (TextUtils.isEmpty(topicid)) {
            return new DisposerResult(-2, "topicid参数错误").format();
        }

        int _topicid = Integer.valueOf(topicid);
        if (TextUtils.isEmpty(replyfloor)) {
            return new DisposerResult(-2, "replyfloor参数错误").format();
        }
        int _replyfloor = Integer.valueOf(replyfloor);
        // At least one of content and selimg must be non-empty. The other may be null or empty and
        // is passed through unchanged, so content "hi" with no selimg is accepted.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(selimg)) {
            return new DisposerResult(-2, "content selimg不能同时为空").format();
        }
        String _content = content;
        String _selimg = selimg;
        if (TextUtils.isEmpty(isuploading)) {
            return new DisposerResult(-2, "isuploading参数错误").format();
        }
        int _isuploading = Integer.valueOf(isuploading);
        int ret = RoughDraftDBManager.getInstance().addNewTopicReply(_topicid, _replyfloor, _content, _selimg, _isuploading);
        String s = ret == 0 ? new DisposerResult(0, "操作成功").format() : new DisposerResult(-1, "操作失败").format();
        return s;
    }
}
