/*
 * Requests one page of a user's forum topics with signed URL parameters and parses the reply into
 * a ListDataResult of TopicEntity. getTopicList records the addCache flag in a field that
 * parseData reads once the reply arrives. parseData does not look at a return code; it expects a
 * result object holding counts and a topiclist. When caching is on, the raw reply replaces the
 * entry stored under Tag in HttpCacheDb.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerTopicListServant extends BaseServant<ListDataResult<TopicEntity>> {

    private static final String Tag = "OwnerTopicListRequest";
    private boolean addCache;

    public void getTopicList(int userId, String auth, int pageindex, int pagesize, boolean addCache,
                             ResponseListener<ListDataResult<TopicEntity>> responseListener) {
        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("userid", "" + userId));
        // Concatenating with "" turns a null auth into the text "null" rather than failing.
        urlParams.add(new BasicNameValuePair("au", "" + auth));
        urlParams.add(new BasicNameValuePair("pageindex", "" + pageindex));
        urlParams.add(new BasicNameValuePair("pagesize", "" + pagesize));

        String stamp = TimeStampHelper.getTimeStamp();
        urlParams.add(new BasicNameValuePair("_timestamp", stamp));

        // pm is inserted at the head before signing, so the signed order is pm, userid, au,
        // pageindex, pagesize, _timestamp; moving this line after the sign would change the signed
        // input.
        urlParams.add(0, new BasicNameValuePair("pm", "2"));
        String _sign = SignHelper.getInterfaceSign(urlParams);
        // Appended after signing, so the sign does not cover itself.
        urlParams.add(new BasicNameValuePair("_sign", _sign));

        // Must be set before getData so that parseData applies this call's choice.
        this.addCache = addCache;
        // 格式化URL
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, urlParams, UrlConstant.USER_MAIN_POST);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public ListDataResult<TopicEntity> parseData(String jsonTxt) throws Exception {
        ListDataResult<TopicEntity> ret = new ListDataResult<TopicEntity>();
        // Any missing result, rowcount, pagecount or topiclist throws JSONException, which leaves
        // this method as declared by throws Exception.
        JSONObject result = new JSONObject(jsonTxt).getJSONObject("result");
        ret.Total = result.getInt("rowcount");
        ret.pageCount = result.getInt("pagecount");
        JSONArray topicArray = result.getJSONArray("topiclist");
        for (int i = 0; i < topicArray.length(); i++) {
            JSONObject object = topicArray.getJSONObject(i);
            TopicEntity entity = new TopicEntity();
            // Keys read with getters are required for every topic, while the opt calls further
            // down fall back to 0 or "".
            entity.setTopicType(object.getString("topictype"));
            entity.setTitle(object.getString("title"));
            entity.setTopicId(object.getInt("topicid"));
            entity.setBbsName(object.getString("bbsname"));
            entity.setBbsId(object.getInt("bbsid"));
            entity.setBbsType(object.getString("bbstype"));
            entity.setReplyCounts(object.getInt("replynum"));
            entity.setPostTopicDate(object.getString("posttime"));
            entity.setIscanedit(object.optInt("iscanedit"));
            entity.setUserpic(object.optString("userpic"));
            entity.setVtype(object.optInt("vtype"));
            entity.setAuthseries(object.optString("authseries"));
            entity.setUserid(object.optString("userid"));
            entity.setUsername(object.optString("username"));

            ret.resourceList.add(entity);
        }

        // Reached only after all topics have parsed, so a failed parse leaves the cached copy
        // untouched.
        if (addCache) {
            HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
            httpCacheDb.delete(Tag);
            httpCacheDb.add(Tag, jsonTxt, "");
        }

        return ret;
    }

}
