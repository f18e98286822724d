/*
 * Sets a new password in the 140-error flow and returns the login data that comes back. setNewPwd
 * stores the auth value, the SMS code and the password, then getData posts them to
 * NEW_PWD_140ERROR_URL. getPostParams reads those fields into a timestamped map. parseData fills
 * ResetPwdEntity from the reply: on returncode 0 it copies the club key, user id and session login
 * from result, and otherwise only the message.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.ResetPwdEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 设置密码
 */
public class Error140GetPwdServant extends BaseServant<ResetPwdEntity> {
    private String auth;
    private String mMobileCode;
    private String mPwd32md5;

    public void setNewPwd(String auth, String mobileCode, String pwd32md5, ResponseListener<ResetPwdEntity> restResult) {
        this.auth = auth;
        this.mMobileCode = mobileCode;
        this.mPwd32md5 = pwd32md5;
        getData(UrlConstant.NEW_PWD_140ERROR_URL, restResult);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        postParams.add(new BasicNameValuePair("_appid", "app.android"));
        // The password is sent exactly as passed to setNewPwd; no hashing or encoding happens in
        // this class.
        postParams.add(new BasicNameValuePair("pwd", mPwd32md5));
        postParams.add(new BasicNameValuePair("ip", ""));
        postParams.add(new BasicNameValuePair("mobileCode", mMobileCode));
        Context context = PluginContext.getInstance().getContext();
        postParams.add(new BasicNameValuePair("sessionId", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        postParams.add(new BasicNameValuePair("dubiouslogin", this.auth));
        postParams.add(new BasicNameValuePair("isapp", "1"));
        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public ResetPwdEntity parseData(String data) throws ApiException {
        ResetPwdEntity mEntity = new ResetPwdEntity();
        try {
            // Concatenating with "" turns a null body into the text null, which is not a JSON
            // object, so it ends in the ApiException below instead of a NullPointerException.
            JSONObject jobject = new JSONObject("" + data);
            mEntity.returncode = jobject.getInt("returncode");
            if (mEntity.returncode == 0) {
                JSONObject jresult = jobject.getJSONObject("result");
                mEntity.pcbclub = jresult.getString("PcpopClub");
                mEntity.userid = jresult.getInt("UserId");
                // optString yields an empty string when SessionLogin is absent. The other three
                // result fields are required and throw if missing.
                mEntity.setSessionLogin(jresult.optString("SessionLogin"));
            } else {
                mEntity.message = jobject.getString("message");
            }
        } catch (JSONException e) {
            // Any missing required key or malformed body surfaces as ApiException -20002 wrapping
            // the JSONException.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mEntity;
    }
}
