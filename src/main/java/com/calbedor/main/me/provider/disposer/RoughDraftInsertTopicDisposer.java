/*
 * Saves a new-topic draft from Uri query parameters through RoughDraftDBManager.addTopic. Only
 * draftid, title, time and a numeric type are required, and a missing one ends with code -2 naming
 * it. The board fields bbstitle, bbstype and bbsid are optional: when absent they are logged as
 * warnings and stored as empty strings. location, landmark, lat and lon fall back to empty text or
 * 0. A manager return of 0 gives code 0, and any other value gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * <p>描述：插入发帖草稿表<br>
 */
public class RoughDraftInsertTopicDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");
        String bbsTitle = uri.getQueryParameter("bbstitle");
        String bbsType = uri.getQueryParameter("bbstype");
        String bbsId = uri.getQueryParameter("bbsid");
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        String time = uri.getQueryParameter("time");
        String type = uri.getQueryParameter("type");
        String location = uri.getQueryParameter("location");
        String lat = uri.getQueryParameter("lat");
        String lon = uri.getQueryParameter("lon");
        String landmark = uri.getQueryParameter("landmark");

        // draftid is checked before anything else, so a request missing both draftid and title
        // reports draftid.
        if (draftId != null) {
            String _draftId = draftId;
            String _bbsTitle = "";
            if (bbsTitle != null) {
                _bbsTitle = bbsTitle;
            } else {
                LogUtil.w("bbstitle参数错误");
            }
            String _bbsType = "";
            if (bbsType != null) {
                _bbsType = bbsType;
            } else {
                LogUtil.w("bbstype参数错误");
            }
            String _bbsId = "";
            if (bbsId != null) {
                _bbsId = bbsId;
            } else {
                LogUtil.w("bbsid参数错误");
            }
            if (title != null) {
                String _title = title;
                if (time != null) {
                    String _time = time;
                    int _type;
                    try {
                        // Unlike the reply-for-pic handler, this one keeps and stores the parsed
                        // int. A null or non-numeric type returns -2.
                        _type = Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return new DisposerResult(-2, "type参数错误").format();
                    }
                    // TextUtils.isEmpty treats null and "" alike, so an absent or blank lat stays
                    // 0. For example, lat=31.5 is stored as 31.5.
                    double _lat = 0;
                    if (!TextUtils.isEmpty(lat)) {
                        _lat = Double.valueOf(lat);
                    }
                    String _location = "";
                    if (!TextUtils.isEmpty(location)) {
                        _location = location;
                    }
                    double _lon = 0;
                    if (!TextUtils.isEmpty(lon)) {
                        _lon = Double.valueOf(lon);
                    }
                    String _landmark = "";
                    if (!TextUtils.isEmpty(landmark)) {
                        _landmark = landmark;
                    }

                    RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
                    // content is passed as given and may be null, since it is never checked.
                    int ret = roughDraftDBManager.addTopic(_draftId, _bbsTitle, _bbsType, _bbsId, _title, content, _time, _type, _location, _lat, _lon, _landmark);
                    if (ret == 0) {
                        result = new DisposerResult(0, "操作成功").format();
                    } else {
                        result = new DisposerResult(-1, "操作失败").format();
                    }
                } else {
                    result = new DisposerResult(-2, "time参数错误").format();
                }
            } else {
                result = new DisposerResult(-2, "title参数错误").format();
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }
}
