/*
 * Asks the server for an image verification code for a mobile number and maps the JSON reply onto
 * CreatImCodeBean with Gson. getRequestParams stores the number and starts the request.
 * getPostParams builds the signed form from that stored number, so the field must be set first.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.CreatImCodeBean;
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
 *获取图形验证码
 */
public class CreateImgCodeServant extends BaseServant<CreatImCodeBean> {
	private  String mobile;
	/**
	 * The number is kept on the instance because getPostParams reads it. Reusing the instance
	 * overwrites it.
	 */
	public void getRequestParams(String mobile,ResponseListener<CreatImCodeBean> responseListener) {
		this.mobile=mobile;
		getData("https://i.api.carportal.example/api/userapi/CreateImgCode", responseListener);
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
		// The sessionid is empty when no plugin context is available, and the device id otherwise.
		params.add(new BasicNameValuePair("sessionid", context == null ? ""
				: AHDeviceUtils.getDeviceId(context)));
		params.add(new BasicNameValuePair("imgtype", "13"));
		params.add(new BasicNameValuePair("mobile", mobile));
		// The pairs go to SignHelper.makePostParamsWithTimeStamp, whose map is returned.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}


	@Override
	public CreatImCodeBean parseData(String data) {
		CreatImCodeBean CreatImCodeBean=new CreatImCodeBean();
		Gson gson = new Gson();
		// The bean created above is discarded and replaced by the Gson result. Malformed JSON
		// throws out of parseData, since nothing here catches it.
		CreatImCodeBean=gson.fromJson(data,CreatImCodeBean.class);
		return CreatImCodeBean;
	}
}
