/*
 * Fetches one page of the signed-in user's private-letter conversation list from the server and
 * turns the JSON reply into a PrivateLetterListEntity. getPrivateLetterList stores two cache flags
 * in fields and starts the request through BaseServant.getData. parseData reads those fields, so
 * it acts on the flags of whichever call set them last. When the flags are on, parsed rows are
 * also written to the local letter database and the raw reply text is kept in HttpCacheDb.
 * getDataChecker supplies a validator for the same returncode/message envelope that parseData
 * reads.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterListEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterDBEntity;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateLetterListServant extends BaseServant<PrivateLetterListEntity> {
    /**
     * Key under which the raw reply is stored in HttpCacheDb when addCache is set.
     */
    private static final String Tag = "PrivateLetterListRequest";
    /**
     * When true, parseData replaces the HttpCacheDb entry under Tag with the whole reply text.
     */
    private boolean addCache;
    /**
     * When true, parseData also builds one PrivateLetterDBEntity per parsed letter and inserts the
     * batch through PrivateLetterDBManager.
     */
    private boolean updateCache;

    /**
     * Success requires returncode 0; any other code becomes an ApiException carrying the server's
     * code and message. returncode, message and, inside result, pagecount, rowcount, totalunread
     * and list are required keys, as are every list item's fields except userid, whose absence
     * leaves friendId unset.
     */
    @Override
    public PrivateLetterListEntity parseData(String json) throws ApiException {
        PrivateLetterListEntity letterListEntity = new PrivateLetterListEntity();
        try {
            JSONObject root = new JSONObject(json);
            int returncode = root.getInt("returncode");
            String message = root.getString("message");
            if (returncode == 0) {
                JSONObject result = root.getJSONObject("result");
                if (result != null) {
                    letterListEntity = new PrivateLetterListEntity();
                    letterListEntity.setPageCount(result.getInt("pagecount"));
                    letterListEntity.setRowCount(result.getInt("rowcount"));
                    letterListEntity.setTotalunread(result.getInt("totalunread"));
                    JSONArray listArray = result.getJSONArray("list");
                    // An empty list leaves privateletterList unset and writes no database rows,
                    // but the counts are still filled and the cache entry is still written.
                    if (listArray != null && listArray.length() > 0) {
                        ArrayList<PrivateLetterEntity> list = new ArrayList<>();
                        ArrayList<PrivateLetterDBEntity> listdb = new ArrayList<>();
                        for (int i = 0; i < listArray.length(); i++) {
                            PrivateLetterEntity plEntity = new PrivateLetterEntity();
                            JSONObject letterObject = listArray.getJSONObject(i);

                            if (letterObject.has("userid")) {
                                plEntity.setFriendId(letterObject.getInt("userid"));
                            }
                            plEntity.setFriendName(letterObject.getString("username"));

                            plEntity.setUnRead(letterObject.getInt("unread"));
                            plEntity.setFriendAvatar(letterObject.getString("img"));
                            // The list shows a shortened message, and the database row copies this
                            // shortened text too.
                            plEntity.setLastMsg(getshortMsg(letterObject.getString("lastmsg")));

                            String serverTime = letterObject.getString("lastpostdate");
                            // The server's lastpostdate text is converted by
                            // CommRequestManager.getLocalTimeStamp and stored as the decimal text
                            // of the returned long.
                            plEntity.setLastPostDate(String.valueOf(getLocalTimeForLastReplyTime(serverTime)));
                            plEntity.setIsbusinessauth(letterObject.getInt("isbusinessauth"));
                            plEntity.setType(letterObject.getInt("type"));
                            list.add(plEntity);

                            // updateCache holds the value of the last getPrivateLetterList call.
                            if (this.updateCache) {
                                // The row copies values from plEntity after conversion, so it
                                // holds the shortened message and converted time; isbusinessauth
                                // is not copied.
                                PrivateLetterDBEntity dbEntity = new PrivateLetterDBEntity();
                                dbEntity.setReplyerId(plEntity.getFriendId());
                                dbEntity.setReplyerName(plEntity.getFriendName());
                                dbEntity.setUnread(plEntity.getUnRead());
                                dbEntity.setHeaderImg(plEntity.getFriendAvatar());
                                dbEntity.setLastReplyContent(plEntity.getLastMsg());
                                dbEntity.setLastReplyTime(plEntity.getLastPostDate());
                                dbEntity.setType(plEntity.getType());
                                listdb.add(dbEntity);

                            }

                        }
                        letterListEntity.setPrivateletterList(list);

                        // Insertion runs once per page after the loop, so a JSONException in any
                        // item aborts before a single row of this page is written.
                        if (this.updateCache) {
                            PrivateLetterDBManager.getInstance().insertList(listdb);
                        }

                    }
                }

                // Deleting before adding leaves one entry under Tag, holding the full reply text
                // rather than only the parsed part.
                if (this.addCache) {
                    HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
                    httpCacheDb.delete(Tag);
                    httpCacheDb.add(Tag, json, "");
                }
                return letterListEntity;
            } else {
                throw new ApiException(returncode, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Every JSON failure, including a missing required key, maps to code -20002 with the
            // JSONException passed along.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * 构造发送时间
     */
    private long getLocalTimeForLastReplyTime(String serverTime) throws ApiException {
        return CommRequestManager.getLocalTimeStamp(serverTime, "app");
    }

    /**
     * Shortens text to about 26 bytes in GBK, where common Chinese characters take two bytes and
     * ASCII one. Text of at most 26 bytes is returned unchanged; longer text is cut one character
     * before the first prefix reaching 26 bytes, then gets "..." appended. Example: 20 Chinese
     * characters are 40 bytes; at i = 13 the prefix is 26 bytes, so 12 characters plus "..." are
     * returned. 30 ASCII letters reach 26 bytes at i = 26, giving 25 letters plus "...". Null
     * gives an empty string.
     */
    private String getshortMsg(String lastMsg) {
        String lastMsgtemp = "";
        try {
            if (lastMsg != null) {
                if (lastMsg.getBytes("gbk").length <= 26) {
                    lastMsgtemp = lastMsg;
                } else {
                    // No GBK character takes more than two bytes, so prefixes under 13 characters
                    // cannot reach 26 bytes and the scan starts at 13.
                    if (lastMsg.length() >= 13) {
                        for (int i = 13; i < lastMsg.length(); i++) {
                            lastMsgtemp = lastMsg.substring(0, i);
                            if (lastMsgtemp.getBytes("gbk").length >= 26) {
                                // The prefix one character shorter was already found below 26
                                // bytes, so it is the one kept.
                                lastMsgtemp = lastMsg.substring(0, i - 1);
                                break;
                            }
                        }
                        // If no prefix reaches 26 bytes, e.g. 25 ASCII letters followed by one
                        // Chinese character (27 bytes), the last prefix tried, the whole text
                        // minus its final character, is kept.
                        lastMsgtemp = lastMsgtemp + "...";
                    }
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return lastMsgtemp;

    }

    /**
     * The readCache parameter is not used here; updateCache and addCache reach parseData.
     */
    public void getPrivateLetterList(int pageindex, int pagesize, boolean updateCache, boolean readCache, boolean addCache, ResponseListener<PrivateLetterListEntity> responseListener) {
        // Both fields must be set before getData so parseData for this request can read them.
        this.updateCache = updateCache;
        this.addCache = addCache;

        List<NameValuePair> urlParams = new LinkedList<>();
        // au carries the signed-in user's key from OwnerUserHelper; p and s send the page index
        // and page size as decimal text.
        urlParams.add(new BasicNameValuePair("au", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        urlParams.add(new BasicNameValuePair("p", "" + pageindex));
        urlParams.add(new BasicNameValuePair("s", "" + pagesize));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, urlParams, UrlConstant.PRIVATE_LETTER_USER_LIST);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public IDataChecker getDataChecker() {
        return new LetterListDataChecker();
    }

    /**
     * Accepts a reply only when it is JSON holding both returncode and message with returncode 0.
     * A missing key fails with code -1 and a fixed text, unparsable text fails with -1 and the
     * parser's message, and a non-zero returncode fails with that code and the server's message.
     */
    private class LetterListDataChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            CheckerResult result;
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
                            result = new CheckerResult(false, returncode, message);
                        } else {
                            result = new CheckerResult(true, 0, "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }
}
