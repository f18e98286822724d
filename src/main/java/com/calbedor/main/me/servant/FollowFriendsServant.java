/*
 * Follows another user. addFriends stores the target id and calls getData with FOLLOW.
 * getPostParams sends that id with the login token and user agent, and parseData builds a
 * CommonResultEntity. When returncode is 0, parseData also broadcasts the follow state change for
 * the stored id, so the broadcast depends on addFriends having set otherUserId first.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.FollowStateChangeNotificationUtil;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 关注用户
 */

public class FollowFriendsServant extends BaseServant<CommonResultEntity> {

    /**
     * Starts as an empty string and keeps that value until addFriends assigns it.
     */
    private String otherUserId = "";

    @Override
    public CommonResultEntity parseData(String data) throws ApiException {
        CommonResultEntity mUser = new CommonResultEntity();
        try {
            JSONObject jobject = new JSONObject(data);
            // returncode is read as a string and then parsed. A non-numeric value raises
            // NumberFormatException, which the JSONException handler does not catch.
            mUser.setReturnCode(Integer.parseInt(jobject.getString("returncode")));
            mUser.setMessage(jobject.getString("message"));
            if (mUser.getReturnCode() == 0) {
                // Sent only when returncode is 0, using the id stored by addFriends; the two true
                // flags are passed as they stand.
                FollowStateChangeNotificationUtil.sendFollowBroadCast(otherUserId,true,true);
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mUser;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void addFriends(String otherUserId, ResponseListener<CommonResultEntity> addFriendsResult) {
        this.otherUserId = otherUserId;
        getData(UrlConstant.FOLLOW, addFriendsResult);
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("_appid", "app"));
        // When no user is logged in, authorization is sent as an empty string instead of being
        // omitted.
        list.add(new BasicNameValuePair("authorization", UserHelper.isLogin() ? UserHelper.getUser().getUserToken() : ""));
        list.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        list.add(new BasicNameValuePair("otheruserid", otherUserId));
        return SignHelper.makePostParamsWithTimeStamp(list);
    }
}
