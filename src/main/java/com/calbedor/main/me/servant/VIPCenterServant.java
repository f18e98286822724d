package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.CommFuncBtn;
import com.calbedor.main.me.bean.VIPCenterEntity;
import com.calbedor.main.me.bean.VIPTwoBtn;
import com.calbedor.main.me.bean.Vipinfo;
import com.calbedor.mainlib.business.db.SpHelper;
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
 * 会员中心数据请求
 *
 */
public class VIPCenterServant extends BaseServant<VIPCenterEntity>{

	/**
	 * The user id goes out as a URL parameter. The reply comes back through parseData.
	 */
	public void getVIPCenterInfo(int userId, ResponseListener<VIPCenterEntity> responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId + ""));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V, params, "https://mobile.app.calbedor.com.cn/user_v8.3.5/user/memberbenefits");
		getData(formatter.getFormatUrl(), responseListener);
	}

	@Override
	public VIPCenterEntity parseData(String jsonTxt) throws Exception{
		VIPCenterEntity entity = new VIPCenterEntity();
	    // A null body turns into the text "null". That text is not a JSON object, so parsing
	    // throws here, outside the try below.
	    JSONObject root = new JSONObject(jsonTxt+"");
		// A returncode other than 0, a missing one (read as -1) or a missing result gives an empty
		// entity with neither flag set.
		int success = root.optInt("returncode", -1);
		if (success == 0 && root.has("result"))
		{
			try
			{
				// If result is not an object this is null, and the next line throws into the
				// catch, which marks the data failed.
				JSONObject result = root.optJSONObject("result");
				//返回数据与缓存是否一致，决定是否需要刷新显示
				entity.setTopdefauletitile(result.optString("topdefaulttitle"));
				entity.setBubble(result.optString("bubble"));
				// The whole raw body is compared with the last stored one. A new body is stored
				// before the sections below are parsed, so it stays cached even if they fail.
				String oldData = SpHelper.getString("VIPCenter","");
				if(jsonTxt.equals(oldData)){
					entity.setSameWithCatch(true);
				}else{
					SpHelper.commitString("VIPCenter",jsonTxt);
				}
				// 如果vipinfo不为空，那么可以申请界面的中部
				if (result.has("vipinfo")) {
					Vipinfo vipinfo = new Vipinfo();
					JSONObject vipinfoJSO = result.optJSONObject("vipinfo");
					vipinfo.setMileage(vipinfoJSO.optInt("mileage"));
					vipinfo.setLastmileage(vipinfoJSO.optInt("lastmileage"));
					vipinfo.setSubtitle(vipinfoJSO.optString("subtitle"));
					vipinfo.setScheme(vipinfoJSO.optString("scheme"));
					vipinfo.setPvid(vipinfoJSO.optString("pvid"));
					entity.setVipinfo(vipinfo);
				}
				if (result.has("firstbutton")) {
					VIPTwoBtn fristbutton = new VIPTwoBtn();
					JSONObject fristbuttonJSO = result.optJSONObject("firstbutton");
					fristbutton.setTopdefauletitile(fristbuttonJSO.optString("topdefaulttitle"));
					fristbutton.setTitile(fristbuttonJSO.optString("title"));
					fristbutton.setSubtitle(fristbuttonJSO.optString("subtitle"));
					fristbutton.setIconurl(fristbuttonJSO.optString("iconurl"));
					fristbutton.setScheme(fristbuttonJSO.optString("scheme"));
					// needlogin is kept as "YES" or "NO". A missing field reads as false and gives
					// "NO".
					fristbutton.setNeedlogin(fristbuttonJSO.optBoolean("needlogin") ?"YES":"NO");
					fristbutton.setPvid(fristbuttonJSO.optString("pvid"));
					entity.setFristbutton(fristbutton);
				}
				if (result.has("secondbutton")) {
					VIPTwoBtn  secondbutton = new VIPTwoBtn();
					JSONObject secondbuttonJSO = result.optJSONObject("secondbutton");
					secondbutton.setTitile(secondbuttonJSO.optString("titile"));
					secondbutton.setIconurl(secondbuttonJSO.optString("iconurl"));
					secondbutton.setScheme(secondbuttonJSO.optString("scheme"));
					secondbutton.setNeedlogin(secondbuttonJSO.optBoolean("needlogin") ?"YES":"NO");
					secondbutton.setPvid(secondbuttonJSO.optString("pvid"));
					entity.setSecondbutton(secondbutton);
				}
				// 解析底部功能按钮数据
				if (result.has("bottoms")) {
					JSONArray jsonArray = result.optJSONArray("bottoms");
					// A missing, non-array or empty bottoms array leaves bottoms unset rather than
					// set to an empty list.
					if (jsonArray != null && jsonArray.length() > 0)
					{
						List<CommFuncBtn> funcs = new ArrayList<CommFuncBtn>();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							// Entries that are not objects are skipped, so the list can be shorter
							// than the array.
							JSONObject fo = jsonArray.optJSONObject(i);
							if (fo != null)
							{
								CommFuncBtn func = new CommFuncBtn();
								func.setIconurl(fo.optString("iconurl"));
								func.setTitle(fo.optString("title"));
								func.setScheme(fo.optString("scheme"));
								func.setNeedLogin(fo.optBoolean("needlogin") ?"YES":"NO");
								func.setPvid(fo.optString("pvid"));
								funcs.add(func);
							}
						}
						entity.setBottoms(funcs);
					}
				}
			}catch (Exception e){
				// Fields set before the failure stay on the returned entity.
				entity.setDataFailed(true);
			}
		}
		return entity;
	}

}
