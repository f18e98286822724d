/*
 * Deletes the private-letter conversation with one target user through a POST request.
 * deleteSession stores the target id in a field and then calls getData. getPostParams reads that
 * field when it builds the signed form, so the id must be stored first, and calls sharing one
 * instance share the field. parseData reports the return code and, only on failure, the message.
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

public class PrivateLetterDeleteSessionServant extends BaseServant<CommonResultEntity> {

	private int targetUserId;

	@Override
	public CommonResultEntity parseData(String jsonTxt) throws ApiException {
		CommonResultEntity entity = new CommonResultEntity();

		try {
			JSONObject root = new JSONObject(jsonTxt + "");
			// returncode is read as text and parsed; a non-numeric value throws
			// NumberFormatException, which is not converted to ApiException.
			int returncode = Integer.parseInt(root.getString("returncode"));

			entity.setReturnCode(returncode);
			// 请求失败
			if (returncode != 0) {
				// Only read when the code is non-zero, so a successful result carries no message
				// from this method.
				entity.setMessage(root.getString("message"));
			}

		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}

		return entity;
	}

	// 私信删除会话
	public void deleteSession(int targetUserId, ResponseListener<CommonResultEntity> responseListener) {
		// Stored before the request so that getPostParams can put it into the POST body.
		this.targetUserId = targetUserId;
		getData(UrlConstant.PRIVATE_SEEEION_DELETE, responseListener);
	}

	public int getMethod() {
		// post
		return 1;
	}

	public Map<String, String> getPostParams() {
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		postParams.add(new BasicNameValuePair("_appid", "app"));
		// The user key is read when the body is built, not when deleteSession is called.
		postParams.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
		postParams.add(new BasicNameValuePair("targetUserId", String.valueOf(targetUserId)));
		postParams.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));

		Map<String, String> map = SignHelper.makePostParamsWithTimeStamp(postParams);
		return map;
	}
}
