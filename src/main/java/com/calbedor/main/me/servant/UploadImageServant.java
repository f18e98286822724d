/*
 * Uploads one image file as a signed multipart POST and parses the returned image URL and size
 * into a FeedbackImageEntity. uploadImages records the file and MIME type, which getPostParts
 * later wraps into the "file" part, so it must run before the parts are built. getPostParams adds
 * signed form fields, getHeaders sets the user agent, and parseData turns the response into the
 * entity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.FeedbackImageEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.net.core.FilePart;
import com.calbedor.net.core.ResponseListener;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageServant extends BaseServant<FeedbackImageEntity> {
    private  File file;
    private  String mimetype;
    private  FeedbackImageEntity entity;

    public void uploadImages(File file, String mimtype, ResponseListener<FeedbackImageEntity> responseListener) {
        this.file = file;
        this.mimetype = mimtype;
    }

    @Override
    public FeedbackImageEntity parseData(String jsonString) throws Exception {
        try {
            JSONObject result = new JSONObject(jsonString);
            int returnCode = result.getInt("returncode");
            String message = result.getString("message");
            entity = new FeedbackImageEntity();
            // A non-zero returncode becomes ApiException -20000 carrying the server's message;
            // only code 0 reads the result object.
            if(returnCode!=0){
               throw  new ApiException(-20000,message);
            }else{
                JSONObject jsonResult = result.getJSONObject("result");
                entity.setImgUrl(jsonResult.getString("imgurl"));
                entity.setWidth(jsonResult.getInt("width"));
                entity.setHeight(jsonResult.getInt("height"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Missing or mistyped fields, or unparsable text, surface as ApiException -20002
            // wrapping the JSONException.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    // 1 = POST
    public int getMethod() {
        return 1;
    }

    public Map<String, String> getPostParams() {
        // TreeMap keeps keys in natural order, so the signed string always joins pairs as a,
        // autohomeua, deviceid, pm, timestamp, v; for example, it starts "a2autohomeua" followed
        // by the agent value.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("a","2");
        map.put("pm", "2");
        map.put("v", AHClientConfig.getInstance().getAhClientVersion());
        map.put("deviceid", DeviceHelper.getIMEI());
        map.put("timestamp", TimeStampHelper.getTimeStamp());
        map.put("autohomeua", NetConstant.USER_AGENT);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        String sign = SignHelper.getStringSign(sb.toString());

        // _sign is added after the string is built, so the signature covers every field except
        // itself.
        map.put("_sign", sign);
        return map;
    }

    public Map<String, FilePart> getPostParts() {
        FilePart filePart =new FilePart(file.getName(),file.getPath(),mimetype);
        Map<String, FilePart> map = new TreeMap<String, FilePart>();
        map.put("file",filePart);
        return map;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("User-Agent", NetConstant.USER_AGENT);
        return map;
    }
}
