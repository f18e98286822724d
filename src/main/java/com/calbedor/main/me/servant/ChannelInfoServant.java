/*
 * Requests the user's channel entries for the uid and the stored main channel, and turns the JSON
 * reply into a SparseArray of ChannelInfo keyed by each entry's sort key. parseData reads
 * result.channels, copies the text and number fields, and maps the three 0/1 flags to booleans. As
 * a side effect it stores the logo flag in SpHelper. A reply without result, or with an empty
 * channel list, yields null instead of an empty array.
 */
package com.calbedor.main.me.servant;

import android.util.SparseArray;

import com.calbedor.main.me.bean.ChannelInfo;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfoServant extends BaseServant<SparseArray<ChannelInfo>> {

    private final String TAG = ChannelInfoServant.class.getSimpleName();
    
    public ChannelInfoServant() {
    }

    /**
     * The uid is sent as decimal text, and URLFormatter combines these params with the
     * GET_CHANNEL_INFO endpoint before getData issues the request.
     */
    public void getUserChannelInfo(int uid, ResponseListener<SparseArray<ChannelInfo>> listener) {
        
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid + ""));
        // 主渠道号
        params.add(new BasicNameValuePair("channel", SpHelper.getChannel()));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V,
                params, UrlConstant.GET_CHANNEL_INFO);
        getData(formatter.getFormatUrl(), listener);
    }
    
    /**
     * These are the JSON key names read from each channel object in parseData. Some constant names
     * differ from their keys; for example, MAIN_TITLE reads "title".
     */
    private final String CHANNELS = "channels";
    private final String CHANNEL_INFO_ID = "id";
    private final String SHOW_ENTRANCE = "showentrance";
    private final String MAIN_TITLE = "title";
    private final String SUB_TITLE = "subtitle";
    private final String SHOW_RED_ICON = "showredicon";
    private final String URL = "url";
    private final String DOWN_LOAD_URL = "downloadurl";
    private final String APK_NAME = "apkname";
    private final String SHOW_LOGO = "showlogo";
    private final String ICON = "icon";
    private final String SORTKEY = "sortkey";
    
    @Override
    public SparseArray<ChannelInfo> parseData(String jsonTxt)throws Exception {
        
        LogUtil.d(TAG, "渠道接口返回  ： " + jsonTxt);
        SparseArray<ChannelInfo> channelInfoArray = new SparseArray<ChannelInfo>();

        JSONObject root = new JSONObject(jsonTxt);
        // A missing result gives null rather than an empty array, so callers must check for null.
        if (!root.has("result")) {
            return null;
        }
        JSONObject obj = root.getJSONObject("result");
        if (obj == null) {
            return null;
        }
        // getJSONArray throws JSONException when the key is absent, and that exception escapes
        // because parseData declares throws Exception. Only a present but empty array returns
        // null.
        JSONArray channelArray = obj.getJSONArray(CHANNELS);
        if (channelArray == null || channelArray.length()<1) {
            return null;
        }
        for (int i = 0;i < channelArray.length();i++) {
            JSONObject channelObj = channelArray.getJSONObject(i);
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setId(channelObj.optInt(CHANNEL_INFO_ID));
            channelInfo.setMaintitle(channelObj.optString(MAIN_TITLE));
            channelInfo.setSubtitle(channelObj.optString(SUB_TITLE));
            channelInfo.setUrl(channelObj.optString(URL));
            channelInfo.setDownloadurl(channelObj.optString(DOWN_LOAD_URL));
            channelInfo.setApkName(channelObj.optString(APK_NAME));
            channelInfo.setIcon(channelObj.optString(ICON));
            channelInfo.setSortkey(channelObj.optInt(SORTKEY));
            boolean showentrance = false;
            // optInt returns 0 for a missing or non-numeric field, so the flag is true only for an
            // exact 1; for example, 2 or an absent field both give false.
            if (1 == channelObj.optInt(SHOW_ENTRANCE)) {
                showentrance = true;
            }
            channelInfo.setShowentrance(showentrance);
            boolean showredicon = false;
            if (1 == channelObj.optInt(SHOW_RED_ICON)) {
                showredicon = true;
            }
            channelInfo.setShowredicon(showredicon);
            boolean showlogo = false;
            if (1 == channelObj.optInt(SHOW_LOGO)) {
                showlogo = true;
            }
            channelInfo.setShowlogo(showlogo);
            
            // This is written once per channel, so after the loop the stored value is the last
            // channel's showlogo flag.
            SpHelper.setShowLogo(showlogo);
            
            // SparseArray keeps its keys in ascending order, so iterating it yields channels by
            // sortkey. Two channels with the same sortkey leave only the later one.
            channelInfoArray.put(channelInfo.getSortkey(), channelInfo);
        }
        
        return channelInfoArray;
    }
}
