/*
 * Fetches one page of published topics for a tid and maps the reply onto
 * OtherInfoPublishTopicListEntity through Gson. getPublishTopicList puts tid, page index and page
 * size into the query, signs them with a timestamp and passes the URL to getData. parseData turns
 * the returned text into the entity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.OtherInfoPublishTopicListEntity;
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

public class OtherInfoPublishTopicListServant extends BaseServant<OtherInfoPublishTopicListEntity> {
    private static final String TAG = OtherInfoPublishTopicListServant.class.getSimpleName();
	public void getPublishTopicList(int tid,int pageindex,int pagesize,ResponseListener<OtherInfoPublishTopicListEntity> l)
	{
		List<NameValuePair> gparams = new LinkedList<>();
        gparams.add(new BasicNameValuePair("tid", "" + tid));
        // p carries the page index and s the page size, both passed through unchecked as decimal
        // text.
        gparams.add(new BasicNameValuePair("p", "" + pageindex));
        gparams.add(new BasicNameValuePair("s", "" + pagesize));
        String stamp = TimeStampHelper.getTimeStamp();
        gparams.add(new BasicNameValuePair("_timestamp", stamp));
        // The signature is taken over tid, p, s and the timestamp, so it must be computed after
        // all four are added.
        String _sign = SignHelper.getInterfaceSign(gparams);
        gparams.add(new BasicNameValuePair("_sign", _sign));
        String formatUrl = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, gparams, UrlConstant.GET_OTHER_INFO_PUBLISH_TOPIC_LIST).getFormatUrl();
        getData(formatUrl,l);
	}

    @Override
    public OtherInfoPublishTopicListEntity parseData(String jsonTxt) throws Exception {
        // No exception is caught here, so a Gson parse failure propagates out of parseData.
        LogUtil.d(TAG, jsonTxt);
        Gson gson = new Gson();
        OtherInfoPublishTopicListEntity OtherInfoPublishTopicListEntity = gson.fromJson(jsonTxt,OtherInfoPublishTopicListEntity.class);
        return OtherInfoPublishTopicListEntity;
    }
}
