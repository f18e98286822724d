/*
 * Sends a private letter to another member and returns the new letter id. sendLetter stores the
 * recipient id, name and text before starting the request. getPostParams takes the logged-in
 * owner's key for authorization and encodes the text, and parseData turns a non-zero return code
 * into an ApiException carrying the server's message.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description		: send private letter servant
 */

public class ReplyPrivateLetterServant extends BaseServant<Integer> {

    private int acceptMemberId;

    private String acceptMemberName;

    private String letterContent;

    public void sendLetter(int acceptMemberId, String acceptMemberName, String letterContent,
			   ResponseListener<Integer> responseListener) {
	this.acceptMemberId 	= acceptMemberId;
	this.acceptMemberName 	= acceptMemberName;
	this.letterContent 	= letterContent;

	getData(UrlConstant.SEND_PRIVATE_LETTER, responseListener);
    }

    @Override
    public int getMethod() {
	return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
	List<NameValuePair> postParams = new LinkedList<NameValuePair>();
	
	postParams.add(new BasicNameValuePair("_appid", "app"));
	
	// The key is read when the body is built, from the owner OwnerUserHelper holds at that moment,
	// not when sendLetter is called.
	postParams.add(new BasicNameValuePair("authorization",
			OwnerUserHelper.getInstance().getUserInfo().getKey()));
	
	postParams.add(new BasicNameValuePair("acceptmemberid", 
			String.valueOf(acceptMemberId)));
	postParams.add(new BasicNameValuePair("acceptname", acceptMemberName));

	postParams.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
	
	try {
	    // The content is URL-encoded as GB2312 before signing; if that charset is unavailable the
	    // lettercontent pair is left out and the rest is still sent.
	    postParams.add(new BasicNameValuePair("lettercontent", 
			URLEncoder.encode(letterContent, "gb2312")));
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	}
	
	return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public Integer parseData(String jsonTxt) throws ApiException {
	try {
	    final String rootJson = jsonTxt + "";
	    final JSONObject jsonObject = new JSONObject(rootJson);
	    // A non-numeric returncode raises NumberFormatException, which is only printed, so
	    // parseData falls through and returns 0.
	    int returnCode = Integer.parseInt(jsonObject.getString("returncode"));
	    if (returnCode != 0) {
		throw new ApiException(returnCode, jsonObject.getString("message"));
	    }
	    
	    final JSONObject result = jsonObject.getJSONObject("result");
	    
	    if (result != null) {
		return result.getInt("letterid");
	    }
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	} catch (JSONException e) {
	    e.printStackTrace();
	    // Malformed JSON, or a missing message, result or letterid, becomes ApiException -20002.
	    throw new ApiException(-20002, "解析Json异常", e);
	}
	
	// Reached when the return code could not be parsed as a number.
	return 0;
    }
}
