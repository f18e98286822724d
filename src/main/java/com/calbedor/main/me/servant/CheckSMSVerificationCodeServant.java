/*
 * Checks an SMS verification code with a POST. checkSMSVerificationCode stores the number, code
 * and code type and then starts the request; getPostParams reads those fields, so they must be set
 * first. The body is only logged, and success is decided by the data checker.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.service.ChatHistoryServant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description		: 校验短信验证码
 */
public class CheckSMSVerificationCodeServant extends BaseServant<Void> {
    private String mMobileNum;
    private String mVerificationCode;
    private String mType;

    /**
     * @param mobileNum        :手机号，非86时带“国家码+”前缀
     * @param verificationCode :验证码
     * @param type             :验证码类型
     */
    public void checkSMSVerificationCode(String mobileNum, String verificationCode, String type, ResponseListener<Void> listener) {
        // Set before getData because getPostParams reads them when the request is built.
        this.mMobileNum = mobileNum;
        this.mVerificationCode = verificationCode;
        this.mType = type;
        getData(UrlConstant.CHECK_MOBILE_VALIDCODE, listener);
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
        // Sends the device id as sessionid, or an empty string when no context is available.
        params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        params.add(new BasicNameValuePair("mobile", mMobileNum));
        params.add(new BasicNameValuePair("mobileCode", mVerificationCode));
        // The type is sent unchanged as validcodetype.
        params.add(new BasicNameValuePair("validcodetype", mType));
        // ip is always sent empty.
        params.add(new BasicNameValuePair("ip", ""));
        params.add(new BasicNameValuePair("isapp", "1"));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public Void parseData(String jsonTxt) throws Exception {
        // Only logs the body; the listener gets null on success.
        LogUtil.d("CheckSMSVerificationCodeServant---parseData", jsonTxt);
        return null;
    }

    /**
     * Only returncode 0 passes; any other code fails the request with its message.
     */
    @Override
    public IDataChecker getDataChecker() {
        return new ChatHistoryServant.MeDataChecker();
    }
}
