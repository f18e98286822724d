/*
 * Fetches the user's favourite-car card for the current city and builds a CarResultBean from the
 * reply. getMyFavoriteCarInfo sends city and province ids, the login token, pm=2, the client
 * version and the device id. parseData acts only on returncode 0 with a "result" key. It records
 * whether the body matches the copy cached under "favoriteCar" and fills car details only when
 * status is 1. It also adds chat icons and member count and at most four service cards. Failures
 * inside the result block set dataFailed, while a bad returncode or missing result returns an
 * empty bean.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.CarResultBean;
import com.calbedor.main.me.bean.FavoriteCarBean;
import com.calbedor.main.me.bean.FavoriteCarServiceInfo;
import com.calbedor.main.me.bean.HotChatBean;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavoriteCarServant extends BaseServant<CarResultBean> {
	public void getMyFavoriteCarInfo(int userId, ResponseListener<CarResultBean> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();

		int cid = LocationHelper.getInstance().getCurrentCityId(0);
		String pid = LocationHelper.getInstance().getCurrentProvinceId();
        String av = AHClientConfig.getInstance().getAhClientVersion();
        params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
		// If the province id is null, String.valueOf sends the literal text "null".
		params.add(new BasicNameValuePair("pid", String.valueOf(pid)));
		String uToken = "";
		// auth is an empty string for a logged-out user.
		if (UserHelper.isLogin()) {
			uToken = UserHelper.getUser().getUserToken();
		}
		params.add(new BasicNameValuePair("auth", uToken));
		params.add(new BasicNameValuePair("pm", "2"));
		params.add(new BasicNameValuePair("v", av));

        Context context = PluginContext.getInstance().getContext();
        String did = context == null ? "" : AHDeviceUtils.getDeviceId(context);
        params.add(new BasicNameValuePair("deviceid", did));

        // EParamInfo.NULL is chosen here, and pm and v are already added by hand above.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL,
                params, "https://mobile.api.example/user_v8.3.5/user/mycar");
        getData(formatter.getFormatUrl(), responseListener);
    }

	@Override
    public CarResultBean parseData(String data) throws Exception {
        CarResultBean carResultBean = new CarResultBean();
        FavoriteCarBean favoriteCarBean = new FavoriteCarBean();
        HotChatBean hotChatBean = new HotChatBean();
        // Appending "" turns a null body into the text "null". JSONObject rejects that text, and
        // the JSONException leaves parseData because this line sits outside the try.
        JSONObject rootState = new JSONObject(data + "");
        // The default of -1 makes a reply without returncode count as a failure, so the bean comes
        // back with no fields set.
        if (rootState.optInt("returncode", -1) == 0) {
            if (rootState.has("result")) {
                try {
                    String oldData = SpHelper.getString("favoriteCar", "");
                    // The cache is rewritten before the result is parsed. A new body that fails
                    // later in this block is therefore still stored, and the next identical reply
                    // will be flagged as same.
                    if (data.equals(oldData)) {
						carResultBean.setSameWithCatch(true);
					} else{
						SpHelper.commitString("favoriteCar", data);
					}

                    JSONObject resultObj = rootState.optJSONObject("result");
					// A missing status becomes -1. Only status 1 fills the car; 0 and every other
					// value leave it unset, while the status itself is always recorded.
					int status = resultObj.optInt("status", -1);
					carResultBean.setStatus(status);
					if (status == 0) {
					} else if (status == 1) {
                        JSONObject favoriteCardObj = resultObj.optJSONObject("car");
                        if (favoriteCardObj != null) {
                            favoriteCarBean.setTitle(favoriteCardObj.optString("title"));
                            favoriteCarBean.setScheme(favoriteCardObj.optString("scheme"));
                            favoriteCarBean.setBrandid(favoriteCardObj.optInt("brandid"));
                            favoriteCarBean.setBrandName(favoriteCardObj.optString("brandname"));
                            favoriteCarBean.setSeriesid(favoriteCardObj.optInt("seriesid"));
                            favoriteCarBean.setSeriesname(favoriteCardObj.optString("seriesname"));
                            favoriteCarBean.setSpecid(favoriteCardObj.optInt("specid"));
                            favoriteCarBean.setSpecName(favoriteCardObj.optString("specname"));
                            favoriteCarBean.setPicurl(favoriteCardObj.optString("picurl"));
                            favoriteCarBean.setCertstatus(favoriteCardObj.optInt("certstatus"));
                            favoriteCarBean.setAuthlevel(favoriteCardObj.optInt("authlevel"));
                            favoriteCarBean.setLicensenum(favoriteCardObj.optString("licensenum"));
                            favoriteCarBean.setEnginenum(favoriteCardObj.optString("enginenum"));
                            favoriteCarBean.setFramenum(favoriteCardObj.optString("framenum"));
                            favoriteCarBean.setAutoprop(favoriteCardObj.optInt("autoprop"));
                            favoriteCarBean.setLicenseurl(favoriteCardObj.optString("licenseurl"));
                            favoriteCarBean.setDrivinglicenseurl(favoriteCardObj.optString("drivinglicenseurl"));
                            favoriteCarBean.setLovecarscheme(favoriteCardObj.optString("lovecarscheme"));
                            carResultBean.setCar(favoriteCarBean);
                        }
                    }

                    JSONObject chatObj = resultObj.optJSONObject("chat");
                    if (chatObj != null) {
                        JSONArray iconAry = chatObj.optJSONArray("icon");
                        // The icon list is set only when at least one icon exists. membercount
                        // defaults to 0, and the chat bean is attached whenever a "chat" object is
                        // present.
                        if (iconAry != null && iconAry.length() > 0) {
                            List<String> iconStraray = new ArrayList<String>();
                            for (int i = 0; i < iconAry.length(); i++) {
                                String iconStr = iconAry.optString(i);
                                iconStraray.add(iconStr);
                            }
                            hotChatBean.setIcon(iconStraray);
                        }
                        hotChatBean.setMembercount(chatObj.optInt("membercount"));
                        carResultBean.setChat(hotChatBean);
                    }

                    JSONArray cardInfo = resultObj.optJSONArray("cardinfo");
                    if (cardInfo != null && cardInfo.length() > 0) {
                        List<FavoriteCarServiceInfo> cardinfos = new ArrayList<FavoriteCarServiceInfo>();
                        // c ends up as the smaller of the array length and 4. For example, 6 cards
                        // gives 4 and 3 cards gives 3.
                        int c = 4;
                        if (cardInfo.length() > 4) {
                            c = 4;
                        } else {
                            c = cardInfo.length();
                        }
                        for (int i = 0; i < c; i++) {
                            FavoriteCarServiceInfo cardinfo1 = new FavoriteCarServiceInfo();
                            // getJSONObject throws if an entry is not an object. The catch then
                            // marks the data as failed, the cards collected so far are dropped
                            // because setCardinfo is not reached, and the car and chat set above
                            // are kept. islogin defaults to 0.
                            cardinfo1.setTitle(cardInfo.getJSONObject(i).optString("title"));
                            cardinfo1.setScheme(cardInfo.getJSONObject(i).optString("scheme"));
                            cardinfo1.setUrl(cardInfo.getJSONObject(i).optString("url"));
                            cardinfo1.setIslogin(cardInfo.getJSONObject(i).optInt("islogin", 0));
                            cardinfos.add(cardinfo1);
                        }
                        carResultBean.setCardinfo(cardinfos);
                    }

                } catch (Exception e) {
                    // Any exception in the result block sets this flag, and the partly filled bean
                    // is still returned.
                    carResultBean.setDataFailed(true);

                }
            }
        }

        return carResultBean;
    }
}
