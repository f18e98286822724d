/*
 * Requests one page of system messages and parses the reply into a Result wrapping a Page of
 * SystemMessage, optionally caching the raw reply. getSystemMessageList stores its addCache
 * argument in a field before calling getData, and parseData reads that field later. The flag
 * therefore applies to whatever reply this instance parses next. When caching is on, each
 * successful parse replaces the entry stored under TAG in HttpCacheDb.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.SystemMessage;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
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
 * 系统消息列表
 */
public class OwnerSystemMessageListServant extends BaseServant<Result<Page<SystemMessage>>> {

    /**
     * Used as the HttpCacheDb key for the cached reply.
     */
    private final static String TAG = "OwnerSystemMessageListRequest";

    /**
     * Written by getSystemMessageList and read by parseData; it must be set before getData runs.
     */
    private boolean addCache;

    @Override
    public Result<Page<SystemMessage>> parseData(String jsonTxt) throws ApiException {
        Result<Page<SystemMessage>> mResult = new Result<Page<SystemMessage>>();
        Page<SystemMessage> page = new Page<SystemMessage>();

        try {
            JSONObject root = new JSONObject(jsonTxt);

            mResult.returncode = root.getInt("returncode");
            mResult.message = root.getString("message");

            // For a non-zero code, mResult keeps only returncode and message, and its result stays
            // unset.
            if (mResult.returncode == 0) {
                // A zero code with no "result" object also leaves mResult.result unset, and
                // nothing is cached.
                if (root.has("result")) {
                    JSONObject result = root.getJSONObject("result");

                    page.pageindex = result.getInt("pageindex");
                    page.rowcount = result.getInt("rowcount");
                    page.pagecount = result.getInt("pagecount");
                    JSONArray topicArray = result.getJSONArray("list");

                    // Every item field is read with a throwing getter, so one message missing any
                    // key turns the whole page into ApiException -20002.
                    for (int i = 0; i < topicArray.length(); i++) {
                        JSONObject object = topicArray.getJSONObject(i);
                        SystemMessage entity = new SystemMessage();
                        entity.id = object.getInt("id");
                        entity.title = object.getString("title");
                        entity.content = object.getString("content");
                        entity.imgurl = object.getString("imgurl");
                        entity.time = object.getString("time");
                        entity.userimage = object.getString("userimage");
                        entity.username = object.getString("username");

                        page.list.add(entity);
                    }

                    mResult.result = page;

                    // The cache is written only after the full page has parsed, so a malformed
                    // reply never replaces the stored copy; deleting first keeps a single entry
                    // under TAG.
                    if (addCache) {
                        HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
                        httpCacheDb.delete(TAG);
                        httpCacheDb.add(TAG, jsonTxt, "");
                    }

                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return mResult;
    }

    public void getSystemMessageList(String auth, int pageindex, int pagesize, boolean readCache, boolean addCache,
                                     ResponseListener<Result<Page<SystemMessage>>> responseListener) {
        // Stored before the request so that parseData, run on the reply, sees this call's choice.
        this.addCache = addCache;
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("au", auth));
        params.add(new BasicNameValuePair("p", "" + pageindex));
        params.add(new BasicNameValuePair("s", "" + pagesize));

        // 格式化URL
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V,
                params, UrlConstant.NEWS_SYSTEM_LIST);
        getData(formatter.getFormatUrl(), responseListener);
    }
}
