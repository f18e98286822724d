/*
 * Requests a user's coupon count and keeps up to two users' last responses in shared preferences,
 * in the slots user_1 and user_2. getUserCouponInfo finds which slot holds the requested user and
 * sends that slot's cached timestamp, or 0, with the request. parseData adds the count already in
 * the matching slot to the returned count, writes the merged JSON back to that slot and reports
 * the sum. A returned count of -1 empties both slots. The private helpers read the user id,
 * timestamp and count out of a slot's JSON, and fall back to 0 when the slot is empty or
 * unparseable.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.UserCouponInfo;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我的优惠券数量
 */
public class UserCouponInfoServant extends BaseServant<UserCouponInfo> {

    public static final String TAG = UserCouponInfoServant.class.getSimpleName();

    public UserCouponInfoServant() {
    }

    /**
     * 获取用户优惠券数量
     *
     * @param userId
     * @param responseListener
     */
    public void getUserCouponInfo(int userId, ResponseListener<UserCouponInfo> responseListener) {

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", userId + ""));
        // Stays 0 when the requested user is in neither slot, or when that slot has no usable
        // timestamp.
        String timestamp = "0";
        int user1Id = getUser1Id();
        int user2Id = getUser2Id();

        // The user id is compared with the userid that parseData stored in each slot; slot 1 is
        // checked first.
        if (userId == user1Id) {
            //查看sp中user_1的信息
            String user1Json = OwnerSpHelper.getString("user_1", "");
            timestamp = getTimeStamp(user1Json);
            LogUtil.v(TAG, "user1Json = " + user1Json + ",timestamp = " + timestamp);
        } else if (userId == user2Id) {
            String user2Json = OwnerSpHelper.getString("user_2", "");
            timestamp = getTimeStamp(user2Json);
            LogUtil.v(TAG, "user2Json = " + user2Json + ",timestamp = " + timestamp);
        }
        params.add(new BasicNameValuePair("timestamp", timestamp));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, params,
                UrlConstant.GET_COUPON_COUNT);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public UserCouponInfo parseData(String jsonTxt) throws Exception {

        LogUtil.d("用户优惠券信息接口返回  ： " + jsonTxt);

        UserCouponInfo entity = new UserCouponInfo();
        // couponurl is read with getString, so a result without it makes parseData throw. A
        // missing count falls back to 0 and a missing timestamp to empty.
        JSONObject root = new JSONObject(jsonTxt);

        JSONObject obj = root.getJSONObject("result");
        entity.couponNum = obj.optInt("count") + "";
        entity.couponUrl = obj.getString("couponurl");
        entity.timestamp = obj.optString("timestamp");

        // couponNum comes from optInt, so it always parses as a number. A value of -1 clears both
        // cached users, so the next request for either user sends timestamp 0.
        if (Integer.valueOf(entity.couponNum) == -1) { //清除缓存
            OwnerSpHelper.commitString("user_1", "");
            OwnerSpHelper.commitString("user_2", "");
        } else {
            // The slot is chosen by the logged-in user from OwnerUserHelper, not by the userId
            // passed to getUserCouponInfo.
            int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
            int user1Id = getUser1Id();
            int user2Id = getUser2Id();

            //已缓存的用户：累加缓存中的优惠券数量
            if (userId == user1Id) {
                // Example: slot user_1 holds count 3 and the response has count 2. The slot is
                // rewritten with count 5 and the response's timestamp, and couponNum becomes 5.
                root.put("userid", userId);
                int count = getCouponCount(OwnerSpHelper.getString("user_1", ""));
                obj.put("count", obj.optInt("count") + count);
                root.put("result", obj);
                OwnerSpHelper.commitString("user_1", root.toString());
                entity.couponNum = obj.optInt("count") + "";
            } else if (userId == user2Id) {
                root.put("userid", userId);
                int count = getCouponCount(OwnerSpHelper.getString("user_2", ""));
                obj.put("count", obj.optInt("count") + count);
                root.put("result", obj);
                OwnerSpHelper.commitString("user_2", root.toString());
                entity.couponNum = obj.optInt("count") + "";
            } else {
                // An uncached user takes the first slot whose stored id reads as 0, meaning empty
                // or unreadable. If both slots are taken, user_1 is overwritten and user_2 is
                // kept. The count stored is the response's own count.
                if (user1Id == 0) {
                    root.put("userid", userId);
                    OwnerSpHelper.commitString("user_1", root.toString());
                } else if (user2Id == 0) {
                    root.put("userid", userId);
                    OwnerSpHelper.commitString("user_2", root.toString());
                } else {
                    root.put("userid", userId);
                    OwnerSpHelper.commitString("user_1", root.toString());
                }
            }
        }
        return entity;
    }

    /**
     * Returns 0 when the slot is empty, unparseable or has no userid, and parseData treats that 0
     * as a free slot.
     */
    private int getUser1Id() {
        int user1Id = 0;
        String user1Json = OwnerSpHelper.getString("user_1", "");
        if (!TextUtils.isEmpty(user1Json)) {
            try {
                JSONObject user1Obj = new JSONObject(user1Json);
                user1Id = user1Obj.optInt("userid", 0);
            } catch (Exception e) {
            }
        }
        return user1Id;
    }

    /**
     * Same rules as getUser1Id, applied to the user_2 slot.
     */
    private int getUser2Id() {
        int user2Id = 0;
        String user2Json = OwnerSpHelper.getString("user_2", "");
        if (!TextUtils.isEmpty(user2Json)) {
            try {
                JSONObject user2Obj = new JSONObject(user2Json);
                user2Id = user2Obj.optInt("userid", 0);
            } catch (Exception e) {
            }
        }
        return user2Id;
    }

    /**
     * Returns 0 for an empty slot, unparseable JSON, a missing result object, or a missing or
     * empty timestamp.
     */
    private String getTimeStamp(String userJson) {
        String timestamp = "0";
        if (TextUtils.isEmpty(userJson)) {
            timestamp = "0";
        } else {
            try {
                JSONObject userJsonObj = new JSONObject(userJson);
                timestamp = userJsonObj.getJSONObject("result").optString("timestamp", "0");
                if ("".equals(timestamp))
                    timestamp = "0";
            } catch (Exception e) {
            }
        }
        return timestamp;
    }

    /**
     * Reads result.count from a slot's JSON and returns 0 when the slot is empty, unparseable or
     * has no result object.
     */
    private int getCouponCount(String userJson) {
        int count = 0;
        if (!TextUtils.isEmpty(userJson)) {
            try {
                JSONObject userJsonObj = new JSONObject(userJson);
                count = userJsonObj.getJSONObject("result").optInt("count", 0);
            } catch (Exception e) {
            }
        }
        return count;
    }
}
