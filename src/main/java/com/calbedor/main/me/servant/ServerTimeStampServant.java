/*
 * Fetches the server time and hands back the raw reply text unchanged. getServerTimeStamp starts a
 * request to a fixed endpoint, and ServerTimeDataChecker passes every reply, so nothing in this
 * class rejects a response.
 */
package com.calbedor.main.me.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description		: 获取服务器时间
 */

public class ServerTimeStampServant extends BaseServant<String> {

    private String mAppId;

    /**
     * Description		:获取服务器时间
     *
     * @param appId            :appId
     * @param responseListener :响应监听
     */
    public void getServerTimeStamp(String appId, ResponseListener<String> responseListener) {
        this.mAppId = appId;

        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("_appid=", mAppId));
        urlParams.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        getData("https://club.api.carclub.example/api/user/AppSyncCarsystem/timestamp", responseListener);
    }

    @Override
    public String parseData(String jsonTxt) throws ApiException {
        // Nothing is parsed: the body is returned as it came, including empty or non-JSON text.
        return jsonTxt;
    }

    @Override
    public IDataChecker getDataChecker() {
        return new ServerTimeDataChecker();
    }

    /**
     * Always reports success with code 0 and an empty message, whatever the data.
     */
    private class ServerTimeDataChecker implements IDataChecker {

        @Override
        public CheckerResult checkData(String data) {
            return new CheckerResult(true,0,"");
        }
    }
}
