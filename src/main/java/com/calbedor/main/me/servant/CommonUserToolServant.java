/*
 * Loads the user's tool configuration list into a MineMultiEntity and works with the base
 * servant's cache. getMineMultiApi sends the user id, client version and arswitch flag to a fixed
 * URL. parseDataMakeCache runs parseJsonData and wraps the entity in a ParseResult whose flag
 * depends on the tool list being set. getReadPolicy and getCacheKey choose the policy and key for
 * that cached copy.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.MineMultiEntity;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUserToolServant extends BaseServant<MineMultiEntity> {
	private static final String TAG = CommonUserToolServant.class.getSimpleName();
	
	public void getMineMultiApi(String club, ResponseListener<MineMultiEntity> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// A logged-out user is sent as an empty userid.
		params.add(new BasicNameValuePair("userid", UserHelper.isLogin() ? String.valueOf(UserHelper.getUser().getUserId()) : ""));
		String aHClientType = AHClientConfig.getInstance().getAhClientVersion();
		params.add(new BasicNameValuePair("version", aHClientType));
		params.add(new BasicNameValuePair("arswitch", club));
		final String url = "https://mobilenc.carportal.example/user_v8.3.5/user/configlist";
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM, params, url);
		getData(formatter.getFormatUrl(), responseListener);
	}

	/**
	 * The third argument is true only when an entity with a non-null tool list comes back. An
	 * exception leaves pr null.
	 */
	public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) {
		AHBaseServant.ParseResult pr = null;
		try {
			MineMultiEntity cities = parseJsonData(jsonTxt);
			pr = new AHBaseServant.ParseResult(this, cities, cities != null && cities.getListTool() != null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pr;
	}
	
	/**
	 * Selects ReadCacheAndNet as the policy for the entry named by getCacheKey.
	 */
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		return AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
	}
	
	/**
	 * The key is constant, whatever userid or arswitch the request used.
	 */
	public String getCacheKey() {
		return "CommonUserToolServant";
	}

	/**
	 * Returns an entity even on failure. The tool list is set only after every array entry parses,
	 * so a missing data array or a bad entry leaves the list unset.
	 */
	public MineMultiEntity parseJsonData(String data) {
		LogUtil.v(TAG, "===MineMultiAPIServant===data=" + data);
		MineMultiEntity meMuitiEntity = new MineMultiEntity();
		ArrayList<ToolBean> listToolBean = new ArrayList<ToolBean>();
		try {
			JSONObject jsonTotal = new JSONObject(data);
			if (jsonTotal.has("result")) {
				JSONObject result = jsonTotal.getJSONObject("result");
				if (result == null) {
					return null;
				}

				//请求返回的接口数据
				JSONArray array = result.getJSONArray("data");
				// An empty array still sets an empty, non-null list, which makes the
				// parseDataMakeCache flag true.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws on a non-object element. That discards the beans
						// built so far, because setListTool comes after the loop.
						JSONObject obj = array.getJSONObject(i);
						ToolBean toolBean = new ToolBean();
						toolBean.setId(obj.optString("itemid"));
						toolBean.setPictureUrl(obj.optString("icon"));
						toolBean.setName(obj.optString("mtitle"));
						toolBean.setJumpUrl(obj.optString("jumpurl"));
						toolBean.setBadgeViewType(obj.optInt("pointtype"));
						toolBean.setBadgeViewText(obj.optInt("pointcount"));
						toolBean.setPvId(obj.optInt("pvid"));
						toolBean.setNeedlogin(obj.optInt("needlogin"));

						listToolBean.add(toolBean);
					}
				}

				//请求返回的接口数据
				meMuitiEntity.setListTool(listToolBean);
			}
		} catch (Exception e) {
			// The error is logged and the entity is returned without a tool list, unless it was
			// set before the failure.
			LogUtil.e(TAG, e.toString());
		}

		return meMuitiEntity;
	}
}
