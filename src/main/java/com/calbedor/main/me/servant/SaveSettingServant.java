/*
 * Saves a device's push notification settings by building a request URL from name-value pairs and
 * reading back a return code. saveSettings stores the settings entity and gathers device identity
 * from the push config and device helper. It adds an optional user id and the four setting values,
 * then passes the formatted URL to getData. parseData turns the reply into a CommonResultEntity,
 * turning JSON errors into ApiException.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.push.bean.GenxinSettingEntity;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.mainlib.utils.GexinConfigData;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveSettingServant extends BaseServant<CommonResultEntity> {

    private GenxinSettingEntity settingEntity;

    private int userId;

    public void saveSettings(int userId, GenxinSettingEntity paramsEntity, ResponseListener<CommonResultEntity> responseListener) {
        this.settingEntity = paramsEntity;

        List<NameValuePair> getParams = new LinkedList<NameValuePair>();

        String pushType;
        String type = GexinConfigData.getPushType();
        // A null or empty push type, or any value other than "pushType_xiaomi", takes the else
        // branch and sends "2".
        if (!TextUtils.isEmpty(type) && type.equals("pushType_xiaomi")) {
            pushType = "22";
        } else {
            pushType = "2";
        }

        getParams.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
        getParams.add(new BasicNameValuePair("deviceType", pushType));
        getParams.add(new BasicNameValuePair("deviceToken", GexinConfigData.getDeviceToken()));
        getParams.add(new BasicNameValuePair("deviceName", GexinConfigData.DEVICE_NAME));
        getParams.add(new BasicNameValuePair("DeviceId", DeviceHelper.getIMEI()));

        // A user id of zero counts as no user, so the userId pair is left out entirely.
        if(userId != 0) {
            getParams.add(new BasicNameValuePair("userId", String.valueOf(userId)));
        }

        // Every setting value is sent as its String.valueOf text, in the order AllowSystem,
        // AllowPerson, StartTime, EndTime.
        getParams.add(new BasicNameValuePair("AllowSystem", String.valueOf(settingEntity.getAllowSystem())));
        getParams.add(new BasicNameValuePair("AllowPerson", String.valueOf(settingEntity.getAllowPerson())));
        getParams.add(new BasicNameValuePair("StartTime", String.valueOf(settingEntity.getStartTime())));
        getParams.add(new BasicNameValuePair("EndTime", String.valueOf(settingEntity.getEndTime())));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL,
                getParams, "https://push.app.carsite.example/user/clientsetting/save");
        getData(formatter.getFormatUrl(), responseListener);
    }


    @Override
    public CommonResultEntity parseData(String jsonTxt) throws ApiException {
        LogUtil.d("SaveSettingRequest", "" + jsonTxt);

        CommonResultEntity entity = new CommonResultEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // returncode arrives as a string; a non-numeric value throws NumberFormatException,
            // which the JSONException handler below does not catch.
            int returncode = Integer.parseInt(root.getString("returncode"));
            entity.setReturnCode(returncode);
            // message is read only on failure, so a non-zero code without a message key throws
            // JSONException and ends as ApiException.
            if (returncode != 0) {
                entity.setMessage(root.getString("message"));
            }
        } catch (JSONException e) {
            // Any JSON error, including a missing returncode key or invalid JSON, is reported with
            // code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }
}
