package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UnReadMsgEntity;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;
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

/**
 * 获取未读消息数
 */
public class GetUnreadCountServant extends BaseServant<UnReadMsgListEntity> {

    /**
     * @param auth       :用户key，未登录为空串
     * @param userId     :用户id，未登录为"0"
     * @param applyCount :当前好友申请数
     */
    public void getUnreadCount(String auth, String userId, String applyCount, ResponseListener<UnReadMsgListEntity> responseListener) {
        // The auth and userId values are passed through unchanged, so a logged-out call sends an
        // empty "au" and a "u" of "0".
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("au", auth));
        params.add(new BasicNameValuePair("u", userId));
        params.add(new BasicNameValuePair("fc", applyCount));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, params, UrlConstant.SYSTEM_NOT_READ_NOTICE);
        getData(formatter.getFormatUrl(), responseListener);
    }

    /**
     * {"returncode":0,"message":"","result":{"total":3,"list":[{"typeid":"1","count":"2"}]}}
     */
    @Override
    public UnReadMsgListEntity parseData(String jsonTxt) throws ApiException {
        UnReadMsgListEntity entity = new UnReadMsgListEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // A non-zero returncode is raised with the server's own code and message. A missing
            // returncode makes getInt throw and ends up as -20002.
            if (root.getInt("returncode") != 0) {
                // This ApiException is not a JSONException, so the catch below lets it through
                // unchanged.
                throw new ApiException(root.getInt("returncode"), root.optString("message"));
            }
            // A missing or non-object "result" throws here and is reported as a parse error, not
            // as an empty count.
            JSONObject result = root.getJSONObject("result");
            // optInt yields 0 when "total" is absent or not numeric.
            entity.setTotal(result.optInt("total"));
            ArrayList<UnReadMsgEntity> list = new ArrayList<UnReadMsgEntity>();
            JSONArray array = result.optJSONArray("list");
            // A missing "list" gives an empty list rather than null, so the entity always carries
            // a non-null message list.
            for (int i = 0; array != null && i < array.length(); i++) {
                // An element that is not an object aborts the whole parse, so no partial list is
                // returned.
                JSONObject obj = array.getJSONObject(i);
                UnReadMsgEntity item = new UnReadMsgEntity();
                item.setTypeId(obj.optString("typeid"));
                // The count stays a string as sent; a missing count becomes "".
                item.setCount(obj.optString("count"));
                list.add(item);
            }
            entity.setMsgList(list);
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }
}
