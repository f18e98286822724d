/*
 * Collects stored user actions of one type from the local favorites database and posts them to a
 * sync endpoint. The caller first calls isHaveLocalData, which reads the database through
 * creatParamFromDB. It fills the shared params list with app id, authorization, user agent and a
 * JSON array of actions, and reports whether any action exists. pushYouChuang then sends the
 * request, with getMethod choosing POST and getPostParams signing params with a timestamp. The
 * reply body is only logged.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoriteUpParamEntity;
import com.calbedor.main.me.bean.PushClubNewsPostsParamEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushYouChuangServant extends BaseServant<Void> {

	public static final String TAG = "PushYouChuangServant";

	/**
	 * Becomes true once a non-empty action list has been added to params, and nothing here resets
	 * it, so later calls also return true.
	 */
	private boolean isHaveLocalData = false;

	/**
	 * Despite its name this builds the request: each call appends to params again, so calling it
	 * twice sends every field twice. True only when stored actions wait to be sent.
	 */
	public boolean isHaveLocalData() {
		PushClubNewsPostsParamEntity upParam = creatParamFromDB();
		if (upParam != null) {

			params.add(new BasicNameValuePair("_appid", "app"));
			params.add(new BasicNameValuePair("authorization", upParam.getAuthorization()));
			params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
			if (upParam != null && upParam.getNewslist() != null && upParam.getNewslist().size() > 0) {
					// Each stored action becomes one object with keys id, time and action, where
					// id and action are turned into strings.
					JSONArray newsList = new JSONArray();
					ArrayList<FavoriteUpParamEntity> newsLists = upParam.getNewslist();
					for (int i = 0; i < newsLists.size(); i++) {
						FavoriteUpParamEntity newsEntity = newsLists.get(i);
						JSONObject newsObj = new JSONObject();
						try {
							newsObj.put("id", String.valueOf(newsEntity.getId()));
							newsObj.put("time", newsEntity.getTime());
							newsObj.put("action", String.valueOf(newsEntity.getAction()));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						newsList.put(newsObj);
					}
					

					if (upParam.getNewslist().size() > 0) {
						params.add(new BasicNameValuePair("newslist", newsList.toString()));
						isHaveLocalData = true;
					}
				}	
		}
		return isHaveLocalData;
	}

	/**
	 * Shared by isHaveLocalData, which fills it, and getPostParams, which reads it, so it must be
	 * filled before pushYouChuang sends.
	 */
	List<NameValuePair> params = new ArrayList<>();

	public void pushYouChuang(ResponseListener<Void> responseListener) {
		getData(UrlConstant.SYNC_COLLECTION, responseListener);
		LogUtil.e(TAG,"!!!!!!!!用户中心!!!!!!!!!pushYouChuang");
	}

	// 1 = POST
	public int getMethod() {
		return 1;
	}

	public Map<String, String> getPostParams() {
		// Signs exactly what has been added to params so far, together with a timestamp.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override
	public Void parseData(String jsonTxt) throws Exception {
		LogUtil.d(TAG+jsonTxt);
		return null;
	}

	/**
	 * 从本地数据库取出用户操作 生成请求的参数
	 * 
	 */
	private PushClubNewsPostsParamEntity creatParamFromDB() {

		PushClubNewsPostsParamEntity reqClubNewsPostsUpParam = new PushClubNewsPostsParamEntity();
		FavoriteDBManager fadb = FavoriteDBManager.getInstance();

		// With no logged-in user the authorization stays unset on the entity, but isHaveLocalData
		// still adds it to params.
		if (OwnerUserHelper.getInstance().getIsLogin()) {
			reqClubNewsPostsUpParam.setAuthorization(OwnerUserHelper.getInstance().getUserInfo().getKey());
		}


		// Only rows stored under the YouChuang type are read.
		reqClubNewsPostsUpParam.setNewslist(fadb.getUpReqParam(DBTypeEnum.YouChuang.value()));

		return reqClubNewsPostsUpParam;
	}
}
