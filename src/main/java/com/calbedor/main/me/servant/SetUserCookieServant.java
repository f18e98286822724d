/*
 * Sends the set-user-cookie request with its values in the URL query and passes the raw response
 * text to the listener unchanged. setUserCookie builds the URL through URLFormatter and calls
 * getData, and parseData returns the text as it is.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置userinfo服务
 *
 */
public class SetUserCookieServant extends BaseServant<String> {

	/**
	 * 设置用户cookie
	 */
	public void setUserCookie(ResponseListener<String> responseListener) {
		List<NameValuePair> param = new LinkedList<NameValuePair>();
		param.add(new BasicNameValuePair("pm", "2"));
		param.add(new BasicNameValuePair("_appid", "app"));
		// The ticket is the current user's token when a user is logged in and an empty value
		// otherwise, so a logged-out user still sends the request.
		param.add(new BasicNameValuePair("uc_ticket",UserHelper.isLogin()?UserHelper.getUser().getUserToken():""));

		URLFormatter URLConfig = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.NULL, param, UrlConstant.SET_USER_COOKIE);
		getData(URLConfig.getFormatUrl(), responseListener);
	}

	@Override
	public String parseData(String jsonTxt) throws ApiException {
		return jsonTxt;
	}

}
