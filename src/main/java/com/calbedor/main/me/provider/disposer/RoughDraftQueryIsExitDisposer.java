/*
 * Reports whether a draft with the given draftid exists locally. The reply has code 0, an empty
 * message and an object holding the boolean under isexist. A missing draftid gives -2.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：查询草稿是否存在本地<br>
 */
public class RoughDraftQueryIsExitDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");
        if (draftId != null) {
            String _draftId = draftId;
            RoughDraftDBManager roughDraftDBManager = RoughDraftDBManager.getInstance();
            boolean exist = roughDraftDBManager.isExistOldData(_draftId);
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("isexist", exist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A false result is still code 0, so callers must read isexist rather than the code to
            // learn whether the draft exists.
            result = new DisposerResult(0, "", jsonObj).format();
        } else {
            result = new DisposerResult(-2, "draftId参数错误").format();
        }
        return result;
    }
}
