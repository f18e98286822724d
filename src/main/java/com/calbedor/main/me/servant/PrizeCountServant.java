/*
 * Requests a prize count for a user and type, and reads totalcount and noreadcount from the reply.
 * getRequestParams puts userid and type into a query on the prize-count endpoint and passes it,
 * with the listener, to the inherited getData. parseData then builds the PrizeCountEntity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PrizeCountEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrizeCountServant extends BaseServant<PrizeCountEntity> {
	public void getRequestParams(String userid, String type, ResponseListener<PrizeCountEntity> responseListener){
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("type", type));

		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM_V, params, UrlConstant.PRIZE_COUNT);
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public PrizeCountEntity parseData(String jsonTxt) throws Exception {
		PrizeCountEntity entity = new PrizeCountEntity();
		JSONObject root = new JSONObject(jsonTxt);
		// A reply without a result key yields an entity with none of its fields set. When result
		// lacks a field, noreadcount defaults to 0 through optInt and totalcount to an empty
		// string through optString.
		if(root.has("result")){
			JSONObject resultObj = root.optJSONObject("result");
			entity.setTotalCount(resultObj.optString("totalcount"));
			entity.setNoReadCount(resultObj.optInt("noreadcount"));
		}
		return entity;
	}

}
