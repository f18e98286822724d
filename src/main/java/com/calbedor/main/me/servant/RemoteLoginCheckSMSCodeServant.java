/*
 * Verifies an SMS code for a remote login and turns the server reply into a logged-in owner.
 * checkSMSCode stores the phone number and code in fields and starts the request, and
 * getPostParams reads those fields to build the signed body, so a second call on the same instance
 * replaces what is sent. RemoteLoginCheckChecker screens the raw reply. parseData then builds the
 * OwnerEntity, records the remaining verification count in owner preferences and rejects a reply
 * whose user id is not positive.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description		: 远程登陆校验短信验证码
 */

public class RemoteLoginCheckSMSCodeServant extends BaseServant<OwnerEntity> {

    private String mMobileNum;
    private String mVerificationCode;
    private Context context;

    /**
     * Description	:校验短信验证码
     *
     * @param mobileNum        :手机号
     * @param verificationCode :验证码
     * @param listener         :响应监听
     */
    public void checkSMSCode(String mobileNum, String verificationCode, ResponseListener<OwnerEntity> listener) {
        this.mMobileNum = mobileNum;
        this.mVerificationCode = verificationCode;

        // The fields are assigned before getData so they are in place whenever getPostParams
        // builds the body.
        getData(UrlConstant.REMOTE_LOGIN_CHECK_VALIDCODE, listener);
    }


    @Override
    public int getMethod() {
        // Returns method code 1, as every servant shown here that builds a post body does.
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("mobilePhone", mMobileNum));
        params.add(new BasicNameValuePair("validCode", mVerificationCode));
        params.add(new BasicNameValuePair("_appid", "app.android"));
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        Context context = PluginContext.getInstance().getContext();
        // The device id comes from the plugin-wide context rather than one passed by the caller;
        // when that context is null the sessionid is sent empty.
        params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }


    @Override
    public OwnerEntity parseData(String jsonTxt) throws Exception {
        LogUtil.d("CheckSMSVerificationCodeServant---parseData", jsonTxt);
        // Appending "" turns a null body into the text null, which then fails to parse as a JSON
        // object and throws.
        final String rootJson = jsonTxt + "";
        JSONObject jsonObject = new JSONObject(rootJson);

        OwnerEntity user = new OwnerEntity();

        // getJSONObject throws when result is absent, so any reply reaching here must carry a
        // result object, even one with a non-zero code that the checker let through.
        JSONObject result = jsonObject.getJSONObject("result");
        // optString yields "" when PcpopClub or NickName is missing, so those gaps do not fail the
        // parse.
        user.setKey(result.optString("PcpopClub"));
        user.setUserName(result.optString("NickName"));
        // 保存剩余验证次数
        int returncode = jsonObject.optInt("returncode");
        // A non-zero code stores the server's remaining attempts, or -1 when
        // MobileValidRemainCount is missing; success resets the stored count to -1.
        if (returncode != 0) {
            OwnerSpHelper.commitInt("valid_remain_count", result.optInt("MobileValidRemainCount", -1));
        } else {
            OwnerSpHelper.commitInt("valid_remain_count", -1);
        }

        user.setSessionLogin(result.optString("SessionLogin"));
        int userId = result.optInt("UserId");
        user.setUserid(userId);
        // This check runs after the count is committed, so the count is saved even when the reply
        // is then rejected; a missing UserId reads as 0 and also throws.
        if (userId <= 0) {
            throw new RuntimeException("userId error!");
        }
        return user;
    }

    @Override
    public IDataChecker getDataChecker() {
        return new RemoteLoginCheckChecker();
    }

    /**
     * Both the returncode and message keys must exist; if either is absent, or returncode is not
     * numeric, the check fails with -1. Code 0 passes with an empty message, 2010500 and 2010220
     * also pass but keep their own code and message, and any other code fails with the server's
     * values; e.g. {"returncode":0} fails because message is missing.
     */
    public class RemoteLoginCheckChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            // {"returncode":0,"message":""}
            LogUtil.d("MAIN_APP", "LoginChecker" + data);
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    return new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
                int returncode = obj.getInt("returncode");

                if (!obj.has("message")) {
                    return new CheckerResult(false, -1, "data has no 'message' param!");
                } else {
                    String message = obj.getString("message");
                    if (returncode == 0) {
                        return new CheckerResult(true, 0, "");
                    } else {
                        if (returncode == 2010500 || returncode == 2010220)
                            return new CheckerResult(true, returncode, message);
                        else {
                            return new CheckerResult(false, returncode, message);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return new CheckerResult(false, -1, e.getMessage());
            }
        }
    }
}
