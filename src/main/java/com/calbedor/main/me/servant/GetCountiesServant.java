/*
 * Fetches the country list. getCounties builds a URL from COUNTRY_LIST with an empty parameter
 * list and passes it to getData, with no post body or method override. parseData turns a
 * returncode 0 reply into CountryEntity items appended to the result list, and any other code into
 * just a message.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCountiesServant extends BaseServant<GetCountriesResultEntity> {
	
	public void getCounties(ResponseListener<GetCountriesResultEntity> listener){
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.NULL, postParams, UrlConstant.COUNTRY_LIST);
        getData(formatter.getFormatUrl(),listener);
	}
	
	@Override
	public GetCountriesResultEntity parseData(String data) throws ApiException {
		GetCountriesResultEntity result = new GetCountriesResultEntity();
		try {
			JSONObject jobject = new JSONObject(data);
			// returncode is fetched as a string and then parsed, so a non-numeric value throws
			// NumberFormatException outside the JSONException handler.
			int returncode = Integer.parseInt(jobject.getString("returncode"));
			result.setReturnCode(returncode);
			if (returncode != 0) {
				result.setMessage(jobject.getString("message"));
			} else {
				JSONArray jsonlist = jobject.getJSONObject("result")
						.getJSONArray("list");
				// An empty list array yields a result with no entries. A missing countrycode, name
				// or phonelength in any item aborts the whole parse with ApiException -20002.
				for (int i = 0; i < jsonlist.length(); i++) {
					CountryEntity entity = new CountryEntity();
					JSONObject obj = jsonlist.getJSONObject(i);
					entity.setCode(obj.getInt("countrycode"));
					entity.setName(obj.getString("name"));
					entity.setPhoneLength(obj.getInt("phonelength"));
					result.getList().add(entity);
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return result;
	}
}
