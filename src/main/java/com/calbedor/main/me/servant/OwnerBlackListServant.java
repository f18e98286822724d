/*
 * Requests one page of the current user's black list and turns the JSON reply into a
 * UserBlackListInfo. getBlackList builds the query parameters and formats the URL, then passes it
 * to the inherited getData with the caller's listener. parseData keeps returncode and message, and
 * also the row count, page count and entries when the code is zero. getDataChecker supplies a
 * checker that judges the raw reply by returncode and message. That checker accepts returncode
 * 2010202 as well as 0, yet parseData turns any non-zero code, 2010202 included, into a null
 * result.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.UserBlackInfo;
import com.calbedor.main.me.bean.UserBlackListInfo;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerBlackListServant extends BaseServant<UserBlackListInfo> {
    private static final String TAG = "OwnerBlackListRequest";
    private boolean addCache;

    @Override
    public UserBlackListInfo parseData(String jsonTxt) throws ApiException {
        UserBlackListInfo userBlackListInfo = new UserBlackListInfo();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            int returncode = root.getInt("returncode");
            String message = root.getString("message");
            userBlackListInfo.setReturncode(returncode);
            userBlackListInfo.setMessage(message);
            // With code 0 and no "result" key, the returned object carries only the code and
            // message, and its list is never set.
            if (returncode == 0) {
                if (root.has("result")) {
                    JSONObject result = root.getJSONObject("result");
                    // optInt gives 0 when the key is absent, so a reply without "rowcount" or
                    // "pagecount" reads as zero rows and zero pages rather than failing.
                    int rowcount = result.optInt("rowcount");
                    userBlackListInfo.setRowcount(rowcount);
                    int pagecount = result.optInt("pagecount");
                    userBlackListInfo.setPagecount(pagecount);
                    // "blacklist" is optional; when it is absent, setMblacklist is never called.
                    if (result.has("blacklist")) {
                        List<UserBlackInfo> blackList = new ArrayList<>();
                        JSONArray blackArray = result.getJSONArray("blacklist");
                        for (int i = 0; i < blackArray.length(); i++) {
                            // getJSONObject throws if an array element is not an object, and that
                            // aborts the whole parse through the ApiException path.
                            JSONObject object = blackArray.getJSONObject(i);
                            UserBlackInfo blackInfo = new UserBlackInfo();
                            // Each field uses optString, so a missing key becomes an empty string;
                            // for example, an entry {"name":"a"} yields name "a" and empty
                            // mycarname, imgurl and userid.
                            final String name = object.optString("name");
                            blackInfo.setName(name);
                            final String mycarname = object.optString("mycarname");
                            blackInfo.setMycarname(mycarname);
                            final String imgurl = object.optString("imgurl");
                            blackInfo.setImgurl(imgurl);
                            final String userid = object.optString("userid");
                            blackInfo.setUserid(userid);
                            blackList.add(blackInfo);
                        }
                        userBlackListInfo.setMblacklist(blackList);
                    }
                }
            } else {
                // For a non-zero code, the object that already holds the code and message is
                // dropped, so the caller receives null and loses the server's message.
                userBlackListInfo = null;
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return userBlackListInfo;
    }


    /**
     * The values become pm=2, v=client version, p=page index, s=page size and au=auth; for
     * example, pageindex 1 and pagesize 20 give p=1 and s=20.
     */
    public void getBlackList(final String auth, final int pageindex, final int pagesize, ResponseListener<UserBlackListInfo> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("pm", String.valueOf(2)));
        params.add(new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(new BasicNameValuePair("p", "" + pageindex));
        params.add(new BasicNameValuePair("s", "" + pagesize));
        params.add(new BasicNameValuePair("au", auth));

        URLFormatter fomatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.NULL, params, UrlConstant.USER_BLACK_LIST);
        getData(fomatter.getFormatUrl(), responseListener);
    }

    /**
     * The checks run in a fixed order: presence of returncode, then presence of message, then the
     * code's value, and the first failure decides the result.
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
                    // returncode is read before message is checked, so a non-numeric code throws
                    // here and is handled by the catch below.
                    int returncode = obj.getInt("returncode");
                    if (!obj.has("message")) {
                        result = new CheckerResult(false, -1, "data has no 'message' param!");
                    } else {
                        String message = obj.getString("message");
                        if (returncode != 0) {
                            // 2010202 is the one non-zero code reported as passing, and it keeps
                            // the server's message; every other non-zero code fails with its code
                            // and message.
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
                // Malformed JSON does not propagate: the checker reports failure with code -1 and
                // the exception's message.
                e.printStackTrace();
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }

    /**
     * A new checker is made on each call, and it holds no state of its own.
     */
    @Override
    public IDataChecker getDataChecker() {
        return new LoginDataChecker();
    }
}
