/*
 * Sends a like or an unlike for one message on behalf of the current owner user and reads back the
 * server's code and message. The constructor turns the cancel flag into the 0/1 isinterest field,
 * and praise() starts the request against a fixed URL constant. getPostParams puts that flag, the
 * two ids and the owner's key into the signed form body. LoginDataChecker accepts or rejects a
 * reply by its returncode, and parseData copies returncode and message into a CommonResultEntity.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrivateLetter private_letter 动态点赞
 */
public class MessagePraiseServant extends BaseServant<CommonResultEntity> {
    private static final String TAG = "MessagePraiseRequest";

    /**
     * 动态ID
     */
    private String messageid;
    /**
     * 用户ID
     */
    private String fromuserid;

    /**
     * 是否点赞 1为点赞,0为取消点赞
     */
    private int isinterest;

    /**
     * The boolean is stored inverted as an int. For example, (id, uid, false) sends isinterest=1
     * (like) and (id, uid, true) sends isinterest=0 (cancel).
     */
    public MessagePraiseServant(String messageId, String fromUserId, boolean isCancelPraise) {
        this.messageid = messageId;
        this.fromuserid = fromUserId;
        if (isCancelPraise) {
            isinterest = 0;
        } else {
            isinterest = 1;
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * getPostParams reads OwnerUserHelper.getInstance().getUserInfo().getKey(), so an owner user
     * must be available when the parameters are built.
     */
    public void praise(ResponseListener<CommonResultEntity> responseListener) {
        getData(UrlConstant.INTERESTED_PRIVATE_LETTER, responseListener);
    }

    @Override
    public Map<String, String> getPostParams() {
        // A LinkedList keeps insertion order. The finished list is handed to SignHelper, and the
        // map it returns is what getPostParams gives back.
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("_appid", "app"));
        params.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        params.add(new BasicNameValuePair("messageid", messageid));
        params.add(new BasicNameValuePair("fromuserid", fromuserid));
        // String concatenation turns the int flag into the text "0" or "1".
        params.add(new BasicNameValuePair("isinterest", "" + isinterest));
        params.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    @Override
    public CommonResultEntity parseData(String jsonTxt) throws JSONException {
        CommonResultEntity commonResultEntity = new CommonResultEntity();

        // A malformed body is caught here. The entity is then returned with whatever fields were
        // set before the failure, possibly none.
        try {
            LogUtil.d(TAG, "jsonTxt:" + jsonTxt);
            JSONObject json = new JSONObject(jsonTxt);
            // returncode is read with getString and then parsed, so both a JSON number and a
            // numeric string such as "0" are accepted.
            int returncode = Integer.parseInt(json.getString("returncode"));
            commonResultEntity.setReturnCode(returncode);
            commonResultEntity.setMessage(json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonResultEntity;
    }

    @Override
    public IDataChecker getDataChecker() {
        return new LoginDataChecker();
    }

    /**
     * Maps a raw reply to a CheckerResult. A missing returncode or message, or unparsable JSON,
     * fails with code -1. Code 0 passes with an empty message, code 2010202 also passes but keeps
     * the server's code and message, and any other code fails with both. For example,
     * {"returncode":5,"message":"x"} gives (false, 5, "x").
     */
    private class LoginDataChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            // Every branch below, including the catch, assigns result, so it is never returned as
            // null.
            CheckerResult result = null;
            try {
                JSONObject obj = new JSONObject(data);

                if (!obj.has("returncode")) {
                    result = new CheckerResult(false, -1, "data has no 'returncode' param!");
                } else {
                    int returncode = obj.getInt("returncode");

                    if (!obj.has("message")) {
                        result = new CheckerResult(false, -1, "data has no 'message' param!");
                    } else {
                        String message = obj.getString("message");

                        if (returncode != 0) {
                            if (returncode == 2010202) {
                                result = new CheckerResult(true, returncode, message);
                            } else {
                                result = new CheckerResult(false, returncode, message);
                            }
                        } else {
                            result = new CheckerResult(true, 0, "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The exception text becomes the checker message, so a parse failure is reported
                // with code -1.
                result = new CheckerResult(false, -1, e.getMessage());
            }

            return result;
        }
    }
}
