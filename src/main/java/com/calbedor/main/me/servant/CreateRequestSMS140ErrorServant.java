/*
 * Requests a mobile verification code for the 140-error flow. createPwdMobileCode stores the auth
 * value and image code, then getData sends them to CREATE_SMSCODE_140ERROR_CODE. getPostParams
 * reads those fields when the request body is built, and parseData only logs the response, so
 * listeners receive no payload.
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

public class CreateRequestSMS140ErrorServant extends BaseServant<Void> {
	private String auth;
	private String imgCode;

	/**
	 * The fields are assigned before getData so that getPostParams, which reads them, sends this
	 * call's values. A reused instance keeps the last values.
	 */
	public void createPwdMobileCode(String auth, String imgCode, ResponseListener<Void> listener) {
		this.auth = auth;
		this.imgCode = imgCode;
		this.getData(UrlConstant.CREATE_SMSCODE_140ERROR_CODE, listener);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Map<String, String> getPostParams() {
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		postParams.add(new BasicNameValuePair("dubiouslogin", this.auth));
		Context context = PluginContext.getInstance().getContext();
		// Without a plugin context the device id cannot be read, so sessionid is sent empty
		// instead of failing.
		postParams.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
		postParams.add(new BasicNameValuePair("imgcode", this.imgCode));
		postParams.add(new BasicNameValuePair("_appid", "app.android"));
		postParams.add(new BasicNameValuePair("isapp", "1"));
		postParams.add(new BasicNameValuePair("ip", ""));
		return SignHelper.makePostParamsWithTimeStamp(postParams);
	}

	@Override
	public Void parseData(String data) throws ApiException {
		LogUtil.d("CreateRequestSMS140ErrorServant"+data);
		// Always returns null, and the response body is only written to the debug log.
		return null;
	}

}
