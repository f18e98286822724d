// Stand-in for the maker's user-session helper (mainlib); it reads the project's own users table (UserDBManager).
package com.calbedor.mainlib.common.user;

import android.content.Context;
import android.content.Intent;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.mainlib.common.util.IntentHelper;

public class UserHelper {
    /** The user last read by isLogin()/getUser(); null when logged out. */
    public static User user;

    public static boolean isLogin() {
        boolean login = UserDBManager.getInstance().isAutoLogin();
        if (!login) user = null;
        return login;
    }

    public static User getUser() {
        if (!isLogin()) return null;
        OwnerEntity e = UserDBManager.getInstance().getAutoLoginUser();
        User u = new User();
        u.setUserId(e.getUserid());
        u.setUserName(e.getUserName());
        u.setUserToken(e.getKey());
        u.setLoginName(e.getLoginName());
        u.setVUser(e.getIsVUser() == 1);
        u.setSessionLogin(e.getSessionLogin());
        u.setInitName(e.getInitName());
        u.setAllowpost(e.getAllowpost());
        return user = u;
    }

    public static boolean getPhoneAuth() {
        User u = getUser();
        return u != null && u.getAllowpost() == 1;
    }

    /** Tells the app that the login has expired; the main screen logs out on its next resume. */
    public static void showRelogin() {
        IntentHelper.sendBroadcast(getCurrentActivity(), new Intent("com.miravex.autohome.LOGIN_EXPIRE_ACTION"));
    }

    /** Opens the bind-phone page of the account screen. */
    public static void invokeBindPhone() {
        Intent intent = new Intent();
        intent.setClassName(getCurrentActivity(), "com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity");
        intent.putExtra("TRANSIT_TO", 2144);
        IntentHelper.startActivity(getCurrentActivity(), intent);
    }

    public static Context getCurrentActivity() {
        return PluginContext.getInstance().getContext();
    }
}
