/*
 * Fetches a user's profile data with a signed request and maps the JSON result into a UserInfo.
 * getUserInfo stores the request's userId and update flag in fields, builds the parameter list and
 * passes it to getData. parseData reads those same fields when filling the entity, so they reflect
 * the latest getUserInfo call on this instance. Callers set authorId and errorCode through the
 * setters before the request: authorId is sent as topauid, and a nonzero errorCode can trigger an
 * error report. parseData swallows any parse failure and returns whatever fields it had filled by
 * then.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.util.ReportUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UnReadMsgEntity;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoServant extends BaseServant<UserInfo> {

    private final static String TAG = UserInfoServant.class.getSimpleName();
    /**
     * When true, parseData takes userid from the response; otherwise it uses the userId field from
     * the request.
     */
    private boolean isUpdateUserId;// 是否更新userid
    private int userId;
    /**
     * Sent as topauid; stays 0 unless setAuthorId is called before getUserInfo.
     */
    private int authorId;
    /**
     * Read only by getUserInfo, to decide whether to upload an error report; set through
     * setErrorCode.
     */
    private int errorCode;

    public UserInfoServant() {
    }

    public void getUserInfo(boolean isUpdateUserId, int userId, int tid, String userAuth, int pageindex, int pagesize, ResponseListener<UserInfo> responseListener) {
        this.isUpdateUserId = isUpdateUserId;
        List<NameValuePair> params = new LinkedList<>();
        this.userId = userId;
        params.add(new BasicNameValuePair("u", "" + userId));
        params.add(new BasicNameValuePair("au", "" + userAuth));
        params.add(new BasicNameValuePair("p", "" + pageindex));
        params.add(new BasicNameValuePair("s", "" + pagesize));
        params.add(new BasicNameValuePair("tid", "" + tid));
        params.add(new BasicNameValuePair("topauid", String.valueOf(authorId))); // 楼主id
        params.add(new BasicNameValuePair("fc", GexinMessageData.getApplyFriendsMsgCount() + ""));
        // pm and v are inserted at index 0 after the other parameters, with pm last. The final
        // order is pm, v, u, au, p, s, tid, topauid, fc, _timestamp, _sign.
        params.add(0, new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(0, new BasicNameValuePair("pm", "2"));
        String stamp = TimeStampHelper.getTimeStamp(); // 时间戳
        // _timestamp is added before signing, so the signature covers it. _sign is computed over
        // every parameter already in the list and then appended last.
        params.add(new BasicNameValuePair("_timestamp", stamp));
        String _sign = SignHelper.getInterfaceSign(params);
        params.add(new BasicNameValuePair("_sign", _sign));
        // The HTTP variant of the URL is used only when the client is in debug mode and
        // UrlConstant.isDebugHttp is also set.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params,
              AHClientConfig.getInstance().isDebug() && UrlConstant.isDebugHttp ? UrlConstant.GET_USER_INFO_HTTP : UrlConstant.GET_USER_INFO);
        getData(formatter.getFormatUrl(), responseListener);
        // 上传错误日志
        if (errorCode != 0 && userId <= 0 && TextUtils.isEmpty(userAuth)) {
            // Reported only when setErrorCode set a nonzero code, the user id is zero or negative,
            // and the auth is empty. The check runs after getData is called and does not look at
            // the response.
            ReportUtils.uploadUserInfoIsError(errorCode);
        }
    }

    /**
     * Keeps isUpdateUserId false, so the parsed userid is the one passed in here.
     */
    public void getUserInfo(int userId, int tid, String userAuth, int pageindex, int pagesize, ResponseListener<UserInfo> responseListener) {
        getUserInfo(false, userId, tid, userAuth, pageindex, pagesize, responseListener);
    }

    @Override
    public UserInfo parseData(String jsonTxt) {
        if (AHClientConfig.getInstance().isDebug()) {
            LogUtil.d("用户信息接口返回  ： " + jsonTxt);
        }
        UserInfo entity = new UserInfo();
        try {
            // Every field is read inside one try block. Any exception, such as invalid JSON or a
            // missing result object, stops parsing at that point, and the partly filled entity is
            // still returned.
            JSONObject root = new JSONObject(jsonTxt);
            entity.isFromCache = false;
            JSONObject obj = root.getJSONObject("result");
            if (isUpdateUserId) {
                entity.userid = obj.optInt("userid");
            } else {
                entity.userid = userId;
            }
            entity.name = obj.optString("name");
            // inblacklist defaults to 2 when absent; the other numeric fields default to 0 and
            // strings to empty.
            entity.inblacklist = obj.optInt("inblacklist", 2);
            if (obj.has("sex")) {
                entity.sex = obj.optString("sex");
                // The sex value is also saved under userSex, but only when the response contains
                // it. Otherwise the previously saved value stays.
                SpHelper.commitString("userSex", obj.optString("sex"));
            }
            entity.areaname = obj.optString("areaname");
            entity.iscarowner = obj.optInt("iscarowner");
            entity.funs_num = obj.optInt("fanscount");
            entity.focuscount = obj.optString("focuscount");
            if (obj.has("isphoneauth")) {
                entity.isphoneauth = obj.optInt("isphoneauth");
            }
            if (obj.has("isbusinessauth")) {
                entity.isbusinessauth = obj.optInt("isbusinessauth");
            }
            // allowpost is set to 1 whatever the response contains.
            entity.allowpost = 1;
            entity.minpic = obj.optString("minpic");
            entity.maxpic = obj.optString("maxpic");
            entity.regtime = obj.optString("regtime");
            entity.helpvalues = obj.optString("helpvalues");
            entity.familycardimg = obj.optString("familycardimg");
            entity.familycard = obj.optInt("familycard");
            entity.familycardname = obj.optString("familycardname");
            entity.authority = obj.optInt("authority");
            entity.mycarname = obj.optString("mycarname");
            entity.authlevel = obj.optInt("authlevel");
            entity.orderUrl = obj.optString("mycarorder");
            if (obj.has("isnewspfvuser")) {
                boolean isVUser = obj.optBoolean("isnewspfvuser");
                entity.isVUser = isVUser;
            }
            entity.friendFlag = obj.optInt("flag");
            // 积分
            if (obj.has("stampcount")) {
                entity.stampcount = obj.optInt("stampcount");
            }
            // 成长值
            if (obj.has("walito")) {
                entity.walito = obj.optString("walito");
            }
            entity.medalsnum = obj.optInt("medalsnum");
            entity.initname = obj.optInt("initname");
            entity.venable = obj.optInt("venable");
            // 获取生日
            entity.birthday = obj.optString("birthday");
            // 获取个人资料所在城市
            entity.cityid = obj.optInt("cityid");
            entity.provinceid = obj.optInt("provinceid");
            entity.areaname = obj.optString("areaname");
            if (obj.has("medalslist")) {
                // Each medal adds only its imgurl to entity.medalslist. The array is read through
                // root's result, which is the same object as obj.
                JSONArray xunzhangArray = root.getJSONObject("result").getJSONArray("medalslist");
                for (int i = 0; i < xunzhangArray.length(); i++) {
                    JSONObject objxz = xunzhangArray.getJSONObject(i);
                    String url = objxz.optString("imgurl");
                    entity.medalslist.add(url);
                }
            }
            // 获取话题
            if (obj.has("topiclist")) {
                // rowcount, pagecount and list are read with throwing getters. If topiclist lacks
                // any of them, the exception also skips the koubei, unread-message and sign-in
                // sections.
                entity.topiclist.Total = obj.getJSONObject("topiclist").getInt("rowcount");
                entity.topiclist.pageCount = obj.getJSONObject("topiclist").getInt("pagecount");
                JSONArray topicArray = obj.getJSONObject("topiclist").getJSONArray("list");
                for (int i = 0; i < topicArray.length(); i++) {
                    JSONObject object = topicArray.getJSONObject(i);
                    TopicEntity topicEntity = new TopicEntity();
                    topicEntity.isHavePic = object.optInt("ispic"); // 是否有图
                    topicEntity.isJingHuaTopic = object.optInt("istopictype"); // 是否精华
                    topicEntity.setTitle(object.optString("title"));
                    topicEntity.setTopicId(object.optInt("topicid"));
                    topicEntity.setBbsName(object.optString("bbsname"));
                    topicEntity.setBbsId(object.optInt("bbsid"));
                    topicEntity.setBbsType(object.optString("bbstype"));
                    topicEntity.setReplyCounts(object.optInt("replynum"));
                    topicEntity.setPostTopicDate(object.optString("posttime"));
                    topicEntity.setIsLive(object.optInt("islive"));
                    topicEntity.setLiveId(object.optInt("liveid"));
                    entity.topiclist.resourceList.add(topicEntity);
                }
            }
            // 获取口碑
            if (obj.has("koubei_list")) {
                // optJSONArray returns null for a value that is not an array, so a malformed
                // koubei_list is skipped without ending the parse.
                JSONArray koubeiArray = obj.optJSONArray("koubei_list");
                if (koubeiArray != null) {
                    for (int i = 0; i < koubeiArray.length(); i++) {
                        JSONObject object = koubeiArray.getJSONObject(i);
                        KoubeiResultEntity.KoubeiEntity topicEntity = new KoubeiResultEntity.KoubeiEntity();
                        topicEntity.setId(object.optInt("koubei_id"));
                        topicEntity.setTitle(object.optString("koubei_title"));
                        topicEntity.setPosttime(object.optString("time"));
                        topicEntity.setZan_num(object.optString("zan_num"));
                        topicEntity.setCommentcount(object.optInt("join_num"));
                        topicEntity.setSeriesid(object.optInt("seriesid"));
                        topicEntity.setSeriesname(object.optString("seriesname"));
                        topicEntity.setSpecId(object.optInt("specid"));
                        topicEntity.setSpecname(object.optString("specname"));
                        entity.koubeilist.resourceList.add(topicEntity);
                    }
                }
            }
            if (obj.has("unreadnum")) { // 获取未读消息
                JSONObject numObj = obj.getJSONObject("unreadnum");
                UnReadMsgListEntity mUnReadMsgListEntity = new UnReadMsgListEntity();
                // entity.unreadnum is assigned only when list is present; a total without a list
                // leaves it unset.
                if (numObj.has("total")) {
                    mUnReadMsgListEntity.setTotal(numObj.getInt("total"));
                }
                if (numObj.has("list")) {
                    ArrayList<UnReadMsgEntity> unReadList = new ArrayList<UnReadMsgEntity>();
                    JSONArray numArray = numObj.getJSONArray("list");
                    for (int i = 0; i < numArray.length(); i++) {
                        JSONObject unreadObj = numArray.getJSONObject(i);
                        UnReadMsgEntity item = new UnReadMsgEntity();
                        item.setTypeId(unreadObj.optString("typeid"));
                        item.setCount(unreadObj.optString("count"));
                        unReadList.add(item);
                    }
                    mUnReadMsgListEntity.setMsgList(unReadList);
                    entity.unreadnum = mUnReadMsgListEntity;
                }
            }
            if (obj.has("signinfo")) { //签到信息
                JSONObject signinfo = obj.getJSONObject("signinfo");
                // Missing sign-in values default to 0, or to empty for lastSignTime.
                entity.signCount = signinfo.optInt("signcount");
                entity.currentCount = signinfo.optInt("currentcount");
                entity.platform = signinfo.optInt("platform");
                entity.lastSignTime = signinfo.optString("lastSignTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
