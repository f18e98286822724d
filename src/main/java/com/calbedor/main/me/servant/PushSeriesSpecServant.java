/*
 * Uploads the user's locally recorded car series and car spec favorite changes to the server.
 * isHaveCarsData reads pending entries from FavoriteDBManager, turns them into JSON strings and
 * appends them, with the user's ticket, to the shared params list, returning whether any series or
 * spec entry exists. pushSeriesSpec then sends a POST whose body is built from that list by
 * getPostParams, so isHaveCarsData must run first on the same instance. The reply body is not
 * parsed.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoriteUpParamEntity;
import com.calbedor.main.me.bean.PushSeriesSpecParamEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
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

//车系车型数据上传
public class PushSeriesSpecServant extends BaseServant<Void>{
	/**
	 * Becomes true once either list has an entry and is never reset, so it stays true on later
	 * calls.
	 */
	private boolean isHaveCarsData = false;
	 /**
	  * Filled by isHaveCarsData and read by getPostParams; each call to isHaveCarsData appends
	  * again, so calling it twice sends every parameter twice.
	  */
	 List<NameValuePair> params = new ArrayList<NameValuePair>();

	
	public boolean isHaveCarsData() {
		// Fixed parameters are added whenever the builder returns an object, even when both lists
		// turn out empty and false is returned.
		PushSeriesSpecParamEntity upParam= creatParamFromDB();
		if (upParam != null) {
			params.add(new BasicNameValuePair("_appid", "app"));
			params.add(new BasicNameValuePair("uc_ticket", upParam.getAuthorization()));
			params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
			if (upParam.getSerieslist() != null) {
				JSONArray serieslist = new JSONArray();
				for (int i = 0; i < upParam.getSerieslist().size(); i++) {
					FavoriteUpParamEntity seriesEntity = upParam.getSerieslist().get(i);
					JSONObject seriesObj = new JSONObject();
					try {
						// Each uploaded entry carries only id, time and action; if a put fails the
						// error is printed and the partly filled object is still added to the
						// array.
						seriesObj.put("id", seriesEntity.getId());
						seriesObj.put("time", seriesEntity.getTime());
						seriesObj.put("action", seriesEntity.getAction());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					serieslist.put(seriesObj);
				}
				// seriesStr is only sent when there is at least one series entry, and specStr
				// below follows the same rule, so the body may contain either, both or neither.
				if (upParam.getSerieslist().size() > 0) {
					isHaveCarsData = true;
					params.add(new BasicNameValuePair("seriesStr", serieslist.toString()));
				}
			}
			
			if (upParam != null && upParam.getSpeclist()!= null) {
				JSONArray speclist = new JSONArray();
				for (int i = 0; i < upParam.getSpeclist().size(); i++) {
					FavoriteUpParamEntity specEntity = upParam.getSpeclist().get(i);
					JSONObject specObj = new JSONObject();
					try {
						specObj.put("id", specEntity.getId());
						specObj.put("time", specEntity.getTime());
						specObj.put("action", specEntity.getAction());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					speclist.put(specObj);
				}
				if (upParam.getSpeclist().size() > 0) {
					isHaveCarsData = true;
					params.add(new BasicNameValuePair("specStr", speclist.toString()));
				}
			}
		}
		return isHaveCarsData;
	}

	public void pushSeriesSpec (ResponseListener<Void> responseListener) {
		getData("https://club.api.carsync.example/api/user/AppSyncCar", responseListener);
	}
	
	@Override
	public Map<String, String> getPostParams() {
		// Signs the accumulated params with a timestamp and uses them as the POST body.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}
	
	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	
	@Override
	public Void parseData(String jsonTxt) throws Exception {
		// The response body is ignored; callers learn of success only through the listener.
		return null;
	}

	//组装车系车型收藏上传数据
	private PushSeriesSpecParamEntity creatParamFromDB() {
		// Authorization is filled only for a logged-in user; otherwise it stays at the entity's
		// default.
		PushSeriesSpecParamEntity reqSeriesSpecUpParam = new PushSeriesSpecParamEntity();
		FavoriteDBManager fadb = FavoriteDBManager.getInstance();
		if (OwnerUserHelper.getInstance().getIsLogin()) {
			reqSeriesSpecUpParam.setAuthorization(OwnerUserHelper.getInstance().getUserInfo().getKey());
		}

		// Pending series rows are selected by the CarSeries type value, and the spec rows below by
		// the CarSpec value.
		ArrayList<FavoriteUpParamEntity> serieslist = fadb
				.getUpReqParam(DBTypeEnum.CarSeries.value());
		reqSeriesSpecUpParam.setSerieslist(serieslist);

		ArrayList<FavoriteUpParamEntity> speclist = fadb
				.getUpReqParam(DBTypeEnum.CarSpec.value());
		reqSeriesSpecUpParam.setSpeclist(speclist);
		return reqSeriesSpecUpParam;
	}

}
