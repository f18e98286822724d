/*
 * Replaces the content of a topic draft through RoughDraftDBManager.updateTopic, which needs both
 * draftid and content. A missing one yields -2, a manager return of 0 gives code 0, and any other
 * value gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

/**
 * <p>描述：修改发帖草稿表<br>
 */
public class RoughDraftUpdateTopicDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");
        String content = uri.getQueryParameter("content");
        // draftid is checked first, so when both are missing the reply names draftid.
        if (draftId != null) {
            String _draftId = draftId;
            // Only null is rejected, so an empty content= value is still passed on to updateTopic.
            if (content == null) {
                result = new DisposerResult(-2, "content参数错误").format();
            } else {
                String _content = content;
                int ret = RoughDraftDBManager.getInstance().updateTopic(String.valueOf(_draftId), _content);
                if (ret == 0) {
                    result = new DisposerResult(0, "操作成功").format();
                } else {
                    result = new DisposerResult(-1, "操作失败").format();
                }
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }
}
