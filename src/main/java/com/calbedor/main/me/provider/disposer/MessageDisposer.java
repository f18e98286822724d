/*
 * Serves unread-message counts and private-letter sending, reading its arguments from query
 * parameters of the uri. Every branch returns a DisposerResult JSON string, 0 for success and a
 * negative code for a rejected input. Counts are read and written through GexinMessageData. An
 * insert also raises the total count and then notifies the change, so the per-type counts and the
 * total move together. Types 1 and 4 start asynchronous work and return before it finishes.
 */
package com.calbedor.main.me.provider.disposer;

import android.content.Context;
import android.net.Uri;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.servant.GetUnreadCountServant;
import com.calbedor.main.me.servant.PrivateLetterServantManager;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.UnReadMsgOptionUtil;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message counts (GexinMessageData) and private letters for the other plug-ins. Types are
 * MessageProvider's codes: 1 init, 2 insert, 3 query, 4 send a private letter.
 */
public class MessageDisposer extends AbsDisposer {

    @Override
    public String execute(int type, Uri uri) {
        // Taken once as a final local so the anonymous listener in case 1 can still use it after
        // execute has returned.
        final Context context = PluginContext.getInstance().getContext();
        switch (type) {
            case 1:
                // 登录时从服务器取未读数，未登录时清空
                if (!UserHelper.isLogin()) {
                    GexinMessageData.initCacheMsgCount();
                    return new DisposerResult(0, "初始化成功").format();
                }
                User user = UserHelper.getUser();
                // The request runs asynchronously: "初始化中" is returned at once, and the counts
                // change only later, when onReceiveData passes the server data to
                // UnReadMsgOptionUtil.
                new GetUnreadCountServant().getUnreadCount(user.getUserToken(), String.valueOf(user.getUserId()),
                        String.valueOf(OwnerUserHelper.getInstance().getCurrentApplyCount()), new ResponseListener<UnReadMsgListEntity>() {
                            @Override
                            public void onReceiveData(UnReadMsgListEntity data, EDataFrom from, Object tag) {
                                UnReadMsgOptionUtil.updateUnreadCount(context, data);
                            }
                        });
                return new DisposerResult(0, "初始化中").format();
            case 2:
                // type is a GexinMessageData count key, count defaults to 1
                String key = uri.getQueryParameter("type");
                int count;
                try {
                    String countStr = uri.getQueryParameter("count");
                    // An absent count means 1; ?type=K&count=3 adds 3 and count=-2 subtracts 2. A
                    // non-numeric count returns -3 before any count is written.
                    count = countStr == null ? 1 : Integer.parseInt(countStr);
                } catch (NumberFormatException e) {
                    return new DisposerResult(-3, "count参数错误").format();
                }
                if (GexinMessageData.REPLY_MSG_COUNT.equals(key)) {
                    GexinMessageData.writeReplyMsgCount(GexinMessageData.getReplyMsgCount() + count);
                } else if (GexinMessageData.COMMENT_MSG_COUNT.equals(key)) {
                    GexinMessageData.writeCommentMsgCount(GexinMessageData.getCommentMsgCount() + count);
                } else if (GexinMessageData.LETTER_MSG_COUNT.equals(key)) {
                    GexinMessageData.writeLetterMsgCount(GexinMessageData.getLetterMsgCount() + count);
                } else if (GexinMessageData.NOTICE_MSG_COUNT.equals(key)) {
                    GexinMessageData.writeSystemNoticeCount(GexinMessageData.getSystemNoticeCount() + count);
                } else if (GexinMessageData.APPLY_FRIENDS_MSG_COUNT.equals(key)) {
                    GexinMessageData.writeApplyFriendsMsgCount(GexinMessageData.getApplyFriendsMsgCount() + count);
                } else {
                    return new DisposerResult(-2, "type参数错误").format();
                }
                // The total is raised only after a known key matched, and by the same count, so it
                // grows by the sum of the per-type increments.
                GexinMessageData.writeMsgAllCount(GexinMessageData.getMsgAllCount() + count);
                // The notification comes after both writes, so observers read the updated values.
                UnReadMsgOptionUtil.notifyChangeProvider(context);
                return new DisposerResult(0, "插入成功").format();
            case 3:
                JSONObject result = new JSONObject();
                try {
                    // Reads every count into one object keyed by the same GexinMessageData names
                    // that insert accepts.
                    result.put(GexinMessageData.ALL_MSG_COUNT, GexinMessageData.getMsgAllCount());
                    result.put(GexinMessageData.REPLY_MSG_COUNT, GexinMessageData.getReplyMsgCount());
                    result.put(GexinMessageData.COMMENT_MSG_COUNT, GexinMessageData.getCommentMsgCount());
                    result.put(GexinMessageData.LETTER_MSG_COUNT, GexinMessageData.getLetterMsgCount());
                    result.put(GexinMessageData.NOTICE_MSG_COUNT, GexinMessageData.getSystemNoticeCount());
                    result.put(GexinMessageData.APPLY_FRIENDS_MSG_COUNT, GexinMessageData.getApplyFriendsMsgCount());
                } catch (JSONException e) {
                    return new DisposerResult(-1, "查询失败").format();
                }
                return new DisposerResult(0, "查询成功", result).format();
            case 4:
                if (!UserHelper.isLogin()) {
                    return new DisposerResult(-1, "用户未登录").format();
                }
                int acceptMemberId;
                try {
                    // Integer.parseInt(null) throws NumberFormatException, so a missing
                    // acceptmemberid also gets -2.
                    acceptMemberId = Integer.parseInt(uri.getQueryParameter("acceptmemberid"));
                } catch (NumberFormatException e) {
                    return new DisposerResult(-2, "acceptmemberid参数错误").format();
                }
                // acceptname has no null check and is passed on as given; only lettercontent is
                // required.
                String acceptName = uri.getQueryParameter("acceptname");
                String content = uri.getQueryParameter("lettercontent");
                if (content == null) {
                    return new DisposerResult(-3, "lettercontent参数错误").format();
                }
                // 先写入数据库，再发送，与私信页相同
                PrivateLetterServantManager manager = PrivateLetterServantManager.getInstance();
                // One msgId is used for both the stored row and the sent letter so the two refer
                // to the same message.
                int msgId = manager.getMinMsgId();
                manager.sendLetterForDB(acceptMemberId, acceptName, content, msgId);
                try {
                    manager.sendLetter(acceptMemberId, acceptName, content, msgId);
                } catch (Exception e) {
                    // If sendLetter throws, the row written by sendLetterForDB stays in place and
                    // -1 is returned.
                    return new DisposerResult(-1, "发送失败").format();
                }
                // 0 here means the send was started, not that the letter was delivered.
                return new DisposerResult(0, "发送中").format();
            default:
                return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
        }
    }
}
