/*
 * Logs in with a third-party account and returns the user along with the server's return code and
 * message. thirdLogin stores its arguments, turns on request-parameter reporting and calls
 * getData. getPostParams builds the body from the stored fields, the static SysUtil positions and
 * the device id through SignHelper.makePostParamsWithTimeStamp. ThirdLoginChecker decides from
 * returncode and message whether the response passes, and parseData fills a Result that holds an
 * OwnerEntity. Business errors are reported because isReportBusinessError returns true.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.SysUtil;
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
 * 第三方登录
 */
public class ThirdLoginServant extends BaseServant<Result<OwnerEntity>> {

    private String openid;
    private String unionid;
    private int plantFormId;
    private String token;
    private int position; //当前操作点
    public void thirdLogin(String openid, String unionid, int plantFormId, String token, int position, ResponseListener<Result<OwnerEntity>> responseListener) {
        this.openid = openid;
        this.unionid = unionid;
        this.plantFormId = plantFormId;
        this.token = token;
        this.position = position;
        // The flag is switched on before getData is called, so it is already set for this request.
        setIsReportRequestParams(true);
        getData(UrlConstant.OAUTH_LOGIN, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        // A null or empty openid or unionid is sent as an empty string. The field itself is
        // overwritten, so the empty value stays for any later use.
        if (TextUtils.isEmpty(openid))
            openid = "";
        param.add(new BasicNameValuePair("openid", openid));
        if (TextUtils.isEmpty(unionid))
            unionid = "";
        param.add(new BasicNameValuePair("unionid", unionid));
        param.add(new BasicNameValuePair("plantFormId", plantFormId + ""));
        param.add(new BasicNameValuePair("token", token));
        param.add(new BasicNameValuePair("position", position + ""));
        param.add(new BasicNameValuePair("_appid", "app"));
        param.add(new BasicNameValuePair("isCheckModeratorsRemote", "1"));
        param.add(new BasicNameValuePair("autohomeua",NetConstant.USER_AGENT));
        param.add(new BasicNameValuePair("Version","1"));
        // fPosition and sPosition come from static SysUtil fields and are added only when
        // non-empty, so the body may lack either key.
        if (!TextUtils.isEmpty(SysUtil.FPosition)) {
            param.add(new BasicNameValuePair("fPosition", SysUtil.FPosition));
        }
        if(!TextUtils.isEmpty(SysUtil.SPosition)){
            param.add(new BasicNameValuePair("sPosition", SysUtil.SPosition));
        }
      // When there is no plugin context, the session id falls back to an empty string instead of
      // the device id.
      Context mContext = PluginContext.getInstance().getContext();
      String  sessionId= mContext==null?"":AHDeviceUtils.getDeviceId(mContext);
        param.add(new BasicNameValuePair("sessionid", sessionId));
        param.add(new BasicNameValuePair("platform", "3"));
        return SignHelper.makePostParamsWithTimeStamp(param);
    }

    @Override
    public Result<OwnerEntity> parseData(String jsonTxt) throws Exception {
        LogUtil.i("ThirdLoginRequest", "parseData");
        OwnerEntity entity = new OwnerEntity();
        JSONObject root = new JSONObject("" + jsonTxt);
        Result<OwnerEntity> retInfo = new Result<OwnerEntity>();
        // returncode and message are read with the opt getters, so a missing code reads as 0 and a
        // missing message as an empty string. result is required and throws JSONException when
        // absent. UserName fills both the user name and the login name.
        retInfo.returncode = root.optInt("returncode");
        retInfo.message = root.optString("message");
        JSONObject result = root.getJSONObject("result");
        entity.setUserName(result.optString("UserName"));
        entity.setLoginName(result.optString("UserName"));
        entity.setUserid(result.optInt("UserId"));
        entity.setMinpic(result.optString("HeadImage"));
        entity.setKey(result.optString("PcpopClub"));
        entity.setMobilephone(result.optString("MobilePhone"));
        entity.setSessionLogin(result.optString("SessionLogin"));
        retInfo.setResult(entity);
        return retInfo;
    }

    @Override
    public IDataChecker getDataChecker() {
        // A new checker is created on each call; it keeps no state between checks.
        return new ThirdLoginChecker();
    }

    @Override
    public boolean isReportBusinessError() {
        /**是否上报业务异常*/
        return true;
    }

    public class ThirdLoginChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            LogUtil.d("AUTOHOME", "LoginChecker");
            CheckerResult c = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Return code 0 passes with an empty message. Code 2010231 also passes but keeps
                // its code and message. Any other code fails with the server's code and message. A
                // missing returncode or message, or text that will not parse, fails with -1. For
                // example, {"returncode":5,"message":"x"} gives (false, 5, "x").
                if (jsonObject.has("returncode")) {
                    int returncode = jsonObject.getInt("returncode");
                    // message is required even when returncode is 0; if message is absent, the
                    // data fails the check.
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        if (returncode == 0) {
                            c = new CheckerResult(true, 0, "");
                        } else if (returncode == 2010231) {
                            c = new CheckerResult(true, returncode, message);
                        } else {
                            c = new CheckerResult(false, returncode, message);
                        }
                    } else {
                        c = new CheckerResult(false, -1, "data has no 'message' param!");
                    }
                } else {
                    c = new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The exception's message becomes the failure message, so malformed text produces
                // a failed result instead of an exception.
                c = new CheckerResult(false, -1, e.getMessage());
            }
            return c;
        }
    }
}
