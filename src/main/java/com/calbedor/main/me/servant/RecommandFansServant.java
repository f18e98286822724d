/*
 * Loads a paged list of recommended users for a target user and parses it into a Result of
 * UserInfo. getNetData assembles the paging and id parameters, then adds a timestamp and a
 * signature computed over them. It passes the final URL, with the listener, to the inherited
 * getData. parseData reads the paging counts and one UserInfo per list entry.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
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

public class RecommandFansServant extends BaseServant<Result<List<UserInfo>>> {

    private static final  String TAG="RecommandFansServant";
    /**
     * A reply without result gives an empty Result with no list set. Inside result, a missing or
     * mistyped required field becomes ApiException -20002; these include pageindex, list,
     * nickname, headimage, status, sex and authlevel. Optional fields such as topiccount,
     * fanscount, authseries and schema fall back to defaults.
     */
    @Override
    public Result<List<UserInfo>> parseData(String jsonTxt) throws ApiException {

        LogUtil.e(TAG,"json="+jsonTxt);
        Result<List<UserInfo>> mResult = new Result<List<UserInfo>>();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            if (root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                mResult.pageindex = result.getInt("pageindex");
                mResult.rowcount = result.getInt("rowcount");
                // pagesize is filled from the reply's pagecount field.
                mResult.pagesize = result.getInt("pagecount");
                List<UserInfo> userInfos = new ArrayList<UserInfo>();
                    JSONArray topicArray = result.getJSONArray("list");
                        for (int i = 0; i < topicArray.length(); i++) {
                            JSONObject object=topicArray.getJSONObject(i);
                            UserInfo entity=new UserInfo();
                            entity.userid=object.optInt("userid");
                            entity.name=object.getString("nickname");
                            entity.minpic=object.getString("headimage");
                            entity.publish_topic_num=object.optString("topiccount");
                            entity.funs_num=object.optInt("fanscount");
                            entity.mycarname = object.optString("authseries");
                            entity.friendFlag = object.getInt("status");
                            // Sex is stored as text, so an integer 1 in the reply becomes the
                            // string 1.
                            entity.sex = object.getInt("sex") + "";
                            // Only an iscarowner value of exactly 1 marks the user as verified; a
                            // missing value reads as 0 and gives false.
                            entity.isVUser = object.optInt("iscarowner") == 1;
                            entity.authlevel = object.getInt("authlevel");
                            entity.schema = object.optString("schema");
                            userInfos.add(entity);
                        }
                mResult.setResult(userInfos);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mResult;
    }

    public void getNetData(String userId,String taUserid,int type,int pagesize,int pageindex,
                                  ResponseListener<Result<List<UserInfo>>> responseListener){
      List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("tid", taUserid));
        params.add(new BasicNameValuePair("mid", userId));
        params.add(new BasicNameValuePair("p", pageindex + ""));
        params.add(new BasicNameValuePair("s", pagesize + ""));
        params.add(new BasicNameValuePair("type", type + ""));
        // The timestamp must be in params before signing, because the signature is computed over
        // every pair added so far: tid, mid, p, s, type and _timestamp.
        params.add(new BasicNameValuePair("_timestamp", TimeStampHelper.getTimeStamp()));
        String _sign = SignHelper.getInterfaceSign(params);
        // Added after the signature is computed, so the signature does not cover itself.
        params.add(new BasicNameValuePair("_sign", _sign));
        // Turns the signed pairs into URL parameters on the recommended-fans endpoint.
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,URLFormatter.EParamInfo.NULL,
                params, UrlConstant.REACOMMAND_FANS_LIST
        );
        getData(formatter.getFormatUrl(), responseListener);
    }

  
}
