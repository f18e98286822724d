/*
 * Posts a mobile number and the code entered for it as signed form fields to
 * UrlConstant.CHECK_VALIDCODE and keeps no response body. checkValidcode stores both values on the
 * instance and starts the request. getPostParams reads those stored values back, so they must be
 * assigned first.
 */
package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckValidCodeServant extends BaseServant<Void> {
	private String mMobileNum;
	private String mMobileCode;
	
	/**
	 * The inputs are kept in fields before getData because the form is built in getPostParams, not
	 * from these arguments. A second call on the same instance replaces both values.
	 */
	public void checkValidcode(String mobileNum,String mobileCode,ResponseListener<Void> responseListener) {
		mMobileNum = mobileNum;
		mMobileCode = mobileCode;
		getData(UrlConstant.CHECK_VALIDCODE, responseListener);
	}

	@Override
	public Void parseData(String jsonTxt) throws Exception {
		return null;
	}

    /**
     * Fixed method code 1, paired in this class with the getPostParams override below.
     */
    public int getMethod() {
        return 1;
    }
    
    public Map<String, String> getPostParams(){
    	List<NameValuePair> params = new LinkedList<NameValuePair>();
		PluginContext pluginContext = PluginContext.getInstance();
		Context context = pluginContext.getContext();
    	params.add(new BasicNameValuePair("_appid", "app.android"));
    	// Without a plugin context the sessionid is sent empty. Otherwise the device id fills it.
    	params.add(new BasicNameValuePair("sessionid", context == null ? "" : AHDeviceUtils.getDeviceId(context)));
    	params.add(new BasicNameValuePair("mobile", mMobileNum));
    	params.add(new BasicNameValuePair("mobileCode", mMobileCode));
    	// ip is always sent empty and isapp always as 1.
    	params.add(new BasicNameValuePair("ip", ""));
    	params.add(new BasicNameValuePair("isapp", "1"));
    	// The pairs go to SignHelper.makePostParamsWithTimeStamp, and the map it builds is what
    	// this method returns.
    	return SignHelper.makePostParamsWithTimeStamp(params);
    }
    
}
