/*
 * Asks the server for the private-letter state toward one user and reduces the reply to a single
 * status number. getPrivateLetterState puts the userid parameter into the request URL and hands it
 * to BaseServant.getData; parseData turns the reply text into a PrivateLetterStateEntity.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PrivateLetterSateServant extends BaseServant<PrivateLetterStateEntity> {

    public void getPrivateLetterState(int userid, ResponseListener<PrivateLetterStateEntity> responseListener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("userid", "" + userid));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, UrlConstant.GET_PRIVATE_LETTER_STAE);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public PrivateLetterStateEntity parseData(String jsonString) throws Exception {

        LogUtil.v(TAG,"===privateletterright===data="+jsonString);
        PrivateLetterStateEntity privateLetterStateEntity = new PrivateLetterStateEntity();
        // An empty or null reply, or one without result, returns the entity with its status never
        // set; a result lacking status sets 0, the default of optInt. Text that is not valid JSON
        // throws JSONException to the caller.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject root = new JSONObject(jsonString);
            if (root.has("result")) {
                privateLetterStateEntity.setStatus(root.optJSONObject("result").optInt("status"));
            }
        }
        return privateLetterStateEntity;
    }

    public static final String TAG = PrivateLetterSateServant.class.getSimpleName();
}
