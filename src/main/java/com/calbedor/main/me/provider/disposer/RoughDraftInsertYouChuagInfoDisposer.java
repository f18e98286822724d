/*
 * Saves a YouChuang draft through RoughDraftDBManager.addYouChuang. It requires draftid, type and
 * time and answers -2 for the first one missing, in that order. A manager return of 0 gives code
 * 0, and any other value gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

/**
 * <p>描述：YouChuang信息插入草稿<br>
 */
public class RoughDraftInsertYouChuagInfoDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");//草稿ID
        String title = uri.getQueryParameter("title");//标题
        String type = uri.getQueryParameter("type");//类型
        String content = uri.getQueryParameter("content");//内容
        String time = uri.getQueryParameter("time");//时间

        if (draftId != null) {

            String _draftId = draftId;
            if (type != null) {
                // type is only null-checked and is stored as text, with no integer parse as in the
                // topic handlers.
                String _type = type;
                // A missing title does not fail the request; it is stored as an empty string.
                String _title = "";
                if (title != null) {
                    _title = title;
                }

                if (time != null) {
                    String _time = time;
                    RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
                    // content is passed unchecked and may be null.
                    int ret = roughDraftDBManager.addYouChuang(_draftId, _title, content, _time, _type);
                    if (ret == 0) {
                        result = new DisposerResult(0, "操作成功").format();
                    } else {
                        result = new DisposerResult(-1, "操作失败").format();
                    }
                } else {
                    result = new DisposerResult(-2, "time参数错误").format();
                }

            } else {
                result = new DisposerResult(-2, "type参数错误").format();
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }

        return result;
    }
}
