/*
 * Fetches AR visibility status: getVisibleARStatus builds a URL with the fixed parameter t=1 on
 * the AR endpoint and passes it to getData, and parseData maps the response text into an ArBean
 * with Gson.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ArBean;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ARServant extends BaseServant<ArBean> {

    private static final String TAG = ARServant.class.getSimpleName();

    public void getVisibleARStatus(ResponseListener<ArBean> listener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("t", "1"));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V,
                params, UrlConstant.AR_URL);
        getData(formatter.getFormatUrl(), listener);
    }

    @Override
    public ArBean parseData(String data) {
        // The raw response is logged at verbose level before parsing, so the full payload shows up
        // in the log.
        LogUtil.v(TAG, "===ARServant===data="+data);
        Gson gson = new Gson();
        ArBean arBean = gson.fromJson(data,ArBean.class);
        return arBean;
    }

}
