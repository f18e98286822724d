/*
 * Fetches the circles a given user belongs to and maps them to OwnerCircleBean objects.
 * getRequestParams sends the viewer's token, or an empty token when logged out, plus the target
 * user id to a fixed endpoint via getData. parseData reads result.list and returns an empty list,
 * not null, when either key is missing.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OwnerCircleBean;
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
 * 指定用户的圈子列表
 */

public class OwnerCircleListServant extends BaseServant<List<OwnerCircleBean>> {


    /**
     * userId is the user whose circles are listed; ut identifies the viewer and is sent even when
     * empty, so a logged-out viewer still makes the request.
     */
    public void getRequestParams(int userId, ResponseListener<List<OwnerCircleBean>> responseListener) {
        List<NameValuePair> list = new LinkedList<>();
        String ut = "";
        if (UserHelper.isLogin()) {
            ut = UserHelper.getUser().getUserToken();
        }
        list.add(new BasicNameValuePair("ut", ut));
        list.add(new BasicNameValuePair("u", String.valueOf(userId)));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, list,
                "https://club.app.example/circle_v9.2.0/circle/getotherusercirclelist");
        getData(formatter.getFormatUrl(), responseListener);

    }

    @Override
    public List<OwnerCircleBean> parseData(String jsonTxt) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonTxt);
        List<OwnerCircleBean> list = new ArrayList<>();
        if (jsonObject.has("result")) {
            // optJSONObject returns null when "result" is not an object, so it is checked before
            // has() is called.
            JSONObject resultObj = jsonObject.optJSONObject("result");
            if (resultObj != null && resultObj.has("list")) {
                // getJSONArray throws if "list" is not an array, and parseData passes that
                // exception on because it declares throws Exception.
                JSONArray jsonArray = resultObj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    OwnerCircleBean bean = new OwnerCircleBean();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // Each field uses an opt getter, so a missing key becomes 0 for int fields and
                    // an empty string for string fields; for example, an entry without "usercount"
                    // gives a user count of 0.
                    bean.setCircleId(obj.optInt("circleid"));
                    bean.setCircleName(obj.optString("circlename"));
                    bean.setCircleState(obj.optInt("circlestate"));
                    bean.setBbsId(obj.optInt("bbsid"));
                    bean.setBbsType(obj.optString("bbstype"));
                    bean.setUserCount(obj.optInt("usercount"));
                    bean.setCirclePic(obj.optString("circlepic"));
                    bean.setProvinceId(obj.optInt("provinceid"));
                    bean.setCityId(obj.optInt("cityid"));
                    bean.setExplain(obj.optString("explain"));
                    bean.setActivenNum(obj.optInt("activennum"));
                    bean.setCreateTime(obj.optString("createtime"));
                    bean.setLastUpdateTime(obj.optString("lastupdatetime"));
                    bean.setOwnerId(obj.optInt("ownerid"));
                    bean.setAuthentic(obj.optInt("authentic"));
                    list.add(bean);
                }
            }
        }
        // The list stays empty when "result" is absent, when it is not an object, or when it has
        // no "list" key.
        return list;
    }

}
