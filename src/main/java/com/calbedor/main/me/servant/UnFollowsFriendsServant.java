/*
 * Unfollows a user and, on success, broadcasts the change in follow state. unFollows stores the
 * follow id and calls getData. getPostParams builds a body that includes the current user's token.
 * parseData reads returncode and message and sends the broadcast only when returncode is 0.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.FollowStateChangeNotificationUtil;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注
 *
 */
public class UnFollowsFriendsServant extends BaseServant<CommonResultEntity> {
	/**
	 * The field is package-private and starts empty; parseData uses the value stored by the most
	 * recent unFollows call.
	 */
	String  followid ="";
	@Override
	public CommonResultEntity parseData(String jsonTxt) throws ApiException {
		CommonResultEntity entity = new CommonResultEntity();
		try {
			JSONObject jo = new JSONObject(jsonTxt);
			// getString also accepts a numeric returncode by turning it into text, which parseInt
			// then reads back as a number. A missing returncode or message raises JSONException,
			// which is rethrown as ApiException -20002 with the cause attached.
			entity.setReturnCode(Integer.parseInt(jo.getString("returncode")));
			entity.setMessage(jo.getString("message"));
			if (entity.getReturnCode() == 0) {
				FollowStateChangeNotificationUtil.sendFollowBroadCast(followid, true, false);
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return entity;
	}

	public void unFollows(String followid,
			ResponseListener<CommonResultEntity> responseListener) {
		this.followid = followid;
		getData(UrlConstant.UNFOLLOWER, responseListener);
	}

	@Override
	public Map<String, String> getPostParams() {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("_appid", "app"));
		// A logged-out user sends an empty authorization value.
		param.add(new BasicNameValuePair("authorization",UserHelper.isLogin()?UserHelper.getUser().getUserToken():""));
		param.add(new BasicNameValuePair("autohomeua",NetConstant.USER_AGENT));
		param.add(new BasicNameValuePair("followid",followid));
		return SignHelper.makePostParamsWithTimeStamp(param);
	}

	@Override
	public int getMethod() {
		return 1;
	}

}
