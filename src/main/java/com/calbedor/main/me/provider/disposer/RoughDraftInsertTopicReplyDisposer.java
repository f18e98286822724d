/*
 * Saves a text reply to a topic as a draft through RoughDraftDBManager.addTopicReply. Unlike the
 * new-topic handler, this one requires all three board fields bbstitle, bbstype and bbsid. It also
 * requires draftid, time, topicid, targetreplyid, replyname and the integers type and floor.
 * Checks run in nesting order, and the first failure returns -2 naming that parameter. content is
 * not checked, and location, lat and lon are optional. A manager return of 0 gives code 0, and any
 * other value gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

/**
 * <p>描述：回复主题,文本插入草稿<br>
 */
public class RoughDraftInsertTopicReplyDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");
        String bbsTitle = uri.getQueryParameter("bbstitle");
        String bbsType = uri.getQueryParameter("bbstype");
        String bbsId = uri.getQueryParameter("bbsid");
        String content = uri.getQueryParameter("content");
        String time = uri.getQueryParameter("time");
        String type = uri.getQueryParameter("type");
        String topicId = uri.getQueryParameter("topicid");
        String floor = uri.getQueryParameter("floor");
        String targetReplyId = uri.getQueryParameter("targetreplyid");
        String replyName = uri.getQueryParameter("replyname");
        String location = uri.getQueryParameter("location");
        String lat = uri.getQueryParameter("lat");
        String lon = uri.getQueryParameter("lon");

        // The checks run in this order: draftid, bbstitle, bbstype, bbsid, time, type, topicid,
        // floor, targetreplyid, replyname. A request missing both topicid and floor therefore
        // reports topicid.
        if (draftId != null) {
            String _draftId = draftId;
            if (bbsTitle != null) {
                String _bbsTitle = bbsTitle;
                if (bbsType != null) {
                    String _bbsType = bbsType;
                    if (bbsId != null) {
                        String _bbsId = bbsId;
                        if (time != null) {
                            String _time = time;
                            int _type;
                            try {
                                // A null or non-numeric type returns immediately, before topicid
                                // is looked at.
                                _type = Integer.parseInt(type);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                return new DisposerResult(-2, "type参数错误").format();
                            }
                            if (topicId != null) {
                                String _topicId = topicId;
                                int _floor;
                                try {
                                    // floor must be an integer string: floor=3 becomes 3, while a
                                    // missing floor or a non-numeric one such as 3a returns -2
                                    // naming floor.
                                    _floor = Integer.parseInt(floor);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    return new DisposerResult(-2, "floor参数错误").format();
                                }
                                if (targetReplyId != null) {
                                    String _targetReplyId = targetReplyId;
                                    if (replyName != null) {
                                        String _replyName = replyName;
                                        // lat and lon default to 0, and location to "", when the
                                        // value is null or blank according to TextUtils.isEmpty. A
                                        // given lat such as 22.5 is parsed with Double.valueOf.
                                        double _lat = 0;
                                        if (!TextUtils.isEmpty(lat)) {
                                            _lat = Double.valueOf(lat);
                                        }
                                        double _lon = 0;
                                        if (!TextUtils.isEmpty(lon)) {
                                            _lon = Double.valueOf(lon);
                                        }
                                        String _location = "";
                                        if (!TextUtils.isEmpty(location)) {
                                            _location = location;
                                        }
                                        RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
                                        // The arguments follow the manager's parameter order:
                                        // topicId, then bbsType before bbsTitle and bbsId, then
                                        // floor, content, time, type, the reply target and the
                                        // location fields. The positions must match addTopicReply,
                                        // not the order in which the parameters were read.
                                        int ret = roughDraftDBManager.addTopicReply(_draftId, _topicId, _bbsType, _bbsTitle, _bbsId, _floor, content, _time, _type, _targetReplyId, _replyName, _location, _lat, _lon);
                                        if (ret == 0) {
                                            result = new DisposerResult(0, "操作成功").format();
                                        } else {
                                            result = new DisposerResult(-1, "操作失败").format();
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
                        result = new DisposerResult(-2, "bbsid参数错误").format();
                    }
                } else {
                    result = new DisposerResult(-2, "bbstype参数错误").format();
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
