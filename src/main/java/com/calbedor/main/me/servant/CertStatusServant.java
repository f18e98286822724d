/*
 * Reads the owner-certification status and the list of cars submitted for it. getCertStatus puts
 * the user key and the device id into the URL through URLFormatter and starts the request; there
 * is no method or post-params override. parseData builds a CertStatusBean with the overall status
 * and one VerifyCarEntity per list element.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.main.me.bean.CertStatusBean;
import com.calbedor.main.me.bean.VerifyCarEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.service.ChatHistoryServant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主认证状态
 */
public class CertStatusServant extends BaseServant<CertStatusBean> {

    public void getCertStatus(Context context, ResponseListener<CertStatusBean> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // au is the current user's key, so user info must be present.
        params.add(new BasicNameValuePair("au", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(context)));
        // URL_PARAM places the parameters into the request URL built from CERT_STATUS.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, params, UrlConstant.CERT_STATUS);
        getData(formatter.getFormatUrl(), responseListener);
    }

    /**
     * {"returncode":0,"message":"","result":{"status":2,"list":[{"autoid":1,"seriesid":692,"seriesname":"..."}]}}
     */
    @Override
    public CertStatusBean parseData(String jsonTxt) throws ApiException {
        CertStatusBean bean = new CertStatusBean();
        try {
            // getJSONObject throws when "result" is missing, so such a response fails with
            // ApiException instead of giving an empty bean.
            JSONObject result = new JSONObject(jsonTxt).getJSONObject("result");
            bean.setStatus(result.optInt("status"));
            List<VerifyCarEntity> list = new ArrayList<VerifyCarEntity>();
            JSONArray array = result.optJSONArray("list");
            // Checking array inside the loop condition turns a missing "list" into an empty list
            // instead of null.
            for (int i = 0; array != null && i < array.length(); i++) {
                // An element that is not an object throws and fails the whole parse, not just that
                // car.
                JSONObject obj = array.getJSONObject(i);
                VerifyCarEntity car = new VerifyCarEntity();
                // Missing values default to -1 for autoid and status and to 1 for autoprop; the
                // other ints default to 0 and the strings to "".
                car.setAutoid(obj.optInt("autoid", -1));
                car.setLogourl(obj.optString("logourl"));
                car.setBrandid(obj.optInt("brandid"));
                car.setBrandname(obj.optString("brandname"));
                car.setSeriesid(obj.optInt("seriesid"));
                car.setSeriesname(obj.optString("seriesname"));
                car.setSpecid(obj.optInt("specid"));
                car.setSpecname(obj.optString("specname"));
                car.setStatus(obj.optInt("status", -1));
                car.setAutoprop(obj.optInt("autoprop", 1));
                car.setLicenseurl(obj.optString("licenseurl"));
                car.setDrivinglicenseurl(obj.optString("drivinglicenseurl"));
                car.setReason(obj.optString("reason"));
                car.setIscomplete(obj.optInt("iscomplete"));
                list.add(car);
            }
            // Always set, so callers get an empty list rather than null when there are no cars.
            bean.setmLists(list);
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return bean;
    }

    /**
     * Only returncode 0 passes; 103 (login expired) and any other code fail the request.
     */
    @Override
    public IDataChecker getDataChecker() {
        return new ChatHistoryServant.MeDataChecker();
    }
}
