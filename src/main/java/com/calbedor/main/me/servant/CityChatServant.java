/*
 * Fetches the hot same-city chat group for the user's current city and turns the JSON reply into a
 * SameCityHotChatInfo. getRequestParams builds the URL from a fixed pm value, the client version
 * and the current city id, then starts the request. parseData maps the result.chat object and
 * returns null when that object is absent.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.SameCityHotChatInfo;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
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
 * 最热模块：同城聊
 */
public class CityChatServant extends BaseServant<SameCityHotChatInfo>{

	/**
	 * Despite its name, this method builds the query and also starts the request. The city id is
	 * read from LocationHelper at call time.
	 */
	public void getRequestParams(ResponseListener<SameCityHotChatInfo> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
    	params.add(new BasicNameValuePair("pm", "2"));
		params.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
		params.add(new BasicNameValuePair("cid", LocationHelper.getInstance().getCurrentCityId()));
		// EParamInfo.NULL is passed here, so pm is added by hand above.
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.NULL, params, "https://mobile.carportal.example/user_v8.3.5/user/citychat");
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public SameCityHotChatInfo parseData(String jsonTxt) throws Exception {
		// Stays null unless result.chat is an object, so callers must handle a null result.
		SameCityHotChatInfo cityChat=null;
		try {
			JSONObject json=new JSONObject(jsonTxt);
			if(json.has("result")){
				// If result is not an object, object is null and the next call throws. The catch
				// below turns that into a null return.
				JSONObject object=json.optJSONObject("result");
				JSONObject objectChat=object.optJSONObject("chat");
				if(objectChat!=null){
					cityChat=new SameCityHotChatInfo();
					cityChat.setId(objectChat.optInt("id"));
					cityChat.setType(objectChat.optInt("type"));
					cityChat.setMembercount(objectChat.optInt("membercount"));
					JSONArray array=objectChat.optJSONArray("icon");
					// The icon list is set only when the array has at least one entry. An empty or
					// missing icon array leaves the bean's icon unset.
					if(array!=null&&array.length()>0){
						List<String> list=new ArrayList();
						for(int i=0;i<array.length();i++){
							list.add(array.optString(i));
						}
						cityChat.setIcon(list);
					}

				}
			}
		} catch (Exception e) {
		}
		// Parse errors are swallowed. A failure after the bean is created returns it partly
		// filled, for example with id and type set but no icons.
		return cityChat;
	}

}
