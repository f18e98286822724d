/*
 * Fetches the carport list for one tid and maps the JSON reply onto OtherInfoCarportListEntity
 * with Gson. getCarportList signs the tid together with a fresh timestamp, appends the signature
 * and sends the resulting URL through getData. parseData receives the returned text and converts
 * it in one call.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OtherInfoCarportListEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OtherInfoCarportListServant extends BaseServant<OtherInfoCarportListEntity> {
    private static final String TAG = OtherInfoCarportListServant.class.getSimpleName();
    public void getCarportList(int tid, ResponseListener<OtherInfoCarportListEntity> l)
    {
        List<NameValuePair> gparams = new LinkedList<>();
        gparams.add(new BasicNameValuePair("tid", "" + tid));
        String stamp = TimeStampHelper.getTimeStamp();
        gparams.add(new BasicNameValuePair("_timestamp", stamp));
        // The signature covers only tid and the timestamp, the two pairs already in the list.
        String _sign = SignHelper.getInterfaceSign(gparams);
        gparams.add(new BasicNameValuePair("_sign", _sign));
        String formatUrl = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, gparams, UrlConstant.GET_OTHER_INFO_CARPORT_LIST).getFormatUrl();
        getData(formatUrl, l);
    }

    @Override
    public OtherInfoCarportListEntity parseData(String jsonTxt) throws Exception {
        // The full reply is logged before mapping. Gson errors on malformed JSON leave parseData
        // through its throws clause, since nothing here catches them.
        LogUtil.d(TAG, jsonTxt);
        Gson gson = new Gson();
        OtherInfoCarportListEntity otherInfoCarportListEntity = gson.fromJson(jsonTxt,OtherInfoCarportListEntity.class);
        return otherInfoCarportListEntity;
    }
}
