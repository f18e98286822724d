/*
 * Requests the user's common tools and parses the reply into a list of ToolBean. getCommonUseTool
 * sends the user id, client version, arswitch flag and operator card state as parameters.
 * parseData saves the raw reply in SpHelper under commonUseTool when it differs from the saved
 * copy. It marks each bean when the reply matches that copy.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUseToolServant extends BaseServant<ArrayList<ToolBean>> {
	private static final String TAG = CommonUseToolServant.class.getSimpleName();

	/**
	 * 获得常用工具
	 */
	public void getCommonUseTool(String arSwitch, ResponseListener<ArrayList<ToolBean>> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// A logged-out user sends an empty userid instead of omitting the field.
		params.add(new BasicNameValuePair("userid", UserHelper.isLogin()
				? String.valueOf(UserHelper.getUser().getUserId()) : ""));
		params.add(new BasicNameValuePair("version", AHClientConfig.getInstance().getAhClientVersion()));
		params.add(new BasicNameValuePair("arswitch", arSwitch));
		// Sends the operator card state stored in SpHelper as decimal text.
		int model = SpHelper.getOperatorCardState();
		params.add(new BasicNameValuePair("model", String.valueOf(model)));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
				UrlConstant.GET_COMMON_USE_TOOL);
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public ArrayList<ToolBean> parseData(String data) {
		LogUtil.v(TAG, "===CommonUseToolServant===data=" + data);
		ArrayList<ToolBean> listData = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("result")) {
				// org.json getJSONObject throws when result is missing or not an object, so that
				// case ends in the catch with an empty list rather than at the null check.
				JSONObject result = jsonObject.getJSONObject("result");
				if (result == null) {
					return null;
				}

				//请求返回的接口数据
				JSONArray dataArray = result.getJSONArray("data");
				if (dataArray == null || dataArray.length() < 1) {
					return null;
				}

				//与缓存不同时，把数据写入到缓存中
				String oldData = SpHelper.getString("commonUseTool", "");
				// The whole raw reply text is compared, so a change in any field, such as a new
				// badge count, counts as different.
				if (!data.equals(oldData)) {
					SpHelper.commitString("commonUseTool", data);
				}

				//循环数据
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					ToolBean toolBean = new ToolBean();
					// Every bean gets the same flag, because it depends on the whole reply rather
					// than on the entry.
					if (data.equals(oldData)) {
						toolBean.setSameWithCatch(true);
					}

					toolBean.setId(obj.optString("itemid"));
					toolBean.setPictureUrl(obj.optString("icon"));
					toolBean.setName(obj.optString("mtitle"));
					toolBean.setJumpUrl(obj.optString("jumpurl"));
					// optInt gives 0 for a missing number, so an absent pointcount reads as 0.
					toolBean.setBadgeViewType(obj.optInt("pointtype"));
					toolBean.setBadgeViewText(obj.optInt("pointcount"));
					toolBean.setPvId(obj.optInt("pvid"));
					toolBean.setNeedlogin(obj.optInt("needlogin"));

					listData.add(toolBean);
				}
			}
		} catch (Exception e) {
			// An error inside the loop keeps the beans already added. By then the cache has
			// already been updated with this reply.
			LogUtil.e(TAG, e.toString());
		}

		return listData;
	}
}
