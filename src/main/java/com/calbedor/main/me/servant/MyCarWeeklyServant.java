/*
 * Requests the car weekly for the current user and device and turns a successful reply into a
 * CarWeeklyBean. getRequestParam sends uid and device id. parseData returns a bean only for a
 * non-empty body with returncode 0, caching that raw body under "carWeekly", and returns null
 * otherwise.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.CarWeeklyBean;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车辆周刊
 * 
 */
public class MyCarWeeklyServant extends BaseServant<CarWeeklyBean> {
	public void getRequestParam(ResponseListener<CarWeeklyBean> responseListener) {
		List<NameValuePair> params = new LinkedList<>();
		// uid is sent as "0" when there is no user. did is empty when the plugin context is
		// unavailable.
		int userId = UserHelper.getUser() == null ? 0 : UserHelper.getUser().getUserId();
		params.add(new BasicNameValuePair("uid", String.valueOf(userId)));
		Context context = PluginContext.getInstance().getContext();
		String did = context == null ? "" : AHDeviceUtils.getDeviceId(context);
		params.add(new BasicNameValuePair("did", did));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V,
				params, "https://mobile.api.example/user_v8.3.5/user/weekly");
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public CarWeeklyBean parseData(String data) throws Exception {
		// Null or empty text returns null. optInt gives 0 for a missing returncode, so such a body
		// is parsed as a success.
		if (!TextUtils.isEmpty(data)) {
			JSONObject object = new JSONObject(data);
			int returnCode = object.optInt("returncode");
			if (returnCode == 0) {
				CarWeeklyBean bean = new CarWeeklyBean();
				JSONObject result = object.optJSONObject("result");
				bean.setTitle(result.optString("title"));
				// Only isread == 1 sets read to true.
				bean.setRead((result.optInt("isread") == 1) ? true : false);
				bean.setMoreUrl(result.optString("moreurl"));
				JSONArray listObj = result.optJSONArray("list");
				List<CarWeeklyBean.Item> list = new ArrayList<>();
				int size = listObj.length();
				// Non-object entries in the list are skipped. Missing image or redirect URLs
				// become "".
				for (int i = 0; i < size; i++) {
					JSONObject obj = listObj.optJSONObject(i);
					if (obj != null) {
						CarWeeklyBean.Item item = new CarWeeklyBean.Item();
						item.setImgUrl(obj.optString("imgurl"));
						item.setRedirectUrl(obj.optString("redirecturl"));
						list.add(item);
					}
				}
				bean.setList(list);
				// The raw text is cached only after the list has been parsed. Exceptions thrown
				// before this point propagate out of parseData and leave the cache unchanged.
				SpHelper.commitString("carWeekly", data);
				return bean;
			}
		}
		return null;
	}
}
