/*
 * Registers a new account and maps the server's reply into an OwnerEntity. register stores the
 * nickname, password, mobile number and validation code in fields and then starts the request.
 * getPostParams reads those fields when building the form, so they must be set first, and it adds
 * the hashed password, device session id and optional position values before signing. parseData
 * reads the created user's name, id, phone and key.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.tools.EncryptionUtil;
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

public class RegisterServant extends BaseServant<OwnerEntity> {
    public static final String TAG = "UserRegistRequest";
    private String name;
    private String pwd;
    private String mobile;
    private String validCode;

    /**
     * Stores the inputs before calling getData because getPostParams reads them from these fields.
     * A second call overwrites the values from the first.
     */
    public void register(String name, String pwd,String mobile,String validCode, ResponseListener<OwnerEntity> onDataResponseListener) {
        this.name = name;
        this.pwd = pwd;
        this.mobile =mobile;
        this.validCode =validCode;
        setIsReportRequestParams(true);
        getData(UrlConstant.USER_REGIST, onDataResponseListener);
    }

    public boolean isReportBusinessError() {
        return true;
    }

    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("nickname", name));
        // The password is sent as its MD5 hash from md5s rather than as typed.
        params.add(new BasicNameValuePair("userpwd", EncryptionUtil.md5s(pwd)));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("validcode", validCode));
        params.add(new BasicNameValuePair("_appid", "app.android"));
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        // fPosition and sPosition are added only when the shared SysUtil values are non-empty.
        if (!TextUtils.isEmpty(SysUtil.FPosition)) {
            params.add(new BasicNameValuePair("fPosition",  SysUtil.FPosition));
        }
        if (!TextUtils.isEmpty(SysUtil.SPosition)) {
            params.add(new BasicNameValuePair("sPosition", SysUtil.SPosition));
        }
        params.add(new BasicNameValuePair("platform", "3"));

        Context context = PluginContext.getInstance().getContext();
        // Without a plugin context, the session id is sent as an empty string instead of a device
        // id.
        params.add(new BasicNameValuePair("sessionid", context == null ? "":AHDeviceUtils.getDeviceId(context)));

        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public OwnerEntity parseData(String jsonTxt) throws Exception {
        OwnerEntity mOwnerEntity = new OwnerEntity();
        // Concatenating with an empty string turns a null body into the text null, which
        // JSONObject rejects with a JSONException.
        JSONObject root = new JSONObject("" + jsonTxt);
        JSONObject result = root.getJSONObject("result");
        // NickName fills both the user name and the login name. NickName, UserId, MobilePhone and
        // PcpopClub are required, so a missing one throws, while SessionLogin defaults to an empty
        // string.
        mOwnerEntity.setUserName(result.getString("NickName"));
        mOwnerEntity.setLoginName(result.getString("NickName"));
        mOwnerEntity.setUserid(result.getInt("UserId"));
        mOwnerEntity.setMobilephone(result.getString("MobilePhone"));
        String pcpoplclub = result.getString("PcpopClub");
        // The PcpopClub value becomes the entity's key.
        mOwnerEntity.setKey(pcpoplclub);
        String sessionLogin = result.optString("SessionLogin");
        mOwnerEntity.setSessionLogin(sessionLogin);
        return mOwnerEntity;
    }
}
