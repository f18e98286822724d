/*
 * Answers user queries and settings, chosen by type. Each query case puts its fields into one
 * JSONObject and breaks out to the shared "查询成功" return at the end. Cases that change state or
 * reject input return their own result early. The user data comes from UserDBManager's auto-login
 * user, and sex and the tool point come from the shared-preference helpers. A JSONException from
 * any put is answered with -1.
 */
package com.calbedor.main.me.provider.disposer;

import android.net.Uri;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.mainlib.business.db.SpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the user providers from the users table. Types are the providers' match codes: 1/5 user
 * info, 3 logout, 4 has login, 6 sex, 10 save birthday, 16/18 get/set the common tool point.
 */
public class UserInfoDisposer extends AbsDisposer {
    /**
     * Key shared by the read in case 16 and the write in case 18; both must use the same name.
     */
    private static final String COMMON_TOOL_POINT = "commonToolPoint";

    @Override
    public String execute(int type, Uri uri) {
        UserDBManager db = UserDBManager.getInstance();
        JSONObject result = new JSONObject();
        try {
            switch (type) {
                case 1:
                case 5:
                    OwnerEntity user = db.getAutoLoginUser();
                    // A userid of 0 is treated as no logged-in user.
                    if (user.getUserid() == 0) {
                        return new DisposerResult(-1, "用户未登录").format();
                    }
                    result.put("userid", user.getUserid());
                    result.put("username", user.getUserName());
                    result.put("loginname", user.getLoginName());
                    result.put("key", user.getKey());
                    result.put("minpic", user.getMinpic());
                    result.put("isvuser", user.getIsVUser());
                    result.put("sessionlogin", user.getSessionLogin());
                    result.put("initname", user.getInitName());
                    result.put("birthday", user.getBirthday());
                    result.put("cityid", user.getCityId());
                    result.put("provinceid", user.getProvinceId());
                    break;
                case 3:
                    // UserInfoProvider logs out before it asks; UserInfoNewProvider leaves it here
                    if (db.isAutoLogin()) {
                        UserManager.getInstance().logout(PluginContext.getInstance().getContext());
                    }
                    return new DisposerResult(0, "退出成功").format();
                case 4:
                    result.put("haslogin", db.isAutoLogin());
                    break;
                case 6:
                    // Returns an empty string when no sex has been stored.
                    result.put("sex", SpHelper.getString("userSex", ""));
                    break;
                case 10:
                    String birthday = uri.getQueryParameter("birthday");
                    if (birthday == null) {
                        return new DisposerResult(-2, "birthday参数错误").format();
                    }
                    // The birthday is saved under the auto-login user's login name exactly as
                    // passed, with no format check; the helper's user info is cleared afterwards.
                    db.setUserBirthday(db.getAutoLoginUser().getLoginName(), birthday);
                    OwnerUserHelper.getInstance().clearUserInfo();
                    return new DisposerResult(0, "保存成功").format();
                case 16:
                    result.put("point", OwnerSpHelper.getInt(COMMON_TOOL_POINT));
                    break;
                case 18:
                    int point;
                    try {
                        // A missing point makes parseInt(null) throw NumberFormatException, so it
                        // is answered with -2 like a non-numeric value.
                        point = Integer.parseInt(uri.getQueryParameter("point"));
                    } catch (NumberFormatException e) {
                        return new DisposerResult(-2, "point参数错误").format();
                    }
                    OwnerSpHelper.commitInt(COMMON_TOOL_POINT, point);
                    return new DisposerResult(0, "设置成功").format();
                default:
                    return new DisposerResult(-1, "操作失败,请检查传入uri是否合法").format();
            }
        } catch (JSONException e) {
            return new DisposerResult(-1, "查询失败").format();
        }
        // Reached only by the cases that break: 1, 5, 4, 6 and 16.
        return new DisposerResult(0, "查询成功", result).format();
    }
}
