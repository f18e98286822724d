/*
 * Posts the SMS code together with the caller's auth value, sent under the name dubiouslogin, and
 * signs the list with a timestamp. checkValidcode stores both values and then starts the request,
 * because getPostParams reads them. The body is only logged, and the data checker decides success.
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
 * Checks the SMS code sent for a "dubiouslogin" (error 140) account before its password is reset.
 */
public class CheckValid140ErrorSMSCodeServant extends BaseServant<Void> {
    private String mMobileCode;
    /**
     * Comes from the caller, not from the stored user key, and is sent as dubiouslogin.
     */
    private String auth;

    public void checkValidcode(String mobileCode, String auth, ResponseListener<Void> listener) {
        this.mMobileCode = mobileCode;
        this.auth = auth;
        getData(UrlConstant.CHECK_140ERROR_SMS_VALIDCODE, listener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        postParams.add(new BasicNameValuePair("dubiouslogin", this.auth));
        Context context = PluginContext.getInstance().getContext();
        // Sends the device id as sessionid, or an empty string when no context is available.
        postParams.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        postParams.add(new BasicNameValuePair("mobileCode", this.mMobileCode));
        postParams.add(new BasicNameValuePair("_appid", "app.android"));
        postParams.add(new BasicNameValuePair("isapp", "1"));
        postParams.add(new BasicNameValuePair("ip", ""));
        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public Void parseData(String data) throws Exception {
        // The tag and the body are joined into one string and logged as a single argument.
        LogUtil.d("CheckValid140ErrorSMSCodeServant" + data);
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
