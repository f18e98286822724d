/*
 * Registers a new account directly from a third-party login and returns the new user.
 * thirdRegister stores eight values, turns on request-parameter reporting and calls getData.
 * getPostParams combines those fields, the static SysUtil positions and the device id into the
 * body through SignHelper.makePostParamsWithTimeStamp. parseData reads the new account from the
 * result object. Business errors are reported because isReportBusinessError returns true.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册
 */
public class ThirdRegisterServant extends BaseServant<OwnerEntity> {

    private String token;
    private String openid;
    private String unionid;
    private String username;
    private String validCode;
    private String mobile;
    private int plantFormId;
    private String expires;

    /**
     * 第三方账号直接注册
     * @param token             token
     * @param openid            openid
     * @param unionid           unionid
     * @param username          username
     * @param validCode         validCode
     * @param mobile            mobile
     * @param plantFormId       plantFormId
     * @param expires           expires
     * @param responseListener  responseListener
     */
    public void thirdRegister(String token, String openid, String unionid, String username, String validCode, String mobile, int plantFormId, String expires,
                              ResponseListener<OwnerEntity> responseListener) {
        this.token = token;
        this.openid = openid;
        this.unionid = unionid;
        this.username = username;
        this.validCode = validCode;
        this.mobile = mobile;
        this.plantFormId = plantFormId;
        this.expires = expires;
        // The flag is switched on before getData is called, so it is already set for this request.
        setIsReportRequestParams(true);
        getData(UrlConstant.OAUTH_REGISTER, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("token", token));
        // Each string field checked here is sent as an empty string when null or empty, and the
        // field is overwritten. token is the one string sent as given, so a null token stays null.
        if (TextUtils.isEmpty(openid))
            openid = "";
        param.add(new BasicNameValuePair("openid", openid));
        if (TextUtils.isEmpty(unionid))
            unionid = "";
        param.add(new BasicNameValuePair("unionid", unionid));
        if (TextUtils.isEmpty(username))
            username = "";
        param.add(new BasicNameValuePair("username", username));
        if (TextUtils.isEmpty(validCode))
            validCode = "";
        // The field is named validCode but sent under the key validcode; likewise expires is sent
        // below as expiresin.
        param.add(new BasicNameValuePair("validcode", validCode));
        if (TextUtils.isEmpty(mobile))
            mobile = "";
        param.add(new BasicNameValuePair("mobile", mobile));
        // plantFormId is an int, so it always goes out as a decimal string; for example, 7 becomes
        // "7".
        param.add(new BasicNameValuePair("platformid", plantFormId + ""));
        if (TextUtils.isEmpty(expires))
            expires = "";
        param.add(new BasicNameValuePair("expiresin", expires));
        param.add(new BasicNameValuePair("_appid", "app.android"));
        param.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        // fPosition and sPosition come from static SysUtil fields and are left out when empty.
        if (!TextUtils.isEmpty(SysUtil.FPosition)) {
            param.add(new BasicNameValuePair("fPosition", SysUtil.FPosition));
        }
        if(!TextUtils.isEmpty(SysUtil.SPosition)){
            param.add(new BasicNameValuePair("sPosition", SysUtil.SPosition));
        }
        param.add(new BasicNameValuePair("platform", "3"));
        Context mContext = PluginContext.getInstance().getContext();
        // When there is no plugin context, the session id is an empty string instead of the device
        // id.
        String  sessionId= mContext==null?"":AHDeviceUtils.getDeviceId(mContext);
        param.add(new BasicNameValuePair("sessionid", sessionId));
        return SignHelper.makePostParamsWithTimeStamp(param);
    }

    @Override
    public OwnerEntity parseData(String jsonTxt) throws Exception {
        OwnerEntity entity = new OwnerEntity();
        JSONObject root = new JSONObject(jsonTxt);
        JSONObject rootResult = root.getJSONObject("result");


        // The keys here are lower case, unlike the capitalised keys in the login and bind
        // responses. nickname, userid, mobilephone and pcpopclub are required and throw
        // JSONException when missing. SessionLogin is optional and capitalised. The nickname fills
        // both the user name and the login name.
        entity.setUserName(rootResult.getString("nickname"));
        entity.setLoginName(rootResult.getString("nickname"));
        entity.setUserid(rootResult.getInt("userid"));
        entity.setMobilephone(rootResult.getString("mobilephone"));
        entity.setKey(rootResult.getString("pcpopclub"));
        entity.setSessionLogin(rootResult.optString("SessionLogin"));
        return entity;
    }

    @Override
    public boolean isReportBusinessError() {
        /**是否上报业务异常*/
        return true;
    }
}
