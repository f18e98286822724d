/*
 * Deletes every new-topic-reply draft through the shared draft manager and returns a formatted
 * result.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;

public class DraftDeleteAllTopicReplyDisposer extends AbsDisposer {

    @Override
    public String execute(Uri uri) {
        boolean ret = RoughDraftDBManager.getInstance().delAllNewReplyTopic();
        // A true return becomes code 0 and false becomes code -1. No query parameters are read.
        String s = ret ? new DisposerResult(0, "删除成功", null).format() : new DisposerResult(-1, "删除失败", null).format();
        return s;
    }
}
