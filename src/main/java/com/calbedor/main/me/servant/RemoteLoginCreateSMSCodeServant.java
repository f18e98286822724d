/*
 * Asks the server to send an SMS code for a remote login. Either overload stores the phone number
 * and context, and the first also stores an image code, before starting the request. getPostParams
 * reads those fields to build the signed body, and parseData copies the return code and message
 * into a Result without judging them.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Description:发送短信验证码
 */

public class RemoteLoginCreateSMSCodeServant extends BaseServant<Result<Void>> {
    private String mobile;
    private Context mContent;
    private String deviceId;
    private String imgcode;

    /**
     * Description:发送短信验证码
     *
     * @param mContent
     * @param mobile
     * @param imgcode
     * @param responseListener
     */
    public void getSMSVerificationCode(Context mContent, String mobile, String imgcode, ResponseListener<Result<Void>> responseListener) {
        this.mobile = mobile;
        this.mContent = mContent;
        this.imgcode = imgcode;
        getData(UrlConstant.REMOTE_LOGIN_CREATE_CHECK_VALIDCODE, responseListener);
    }

    /**
     * Description:发送短信验证码
     *
     * @param mContent
     * @param mobile
     * @param responseListener
     */
    public void getSMSVerificationCode(Context mContent, String mobile, ResponseListener<Result<Void>> responseListener) {
        // imgcode is not touched here, so on a reused instance an image code from an earlier
        // three-argument call is still sent.
        this.mobile = mobile;
        this.mContent = mContent;
        getData(UrlConstant.REMOTE_LOGIN_CREATE_CHECK_VALIDCODE, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Appending "" sends a null number as the text null rather than dropping the pair.
        params.add(new BasicNameValuePair("mobilePhone", mobile + ""));
        params.add(new BasicNameValuePair("_appid", "app.android"));
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        // The device id is read through the context passed to getSMSVerificationCode; with no
        // context the sessionid is sent empty.
        params.add(new BasicNameValuePair("sessionid", mContent == null ? "" : AHDeviceUtils.getDeviceId(mContent)));
        // The image code is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(imgcode)) {
            params.add(new BasicNameValuePair("imgcode", imgcode));
        }
        return SignHelper.makePostParamsWithTimeStamp(params);
    }


    @Override
    public Result<Void> parseData(String jsonTxt) throws Exception {
        LogUtil.d("SMSVerificationCodeServant" + jsonTxt);
        Result<Void> result = new Result<>();
        JSONObject jsonObject = new JSONObject(jsonTxt + "");
        // optInt and optString default to 0 and "" when a key is missing, so a reply without
        // returncode reads as code 0.
        result.returncode = jsonObject.optInt("returncode");
        result.message = jsonObject.optString("message");

        return result;
    }

}
