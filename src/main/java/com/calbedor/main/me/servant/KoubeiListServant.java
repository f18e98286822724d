/*
 * Turns a JSON response listing a user's Koubei entries into a KoubeiResultEntity, and builds the
 * GET request that fetches it. getKoubeiList formats the URL and hands it, with the listener, to
 * the inherited getData. parseData turns the response text into the result, calling parseKoubei
 * once per array element.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity.KoubeiEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KoubeiListServant extends BaseServant<KoubeiResultEntity> {

	@Override
	public KoubeiResultEntity parseData(String jsonstr) throws ApiException {
		LogUtil.d("hh",jsonstr);
		KoubeiResultEntity koubeiResultEntity = new KoubeiResultEntity();
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			// returncode and message are read with strict getters, so a response lacking either
			// raises JSONException, which is rethrown as ApiException -20002.
			int returncode = jsonObject.getInt("returncode");
			koubeiResultEntity.setReturncode(returncode);
			String message = jsonObject.getString("message");
			koubeiResultEntity.setMessage(message);
			// The list is built only on returncode 0; for any other code the entity carries just
			// the code and message, and its list is never set.
			if(returncode == 0){
				List<KoubeiEntity> mKoubeiEntities = new ArrayList<KoubeiResultEntity.KoubeiEntity>();
				JSONObject jsonObject2 = jsonObject.optJSONObject("result");
				// A missing "result" object or "list" array leaves jsonArray null, so the loop is
				// skipped and an empty list is stored instead of failing.
				JSONArray jsonArray = jsonObject2 == null ? null : jsonObject2.optJSONArray("list");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					KoubeiEntity koubeiEntity = parseKoubei(json);
					mKoubeiEntities.add(koubeiEntity);
				}
				koubeiResultEntity.setmKoubeiEntities(mKoubeiEntities);
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return koubeiResultEntity;
	}
	private KoubeiEntity parseKoubei(JSONObject json) {
		KoubeiEntity koubeiEntity = new KoubeiEntity();
		
		// The opt getters default absent fields to 0 for numbers and "" for strings, so an
		// incomplete entry still yields an entity.
		koubeiEntity.setId(json.optInt("Koubeiid"));
		koubeiEntity.setSeriesid(json.optInt("seriesid"));
		koubeiEntity.setSpecId(json.optInt("specId"));
		koubeiEntity.setSeriesname(json.optString("seriesname"));
		koubeiEntity.setSpecname(json.optString("specname"));
		koubeiEntity.setPosttime(json.optString("posttime"));
		koubeiEntity.setHelpfulcount(json.optInt("helpfulcount"));
		koubeiEntity.setCommentcount(json.optInt("commentcount"));
		return koubeiEntity;
	}
	public void getKoubeiList(String userid, ResponseListener<KoubeiResultEntity> responseListener) {
		List<NameValuePair> getParams = new LinkedList<NameValuePair>();
		// pm is fixed at "2" and u carries the user id unchanged.
		getParams.add(new BasicNameValuePair("pm", "2"));
		getParams.add(new BasicNameValuePair("u", userid));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.NULL,
				getParams, UrlConstant.ALIBI_USER_LIST);
		getData(formatter.getFormatUrl(),responseListener);
	}
}
