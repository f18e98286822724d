package com.calbedor.main.me.servant;

import android.content.Context;

import com.calbedor.main.me.bean.KoubeiHelpfulResultEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口碑“有用”点赞
 */
public class KoubeiHelpfulPostServant extends BaseServant<KoubeiHelpfulResultEntity> {
    private final int mKoubeiId;
    private final String mDeviceId;

    /**
     * The koubei and device ids are fixed per instance; the user id is read each time the body is
     * built.
     */
    public KoubeiHelpfulPostServant(Context context, int koubeiId, String deviceId) {
        mKoubeiId = koubeiId;
        mDeviceId = deviceId;
    }

    public void postKoubeiHelpful(ResponseListener<KoubeiHelpfulResultEntity> responseListener) {
        // No parameters are put on the URL; the body comes from getPostParams.
        getData(UrlConstant.URL_KOUBEI_HELPFUL, responseListener);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("_appid", "app.android"));
        // The koubei id is sent as a decimal string, for example 105 becomes "105".
        params.add(new BasicNameValuePair("koubeiid", mKoubeiId + ""));
        params.add(new BasicNameValuePair("deviceid", mDeviceId));
        // A logged-out user is sent as userid 0, the same as in the other servants.
        params.add(new BasicNameValuePair("userid", String.valueOf(UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0)));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    /**
     * {"returncode":0,"message":"","result":{"helpfulcount":12}}
     */
    @Override
    public KoubeiHelpfulResultEntity parseData(String jsonTxt) throws ApiException {
        KoubeiHelpfulResultEntity entity = new KoubeiHelpfulResultEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // Unlike the unread-count servant, a non-zero returncode does not throw. It is stored
            // for the caller to check. A missing returncode still ends as -20002.
            entity.setReturnCode(root.getInt("returncode"));
            entity.setMessage(root.optString("message"));
            JSONObject result = root.optJSONObject("result");
            // Without "result" the helpful count is left unset, while the code and message are
            // still filled in.
            if (result != null) {
                entity.setHelpful_count(result.optInt("helpfulcount"));
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }
}
