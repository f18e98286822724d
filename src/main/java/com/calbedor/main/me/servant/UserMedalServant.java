/*
 * Fetches a user's medal summary with a signed request and maps the response into a
 * MedalResultEntity. getUserMedals orders and signs the parameters before calling getData.
 * parseData always copies returncode and message. It fills the counts, medal images, background
 * image and label only for a zero return code with a result present.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.MedalResultEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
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
 * 获取勋章
 */
public class UserMedalServant extends BaseServant<MedalResultEntity> {
    private final String TAG = "UserMedalServant";

    public UserMedalServant() {
    }

    public void getUserMedals(int userId, String userAuth, int type, ResponseListener<MedalResultEntity> responseListener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(0, new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("u", "" + userId));
        params.add(new BasicNameValuePair("au", "" + userAuth));
        // v is inserted ahead of pm, giving the order v, pm, u, au, type, _timestamp, _sign. The
        // signature is computed over everything before _sign.
        params.add(0, new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(new BasicNameValuePair("type", "" + type));
        String stamp = TimeStampHelper.getTimeStamp(); // 时间戳
        params.add(new BasicNameValuePair("_timestamp", stamp));
        String _sign = SignHelper.getInterfaceSign(params);
        params.add(new BasicNameValuePair("_sign", _sign));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params,
                UrlConstant.GET_USER_MEDALS);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public MedalResultEntity parseData(String jsonTxt) throws Exception {
        LogUtil.d(TAG, jsonTxt);
        MedalResultEntity medalResultEntity = new MedalResultEntity();
        JSONObject root = new JSONObject(jsonTxt);
        medalResultEntity.setReturncode(root.optInt("returncode"));
        medalResultEntity.setMessage(root.optString("message"));
        // A missing returncode reads as 0, so a response with a result but no code is still
        // treated as success.
        if (medalResultEntity.getReturncode() == 0 && root.has("result")) {
            JSONObject result = root.optJSONObject("result");
            medalResultEntity.setCirclecount(result.optInt("circlecount"));
            medalResultEntity.setSubcount(result.optInt("subcount"));
            medalResultEntity.setMedalcount(result.optInt("medalcount"));
            medalResultEntity.setMedals(parseMedals(result));
            medalResultEntity.setBackImg(result.optString("backimg"));
            medalResultEntity.setPersonLabel(result.optString("label"));
        }

        return medalResultEntity;
    }

    /**
     * Returns an empty list, never null, when medals is absent or not an array; each entry keeps
     * only its imgurl.
     */
    private List<MedalResultEntity.Entity> parseMedals(JSONObject result) {
        List<MedalResultEntity.Entity> medals = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("medals");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MedalResultEntity.Entity entity = new MedalResultEntity.Entity();
                entity.setImgurl(jsonArray.optJSONObject(i).optString("imgurl"));
                medals.add(entity);
            }
        }
        return medals;
    }

}
