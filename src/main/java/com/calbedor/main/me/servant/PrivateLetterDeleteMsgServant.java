/*
 * Deletes one private letter. deleteMsg stores the letter id and calls getData, and getPostParams
 * builds the form parameters from that id and the current user's key. parseData turns the reply
 * into a CommonResultEntity carrying the returncode and, when the code is non-zero, the server
 * message.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateLetterDeleteMsgServant extends BaseServant<CommonResultEntity>{
	
	private String letterid;

	@Override
	public int getMethod() {
		return 1;
	}

	public void deleteMsg(String letterid, ResponseListener<CommonResultEntity> listener) {
		// This field must be set before getData, since getPostParams reads it when the request is
		// built.
		this.letterid = letterid;
		getData(UrlConstant.PRIVATE_LETTER_DELETE, listener);
	}

	@Override
	public Map<String, String> getPostParams() {
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		
		postParams.add(new BasicNameValuePair("_appid", "app"));
		postParams.add(new BasicNameValuePair("authorization", OwnerUserHelper
				.getInstance().getUserInfo().getKey()));
		postParams.add(new BasicNameValuePair("letterid", letterid));
		// The user agent is sent here as a form parameter rather than as a header.
		postParams.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
		return SignHelper.makePostParamsWithTimeStamp(postParams);
	}

	@Override
	public CommonResultEntity parseData(String jsonTxt) throws ApiException {
		CommonResultEntity entity = new CommonResultEntity();
		try {
			// Concatenating with an empty string turns a null reply into the text "null", which is
			// not an object, so it surfaces as a JSONException and then an ApiException.
			JSONObject root = new JSONObject("" + jsonTxt);
			// A non-numeric returncode throws NumberFormatException, which is not wrapped in
			// ApiException.
			int returncode = Integer.parseInt(root.getString("returncode"));
			entity.setReturnCode(returncode);
			if (returncode != 0) {
				entity.setMessage(root.getString("message"));
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常",
					e);
		}
		return entity;
	}

}
