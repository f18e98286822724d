/*
 * Holds the endpoint URLs and app scheme links the program uses, as static string constants. Some
 * are written out as literals; the rest are built once, during class initialization, by private
 * helpers. Each helper joins a scheme, a host, an optional versioned path prefix and an endpoint
 * path. getCommRequestUrl supplies the scheme plus the mobile host. The user, usereg, set,
 * discover and channel helpers then add their prefix and version code. getOtherRequestUrl uses the
 * i.api host and adds no version segment.
 */
package com.calbedor.main.me.common.constant;

public class UrlConstant {

    /**
     * Mutable public flag; no method in this class reads it, so changing it does not alter any URL
     * built here.
     */
    public static boolean isDebugHttp = false;

    /**
     * Literal URLs like this one are fixed text and do not follow the version constants below, so
     * bumping a version code leaves them unchanged.
     */
    public static final String SYNC_CAR = "https://club.api.carportal.example/api/user/AppSyncCar";

    public static final String CAR_TIME_STAMP = "https://club.api.carportal.example/api/user/AppSyncCarsystem/timestamp";

    public static final String HISTORY_REPAIR_URL = "https://yczj.m.carportal.example/app/pendingRemark?refpage=automeserver_activity_LLJL";

    public static final String ZANRECORD_URL = "https://mobile.app.carportal.example/prize_v9.3.5/prize/prizelist";

    public static final String REPAIR_URL = "https://yczj.m.carportal.example/app/myRemark?refpage=automeserver_activity_WDFB";

    public static final String COLLECTION_REPAIR_URL = "https://yczj.m.carportal.example/app/myCollection?refpage=automeserver_activity_WDSC";
    public static final String SAVE_PUSH_SETTING = "https://push.app.carportal.example/user/clientsetting/save";
    public static final String INSURANCE_URL = "https://insurance.m.carportal.example/freeinsurancecoverage?sub_from=A20019035421050100&pvareaid=3542105";
    /**
     * These two values are app-scheme links rather than web URLs, so they carry neither the http
     * nor the https prefix that the helpers add.
     */
    public static final String AR_SCHEME = "autohome://ar/scan";
    public static final String OWNER_KEPLER = "autohome://keplerh5login";
    public static final String USER_CENTER_URL = "https://i.m.carportal.example/apphelp/index";
    public static final String REPLY_URL = "https://reply.carportal.example/api/createapp.json";

    public static final String URL_KOUBEI_HELPFUL = "https://koubeinc.app.carportal.example/autov7.9.5/alibi/addhelpfulcount.ashx";

    public static final String UPLOAD_IMAGE_URL = "http://api.upload.example/v5.7.0/mobile/upimg.ashx";
    public static final String ALIBI_USER_LIST = "https://koubeinc.app.carportal.example/autov7.9.5/alibi/useralibilist.ashx";

    public static final String APP_ID = "app.android";
    public static final String RENWU_CENTER = "https://i.m.carportal.example/apphelp/index";
    private static final String CLUB_DOMAINNAME = "https://club.app.carportal.example/club_v";

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    public static final String MOBILE_AUTH = getUseregRequestUrl(false, true, "/user/mobileauthpost");
    public static final String COUNTRY_LIST = getUseregRequestUrl(false, false, "/User/getcountrylist-pm2.json");
    public static final String CHECK_AUTH_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/checkauth";
    public static final String CHECK_AUTH_URL_HTTP = "http://mobile.app.carportal.example/user_v8.3.5/user/checkauth";
    public static final String CERT_STATUS = "http://mobile.app.carportal.example/platform/carserver/certcar/certstatus";
    public static final String WALLET_USER = getUserCommRequestUrl(false, true) + "/user/account";
    public static final String AR_URL = getUserRequestUrl(false, true, "/user/configdata");
    public static final String SYSTEM_NOT_READ_NOTICE = getUserRequestUrl(false, true, "/User/GetSystemNotReadNotice.ashx");
    public static final String FORUM_REPLY = getUserRequestUrl(false, true, "/user/userreplaylist");
    public static final String MY_APPLY_FRIEND_LIST = getUserRequestUrl(false, true, "/user/GetMyApplyFriendList.ashx");
    public static final String MY_FRIEND_LIST = getUserRequestUrl(false, true, "/user/getmyfriendlist.ashx");
    public static final String USER_CAR_PRICE_LIST = getUserRequestUrl(false, true, "/User/getusercarpricelist.ashx");
    public static final String USER_MAIN_POST = getUserRequestUrl(false, true, "/user/usermainpost.ashx");
    public static final String PRIVATE_LETTER_USER_LIST = getUserRequestUrl(false, true, "/User/GetPrivateLetterUserList.ashx");
    public static final String PRIVATE_LETTER_LIST_CONTAIN_SELF = getUserRequestUrl(false, true, "/User/GetPrivateLetterListContainSelf.ashx");
    public static final String COLLECT_LIST = getUserRequestUrl(false, true, "/User/GetCollectList.ashx");
    public static final String SEARCH_FRIEND_LIST = getUserRequestUrl(false, true, "/user/searchfriendlist.ashx");
    /**
     * The second argument only reaches getCommRequestUrl, which never reads it, so passing false
     * here instead of true gives a byte-identical URL.
     */
    public static final String REACOMMAND_FANS_LIST = getUserRequestUrl(false, false, "/user/hisrelationlist");
    public static final String GET_PRIVATE_LETTER_STAE = getUserRequestUrl(false, false, "/user/privateletterright");
    public static final String GET_USER_INFO = getUserRequestUrl(false, false, "/User/GetUserInfo.ashx");
    public static final String GET_USER_INFO_HTTP = getUserRequestUrl(false, false, "/User/GetUserInfo.ashx");
    public static final String SENT_CHECK_CODE = getUseregRequestUrl(false, true, "/user/SentCheckCode.ashx");
    public static final String USER_BLACK_LIST = getUserRequestUrl(false, false, "/user/getuserblacklist");
    public static final String NEWS_SYSTEM_LIST = getUserRequestUrl(false, false, "/user/newssystemlist");
    public static final String SET_USER_COOKIE = getUserRequestUrl(false, false, "/club/setUserCookie.ashx");
    public static final String GET_COUPON_COUNT = getDiscoveryRequestUrl(false, true, "/mobile/getnewcouponinfo.ashx");
    public static final String URL_BLACKLIST_OPERATE = getOtherRequestUrl(false, "/PrivateLetter/UpdateUserHid");
    public static final String GET_MYWALLET = getUserCommRequestUrl(false, true) + "/user/wallet";
    public static final String GET_OTHER_INFO_CARPORT_LIST = getUserCommRequestUrl(false, false) + "/user/hiscarlist";
    public static final String GET_OTHER_INFO_CLUB_LIST = getUserCommRequestUrl(false, false) + "/user/hiscollection";
    public static final String GET_OTHER_INFO_PUBLISH_TOPIC_LIST = getUserCommRequestUrl(false, false) + "/user/histopiclist";
    public static final String GET_OTHER_INFO_PUBLISH_USERDYNAMIC_LIST = getUserCommRequestUrl(false, false) + "/user/userdynamic";
    public static final String GET_OWNER_VERIFY_MOBILE_PHONE = getUseregCommRequestUrl(false, true) + "/user/verifymobilephonepost";
    public static final String OWNER_LOGIN_MOBILE_CODE = getOtherRequestUrl(false, "/UserApi/RegOrLoginByMobileCode");
    public static final String REMOVE_FANS = getOtherRequestUrl(false, "/Relations/RemoveFans");
    public static final String CHECK_MOBILE_VALIDCODE = getOtherRequestUrl(false, "/UserApi/CheckMobileValidCode");
    public static final String CHECK_VALIDCODE = getOtherRequestUrl(false, "/UserApi/CheckValidCode");
    public static final String CHECK_140ERROR_SMS_VALIDCODE = getOtherRequestUrl(false, "/Dubious/CheckValidCode");
    public static final String CREATE_FIND_PWD_MOBILE_CODE = getOtherRequestUrl(false, "/UserApi/CreateFindPwdMobileCode");
    public static final String CREATE_SMSCODE_140ERROR_CODE = getOtherRequestUrl(false, "/Dubious/CreateFindPwdMobileCode");
    public static final String FOLLOW = getOtherRequestUrl(false, "/Relations/Follow");
    public static final String STANDARD_LOGIN = getOtherRequestUrl(false, "/UserApi/StandardLogin");
    public static final String STANDARD_LOGIN_HTTP = getOtherRequestUrl(true, "/UserApi/StandardLogin");
    public static final String INTERESTED_PRIVATE_LETTER = getOtherRequestUrl(false, "/privateletter/InterestedPrivateLetter");
    public static final String UPDATE_USER_ICON = getOtherRequestUrl(false, "/UserApi/UpdateUserHeader");
    public static final String UPDATE_USER_INFO = getOtherRequestUrl(false, "/UserApi/UpdateUserInfo");
    public static final String NEW_PWD = getOtherRequestUrl(false, "/UserApi/NewPwd");
    public static final String NEW_PWD_140ERROR_URL = getOtherRequestUrl(false, "/Dubious/NewPwd");
    public static final String IMG_LOGIN_CODE = getOtherRequestUrl(false, "/userapi/CreateImgLoginCode");
    public static final String PRIVATE_LETTER_DELETE = getOtherRequestUrl(false, "/privateletter/privateletterdeletebyids");
    public static final String PRIVATE_SEEEION_DELETE = getOtherRequestUrl(false, "/privateletter/privateletterdelete");
    public static final String SYNC_COLLECTION = getOtherRequestUrl(false, "/collection/AppSyncCollection");
    public static final String USER_REGIST = getOtherRequestUrl(false, "/Register/index");
    public static final String REMOTE_LOGIN_CHECK_VALIDCODE = getOtherRequestUrl(false, "/UserApi/RegOrLoginByMobileCode");
    public static final String REMOTE_LOGIN_CREATE_CHECK_VALIDCODE = getOtherRequestUrl(false, "/UserApi/CreateRegLoginMobileCode");
    /**
     * These i.api URLs are literals, so they pick up no changes made to OTHER_DOMAINNAME or to the
     * scheme logic in getOtherRequestUrl.
     */
    public static final String CREATLOGINCODE_URL = "https://i.api.carportal.example/api/UserApi/CreateRegLoginMobileCodeNew";
    public static final String GET_PHONE_REGISTER_CODE = "https://i.api.carportal.example/api/userapi/CreateImgCode";
    public static final String CREATIMGCODE_URL = "http://i.api.carportal.example/api/userapi/CreateImgCode";
    public static final String SEND_PRIVATE_LETTER = getOtherRequestUrl(false, "/privateletter/sendprivateletter");
    public static final String BIND_OPEN_PLANT_RELATION = getOtherRequestUrl(false, "/OpenPlatform/BindOpenPlantRelation");
    public static final String OAUTH_LOGIN = getOtherRequestUrl(false, "/Login/OAuthLogin");
    public static final String UPDATE_TOKEN = getOtherRequestUrl(false, "/openplatform/updatetoken");
    public static final String OAUTH_REGISTER = getOtherRequestUrl(false, "/Register/OAuthRegister");
    public static final String UNFOLLOWER = getOtherRequestUrl(false, "/Relations/UnFollower");
    public static final String GET_USER_OPEN_PLATS = getUseregRequestUrl(false, true, "/user/GetUserOpenPlats.ashx");
    /**
     * The URL ends in an empty nightmodel query parameter. Text appended to this string therefore
     * becomes that parameter's value.
     */
    public static final String API_URL_USE_SERVICES = getUseregRequestUrl(false, false, "/static/register_protocol.html?nightmodel=");
    public static final String GET_NEW_USER_YUNYING = getUserCommRequestUrl(false, false) + "/user/newbusiness";
    public static final String GET_COMMON_USE_TOOL = getUserCommRequestUrl(false, true) + "/user/configlist";
    public static final String CHECK_USER_NAME = getOtherRequestUrl(false, "/UserLogin/CheckUserName");
    public static final String UPDATE_NICK_NAME = getOtherRequestUrl(false, "/UserLogin/UpdateNickName");
    /**
     * String.concat behaves here just like the + used on the neighbouring fields, since neither
     * operand is null.
     */
    public static final String SMALL_VIDEO_LIST = getUserCommRequestUrl(false, true).concat("/user/smallvideolist");
    public static final String GET_USER_MEDALS = getUserRequestUrl(false, true, "/user/getextrainfo");
    public static final String RECOMMENT_REPLY = getUserRequestUrl(false, true, "/user/getrecommentreplylist.ashx");
    public static final String GET_CHANNEL_INFO = getChannelRequestUrl(false, true, "/user/channelinfo");
    public static final String INTRODUCTION = getSetRequestUrl(false, false, "/static/introduction.html");
    public static final String USE_HELP = getSetRequestUrl(false, false, "/static/usehelp.html");
    public static final String USE_HELP_NEW = getSetRequestUrl(false, false, "/static/usehelpnew.html");
    public static final String USER_ASK_PAGE = getSetRequestUrl(false, false, "/static/userask.html");
    public static final String USER_ANSWER = getSetRequestUrl(false, false, "/static/useranswer.html");

    public static final String GET_OTHER_USER_CIRCLE_LIST = "https://club.app.carportal.example/circle_v9.2.0/circle/getotherusercirclelist";
    public static final String ACTIVITY_FRIENDLIST="https://club.app.carportal.example/club_v8.2.0/club/getactivityfriendlist";

    public static final String ME_MULTI_URL = "https://mobilenc.app.carportal.example/user_v8.3.5/user/configlist";

    public static final String GET_ACTIVITIES = "https://mobile.app.carportal.example/user_v8.3.5/user/getactivitycard";
    public static final String MODULE_ORDER_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/orderlist";
    public static final String OWNER_CAR_WEEKLY_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/weekly";
    public static final String OTHER_PHOTO_ALBUM_LIST_URL = "https://mobile.app.carportal.example/community_v9.5.0/pic/hispiclist";
    public static final String OWNER_VIP_CENTER = "https://mobile.app.carportal.example/user_v8.3.5/user/memberbenefits";
    public static final String OWNER_SERVICE_STORE_URL = "https://i.m.carportal.example/Mall";
    public static final String EXCHANGE_SHOP = "https://i.m.carportal.example/Mall#pvareaid=104035";

    public static final String OWNER_SERVICE_CREDIT_CARD_URL = "https://pay.carportal.example/ucenter/login/ahsso.htm?return_url=https%3a%2f%2fpay.carportal.example%2fsite-wap%2fpauc%2fco-branded-card.htm";
    public static final String OWNER_WALLET_NEW_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/walletnew";
    public static final String OWNER_WALLET_URL = "https://opscard.api.carportal.example/app-ops-product-api/personalCard/queryPersonalCardData";
    public static final String MY_MODULES_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/mymodules";
    public static final String GET_IS_FINANCIAL_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/getisfinancial";
    public static final String SAVE_MODULES_UEL = "https://i.api.carportal.example/api/User/UpdateAppModule";
    public static final String OWNER_FAVORITE_CAR_URL = "https://mobile.app.carportal.example/user_v8.3.5/user/mycar";
    public static final String OWNER_CENTER_CITY_CHAT = "https://mobile.app.carportal.example/user_v8.3.5/user/citychat";// 城市聊天
    /**
     * PRIZE_DOMAINNAME ends in "prize_v" so that a version code can be appended directly after it.
     */
    private static final String PRIZE_DOMAINNAME = "https://mobile.app.carportal.example/prize_v";
    private static final String VERSION = "5.7.0";
    private static final String VERSION_CODE_FORUSER = "8.3.5";
    private static final String VERSION_CODE_USER_REG = "7.4.0";
    private static final String DISCOVER_VERSION_CODE = "8.2.5";
    private static final String VERSION_CODE_FOR_PRIZE = "9.3.5";
    public static final String PRIZE_COUNT = PRIZE_DOMAINNAME.concat(VERSION_CODE_FOR_PRIZE).concat("/prize/prizecount");
    private static final String VERSION_CODE_FOR_CLUB = "8.2.0";
    private static final String VERSION_CODE_FOR_SET = "7.5.0";
    /**
     * Host only, with no scheme. getCommRequestUrl adds the scheme in front of it.
     */
    private static final String MOBILE_DOMAINNAME = "mobile.app.carportal.example";
    /**
     * The "/api" path segment is part of this value, so every getOtherRequestUrl path goes
     * straight after it with its own leading slash.
     */
    private static final String OTHER_DOMAINNAME = "i.api.carportal.example/api";
    /**
     * Each prefix begins with a slash and ends with "_v", so the version code follows it and the
     * endpoint path supplies the next slash.
     */
    private static final String DISCOVER_PREX = "/discover_v";
    private static final String USER_PREX = "/user_v";
    private static final String USEREG_PREX = "/usereg_v";
    private static final String SET_PREX = "/set_v";

    // The second flag is not used when building the base URL.
    private static StringBuilder getCommRequestUrl(boolean isHttps, boolean isTest) {
        // A new builder is made on each call. That lets each caller append its own prefix without
        // touching the URL of any other field.
        StringBuilder sbUrl = new StringBuilder();
        if (isHttps) {
            sbUrl.append(HTTP);
        } else {
            sbUrl.append(HTTPS);
        }
        sbUrl.append(MOBILE_DOMAINNAME);
        return sbUrl;
    }

    /**
     * Produces scheme + mobile host + "/usereg_v" + "7.4.0", with no trailing slash. The endpoint
     * path must therefore begin with "/".
     */
    private static String getUseregCommRequestUrl(boolean isHttps, boolean isTest) {
        StringBuilder sbUrl = getCommRequestUrl(isHttps, isTest);
        sbUrl.append(USEREG_PREX).append(VERSION_CODE_USER_REG);
        // trim only removes leading or trailing whitespace, and none of the current constants
        // contain any, so the string is returned unchanged.
        return sbUrl.toString().trim();
    }

    /**
     * Same shape as the usereg base, but with "/user_v" and "8.3.5". WALLET_USER, GET_MYWALLET and
     * other fields concatenate their paths onto this result.
     */
    private static String getUserCommRequestUrl(boolean isHttps, boolean isTest) {
        StringBuilder sbUrl = getCommRequestUrl(isHttps, isTest);
        sbUrl.append(USER_PREX).append(VERSION_CODE_FORUSER);
        return sbUrl.toString().trim();
    }

    /**
     * Appends the endpoint path to the usereg base. The path is used as given, so a path without a
     * leading slash would run straight into the version code.
     */
    private static String getUseregRequestUrl(boolean isHttps, boolean isTest, String url) {
        return getUseregCommRequestUrl(isHttps, isTest).concat(url).trim();
    }

    private static String getUserRequestUrl(boolean isHttps, boolean isTest, String url) {
        return getUserCommRequestUrl(isHttps, isTest).concat(url).trim();
    }


    /**
     * Builds the base inline from the shared builder, because no separate set base helper exists.
     * It then appends the path in one chain.
     */
    private static String getSetRequestUrl(boolean isHttps, boolean isTest, String url) {
        StringBuilder sbUrl = getCommRequestUrl(isHttps, isTest);
        sbUrl.append(SET_PREX).append(VERSION_CODE_FOR_SET);
        return sbUrl.toString().trim().concat(url).trim();
    }

    /**
     * Same pattern as getSetRequestUrl, but with the discover prefix and the DISCOVER_VERSION_CODE
     * version.
     */
    private static String getDiscoveryRequestUrl(boolean isHttps, boolean isTest, String url) {
        StringBuilder sbUrl = getCommRequestUrl(isHttps, isTest);
        sbUrl.append(DISCOVER_PREX).append(DISCOVER_VERSION_CODE);
        return sbUrl.toString().trim().concat(url).trim();
    }

    /**
     * Appends the same user prefix and version as getUserCommRequestUrl, so changing
     * VERSION_CODE_FORUSER moves these URLs and the user ones together.
     */
    private static String getChannelRequestUrl(boolean isHttps, boolean isTest, String url) {
        StringBuilder sbUrl = getCommRequestUrl(isHttps, isTest);
        sbUrl.append(USER_PREX).append(VERSION_CODE_FORUSER);
        return sbUrl.toString().trim().concat(url).trim();
    }

    /**
     * Repeats the scheme choice from getCommRequestUrl but uses the i.api host. There is no isTest
     * argument and no version segment.
     */
    private static String getOtherRequestUrl(boolean isHttps, String url) {
        StringBuilder sbUrl = new StringBuilder();
        if (isHttps) {
            sbUrl.append(HTTP);
        } else {
            sbUrl.append(HTTPS);
        }
        sbUrl.append(OTHER_DOMAINNAME);
        return sbUrl.toString().trim().concat(url).trim();
    }

}
