/*
 * Sends a password reset request and parses the reply into a ResetPwdEntity. setNewPwd stores the
 * mobile number, verification code and password in fields and starts the request. getPostParams
 * builds the body from those fields, so the two methods share state through the instance.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ResetPwdEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPwdServant extends BaseServant<ResetPwdEntity> {
	private String mMobileNum;
	private String mMobileCode;
	private String mPwd32md5;

	public void setNewPwd(String mobileNum,String mobileCode, String pwd32md5,ResponseListener<ResetPwdEntity> l) {
		// The values are kept in fields because getPostParams, not this method, builds the request
		// body from them.
		mMobileNum = mobileNum;
		mMobileCode = mobileCode;
		mPwd32md5 = pwd32md5;
		getData(UrlConstant.NEW_PWD, l);
	}

	// POST
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("_appid", "app.android"));
		params.add(new BasicNameValuePair("mobile", mMobileNum));
		params.add(new BasicNameValuePair("mobileCode", mMobileCode));
		params.add(new BasicNameValuePair("pwd", mPwd32md5));
		params.add(new BasicNameValuePair("ip", ""));
		params.add(new BasicNameValuePair("isapp", "1"));
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override
	public ResetPwdEntity parseData(String data) throws ApiException {
		ResetPwdEntity resetPwdEntity = new ResetPwdEntity();
		try {
			// Concatenating with an empty string turns a null reply into the text "null", which is
			// not a JSON object. It fails here and surfaces as the ApiException below.
			JSONObject jobj = new JSONObject("" + data);
			resetPwdEntity.returncode = jobj.getInt("returncode");
			// Only returncode 0 reads the result block, where PcpopClub and UserId are required
			// and SessionLogin falls back to an empty string; any other code keeps just the
			// message.
			if (resetPwdEntity.returncode == 0) {
				JSONObject jresult = jobj.getJSONObject("result");
				resetPwdEntity.pcbclub = jresult.getString("PcpopClub");
				resetPwdEntity.userid = jresult.getInt("UserId");
				resetPwdEntity.setSessionLogin(jresult.optString("SessionLogin"));
			} else {
				resetPwdEntity.message = jobj.getString("message");
			}
			return resetPwdEntity;
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}
}
