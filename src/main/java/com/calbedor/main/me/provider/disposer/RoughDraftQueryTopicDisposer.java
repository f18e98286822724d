package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.bean.RoughDraftDBEntity;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：查询发帖草稿表<br>
 */
public class RoughDraftQueryTopicDisposer extends AbsDisposer {

    /**
     * Returns the stored fields of a topic draft. The draft counts as absent when no row exists.
     */
    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");//草稿ID
        if (draftId != null) {
            String _draftId = draftId;
            RoughDraftDBEntity ret = RoughDraftDBManager.getInstance().getTopicNew(_draftId);
            // A topic draft saved without bbsid is stored with "", and is still returned
            // because the row exists.
            if (ret == null) {
                result = new DisposerResult(-1, "draftId=" + draftId + "的数据不存在").format();
            } else {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("bbsid", ret.getBbsId());
                    jsonObj.put("title", ret.getTitle());
                    jsonObj.put("content", ret.getContent());
                    jsonObj.put("location", ret.getLocation());
                    jsonObj.put("lat", ret.getLat());
                    jsonObj.put("lon", ret.getLon());
                    jsonObj.put("landmark", ret.getLandmark());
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
