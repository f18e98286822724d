/*
 * Loads the modules shown on the user's own page, using a read-cache-and-network policy, and tells
 * a CacheListene whether the newest reply text matches the previous one. getRequestParams builds a
 * signed, location-aware request and sends it with getData. parseDataMakeCache stores each
 * incoming text in curJson and parses it with parseJsonData. beforeOnReceiveData compares curJson
 * with lastCacheJson, moves the baseline forward and calls the listener. This comparison only
 * makes sense if parseDataMakeCache has stored the text before beforeOnReceiveData runs.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.PvBean;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerMyModulesServant extends BaseServant<List<OwnerMyModulesBean>> {
    /**
     * This holds the text of the previous compared reply; it starts empty, so the first comparison
     * reports false for any non-empty reply.
     */
    String lastCacheJson = "";
    String curJson = "";
    boolean isSame = false;
    CacheListene mCacheListene;

    public void getRequestParams(Context context, ResponseListener<List<OwnerMyModulesBean>> responseListener) {
        List<NameValuePair> list = new LinkedList<>();
        String token;
        // When logged out, auth is sent empty and uid as 0.
        int uid = 0;
        if (UserHelper.isLogin()) {
            token = UserHelper.getUser().getUserToken();
            uid = UserHelper.getUser().getUserId();
        } else {
            token = "";
        }

        list.add(new BasicNameValuePair("auth", token));
        list.add(new BasicNameValuePair("uid", String.valueOf(uid)));
        list.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(context)));
        list.add(new BasicNameValuePair("cid", LocationHelper.getInstance().getCurrentCityId()));
        list.add(new BasicNameValuePair("pid", LocationHelper.getInstance().getCurrentProvinceId()));
        list.add(new BasicNameValuePair("pm", "2"));
        list.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        list.add(new BasicNameValuePair("lon", LocationHelper.getInstance().getCurrentLongitude()));
        list.add(new BasicNameValuePair("lat", LocationHelper.getInstance().getCurrentLatitude()));
        // The timestamp is added before signing so it is covered by the signature.
        list.add(new BasicNameValuePair("_timestamp", TimeStampHelper.getTimeStamp()));
        // The argument is evaluated before the add, so the signature covers every parameter above
        // but not _sign itself; any parameter appended after this line would be unsigned.
        list.add(new BasicNameValuePair("_sign", SignHelper.getInterfaceSign(list)));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, list,
                "https://mobile.app.example/user_v8.3.5/user/mymodules");
        getData(formatter.getFormatUrl(), responseListener);
    }

    /**
     * 比较缓存结果
     */
    public void setCacheListene(CacheListene cacheListene) {
        this.mCacheListene = cacheListene;
    }

    @Override
    public void beforeOnReceiveData() {
        if (mCacheListene != null) {
            // The comparison ignores case; for example, two identical bodies in a row give true,
            // and any change in content gives false.
            isSame = lastCacheJson.equalsIgnoreCase(curJson);
            // The baseline moves only while a listener is set, so replies received with no
            // listener do not change it.
            lastCacheJson = curJson;
            if (mCacheListene != null) {
                mCacheListene.cacheCallBack(isSame);
            }
        }
        // The base behaviour runs after the listener has been told the comparison result.
        super.beforeOnReceiveData();
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) {
        AHBaseServant.ParseResult ret = null;
        // curJson is set before parsing, so text that fails to parse still becomes the next
        // comparison input.
        curJson = jsonTxt;
        LogUtil.d(OwnerMyModulesServant.class.getSimpleName(), "jsonTxt:" + jsonTxt);
        LogUtil.d(OwnerMyModulesServant.class.getSimpleName(), "lastCacheJson:" + lastCacheJson);

        try {
            final List<OwnerMyModulesBean> data = parseJsonData(jsonTxt);
            // The last argument is false for an empty list; parseJsonData returns a list in every
            // case, so the null check never decides it.
            ret = new AHBaseServant.ParseResult(this, data, data != null && !data.isEmpty());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // Cached data is read as well as the network, which is what gives the cache comparison two
        // replies to compare.
        return AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
    }

    @Override
    public String getCacheKey() {
        // The key is the class's simple name, so it is the same for every instance and every user.
        return OwnerMyModulesServant.class.getSimpleName();
    }

    /**
     * All exceptions are caught and printed, and the method returns the beans parsed before the
     * failure; for example, an error on the third entry returns the first two.
     */
    public List<OwnerMyModulesBean> parseJsonData(String jsonTxt) {
        List<OwnerMyModulesBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonTxt);
            if (jsonObject.has("result")) {
                JSONObject resultObj = jsonObject.optJSONObject("result");
                if (resultObj.has("list")) {
                    JSONArray listArray = resultObj.optJSONArray("list");
                    for (int i = 0; i < listArray.length(); i++) {
                        OwnerMyModulesBean bean = new OwnerMyModulesBean();
                        JSONObject moduleObject = listArray.optJSONObject(i);
                        bean.setId(moduleObject.optInt("id"));
                        bean.setKey(moduleObject.optString("key"));
                        bean.setTitle(moduleObject.optString("title"));
                        bean.setTemplate(moduleObject.optString("template"));
                        // sort and display default to 0 when missing, and template and requesturl
                        // default to empty strings.
                        bean.setSort(moduleObject.optInt("sort"));
                        bean.setDisplay(moduleObject.optInt("display"));
                        bean.setRequestUrl(moduleObject.optString("requesturl"));
                        // A bean gets a PvBean only when "statistics" is present; otherwise its
                        // PvBean is never set.
                        if (moduleObject.has("statistics")) {//pv 埋点信息
                            JSONObject statisticsJsonObject = moduleObject.optJSONObject("statistics");
                            bean.setPvBean(parsePvParams(statisticsJsonObject));
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * pageEvent and pageName default to empty strings, and params is set only when "args" is
     * present.
     */
    private PvBean parsePvParams(JSONObject obj) {
        PvBean pvBean = new PvBean();
        pvBean.setPageEvent(obj.optString("pageEvent"));
        pvBean.setPageName(obj.optString("pageName"));
        if (obj.has("args")) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            JSONObject arg = obj.optJSONObject("args");
            // Keys are copied in the order the JSON object iterates them, and the LinkedHashMap
            // keeps that order. optString turns non-string values into text; for example, {"a":1}
            // becomes a to "1".
            Iterator iterator = arg.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = arg.optString(key);
                params.put(key, value);
            }
            pvBean.setParams(params);
        }
        return pvBean;
    }

    /**
     * The callback receives true when the reply text equals the previous compared text, ignoring
     * case.
     */
    public interface CacheListene {
        void cacheCallBack(boolean isSame);
    }
}
