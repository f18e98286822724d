/*
 * Handles a URI request that updates one rough draft's content through the draft database manager
 * and answers with a formatted result: 0 when the update returns 0, -1 otherwise, and -2 when a
 * parameter is unusable.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class RoughDraftUpdateYouChuangInfoDisposer extends AbsDisposer {

	@Override
	public String execute(Uri uri) {
		String draftId = uri.getQueryParameter("draftid");
        String content = uri.getQueryParameter("content");
        if(!TextUtils.isEmpty(draftId)){
            // A missing content parameter is rejected, but an empty content is still written.
            if(content == null){
                return new DisposerResult(-2, "content参数错误").format();
            }
            int res =RoughDraftDBManager.getInstance().updateYouChuang(draftId,content);
            return (res == 0)?new DisposerResult(0,"操作成功").format():new DisposerResult(-1 , "操作失败").format();
        }else{
            return new DisposerResult(-2 , "draftid参数错误").format();
        }
	}
	
}
