/*
 * Sends a third-party platform's new token, with its openid and unionid, to the update-token
 * endpoint. thirdRebind stores the values and calls getData. getPostParams builds the body from
 * them through SignHelper.makePostParamsWithTimeStamp. parseData only logs the response and
 * returns null, so the listener gets no parsed value.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThirdRebindServant extends BaseServant<Void> {

    private String platformid;
    private String token;
    private String openid;
    private String unionid;

    public void thirdRebind(String platformid, String token, String openid, String unionid, ResponseListener<Void> responseListener) {
        this.platformid = platformid;
        this.token = token;
        this.openid = openid;
        this.unionid = unionid;
        getData(UrlConstant.UPDATE_TOKEN, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> param = new LinkedList<NameValuePair>();
        // Appending an empty string leaves a String as it is but turns a null platformid into the
        // text "null".
        param.add(new BasicNameValuePair("platformid", platformid + ""));
        param.add(new BasicNameValuePair("token", token));
        // A null or empty openid or unionid becomes an empty string, and the field keeps that
        // value afterwards.
        if (TextUtils.isEmpty(openid))
            openid = "";
        param.add(new BasicNameValuePair("openid", openid));
        if (TextUtils.isEmpty(unionid))
            unionid = "";
        param.add(new BasicNameValuePair("unionid", unionid));
        param.add(new BasicNameValuePair("_appid", "app.android"));
        param.add(new BasicNameValuePair("autohomeua",NetConstant.USER_AGENT));
        return SignHelper.makePostParamsWithTimeStamp(param);
    }

    @Override
    public Void parseData(String jsonTxt) throws Exception {
        // The response is logged at error level whatever it contains. null is the only value a
        // Void result can hold.
        LogUtil.e("重新绑定结果：",jsonTxt);
        return null;
    }


}
