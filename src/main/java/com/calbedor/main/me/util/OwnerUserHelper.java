/*
 * Keeps one process-wide cached OwnerEntity for the signed-in user, along with a few in-memory
 * counters and flags. getUserInfo fills the cache lazily: first from the UserDBManager auto-login
 * record, then by copying fields from the shared UserHelper login User, and otherwise with an
 * empty entity. The write methods first update the database and then either reload or patch the
 * cache, and clearUserInfo forces the next read to start over. Login and phone-auth checks query
 * UserDBManager and UserHelper directly rather than the cache, and checkInitName opens the
 * username screen.
 */
package com.calbedor.main.me.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerCreateUserNameActivity;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;

public class OwnerUserHelper {      //公共的数据类
    private OwnerEntity user;       //user我们存储通用的属性
    /**
     * Created eagerly when the class loads, so getInstance only hands back this one object.
     */
    private static OwnerUserHelper instance = new OwnerUserHelper();

    /**
     * Held only in memory; it starts at 0 and is never persisted.
     */
    private int currentApplyCount;
    public int isBusinessAuth = 0;
    public int IsCarAuth = 0;

    public static synchronized OwnerUserHelper getInstance() {
        return instance;
    }

    public OwnerEntity getUserInfo() {
        // A database or copy failure is reported with its stack trace, and the caller gets a fresh
        // empty entity instead of an exception.
        try {
            if (user == null) { //如果系统user未获取
                UserDBManager mUserDB = UserDBManager.getInstance();
                user = mUserDB.getAutoLoginUser();      //本地直接返回
            }
            // When neither source has a user, the empty entity created here is still cached, so
            // later calls return it without querying the database until clearUserInfo or
            // setUserInfo replaces it.
            if (user == null) {     //user依然没获取到
                user = new OwnerEntity();   //new一个新的
                User mUser = UserHelper.getUser();      // 获取系统登录user信息
                if (mUser != null) {
                    user.setUserName(mUser.getUserName());
                    user.setKey(mUser.getUserToken());
                    user.setUserid(mUser.getUserId());
                    user.setLoginName(mUser.getLoginName());
                    // allowpost is set to 1 here rather than copied from the User; getPhoneAuth
                    // reads the User's own value instead of this field.
                    user.setAllowpost(1);
                    user.setIsVUser(mUser.getVUser() ? 1 : 0);
                    user.setSessionLogin(mUser.getSessionLogin());
                    user.setInitName(mUser.getInitName());
                }
            }
            return user;
        } catch (Exception e) {
            ReportUtils.uploadUserInfoDBError(Log.getStackTraceString(e));
            return new OwnerEntity();
        }
    }

    public void setMinPic(String minpic, String userid) {
        UserDBManager mDB = UserDBManager.getInstance();
        mDB.setMinPic(minpic, userid);
        // The cache is reloaded from the auto-login record instead of being patched, so it
        // reflects whatever that record holds after the write.
        user = mDB.getAutoLoginUser();
    }

    public void updateUserInfo(String userId, String userNick) {
        UserDBManager mDB = UserDBManager.getInstance();
        mDB.updateUserNickName(userId, userNick);
        // Only an already-loaded cache is patched; when it is null, the next getUserInfo picks up
        // the new nickname from the database.
        if (user != null)
            user.setUserName(userNick);
    }

    public void updateMicPic(String userId, String minPic) {
        UserDBManager mDB = UserDBManager.getInstance();
        mDB.setMinPic(minPic, userId);
        if (user != null)
            user.setMinpic(minPic);
    }

    public void setUserInfo(OwnerEntity user) {
        this.user = user;
    }

    public void clearUserInfo() {
        user = null;
    }

    /**
     * 获取是否已经认证
     *
     * @return
     */
    public boolean getPhoneAuth() {
        // Reads the shared login User directly, so the result does not depend on the cached
        // OwnerEntity.
        User mUser = UserHelper.getUser();
        return (mUser != null && mUser.getAllowpost() == 1);
    }

    /**
     * 获取是否已登录
     *
     * @return
     */
    public boolean getIsLogin() {
        return UserDBManager.getInstance().isAutoLogin();
    }

    /**
     * 取加入申请车队数量
     *
     * @return
     */
    public int getCurrentApplyCount() {
        return currentApplyCount;
    }

    public void setCurrentApplyCount(int currentApplyCount) {
        this.currentApplyCount = currentApplyCount;
    }

    /**
     * 校验是否是初始化用户名
     */
    public void checkInitName(Context context, int isinitName,String club_id) {
        // Only the value 1 opens the screen; any other value does nothing.
        if (isinitName == 1) {
            try {
                Intent intent = new Intent(context, OwnerCreateUserNameActivity.class);
                intent.putExtra("isInitName", true);
                intent.putExtra("popClub",club_id);
                // NEW_TASK lets the activity be started from a non-Activity context such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
