/*
 * Defines the string constants for analytics events as public static final fields, with no methods
 * and no state beyond the constants. There are two kinds of value: lowercase ASCII identifiers
 * with a version prefix and underscores, such as "v400_userCenter", and Chinese labels written as
 * hyphen-joined paths that read from page to action, such as "个人中心-私信-回复发送". The Chinese group
 * comments mark which level (一级维度, 二级维度 and so on) each block belongs to, and the version in each
 * name (V400, V481, V505 and others) groups entries by release. Each field is a compile-time
 * constant initialised with a literal, so Java inlines the value into every class that reads it,
 * and changing a value only takes effect after those classes are recompiled.
 */
package com.calbedor.main.me.common.constant;

/**
 * 友盟常量类
 */
public class UMengConstants {
    /**
     * 【OTHER】外部来源——特殊事件
     */
    // 一级维度
    public static final String V400_OTHER_SPECIAL_EVENT_LOGIN = "已登录";
    public static final String V400_OTHER_SPECIAL_EVENT_UNLOGIN = "未登录";
    /**
     * Switch states come in pairs that differ only in the final 开 (on) or 关 (off), and the
     * push-message pairs below follow the same form; START_PUSH is a single value with no closing
     * partner.
     */
    public static final String V400_OTHER_SPECIAL_EVENT_NIGHTMODE_ON = "夜间模式开";
    public static final String V400_OTHER_SPECIAL_EVENT_NIGHTMODE_OFF = "夜间模式关";
    public static final String V400_OTHER_SPECIAL_EVENT_START_PUSH = "打开推送";
    public static final String V400_OTHER_SPECIAL_EVENT_PUSH_PERSONMSG_OPEN = "个人消息推送开";
    public static final String V400_OTHER_SPECIAL_EVENT_PUSH_PERSONMSG_CLOSE = "个人消息推送关";
    public static final String V400_OTHER_SPECIAL_EVENT_PUSH_SYSTEMMSG_OPEN = "系统消息推送开";
    public static final String V400_OTHER_SPECIAL_EVENT_PUSH_SYSTEMMSG_CLOSE = "系统消息推送关";

    /**
     * 【OTHER】外部来源——登录注册页
     */
    // 一级维度
    public static final String V400_OTHER_LOGIN_REGISTER_KEY = "v400_other_login_register";
    // 二级维度
    public static final String V400_OTHER_LOGIN_REGISTER_CLOSE = "登录注册页-关闭";
    /**
     * Login-page labels extend one path segment at a time: the page 登录注册页, then the sub-page, then
     * the action. For example, LOGIN_COMMIT is the LOGIN value "登录注册页-登录页" plus the segment "-登录".
     */
    public static final String V400_OTHER_LOGIN_REGISTER_LOGIN = "登录注册页-登录页";
    public static final String V400_OTHER_LOGIN_REGISTER_FORGET_PWD = "登陆注册页-忘记密码";
    /**
     * The forget-password steps each add one more segment to FORGET_PWD's path: sending the
     * verification SMS, going to the next step, and finishing the new password, in that order of
     * the flow.
     */
    public static final String V400_OTHER_LOGIN_REGISTER_FORGET_PWD_VERIFY_SMS = "登陆注册页-忘记密码-发送验证短信";
    public static final String V400_OTHER_LOGIN_REGISTER_FORGET_PWD_NEXT = "登陆注册页-忘记密码-下一步";
    public static final String V400_OTHER_LOGIN_REGISTER_FORGET_PWD_COMPLETE = "登陆注册页-忘记密码-完成设置新密码";
    public static final String V400_OTHER_LOGIN_REGISTER_REGISTER = "登录注册页-注册页";
    public static final String V400_OTHER_LOGIN_REGISTER_LOGIN_COMMIT = "登录注册页-登录页-登录";
    /**
     * Third-party login sits on the same login-page path as LOGIN_COMMIT and ends in 第三方登录 instead
     * of 登录, so a plain login and a third-party login yield different labels.
     */
    public static final String V400_OTHER_LOGIN_REGISTER_LOGIN_THIRD_COMMIT = "登录注册页-登录页-第三方登录";
    public static final String V400_OTHER_LOGIN_REGISTER_REGISTER_COMMIT = "登录注册页-注册页-注册";
    // 一级维度
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_VIDEO_COMMENT_UP = "登录注册来源-视频评论点赞";
    /**
     * The source labels name the feature the user was in when login was required: a source prefix,
     * then the content area, then the action that needed an account.
     */
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_ARTICLE_PAGE_COMMENT = "登录注册来源-文章最终页评论";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_ARTICLE_PAGE_PICTURE_COMMENT = "登录注册来源-文章最终页-读图模式评论";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_BULLETIN_COMMENT_UP = "登录注册来源-快报评论点赞";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_ARTICLE_COMMENT_UP = "登录注册来源-文章评论点赞";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_ARTICLE_COMMENT_LIST_REPLY_USER = "登录注册来源-文章-评论列表回复某楼";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_RADIO_CHAT = "登录注册来源-电台聊天室";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_CLUB_TOPIC_PAGE_REPLY_TOPIC = "登录注册来源-论坛-帖子最终页回帖";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_CLUB_TOPIC_PAGE_REPLY_USER = "登录注册来源-论坛-帖子最终页回复某楼";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_SPEAKER_COMMENT_UP = "登录注册来源-说客评论点赞";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_CLUBLIST_POST = "登陆注册来源-论坛列表页-发帖";
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_USERCENTER = "登录注册来源-个人中心-立即登录";
    /**
     * The password-recovery source label sits with the other login sources, so arriving from
     * password recovery counts as one more login source.
     */
    public static final String V400_OTHER_LOGIN_REGISTER_FROM_GET_PWD = "登录注册来源-找回密码";

    /**
     * 【V400】个人中心——内容
     */
    // 一级维度
    public static final String V400_USERCENTER_KEY = "v400_userCenter";
    /**
     * Each of these keys extends V400_USERCENTER_KEY with an underscore suffix. For example,
     * "v400_userCenter" plus "_collected" gives the collected key, and the same pattern gives the
     * history and setting keys.
     */
    public static final String V400_USERCENTER_COLLECTED_KEY = "v400_userCenter_collected";
    public static final String V400_USERCENTER_HISTORY_KEY = "v400_userCenter_history";
    public static final String V400_USERCENTER_SETTING_KEY = "v400_userCenter_setting";
    // 二级维度
    public static final String V400_USERCENTER_LETTER = "个人中心-私信";
    /**
     * The message-list labels add a third segment to the messages path, one per message type, so
     * each list opened from the user center has its own label.
     */
    public static final String V400_USERCENTER_MESSAGE_NAME = "个人中心-消息";
    public static final String V400_USERCENTER_MESSAGELIST_BUSINESS = "个人中心-消息列表-蓝v消息";
    public static final String V400_USERCENTER_MESSAGELIST_PRIVATE = "个人中心-消息列表-私信消息";
    public static final String V400_USERCENTER_MESSAGELIST_SYSTEM = "个人中心-消息列表-汽车之家消息";
    public static final String V400_USERCENTER_SETTING = "个人中心-设置";
    public static final String V400_USERCENTER_DRAFT = "个人中心-草稿箱";
    public static final String V400_USERCENTER_CLUB = "个人中心-论坛回复";
    public static final String V400_USERCENTER_COMMENT = "个人中心-评论回复";
    public static final String V400_USERCENTER_COLLECTED = "个人中心-我的收藏";
    public static final String V400_USERCENTER_HISTORY = "个人中心-浏览历史";
    public static final String V400_USERCENTER_PIC = "个人中心-查看头像";
    /**
     * These user-center night-mode labels use a different string from SETTING_NIGHT_MODE_OPEN and
     * SETTING_NIGHT_MODE_CLOSE, so the same switch is labelled separately depending on whether it
     * is reached from the user center or from settings.
     */
    public static final String V400_USERCENTER_NIGHTMODE_OPEN = "个人中心-夜间模式开";
    public static final String V400_USERCENTER_NIGHTMODE_CLOSE = "个人中心-夜间模式关";
    public static final String V400_USERCENTER_SETTING_ACCENT_BIND = "个人中心-设置-账号绑定";
    public static final String V400_USERCENTER_INFO = "个人中心-个人资料";
    public static final String V400_USERCENTER_LETTER_HIS = "个人中心-私信-TA的资料";
    public static final String V400_USERCENTER_LETTER_INTERESTED = "个人中心-私信-感兴趣";
    public static final String V400_USERCENTER_USER_POSTS = "个人中心-我的主贴";
    public static final String V400_USERCENTER_USER_PRICE = "个人中心-我的车主价格";
    public static final String V400_USERCENTER_MYFRIEND_NAME = "个人中心-我的好友";
    public static final String V400_USERCENTER_MYFRIEND_FANLIST = "个人中心-我的好友-申请";
    public static final String V400_USERCENTER_MYFRIEND_SEARCH = "个人中心-我的好友-添加好友";
    public static final String V400_USERCENTER_SETTING_FEEDBACK = "个人中心-设置-意见反馈";
    public static final String V400_USERCENTER_SETTING_ABOUT_US = "个人中心-设置-关于";
    public static final String V400_USERCENTER_SETTING_CLEAR_CACHE = "个人中心-设置-清除缓存";
    public static final String V400_USERCENTER_SETTING_NIGHT_MODE_OPEN = "个人中心-设置-夜间模式-开";
    /**
     * Small-image mode has an open and a close label under the settings path; they follow the on
     * and off pairing used for night mode.
     */
    public static final String V400_USERCENTER_SETTING_PICTURE_OPEN = "个人中心-设置-小图模式-开";
    public static final String V400_USERCENTER_SETTING_PICTURE_CLOSE = "个人中心-设置-小图模式-关";
    public static final String V400_USERCENTER_SETTING_PUSH = "个人中心-设置-推送设置";
    /**
     * The push-setting pairs match the meaning of the earlier special-event push pairs but carry
     * the full 个人中心-设置-推送设置 path, so the two sets stay distinct strings.
     */
    public static final String V400_USERCENTER_SETTING_PUSH_PERSONMSG_OPEN = "个人中心-设置-推送设置个人消息-开";
    public static final String V400_USERCENTER_SETTING_PUSH_PERSONMSG_CLOSE = "个人中心-设置-推送设置个人消息-关";
    public static final String V400_USERCENTER_SETTING_PUSH_SYSTEMMSG_OPEN = "个人中心-设置-推送设置系统消息-开";
    public static final String V400_USERCENTER_SETTING_PUSH_SYSTEMMSG_CLOSE = "个人中心-设置-推送设置系统消息-关";
    public static final String V400_USERCENTER_SETTING_PUSH_TIME = "个人中心-设置-推送设置推送接收时间";
    /**
     * The update dialog and "upgrade now" labels pair with UPDATE_CHECK and UPDATE_NO further
     * down; all of them share the 个人中心-设置-检查更新 or 更新弹窗 wording under the settings path.
     */
    public static final String V400_USERCENTER_SETTING_UPDATE_WINDOW = "个人中心-设置-更新弹窗";
    public static final String V400_USERCENTER_SETTING_UPDATE_YES = "个人中心-设置-检查更新-立即升级";
    public static final String V400_USERCENTER_SETTING_FEEDBACK_COMMIT = "个人中心-设置-意见回复发送";
    // 三级维度
    public static final String V400_USERCENTER_LETTER_COMMIT = "个人中心-私信-回复发送";
    /**
     * Third-level labels add an action segment to a second-level path. For example, LETTER
     * "个人中心-私信" plus "-删除" gives LETTER_DELETE.
     */
    public static final String V400_USERCENTER_LETTER_DELETE = "个人中心-私信-删除";
    public static final String V400_USERCENTER_MYFRIEND_FRIENDLIST = "个人中心-我的好友-好友";
    public static final String V400_USERCENTER_MYFRIEND_ADD_FRIEND = "个人中心-我的好友-好友申请-接受";
    public static final String V400_USERCENTER_MYFRIEND_DELETE_FAN = "个人中心-我的好友-好友申请-删除";
    public static final String V400_USERCENTER_MYFRIEND_SEARCH_ADD_FRIEND = "个人中心-我的好友-添加好友-加好友";
    public static final String V400_USERCENTER_COMMENT_REPLY = "个人中心-评论回复-回复";
    public static final String V400_USERCENTER_COMMENT_REPLY_COMMIT = "个人中心-评论回复-回复发送";
    public static final String V400_USERCENTER_CLUB_REPLY = "个人中心-论坛回复-回复";
    public static final String V400_USERCENTER_CLUB_REPLY_COMMIT = "个人中心-论坛回复-回复发送";
    /**
     * Collection labels are "个人中心-收藏-收藏" followed by the content type (文章, 车系, 车型, 论坛, 帖子, 口碑, 说客,
     * 视频), so each collected type has its own value.
     */
    public static final String V400_USERCENTER_COLLECTED_COLLECT_ARTICLE = "个人中心-收藏-收藏文章";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SERIES = "个人中心-收藏-收藏车系";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SPEC = "个人中心-收藏-收藏车型";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_CLUB = "个人中心-收藏-收藏论坛";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_TOPIC = "个人中心-收藏-收藏帖子";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_KOUBEI_NAME = "个人中心-收藏-收藏口碑";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SHUOKE_NAME = "个人中心-收藏-收藏说客";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_VIDEO_NAME = "个人中心-收藏-收藏视频";
    /**
     * Both forum-collection deletes use the 收藏论坛 segment: the club one ends in 内容删除 and the topic
     * one ends in 帖子删除, which keeps them distinct.
     */
    public static final String V400_USERCENTER_COLLECTED_COLLECT_CLUB_DELETE = "个人中心-收藏-收藏论坛-内容删除";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_TOPIC_DELETE = "个人中心-收藏-收藏论坛-帖子删除";
    /**
     * History labels are "个人中心-历史浏览-浏览的" followed by the content type, which parallels the
     * collection labels above and adds used cars (二手车).
     */
    public static final String V400_USERCENTER_HISTORY_ARTICLE = "个人中心-历史浏览-浏览的文章";
    public static final String V400_USERCENTER_HISTORY_SERIES = "个人中心-历史浏览-浏览的车系";
    public static final String V400_USERCENTER_HISTORY_SPEC = "个人中心-历史浏览-浏览的车型";
    public static final String V400_USERCENTER_HISTORY_CLUB = "个人中心-历史浏览-浏览的论坛";
    public static final String V400_USERCENTER_HISTORY_KOUBEI_NAME = "个人中心-历史浏览-浏览的口碑";
    public static final String V400_USERCENTER_HISTORY_SHUOKE_NAME = "个人中心-历史浏览-浏览的说客";
    public static final String V400_USERCENTER_HISTORY_VIDEO_NAME = "个人中心-历史浏览-浏览的视频";
    public static final String V400_USERCENTER_HISTORY_USED_CAR = "个人中心-历史浏览-浏览的二手车";
    public static final String V400_USERCENTER_HISTORY_TOPIC = "个人中心-历史浏览-浏览的帖子";
    // 四级维度
    public static final String V400_USERCENTER_LETTER_INFO = "个人中心-私信-进私信最终页";
    /**
     * Fourth-level labels append "-内容点击" or "-内容删除" to a third-level label. For example,
     * COLLECT_ARTICLE "个人中心-收藏-收藏文章" plus "-内容点击" gives COLLECT_ARTICLE_SELECT.
     */
    public static final String V400_USERCENTER_COLLECTED_COLLECT_ARTICLE_SELECT = "个人中心-收藏-收藏文章-内容点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_ARTICLE_DELETE = "个人中心-收藏-收藏文章-内容删除";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SERIES_SELECT = "个人中心-收藏-收藏车系-内容点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SPEC_SELECT = "个人中心-收藏-收藏车型-内容点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_TOPIC_SELECT = "个人中心-收藏-收藏论坛-帖子点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_KOUBEI_DELETE_NAME = "个人中心-收藏-收藏口碑-内容删除";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SHUOKE_SELECT_NAME = "个人中心-收藏-收藏说客-内容点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_VIDEO_SELECT_NAME = "个人中心-收藏-收藏视频-内容点击";
    public static final String V400_USERCENTER_HISTORY_ARTICLE_SELECT = "个人中心-历史浏览-浏览的文章-内容点击";
    public static final String V400_USERCENTER_HISTORY_SERIES_SELECT = "个人中心-历史浏览-浏览的车系-内容点击";
    public static final String V400_USERCENTER_HISTORY_SPEC_SELECT = "个人中心-历史浏览-浏览的车型-内容点击";
    public static final String V400_USERCENTER_HISTORY_USED_CAR_SELECT = "个人中心-历史浏览-浏览的二手车-内容点击";
    public static final String V400_USERCENTER_HISTORY_TOPIC_SELECT = "个人中心-历史浏览-浏览的帖子-内容点击";
    public static final String V400_USERCENTER_HISTORY_SHUOKE_SELECT_NAME = "个人中心-历史浏览-浏览的说客-内容点击";
    public static final String V400_USERCENTER_HISTORY_VIDEO_SELECT_NAME = "个人中心-历史浏览-浏览的视频-内容点击";
    /**
     * Comment-reply and forum-reply lists each have three labels: pull-down refresh (下拉刷新),
     * pull-up load more (上拉加载) and entering the list.
     */
    public static final String V400_USERCENTER_COMMENT_REPLY_REFESH = "个人中心-评论回复-下拉刷新";
    public static final String V400_USERCENTER_COMMENT_REPLY_LOAD_MORE = "个人中心-评论回复-上拉加载";
    public static final String V400_USERCENTER_COMMENT_REPLY_SELECT = "个人中心-评论回复-进评论回复列表";
    public static final String V400_USERCENTER_CLUB_REPLY_REFESH = "个人中心-论坛回复-下拉刷新";
    public static final String V400_USERCENTER_CLUB_REPLY_LOAD_MORE = "个人中心-论坛回复-上拉加载";
    public static final String V400_USERCENTER_CLUB_REPLY_SELECT = "个人中心-论坛回复-进论坛回复列表";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_CLUB_SELECT = "个人中心-收藏-收藏论坛-内容点击";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_VIDEO_DELETE_NAME = "个人中心-收藏-收藏视频-内容删除";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SHUOKE_DELETE_NAME = "个人中心-收藏-收藏说客-内容删除";
    public static final String V400_USERCENTER_DRAFT_SELECT = "个人中心-草稿箱-点击内容";
    public static final String V400_USERCENTER_DRAFT_DELETE = "个人中心-草稿箱-删除";
    /**
     * Clearing history uses one label for the whole history, not one per content type as the
     * history click labels do.
     */
    public static final String V400_USERCENTER_HISTORY_CLEAR = "个人中心-历史浏览-清空";
    public static final String V400_USERCENTER_HISTORY_CLUB_SELECT = "个人中心-历史浏览-浏览的论坛-内容点击";

    /**
    * 【V400】文章——视频页
    */
    // 一级维度
    public static final String V400_ARTICLE_VIDEOPAGE_ID = "v400_article_videoPage";

    /**
     * 【V400】个人中心——内容个人信息
     */
    // 二级维度
    public static final String V400_USERCENTER_INFO_LOGOUT = "个人中心-个人资料-退出当前账号";

    /**
     * 【V490】 车库：来自个人中心
     */
    public static final String V490_GARAGE = "v490_garage";
    /**
     * The garage entry pairs an ASCII key "v490_garage" with a single Chinese label that names the
     * user center as the source.
     */
    public static final String V490_GARAGE_OWNER = "车库-个人中心来源";

    /**
     * 【V495】TA的主页
     */
    // 一级维度
    public static final String V495_HISCENTER_ROOT = "v495_hisCenter_root";
    // 二级维度
    public static final String V495_HISCENTER_ROOT_TAG_KOUBEI = "TA的主页-口碑";
    /**
     * Labels on the other user's home page all begin with "TA的主页-" and name either a tab (口碑, 帖子)
     * or an action (send a message, add a friend, remove a friend).
     */
    public static final String V495_HISCENTER_ROOT_TAG_CLUB = "TA的主页-帖子";
    public static final String V495_HISCENTER_ROOT_SENDMESSAGE = "TA的主页-发私信";
    public static final String V495_HISCENTER_ROOT_ADDMEMBER = "TA的主页-加好友";
    public static final String V495_HISCENTER_ROOT_CANCELMEMBER = "TA的主页-取消好友";

    // 一级维度
    public static final String V505_PRICE_KEY = "v505_price";

    // 一级维度
    public static final String V505_CLUB_TOPIC_KEY = "v505_club_topic";


    /**
     * 【V500】我的订单
     */
    // 一级维度
    public static final String V500_MYORDER_KEY = "v500_myorder";
    // 二级维度
    public static final String V500_MYORDER_FROM_OWNERUSERINFO = "我的订单-来源-个人中心";
    /**
     * The order labels share the 我的订单 prefix: one marks the user center as the source and the
     * other marks the car-mall section.
     */
    public static final String V500_MYORDER_CARMALL = "我的订单-车商城";

    // 一级维度
    public static final String V460_ARTICLE_BULLETINPAGE = "v460_article_bulletinPage";
    /**
     * Bulletin labels follow "文章-快报最终页-" for the final page and "文章-快报评论页-" for the comment page.
     * Each page also has its own ASCII key, so the same two actions (viewing or editing a profile)
     * are recorded per page.
     */
    public static final String V460_ARTICLE_BULLETINPAGE_GO_USERINFO = "文章-快报最终页-进用户个人主页";
    public static final String V460_ARTICLE_BULLETINPAGE_EDIT_USERINFO = "文章-快报最终页-进编辑个人主页";
    // 一级维度
    public static final String V460_ARTICLE_BULLETINCOMMENT = "v460_article_bulletinComment";
    public static final String V460_ARTICLE_BULLETINCOMMENT_GO_USERINFO = "文章-快报评论页-进用户个人主页";
    public static final String V460_ARTICLE_BULLETINCOMMENT_EDIT_USERINFO = "文章-快报评论页-进编辑个人主页";

    // 一级维度
    public static final String V475_OTHER_LOGIN_REGISTER_FROM_TOPICPAGE_PRAISE = "登录注册来源-帖子点赞";
    /**
     * These praise-source labels reuse the 登录注册来源- prefix of the V400 login sources, adding likes
     * on topics, replies, articles, speakers and videos to the same set of sources.
     */
    public static final String V475_OTHER_LOGIN_REGISTER_FROM_REPLY_TOPIC_PRAISE = "登录注册来源-回帖点赞";
    public static final String V475_OTHER_LOGIN_REGISTER_FROM_ARTICLE_PRAISE = "登录注册来源-文章点赞";
    public static final String V475_OTHER_LOGIN_REGISTER_FROM_LOBBYIST_PRAISE = "登录注册来源-说客点赞";
    public static final String V475_OTHER_LOGIN_REGISTER_FROM_VIDEO_PRAISE = "登录注册来源-视频点赞";
    // 二级维度
    public static final String V475_USERCENTER_SETTING_FAQ = "个人中心-设置-常见问题";

    /**
     * Profile-edit labels extend "个人中心-个人资料-" with the field being changed, and a "-完成修改" suffix
     * marks the completed change for address and gender.
     */
    public static final String V481_USERCENTER_UPDATEPIC = "个人中心-个人资料-修改头像";
    public static final String V481_USERCENTER_UPDATEADDRESS = "个人中心-个人资料-修改来自";
    public static final String V481_USERCENTER_UPDATEADDRESS_DONE = "个人中心-个人资料-修改来自-完成修改";
    public static final String V481_USERCENTER_UPDATESEX = "个人中心-个人资料-修改性别";
    public static final String V481_USERCENTER_UPDATESEX_DONE = "个人中心-个人资料-修改性别-完成修改";
    /**
     * The avatar flow branches by segment: take a photo or pick from the album, each with a
     * success label, plus cancel and done for the whole change.
     */
    public static final String V481_USERCENTER_UPDATEPIC_PHOTO = "个人中心-个人资料-修改头像-照相";
    public static final String V481_USERCENTER_UPDATEPIC_ALBUMSELECT = "个人中心-个人资料-修改头像-相册中选择";
    public static final String V481_USERCENTER_UPDATEPIC_CANCEL = "个人中心-个人资料-修改头像-取消";
    public static final String V481_USERCENTER_UPDATEPIC_DONE = "个人中心-个人资料-修改头像-完成修改";
    public static final String V481_USERCENTER_UPDATEPIC_PHOTODONE = "个人中心-个人资料-修改头像-拍照成功";
    public static final String V481_USERCENTER_UPDATEPIC_ALBUMSELECTDONE = "个人中心-个人资料-修改头像-相册中照片完成选择";
    /**
     * Image-edit labels add a "-图片编辑-" segment under the avatar path, with one label each for use,
     * retake, select and cancel.
     */
    public static final String V481_USERCENTER_UPDATEPIC_PICEDIT_MAKE = "个人中心-个人资料-修改头像-图片编辑-使用";
    public static final String V481_USERCENTER_UPDATEPIC_PICEDIT_REPHOTO = "个人中心-个人资料-修改头像-图片编辑-重拍";
    public static final String V481_USERCENTER_UPDATEPIC_PICEDIT_SELECT = "个人中心-个人资料-修改头像-图片编辑-选取";
    public static final String V481_USERCENTER_UPDATEPIC_PICEDIT_CANCEL = "个人中心-个人资料-修改头像-图片编辑-取消";


    /**
     * The koubei labels share the 个人中心-我的口碑 path: the plain value is the page itself, and the edit
     * and blank-state publish labels add one segment each.
     */
    public static final String V481_USERCENTER_USER_POSTKOUBEI = "个人中心-我的口碑-空白点发布";
    public static final String V481_USERCENTER_USER_EDIT = "个人中心-我的口碑-编辑";
    public static final String V481_USERCENTER_USER_KOUBEI = "个人中心-我的口碑";

    // 二级维度
    // 字号
    public static final String V481_USERCENTER_SETTING_SIGNOUT = "个人中心-设置-退出账号";
    /**
     * Font size has three values, 大, 中 and 小, all under 个人中心-设置-字号; the sign-out label above it
     * shares the settings path.
     */
    public static final String V481_USERCENTER_SETTING_SIZE_BIG = "个人中心-设置-字号-大";
    public static final String V481_USERCENTER_SETTING_SIZE_MIDDLE = "个人中心-设置-字号-中";
    public static final String V481_USERCENTER_SETTING_SIZE_SMALL = "个人中心-设置-字号-小";

    // 一级维度
    public static final String V480_KOUBEI_KEY = "v480_koubei";

    // 二级维度
    public static final String V430_GRADE = "个人中心-给评分";
    /**
     * The two account-binding states differ only in their last words, re-authorise (重新授权) or bind
     * now (立即绑定), after the 账号绑定 part of the path.
     */
    public static final String V400_USERCENTER_SETTING_BIND_STATE_AUTH = "个人中心-设置-账号绑定重新授权";
    public static final String V400_USERCENTER_SETTING_BIND_STATE_BIND = "个人中心-设置-账号绑定立即绑定";
    public static final String V400_USERCENTER_SETTING_UPDATE_CHECK = "个人中心-设置-检查更新";
    public static final String V400_USERCENTER_SETTING_UPDATE_NO = "个人中心-设置-检查更新-稍后再说";
    public static final String V400_USERCENTER_SETTING_NIGHT_MODE_CLOSE = "个人中心-设置-夜间模式-关";
    public static final String V400_USERCENTER_PIC_DOWNLOAD = "个人中心-查看头像-下载";
    public static final String V400_USERCENTER_USER_POSTS_SELECT = "个人中心-我的主贴-进帖子最终页";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SERIES_DELETE = "个人中心-收藏-收藏车系-内容删除";
    public static final String V400_USERCENTER_COLLECTED_COLLECT_SPEC_DELETE = "个人中心-收藏-收藏车型-内容删除";
    /**
     * The "other root" key groups the sources that lead to another user's page. Each label is
     * "个人中心-他的主页来源-" followed by the list the user came from.
     */
    public static final String V400_USERCENTER_OTHER_ROOT_KEY = "v400_userCenter_other_root";
    public static final String V400_USERCENTER_OTHER_ROOT_COMMENT_REPLY = "个人中心-他的主页来源-评论回复";
    public static final String V400_USERCENTER_OTHER_ROOT_CLUB_REPLY = "个人中心-他的主页来源-论坛回复";
    public static final String V400_USERCENTER_OTHER_ROOT_VIDEO_COMMENT = "个人中心-他的主页来源-视频评论列表";
    public static final String V400_USERCENTER_OTHER_ROOT_PICTURE_COMMENT = "个人中心-他的主页来源-读图评论列表";
    public static final String V400_USERCENTER_OTHER_ROOT_TOPIC_COMMENT = "个人中心-他的主页来源-帖子评论列表";
    public static final String V400_USERCENTER_OTHER_ROOT_SPEAKER_COMMENT = "个人中心-他的主页来源-说客评论列表";
    public static final String V400_USERCENTER_OTHER_ROOT_ARTICLE_COMMENT = "个人中心-他的主页来源-文章评论列表";
    public static final String V400_CLUB_TOPICPAGE_ID = "v400_club_topicPage";
    /**
     * This source label is paired with the topic-page key V400_CLUB_TOPICPAGE_ID, while the labels
     * that follow start with "口碑详情-来源-" and name the list that opened a koubei detail.
     */
    public static final String V495_CLUB_TOPICPAGE_SOURCE_HISCENTER = "帖子最终页来源-TA的主页";
    public static final String V495_KOUBEI_FROM_MY_FAVORITE = "口碑详情-来源-收藏口碑";
    public static final String V495_KOUBEI_FROM_MY_HISTORY = "口碑详情-来源-浏览历史";
    public static final String V495_KOUBEI_FROM_MY_KOUBEI = "口碑详情-来源-我的口碑";
    public static final String V495_KOUBEI_FROM_HIS_CENTER = "口碑详情-来源-TA的主页";
    /**
     * The car verification key is an ASCII identifier, and its single label names the "我" section
     * as the source.
     */
    public static final String V490_CAR_VERIFY_FROM = "v490_car_cerify_from";
    public static final String V490_CAR_VERIFY_FROM_OWNER = "车辆认证来源-我";
    /**
     * These four user-center labels are two segments deep, like the other second-level entries,
     * and each names one tool reached from the user center.
     */
    public static final String V400_USERCENTER_VIOLATE = "个人中心-违章查询";
    public static final String V400_USERCENTER_USEDCARS = "个人中心-二手车";
    public static final String V400_USERCENTER_REPAIR = "个人中心-维修保养";
    public static final String V400_USERCENTER_CONTRAST = "个人中心-车型对比";
    /**
     * Price-publishing sources share the "车主价格-发布来源-" prefix and differ only in the list they came
     * from.
     */
    public static final String V505_PRICE_FROM_SERIES_PRICELIST = "车主价格-发布来源-车系价格列表";
    public static final String V505_PRICE_FROM_OWNER_PRICELIST = "车主价格-发布来源-我的车主价格";
    /**
     * The topic-edit entry label follows the pattern "论坛-帖子编辑-入口来源-" plus the entry point.
     */
    public static final String V505_CLUB_TOPIC_EDIT_ENTRANCE_MAIN = "论坛-帖子编辑-入口来源-我的主帖";
}
