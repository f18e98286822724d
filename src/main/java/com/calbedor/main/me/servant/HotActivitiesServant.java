package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.HotActivitiesBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门活动卡片
 */
public class HotActivitiesServant extends BaseServant<List<HotActivitiesBean>> {

    /**
     * The user id is read from UserHelper when the request is built, not when it is answered.
     */
    public void getHotActivitiesInfo(String deviceId, ResponseListener<List<HotActivitiesBean>> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // A logged-out user is sent as userid 0.
        params.add(new BasicNameValuePair("userid", String.valueOf(UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0)));
        params.add(new BasicNameValuePair("deviceid", deviceId));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, params, UrlConstant.GET_ACTIVITIES);
        getData(formatter.getFormatUrl(), responseListener);
    }

    /**
     * Each card of "result" gives its cardposition to every activity in it as the location. The raw
     * text is stored under hotActivities, where the guest page reads it back.
     */
    @Override
    public List<HotActivitiesBean> parseData(String jsonTxt) throws Exception {
        List<HotActivitiesBean> list = new ArrayList<HotActivitiesBean>();
        // There is no returncode check. Only the shape of "result" decides success.
        JSONObject root = new JSONObject(jsonTxt);
        // A missing or non-array "result" throws JSONException before anything is cached.
        // parseData declares Exception, so the error propagates raw.
        JSONArray cards = root.getJSONArray("result");
        // This runs after "result" is known to be an array but before the activities are read. A
        // malformed activity therefore still leaves the new text stored.
        SpHelper.commitString("hotActivities", jsonTxt);
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            // A card without an "activity" array adds nothing to the list.
            JSONArray activities = card.optJSONArray("activity");
            for (int j = 0; activities != null && j < activities.length(); j++) {
                JSONObject obj = activities.getJSONObject(j);
                HotActivitiesBean bean = new HotActivitiesBean();
                // Every activity in the card gets the same location; a missing cardposition gives
                // 0.
                bean.setLocation(card.optInt("cardposition"));
                bean.setPosition(obj.optInt("position"));
                bean.setPointRule(obj.optString("pointrule"));
                bean.setScheme(obj.optString("scheme"));
                bean.setIcon(obj.optString("icon"));
                bean.setTitle(obj.optString("title"));
                bean.setPointType(obj.optString("pointtype"));
                bean.setNeedLogin(obj.optString("needlogin"));
                bean.setPointVersion(obj.optString("pointversion"));
                bean.setDownload(obj.optString("download"));
                bean.setsTitle(obj.optString("stitle"));
                bean.setAppName(obj.optString("appname"));
                bean.setPvId(obj.optString("pvid"));
                bean.setMTitle(obj.optString("mtitle"));
                bean.setPvAreaId(obj.optString("pvareaid"));
                bean.setActivityId(obj.optString("activityid"));
                bean.setCategoryId(obj.optString("categoryid"));
                bean.setSubCategoryId(obj.optString("subcategoryid"));
                bean.setSiteId(obj.optString("siteid"));
                list.add(bean);
            }
        }
        // The list is flat across all cards, in the order the JSON gives them.
        return list;
    }
}
