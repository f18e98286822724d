/*
 * Fetches the third-party platforms linked to an account and maps them to ThirdPlatEntity objects.
 * getThirdBindState stores the auth value and platform ids in fields, then calls getData.
 * getPostParams reads those fields and passes them through SignHelper.makePostParamsWithTimeStamp.
 * parseData maps each element of result.list to one entity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ThirdPlatEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方绑定列表服务
 */
public class ThirdBindListServant extends BaseServant<List<ThirdPlatEntity>> {

    private String auth;
    private String platfromids;

    /**
     * 获取第三方绑定列表
     *
     * @param auth
     * @param responseListener 异步回调接口
     */
    public void getThirdBindState(String auth, String platfromids, ResponseListener<List<ThirdPlatEntity>> responseListener) {
        // The values are kept in fields, not passed on, because getPostParams reads them when the
        // body is built; each call overwrites the previous values.
        this.auth = auth;
        this.platfromids = platfromids;
        getData(UrlConstant.GET_USER_OPEN_PLATS, responseListener);
    }

    /**
     * 请求方法
     */
    @Override
    public int getMethod() {
        // Returns 1, the same value returned by every servant in these files that overrides
        // getPostParams.
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("au", auth));
        param.add(new BasicNameValuePair("_appid", "app.android"));
        param.add(new BasicNameValuePair("pfids", platfromids));
        return SignHelper.makePostParamsWithTimeStamp(param);
    }

    @Override
    public List<ThirdPlatEntity> parseData(String jsonTxt) throws Exception {
        LogUtil.d("ThirdBindListServant", "parseData");
        List<ThirdPlatEntity> entity = new ArrayList<ThirdPlatEntity>();
        JSONObject root = new JSONObject("" + jsonTxt);
        // Both result and list must be present, or JSONException is thrown and no partial list
        // comes back. An empty array gives an empty list.
        JSONArray arrays = root.getJSONObject("result").getJSONArray("list");

        for (int i = 0; i < arrays.length(); i++) {

            ThirdPlatEntity thirdEntity = new ThirdPlatEntity();

            JSONObject itemObj = arrays.getJSONObject(i);

            thirdEntity.setId(itemObj.getInt("id"));

            // The response keys are spelled differently from the setters: orginalid feeds
            // setOriginalid and relationtype feeds setRelativetype. Each getInt or getString call
            // throws if its key is missing.
            thirdEntity.setOriginalid(itemObj.getString("orginalid"));

            thirdEntity.setRelativetype(itemObj.getInt("relationtype"));

            thirdEntity.setToken(itemObj.getString("token"));

            thirdEntity.setUserid(itemObj.getInt("userid"));

            thirdEntity.setUsername(itemObj.getString("username"));

            entity.add(thirdEntity);
        }
        return entity;

    }

}
