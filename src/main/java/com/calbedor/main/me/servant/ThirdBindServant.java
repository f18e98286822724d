/*
 * Links a third-party login to an account and returns the account fields the server sends back.
 * thirdBind copies its seven arguments into fields and calls getData. getPostParams builds the
 * body from those fields through SignHelper.makePostParamsWithTimeStamp. parseData reads the
 * result object into an OwnerEntity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.business.ui.login.bean.OwnerEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 第三方绑定获取密钥接口
 */
public class ThirdBindServant extends BaseServant<OwnerEntity> {

    private String auth;
    private String platformid;
    private String secret;
    private String accessToken;
    private String orginalName;
    private String openid;
    private String unionid;

    /**
     * 第三方绑定
     *
     * @param auth             汽车之家ID
     * @param platformid       第三方登录类型ID
     * @param secret           秘钥
     * @param responseListener 异步回调接口
     */
    public void thirdBind(String auth, String platformid, String secret, String accessToken, String orginalName, String openid, String unionid,
                          ResponseListener<OwnerEntity> responseListener) {
        // All seven fields must be set before getData is called, because getPostParams reads the
        // fields and not the call's arguments.
        this.auth = auth;
        this.platformid = platformid;
        this.secret = secret;
        this.accessToken = accessToken;
        this.orginalName = orginalName;
        this.openid = openid;
        this.unionid = unionid;

        getData(UrlConstant.BIND_OPEN_PLANT_RELATION, responseListener);
    }

    /**
     * 请求方法
     */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        // Some keys differ from the field names: auth is sent as pcpopclub, accessToken as token
        // and secret as tokenSecret. No null checks are made here, unlike in the login and
        // register servants.
        param.add(new BasicNameValuePair("pcpopclub", auth));
        param.add(new BasicNameValuePair("platformid", platformid));
        param.add(new BasicNameValuePair("token", accessToken));
        param.add(new BasicNameValuePair("tokenSecret", secret));
        param.add(new BasicNameValuePair("orginalName", orginalName));
        param.add(new BasicNameValuePair("openId", openid));
        param.add(new BasicNameValuePair("unionid", unionid));
        param.add(new BasicNameValuePair("_appid", "app.android"));
        // The shared user-agent string from NetConstant is also sent as a body field under
        // autohomeua.
        param.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        return SignHelper.makePostParamsWithTimeStamp(param);
    }

    @Override
    public OwnerEntity parseData(String jsonTxt) throws Exception {
        OwnerEntity entity = new OwnerEntity();
        JSONObject root = new JSONObject(jsonTxt);

        JSONObject rootResult = root.getJSONObject("result");

        // NickName, UserId and PcpopClub are required and throw JSONException when missing.
        // SessionLogin uses optString, so a missing value becomes an empty string. NickName is
        // stored as the login name and PcpopClub as the key.
        entity.setLoginName(rootResult.getString("NickName"));
        entity.setUserid(rootResult.getInt("UserId"));
        entity.setKey(rootResult.getString("PcpopClub"));
        entity.setSessionLogin(rootResult.optString("SessionLogin"));
        return entity;

    }

}
