/*
 * Logs in with a phone number and SMS code and turns the reply into an OwnerEntity wrapped in a
 * Result. getVerifyPhone stores both values, turns on request-param reporting and calls getData
 * with OWNER_LOGIN_MOBILE_CODE. getPostParams then adds the host IP, optional position values from
 * SysUtil and the device id. parseData reads returncode and message leniently but requires a
 * result object and a positive UserId, and isReportBusinessError returns true.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FastPhoneLoginServant extends BaseServant<Result<OwnerEntity>> {

    private String phone;
    //验证码
    private String validCode;

    private static final String TAG = FastPhoneLoginServant.class.getSimpleName();

    /**
     * 验证手机登录
     */
    public void getVerifyPhone(String phone, String validCode, ResponseListener<Result<OwnerEntity>> ownerInfoListener) {
        this.phone = phone;
        this.validCode = validCode;
        // Enabled on each call before getData. Nothing here clears it, so it stays on for later
        // calls on this instance.
        setIsReportRequestParams(true);
        this.getData(UrlConstant.OWNER_LOGIN_MOBILE_CODE, ownerInfoListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobilePhone", phone));
        postParams.add(new BasicNameValuePair("validCode", validCode));
        postParams.add(new BasicNameValuePair("ip", NetUtil.getHostIp()));
        postParams.add(new BasicNameValuePair("_appid", "app.android"));
        // Position values are added only when non-empty, so a device without them sends neither
        // key instead of blank ones.
        if (!TextUtils.isEmpty(SysUtil.FPosition)) {
            postParams.add(new BasicNameValuePair("fPosition", SysUtil.FPosition));
        }
        if (!TextUtils.isEmpty(SysUtil.SPosition)) {
            postParams.add(new BasicNameValuePair("sPosition", SysUtil.SPosition));
        }
        postParams.add(new BasicNameValuePair("platform", "3"));
        Context context = PluginContext.getInstance().getContext();
        postParams.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public Result<OwnerEntity> parseData(String data) throws Exception {
        LogUtil.v(TAG, "FastLoginVerifyPhoneServant===data=" + data);
        JSONObject jobject = new JSONObject(data);
        OwnerEntity user = new OwnerEntity();
        // The login name is the phone passed to getVerifyPhone, not a value read from the reply.
        user.setLoginName(phone);
        Result<OwnerEntity> mUser = new Result<OwnerEntity>();
        mUser.returncode = jobject.optInt("returncode");
        mUser.message = jobject.optString("message");
        // getJSONObject throws when result is missing or not an object, even on a nonzero
        // returncode, so an error reply without result fails here.
        JSONObject jresult = jobject.getJSONObject("result");
        // UserState 1 gives isphoneauth false. Any other value, including 0 when the key is
        // absent, gives true.
        user.setIsphoneauth(jresult.optInt("UserState") != 1);
        user.setUserName(jresult.optString("NickName"));
        user.setMobilephone(jresult.optString("MobilePhone"));
        user.setKey(jresult.optString("PcpopClub"));
        user.setMinpic(jresult.optString("Minpic"));
        user.setIsphoneauth(jresult.optInt("UserState") == 1 ? false : true);
        user.setSessionLogin(jresult.optString("SessionLogin"));
        int userId = jresult.optInt("UserId");
        user.setUserid(userId);
        mUser.setResult(user);
        // The check runs after the Result is built. A missing UserId reads as 0 and throws, so no
        // Result is returned.
        if (userId <= 0) {
            throw new RuntimeException("userId error!");
        }
        return mUser;
    }

    @Override
    public boolean isReportBusinessError() {
        return true;
    }
}
