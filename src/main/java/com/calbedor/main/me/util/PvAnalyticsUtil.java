/*
 * Builds analytics events for the owner-center screens: each method fills a UmsParams or
 * OwnerUmsParam with string fields and hands it to UmsAnalytics under a fixed event name. Clicks
 * go through postEventWithParams, exposures through postEventWithShowParams, and the two status
 * events through postEventWithParamsStatus. Numeric inputs are turned into text before being
 * stored, and the current user id, city and stored coordinates are read at call time from
 * UmsAnalytics, LocationHelper and SpHelper. Some methods wrap their work in try/catch and only
 * log failures through LogUtil; the rest let exceptions reach the caller.
 */
package com.calbedor.main.me.util;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.LogUtil;

/**
 * Holds only static reporting methods. In each three-argument put call, the last argument counts
 * up from 1 in the order the fields are added, and each method restarts that count at 1.
 */
public class PvAnalyticsUtil {
    private static String TAG = "PvAnalyticsUtil";

    /**
     * 点赞pv
     * @param objectid
     */
    public static void createPvParamsdianzan(String objectid) {
        try {
            UmsParams params = new OwnerUmsParam();
            // Any exception from building or posting is caught and written with LogUtil.e, so the
            // caller never sees a failure from this event.
            params.put("objectid", objectid, 1);
            UmsAnalytics.postEventWithParams("owner_list_zan", params);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
    /**
     * 注册/登录成功
     * @param typeid
     * 1：注册 2登录
     */

    public static void createPvParamsForRegOrLoginSuccess(int typeid ,int sourceid) {
        try {
            UmsParams params = new OwnerUmsParam();
            // The user id comes from UmsAnalytics.getUserId() at the moment of the call, the city
            // id from LocationHelper, and the longitude and latitude from SpHelper.
            params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
            params.put("cityid", LocationHelper.getInstance().getCurrentCityId(), 2);
            params.put("lotid", SpHelper.getLocalLo(), 3);
            params.put("latid", SpHelper.getLocalLa(), 4);
            params.put("typeid", String.valueOf(typeid), 5);
            params.put("sourceid", String.valueOf(sourceid), 6);
            UmsAnalytics.postEventWithParams("ownercenter_login_reg_success", params) ;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
    /**
     * 用户关注行为
     *
     * 关注的时候typeid =1，取消的时候typeid=2
     */

    public static void createPvParamsForUserBehavior(int typeid , int userid1,int seriesid, int specid, int objectid){
        try {
            UmsParams params = new OwnerUmsParam();
            // Overload for numeric object ids, which are converted to text before storage; userid1
            // is the user supplied by the caller, and userid2 is the current user from
            // UmsAnalytics.
            params.put("typeid",String.valueOf(typeid),1);
            params.put("userid1",String.valueOf(userid1),2);
            params.put("userid2",String.valueOf(UmsAnalytics.getUserId()),3);
            params.put("seriesid",String.valueOf(seriesid),4);
            params.put("specid",String.valueOf(specid),5);
            params.put("lotid",SpHelper.getLocalLo(),6);
            params.put("latid",SpHelper.getLocalLa(),7);
            params.put("objecteid",String.valueOf(objectid),8);
            UmsAnalytics.postEventWithParams("user_behavior", params) ;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }


    /**
     * Sends the same fields and event as the int overload, but stores the object id as given and
     * uses a plain UmsParams instead of OwnerUmsParam.
     */
    public static void createPvParamsForUserBehavior(int typeid, int userid1, int seriesid, int specid, String objectid) {
        try {
            UmsParams params = new UmsParams();
            params.put("typeid", String.valueOf(typeid), 1);
            params.put("userid1", String.valueOf(userid1), 2);
            params.put("userid2", String.valueOf(UmsAnalytics.getUserId()), 3);
            params.put("seriesid", String.valueOf(seriesid), 4);
            params.put("specid", String.valueOf(specid), 5);
            params.put("lotid", SpHelper.getLocalLo(), 6);
            params.put("latid", SpHelper.getLocalLa(), 7);
            params.put("objecteid", objectid, 8);
            UmsAnalytics.postEventWithParams("user_behavior", params);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
    /**
     * 展示推送PV1：系统2：气泡3：navigation
     * @param userid
     * @param typeid
     */

    public static void createPvParamsForShowPushDialog(int userid, int typeid) {
        try {
            UmsParams params = new UmsParams();

            // Uses the caller's userid rather than UmsAnalytics.getUserId(), and reports the
            // exposure through postEventWithShowParams.
            params.put("userid", String.valueOf(userid), 1);
            params.put("typeid", String.valueOf(typeid), 2);
            UmsAnalytics.postEventWithShowParams("push_notice_alert_view", params) ;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
    /**
     * 其他主页帖子列表同城展示pv
     */
    public static void createOwnerCfCircleSameCityShowPv(String objectid){
        try {
            // Shares its event name with createOwnerCfCircleSameCityClickPv; the two differ only
            // in the post method, show here and click there.
            UmsParams params = new UmsParams();
            params.put("objecteid", objectid, 1);
            UmsAnalytics.postEventWithShowParams("owner_cf_circle_same_city", params) ;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 点击PV
     * userid
     * typeid 0(进入通知中心) 1 弹层中点击继续 2弹层中关闭继续
     */

    public static void createPvParamsForClickPushDialog(int userid, int typeid,int classid)
    {
        try {
            // Uses the same event name as createPvParamsForShowPushDialog, but posts it as a click
            // and adds a classid field.
            UmsParams params = new UmsParams();
            params.put("userid", String.valueOf(userid), 1);
            params.put("typeid", String.valueOf(typeid), 2);
            params.put("classid", String.valueOf(classid), 3);
            UmsAnalytics.postEventWithParams("push_notice_alert_view", params) ;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
    /**
     * 点击我的-头像
     * userid
     */
    public static void createOwnerUserAvatarClickPV()
    {
        // There is no try/catch here, so an exception from building or posting reaches the caller;
        // the same holds for every method in this class that lacks one.
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("owner_user_avatar", params) ;
    }

    /**
     * 点击我的-工具位
     * userid
     */
    public static void createOwnerToolItemClickPV(String objectId, String url, int position)
    {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("objecteid", objectId, 2);
        params.put("url", url, 3);
        // objectId and url are stored as given, while position is converted to text.
        params.put("position", String.valueOf(position), 4);
        UmsAnalytics.postEventWithParams("owner_tool_item", params) ;
    }
    /**
     * 点击我的-更多工具位
     * userid
     */
    public static void createOwnerMoreToolItemClickPV() {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("owner_more_tool_item", params) ;
    }

    /**
     * 点击我的-用户信息-编辑
     * userid
     */
    public static void createOwnerHiscenterEditClickPV() {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("owner_hiscenter_edit", params) ;
    }

    /**
     * 点击其他主页cf圈子
     * circleId:0无圈子；>0有圈子
     */
    public static void createOwnerOtherHomePageCfCircleClickPV(int circleId)
    {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // A circleId of 0 is sent as "0" (the no-circle case), so the click is reported whether or
        // not a circle exists.
        params.put("objecteid", String.valueOf(circleId), 2);
        UmsAnalytics.postEventWithParams("owner_other_homepage_cf_circle", params) ;
    }
    /**
     * 点击我的-cf圈子 更多
     */
    public static void createOwnerOtherHomePageCfCircleMoreClickPV()
    {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("owner_other_homepage_cf_circle_more", params) ;
    }

    /**
     * 点击cf圈子item
     */
    public static void createOwnerOtherHomePageCfCircleListItemClickPV(int circleId)
    {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("objecteid", String.valueOf(circleId), 2);
        UmsAnalytics.postEventWithParams("owner_other_homepage_cf_circle_list", params) ;
    }

    /**
     * 我的车房出现 状态点
     * 1 我的车房出现 2猜你喜欢出现 3未登录
     */
    public static void createMyCarBtnShow(String typeId) {
        UmsParams params = new UmsParams();
        params.put("typeid", typeId, 1);
        // Sent as a status event rather than a click; typeId is passed through unchanged, for
        // example "3" for a logged-out user.
        UmsAnalytics.postEventWithParamsStatus("my_car_ab_user", params) ;
    }
    /**
     * 购物车出现的tab
     */
    public static void carFriendMyCarShoppingClick(String typeId) {
        UmsParams params = new UmsParams();
        params.put("typeid", typeId,1  );
        UmsAnalytics.postEventWithParams("my_car_shopping_cart_tab", params) ;
    }
    /**
     * 他人主页-视频点击
     */
    public static void createOtherHomepagesVideoClickPv(int userId, String videoId, int position)
    {
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(userId), 1);
        params.put("objecteid", videoId, 2);
        params.put("position", String.valueOf(position), 3);
        UmsAnalytics.postEventWithParams("owner_other_homepage_s_video", params) ;
    }

    /**
     * 我的视频点击
     *
     */

    public static void createOwnersVideoClickPv(String videoId, int position){
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("objecteid", videoId, 2);
        params.put("position", String.valueOf(position), 3);
        UmsAnalytics.postEventWithParams("owner_s_video", params) ;
    }

    /**
     * 我的帖子点击
     *
     */
    public static void createOwnersMyPostWxdpClickPv(){
        UmsParams params = new UmsParams();
        // Posts the event with an empty parameter set.
        UmsAnalytics.postEventWithParams("owner_my_post_wxdp", params) ;
    }


    /**
     * 我的帖子视频点击
     *
     */
    public static void createOwnersMyPostWxdpAvideoClickPv(){
        UmsParams params = new UmsParams();
        UmsAnalytics.postEventWithParams("owner_my_post_wxdp_svideo", params) ;
    }

    /**
     *点击我的列表页
     * @param label
     */
    public static void createOwnerListPageClickPv(int label) {
        // Shares owner_list_page with createPvParamsForClick, which puts a string label in the
        // same typeid slot.
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        param.put("typeid", String.valueOf(label), 2);
        UmsAnalytics.postEventWithParams("owner_list_page", param) ;
    }

    /**
     * 点击账户页签
     * @param label
     */
    public static void createOwnerToolAccountClickPv(int label) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", String.valueOf(label), 1);
        UmsAnalytics.postEventWithParams("owner_tool_account", param) ;
    }

    /**
     * 点击我的车房页签
     *
     * @param typeid
     */
    public static void createOwnerToolMyCarRoomClickPv(String typeid,String url) {
        // Two-argument overload of createOwnerToolMyCarRoomClickPv: the same event, with the url
        // added as the second field.
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", typeid, 1);
        param.put("url", url, 2);
        UmsAnalytics.postEventWithParams("owner_tool_my_car_room", param);
    }

    /**
     * 点击账户顶部按钮
     * @param label
     */
    public static void createOwnerToolAccountTopClickPv(int label) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", String.valueOf(label), 1);
        UmsAnalytics.postEventWithParams("owner_tool_account_top", param) ;
    }
    /**
     * 周刊点击
     * @param type 1周刊 2合集
     */
    public static void createOwnerWeeklyClickPv(int type,int position) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", String.valueOf(type), 1);
        param.put("position", String.valueOf(position), 2);
        UmsAnalytics.postEventWithParams("club_owner_page_zk", param) ;
    }

    /**
     * 周刊出现
     */
    public static void createOwnerWeeklyShowPv() {
        OwnerUmsParam param = new OwnerUmsParam();
        // Exposure counterpart of createOwnerWeeklyClickPv: the same event name with no fields,
        // sent through postEventWithShowParams.
        UmsAnalytics.postEventWithShowParams("club_owner_page_zk", param) ;
    }
    /**
     * 点击浏览足迹
     * @param label
     */
    public static void createOwnerToolLogsClickPv(int label) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", String.valueOf(label), 1);
        UmsAnalytics.postEventWithParams("owner_tool_logs", param) ;
    }

    /**
     * 点击我的车房页签
     *
     * @param moduleName
     */
    public static void createOwnerToolMyCarRoomClickPv(String moduleName) {
        // Single-argument variant, which sends only typeid and no url field.
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", moduleName, 1);
        UmsAnalytics.postEventWithParams("owner_tool_my_car_room", param) ;
    }

    /**
     * cf圈子同城帖子点击
     * @param objectid
     */
    public static void createOwnerCfCircleSameCityClickPv(String objectid) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("objecteid", objectid, 1);
        UmsAnalytics.postEventWithParams("owner_cf_circle_same_city", param) ;
    }

    /**
     * 点击小金库
     * @param moduleName
     */
    public static void createOwnerToolMoneyClickPv(String moduleName) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", moduleName, 1);
        UmsAnalytics.postEventWithParams("owner_tool_money", param);
    }

    /**
     * 点击钱包
     * @param moduleName
     */
    public static void createOwnerToolWalletClickPv(String moduleName) {
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", moduleName, 1);
        UmsAnalytics.postEventWithParams("owner_tool_wallet", param);
    }

    /**
     * 我的入口pv
     */
    public static void createOwnerHomePagePv(){
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // The entry event carries only the current user id.
        UmsAnalytics.postEventWithParams("owner_homepage", param);
    }

    /**
     * label is sent unchanged as typeid; createClubMyHistoryNavClickPv below does the same for
     * club_my_history_nav.
     */
    public static void createClubMyCollectNavClickPv(String label){
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", label, 1);
        UmsAnalytics.postEventWithParams("club_my_collect_nav", param) ;
    }

    public static void createClubMyHistoryNavClickPv(String label){
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("typeid", label, 1);
        UmsAnalytics.postEventWithParams("club_my_history_nav", param) ;
    }


    /**
     * @param sourceid
     * 1.车室
     * 2.个人中心
     * 3.车友点赞 (评论)
     * 4.cln
     * 5.车友提问 (评论)
     * 6.车友分享(评论)
     * 7.发表 (评论)
     * 8.媒体号
     * 9.发表
     */
    public static void createPvFastLoginSuccess(String sourceid) {
        try {
            UmsParams params = new OwnerUmsParam();

            params.put("sourceid", sourceid, 1);

            // Status event for a successful fast login; sourceid is one of the string codes listed
            // above and is sent unchanged.
            UmsAnalytics.postEventWithParamsStatus("club_fast_log_in", params);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public static void createPvFastLoginExposure(String sourceid) {
        try {
            // Exposure of the fast-login window with the same sourceid field; failures are logged
            // rather than thrown.
            UmsParams params = new OwnerUmsParam();

            params.put("sourceid", sourceid, 1);

            UmsAnalytics.postEventWithShowParams("club_fast_log_window", params);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }/**
     * 运营位点击/曝光，isClick为true时上报点击，否则上报曝光
     * 参数含义：
     *     site_id：用于辨别不同的”位前” activity
     *     category_id：用于辨别不同”位前”Activity里面的分类
     *     sub_category_id：（未定义）
     *     activityid：当前活动id（默认为0）
     *     pvareaid：当前pv区域
     *     operationid：站位类型
     *     position：坐标位置
     * */

    public static void createOperationLocationClickOrShowPv(String siteId, String categoryId, String subCategoryId, String activityId,
                                                  String pvAreaId, String operationId, int position, boolean isClick) {
        OwnerUmsParam param = new OwnerUmsParam();
        // Uses the two-argument put with no index, and converts position by string concatenation,
        // so 3 becomes "3".
        param.put("site_id", siteId);
        param.put("category_id", categoryId);
        param.put("sub_category_id", subCategoryId);
        param.put("activityid", activityId);
        param.put("pvareaid", pvAreaId);
        param.put("operationid", operationId);
        param.put("position", position + "");


        // isClick selects both the post method and the event name: operation_location as a click,
        // or operation_location_sight as an exposure.
        if (isClick) {
            UmsAnalytics.postEventWithParams("operation_location", param);
        } else {
            UmsAnalytics.postEventWithShowParams("operation_location_sight", param);
        }
    }

    public static void createPvParamsForClick(String label){
        // String-label form of createOwnerListPageClickPv: the same event and fields, with typeid
        // taken as given instead of converted from an int.
        UmsParams params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", label, 2);
        UmsAnalytics.postEventWithParams("owner_list_page", params) ;
    }
}
