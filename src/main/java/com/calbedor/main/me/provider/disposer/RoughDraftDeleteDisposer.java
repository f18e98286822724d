/*
 * Deletes a draft named by the draftid query parameter from the RoughDraftDBManager store. It
 * answers code 0 on success, -1 on failure and -2 when draftid is missing.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

/**
 * <p>描述：草稿删除<br>
 */
public class RoughDraftDeleteDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        String result;
        String draftId = uri.getQueryParameter("draftid");

        if (draftId != null) {
            String _draftId = draftId;
            // Drafts live in the greenDAO store, as for the other draft handlers.
            final RoughDraftDBManager db = RoughDraftDBManager.getInstance();
            // The && short-circuits, so deleteDraftById runs only when the draft exists. An absent
            // draft gives 0 and the failure reply.
            int rowId = db.isExistOldData(_draftId) && db.deleteDraftById(_draftId) ? 1 : 0;
            if (rowId > 0)
                result = new DisposerResult(0, "删除成功", null).format();
            else
                result = new DisposerResult(-1, "删除失败", null).format();
        } else {
            result = new DisposerResult(-2, "draftid参数错误").format();
        }
        return result;
    }
}
