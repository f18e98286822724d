/*
 * Fetches a page of a user's friends and parses it into Result<Page<UserInfo>>. getFriendsList
 * sends auth, the target uid, the page index and the page size through getData. parseData always
 * records returncode and message, and it builds the page only when the code is 0 and "result" is
 * present. JSON errors become ApiException -20002. getDataChecker supplies a checker that accepts
 * returncode 0 and 2010202, the same rules as the black-list servant's checker.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerFriendsListServant extends BaseServant<Result<Page<UserInfo>>> {
    private static final String TAG = "OwnerFriendsListRequest";
    private boolean addCache;

    @Override
    public Result<Page<UserInfo>> parseData(String jsonTxt) throws ApiException {
        Result<Page<UserInfo>> mResult = new Result<>();
        Page<UserInfo> page = new Page<>();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // Both keys are required; if either is missing, the JSONException is converted below.
            mResult.returncode = root.getInt("returncode");
            mResult.message = root.getString("message");
            // A non-zero code, or a missing "result", returns the code and message while result
            // stays as Result left it, because page is not attached.
            if (mResult.returncode == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                // The three counters are strict, so code 0 with a "result" object lacking, for
                // example, "pagecount" becomes ApiException -20002.
                page.pageindex = result.getInt("pageindex");
                page.rowcount = result.getInt("rowcount");
                page.pagecount = result.getInt("pagecount");
                // "userlist" is optional; without it, the page keeps its counters and gets no
                // entries.
                if (result.has("userlist")) {
                    JSONArray topicArray = result.getJSONArray("userlist");
                    for (int i = 0; i < topicArray.length(); i++) {
                        JSONObject object = topicArray.getJSONObject(i);
                        UserInfo entity = new UserInfo();
                        entity.userid = object.getInt("userid");
                        entity.minpic = object.getString("userphoto");
                        entity.name = object.getString("username");
                        entity.mycarname = object.getString("carname");
                        // "flag" is required here, unlike in the apply-list parser, and is stored
                        // as friendFlag.
                        entity.friendFlag = object.getInt("flag");
                        page.list.add(entity);
                    }
                }
                mResult.result = page;
            }
        } catch (JSONException e) {
            // The JSON error is kept as the cause so the original message stays available.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mResult;
    }

    public void getFriendsList(String auth, String userId, int pageIndex, int pageSize,
                               ResponseListener<Result<Page<UserInfo>>> responseListener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("au", auth));
        // uid is a string and is sent exactly as given, separately from the auth token.
        params.add(new BasicNameValuePair("uid", userId));
        params.add(new BasicNameValuePair("p", pageIndex + ""));
        params.add(new BasicNameValuePair("s", pageSize + ""));
        URLFormatter fomatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V,
                params, UrlConstant.MY_FRIEND_LIST);
        getData(fomatter.getFormatUrl(), responseListener);
    }

    /**
     * The rules match the black-list checker: a missing returncode or message fails with -1, code
     * 0 passes with an empty message, 2010202 passes with its message, and any other code fails.
     */
    private class LoginDataChecker implements IDataChecker {

        @Override
        public CheckerResult checkData(String data) {
            CheckerResult result;
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    result = new CheckerResult(false, -1, "data has no 'returncode' param!");
                } else {
                    // A non-numeric returncode throws here and ends up in the catch branch as a
                    // failure with -1.
                    int returncode = obj.getInt("returncode");
                    if (!obj.has("message")) {
                        result = new CheckerResult(false, -1, "data has no 'message' param!");
                    } else {
                        String message = obj.getString("message");
                        if (returncode != 0) {
                            if (returncode == 2010202) {
                                result = new CheckerResult(true, returncode, message);
                            } else {
                                result = new CheckerResult(false, returncode, message);
                            }
                        } else {
                            result = new CheckerResult(true, 0, "");
                        }
                    }
                }
            } catch (final JSONException e) {
                // Parse errors are printed and turned into a failed result, so checkData itself
                // never throws JSONException.
                e.printStackTrace();
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }

    @Override
    public IDataChecker getDataChecker() {
        return new LoginDataChecker();
    }

}
