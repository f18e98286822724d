/*
 * Requests a login verification code for a mobile number, sending the image code the user entered,
 * and maps the JSON reply onto CreatLoginCodeBean with Gson. getRequestParams stores both values
 * on the instance and starts the request. getPostParams turns those stored values into signed form
 * fields, so they must be assigned before getData.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.CreatLoginCodeBean;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取登录验证码
 */
public class CreateLoginCodeServant extends BaseServant<CreatLoginCodeBean> {
	private  String imgcode;
	private  String mobile;
	/**
	 * Both inputs are stored rather than passed on, because getPostParams builds the form from the
	 * fields. A later call on the same instance replaces them.
	 */
	public void getRequestParams(String mobile,String imgcode,ResponseListener<CreatLoginCodeBean> responseListener) {
		this.mobile=mobile;
		this.imgcode=imgcode;
		getData("https://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew", responseListener);
	}

	/**
	 * Fixed method code 1, paired with the getPostParams override below.
	 */
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("_appid", "app.android"));
		PluginContext pluginContext = PluginContext.getInstance();
		Context context = pluginContext.getContext();
		// The sessionid falls back to an empty string when the plugin context is missing.
		params.add(new BasicNameValuePair("sessionid", context == null ? ""
				: AHDeviceUtils.getDeviceId(context)));
		// ip is always sent empty.
		params.add(new BasicNameValuePair("ip", ""));
		params.add(new BasicNameValuePair("imgcode", imgcode));
		// The number goes out under the key mobilePhone.
		params.add(new BasicNameValuePair("mobilePhone", mobile));
		// SignHelper.makePostParamsWithTimeStamp turns the pairs into the returned map.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override
	public CreatLoginCodeBean parseData(String data) {
		CreatLoginCodeBean CreatImCodeBean=new CreatLoginCodeBean();
		Gson gson = new Gson();
		// Replaces the bean created above with the Gson result. A JSON syntax error is not caught
		// here and propagates to the caller of parseData.
		CreatImCodeBean=gson.fromJson(data,CreatLoginCodeBean.class);
		return CreatImCodeBean;
	}
}
