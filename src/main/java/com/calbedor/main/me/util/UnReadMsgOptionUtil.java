package com.calbedor.main.me.util;

import android.content.Context;
import android.content.Intent;

import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.mainlib.common.user.UnReadMsgEntity;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;
import com.calbedor.mainlib.common.util.IntentHelper;

/**
 * Unread message counts: stores them and tells the message provider's observers and the main tab.
 */
public class UnReadMsgOptionUtil {
    /** typeid of the unread list: 1 reply, 2 comment, 3 private letter, 4 system notice, 5 friend apply */
    public static final String TYPE_REPLY = "1";
    public static final String TYPE_COMMENT = "2";
    public static final String TYPE_LETTER = "3";
    public static final String TYPE_NOTICE = "4";
    public static final String TYPE_APPLY_FRIENDS = "5";

    public static void notifyChangeProvider(Context context) {
        if (context != null) context.getContentResolver().notifyChange(OwnerConstant.NOTIFY_OWNER_CENTER_UPDATA_DATA, null);
    }

    public static void sendBroadcastToMain(Context context) {
        if (context != null) IntentHelper.sendBroadcast(context, new Intent("com.cublic.autohome.update.maintab.msgcount.action"));
    }

    /** Writes the counts of the list by type and its total, then notifies. */
    public static void updateUnreadCount(Context context, UnReadMsgListEntity data) {
        if (data == null) return;
        if (data.getMsgList() != null) {
            for (UnReadMsgEntity item : data.getMsgList()) {
                int count;
                try {
                    count = Integer.parseInt(item.getCount());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (TYPE_REPLY.equals(item.getTypeId())) GexinMessageData.writeReplyMsgCount(count);
                else if (TYPE_COMMENT.equals(item.getTypeId())) GexinMessageData.writeCommentMsgCount(count);
                else if (TYPE_LETTER.equals(item.getTypeId())) GexinMessageData.writeLetterMsgCount(count);
                else if (TYPE_NOTICE.equals(item.getTypeId())) GexinMessageData.writeSystemNoticeCount(count);
                else if (TYPE_APPLY_FRIENDS.equals(item.getTypeId())) GexinMessageData.writeApplyFriendsMsgCount(count);
            }
        }
        GexinMessageData.writeMsgAllCount(data.getTotal());
        notifyChangeProvider(context);
        sendBroadcastToMain(context);
    }
}
