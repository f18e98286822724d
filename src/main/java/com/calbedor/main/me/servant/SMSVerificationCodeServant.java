/*
 * Requests an SMS verification code for a phone number, with a country code, number length, type
 * and image code. getSMSVerificationCode stores all of them and starts the request, and
 * getPostParams builds the signed body from those fields. SMSVerifDataChecker screens the reply,
 * and parseData copies the return code and message into a Result.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description		: 发送验证码 
 */

public class SMSVerificationCodeServant extends BaseServant<Result<Void>> {
    private String mobile;
    private int countryCode;
    private int phonelength;
    private int type;
    private String imgcode;

    /**
     * Description		:发送验证码
     *
     * @param mobile            :手机号
     * @param countryCode       :国家码
     * @param phonelength       :手机号长度
     * @param type              :类型
     * @param imgcode           :图片验证码
     * @param responseListener  :响应监听
     */
    public void getSMSVerificationCode(String mobile, int countryCode, int phonelength, int type, String imgcode, ResponseListener<Result<Void>> responseListener) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.phonelength = phonelength;
        this.type = type;
        this.imgcode = imgcode;
        // All fields are assigned before getData, so getPostParams reads this call's values; a
        // later call on the same instance replaces them.
        getData(UrlConstant.SENT_CHECK_CODE, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Appending "" sends a null number as the text null rather than dropping the pair.
        params.add(new BasicNameValuePair("phonenum", mobile + ""));
        params.add(new BasicNameValuePair("phonelength", phonelength + ""));
        params.add(new BasicNameValuePair("type", type + ""));
        Context context = PluginContext.getInstance().getContext();
        // The device id comes from the plugin-wide context; a null context sends an empty
        // sessionid.
        params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        // Unlike the remote-login servant, imgcode is always sent: empty stays empty and null
        // becomes the text null.
        params.add(new BasicNameValuePair("imgcode", imgcode + ""));
        // 国家码为86时不传countrycode
        if (countryCode != 86) {
            // countryCode 0 sends countrycode with an empty value, while any other code except 86
            // is sent as digits, e.g. 852 becomes "852"; 86 leaves the pair out entirely.
            if (countryCode == 0) {
                params.add(new BasicNameValuePair("countrycode", ""));
            } else {
                params.add(new BasicNameValuePair("countrycode", countryCode + ""));
            }
        }
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public Result<Void> parseData(String jsonTxt) throws Exception {
        LogUtil.d("SMSVerificationCodeServant" + jsonTxt);
        Result<Void> result = new Result<>();
        JSONObject jsonObject = new JSONObject(jsonTxt + "");
        // Missing keys fall back to 0 and "", so the Result itself never marks a reply as failed.
        result.returncode = jsonObject.optInt("returncode");
        result.message = jsonObject.optString("message");

        return result;
    }

    @Override
    public IDataChecker getDataChecker() {
        return new SMSVerifDataChecker();
    }

    /**
     * Both keys must be present; if either is missing, or returncode is not numeric, the result
     * fails with -1. Code 0 passes with an empty message, 10007 passes while keeping its code and
     * message, and any other code fails with the server's values; e.g.
     * {"returncode":5,"message":"x"} fails with 5 and "x".
     */
    public class SMSVerifDataChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            // {"returncode":0,"message":""}
            LogUtil.d("MAIN_APP", "LoginChecker" + data);
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    return new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
                int returncode = obj.getInt("returncode");

                if (!obj.has("message")) {
                    return new CheckerResult(false, -1, "data has no 'message' param!");
                }
                String message = obj.getString("message");
                if (returncode == 0)
                    return new CheckerResult(true, 0, "");
                else {
                    if (returncode == 10007)
                        return new CheckerResult(true, returncode, message);
                    else
                        return new CheckerResult(false, returncode, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new CheckerResult(false, -1, e.getMessage());
            }
        }
    }
}
