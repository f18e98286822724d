/*
 * Binds a phone number to an account with an SMS code. activatePhoneNum stores its arguments in
 * fields and then starts the request; getPostParams reads those fields, so they must be set before
 * getData. The response body is ignored, and only the data checker decides whether the call
 * succeeded.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.service.ChatHistoryServant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 激活账号：用短信验证码绑定手机号
 */
public class ActivateServant extends BaseServant<Void> {
    private int mUserId;
    private String mMobileNum;
    private String mMobileCode;
    private String mCountryCode;

    public void activatePhoneNum(int userId, String mobileNum, String mobileCode, String countryCode, ResponseListener<Void> responseListener) {
        mUserId = userId;
        mMobileNum = mobileNum;
        mMobileCode = mobileCode;
        mCountryCode = countryCode;
        getData(UrlConstant.MOBILE_AUTH, responseListener);
    }

    @Override
    public Void parseData(String jsonTxt) throws Exception {
        // Nothing is read from the body; the listener gets null on success.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        Context context = PluginContext.getInstance().getContext();
        params.add(new BasicNameValuePair("_appid", "app.android"));
        // Sends the current user's key, so this needs user info to be present.
        params.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        params.add(new BasicNameValuePair("userid", mUserId + ""));
        params.add(new BasicNameValuePair("mobile", mMobileNum));
        params.add(new BasicNameValuePair("mobileCode", mMobileCode));
        // 国家码为86时不传countrycode
        if (!"86".equals(mCountryCode)) {
            params.add(new BasicNameValuePair("countrycode", mCountryCode));
        }
        // Without a context the device id cannot be read, so an empty sessionid is sent.
        params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        params.add(new BasicNameValuePair("isapp", "1"));
        // The list is signed together with a timestamp and returned as the post map.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    /**
     * Only returncode 0 passes; any other code fails the request with its message.
     */
    @Override
    public IDataChecker getDataChecker() {
        return new ChatHistoryServant.MeDataChecker();
    }
}
