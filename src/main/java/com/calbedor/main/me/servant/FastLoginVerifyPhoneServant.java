/*
 * Posts a phone number to GET_OWNER_VERIFY_MOBILE_PHONE for the quick-login check and returns the
 * reply as FastLoginVerifyPhoneBean. getVerifyPhone stores the number that getPostParams sends,
 * and parseData logs the raw body and hands it to Gson.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.FastLoginVerifyPhoneBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FastLoginVerifyPhoneServant extends BaseServant<FastLoginVerifyPhoneBean> {
    private String phoneNum;

    private static final String TAG = FastLoginVerifyPhoneServant.class.getSimpleName();

    /**
     * 快速登录验证手机号
     */
    public void getVerifyPhone(String phonenum, ResponseListener<FastLoginVerifyPhoneBean> ownerInfoListener) {
        this.phoneNum = phonenum;
        this.getData(UrlConstant.GET_OWNER_VERIFY_MOBILE_PHONE, ownerInfoListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        // phonenum is the only parameter added here; makePostParamsWithTimeStamp turns the list
        // into the returned map.
        postParams.add(new BasicNameValuePair("phonenum", phoneNum));
        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public FastLoginVerifyPhoneBean parseData(String data) throws Exception {
        LogUtil.v(TAG,"FastLoginVerifyPhoneServant===data="+data);
        Gson gson = new Gson();
        // Gson fills only the bean fields whose names match JSON keys; the others keep their
        // default values.
        FastLoginVerifyPhoneBean base = gson.fromJson(data, FastLoginVerifyPhoneBean.class);
        return base;
    }
}
