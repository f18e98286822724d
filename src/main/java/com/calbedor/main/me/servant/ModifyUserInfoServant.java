/*
 * Sends a change of sex, province and city for the current user. modifyUserInfo stores the values
 * and calls getData, and getPostParams builds the form map from them. parseData ignores the reply
 * body and returns null.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoServant extends BaseServant<Void> {
	private int sex;
	private int provinceId;
	private int cityId;

	public void modifyUserInfo(int sex, int provinceId, int cityid,
			ResponseListener<Void> listener) {
		this.sex = sex;
		this.provinceId = provinceId;
		this.cityId = cityid;
		getData(UrlConstant.UPDATE_USER_INFO, listener);
	}

	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("_appid", "app.android");
		params.put("userId", OwnerUserHelper.getInstance().getUserInfo()
				.getUserid()
				+ "");
		params.put("authorization", OwnerUserHelper.getInstance()
				.getUserInfo().getKey());
		// A zero value is left out of the request; for example, sex 1, province 0 and city 5 sends
		// only sex and cityId.
		if (sex != 0) {
			params.put("sex", sex + "");
		}
		if (provinceId != 0) {
			params.put("provinceId", provinceId + "");
		}
		if (cityId != 0) {
			params.put("cityId", cityId + "");
		}

		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override

	public int getMethod() {
		return 1;
	}
	@Override
	public Void parseData(String jsonTxt) throws Exception {
		return null;
	}
}
