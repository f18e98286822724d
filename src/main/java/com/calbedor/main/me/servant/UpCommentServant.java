/*
 * Posts a reply to an item and returns the comment that was created. publishCommment stores its
 * arguments in fields and calls getData with a fixed endpoint. getPostParams builds the body from
 * those fields plus the owner's key, declaring UTF-8 both as a parameter and as the body encoding.
 * parseData turns the result object into one Comment inside a ListDataResult.
 */
package com.calbedor.main.me.servant;

import android.text.TextUtils;

import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.ui.picture.bean.Comment;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpCommentServant extends BaseServant<ListDataResult<Comment>> {

    /**
     * 评论页ID
     */
    private int appid;
    /**
     * 图集ID
     */
    private String objId;
    /**
     * 内容
     */
    private String content;

    /**
     * 被回复人ID
     */
    private String targetReplyId;

    /**
     * 图片地址
     */
    private String imgUrl = "";

    /**
     * 回复类型
     */
    private int replytype = 0;

    @Override
    public Map<String, String> getPostParams() {
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        //通用
        postParams.add(new BasicNameValuePair("appid", appid + ""));
        postParams.add(new BasicNameValuePair("objid", objId));
        postParams.add(new BasicNameValuePair("txtcontent", content));
        // A null targetReplyId is sent as the text "null", because it is joined to an empty
        // string.
        postParams.add(new BasicNameValuePair("TargetReplyId", targetReplyId + ""));
        // replytype is private and is set only where it is declared, so it is always sent as 0.
        postParams.add(new BasicNameValuePair("replytype", replytype + ""));
        postParams.add(new BasicNameValuePair("phonetype", NetConstant.USER_AGENT));
//需要验证的
        postParams.add(new BasicNameValuePair("authorization", OwnerUserHelper.getInstance().getUserInfo().getKey()));
        postParams.add(new BasicNameValuePair("encoding", "utf-8"));
        postParams.add(new BasicNameValuePair("datatype", "json"));
        postParams.add(new BasicNameValuePair("autohomeua", NetConstant.USER_AGENT));
        // imgurl is added only when non-empty, so passing null or an empty string to
        // publishCommment leaves the key out.
        if (!TextUtils.isEmpty(imgUrl)) {
            postParams.add(new BasicNameValuePair("imgurl", imgUrl));
        }

        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    @Override
    public String getPostParamEncoding() {
        // This encoding matches the encoding value sent in the body.
        return "utf-8";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void publishCommment(int appid,
                                String objid, String content, String targetReplyId,
                                String imgUrl, ResponseListener<ListDataResult<Comment>> responseListener) {
        this.appid = appid;
        this.objId = objid;
        this.content = content;
        this.targetReplyId = targetReplyId;
        // Each call overwrites imgUrl, so an image from an earlier call is not reused when null is
        // passed.
        this.imgUrl = imgUrl;
        getData("https://reply.service.example/api/createapp.json", responseListener);
    }


    @Override
    public ListDataResult<Comment> parseData(String jsonTxt) throws Exception {
        ListDataResult<Comment> ret = new ListDataResult<Comment>();
        JSONObject root = new JSONObject(jsonTxt);
        Comment entity = new Comment();
        JSONObject ritem = root.getJSONObject("result");
        // result must exist, and RFloor, ReplyId, replydate, RContent, RMemberId and RMemberName
        // are all required; any missing key throws JSONException.
        entity.setFloor(ritem.getInt("RFloor"));
        entity.setId(ritem.getInt("ReplyId"));
        entity.setReplytime(ritem.getString("replydate"));
        entity.setReplycontent(ritem.getString("RContent"));
        entity.setUserId(ritem.getInt("RMemberId"));
        entity.setUsername(ritem.getString("RMemberName"));

        // Quote is optional. When it is present, its RContent, ImageUrl and RMemberName are
        // required and fill the quoted text, the picture and the author.
        if (ritem.has("Quote")) {
            JSONObject sourceEntity = ritem.getJSONObject("Quote");

            if (null != sourceEntity) {
                entity.setSourcecontent(sourceEntity.getString("RContent"));
                entity.setSmallPicUrl(sourceEntity.getString("ImageUrl"));
                entity.setSourcename(sourceEntity.getString("RMemberName"));
            }
        }

        ret.resourceList.add(entity);
        return ret;
    }
}
