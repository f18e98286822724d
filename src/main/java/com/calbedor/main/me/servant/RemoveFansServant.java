/*
 * Removes a follower from the current user's fans. removeFans stores the authorization and member
 * id and starts the request, and getPostParams signs them into the body. RemoveFansDataChecker
 * screens the reply, and parseData turns it into a CommonResultEntity holding the return code and,
 * for a non-zero code, the message.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除粉丝
 */
public class RemoveFansServant extends BaseServant<CommonResultEntity> {

    /**
     * Both fields start as empty strings, so a body built before removeFans carries empty values
     * rather than null.
     */
    String auth = "";
    String memberid = "";

    @Override
    public CommonResultEntity parseData(String jsonTxt) throws ApiException {
        CommonResultEntity mBaseEntity = new CommonResultEntity();
        try {
            final String rootJson = jsonTxt + "";
            final JSONObject jsonObject = new JSONObject(rootJson);
            // returncode is read as a string and then parsed, so a numeric JSON value works; a
            // non-numeric one throws NumberFormatException, which the JSONException handler below
            // does not catch.
            int returnCode = Integer.parseInt(jsonObject.getString("returncode"));
            mBaseEntity.setReturnCode(returnCode);
            // The message is only required and copied for a non-zero code; for 0 a missing message
            // is not an error here.
            if (returnCode != 0) {
                mBaseEntity.setMessage(jsonObject.getString("message"));
            }
            return mBaseEntity;

        } catch (JSONException e) {
            // Any JSON problem, such as a missing returncode, surfaces as ApiException code
            // -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * Description:移除粉丝
     *
     * @param auth
     * @param memberid
     * @param responseListener
     */
    public void removeFans(String auth, String memberid, ResponseListener<CommonResultEntity> responseListener) {
        this.auth = auth;
        this.memberid = memberid;
        getData(UrlConstant.REMOVE_FANS, responseListener);
    }

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_appid", "app"));
        params.add(new BasicNameValuePair("authorization", auth));
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        params.add(new BasicNameValuePair("memberid", memberid));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public IDataChecker getDataChecker() {
        return new RemoveFansDataChecker();
    }

    /**
     * Requires both returncode and message and fails with -1 when either is absent or returncode
     * is not numeric. Code 0 passes with an empty message. 2010202 also passes and keeps its code
     * and message, so parseData still sees that code and records the message. Every other code
     * fails with the server's code and message.
     */
    private class RemoveFansDataChecker implements IDataChecker {

        @Override
        public CheckerResult checkData(String data) {
            /**
             * {
             "returncode": 0,
             "message": "请求成功"
             }
             authorization (string): 用户key ,
             memberid (int): 要删除的粉丝id
             **/
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    return new CheckerResult(false, -1, "data has no 'returncode' param!");
                }
                int returncode = obj.getInt("returncode");

                if (!obj.has("message")) {
                    return new CheckerResult(false, -1, "data has no 'message' param!");
                }
                String message = obj.getString("message");
                if (returncode == 0)
                    return new CheckerResult(true, 0, "");
                else {
                    if (returncode == 2010202)
                        return new CheckerResult(true, returncode, message);
                    else
                        return new CheckerResult(false, returncode, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return new CheckerResult(false, -1, e.getMessage());
            }
        }
    }
}
