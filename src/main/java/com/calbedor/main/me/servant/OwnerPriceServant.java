/*
 * Fetches the user's car price comparison list and parses it into a PriceResultEntity.
 * getPriceList sends the user token as the auth URL parameter through URLFormatter and getData.
 * parseData always records returncode and message, and reads the entries only when the code is 0,
 * building each with parsePrice. JSON errors are rethrown as ApiException with code -20002.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PriceResultEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车价比价列表响应解析<br/>
 * <p>
 * 车价比价列表获取接口
 *
 */
public class OwnerPriceServant extends BaseServant<PriceResultEntity> {

    public void getPriceList(ResponseListener<PriceResultEntity> responseListener) {
        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();

        String token = "";
        // With no logged-in user or a null token, auth stays "" and the request is still sent.
        if (UserHelper.getUser() != null && UserHelper.getUser().getUserToken() != null) {
            token = UserHelper.getUser().getUserToken();
        }

        urlParams.add(new BasicNameValuePair("auth", token));

        // 格式化URL
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.A_PM_V, urlParams, UrlConstant.USER_CAR_PRICE_LIST);

        String url = formatter.getFormatUrl();
        getData(url, responseListener);
    }

    @Override
    public PriceResultEntity parseData(String jsonTxt) throws ApiException {
        PriceResultEntity priceResultEntity = new PriceResultEntity();

        try {
            JSONObject root = new JSONObject(jsonTxt);

            // returncode and message are required keys; if either is missing, a JSONException is
            // thrown and becomes an ApiException.
            int returncode = root.getInt("returncode");
            priceResultEntity.setReturncode(returncode);
            priceResultEntity.setMessage(root.getString("message"));

            // success
            if (returncode == 0) {
                List<PriceResultEntity.PriceEntity> priceEntities = new ArrayList<PriceResultEntity.PriceEntity>();

                JSONArray list = root.optJSONObject("result").optJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    priceEntities.add(parsePrice(list.optJSONObject(i)));
                }

                priceResultEntity.setmKoubeiEntities(priceEntities);
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return priceResultEntity;
    }

    /**
     * Every field uses an opt call, so a missing key gives 0 or "" instead of failing. Note that
     * the spec id key is spelled "specId", unlike the all-lowercase keys around it.
     */
    private PriceResultEntity.PriceEntity parsePrice(JSONObject json) {
        PriceResultEntity.PriceEntity priceEntity = new PriceResultEntity.PriceEntity();

        priceEntity.setCarpriceid(json.optInt("carpriceid"));
        priceEntity.setSeriesid(json.optInt("seriesid"));
        priceEntity.setSpecId(json.optInt("specId"));
        priceEntity.setSeriesname(json.optString("seriesname"));
        priceEntity.setSpecname(json.optString("specname"));
        priceEntity.setPosttime(json.optString("posttime"));

        return priceEntity;
    }

}
