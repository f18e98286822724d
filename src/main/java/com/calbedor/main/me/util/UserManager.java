package com.calbedor.main.me.util;

import android.content.Context;
import android.net.Uri;

import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;

/**
 * Logs the user out of the project's own user store.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /** Clears the auto-login user, drops the cached user and tells the user-info observers. */
    public void logout(Context context) {
        UserDBManager.getInstance().clearAutoLoginUser();
        OwnerUserHelper.getInstance().clearUserInfo();
        OwnerSpHelper.setPhoneAuth(false);
        if (context != null) {
            context.getContentResolver().notifyChange(Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo"), null);
        }
    }
}
