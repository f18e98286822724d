/*
 * Looks up one new-topic-reply draft by topicid and replyfloor and returns its content, selimg and
 * isuploading fields as a JSON object under code 0. An empty parameter gives -2 and a missing
 * record gives -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.bean.ReplyDraftDBEntity;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftQueryTopicReplyInfoDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String topicid = uri.getQueryParameter("topicid");
        String replyfloor = uri.getQueryParameter("replyfloor");
        String s;
        if (!TextUtils.isEmpty(topicid)) {
            int _topicid = Integer.valueOf(topicid);
            if (!TextUtils.isEmpty(replyfloor)) {
                int _replyfloor = Integer.valueOf(replyfloor);
                ReplyDraftDBEntity ret = RoughDraftDBManager.getInstance().getNewReplyTopic(_topicid, _replyfloor);

                // A record whose content and selimg are both empty is treated the same as no
                // record. It gets code -1 and a message naming only the topicid; for example,
                // topicid 42 yields a message containing topicid=42.
                if (ret == null || (TextUtils.isEmpty(ret.getContent()) && TextUtils.isEmpty(ret.getSelimg()))) {
                    s = new DisposerResult(-1, "topicid=" + _topicid + "的数据不存在").format();
                } else {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("content", ret.getContent());
                        jsonObj.put("selimg", ret.getSelimg());
                        // Values are copied exactly as the entity returns them. A JSON exception
                        // is only logged, and code 0 is still returned with the object as built.
                        jsonObj.put("isuploading", ret.getIsUploading());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    s = new DisposerResult(0, "", jsonObj).format();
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
