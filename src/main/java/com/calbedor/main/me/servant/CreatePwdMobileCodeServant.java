/*
 * Posts a mobile number and an image code as signed form fields to
 * UrlConstant.CREATE_FIND_PWD_MOBILE_CODE and discards the reply body. createPwdMobileCode stores
 * both values on the instance and starts the request. getPostParams reads them back when building
 * the fields, so they must be set before getData.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreatePwdMobileCodeServant extends BaseServant<Void> {
	private String mMobileNum;
	private String imgCode;
	
	/**
	 * The values are stored in fields because the form comes from getPostParams. Each call
	 * overwrites the previous values.
	 */
	public void createPwdMobileCode(String mobileNum,String imgcode,ResponseListener<Void> responseListener) {
		mMobileNum = mobileNum;
		imgCode= imgcode;
		getData(UrlConstant.CREATE_FIND_PWD_MOBILE_CODE, responseListener);
	}

	public Map<String, String> getPostParams() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mMobileNum));
		PluginContext pluginContext = PluginContext.getInstance();
		Context context = pluginContext.getContext();
		// Without a plugin context the sessionid is sent as an empty string.
		params.add(new BasicNameValuePair("sessionid", context == null ? ""
				: AHDeviceUtils.getDeviceId(context)));
		params.add(new BasicNameValuePair("imgcode",imgCode));
		params.add(new BasicNameValuePair("_appid", "app.android"));
		// The pairs are passed to SignHelper.makePostParamsWithTimeStamp, and its map is returned.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	/**
	 * Fixed method code 1, used together with the getPostParams override above.
	 */
	public int getMethod() {
        return 1;
    }
	
	@Override
	public Void parseData(String jsonTxt) throws ApiException {
		// Logs the raw reply at debug level, then returns null for every reply, so the listener
		// gets no parsed data.
		LogUtil.d("CreatePwdMobileCodeServant"+jsonTxt);
		return null;
	}

}
