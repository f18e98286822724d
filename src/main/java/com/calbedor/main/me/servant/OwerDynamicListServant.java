/*
 * Requests a page of a user's activity feed and parses the reply into a UserDynamicBean.
 * getDynamicList sends uid, page index, a fixed page size of 20, platform and client version as
 * query parameters, with no timestamp or signature, and hands the URL to getData. parseData reads
 * the return code and message first. Only for code 0 does it build the result, with paging numbers
 * and one DynamicData per list entry, including its image URLs.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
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

public class OwerDynamicListServant extends BaseServant<UserDynamicBean> {
	private static final String TAG = OtherInfoPublishTopicListServant.class.getSimpleName();
	public void getDynamicList(int uid,int pageindex,ResponseListener<UserDynamicBean> l)
	{
		List<NameValuePair> gparams = new LinkedList<>();
		gparams.add(new BasicNameValuePair("uid", "" + uid));
		gparams.add(new BasicNameValuePair("p", "" + pageindex));
		gparams.add(new BasicNameValuePair("s", "20" )); // s固定为20个
		gparams.add(new BasicNameValuePair("pm", "2" ));
		gparams.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));// 客户端版本号
		String formatUrl = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, gparams, UrlConstant.GET_OTHER_INFO_PUBLISH_USERDYNAMIC_LIST).getFormatUrl();
		getData(formatUrl,l);
	}

	@Override
	public UserDynamicBean parseData(String data) {
		UserDynamicBean userDynamicBean = new UserDynamicBean();
		try {
			JSONObject json = new JSONObject(data);
			// returncode and message are read before the success check, so they are available even
			// when the reply reports an error.
			userDynamicBean.returncode = json.optInt("returncode");
			userDynamicBean.message = json.optString("message");
			if (userDynamicBean.returncode == 0){
				UserDynamicBean.Result result = new UserDynamicBean.Result();
				JSONObject resultObj = json.optJSONObject("result");
				if (resultObj != null){
					// getJSONArray throws when list is missing. The catch below then returns the
					// bean with returncode and message but no result, because result is assigned
					// only after the loop.
					JSONArray dataObj = resultObj.getJSONArray("list");
					result.pagecount = resultObj.optInt("pagecount");
					result.pageindex = resultObj.optInt("pageindex");
					ArrayList<UserDynamicBean.DynamicData> dynamicData = new ArrayList<>();
					int size = dataObj.length();
					for (int i=0; i<size; i++){
						JSONObject itemObj = dataObj.optJSONObject(i);
						// Entries that are not JSON objects are skipped, so the parsed list can be
						// shorter than the array.
						if (itemObj != null){
							UserDynamicBean.DynamicData itemDate = new UserDynamicBean.DynamicData();
							itemDate.pvid = itemObj.optString("pvid");
							itemDate.cardtype = itemObj.optInt("cardtype");
							itemDate.cardtime = itemObj.optString("cardtime");
							itemDate.cardtitle = itemObj.optString("cardtitle");
							itemDate.contentid = itemObj.optInt("contentid");
							JSONArray imagelistObj = itemObj.optJSONArray("imagelist");
							// Image URLs are appended to the item's imagelist in array order; a
							// missing array leaves it as it was created.
							if (imagelistObj != null){
								int jsize=imagelistObj.length();
								for (int j=0;j<jsize;j++){
									itemDate.imagelist.add(imagelistObj.optString(j));
								}
							}
							itemDate.imageurl = itemObj.optString("imageurl");
							itemDate.imagecount = itemObj.optInt("imagecount");
							itemDate.businesstype = itemObj.optInt("businesstype");
							itemDate.scheme = itemObj.optString("scheme");
							itemDate.bottomsource = itemObj.optString("bottomsource");
							itemDate.duration = itemObj.optString("duration");
							itemDate.imageheight = itemObj.optString("imageheight");
							itemDate.imagewidth = itemObj.optString("imagewidth");
							itemDate.pvid = itemObj.optString("pvid");

							dynamicData.add(itemDate);
						}
					}
					result.dynamicData = dynamicData;
				}
				// When returncode is 0 but result is not an object, a Result whose fields keep
				// their defaults is still attached.
				userDynamicBean.result = result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userDynamicBean;
	}
}
