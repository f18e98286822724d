/*
 * Collects the user center's shared constants: custom-scheme addresses for opening other screens,
 * content-provider URIs, broadcast actions and extra keys, storage keys, request codes, page
 * sizes, date patterns and canned JSON shown when no user is logged in. Nothing is computed except
 * the two Uri fields, which Uri.parse builds once when the class is first initialized. All fields
 * are final except three static booleans, which act as process-wide flags that any caller can set
 * or read.
 */
package com.calbedor.main.me.common.constant;

import android.net.Uri;

/**
 * 
 *  用户中心常量类
 */
public class OwnerConstant
{
    /**
     * Key under which a target value is passed; TARGET_ACCOUNT_BIND (1) and TARGET_BLACKLIST (2)
     * are its known values, so any new target needs a value unused by both.
     */
    public static final String TARGE = "target";
    public static final int TARGET_ACCOUNT_BIND = 0x01;
    public static final int TARGET_BLACKLIST = 0x02;

    /**
     * The two request codes differ (1000 and 1001), so a result handler can tell which started
     * screen returned; keep any new code distinct from both.
     */
    public static final int LOGIN_REQUEST_CODE = 1000;
    public static final int MANGER_CODE_CODE = 1001;

    /**
     * Mutable and unsynchronized, starting false; its value lasts only for the process lifetime
     * and is shared by every reader.
     */
    public static boolean isFromLocalPlugin = false;

    /**
     * Same rules as isFromLocalPlugin: a plain static flag, false until some code sets it, never
     * reset by this class.
     */
    public static boolean isFastResiter = false;

    /**
     * Same rules as the flags above: false at class load, shared and writable by any caller.
     */
    public static boolean isFastLogin = false;

    public static final String OWNER_OTHER_INFO = "autohome://user/hiscenter";

    /**
     * Fixed literal, so it does not follow the installed package's real version unless edited by
     * hand.
     */
    public static final String versionName = "6.0.5";
    public static final String APP_ID = "app.android";
    public static final String FROM_SCAN_HISTORY = "17";

    public static final String OWER_ACCOUNT_MGR_SCHEME = "autohome://login/loginactivate";
    public static final String PUBLISHTOPIC_PLUGIN_SCHEME = "autohome://club/publishtopic";
    public static final String TOPICLIST_PLUGIN_SCHEME = "autohome://club/topiclist";
    public static final String TOPICPAGE_PLUGIN_SCHEME = "autohome://club/topicdetail";
    public static final String CROPPHOTO_COMMENT_PLUGIN_SCHEME = "autohome://cropphoto";

    public static final String GARAGEVERIFY_COMMENT_PLUGIN_SCHEME = "autohome://garageverify";
    public static final String GARAGE_COMMENT_PLUGIN_SCHEME = "autohome://rninsidebrowser?url=rn://CarService_GarageRN/App";
    public static final String SPEC_PLUGIN_SCHEME = "autohome://car/specmain";
    public static final String SERIES_PLUGIN_SCHEME = "autohome://car/seriesmain";
    public static final String KOUBEIDETAIL_COMMENT_PLUGIN_SCHEME = "autohome://reputation/reputationdetail";
    public static final String KOUBEIPUBLISH_COMMENT_PLUGIN_SCHEME = "autohome://reputation/reputationpublish";
    public static final String PRICEPUBLISH_COMMENT_PLUGIN_SCHEME = "autohome://carownerprice/carownerpriceedit";

    public final static int PAGE_SIZE_50 = 50;

    public final static int PAGE_SIZE_20 = 20;
    /**文车主圈小视频发布*/
    public static final String SHORTVIDEOPUBLISH_COMMENT_PLUGIN_SCHEME = "autohome://article/publishsmallvideo";

    /**
     * Content URI built once at class load; its authority starts with packageName, so renaming the
     * package means updating both places.
     */
    public static final Uri NOTIFY_OWNER_CENTER_UPDATA_DATA = Uri.parse("content://com.calbedor.main.me.data.messages/querymessage");
    public static final Uri PROVIDER_SETTINGS = Uri.parse("content://com.calbedor.main.me.data.settings/getsettingsvalue");

    public static final String URI_INVOKE_PLATFORM_NEWSDATA_PAGE = "autohome://articleplatform/userinfo";

    public static final String URI_INVOKE_PLATFORM_PUBLISH_ARTICLE = "autohome://publishpictext";

    public static final String URI_INVOKE_PLATFORM_PUBLISH_VIDEO = "autohome://publishvideo";

    public static final String URI_INVOKE_MY_ORRDER = "autohome://myorder";

    /** 查车城指南 **/
    public static final String CAR_CITY_GUIDE = "carCityGuide";
    /** 用户性别 **/
    public static final String USER_SEX_KEY = "userSex";
    /** 登录状态变化广播 **/
    public static final String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    public static final String ACTION_VIOLATION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_VIOLATION_LOGIN_STATE_CHANGE";
    public static final String ACTION_NOTIFY_USER_VERIFY_STATUS_CHANGE = "com.calbedor.plugin.garage.ACTION_NOTIFY_USER_VERIFY_STATUS_CHANGE";
    /**
     * Extra keys that go with the login broadcasts: a sender and its receiver must use these exact
     * strings.
     */
    public static final String BUNDLE_LOGIN_STATE = "bundle_login_state";
    public static final String BUNDLE_LOGIN_USERID = "userid";

    public static final String OWNER_PUBLISH_SMALL_VIDEO_CACHE_KEY = "publishedSmallVideo";

    /**
     * Action strings for broadcasts; a receiver only matches when its filter uses the identical
     * text.
     */
    public static final String CLOSE_LOGIN_ACTIVITY_RECEIVER = "com.calbedor.me.close.loginactivity";
    public static final String CLOSE_RESET_ACTIVITY_RECEIVER = "com.calbedor.me.close.resetactivity";

    /** 登录账号 **/
    public static final String USER_1 = "user_1";
    public static final String USER_2 = "user_2";

    /**发现顶部旅行红点标记*/
    public static final String TIP_HAS_BEEN_CLICKED_KEY = "tipHasBeenClicked";
    public static final String IS_USER_CLOSE_CIRCLE = "IS_USER_CLOSE_CIRCLE";
    /**小助手相关字段***/
    public static final String ASSISTANT_ACTION_AI_FLOAT_STATE_ACTION = "Assistant_Action_AI_Float_State_CALLBACK";

    /**
     * Storage keys for the voice assistant's last open day and an open count; the two keys are
     * read and written as a pair.
     */
    public static final String VOICE_ASSISTANT_LAST_OPEN_DAY_KEY = "voice_assistant_last_open_day_key";

    public static final String VOICE_ASSISTANT_COUNT_KEY = "voice_assistant_count";

    /*是否已登录的key*/
    public static final String SP_ISLOGIN_KEY = "isLogin";

    public static final String MINE_MULTI_DATA = "minemultidata";

    /**
     * Literal Chinese words for male and female; any comparison against a stored sex value must
     * match this exact text.
     */
    public static final String SEX_BOY = "男";
    public static final String SEX_GIRL = "女";

    public static final String TAG_WZ = "tag_wz";

    /** 未登录时爱车模块的默认数据 **/
    public static final String FAVORITE_CAR_DEFAULT_DATA_UNLOGIN = "{\"result\":{\"status\":1,\"car\":{\"brandid\":0,\"brandname\":\"\",\"seriesid\":0,\"seriesname\":\"\",\"specid\":0,\"specname\":\"\",\"picurl\":\"\",\"certstatus\":0,\"authlevel\":0,\"licensenum\":\"\",\"enginenum\":\"\",\"framenum\":\"\",\"autoprop\":0,\"licenseurl\":\"\",\"drivinglicenseurl\":\"\",\"title\":\"\"},\"cardinfo\":[{\"title\":\"查违章\",\"scheme\":\"autohome://illegal/illegaldetail?autoid\\u003d13306646\\u0026certid\\u003d0\",\"url\":\"https://static.example/g2/M07/0B/0A/ChsEml0bFuSAYoTcAAAOvcs0Jic724.png\",\"islogin\":0},{\"title\":\"油卡充值\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_OilCard%2FApp%3Fsource%3D5%26couponid%3D\",\"url\":\"https://static.example/g3/M07/DB/EA/ChcCRV0bFyuAGTGQAAAKJMajQRs777.png\",\"islogin\":0},{\"title\":\"车险手册\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarMaintenanceCostRN%2FInsuranceManual%3Fspecid%3D35367%26source%3D1\",\"url\":\"https://static.example/g3/M08/DB/F2/ChcCRV0bF1GAXpYkAAAN6fHMVJg412.png\",\"islogin\":0},{\"title\":\"车主排行\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_GarageRN%2FRankTab%3Fseriesid%3D692%26cityid%3D110100%26autoid%3D13306646%26certid%3D0\",\"url\":\"https://static.example/g29/M08/D3/1D/ChsEn10bF2yAMZSKAAATamkofrY688.png\",\"islogin\":0}],\"chat\":{\"membercount\":8277,\"icon\":[\"http://avatar.example/u1.jpg\",\"https://avatar.example/u2.jpg\",\"https://avatar.example/u3.jpg\"]}},\"returncode\":0,\"message\":\"\"}";
    /** 未登录时钱包模块的默认数据 **/
    public static final String MY_WALLET_DATA_UNLOGIN = "{\"result\":{\"account\":{\"balance\":\"登录查看\",\"title\":\"余额\",\"icon\":\"\",\"text\":\"登录查看\",\"url\":\"https://pay.example/m/personalwallet\"},\"certification\":{\"status\":0,\"title\":\"领现金\",\"icon\":\"\",\"url\":\"\"},\"yue\":{\"title\":\"信用额度（元）\",\"balance\":\"100,000\",\"url\":\"https://loan.example/jxd_rec?pvareaid\\u003d6826048\"},\"list\":[{\"title\":\"车主信用卡\",\"icon\":\"https://static.example/g29/M00/DC/62/ChsEn10dtyCAChFAAAAK5qkq9Bs004.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Fpay.example%2Fsite-wap%2Factivity%2Fco-branded-card.htm%3Fpvareaid%3D3341719\",\"needlogin\":0},{\"title\":\"分期购车\",\"icon\":\"https://static.example/g29/M02/DC/65/ChsEn10dtyyARnagAAAHCfL-noM150.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Floan.example%2Fhelploantwo%3Fpvareaid%3D3264676\",\"needlogin\":0},{\"title\":\"低息借钱\",\"icon\":\"https://static.example/g26/M02/05/EC/ChcCP10n-mKAFZEEAAAOJUKVBQk771.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Floan.example%2Fjxd%3Fpvareaid%3D3266476\",\"needlogin\":0},{\"title\":\"车险测算\",\"icon\":\"https://static.example/g29/M02/DE/61/ChsEfl0dt0aAa1hsAAAOUPH0ceU184.png\",\"url\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Finsurance.example%2Fchexian%3Fpvareaid%3D6830659\",\"needlogin\":0}]},\"returncode\":0,\"message\":\"\"}";
    /**
     * Storage key for the mall red-dot flag; like the keys below it, the string itself is what is
     * persisted, so changing it orphans saved values.
     */
    public static final String MALL_RED_DOT_TIP = "MALL_RED_DOT_TIP";
    public static final String USER_LOGOUT_TIME = "user_logout_time";
    public static final String USER_CENTER_TIME = "user_center_time";
    public static final String ZAN_COUNT = "zan_count";

    public static final String PARAMS_UNREAD_DRAFT_COUNT = "unread_draft_count";
    /**
     * Equals the prefix of the content authorities in NOTIFY_OWNER_CENTER_UPDATA_DATA and
     * PROVIDER_SETTINGS.
     */
    public static final String packageName = "com.calbedor.main.me";

    /**
     * 车家圈动态页侧滑栏注册更新消息广播
     */
    public static final String REFRESH_FRIENDS_APPLY_COUNT = "refresh_friends_apply_count";

    /**
     * 请求查询车友圈未读消息action
     */
    public static final String CAR_FRIEND_QUERY_MESSAGE_ACTION = "com.calbedor.plugin.carfriend.query_message_action";

    /***** 车友圈内部使用URI *****/
    public static final String CAR_FRIEND_MESSAGE_PROVIDER_BASE_URI = "content://com.calbedor.plugin.carfriend.data.messages/";
    /**
     * Each of these four URIs repeats CAR_FRIEND_MESSAGE_PROVIDER_BASE_URI as a literal and adds
     * one path segment, so a change to the base must be copied into all four by hand.
     */
    public static final String CAR_FRIEND_MESSAGE_PROVIDER_CLEAR_FLOAT_CHAT_MESSAGE_URI = "content://com.calbedor.plugin.carfriend.data.messages/clearfloatchat";
    public static final String CAR_FRIEND_MESSAGE_PROVIDER_CLEAR_MESSAGE_CACHE_MESSAGE_URI = "content://com.calbedor.plugin.carfriend.data.messages/clearmessagecache";
    public static final String CAR_FRIEND_MESSAGE_PROVIDER_QUERY_MESSAGE_URI = "content://com.calbedor.plugin.carfriend.data.messages/querymessage";
    public static final String CAR_FRIEND_MESSAGE_PROVIDER_INIT_MESSAGE_URI = "content://com.calbedor.plugin.carfriend.data.messages/initmessage";

    /**
     * Date pattern with no year and 24-hour time: 5 March at 2:07 PM formats as "03-05 14:07".
     */
    public static final String DATE_TYPE_1 = "MM-dd HH:mm";
    /**
     * Full pattern with seconds: the same moment formats as a four-digit year, then "-03-05
     * 14:07:00".
     */
    public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Keys naming home modules; matching is case-sensitive, so "VIPCenter" must be written with
     * exactly this casing.
     */
    public static final String MODULE_FAVORITE_CAR_KEY = "favoriteCar";
    public static final String MODULE_COMMON_USE_TOOL_KEY = "commonUseTool";
    public static final String MODULE_MY_WALLET_KEY = "myWallet";
    public static final String MODULE_HOT_ACTIVITIES_KEY = "hotActivities";
    public static final String MODULE_VIP_CENTER_KEY = "VIPCenter";
    public static final String MODULE_CAR_WEEKLY = "carWeekly";

    public static final String TRAVEL_CHAPTER_URL = "autohome://travel/chapterCreate";
    public static final String TRAVEL_CHAPTER_EDITOR_URL = "autohome://travel/chapterEditor";
    public static final String TRAVEL_EDITOR_URL = "autohome://travel/travelEditor";

    /**
     * A second, lower-case set of module keys, separate from the MODULE_*_KEY names above; the two
     * sets are not interchangeable.
     */
    public static final String MODULE_KEY_TEMPLATE = "template";
    public static final String MODULE_KEY_MYCAR = "mycar";
    public static final String MODULE_KEY_WALLET = "wallet";
    public static final String MODULE_KEY_ACTIVITY = "activity";
    public static final String MODULE_KEY_CONFIGLIST = "configlist";
    /**
     * Key for the stored order of modules, separate from the module keys themselves.
     */
    public static final String MODULE_ORDER_KEY = "moduleOrder";

    public static final String URI_OWNER_HISTROY = "rn://CarService_UseCar/BrowseHistoryPage";

    /**
     * Differs from GARAGEVERIFY_COMMENT_PLUGIN_SCHEME by its extra "garage/" path, so the two
     * strings route to different handlers and cannot stand in for each other.
     */
    public static final String GARAGE_VERIFY_SCHEME = "autohome://garage/garageverify";
    public static final String URI_INVOKE_THIRD_PARTY_DETAIL = "autohome://article/thirdpartydetail";
}
