/*
 * Posts a user's feedback, with image entries and details about the device, and reads the server's
 * answer. uploadFeedback keeps the content, phone and images in fields and starts the inherited
 * request; getMethod reports POST and getPostParams builds the body from those fields.
 * changeArrayDateToJson collects device model, OS version, network type, device id, user name and
 * plugin versions into one JSON string, which is URL-encoded as GB2312 and passed to SignHelper.
 * FeedbackChecker screens the raw reply for returncode and message, and parseData maps it to a
 * CommonResultEntity.
 */
package com.calbedor.main.me.servant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.PluginsInfo;
import com.calbedor.framework.data.SkinEntity;
import com.calbedor.main.me.bean.FeedbackImageEntity;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈业务
 */
public class FeedbackServant  extends BaseServant<CommonResultEntity> {
	
	/**
	 * Set by uploadFeedback and read only when the post body is built, so the body always reflects
	 * the latest upload call. It must not be null; an empty list sends an empty Piclist.
	 */
	private ArrayList<FeedbackImageEntity> images;
	private String mContent;
	private String mPhone;

	/**
	 * 发表意见反馈
	 */
    public void uploadFeedback(String content,String phone,ArrayList<FeedbackImageEntity> images,  ResponseListener<CommonResultEntity> responseListener) {
    	mContent = content;
    	mPhone = phone;
    	this.images = images;
    	String urlstring = "http://comm.app.api.main.example/Feedback/feedback.ashx";
 	   	super.getData(urlstring, responseListener);
    }
    
    /**
     * 返回请求方式：POST
     */
    @Override
    public int getMethod() {
        return 1;
    }
    
    /**
     * 返回用户自定义post参数
     * @return
     */
    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
		String data = "";
		try {
			// If the encoding fails, the error is only logged and "fj" is sent as an empty string.
			data = URLEncoder.encode(changeArrayDateToJson(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(e.toString());
		}
		params.add(new BasicNameValuePair("fj", data));
        // The single "fj" pair is turned into the map form getPostParams must return by
        // SignHelper.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }
   
    /**
    * 解析提交结果
    * @param jsonTxt
    * @return
    */
   @Override
   public CommonResultEntity parseData(String jsonTxt) throws ApiException {
       CommonResultEntity entity = new CommonResultEntity();
       try {
           // Prefixing "" turns a null reply into the text "null", which fails to parse as an
           // object and so ends as an ApiException.
           JSONObject root = new JSONObject("" + jsonTxt);
           int returncode = Integer.parseInt(root.getString("returncode"));
           entity.setReturnCode(returncode);
           // message is read only on failure; a failing reply without it throws and becomes an
           // ApiException. On success the entity holds code 0 and no message.
           if (returncode != 0) {
               entity.setMessage(root.getString("message"));
           }
       } catch (JSONException e) {
           throw new ApiException(-20002, "解析Json异常", e);
       }
       return entity;
   }
   
   /**
    * Builds the JSON text for the "fj" parameter, or returns null if building the JSON fails.
    */
   private String changeArrayDateToJson() {
		
		final TelephonyManager TM = DeviceHelper.getTelephonyManager();
		
		ConnectivityManager cm = (ConnectivityManager) PluginContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		String DT = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL; //设备型号
		String SV = android.os.Build.VERSION.RELEASE; // 系统版本号
		// NT starts as the telephony network name and is replaced by "wifi" below when the active
		// connection's type name is WIFI.
		String NT = DeviceHelper.getNetWorkName(TM.getNetworkType());
		String UN = "";
		String DID = DeviceHelper.getIMEI();
		StringBuilder allPluginInfo = null;
		List<ApkEntity> pluginsInfo = PluginsInfo.getInstance().getPluginsInfo();
		// Each plugin adds "|package_version", and night skins are appended after all plugins.
		// Example: plugin a at 1 with skin s at 2, then plugin b at 3, gives "|a_1|b_3|s_2".
		if(pluginsInfo != null && pluginsInfo.size()>0){
			allPluginInfo = new StringBuilder();
			StringBuilder nightPluginInfo = new StringBuilder();
			for (ApkEntity apkEntity : pluginsInfo) {
				allPluginInfo.append("|").append(apkEntity.getPackageName()).append("_").append(apkEntity.getVersion());
				
				SkinEntity skin = apkEntity.getSkin();
				if (skin != null) {//存在夜间皮肤
					nightPluginInfo.append("|").append(skin.getPackageName()).append("_").append(skin.getVersion());
				}
			}
			allPluginInfo.append(nightPluginInfo);
		}
		String pluginInfo = "";
		if(allPluginInfo != null){
			// substring(1) drops the leading "|", e.g. "a_1|b_3|s_2"; with no plugins the value
			// stays "".
			pluginInfo = allPluginInfo.substring(1);
		}
		// UN stays "" when no user info is present.
		if (OwnerUserHelper.getInstance().getUserInfo() != null)
			UN = OwnerUserHelper.getInstance().getUserInfo().getUserName();
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getTypeName().equals("WIFI"))
			NT = "wifi";
		String result;
		try {
			JSONObject object = new JSONObject();
			object.put("c", mContent);
			object.put("CT", mPhone);
			// PID and SID are fixed to "2" for every upload.
			object.put("PID", "2");
			object.put("PV", AHClientConfig.getInstance().getAhClientVersion());
			object.put("DT", DT);
			object.put("SID", "2");
			object.put("SV", SV);
			object.put("NT", NT);
			object.put("DID", DID);
			object.put("UN", UN);

			JSONArray array = new JSONArray();
			// Entries with an empty image URL are skipped, so Piclist can be shorter than images.
			for (int i = 0; i < images.size(); i++) {
				JSONObject object2 = new JSONObject();
				if (!TextUtils.isEmpty(images.get(i).getImgUrl())) {
					object2.put("Width", images.get(i).getWidth());
					object2.put("Height", images.get(i).getHeight());
					object2.put("ImgUrl", images.get(i).getImgUrl());
					array.put(object2);
				}
			}
			object.put("Piclist", array);

			if (TextUtils.isEmpty(pluginInfo)) {
				pluginInfo = "";
			}
			object.put("PlugInfo", pluginInfo);
			result = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
   
   /**
    * 获取数据检查器对象，子类可根据实际业务做相应的处理
    * 
    * @return
    */
   @Override
   public IDataChecker getDataChecker() {
       return new FeedbackChecker();
   }

   /**
    * Requires both returncode and message, even on success. {"returncode":3,"message":"x"} fails
    * with code 3 and message x, {"returncode":0,"message":""} passes, and unparseable text fails
    * with -1 and the exception text.
    */
   private class FeedbackChecker implements IDataChecker {

       @Override
       public CheckerResult checkData(String data) {
           CheckerResult result = null;
           try {
               JSONObject obj = new JSONObject(data);
               if (!obj.has("returncode")) {
                   result = new CheckerResult(false, -1, "data has no 'returncode' param!");
               } else {
                   int returncode = obj.getInt("returncode");
                   if (!obj.has("message")) {
                       result = new CheckerResult(false, -1, "data has no 'message' param!");
                   } else {
                       String message = obj.getString("message");
                       if (returncode != 0) {
                           result = new CheckerResult(false, returncode, message);
                       } else {
                           result = new CheckerResult(true, 0, "");
                       }
                   }
               }
           } catch (JSONException e) {
               e.printStackTrace();
               result = new CheckerResult(false, -1, e.getMessage());
           }
           return result;
       }
   }
}
