/*
 * Fetches the private-letter session list and turns the JSON reply into a
 * PrivateLetterSessionListEntity. getPrivateLetterSessionList builds the query from a
 * SessionListParamEntity and passes the URL, with the listener, to the inherited getData.
 * parseData converts the response body and marks each session by whether it belongs to the
 * logged-in user.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionListEntity;
import com.calbedor.main.me.bean.SessionListParamEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.ApiException;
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

public class PrivateLetterSessionListServant extends BaseServant<PrivateLetterSessionListEntity> {
	private static final String TAG = "lettersession";
	/**
	 * Only a returncode of 0 yields a filled entity. pagecount, rowcount, statecode, tipmessage
	 * and list are required inside result, and each row needs userid, content, lastpostdate and
	 * messsageid. A missing or mistyped one becomes ApiException -20002, while isinterest and
	 * messagetype fall back to 0 through optInt.
	 */
	@Override
	public PrivateLetterSessionListEntity parseData(String jsonTxt)
			throws ApiException {
		PrivateLetterSessionListEntity sessionListEntity = new PrivateLetterSessionListEntity();
		try {
			JSONObject root = new JSONObject(jsonTxt);
			int returncode = root.getInt("returncode");
			String message = root.getString("message");
			sessionListEntity.setReturnCode(returncode);
			if (returncode == 0) {
				JSONObject result = root.getJSONObject("result");
				if (result != null) {
					sessionListEntity = new PrivateLetterSessionListEntity();
					int pagecount = result.getInt("pagecount");
					int rowcount = result.getInt("rowcount");
					sessionListEntity.setPageCount(pagecount);
					sessionListEntity.setRowCount(rowcount);
					int statecode = result.getInt("statecode");
					String tipmessage =  result.getString("tipmessage");
					sessionListEntity.setStatecode(statecode);
					sessionListEntity.setTipmessage(tipmessage);
					JSONArray listArray = result.getJSONArray("list");
					if (listArray != null) {
						// Looked up once before the loop, so every row is compared against the
						// same logged-in user id.
						int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
							ArrayList<PrivateLetterSessionEntity> list = new ArrayList<PrivateLetterSessionEntity>();
							int size = listArray.length();
							for (int i = 0; i < size; i++) {
								PrivateLetterSessionEntity sessionEntity = new PrivateLetterSessionEntity();
								JSONObject sessionObject = listArray.getJSONObject(i);
								int targetUid = sessionObject.getInt("userid");
								sessionEntity.setUserId(targetUid);
								int sessionUserid = sessionEntity.getUserId();
								// Source 0 marks a row whose userid equals the current user's id,
								// and 1 marks any other user. For example, with current user 42, a
								// row with userid 42 gets 0 and a row with userid 7 gets 1.
								if (userId == sessionUserid) {
									sessionEntity.setSource(0);
								} else {
									sessionEntity.setSource(1);
								}
								String content = sessionObject.getString("content");
								sessionEntity.setContent(content);
								String serverTime = sessionObject.getString("lastpostdate");
								sessionEntity.setLastPostDate(serverTime);
								// The key is read as spelled here, messsageid with three s, and a
								// row lacking it fails the whole parse.
								int letterId = sessionObject.getInt("messsageid");
								sessionEntity.setLetterId(letterId);
								int isinterest = sessionObject.optInt("isinterest");
								sessionEntity.setIsinterest(isinterest);

								int messagetype = sessionObject.optInt("messagetype");
								sessionEntity.setMessagetype(messagetype);

								list.add(sessionEntity);
							}
							sessionListEntity.setSessionList(list);
						}
					}
				} else {
					// Only JSONException is caught below, so this ApiException carrying the
					// server's code and message reaches the caller unchanged.
					throw new ApiException(returncode, message);
				}
		} catch (JSONException e) {
			e.printStackTrace();
			// Every JSON read failure is reported under the single code -20002, with the original
			// exception kept as the cause.
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return sessionListEntity;
	}

	class DBparam {
		private int type = 0;
		private int friendId = 0;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getFriendId() {
			return friendId;
		}

		public void setFriendId(int friendId) {
			this.friendId = friendId;
		}
	}

	private long getLocalTimeForLastReplyTime(String serverTime) throws ApiException {
		return CommRequestManager.getLocalTimeStamp(serverTime, "app");
	}
 
	/**
	 * Builds the query in this order: fixed _appid, auth token, page size s, target id tid,
	 * message id mid, type t, order o and username. The numeric fields are sent as their decimal
	 * text.
	 */
	public void getPrivateLetterSessionList(
			SessionListParamEntity paramEntity,
			ResponseListener<PrivateLetterSessionListEntity> responseListener) {

		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("_appid", "app"));
		urlParams.add(new BasicNameValuePair("au", paramEntity.getAuth()));
		urlParams.add(new BasicNameValuePair("s", String.valueOf(paramEntity.getPageSize())));
		urlParams.add(new BasicNameValuePair("tid", String.valueOf(paramEntity.getTargetId())));
		urlParams.add(new BasicNameValuePair("mid", String.valueOf(paramEntity.getMesssageId())));
		
		urlParams.add(new BasicNameValuePair("t", String.valueOf(paramEntity.getType())));
		urlParams.add(new BasicNameValuePair("o", String.valueOf(paramEntity.getOrderby())));
		urlParams.add(new BasicNameValuePair("username", paramEntity.getUsername()));
		
		// Combines these pairs as URL parameters with the session-list endpoint before the request
		// is issued.
		URLFormatter formatter = new URLFormatter(
				URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.A_PM_V, urlParams,
				UrlConstant.PRIVATE_LETTER_LIST_CONTAIN_SELF
		);
		getData(formatter.getFormatUrl(), responseListener);
	}
}
