/*
 * Gathers device, network, user and app details into a NetSpeedMonitorEntity and posts them as
 * JSON to a URL the caller supplies. A caller builds the entity with getNetSpeedMonitorEntity,
 * serialises it with getJsonString and passes that string to sendRequst, which reports whether the
 * server accepted it.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.NetSpeedMonitorEntity;
import com.calbedor.main.me.util.NetSpeedUtil;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.net.AntiHiJackHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSpeedMonitorServant {
	public final static  String  NETSPEEDMONITOR_KEY="networkinfo";
	/**
	 * Holder class: instance is created when getInstance first touches MonitorSingleton, and JVM
	 * class initialisation ensures that creation happens once.
	 */
	private static class MonitorSingleton {
		public static NetSpeedMonitorServant instance = new NetSpeedMonitorServant();
	}

	private NetSpeedMonitorServant() {
	}

	public static NetSpeedMonitorServant getInstance() {
		return MonitorSingleton.instance;
	}

	public NetSpeedMonitorEntity getNetSpeedMonitorEntity() {
		NetSpeedMonitorEntity monitorEntity = new NetSpeedMonitorEntity();
		 // Falls back to "0" when no user is signed in.
		 monitorEntity.setUserid(UserHelper.getUser()==null ? "0":String.valueOf(UserHelper.getUser().getUserId()));
		 monitorEntity.setNetwork(DeviceHelper.getNetWorkMode().toUpperCase());
		 monitorEntity.setNetworkprovider(AntiHiJackHelper.getNetWorkProvider());
		 monitorEntity.setCityname(DataCache.getMycityname());
		 monitorEntity.setPlatform(2);
		 monitorEntity.setAppversion(SysUtil.getVersionCode());
		 monitorEntity.setOsversion(DeviceHelper.getOSVersion());
		 monitorEntity.setChannel(SpHelper.getChannel());
		 monitorEntity.setImei(DeviceHelper.getIMEI());
		 monitorEntity.setTimestamp(System.currentTimeMillis());
		return monitorEntity;
	}
    
	public boolean sendRequst(String url,String json)
	{
		// The JSON goes as a single form field named "networkinfo".
		String jsonsString = NetSpeedUtil.postRequest(url,new BasicNameValuePair(NETSPEEDMONITOR_KEY, json));
		try {
			JSONObject jo = new JSONObject(jsonsString);
			// Success needs a parsable body whose returncode is 0; a missing code, any other code
			// or a JSONException all end in false.
			if(jo!=null&&jo.has("returncode"))
			{
				if(jo.getInt("returncode")==0)
				{
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;

	}
	
	/**
	 * 返回jsonString
	 */
	public static String getJsonString(NetSpeedMonitorEntity netSpeedMonitorEntity)
	{
		//格式化JSON字符串
		Gson gson = new Gson();
		return gson.toJson(netSpeedMonitorEntity);
	}
}
