/*
 * Loads a user's small-video list and maps it to OwnerVideoEntity objects. getRequestParams puts
 * all inputs, plus the fixed pm value, into query parameters on SMALL_VIDEO_LIST and calls
 * getData. parseData walks result.videolist and writes the raw array to cache under
 * publishedSmallVideo with 3600 as the lifetime argument. It then builds one entity per item, with
 * nested VideoData and Author objects where present. Absent keys fall back to opt defaults, and a
 * JSON error ends parsing with the entities built so far.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OwnerVideoEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取用户小视频列表
 */

public class GetSmallVideoListServant extends BaseServant<List<OwnerVideoEntity>> {

	/**
	 *
	 * @param userId
	 * @param lastId
	 * @param pageSize
	 * @param netState
	 * @param showAll   //0-显示对方未播放的视频  1-显示全部视频
	 * @param listener
	 */
	public void getRequestParams(int userId, int lastId,String pageSize, String netState,int showAll, ResponseListener<List<OwnerVideoEntity>> listener) {
		// Every value becomes a URL parameter, and ints are converted with String.valueOf, so
		// lastId 0 sends lastvideoid=0.
		LinkedList<NameValuePair> postParams = new LinkedList<NameValuePair>();
		postParams.add(new BasicNameValuePair("pm", "2")); // 单纯入参
		postParams.add(new BasicNameValuePair("lastvideoid", String.valueOf(lastId)));
		postParams.add(new BasicNameValuePair("userid", String.valueOf(userId)));
		postParams.add(new BasicNameValuePair("pagesize", pageSize));
		postParams.add(new BasicNameValuePair("netstate", netState));
		// showAll 0 sends showall=0 and 1 sends showall=1. Other ints pass through unchecked.
		postParams.add(new BasicNameValuePair("showall", String.valueOf(showAll)));

		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, postParams, UrlConstant.SMALL_VIDEO_LIST);
		getData(formatter.getFormatUrl(), listener);
	}

	@Override
	public List<OwnerVideoEntity> parseData(String data) {
		List<OwnerVideoEntity> videoEntities = new LinkedList<OwnerVideoEntity>();
		try {
			JSONObject jobject = new JSONObject(data);
			if(jobject.has("result")){
				// If "result" is JSON null, optJSONObject returns null, so it is checked
				// before has() is called.
				JSONObject resultObject = jobject.optJSONObject("result");
				// A result without videolist yields an empty list and leaves the cache unwritten.
				if(resultObject != null && resultObject.has("videolist")) {
					JSONArray videoArrayObj = resultObject.optJSONArray("videolist");

					// Written on every response that has a videolist, as the raw text of the whole
					// array, before any item is converted.
					AHCache.writeCache("publishedSmallVideo", videoArrayObj.toString(), 3600);

					for (int i = 0; i < videoArrayObj.length(); i++) {
						OwnerVideoEntity ownerVideoEntity = new OwnerVideoEntity();
						JSONObject videoObject = videoArrayObj.optJSONObject(i);
						ownerVideoEntity.setCardType(videoObject.optInt("cardtype"));
						ownerVideoEntity.setScheme(videoObject.optString("scheme"));
						// Items without a data object are still added, carrying only card type and
						// scheme.
						JSONObject dataObject = videoObject.optJSONObject("data");
						if (dataObject != null) {
							// VideoData is an inner class, so a throwaway OwnerVideoEntity is
							// created just to construct it. The item's own entity is not its outer
							// instance.
							OwnerVideoEntity.VideoData videoData = new OwnerVideoEntity().new VideoData();
							videoData.setId(dataObject.optInt("id"));
							videoData.setTitle(dataObject.optString("title"));
							videoData.setMediaType(dataObject.optInt("mediatype"));
							videoData.setMediaName(dataObject.optString("medianame"));
							videoData.setThirdSource(dataObject.optString("thirdsource"));
							videoData.setContent(dataObject.optString("content"));
							videoData.setTime(dataObject.optString("time"));
							videoData.setImgUrl(dataObject.optString("imgurl"));
							videoData.setReplyCount(dataObject.optString("replycount"));
							videoData.setLastTime(dataObject.optString("lasttime"));
							videoData.setSessionId(dataObject.optString("session_id"));
							videoData.setIscurPlay(dataObject.optInt("iscurplay"));
							videoData.setPlayTime(dataObject.optString("playtime"));
							videoData.setPlayCount(dataObject.optString("playcount"));
							videoData.setNoTallowComment(dataObject.optInt("notallowcomment"));
							videoData.setVideoId(dataObject.optString("videoid"));
							videoData.setUrl(dataObject.optString("url"));
							videoData.setLikeCount(dataObject.optString("likecount"));
							videoData.setType(dataObject.optInt("type")); //用于标示ITEM样式。0-用户中心izone小视频数据。1-分享的时候展示列表。

							JSONObject authorObject = dataObject.optJSONObject("author");
							if (authorObject != null) {
								// Author is nested inside VideoData, so two throwaway outer
								// instances are built, and the author is attached to videoData
								// explicitly.
								OwnerVideoEntity.VideoData.Author author = new OwnerVideoEntity().new VideoData().new Author();
								author.setUserId(authorObject.optInt("userid"));
								author.setUserName(authorObject.optString("username"));
								author.setLevelId(authorObject.optInt("levelid"));
								author.setSeriesId(authorObject.optInt("seriesid"));
								author.setSeriesName(authorObject.optString("seriesname"));
								author.setHeadImg(authorObject.optString("headimg"));
								videoData.setAuthor(author);
							}
							ownerVideoEntity.setData(videoData);
						}
						videoEntities.add(ownerVideoEntity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never null: replies lacking result or videolist also give an empty list.
		return videoEntities;
	}
}
