/*
 * Searches users by keyword and returns one page of matches. searchFriends builds and signs the
 * query parameters itself and hands the finished URL to getData, so no post body is involved.
 * parseData reads the paging fields and the user list into a Result when the return code is 0.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友
 */
public class SearchFriendsServant extends BaseServant<Result<Page<UserInfo>>> {
    private static final String TAG = "searchFriendsRequest";

    @Override
    public Result<Page<UserInfo>> parseData(String jsonTxt) throws ApiException {
        // The whole reply body is logged at error level on every parse.
        LogUtil.e(TAG, "json=" + jsonTxt);
        Result<Page<UserInfo>> mResult = new Result<Page<UserInfo>>();
        Page<UserInfo> page = new Page<UserInfo>();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // returncode and message are required; if either is missing the parse throws and
            // surfaces as ApiException -20002.
            mResult.returncode = root.getInt("returncode");
            mResult.message = root.getString("message");

            // For a non-zero code or a reply without result, the page is not attached and only the
            // code and message are returned.
            if (mResult.returncode == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                page.pageindex = result.getInt("pageindex");
                page.rowcount = result.getInt("rowcount");
                page.pagecount = result.getInt("pagecount");
                JSONArray topicArray = result.getJSONArray("userlist");
                JSONObject object;
                // Each user entry needs all five fields; one missing field aborts the whole parse
                // rather than skipping that entry.
                for (int i = 0; i < topicArray.length(); i++) {
                    object = topicArray.getJSONObject(i);
                    UserInfo entity = new UserInfo();
                    entity.userid = object.getInt("userid");
                    entity.minpic = object.getString("userphoto");
                    entity.name = object.getString("username");
                    entity.mycarname = object.getString("carname");
                    entity.friendFlag = object.getInt("flag");
                    page.list.add(entity);
                }
                mResult.result = page;
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mResult;
    }

    /**
     * Description		: 搜索好友
     *
     * @param userid           :用户id
     * @param key              :搜索关键字
     * @param auth             :auth
     * @param pageindex        :页码
     * @param pagesize         :每页数量
     * @param responseListener :响应监听
     */
    public void searchFriends(String userid, String key, String auth, int pageindex, int pagesize, ResponseListener<Result<Page<UserInfo>>> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("pageindex", pageindex + ""));
        params.add(new BasicNameValuePair("pagesize", pagesize + ""));
        // Appending "" sends a null keyword as the text null, while userid is added as given.
        params.add(new BasicNameValuePair("key", key + ""));
        String _timestamp = TimeStampHelper.getTimeStamp();
        params.add(new BasicNameValuePair("_timestamp", _timestamp));
        // pm and v are inserted at the front, with pm ending up first, so the signed list reads
        // pm, v, userid, pageindex, pagesize, key, _timestamp.
        params.add(0, new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(0, new BasicNameValuePair("pm", "2"));
        String _sign = SignHelper.getInterfaceSign(params);
        // _sign is appended after the signature is computed, so it is not part of its own input.
        params.add(new BasicNameValuePair("_sign", _sign));

        // URLFormatter combines the signed parameters with the search endpoint into the URL passed
        // to getData.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, UrlConstant.SEARCH_FRIEND_LIST);

        getData(formatter.getFormatUrl(), responseListener);
    }
}
