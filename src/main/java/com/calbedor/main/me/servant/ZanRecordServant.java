package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ZanRecordBean;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZanRecordServant extends BaseServant<ZanRecordBean>  {

	/**
	 * p and s are sent unchanged. A user who is not logged in is sent as userid 0.
	 */
	public void getRequestParams(int p ,int s, ResponseListener<ZanRecordBean> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		if(!UserHelper.isLogin())
		{
			params.add(new BasicNameValuePair("userid", "0"));
		}else{
			params.add(new BasicNameValuePair("userid", UserHelper.user.getUserId() + ""));
		}
		params.add(new BasicNameValuePair("p", String.valueOf(p)));
		params.add(new BasicNameValuePair("s", String.valueOf(s)));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V, params, "https://mobile.app.calbedor.com.cn/prize_v9.3.5/prize/prizelist");
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public ZanRecordBean parseData(String jsonTxt) throws Exception {
		// Gson returns null for a null or empty body, so callers can receive null.
		ZanRecordBean zanRecordBean = new Gson().fromJson(jsonTxt, ZanRecordBean.class);

		return zanRecordBean;
	}

}
