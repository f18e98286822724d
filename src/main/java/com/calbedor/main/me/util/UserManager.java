package com.calbedor.main.me.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.mainlib.common.util.IntentHelper;

/**
 * Logs the user out of the project's own user store.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /** Clears the auto-login user, drops the cached user, tells the user-info observers and announces the logout. */
    public void logout(Context context) {
        int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
        UserDBManager.getInstance().clearAutoLoginUser();
        OwnerUserHelper.getInstance().clearUserInfo();
        OwnerSpHelper.setPhoneAuth(false);
        if (context != null) {
            context.getContentResolver().notifyChange(Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo"), null);
            Intent intent = new Intent(OwnerConstant.ACTION_LOGIN_STATE_CHANGE);
            intent.putExtra(OwnerConstant.BUNDLE_LOGIN_STATE, false);
            intent.putExtra(OwnerConstant.BUNDLE_LOGIN_USERID, userId);
            IntentHelper.sendBroadcast(context, intent);
        }
    }
}
