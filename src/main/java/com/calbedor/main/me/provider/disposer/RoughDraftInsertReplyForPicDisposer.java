/*
 * Saves a picture-reply draft from Uri query parameters through
 * RoughDraftDBManager.addArticleReplyForPic. Required parameters are checked one at a time in this
 * order: draftid, bbstitle, time, type, topicid, targetreplyid, replyname, picurl. The first
 * missing one is named in a -2 reply. A manager return of 0 becomes code 0, and any other value
 * becomes -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

/**
 * <p>描述：绘图回复插入<br>
 */
public class RoughDraftInsertReplyForPicDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");
        String bbsTitle = uri.getQueryParameter("bbstitle");
        String content = uri.getQueryParameter("content");
        String time = uri.getQueryParameter("time");
        String type = uri.getQueryParameter("type");
        String topicId = uri.getQueryParameter("topicid");
        String targetReplyId = uri.getQueryParameter("targetreplyid");
        String replyName = uri.getQueryParameter("replyname");
        String picUrl = uri.getQueryParameter("picurl");

        // Each null check wraps the next, so a later parameter is examined only once all earlier
        // ones are present. For example, with both time and picurl missing, the reply names time.
        if (draftId != null) {
            String _draftId = draftId;
            if (bbsTitle != null) {
                String _bbsTitle = bbsTitle;
                if (time != null) {
                    String _time = time;
                    try {
                        // type is parsed only to validate it: a null or non-numeric value returns
                        // -2 at once, while the original string is what gets stored.
                        Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return new DisposerResult(-2, "type参数错误").format();
                    }
                    if (topicId != null) {
                        String _topicId = topicId;
                        if (targetReplyId != null) {
                            String _targetReplyId = targetReplyId;
                            if (replyName != null) {
                                String _replyName = replyName;
                                if (picUrl != null) {
                                    String _picUrl = picUrl;

                                    // content may be null here, since no branch tests it.
                                    int ret = RoughDraftDBManager.getInstance().addArticleReplyForPic(_draftId, _topicId, _targetReplyId, content, _bbsTitle, _time, type, _replyName, _picUrl);
                                    if (ret == 0) {
                                        result = new DisposerResult(0, "操作成功").format();
                                    } else {
                                        result = new DisposerResult(-1, "操作失败").format();
                                    }
                                } else {
                                    result = new DisposerResult(-2, "picurl参数错误").format();
                                }
                            } else {
                                result = new DisposerResult(-2, "replyname参数错误").format();
                            }
                        } else {
                            result = new DisposerResult(-2, "targetreplyid参数错误").format();
                        }
                    } else {
                        result = new DisposerResult(-2, "topicid参数错误").format();
                    }
                } else {
                    result = new DisposerResult(-2, "time参数错误").format();
                }
            } else {
                result = new DisposerResult(-2, "bbstitle参数错误").format();
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }
}
