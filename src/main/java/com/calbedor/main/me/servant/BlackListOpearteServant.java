/*
 * Adds a member to the blacklist or removes one. commitBlackListOperate stores the operation and
 * member id and then starts the request; getPostParams reads them, so they are set first.
 * parseData takes setresult and pid from "result", and the data checker rejects any non-zero
 * returncode.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.BlackListOperateEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.service.ChatHistoryServant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉入或移出黑名单
 */
public class BlackListOpearteServant extends BaseServant<BlackListOperateEntity> {
    /**
     * 0 拉入黑名单，1 移出黑名单
     */
    private int mOperate;
    /**
     * Sent to the server as hiduserid.
     */
    private int mMemberId;

    /**
     * operate is not range-checked; any int is sent as its decimal text.
     */
    public void commitBlackListOperate(int operate, int memberId, ResponseListener<BlackListOperateEntity> responseListener) {
        mOperate = operate;
        mMemberId = memberId;
        getData(UrlConstant.URL_BLACKLIST_OPERATE, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // This servant sends _appid "app", while the other servants here send "app.android".
        params.add(new BasicNameValuePair("_appid", "app"));
        params.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        // Sends the shared user-agent string from NetConstant.
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        params.add(new BasicNameValuePair("hiduserid", mMemberId + ""));
        params.add(new BasicNameValuePair("operate", mOperate + ""));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    /**
     * {"returncode":0,"message":"","result":{"setresult":true,"pid":"123"}}
     */
    @Override
    public BlackListOperateEntity parseData(String jsonTxt) throws ApiException {
        BlackListOperateEntity entity = new BlackListOperateEntity();
        try {
            // A missing or non-object "result" gives an entity with default values; text that is
            // not JSON at all fails with ApiException -20002.
            JSONObject result = new JSONObject(jsonTxt).optJSONObject("result");
            if (result != null) {
                // Missing fields read as false and "" through optBoolean and optString.
                entity.setSetResult(result.optBoolean("setresult"));
                entity.setPid(result.optString("pid"));
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    /**
     * Only returncode 0 passes; any other code fails the request with its message.
     */
    @Override
    public IDataChecker getDataChecker() {
        return new ChatHistoryServant.MeDataChecker();
    }
}
