package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <p>图片验证码</p>
 *
 */
public class VerificationImageServant extends BaseServant<String> {
	
	private String mobileNum;
	
	private String imageType;

	/**
	 * 获取图形验证码
	 */
	public void getPictureVerificationCode(final String mobileNum,
			final String imageType, final ResponseListener<String> responseListener) {
		// The arguments are kept in fields for getPostParams, which builds the body of this
		// request. A later call replaces them.
		this.mobileNum = mobileNum;
		this.imageType = imageType;
		getData("https://i.api.calbedor.com.cn/api/userapi/CreateImgCode",
				responseListener);
	}

	// 1 表示 POST 请求
	@Override
	public int getMethod() {
		// The request goes out as POST, with the body taken from getPostParams.
		return 1;
	}

	@Override
	public Map<String, String> getPostParams() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		Context context = PluginContext.getInstance().getContext();
		// Without a context the session id is sent as an empty string.
		params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
		params.add(new BasicNameValuePair("_appId", "app.android"));
		params.add(new BasicNameValuePair("imgtype", imageType));
		params.add(new BasicNameValuePair("mobile", mobileNum));
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override
	public String parseData(String jsonTxt) throws Exception {
		JSONObject root = new JSONObject(jsonTxt);
		// getJSONObject throws when result is absent or not an object, so such a reply fails
		// parsing rather than returning "".
		JSONObject jsResult = root.getJSONObject("result");
		if (null != jsResult && jsResult.has("Code")) {
			String imageVerificationCode = jsResult.optString("Code");
			// The returned value is never null. A missing or empty Code gives "".
			return TextUtils.isEmpty(imageVerificationCode) ? "" : imageVerificationCode;
		}
		return "";
	}

}
