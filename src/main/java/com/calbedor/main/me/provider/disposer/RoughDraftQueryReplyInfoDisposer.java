/*
 * Looks up a reply draft by draftid with RoughDraftDBManager.getReplyInfoNew. With code 0, it
 * returns only the draft's content, under the content key.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：查询回复草稿<br>
 */
public class RoughDraftQueryReplyInfoDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");//草稿ID
        if (draftId != null) {
            String _draftId = draftId;
            RoughDraftDBEntity ret = RoughDraftDBManager.getInstance().getReplyInfoNew(_draftId);
            // No row, or an empty content field, marks a draft as absent.
            if (ret == null || TextUtils.isEmpty(ret.getContent())) {
                // The code here is -1 rather than -2, which stays reserved for a missing draftid.
                // The message includes the requested id.
                result = new DisposerResult(-1, "draftid=" + draftId + "的数据不存在").format();
            } else {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("content", ret.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any other stored fields of the draft are left out of the reply.
                result = new DisposerResult(0, "", jsonObj).format();
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }

}
