/*
 * Reports whether a new-topic-reply draft exists for a topicid and replyfloor pair. Both
 * parameters must be non-empty; otherwise a -2 result names the first empty one. The manager's
 * boolean is wrapped as isexist in a JSON object and returned with code 0, so a missing draft is
 * still a successful call.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftQueryReplyTopicIsExitDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String topicid = uri.getQueryParameter("topicid");
        String replyfloor = uri.getQueryParameter("replyfloor");
        String s;
        if(!TextUtils.isEmpty(topicid)) {
            int _topicid = Integer.valueOf(topicid);
            if(!TextUtils.isEmpty(replyfloor)) {
                int _replyfloor = Integer.valueOf(replyfloor);
                boolean exist = RoughDraftDBManager.getInstance().isExistNewTopicReplyData(_topicid, _replyfloor);
                JSONObject jsonObj = new JSONObject();
                // If put throws, the exception is only logged, and the response still carries code
                // 0 with whatever the object holds.
                try {
                    jsonObj.put("isexist", exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                s = new DisposerResult(0, "", jsonObj).format();
            } else {
                s = new DisposerResult(-2, "replyfloor参数错误").format();
            }
        } else {
            s = new DisposerResult(-2, "topicid参数错误").format();
        }
        return s;
    }
}
