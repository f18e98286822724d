/*
 * Fetches the club list of another user identified by tid, signing the query with a timestamp, and
 * maps the reply JSON to an OtherInfoClubListEntity with Gson.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OtherInfoClubListEntity;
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

public class OtherInfoClubListServant extends BaseServant<OtherInfoClubListEntity> {

    private static final String TAG = OtherInfoClubListServant.class.getSimpleName();

    public void getClubList(int tid, ResponseListener<OtherInfoClubListEntity> listener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("tid", ""+tid));
        // Order matters here: the timestamp is added before the sign is computed, so it is part of
        // the sign's input. _sign is appended afterwards, so it is not part of its own input.
        String stamp = TimeStampHelper.getTimeStamp();
        params.add(new BasicNameValuePair("_timestamp", stamp));
        String _sign = SignHelper.getInterfaceSign(params);
        params.add(new BasicNameValuePair("_sign", _sign));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,URLFormatter.EParamInfo.NULL, params, UrlConstant.GET_OTHER_INFO_CLUB_LIST);

        getData(formatter.getFormatUrl(), listener);
    }
    
    @Override
    public OtherInfoClubListEntity parseData(String jsonTxt)
            throws Exception {
    	// The full reply text is logged at debug level before parsing.
    	LogUtil.d(TAG, jsonTxt);
    	Gson gson = new Gson();
    	OtherInfoClubListEntity entity = gson.fromJson(jsonTxt, OtherInfoClubListEntity.class);
        return entity;
    }

}
