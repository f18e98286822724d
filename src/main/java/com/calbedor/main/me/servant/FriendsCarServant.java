/*
 * Parses the club's active-friend reply into one list of UserInfo: first the recommended club
 * masters, flagged isRecommend, then the ordinary active friends. While parsing, it records list
 * positions in static StringUtil fields so the recommended block and the ordinary block can be
 * located later. getFriendsCar sends the club, user, page and a page size of 20 to a fixed
 * endpoint, and the reply is handled by parseData. JSON errors become an ApiException with code
 * -20002.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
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

public class FriendsCarServant extends BaseServant<Result<List<UserInfo>>> {
	private static final String TAG = "FriendsCarServant";

	@Override
	public Result<List<UserInfo>> parseData(String jsonTxt) throws ApiException {
		LogUtil.e("FriendsCarServant", "json=" + jsonTxt);
        try {
            JSONObject root = new JSONObject(jsonTxt);
            Result<List<UserInfo>> mResult = new Result<List<UserInfo>>();
            // Without a result object, the returned Result has no list set and its paging fields
            // are left unset.
            if (root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                mResult.pageindex = result.getInt("pageindex");
                mResult.rowcount = result.getInt("rowcount");
                // pagesize is filled from the reply's pagecount field.
                mResult.pagesize = result.getInt("pagecount");

                List<UserInfo> userInfos = new ArrayList<UserInfo>();
                JSONArray topicArray = result.getJSONArray("clubmasterlist");
                // Fields read with getInt (attentionstate, sex) are required here: a missing one
                // throws and fails the whole parse. Fields read with opt methods fall back to 0 or
                // an empty string.
                for(int i = 0; i < topicArray.length(); i++){
                    JSONObject object = (JSONObject)topicArray.getJSONObject(i);
                    UserInfo entity = new UserInfo();
                    entity.isRecommend = true;
                    entity.userid= object.optInt("userid");
                    entity.minpic= object.optString("userpic");
                    entity.name = object.optString("username");
                    entity.isVUser = object.optInt("vtype")==1?true:false;
                    entity.mycarname = object.optString("authseriesname");
                    entity.publish_topic_num = object.optString("postcount");
                    entity.funs_num = object.optInt("funscount");
                    entity.friendFlag = object.getInt("attentionstate");
                    entity.sex  = object.getInt("sex")+"";
                    // These position markers are written only while still -1, so a value left from
                    // an earlier parse is kept. With 3 masters, the first position is 0, and on i
                    // == 2 the last position is set to 2.
                    if(StringUtil.recommand_first_pos == -1){
                    	StringUtil.recommand_first_pos = i;
                    }
                    if(i == topicArray.length()-1 && StringUtil.recommand_last_pos == -1){
                    	StringUtil.recommand_last_pos = i;
                    }
                    userInfos.add(entity);
                }
                
                // In this loop attentionstate is read with optInt, so a missing value gives 0
                // instead of an error; sex is still required.
                JSONArray hotUsers = result.getJSONArray("activityfriendlist");
                for(int i = 0; i < hotUsers.length(); i++){
                	JSONObject object = (JSONObject)hotUsers.getJSONObject(i);
                	UserInfo entity = new UserInfo();
                	entity.isRecommend = false;
                	entity.userid= object.optInt("userid");
                	entity.minpic= object.optString("userpic");
                	entity.name = object.optString("username");
                	entity.isVUser = object.optInt("vtype")==1?true:false;
                	entity.mycarname = object.optString("authseriesname");
                	entity.publish_topic_num = object.optString("postcount");
                	entity.funs_num = object.optInt("funscount");
                	entity.sex  = object.getInt("sex")+"";
                	entity.friendFlag = object.optInt("attentionstate"); 
                 
                	// normal_first_pos is the list size before the first ordinary entry is added,
                	// which is the master count; with 3 masters it is 3.
                	if(StringUtil.normal_first_pos == -1){
                		StringUtil.normal_first_pos = userInfos.size();
                	}
                    userInfos.add(entity);
                }
                
                mResult.setResult(userInfos);
            }
            return mResult;
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
	}

	/**
	 * Page size is fixed at 20, and p is the caller's page index; the params are formatted as
	 * HTML-style params with no extra info.
	 */
	public void getFriendsCar(int currUserId, int clubId, int pageindex, ResponseListener<Result<List<UserInfo>>> listener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("b", "" + clubId));
        params.add(new BasicNameValuePair("t" , "2"));
        params.add(new BasicNameValuePair("c", "0"));
        params.add(new BasicNameValuePair("u", ""+ currUserId));
        params.add(new BasicNameValuePair("p", ""+ pageindex));
        params.add(new BasicNameValuePair("s" , "20"));
        String url = "https://club.app.sample-host.example/club_v8.1.0/club/getactivityfriendlist";
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.NULL, params, url);
        getData(formatter.getFormatUrl(),listener);
	}
}
