/*
 * Looks up a YouChuang draft by draftid and returns its id, title, content and type with code 0.
 * It answers -1 when the draft is absent and -2 when draftid is missing.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：查询YouChuang信息<br>
 */
public class RoughDraftQueryYouChuangInfoDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");//草稿ID
        if (draftId != null) {
            String _draftId = draftId;
            RoughDraftDBEntity ret = RoughDraftDBManager.getInstance().getYouChuang(_draftId);
            // The draft counts as absent when there is no row or when the row's draftId is null or
            // empty. content is not checked, so a draft with empty content is still returned.
            if (ret == null || TextUtils.isEmpty(ret.getDraftId())) {
                result = new DisposerResult(-1, "draftId=" + draftId + "的数据不存在").format();
            } else {
                JSONObject jsonObj = new JSONObject();
                try {
                    // The key is id, not draftid, and it carries the stored draftId rather than
                    // the request value.
                    jsonObj.put("id", ret.getDraftId());
                    jsonObj.put("title", ret.getTitle());
                    jsonObj.put("content", ret.getContent());
                    jsonObj.put("type", ret.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = new DisposerResult(0, "", jsonObj).format();
            }
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }

}
