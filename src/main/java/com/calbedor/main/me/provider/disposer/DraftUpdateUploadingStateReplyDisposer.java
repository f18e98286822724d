/*
 * Changes only the uploading state of a new-topic-reply draft, keyed by topicid and replyfloor; no
 * content or selimg is passed to the manager. Parameters are checked in nested order (topicid,
 * replyfloor, isuploading), and each empty one produces a -2 result.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class DraftUpdateUploadingStateReplyDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String topicid = uri.getQueryParameter("topicid");
        String replyfloor = uri.getQueryParameter("replyfloor");
        String isuploading = uri.getQueryParameter("isuploading");
        String s;
        if(!TextUtils.isEmpty(topicid)) {
            int _topicid = Integer.valueOf(topicid);
            if(!TextUtils.isEmpty(replyfloor)) {
                int _replyfloor = Integer.valueOf(replyfloor);
                if (!TextUtils.isEmpty(isuploading)) {
                    int _isuploading = Integer.valueOf(isuploading);
                    // A manager return of 0 counts as success with code 0. Any other value, such
                    // as 1 or -1, becomes code -1.
                    int ret = RoughDraftDBManager.getInstance().updateUploadingStateNewReply(_topicid, _replyfloor, _isuploading);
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
