/*
 * Sends a broadcast on ACTION_FOLLOW_STATE_CHANGE through IntentHelper with the plugin's context.
 * Receivers read the user id, whether the request succeeded and the new follow state from the
 * extras "userid", "success" and "isfollow".
 */
package com.calbedor.main.me.util;

import android.content.Intent;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.util.IntentHelper;

/**
 * Tells other screens that the follow state of a user changed.
 */
public class FollowStateChangeNotificationUtil {
    public static final String ACTION_FOLLOW_STATE_CHANGE = "com.calbedor.main.me.ACTION_FOLLOW_STATE_CHANGE";

    public static void sendFollowBroadCast(String userId, boolean isSuccess, boolean isFollow) {
        Intent intent = new Intent(ACTION_FOLLOW_STATE_CHANGE);
        intent.putExtra("userid", userId);
        intent.putExtra("success", isSuccess);
        intent.putExtra("isfollow", isFollow);
        IntentHelper.sendBroadcast(PluginContext.getInstance().getContext(), intent);
    }
}
