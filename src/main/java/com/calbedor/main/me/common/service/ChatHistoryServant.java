/*
 * Fetches one page of chat history for a user and a comment, and turns the JSON reply into a
 * ChatHistoryResultEntity. getChatHistoryList builds the userid, commentid and lastid parameters,
 * formats the request URL, and passes it with the listener to the inherited getData. parseData
 * copies the returncode and message. On a zero code it also copies the paging fields and each
 * comment entry, and flags entries whose author id matches the signed-in user. MeDataChecker,
 * supplied through getDataChecker, accepts a reply only when it has both returncode and message
 * and the code is zero.
 */
package com.calbedor.main.me.common.service;

import com.calbedor.main.me.bean.club.ChatHistoryEntity;
import com.calbedor.main.me.bean.club.ChatHistoryResultEntity;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryServant extends AHBaseServant<ChatHistoryResultEntity> {

    /* (non-Javadoc)
     * @see com.calbedor.net.core.AHBaseServant#getDataChecker()
     */
    @Override
    public IDataChecker getDataChecker() {
        // A new checker is created on each call; it holds no state, so nothing is shared between
        // requests.
        return new MeDataChecker();
    }

    /** 
     * @param listener
     * @param lastid
     * @param commentid
     * @param userid
     */
    public void getChatHistoryList(ResponseListener<ChatHistoryResultEntity> listener, String lastid, int commentid,
            int userid) {
        // The parameters go in as userid, commentid, lastid. lastid is passed as given; parseData
        // stores the server's "lastid" in the result, where a caller can read it for the next
        // request.
        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();

        urlParams.add(new BasicNameValuePair("userid", "" + userid));
        urlParams.add(new BasicNameValuePair("commentid", "" + commentid));
        urlParams.add(new BasicNameValuePair("lastid", lastid));

        setTag(null);
        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, urlParams, "")
                .getFormatUrl();
        // The response is delivered through the listener, not returned from this method.
        getData(url, listener);
    }

    /* (non-Javadoc)
     * @see com.calbedor.net.core.AHBaseServant#parseData(java.lang.String)
     */
    @Override
    public ChatHistoryResultEntity parseData(String data) throws Exception {
        ChatHistoryResultEntity mChatHistory = new ChatHistoryResultEntity();
        JSONObject object = new JSONObject(data);
        // optInt yields 0 when "returncode" is absent, so a reply without the key is read here as
        // code 0.
        int returncode = object.optInt("returncode");
        mChatHistory.setReturncode(returncode);
        mChatHistory.setMessage(object.optString("message"));
        if (returncode == 0) {
            JSONObject result = object.optJSONObject("result");
            mChatHistory.setLoadMore(result.optBoolean("isloadmore"));
            mChatHistory.setTotalCount(result.optInt("totalcount"));
            mChatHistory.setLastid(result.optString("lastid"));
            // getJSONArray throws JSONException when "commentlist" is missing or not an array, and
            // that exception leaves parseData.
            JSONArray array = result.getJSONArray("commentlist");
            // For an empty array no list is set, so the result keeps whatever commentlist value
            // the entity starts with.
            if (array != null && array.length() != 0) {
                int len = array.length();
                ArrayList<ChatHistoryEntity> commentList = new ArrayList<ChatHistoryEntity>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject item = array.getJSONObject(i);
                    ChatHistoryEntity entity = new ChatHistoryEntity();
                    // The value read from "id" is stored as the entry id; the author id from
                    // "nameid" is the one compared with the signed-in user's id below.
                    int userid = item.optInt("id");
                    entity.setId(userid);
                    entity.setUserid(item.optInt("nameid"));
                    entity.setAvatar(item.optString("namepic"));
                    entity.setName(item.optString("name"));
                    entity.setTime(item.optString("time"));
                    entity.setContent(item.optString("content"));
                    // 当id等于自己的ID，则为自己发表的评论
                    entity.setSeft(item.optInt("nameid") == OwnerUserHelper.getInstance().getUserInfo().getUserid());
                    commentList.add(entity);
                }
                mChatHistory.setCommentlist(commentList);
            }
        }
        return mChatHistory;
    }

    public static class MeDataChecker implements IDataChecker {

        /* (non-Javadoc)
         * @see com.calbedor.net.datachecker.IDataChecker#checkData(java.lang.String)
         */
        @Override
        public CheckerResult checkData(String data) {
            CheckerResult result = null;
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    result = new CheckerResult(false, -1, "data has no 'returncode' param!");
                    return result;
                }
                // Both keys are confirmed present before getInt and getString run, so a
                // JSONException here comes only from a wrong type or unparsable data.
                int returncode = obj.getInt("returncode");

                if (!obj.has("message")) {
                    result = new CheckerResult(false, -1, "data has no 'message' param!");
                    return result;
                }
                String message = obj.getString("message");

                if (returncode == 0) {
                    result = new CheckerResult(true, 0, "");
                } else {
                    result = new CheckerResult(false, returncode, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable data and type errors are both reported as code -1, with the parser's
                // message.
                result = new CheckerResult(false, -1, e.getMessage());
            }

            return result;
        }

    }

}
