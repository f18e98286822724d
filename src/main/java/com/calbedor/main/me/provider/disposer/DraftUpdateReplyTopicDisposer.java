/*
 * Overwrites an existing new-topic-reply draft, identified by topicid and replyfloor, with the
 * content, selimg and isuploading values from URI query parameters. Validation runs in the order
 * topicid, replyfloor, the content/selimg pair, then isuploading, and each failure gives a -2
 * result. An update result of 0 becomes code 0; any other value becomes -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class DraftUpdateReplyTopicDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String topicid = uri.getQueryParameter("topicid");
        String replyfloor = uri.getQueryParameter("replyfloor");
        String content = uri.getQueryParameter("content");
        String selimg = uri.getQueryParameter("selimg");
        String isuploading = uri.getQueryParameter("isuploading");
        String s;
        if(!TextUtils.isEmpty(topicid)) {
            int _topicid = Integer.valueOf(topicid);
            if(!TextUtils.isEmpty(replyfloor)) {
                int _replyfloor = Integer.valueOf(replyfloor);
                // This check returns directly instead of assigning s, so it ends the method before
                // isuploading is examined. For example, empty content and selimg with no
                // isuploading reports the content/selimg message.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(selimg)) {
                    return new DisposerResult(-2, "content selimg不能同时为空").format();
                }
                String _content = content;
                String _selimg = selimg;
                if (!TextUtils.isEmpty(isuploading)) {
                    int _isuploading = Integer.valueOf(isuploading);
                    int ret = RoughDraftDBManager.getInstance().updateNewReplyTopic(_topicid, _replyfloor, _content, _selimg, _isuploading);
                    s = ret == 0 ? new DisposerResult(0, "操作成功").format() : new DisposerResult(-1, "操作失败").format();
                } else {
                    s = new DisposerResult(-2, "isuploading参数错误").format();
                }
            } else {
                s = new DisposerResult(-2, "replyfloor参数错误").format();
            }
        } else {
            s = new DisposerResult(-2, "topicid参数错误").format();
        }
        return s;
    }
}
