package com.calbedor.main.me.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.util.UnReadMsgOptionUtil;

/**
 * Counters kept as ints in one SharedPreferences file. A key never written reads as 0.
 */
public class GexinMessageData {

	/**
	 * Stored counts live under this file name. Changing it loses them.
	 */
	public static final String GEXIN_PREFS = "getxinPrefs";

	public static final String ALL_MSG_COUNT = "allMsgCount";
	/**
	 * 回复消息数
	 */
	public static final String REPLY_MSG_COUNT = "replyMsgCount";
	/**
	 * 评论消息数
	 */
	public static final String COMMENT_MSG_COUNT = "commentMsgCount";
	/**
	 * 私信消息数
	 */
	public static final String LETTER_MSG_COUNT = "letterMsgCount";
	/**
	 * 系统消息数
	 */
	public static final String NOTICE_MSG_COUNT = "noticeMsgCount";
	/**
	 * 好友申请消息数
	 */
	public static final String APPLY_FRIENDS_MSG_COUNT = "applyFriendsMsgCount";

	/**
	 * 渠道未读小红点数
	 */
	public final static String CHANNEL_RED_POINT_COUNT = "channelCount";
	/**
	 * 渠道id
	 */
	public final static String CHANNEL_ID = "channelId";

	/**
	 * 小红点优惠券消息数
	 */
	public static final String COUPON_RED_POINT_COUNT = "couponCount";

	/**
	 * 新用户运营消息数
	 */
	public static final String NEW_USER_YUNYING_RED_POINT_COUNT = "newUserYunYingCount";

	/**
	 * hotActivities消息数
	 */
	public static final String HOT_ACTIVITIES_COUNT = "hotActivitiesCount";
	//第二个数
	public static final String HOT_ACTIVITIES_TWO_COUNT = "hotActivitiesTwoCount";
	//累计数
	public static final String HOT_ACTIVITIES_TOTAL_COUNT = "hotActivitiesTotalCount";


	public GexinMessageData() {
	}

	public static void writeMsgAllCount(int msgCount) {
		writeItemForInt(ALL_MSG_COUNT, msgCount);
	}

	public static int getMsgAllCount() {
		return getItemForInt(ALL_MSG_COUNT);
	}

	public static void writeReplyMsgCount(int msgCount) {
		writeItemForInt(REPLY_MSG_COUNT, msgCount);
	}

	public static int getReplyMsgCount() {
		return getItemForInt(REPLY_MSG_COUNT);
	}

	public static void writeCommentMsgCount(int msgCount) {
		writeItemForInt(COMMENT_MSG_COUNT, msgCount);
	}

	public static int getCommentMsgCount() {
		return getItemForInt(COMMENT_MSG_COUNT);
	}

	public static void writeLetterMsgCount(int msgCount) {
		writeItemForInt(LETTER_MSG_COUNT, msgCount);
	}

	public static int getLetterMsgCount() {
		return getItemForInt(LETTER_MSG_COUNT);
	}

	public static void writeSystemNoticeCount(int msgCount) {
		writeItemForInt(NOTICE_MSG_COUNT, msgCount);
	}

	public static int getSystemNoticeCount() {
		return getItemForInt(NOTICE_MSG_COUNT);
	}

	public static void writeApplyFriendsMsgCount(int msgCount) {
		writeItemForInt(APPLY_FRIENDS_MSG_COUNT, msgCount);
	}

	public static int getApplyFriendsMsgCount() {
		return getItemForInt(APPLY_FRIENDS_MSG_COUNT);
	}

	public static void writeChannelRedPiontCount(int redCount) {
		writeItemForInt(CHANNEL_RED_POINT_COUNT, redCount);
	}

	public static int getChannelRedPointCount() {
		return getItemForInt(CHANNEL_RED_POINT_COUNT);
	}

	/**
	 * The channel id shares the file with the counters, so it also reads 0 until written.
	 */
	public static void writeChannelId(int id) {
		writeItemForInt(CHANNEL_ID, id);
	}

	public static int getChannelId() {
		return getItemForInt(CHANNEL_ID);
	}

	public static void writeCouponInfoCount(int msgCount) {
		writeItemForInt(COUPON_RED_POINT_COUNT, msgCount);
	}

	public static int getCouponInfoCount() {
		return getItemForInt(COUPON_RED_POINT_COUNT);
	}

	/**
	 * Needs a context from PluginContext. commit() writes to disk on the calling thread, once for
	 * each value written.
	 */
	private static void writeItemForInt(String keyname, int num) {
		SharedPreferences getxinSharedPrefs = PluginContext.getInstance().getContext()
				.getSharedPreferences(GEXIN_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor dataSharedPrefsEdit = getxinSharedPrefs.edit();
		dataSharedPrefsEdit.putInt(keyname, num);
		dataSharedPrefsEdit.commit();
	}

	/**
	 * A key already holding a non-int value makes getInt throw.
	 */
	private static int getItemForInt(String key) {
		int num = 0;
		SharedPreferences getxinSharedPrefs = PluginContext.getInstance().getContext()
				.getSharedPreferences(GEXIN_PREFS, Context.MODE_PRIVATE);
		if (getxinSharedPrefs != null) {
			num = getxinSharedPrefs.getInt(key, 0);
		}
		return num;
	}

	public static void writeNewUserYunYingCount(int msgCount) {
		writeItemForInt(NEW_USER_YUNYING_RED_POINT_COUNT, msgCount);
	}

	public static int getNewUserYunYingCount() {
		return getItemForInt(NEW_USER_YUNYING_RED_POINT_COUNT);
	}

	public static void writeHotActivitiesCount(int msgCount) {
		writeItemForInt(HOT_ACTIVITIES_COUNT, msgCount);
	}

	public static int getHotActivitiesCount() {
		return getItemForInt(HOT_ACTIVITIES_COUNT);
	}
	
	public static void writeHotActivitiesTwoCount(int msgCount) {
		writeItemForInt(HOT_ACTIVITIES_TWO_COUNT, msgCount);
	}

	public static int getHotActivitiesTwoCount() {
		return getItemForInt(HOT_ACTIVITIES_TWO_COUNT);
	}

	public static void writeHotActivitiesTotalCount(int msgCount) {
		writeItemForInt(HOT_ACTIVITIES_TOTAL_COUNT, msgCount);
	}

	public static int getHotActivitiesTotalCount() {
		return getItemForInt(HOT_ACTIVITIES_TOTAL_COUNT);
	}
	/**
	 * 清空所有消息缓存
	 */
	public static void initCacheMsgCount(){
		// Nine counters are reset, each with its own commit. The channel count, channel id and the
		// second and total hot-activity counts keep their values.
		GexinMessageData.writeMsgAllCount(0);
		GexinMessageData.writeCommentMsgCount(0);
		GexinMessageData.writeReplyMsgCount(0);
		GexinMessageData.writeLetterMsgCount(0);
		GexinMessageData.writeSystemNoticeCount(0);
		GexinMessageData.writeApplyFriendsMsgCount(0);
		GexinMessageData.writeCouponInfoCount(0);
		GexinMessageData.writeNewUserYunYingCount(0);
		GexinMessageData.writeHotActivitiesCount(0);
		// Listeners are notified only after every reset is written, so they read zeros.
		UnReadMsgOptionUtil.notifyChangeProvider(PluginContext.getInstance().getContext());
	}
}
