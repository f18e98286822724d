/*
 * Holds only string constants: event names, mostly owner_, club_, history_browse_ or favorite_
 * followed by a page or action, and short parameter keys such as cityid or userid. Every field is
 * a static final String set to a literal, so the Java compiler copies the value into each class
 * that reads it, and after changing a value every user must be recompiled or it keeps the old
 * text. Several names share one value and several values don't follow their names, so search by
 * value when tracing where a string comes from.
 */
package com.calbedor.main.me.common.constant;

public class AHUMSContants {
	//UMS --my 
	public static final String CLUB_ATTENTION_NAV="club_attention_nav";
    public static final String CLUB_MY_COLLECT_NAV="club_my_collect_nav";
	public static final String CLUB_MY_HISTORY_NAV="club_my_history_nav";

	/**
	 * OWNER_USER_SET_USER_NAME's value runs setusername together with no underscores, unlike its
	 * name.
	 */
	public static final String OWNER_USER_AVATAR="owner_user_avatar";
	public static final String OWNER_USER_SET_USER_NAME="owner_user_setusername";
	public static final String OWNER_USER_PASSWORD_CONFIG="owner_user_password_config";
	public static final String OWNER_OTHER_LOGIN_PAGE="owner_other_login_page";	//快速注册登录
	/**
	 * The name holds a double underscore and the value adds phone, giving
	 * owner_fast_login_phone_page; references must spell the name exactly.
	 */
	public static final String OWNER__FAST_LOGIN_PAGE="owner_fast_login_phone_page";	//快速登录

	public static final String OWNER_LOGIN_PAGE="owner_login_page";
	public static final String OWNER_REGISTER_PAGE="owner_register_page";
	public static final String OWNER_LIST_PAGE="owner_list_page";

	/**
	 * Both values keep the capital P in findPass; exact string comparison treats a lower-case
	 * findpass as a different key.
	 */
	public static final String OWNER_LOGIN_REGISTER_LOGIN_FINDPASS_VALIDATE_PAGE = "owner_login_register_login_findPass_validate_page";// 登录注册-找回密码-验证码
	public static final String OWNER_LOGIN_REGISTER_LOGIN_FINDPASS_RESET_PAGE = "owner_login_register_login_findPass_reset_page"; // 登录注册-找回密码
	// 登录成功
	public static final String OWNER_REG_LOGIN_SUCCESS = "ownercenter_login_reg_success";
    //作业帮
	public static final String OWNER_PAGE_QP="owner_page_qp";
    public static final String OWNER_PAGE_QP_ZY="owner_page_qp_zy";
	public static final String OWNER_PAGE_QP_DETAILS="owner_page_qp_details";

	public static final String OWNER_MORE_CONFIG="owner_more_config";
	public static final String OWNER_CONFIG_PAGE="owner_config_page";
	public static final String OWNER_PRICE_PAGE="owner_price_page";
	public static final String OWNER_MORE_TOOL_ITEM="owner_more_tool_item";
	/**
	 * The name mentions notifications but the value is owner_system_page.
	 */
	public static final String OWNER_SYSTEM_NOTIFI_PAGE="owner_system_page";
	public static final String OWNER_FAST_LOGIN_MESSAGE_PAGE="owner_fast_login_message_page";
	public static final String OWNER_LETTER_PAGE="owner_letter_page";
	public static final String OWNER_LETTER_LIST ="owner_letter_list";
	public static final String OWNER_MY_FANS_LIST ="owner_my_fans_list";
	public static final String OWNER_MY_ATTENTION_LIST ="owner_my_attention_list";
    /**
     * owner_my_post_wxdp and owner_my_post_wxdp_svideo differ only by the suffix, so a starts-with
     * test on the first also matches the second.
     */
    public static final String OWNER_MY_POST_WXDP ="owner_my_post_wxdp";//爱车圈
    public static final String OWNER_MY_POST_WXDP_SVIDEO ="owner_my_post_wxdp_svideo";//爱车圈-s视频
	public static final String OWNER_OTHER_FANS_LIST ="owner_other_fans_list";
	public static final String OWNER_OTHER_ATTENTION_LIST ="owner_other_attention_list";
	public static final String OWNER_SECURITY_VERIFY="owner_security_verify";
	public static final String OWNER_PHONE_VERIFICATION="owner_phone_verification";
	public static final String OWNER_ASSIST_FEEDBACK="owner_assist_feedback";
    public static final String OWNER_S_VIDEO="owner_s_video";
	/**
	 * The value is push_notice_alert_view, sharing no wording with the constant name.
	 */
	public static final String PUSH_DIALOG_SHOW="push_notice_alert_view";
	public static final String OPERATION_LOCATION = "operation_location";
	public static final String OPERATION_LOCATION_SIGHT = "operation_location_sight";

	public static final String OWNER_OTHER_PAGE_PICS="owner_other_page_pics";//其它用户中心四张图
	public static final String OWNER_PAGE_PICS="owner_page_pics";//个人中心四张图
	public static final String OWNER_OTHER_MAIN_NAV="owner_other_main_nav";//其它用户中心导航

    public static final String OWNER_TOOL_WALLET="owner_tool_wallet";//钱包工具入口

    public static final String OWNER_TOOL_MY_CAR_ROOM="owner_tool_my_car_room";//我的车厅页面
    /**
     * Holds the same value as OWNER_TOOL_MY_CAR_ROOM, owner_tool_my_car_room, so nothing comparing
     * strings can tell which constant was used.
     */
    public static final String OWNER_TOO_MY_CAR_ROOM="owner_tool_my_car_room";//我的车厅页面(压后)
	public static final String OWNER_PIC_UPLOAD="owner_pic_upload";
	//回答问题之后
	public static final String OWNER_ADVICE_FEEDBACK="owner_advice_feedback";

	/**数据上报*/
	public static final String OWNER_DATA="owner_data";

	/** 主页改版相关 */
	// 发帖注册登录成功
	public static final String OWNER_REG_FAST_LOGIN_SUCCESS = "club_fast_log_in";
	public static final String OWNER_REG_FAST_SHOW = "club_fast_log_window";

	/**
	 * The value club_owner_page_zk shares no word with WEEKLY in the name.
	 */
	public static final String OWNER_CENTER_WEEKLY = "club_owner_page_zk";
	public static final String OWNER_USER_TOOL_PAGE = "owner_user_tool_page";
	public static final String OWNER_MAIN_KOUBEI="owner_main_koubei";/** 我发表的口碑 */
	public static final String OWNER_MAIN_TOPIC= "owner_main_topic";/** 我发表的帖子 */
	public static final String OWNER_MAIN_EVALUATE="owner_main_evaluate";//我的点赞
    public static final String OWNER_TOOL_ACCOUNT_TOP="owner_tool_account_top"; //登录注册-账号管理-头部Item-点击效果

    public static final String OWNER_TOOL_LOGS="owner_tool_logs"; //个人中心-工具-卖车记录
    public static final String OWNER_TOOL_MONEY="owner_tool_money"; //个人中心-工具-二手车估价
    public static final String OWNER_TOOL_ITEM = "owner_tool_item"; //个人中心-工具
    public static final String OWNER_TOOL_ACCOUNT= "owner_tool_account"; //登录注册-账号管理
    public static final String OWNER_ACCOUNT_BIND_LIST = "owner_account_bind_list";
    public static final String OWNER_ACCOUNT_BIND_PAGE = "owner_account_bind_page";
    public static final String OWNER_TRENDS_BLUE_WORDS= "owner_trends_blue_words"; //用户中身-用户动态-热搜-蓝词条-点击位置统计
    public static final String OWNER_CF_CIRCLE_SAME_CITY = "owner_cf_circle_same_city";
    public static final String OWNER_HISCENTER_EDIT = "owner_hiscenter_edit"; //编辑
    public static final String OWNER_OTHER_HOMEPAGE_S_VIDEO = "owner_other_homepage_s_video";
	public static final String OWNER_BOUTIQUE_APPLICATION = "owner_boutique_application";//申请精选按钮/申请精选携带参数
	public static final String OWNER_DRAFT_BOX = "owner_draft_box";

	/**
	 * The only value in this class that starts with android_.
	 */
	public static final String ANDROID_OWNER_CHANNEL_CHANGE = "android_owner_channel_change";//android_owner_channel_change

	/**
	 * The value is club_publish_reply_topic while its partner below uses owner_chat_, so the pair
	 * spans two prefixes.
	 */
	public static final String CLUB_PUBLISH_REPLY_TOPIC = "club_publish_reply_topic";//发表按钮
	public static final String OWNER_CHAT_COMMENT_HISTORY = "owner_chat_comment_history";//聊天按钮

	// 用于个人中心-用户动态tab模板
	public static final String OWNER_HOMEPAGE = "owner_homepage";
	// 个人中心
	public static final String OWNER_REG_ZAN = "owner_list_zan";//点赞
	public static final String OWNER_HOME_NEW_USER = "owner_home_new_user";// 新人报到入口点击
	public static final String OWNER_HOME_SIGN = "owner_home_sign";//每日签到入口点击
	public static final String OWNER_HOME_AR = "owner_home_ar";// ar 卡片入口位置点击
	// 个人中心- 用户动态（以前的sns）
	public static final String OWNER_OTHER_HOMEPAGE = "owner_other_homepage";
    public static final String OWNER_FAST_LOGIN_SUCCESS_WALLET_RECEIVE = "owner_fast_login_success_wallet_receive";//领取
    public static final String OWNER_FAST_LOGIN_SUCCESS_WALLET_PAGE = "owner_fast_login_success_wallet_page";//立即绑卡

	public static final String OWNER_OTHER_HOMEPAGE_CF_CIRCLE_MORE = "owner_other_homepage_cf_circle_more";

	public static final String OWNER_FRIEND_LIST= "owner_friend_list";//→实现好友添加

    public static final String OWNER_OTHER_HOMEPAGE_CF_CIRCLE = "owner_other_homepage_cf_circle";//车友圈点击和曝光
    public static final String OWNER_OTHER_HOMEPAGE_CF_CIRCLE_LIST = "owner_other_homepage_cf_circle_list";//车友圈车品牌的点击和曝光
    /**
     * Equals OWNER_OTHER_HOMEPAGE_CF_CIRCLE_LIST above, owner_other_homepage_cf_circle_list, so a
     * value recorded with either key reads the same.
     */
    public static final String OWNER_OTHER_HOMEPAGE_CF_CIRCLE_LIST_CLICK = "owner_other_homepage_cf_circle_list"; //车友圈车品牌的点击
	/**
	 * owner_chat_comment_history 诊断聊天按钮
	 * club_publish_reply_topic 发表按钮
	 */
	
	//浏览历史attribute
	public static final String HISTORY_BROWSE_TOPIC = "history_browse_topic"; //论坛
	/**
	 * Each history value is history_browse_ plus a content kind, for example history_browse_koubei
	 * here.
	 */
	public static final String HISTORY_BROWSE_KOUBEI = "history_browse_koubei";//口碑
    public static final String HISTORY_BROWSE_VIDEO = "history_browse_video";//视频
    public static final String HISTORY_BROWSE_SHUOKE = "history_browse_shuoke";//说客
	public static final String HISTORY_BROWSE_SERIES = "history_browse_series";//车系
	public static final String HISTORY_BROWSE_SPEC = "history_browse_spec";//车型
	public static final String HISTORY_BROWSE_ARTICLE= "history_browse_article";//文章
	public static final String HISTORY_BROWSE_CLUB= "history_browse_club";//车友会
	public static final String HISTORY_BROWSE_USED_CAR = "history_browse_used_car";//二手车
    public static final String HISTORY_BROWSE_OTHER= "history_browse_other";//其它

	/**
	 * The value owner_received_comment_page differs from the name OWNER_COMMENT_LIST.
	 */
	public static final String OWNER_COMMENT_LIST = "owner_received_comment_page";//收到的评论列表页
	public static final String OWNER_CLUB_REPLY_LIST = "owner_club_reply_list";// 车友会收到回复列表页
	public static final String OWNER_CLUB_COMMENT_LIST = "owner_club_comment_list";// 车友会收到点赞列表页

	//收藏相关属性
	public static final String FAVORITE_TOPIC = "favorite_topic";//论坛
	/**
	 * The favorite group follows the history naming but has no used car or other entry.
	 */
	public static final String FAVORITE_KOUBEI = "favorite_koubei";//口碑
	public static final String FAVORITE_VIDEO = "favorite_video";//视频
	public static final String FAVORITE_SHUOKE = "favorite_shuoke";//说客
	public static final String FAVORITE_SERIES = "favorite_series";//车系
	public static final String FAVORITE_CLUB  = "favorite_club";//车友会
	public static final String FAVORITE_SPEC= "favorite_spec";//车型
	public static final String FAVORITE_ARTICLE= "favorite_article";//文章

	/**
	 * Values begin articleinfo_ with no underscore between article and info, unlike the constant
	 * names.
	 */
	public static final String ARTICLE_INFO_COLLECT_EDIT = "articleinfo_collect_edit";/** 收藏管理 */
	public static final String ARTICLE_INFO_COLLECTION_LIST_PAGE = "articleinfo_collection_list_page";/** 收藏列表 */

	public static final String CLUB_CF_BIG_PICS_MODE = "club_cf_big_pics_mode";
	public static final String CLUB_CAR_FRIEND_LIST = "club_car_friend_list";

	//UMS 公共变量
	public static final String CAR_SERIES_PRICE_LIST = "car_series_price_list";
	public static final String CAR_USED_CAR_LIST= "car_used_car_list";


    //公共字段
    public static final String CITY_ID = "cityid";
    /**
     * Short lowercase parameter keys rather than event names; latid and lotid are the exact
     * spellings any reader of these keys must match.
     */
    public static final String LAT_ID = "latid";
    public static final String LOT_ID = "lotid";
    /**
     * Has the same value, sourceid, as SOURCE_ID below, so the two constants are interchangeable
     * as keys.
     */
    public static final String LOGIN_SOURCE_ID = "sourceid";
	public static final String USER_ID = "userid";
	public static final String CLUB_ID = "club_id";
    public static final String POSITION = "position";
    public static final String SOURCE = "source";
    public static final String ENTRY = "entry";
    public static final String MSGTYPE = "msgtype";
    public static final String TYPE = "type";
    /**
     * The value is spelled objecteid, and a key written objectid would not match it.
     */
    public static final String OBJECT_ID = "objecteid";
    public static final String AUTHOR_ID = "authorid";
    public static final String SERIES_ID = "seriesid";
    public static final String SPEC_ID = "specid";
    public static final String AUTHOR = "author";
    public static final String TYPE_ID = "typeid";
    public static final String CLASS_ID = "classid";
    public static final String SOURCE_ID = "sourceid";
	/**
	 * The values my_car_ab_user and my_car_shopping_cart_tab carry no club_ prefix despite the
	 * CLUB_ names.
	 */
	public static final String CLUB_MY_CAR_SHOPPING_SHOW = "my_car_ab_user";//我的车购物车A效果
	public static final String CLUB_MY_CAR_SHOPPING_CLICK = "my_car_shopping_cart_tab";//我的车购物车点击统计

	//其它
    public static final String THIRD_LOGIN_TYPE = "logintype";
    /**
     * Plain key url with no prefix, just as THIRD_LOGIN_TYPE maps to the plain word logintype.
     */
    public static final String URL = "url";

	/**
	 * userid1 and userid2 are also defined as USER_ID1 and USER_ID2 below with identical values,
	 * so either pair yields the same keys.
	 */
	public static final String USER_ID_1="userid1";
	public static final String USER_ID_2="userid2";

	//特殊事件-相关常量
	public static final String SPECIAL_EVENT_LOGED_IN="special_event_logined";
	public static final String SPECIAL_EVENT_LOGED_OUT="special_event_unlogin";
	public static final String SPECIAL_EVENT_LOGIN_SUCCESS="special_event_logged_in";
	public static final String SPECIAL_EVENT_LOGOUT_SUCCESS="special_event_logged_out";

	public static final String USER_ID1 = "userid1";
	public static final String USER_ID2 = "userid2";

	// 查看其它用户粉丝列表
	public static final String OWNER_FAN_LIST = "owner_fan_list";

	// 搜索好友
	public static final String OWNER_FRIEND_SEARCH= "owner_friend_search";

	//曝光信息
	public static final String USER_BEHAVIOR = "user_behavior";
}
