/*
 * Loads a page of forum replies for a user and parses them into a ListDataResult of
 * ForumReplyItemEntity. getForumReplyList sends the user id, auth, the two cursor ids tlastid and
 * clastid, and a count. parseData reads the same tlastid and clastid names from the reply, along
 * with a load-more flag and the reply list. Nearly every field is read with a strict getter, so
 * any missing key throws out of parseData.
 */
package com.calbedor.main.me.servant;

import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.club.ForumReplyItemEntity;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerForumReplyListServant extends BaseServant<ListDataResult<ForumReplyItemEntity>> {
    private static final String Tag = OwnerForumReplyListServant.class.getSimpleName();
    private boolean addCache;

    @Override
    public ListDataResult<ForumReplyItemEntity> parseData(String jsonTxt) throws Exception {
        ListDataResult<ForumReplyItemEntity> ret = new ListDataResult<>();
        JSONObject root = new JSONObject(jsonTxt);
        // getJSONObject throws if "result" is missing; unlike the black-list servant, returncode
        // is never checked here.
        JSONObject result = root.getJSONObject("result");
        // Both cursor ids are required integers; a reply without either one fails the whole parse.
        ret.clastid = result.getInt("clastid");
        ret.tlastid = result.getInt("tlastid");
        int isLoadmore = result.getInt("isloadmore");
        // Only the value 1 turns load-more on; any other value, for example 0 or 2, gives false.
        if (isLoadmore == 1) {
            ret.isLoadMore = true;
        } else {
            ret.isLoadMore = false;
        }
        // "list" is required; an empty array gives a result with the cursors set and no entries.
        JSONArray topicArray = result.getJSONArray("list");
        for (int i = 0; i < topicArray.length(); i++) {
            JSONObject object = topicArray.getJSONObject(i);
            ForumReplyItemEntity entity = new ForumReplyItemEntity();
            // Every field from title through type uses get, so an entry missing even one of them,
            // for example "floor", throws and fails the whole page.
            entity.setTitle(object.getString("title"));
            entity.setId(object.getInt("id"));
            entity.setBbsid(object.getInt("bbsid"));
            entity.setBbstype(object.getString("bbstype"));
            entity.setPartofpage(object.getInt("partofpage"));
            entity.setReplyid(object.getInt("replyid"));
            entity.setReplytype(object.getInt("replytype"));
            entity.setReplyuserid(object.getInt("replyuserid"));
            entity.setReplyusername(object.getString("replyusername"));
            entity.setReplyuserimg(object.getString("replyuserimg"));
            entity.setReplycontent(object.getString("replycontent"));
            entity.setReplytime(object.getString("replytime"));
            entity.setMidreplyuserid(object.getInt("midreplyuserid"));
            entity.setMidreplyname(object.getString("midreplyname"));
            entity.setMidreplycontent(object.getString("midreplycontent"));
            entity.setOrderDate(object.getString("orderDate"));
            entity.setIsbusinessauth(object.getInt("isbusinessauth"));
            entity.setFromtitle(object.getString("fromtitle"));
            entity.setNotallowcom(object.getInt("notallowcom"));
            entity.setIsanchor(object.getInt("isanchor"));
            entity.setPostid(object.getInt("postid"));
            entity.setMycomment(object.getString("mycomment"));
            entity.setImgid(object.getInt("imgid"));
            entity.setMessagetype(object.getInt("messagetype"));
            entity.setFloor(object.getInt("floor"));
            entity.setType(object.getInt("type"));
            // jumpprotocol and version are the only optional fields; when they are absent,
            // optString stores an empty string.
            entity.setJumpprotocol(object.optString("jumpprotocol"));
            entity.setVersion(object.optString("version"));
            // resourceList is appended to but never created here, so the entity must initialise
            // it.
            ret.resourceList.add(entity);
        }
        return ret;
    }

    /**
     * Parameters are built by string concatenation, so a null auth is sent as the text "null"; for
     * example, userId 5 and count 20 give u=5 and count=20.
     */
    public void getForumReplyList(int userId, String auth, int tlastid, int clastid, int count, ResponseListener<ListDataResult<ForumReplyItemEntity>> responseListener) {
        List<NameValuePair> postparams = new LinkedList<>();
        postparams.add(new BasicNameValuePair("u", "" + userId));
        postparams.add(new BasicNameValuePair("au", "" + auth));
        postparams.add(new BasicNameValuePair("tlastid", "" + tlastid));
        postparams.add(new BasicNameValuePair("clastid", "" + clastid));
        postparams.add(new BasicNameValuePair("count", "" + count));
        URLFormatter fomatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, postparams,
                UrlConstant.FORUM_REPLY);
        getData(fomatter.getFormatUrl(), responseListener);
    }
}
