/*
 * Fetches one page of replies to the user's comments and parses it into a ListDataResult of
 * MyNewsReplyEntity, optionally caching the raw response. getReviewList stores the addCache flag
 * on the instance before requesting the URL, and parseData reads that flag later. So the flag in
 * force at parse time is the one from the most recent getReviewList call on this servant.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.MyNewsReplyEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerReviewListServant extends BaseServant<ListDataResult<MyNewsReplyEntity>>{
	/**
	 * Set by getReviewList and read by parseData; it starts false, so nothing is cached until a
	 * call asks for it.
	 */
	private  boolean addCache = false;
	private static final String Tag = "OwnerReviewListRequest";
	@Override
	public ListDataResult<MyNewsReplyEntity> parseData(String jsonTxt) throws Exception {
		ListDataResult<MyNewsReplyEntity> ret = new ListDataResult<MyNewsReplyEntity>();
		// Every field is read with a strict getter, so a missing result, count or entry field
		// throws and the whole page fails rather than yielding partial data.
		JSONObject result = new JSONObject(jsonTxt).getJSONObject("result");
		ret.Total = result.getInt("rowcount");
		ret.pageCount = result.getInt("pagecount");
		JSONArray list = result.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			MyNewsReplyEntity myNewsReplyEntity = new MyNewsReplyEntity();
			myNewsReplyEntity.setNewsTitle(obj.getString("title"));
			myNewsReplyEntity.setNewsId(obj.getInt("id"));
			myNewsReplyEntity.setMyComment(obj.getString("mycomment"));
			myNewsReplyEntity.setReplyUserName(obj.getString("replyusername"));
			myNewsReplyEntity.setReplyUserId(obj.getInt("replyuserid"));
			myNewsReplyEntity.setReplyUserImg(obj.getString("replyuserimg"));
			myNewsReplyEntity.setReplyContent(obj.getString("replycontent"));
			myNewsReplyEntity.setReplyTime(obj.getString("replytime"));
			myNewsReplyEntity.setReplyId(obj.getInt("replyid"));
			myNewsReplyEntity.setReplyType(obj.getInt("replytype"));
			myNewsReplyEntity.setImageId(obj.getInt("imgid"));
			myNewsReplyEntity.setIsbusinessauth(obj.getInt("isbusinessauth"));
			myNewsReplyEntity.setFromtitle(obj.getString("fromtitle"));
			myNewsReplyEntity.setIsanchor(obj.getInt("isanchor"));
			ret.resourceList.add(myNewsReplyEntity);
		}
		if (addCache) {
			HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
			// The old row under Tag is deleted before the new one is added, so the cache holds the
			// latest raw response for this tag; it is written only after every entry has parsed.
			httpCacheDb.delete(Tag);
			httpCacheDb.add(Tag, jsonTxt, "");
		}
		return ret;
	}

	public void getReviewList(int userId, String auth, int pageindex, int pagesize, boolean readCache,boolean addCache, ResponseListener<ListDataResult<MyNewsReplyEntity>> responseListener) {
		this.addCache = addCache;
		List<NameValuePair> postParams = new LinkedList<NameValuePair>();
		// Numbers become decimal strings, e.g. pageindex 2 and pagesize 20 give p=2 and s=20.
		postParams.add(new BasicNameValuePair("u", userId + ""));
		postParams.add(new BasicNameValuePair("au", auth + ""));
		postParams.add(new BasicNameValuePair("p", pageindex + ""));
		postParams.add(new BasicNameValuePair("s", pagesize + ""));

		URLFormatter formator = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, postParams,
				UrlConstant.RECOMMENT_REPLY);
		getData(formator.getFormatUrl(),responseListener);
	}
		
}
