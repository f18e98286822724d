/*
 * Builds in-app navigation links and opens them. Most methods put a fixed scheme and path plus the
 * caller's values as query parameters into a Uri, set it as the data of an otherwise empty Intent,
 * and pass it to IntentHelper. Plain launches take a Context; launches that expect a result take a
 * Fragment or Activity together with a request code. Private builders for the series, spec and
 * platform final pages are shared, so the Activity and Fragment overloads send the same intent.
 * The generic dispatchers send http strings to the in-app browser, wrap rn strings in the RN
 * container link, and launch other strings directly; no state is kept between calls.
 */
package com.calbedor.main.me.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 通过此类进行scheme分发
 */
public class SchemaInvokeUtil
{

    /**
     * 进入验车课堂引导页
     * @param context
     */
    public static void invokeGarageVerifyNew(Context context,int fromPage, int fromType, String actionType, String car,int pushid) {


        // functype, fromtype and pushid are turned into text by concatenation with an empty
        // string. For example, fromPage 3 becomes "functype=3".
        Uri uri = Uri.parse("autohome://garage/garageverify").buildUpon()
                .appendQueryParameter("functype", "" + fromPage)
                .appendQueryParameter("car",car)
                .appendQueryParameter("fromtype","" + fromType)
                .appendQueryParameter("pushid","" + pushid)
                .appendQueryParameter("actiontype",actionType)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        // Passes the intent to IntentHelper without expecting a result. The same plain launch is
        // used by every Context-based method here.
        IntentHelper.startActivity(context,intent);

    }

    /**
     * 进入验车课堂引导页
     * @param context
     */
    public static void invokeGarageVerify(Context context,int fromPage,String car, String sourceId) {


        // Takes the same functype and car parameters as invokeGarageVerifyNew but uses a different
        // path, and it carries a caller-supplied sourceid instead of fromtype, pushid and
        // actiontype.
        Uri uri = Uri.parse("autohome://garageverify").buildUpon()
                .appendQueryParameter("functype", "" + fromPage)
                .appendQueryParameter("car",car)
                .appendQueryParameter("sourceid", sourceId).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context,intent);

    }
    /**
     * 裁剪图片
     * @param context
     */
    public static void invokeCropPhoto(Fragment context,String fromType, String imagePath,int requestCode) {

        // The whole Uri is built in one chained expression. The image path is passed as a query
        // value, so appendQueryParameter encodes characters such as "/" so that the path stays a
        // single value.
        Uri uri = Uri.parse("autohome://cropphoto").buildUpon().appendQueryParameter("fromtype",fromType).appendQueryParameter("imagepath",imagePath).build();
        Intent intent = new Intent();
        intent.setData(uri);
        // The cropped result comes back to the Fragment under requestCode.
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入车库入口页
     * @param context
     */
    public static void invokeGarageGate( Context context) {
        // The rn address is written into the literal without encoding. buildUpon().build() only
        // rebuilds the parsed Uri, so it is passed on unchanged.
        Uri uri = Uri.parse("autohome://rninsidebrowser?url=rn://CarService_GarageRN/App").buildUpon().build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 进入车库入口页
     * @param context
     */
    public static void invokeGarageGateNew(Context context) {
        String encodedRN_URL = null;
        try {
            encodedRN_URL = URLEncoder.encode("rn://CarService_GarageRN/App", "utf-8");

            String url = "autohome://rninsidebrowser?url=" + encodedRN_URL;
            IntentHelper.startActivity(context,new Intent().setData(Uri.parse(url)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入车库入口页
     * 指定用户车库
     * @param context
     */
    public static void invokeGarageGateNew(Context context,int user_id) {
        // If no user is logged in, current_id is 0, so a requested user_id of 0 also maps to 0.
        int current_id = UserHelper.getUser() == null ? 0 : UserHelper.getUser().getUserId();
        String encodedRN_URL = null;
        try {
            // Asking for your own garage is sent as ownerid 0. For example, if the logged-in user
            // is 123 and user_id is 123, the link carries ownerid=0. Any other id is passed
            // through as is.
            if(user_id == current_id){
                user_id = 0;
            }
            // The ownerid query is part of the inner rn address. It is encoded with that address,
            // so "?" and "=" become %3F and %3D and are not read as parameters of the outer link.
            encodedRN_URL = URLEncoder.encode("rn://CarService_GarageRN/App?ownerid="+user_id, "utf-8");
            String url = "autohome://rninsidebrowser?url=" + encodedRN_URL;
            IntentHelper.startActivity(context,new Intent().setData(Uri.parse(url)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入口碑详情
     * @param context
     */
    public static void invokeKoubeidetail(Fragment context, KoubeiResultEntity.KoubeiEntity koubeiEntity, String from, int requestCode) {
        // koubeiEntity must not be null, since its getters are called directly. The numeric ids
        // are turned into text by concatenation with an empty string.
        Uri uri = Uri.parse("autohome://reputation/reputationdetail").buildUpon()
                .appendQueryParameter("koubeiid", "" + koubeiEntity.getId())
                .appendQueryParameter("seriesid","" + koubeiEntity.getSeriesid())
                .appendQueryParameter("seriesname",koubeiEntity.getSeriesname())
                .appendQueryParameter("specid","" + koubeiEntity.getSpecId())
                .appendQueryParameter("specname",koubeiEntity.getSpecname())
                .appendQueryParameter("userName",koubeiEntity.getAuthor())
                .appendQueryParameter("reportDate",koubeiEntity.getPosttime())
                .appendQueryParameter("from",from).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入价格发布
     * @param context
     */
    public static void invokePublishPrice(Fragment context, int fromType, String draftid, int requestCode) {
        // draftid is added as given. fromType is turned into text the same way as the ids above.
        Uri uri = Uri.parse("autohome://carownerprice/carownerpriceedit").buildUpon()
                .appendQueryParameter("fromtype", "" + fromType)
                .appendQueryParameter("draftid", draftid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent , requestCode);
    }

    /**
     * 进入价格发布
     * @param context
     */
    public static void invokePublishPrice(Context context, String url) {
        // Opens the caller's full link as it is, with no parameters added. Here the url decides
        // the destination, not the method name.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        IntentHelper.startActivity(context,intent);
    }

    /**
     * 进入口碑发布
     * @param context
     */
    public static void invokeKoubeiPublish(Fragment context,String draftid, int requestCode) {
        // from is always "1" on this path, whatever the caller wants.
        Uri uri = Uri.parse("autohome://reputation/reputationpublish").buildUpon()
                .appendQueryParameter("from", "1")
                .appendQueryParameter("draftid",draftid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入小视频发布
     * @param context
     */
    public static void invokeShortVideoPublish(Fragment context,String draftid, int requestCode) {
        // The draft id is sent under the "_id" key, and type is always "26".
        Uri uri = Uri.parse("autohome://article/publishsmallvideo").buildUpon()
                .appendQueryParameter("type", "26")
                .appendQueryParameter("_id", draftid).
                        build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入第三方文章详情
     * @param context
     * @param newsid
     */
    public static void invokeArticleOtherDetail(Context context, int newsid) {
        // pageindex is always added with an empty value. articlefromtype is always "9".
        Uri uri = Uri.parse("autohome://article/thirdpartydetail").buildUpon()
                .appendQueryParameter("newsid", String.valueOf(newsid))
                .appendQueryParameter("pageindex","")
                .appendQueryParameter("articlefromtype","9")
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 进到圈子列表
     * @param context
     */
    public static void invokeClubDetail(Fragment context, String bbsId, String bbsName, String bbsType, String from, int requestCode) {
        Uri uri = Uri.parse("autohome://club/topiclist").buildUpon()
                .appendQueryParameter("bbsid", bbsId)
                .appendQueryParameter("bbsname", bbsName)
                .appendQueryParameter("bbstype", bbsType)
                .appendQueryParameter("from",from)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进到车系页
     * @param context
     */
    public static void invokeSeriesDetail(Activity context, String seriesId, String seriesName, int requestCode) {
        // The Activity overload and the Fragment overload both use seriesDetail, so the link is
        // built in one place.
        IntentHelper.startActivityForResult(context, seriesDetail(seriesId, seriesName), requestCode);
    }

    /**
     * Only builds the intent and does not launch it. Each caller chooses whether the result goes
     * to an Activity or a Fragment.
     */
    private static Intent seriesDetail(String seriesId, String seriesName) {
        Uri uri = Uri.parse("autohome://car/seriesmain").buildUpon()
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("seriesname", seriesName)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        return intent;
    }

    /**
     * 进到车型页
     * @param context
     */
    public static void invokeSpecDetail(Activity context, String seriesName, String mSpecId, String mSpecName, int requestCode) {
        IntentHelper.startActivityForResult(context, specDetail(seriesName, mSpecId, mSpecName), requestCode);
    }

    /**
     * The spec link carries seriesname, specid and specname, but no seriesid.
     */
    private static Intent specDetail(String seriesName, String mSpecId, String mSpecName) {
        Uri uri = Uri.parse("autohome://car/specmain").buildUpon()
                .appendQueryParameter("seriesname", seriesName)
                .appendQueryParameter("specid", mSpecId)
                .appendQueryParameter("specname", mSpecName)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        return intent;
    }

    /**
     * 进到车系页
     * @param context
     */
    public static void invokeSeriesDetail(Fragment context, String seriesId, String seriesName, int requestCode) {
        IntentHelper.startActivityForResult(context, seriesDetail(seriesId, seriesName), requestCode);
    }

    /**
     * 进到车型页
     * @param context
     */
    public static void invokeSpecDetail(Fragment context, String seriesName, String mSpecId, String mSpecName, int requestCode) {
        IntentHelper.startActivityForResult(context, specDetail(seriesName, mSpecId, mSpecName), requestCode);
    }

    /**
     * 进到文章详情
     * @param context
     * @param fromType 文章来源
     */
    public static void invokeArticleDetail(Fragment context, int fromType, String newsId, String title, int requestCode) {
        // fromType is written as its decimal text, for example 2 becomes "fromtype=2".
        Uri uri = Uri.parse("autohome://article/articledetail").buildUpon()
                .appendQueryParameter("newsid", newsId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("fromtype", String.valueOf(fromType))
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进到视频详情
     * @param context
     */
    public static void invokeVideoDetail(Fragment context, String videoId, String title, String type, int requestCode) {
        Uri uri = Uri.parse("autohome://article/videodetail").buildUpon()
                .appendQueryParameter("videoid", videoId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("type", type)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进到图说页
     * @param context
     */
    public static void invokePictureText(Context context, int newsId, String imgUrl, String title, String publishTime, int newsType, String replyCount) {
        // newsId and newsType are turned into decimal text. replyCount is already a String and is
        // added as given.
        Uri uri = Uri.parse("autohome://article/picturetext").buildUpon()
                .appendQueryParameter("newsid", String.valueOf(newsId))
                .appendQueryParameter("imgurl", imgUrl)
                .appendQueryParameter("title", title)
                .appendQueryParameter("publishtime", publishTime)
                .appendQueryParameter("newstype", String.valueOf(newsType))
                .appendQueryParameter("replycount", replyCount)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 进到电台评论列表
     * @param context
     */
    public static void invokeRadioComment(Context context, int radioId, String from) {
        Uri uri = Uri.parse("autohome://radiocomment").buildUpon()
                .appendQueryParameter("radioid", String.valueOf(radioId))
                .appendQueryParameter("from", from)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 进到平台内容最终页
     * @param context
     */
    public static void invokePlatFormFinalPage(Context context, String contentId, String title, String type, String fromType, String fromSource) {
        // Shares platFormFinalPage with the V-user variant below. Only the scheme path and the
        // launch style differ.
        IntentHelper.startActivity(context, platFormFinalPage("autohome://articleplatform/finalpage", contentId, title, type, fromType, fromSource));
    }

    /**
     * 进到大V内容最终页
     * @param context
     */
    public static void invokePlatFormVUserFinalPage(Fragment context, String contentId, String title, String type, String fromType, String fromSource, int requestCode) {
        IntentHelper.startActivityForResult(context, platFormFinalPage("autohome://articleplatform/vuserfinalpage", contentId, title, type, fromType, fromSource), requestCode);
    }

    /**
     * scheme is the base link. The five content parameters are added in a fixed order: contentid,
     * title, type, fromtype, fromsource.
     */
    private static Intent platFormFinalPage(String scheme, String contentId, String title, String type, String fromType, String fromSource) {
        Uri uri = Uri.parse(scheme).buildUpon()
                .appendQueryParameter("contentid", contentId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("type", type)
                .appendQueryParameter("fromtype", fromType)
                .appendQueryParameter("fromsource", fromSource)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        return intent;
    }


    /**
     * 进到帖子详情
     * @param context
     * @param bbsId
     * @param bbsType
     * @param topicId
     * @param topicTitle
     * @param floor
     */
    public static void invokeTopicDetail(Fragment context, String bbsId, String bbsType, String topicId, String topicTitle, String floor){
        // Passes empty strings for postId and from, so the link always carries "replyid=" and
        // "from=" with empty values.
        invokeTopicDetail(context,bbsId,bbsType,topicId,topicTitle,floor,"","");
    }

    /**
     * 进到帖子详情
     * @param context
     * @param bbsId
     * @param bbsType
     * @param topicId
     * @param topicTitle
     * @param floor
     * @param postId
     * @param from
     */
    public static void invokeTopicDetail(Fragment context, String bbsId, String bbsType, String topicId, String topicTitle, String floor, String postId, String from){
        // Passes requestCode 0, so every shorter overload still launches through
        // startActivityForResult.
        invokeTopicDetail(context,bbsId,bbsType,topicId,topicTitle,floor,postId,from, 0);

    }

    public static void invokeTopicDetail(Fragment context, String bbsId, String bbsType, String topicId, String topicTitle, String floor, String postId, String from, int requestCode){
        // All seven parameters are always added, even when a value is empty, so the target page
        // sees a fixed set of keys.
        Uri uri = Uri.parse("autohome://club/topicdetail").buildUpon()
                .appendQueryParameter("bbsid", bbsId)
                .appendQueryParameter("bbstype", bbsType)
                .appendQueryParameter("topicid", topicId)
                .appendQueryParameter("title", topicTitle)
                .appendQueryParameter("floor", floor)
                .appendQueryParameter("replyid",postId)
                .appendQueryParameter("from",from)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }



    /**
     * 跳转APP匹配的应用
     * @param context
     * @param scheme
     */
    public static void invokeActionView(Context context, String scheme){
        // Uses ACTION_VIEW instead of only setting data, so any app whose filter matches the link
        // can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(scheme));
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 跳转APP匹配的评论页
     * @param context
     * @param scheme
     */
    public static void invokeActionView(Context context, String scheme, int newsId, String title, String from){
        // Adds newsid, title and from to the caller's base link. Any query parameters already in
        // scheme are kept ahead of them.
        Uri uri = Uri.parse(scheme).buildUpon()
                .appendQueryParameter("newsid", String.valueOf(newsId))
                .appendQueryParameter("title", title)
                .appendQueryParameter("from", from)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivity(context, intent);
    }


    /**
     * 进入图文编辑器
     * @param context
     */
    public static void invokePlatFormPublishArticle(Fragment context, String draftid, int requestCode) {
        // Opens the picture-and-text editor for a draft. The result comes back to the Fragment
        // under requestCode.
        Uri uri = Uri.parse("autohome://publishpictext").buildUpon()
                .appendQueryParameter("draftid", draftid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入视频编辑器
     * @param context
     */
    public static void invokePlatFormPublishVideo(Fragment context, String cId, int requestCode) {
        Uri uri = Uri.parse("autohome://publishvideo").buildUpon()
                .appendQueryParameter("cid", cId).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 使用ACTION_VIEW方式 进入平台用户信息页
     * @param context
     * @param userid
     * @param userinfotype
     */
    public static void invokePlatFormUserData(Context context, String userid, String userinfotype){
        // An empty or null userid skips navigation entirely. A null userinfotype is not skipped:
        // String.valueOf turns it into the text "null".
        if(!TextUtils.isEmpty(userid)) {
            Uri uri = Uri.parse("autohome://articleplatform/userinfo").buildUpon().appendQueryParameter("userid", userid)
                    .appendQueryParameter("userinfotype", String.valueOf(userinfotype)).
                    appendQueryParameter("fromsource", "80002").build();
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            IntentHelper.startActivity(context, intent);
        }
    }

    /**
     * 进入目标页
     * @param context
     */
    public static void invokeTargetPage(Context context, String tragetScheme) {
        // buildUpon().build() rebuilds the parsed Uri without changing it, so the caller's link is
        // launched as given.
        Uri uri = Uri.parse(tragetScheme).buildUpon().build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSetPage(Context context) {
        Uri uri = Uri.parse("autohome://setting").buildUpon().appendEncodedPath("setting").build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeBindPhoneNum(Fragment context, int requestCode) {
        // Has no parameters. The page is chosen by the path alone.
        Uri uri = Uri.parse("autohome://login/loginactivate").buildUpon().build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入用户个人信息页
     *
     * @param context
     * @param userId  用户id
     */
    public static void invokeUserDetailInfo(Context context, String userId, String username, String from, int authorid) {
        // authorid is turned into decimal text. The other values are added as given.
        Uri uri = Uri.parse("autohome://user/hiscenter").buildUpon()
                .appendQueryParameter("userid", userId)
                .appendQueryParameter("username",username)
                .appendQueryParameter("from",from)
                .appendQueryParameter("authorid", String.valueOf(authorid))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets the view start when context is not an Activity. setFlags
        // replaces any flags that were set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivity(context, intent);
    }

    public static void launchToLiveDetail(Context context, int roomId) {
        // roomId is written as decimal text under "roomid".
        Uri uri = Uri.parse("autohome://liveshow/liveshowdetail").buildUpon().appendQueryParameter("roomid", String.valueOf(roomId)).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 进入车助手
     * @param context
     * @param url
     */
    public static void invokeCarHelper(Context context, String url){
        // Opens the caller's url as it is, like the String overload of invokePublishPrice.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        IntentHelper.startActivity(context,intent);
    }

    /**
     * 进入车友圈列表界面
     */
    public static void invokeCarFriendList(Context context){
        // The user id comes from UmsAnalytics and is turned into text with String.valueOf.
        Uri uri = Uri.parse("autohome://carfriend/carfriendgrouplist").buildUpon().appendQueryParameter("userid",String.valueOf(UmsAnalytics.getUserId())).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context,intent);
    }

    /**
     * 进入旅游图文编辑
     */
    public static void invokePlatFormTravel(Fragment context, String contentid, int requestCode) {
        // The editor for travel posts, together with the two chapter methods below, differs only
        // in path and always passes contentid alone.
        Uri uri = Uri.parse("autohome://travel/travelEditor").buildUpon()
                .appendQueryParameter("contentid", contentid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 添加章节
     */
    public static void invokePlatFormChaper(Fragment context, String contentid, int requestCode) {
        Uri uri = Uri.parse("autohome://travel/chapterCreate").buildUpon()
                .appendQueryParameter("contentid", contentid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 章节编辑
     */
    public static void invokePlatFormEditChaper(Fragment context, String contentid, int requestCode) {
        Uri uri = Uri.parse("autohome://travel/chapterEditor").buildUpon()
                .appendQueryParameter("contentid", contentid).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 进入车友圈
     *
     * @param context
     * @param socialId 车友圈id
     * @param isCanNavToIm 是否可以聊天
     */
    public static void invokeCarFriendDetail(Context context, String socialId, boolean isCanNavToIm) {
        // The boolean is sent as "1" or "0", for example true gives "isenablechat=1".
        Uri uri = Uri.parse("autohome://carfriend/carfansdetail").buildUpon()
                .appendQueryParameter("socialid", socialId)
                .appendQueryParameter("isenablechat", String.valueOf(isCanNavToIm ? 1 : 0))
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context,intent);
    }

    /**
     * 进入小视频列表
     *
     * @param context
     * @param index 开始播放视频下标
     * @param cacheKey 缓存key值
     * @param source 来源
     */
    public static void invokeSmallList(Fragment context, int index, String cacheKey, int source, int requestCode) {
        // Only index, cachekey and source come from the caller. bsid 3, bsname, loadmodel 999 and
        // notfeedback 1 are fixed for this entry point.
        Uri uri = Uri.parse("autohome://article/shortvideolist").buildUpon()
                .appendQueryParameter("index", String.valueOf(index))
                .appendQueryParameter("cachekey", cacheKey)
                .appendQueryParameter("source", String.valueOf(source))
                .appendQueryParameter("bsid", String.valueOf(3))
                .appendQueryParameter("bsname", "LunTan")
                .appendQueryParameter("loadmodel", String.valueOf(999))
                .appendQueryParameter("notfeedback", "1")
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    public static void launch2PublishVideo(Context context,String utm,String item){
        Uri uri = Uri.parse("autohome://littlevideorecord").buildUpon()
                .appendQueryParameter("targetpage","autohome://article/publishsmallvideo")
                .appendQueryParameter("source","3")
                .appendQueryParameter("from",utm)
                .appendQueryParameter("position",item)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context,intent);
    }

    public static void invoke2PublishAsk(Context context,String topicId, String title){
        // type is always "7". The topic id and title are added as given.
        Uri uri = Uri.parse("autohome://club/publishtopic").buildUpon()
                .appendQueryParameter("type","7")
                .appendQueryParameter("topicid",topicId)
                .appendQueryParameter("title",title).build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context,intent);
    }

    public static void invokeLogin(Context context) {
        // Calls the Context overload with an empty query, so the login link has no "?" part.
        invokeLogin(context, "");
    }

    public static void invokeLogin(Context context, String str) {
        // The Context variants use the "autohomeinside" scheme, while the Activity variant with a
        // request code uses "autohome".
        String scheme = "autohomeinside://login/login";
        if (!TextUtils.isEmpty(str)) {
            scheme = scheme.concat("?").concat(str);
        }
        IntentHelper.invokeActivity(context, new Intent().setData(Uri.parse(scheme)));
    }

    public static void invokeLogin(Activity context) {
        // No two-argument Activity overload exists, so this resolves to invokeLogin(Context,
        // String) and uses the "autohomeinside" scheme.
        invokeLogin(context, "");
    }

    public static void invokeLogin(Activity context, String str, int requestCode) {
        String scheme = "autohome://login/login";
        if (!TextUtils.isEmpty(str)) {
            scheme = scheme.concat("?").concat(str);
        }
        // A request code of 0 or below means no result is wanted, so the plain launch is used.
        if(requestCode > 0){
            IntentHelper.invokeActivityForResult(context,new Intent().setData(Uri.parse(scheme)), requestCode);
        }else {
            IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(scheme)));
        }
    }


    /**
     * 跳转
     *
     * @param context
     * @param scheme
     */
    public static void invokeScheme(Context context, String scheme){
        // The checks run in a fixed order. "http" also matches "https", so web links go to the
        // in-app browser before the rn check is reached.
        if(TextUtils.isEmpty(scheme)) return;
        if(scheme.startsWith("http")){
            CommBrowserActivity.invoke(context,scheme);
        }else if(scheme.startsWith("rn")){
            String encodedRN_URL;
            try {
                // The rn scheme is encoded so it stays a single url value of the outer link.
                // This differs from invoke(), which does not encode.
                encodedRN_URL = URLEncoder.encode(scheme, "utf-8");
                String url = "autohome://rninsidebrowser?url="+encodedRN_URL;
                IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(url)));
            } catch (Exception e) {
                // If encoding fails, the raw rn string is launched directly instead of being
                // wrapped.
                IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(scheme)));
            }
        }else {
            // Anything else is launched as given. Unlike invoke(), this method does not check
            // context for null.
            IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(scheme)));
        }
    }

    /**
     * 跳转
     *
     * @param context
     * @param scheme
     */
    public static void invokeSchemeForResult(Context context, String scheme,int requestCode){
        // Results need an Activity. A null or empty scheme, a null context, or any non-Activity
        // context returns without launching.
        if(TextUtils.isEmpty(scheme) || context==null) return;
        if(!(context instanceof Activity)) return;
        Activity activity = (Activity)context;
        if(scheme.startsWith("http")){
            // The web branch passes the original context, which has already been checked to be an
            // Activity.
            CommBrowserActivity.invokeForResult(context,scheme,requestCode);
        }else if(scheme.startsWith("rn")){
            String encodedRN_URL = null;
            try {
                // Encodes the rn address the same way invokeScheme does, so the two methods build
                // the same wrapped link.
                encodedRN_URL = URLEncoder.encode(scheme, "utf-8");
                String url = "autohome://rninsidebrowser?url="+encodedRN_URL;
                IntentHelper.invokeActivityForResult(activity,new Intent().setData(Uri.parse(url)),requestCode);
            } catch (Exception e) {
                IntentHelper.invokeActivityForResult(activity,new Intent().setData(Uri.parse(scheme)),requestCode);
            }
        }else {
            IntentHelper.invokeActivityForResult(activity,new Intent().setData(Uri.parse(scheme)),requestCode);
        }
    }


    public static void invokeFastLogin(Context context) {
        String scheme = "autohome://login/fastlogin";
        IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(scheme)));
    }


    /**
     *
     * 跳转
     *
     * @param context
     * @param scheme
     */
    public static void invoke(Context context, String scheme) {

        try{

            // Checks context as well as scheme, so a null context returns quietly instead of
            // failing inside the launch.
            if(TextUtils.isEmpty(scheme) || context == null) return;

            if(scheme.startsWith("http")){
                CommBrowserActivity.invoke(context,scheme);
            }else if(scheme.startsWith("autohome")){
                Uri uri = Uri.parse(scheme);
                IntentHelper.invokeActivity(context,new Intent().setData(uri));
            }else if(scheme.startsWith("rn://")){
                String url = "autohome://rninsidebrowser?url=" + scheme;
                Uri uri = Uri.parse(url);
                IntentHelper.invokeActivity(context,new Intent().setData(uri));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
