/*
 * Fetches a picture verification code and returns the "Code" text from the reply's result object.
 * getMethod returns 1, marked as POST by its comment, and getPostParams builds the signed form
 * fields: a device-based sessionId, app id and flags.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取图片验证码请求
 */
public class PictureVerificationCodeServant extends BaseServant<String> {

    // 获取图片验证码
    public void getPictureVerificationCode(ResponseListener<String> responseListener) {
        getData(UrlConstant.IMG_LOGIN_CODE, responseListener);
    }

    @Override
    public String parseData(String jsonTxt) throws Exception {
        String resultTxt = "";
        // getJSONObject throws when "result" is absent, so that case ends in an exception; a
        // result without "Code" returns "".
        JSONObject result = new JSONObject(jsonTxt).getJSONObject("result");
        if (result != null) {
            if (result.has("Code")) {
                resultTxt = result.getString("Code");
            }
        }

        return resultTxt;
    }

    public int getMethod() {
        // post
        return 1;
    }

    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        Context context = PluginContext.getInstance().getContext();
        // Without a context, sessionId is sent as an empty string instead of a device id.
        params.add(new BasicNameValuePair("sessionId", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        params.add(new BasicNameValuePair("_appid", "app"));
        params.add(new BasicNameValuePair("isapp", "1"));
        params.add(new BasicNameValuePair("ip", ""));
        // SignHelper turns the pairs into the form map that is returned.
        Map<String, String> map = SignHelper.makePostParamsWithTimeStamp(params);
        return map;
    }
}
