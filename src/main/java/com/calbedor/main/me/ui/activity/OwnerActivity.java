/*
 * Hosts a one-page "me" screen whose only fragment is a user page when logged in and a guest page
 * otherwise, and swaps that fragment when a login-state broadcast arrives. onCreate registers the
 * receiver, queues cache and database setup on a background thread, and builds the pager;
 * onDestroy unregisters the receiver. The static notify methods send the login broadcasts, and on
 * logout they first clear per-day preference keys. A login-expiry broadcast only sets a flag, and
 * the next onResume turns that flag into a logout. Callers show or hide a same-city chat entry
 * through onShowCityChat and onHideCityChat; once the user closes it, a saved preference keeps it
 * hidden.
 */
package com.calbedor.main.me.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHStatusBarLayout;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.SameCityHotChatInfo;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.main.me.ui.fragment.OwnerGuestFragment;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.util.AHBackgroundTaskHelper;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.bar.AppBarManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.stroage.InitDataHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @实现功能: 我的界面
 */
public class OwnerActivity extends BaseFragmentActivity {
    private final static String TAG = "OwnerActivity";
    public final static String TAB_TAG_ME = "me";
    /**
     * Action sent by notifyLoginStateChange and handled by mBroadcastReceiver. The login-state and
     * user-id extras below travel with it.
     */
    private final static String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    private final static String ACTION_PREPARE_OUT_LOGIN_STATE = "com.miravex.autohome.ACTION_PREPARE_OUT_LOGIN_STATE";
    /**
     * Boolean extra. A missing value reads as false, so every reader treats the broadcast as a
     * logout.
     */
    private static final String BUNDLE_LOGIN_STATE = "bundle_login_state";
    /**
     * Int extra. It is only put on logout broadcasts and on prepare-logout broadcasts.
     */
    private static final String BUNDLE_LOGIN_USERID = "userid";
    public static final String BUNDLE_TAB_ID = "bundle_tab_id";

    public static final String ACTION_REFRESH_CURRENT_LIST = "com.miravex.autohome.ACTION_REFRESH_CURRENT_LIST";


    private ViewPager mViewPager;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * These are the same list objects handed to the adapter in initView. changeLoginState clears
     * and refills them in place, then hands them over again before notifying.
     */
    private List<String> mTitles;
    private List<BaseFragment> mListFragments;
    /**
     * Only the field for the current state gets a new instance. The other keeps whatever instance
     * it last held.
     */
    private OwnerUserFragment mOwnerUserFragment;
    private OwnerGuestFragment mOwnerGuestFragment;
    private AHStatusBarLayout root;//修改状态栏颜色的布局
    /**
     * Preference key. The receiver writes the latest broadcast login state under it.
     */
    private static final String SP_ISLOGIN_KEY = "isLogin";
    /**
     * Set by the expiry broadcast and cleared either when onResume logs out or when a logged-in
     * broadcast arrives. The logout itself is deferred to the next onResume.
     */
    private boolean isLoginExpire = false;


    public static final String ACTION_UPDATE_MAIN_MSG_COUNTER = "com.cublic.autohome.update.maintab.msgcount.action";

    /**
     * 常用工具
     */
    public static final String COMMON_TOOL_DATA_UNLOGIN = "{\"result\":{\"data\":[{\"itemid\":3,\"icon\":\"https://app2.autoimg.cn/g27/M03/D7/A7/ChsEnV0cD1uAOAUUAAAVvrhkLSg924.png\",\"mtitle\":\"家家小秘\",\"jumpurl\":\"autohome://assistant/voiceassistant?from\\u003d9\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10002,\"needlogin\":0,\"jumptype\":1,\"type\":2},{\"itemid\":20,\"icon\":\"https://app2.autoimg.cn/g27/M0B/DB/C8/ChcCQF0cD3aAPZCgAAAQBFfDgek090.png\",\"mtitle\":\"快速卖车\",\"jumpurl\":\"https://m.che168.com/user/app/car/add/p2/?sourcename\\u003dmainapp\\u0026safe\\u003d1\\u0026isfree\\u003d1\\u0026pid\\u003d110000\\u0026cid\\u003d110100\\u0026leadssources\\u003d2\\u0026sourcetwo\\u003d4\\u0026sourcethree\\u003d87\\u0026pvareaid\\u003d105546\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10011,\"needlogin\":0,\"jumptype\":0,\"type\":12},{\"itemid\":15,\"icon\":\"https://app2.autoimg.cn/g28/M0A/D5/75/ChsEnl0cD4WAVpbMAAAQXUu1oYU462.png\",\"mtitle\":\"找车友\",\"jumpurl\":\"autohome://carfriend/circlesquare?viewtype\\u003d1\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10009,\"needlogin\":0,\"jumptype\":0,\"type\":10},{\"itemid\":7,\"icon\":\"https://app2.autoimg.cn/g1/M0B/CD/98/ChcCQ10dq6aARL5aAABGo8b5fhI363.png\",\"mtitle\":\"油耗记录\",\"jumpurl\":\"autohome://insidebrowserwk?url\\u003dhttps%3a%2f%2fyouhao.m.calbedor.com.cn%2fapp%3fpvs%3d12%23pvareaid%3d2072234\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10005,\"needlogin\":0,\"jumptype\":0,\"type\":6},{\"itemid\":41,\"icon\":\"https://app2.autoimg.cn/g2/M06/C5/AC/ChcCRF0cEIaAN2cbAAAHqGrkKQg486.png\",\"mtitle\":\"优惠券\",\"jumpurl\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fCarService_Coupons%2fMyCoupons\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10025,\"needlogin\":0,\"jumptype\":0,\"type\":25},{\"itemid\":9,\"icon\":\"https://app2.autoimg.cn/g28/M00/D9/36/ChcCR10cEJOATO2KAAARMq0xRcM160.png\",\"mtitle\":\"认证车主\",\"jumpurl\":\"autohome://garage/garageverify?sourceid\\u003d4\\u0026functype\\u003d16\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10007,\"needlogin\":0,\"jumptype\":0,\"type\":8},{\"itemid\":27,\"icon\":\"https://app2.autoimg.cn/g27/M0A/DB/CA/ChcCQF0cELWANXWKAAAOyDMkwPk886.png\",\"mtitle\":\"投诉平台\",\"jumpurl\":\"http://yczj.m.calbedor.com.cn/topic/carcomment-complaint-platform/#/index?refpage\\u003dcarcomment_index_qcdp\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10015,\"needlogin\":0,\"jumptype\":0,\"type\":16},{\"itemid\":21,\"icon\":\"https://app2.autoimg.cn/g2/M03/DC/FA/ChsEkF0dq7CAfENnAAAQ2hFffL4573.png\",\"mtitle\":\"借钱\",\"jumpurl\":\"https://mj.calbedor.com.cn/jxd?pvareaid\\u003d6827485\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10013,\"needlogin\":0,\"jumptype\":0,\"type\":13},{\"itemid\":11,\"icon\":\"https://app2.autoimg.cn/g1/M05/C7/D7/ChcCQ10cENWAGHfSAAAItROizQk895.png\",\"mtitle\":\"购车计算\",\"jumpurl\":\"autohome://car/calculate\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10004,\"needlogin\":0,\"jumptype\":0,\"type\":5},{\"itemid\":29,\"icon\":\"https://app2.autoimg.cn/g1/M0A/F0/31/ChsEj10cEOeAK2k0AAALWCW_vls101.png\",\"mtitle\":\"积分刮刮卡\",\"jumpurl\":\"https://i.m.calbedor.com.cn/smartitg\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10016,\"needlogin\":0,\"jumptype\":0,\"type\":17},{\"itemid\":42,\"icon\":\"https://app2.autoimg.cn/g29/M08/D9/24/ChcCSF0cEQqAW6vPAAAIITP13fQ639.png\",\"mtitle\":\"免费试用\",\"jumpurl\":\"https://zc.m.calbedor.com.cn/#pvareaid\\u003d2088328\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10026,\"needlogin\":0,\"jumptype\":0,\"type\":26},{\"itemid\":31,\"icon\":\"https://app2.autoimg.cn/g27/M00/D8/72/ChsEfF0cERyACqvKAAATdxCkNJE267.png\",\"mtitle\":\"兑换中心\",\"jumpurl\":\"https://i.m.calbedor.com.cn/jp/mall/index?pvareaid\\u003d3283126\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10017,\"needlogin\":1,\"jumptype\":0,\"type\":18},{\"itemid\":37,\"icon\":\"https://app2.autoimg.cn/g27/M08/DB/CF/ChcCQF0cESuAWujZAAAKOH5TC4c315.png\",\"mtitle\":\"测贷款额度\",\"jumpurl\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fSevenStepsBuyCar_Step4%2fLoanPage\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10018,\"needlogin\":0,\"jumptype\":0,\"type\":21},{\"itemid\":44,\"icon\":\"https://app2.autoimg.cn/g28/M0A/D5/7D/ChsEnl0cETqAOiB9AAAQecqCRMg315.png\",\"mtitle\":\"低价保险\",\"jumpurl\":\"http://m.jiajiabaoxian.com.cn/chexian?pvareaid\\u003d6830840\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10027,\"needlogin\":0,\"jumptype\":0,\"type\":27},{\"itemid\":47,\"icon\":\"https://app2.autoimg.cn/g28/M08/D5/7E/ChsEnl0cEUeAdOI9AAALeLZfdTU118.png\",\"mtitle\":\"免费估值\",\"jumpurl\":\"https://m.che168.com/pinggu/?pid\\u003d110000\\u0026cid\\u003d110100\\u0026sourcename\\u003dmainapp\\u0026leadssources\\u003d3\\u0026sourcetwo\\u003d4\\u0026sourcethree\\u003d311\\u0026pvareaid\\u003d108109\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10008,\"needlogin\":0,\"jumptype\":0,\"type\":28},{\"itemid\":49,\"icon\":\"https://app2.autoimg.cn/g28/M06/D7/B1/ChsEfV0cEVKAbd8VAAAMnC9Ndlo837.png\",\"mtitle\":\"家家商城\",\"jumpurl\":\"https://jia.m.calbedor.com.cn/index?refpage\\u003dqiche_wode_tool\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10028,\"needlogin\":0,\"jumptype\":0,\"type\":29}],\"orderlist\":[],\"activities\":[],\"benefits\":[]},\"returncode\":0,\"message\":\"\"}";

    /**
     * 热门活动
     */
    public static final String HOT_ACTIVITY_DEFAULT_DATA_UNLOGIN = "{\"result\":[{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fgame.calbedor.com.cn%2Fautocity%2Fmainapp%2Findex.html%3Fv6%26from%3Dahapp%26_ahrotate%3D0\\u0026navigationbarstyle\\u003d2\\u0026bg_color\\u003d00215E\\u0026bg_image\\u003dhttps://x.autoimg.cn/app/aucity/startup6.jpg\",\"icon\":\"https://app2.autoimg.cn/appdfs/g3/M00/A5/AC/autohomecar__ChsEkVxICgqAG3OGAAAdhvcaXQc206.gif\",\"title\":\"汽车城\",\"position\":\"1\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":1},{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"https://activity.app.calbedor.com.cn/static/sign-in/index.html?20190610\",\"icon\":\"https://app2.autoimg.cn/appdfs/g26/M03/E9/9B/autohomecar__ChsEe1vWoUWAaGqhAAAC22t8Ils888.png\",\"title\":\"福利中心\",\"position\":\"1\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":2},{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Factivity.app.calbedor.com.cn%2Fstatic%2FcarShowGril_v1%2Findex.html%3Fpvareaid%3D6832471%26vsersion%3D20190715\",\"pointtype\":\"2\",\"icon\":\"https://app2.autoimg.cn/g3/M09/A5/EC/ChsEm10QIqGAZ7cFAAAZxgN0B7M431.png\",\"needlogin\":\"0\",\"pointversion\":\"1561105873389\",\"download\":\"0\",\"stitle\":\"为小姐姐点赞\",\"appname\":\"\",\"pvid\":\"41\",\"mtitle\":\"天天有奖选车模\",\"position\":\"2\",\"pvareaid\":\"6832471\",\"activityid\":\"我就是车模\",\"categoryid\":\"1380\",\"subcategoryid\":\"15786\",\"siteid\":\"114\"},{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fqabot.m.calbedor.com.cn%2Fapp%2F100%2Fbp2%2Fdetail.html%3F%23pvareaid%3D6832883\",\"pointtype\":\"0\",\"icon\":\"https://app2.autoimg.cn/g2/M02/54/3D/ChsEml0u7lGAOIYpAAATZaw4Vt4795.png\",\"needlogin\":\"0\",\"pointversion\":\"1563356903622\",\"download\":\"0\",\"stitle\":\"大奖任君拿！\",\"appname\":\"\",\"pvid\":\"44\",\"mtitle\":\"听快讯得大奖\",\"position\":\"3\",\"pvareaid\":\"6832883\",\"activityid\":\"家家小秘-听快讯\",\"categoryid\":\"963\",\"subcategoryid\":\"13239\",\"siteid\":\"47\"},{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fm2.hellobike.com%2FAppHelloBikeHitchH5%2Flatest%2Findex.html%23%2Fpre-certification-activity%2F468600440498040833%2F00035\",\"pointtype\":\"2\",\"icon\":\"https://app2.autoimg.cn/g29/M01/1F/F2/ChcCSF0u-vmAeWiaAAAVWfckYUQ191.png\",\"needlogin\":\"0\",\"pointversion\":\"1561598770450\",\"download\":\"0\",\"stitle\":\"免费洗车\",\"appname\":\"\",\"pvid\":\"45\",\"mtitle\":\"上下班赚油费\",\"position\":\"4\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":3}],\"returncode\":0,\"message\":\"\"}";

    /**
     * VIP信息
     */
    public static final String VIP_DATA_UNLOGIN = "{\"result\":{\"topdefaulttitle\":\"\",\"bubble\":\"\",\"vipinfo\":{\"mileage\":\"\",\"lastmileage\":\"\",\"subtitle\":\"\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"pvid\":\"10262\"},\"firstbutton\":{\"topdefaulttitle\":\"再不登录,会员福利就被抢完了\",\"subtitle\":\"会员中心等你来\",\"title\":\"再不登录,会员福利就被抢完了\",\"iconurl\":\"\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"needlogin\":true,\"pvid\":\"10261\"},\"secondbutton\":{\"title\":\"\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/renzhengyouhui.png\",\"scheme\":\"https://rzc.m.calbedor.com.cn/garage/apply#pvareaid\\u003d6825499\",\"needlogin\":true,\"pvid\":\"10263\"},\"bottoms\":[{\"title\":\"我的会员\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/huiyuan_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"needlogin\":true,\"pvid\":\"10264\"},{\"title\":\"任务中心\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/task_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/MyTask?pvareaid\\u003d3283138\",\"needlogin\":true,\"pvid\":\"10265\"},{\"title\":\"兑换福利\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/fuli_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/mall/index?pvareaid\\u003d3283139\",\"needlogin\":true,\"pvid\":\"10266\"},{\"title\":\"幸运开奖\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/caijiang_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp_activity/activityList#pvareaid\\u003d6826429\",\"needlogin\":false,\"pvid\":\"10267\"}]},\"returncode\":0,\"message\":\"\"}";


    /**
     * Same-city chat entry views. Each icon is shown or hidden together with its matching anchor
     * view.
     */
    private View chat_container;
    private TextView tv_number;
    private AHPictureView chat_icon1;
    private AHPictureView chat_icon2;
    private AHPictureView chat_icon3;
    private View anchor1;
    private View anchor2;
    private View anchor3;
    /**
     * Mirrors the IS_USER_CLOSE_CIRCLE preference. Nothing in this class sets it back to false, so
     * a closed entry stays closed.
     */
    private boolean isUserCloseCircle = false;
    /**
     * True after onShowCityChat makes the entry visible; onHideCityChat resets it.
     */
    private boolean isChatContainerShow = false;


    public static final String PARAMS_UNREAD_DRAFT_COUNT = "unread_draft_count";
    // 语音助手action
    public static final String ASSISTANT_ACTION_AI_FLOAT_STATE_ACTION = "Assistant_Action_AI_Float_State_CALLBACK";

    /**
     * Registered without a handler, so it runs on the main thread after onCreate has returned. By
     * then root and the adapter that changeLoginState touches already exist.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Pages are rebuilt first, and only then is the login flag saved to preferences.
                if (ACTION_LOGIN_STATE_CHANGE.equals(action)) {
                    changeLoginState(intent);
                    if (intent != null) {
                        // Saves false when the extra is absent, matching how changeLoginState
                        // reads it.
                        SpHelper.commitBoolean(SP_ISLOGIN_KEY, intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false));
                    }
                    // 退出登录，销毁悬浮窗
                    if (!UserHelper.isLogin()) {
                        // Checks the global login state from UserHelper rather than the intent
                        // extra. The floating chat is cleared only when the helper already reports
                        // a logout.
                        destroyFloatingBallIfFromDefaultCircle();
                    }
                } else if (ASSISTANT_ACTION_AI_FLOAT_STATE_ACTION.equals(action)) {
                    // Only a true "successed" extra counts. Each success stores today's day of
                    // year (1–366) and raises the saved counter by one, for example from 2 to 3.
                    if (intent != null && intent.getBooleanExtra("successed", false)) {
                        SpHelper.commitInt("voice_assistant_last_open_day_key",
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                        SpHelper.commitInt("voice_assistant_count",
                                SpHelper.getInt("voice_assistant_count") + 1);
                    }
                } else if ("com.miravex.autohome.LOGIN_EXPIRE_ACTION".equals(action)) {
                    // 登录过期
                    isLoginExpire = true;
                }
            }
        }
    };

    /**
     * Returns a one-element list naming the plugin package to load with this activity.
     */
    protected List<String> onAddPlugins() {
        List<String> plugins = new ArrayList<>();
        // 语音助手调用
        plugins.add("com.calbedor.plugin.assistant");
        return plugins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_main);
        // Only these three actions reach the receiver. ACTION_PREPARE_OUT_LOGIN_STATE is not among
        // them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN_STATE_CHANGE);//登录状态变化
        filter.addAction("com.miravex.autohome.LOGIN_EXPIRE_ACTION");//登录过期
        filter.addAction(ASSISTANT_ACTION_AI_FLOAT_STATE_ACTION);//语音是否真正打开回调
        // The login state and expiry come only from the app itself; from API 33 other apps can't send them here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED keeps the receiver local. Older releases use the two-argument
            // form.
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
        // The lists must exist before initView, which fills them and gives them to the adapter.
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<BaseFragment>();
        // init only queues background work and returns, so initView runs without waiting for it.
        init();
        initView();
    }


    /**
     * Runs initDataOnBackgroundTask on an IO thread through the task helper.
     */
    private void init() {
        AHBackgroundTaskHelper.build(this)
                .setTaskOnIoThread(new AHBackgroundTaskHelper.AHBaseBackgroundTask() {
                    @Override
                    public void doTask() {
                        initDataOnBackgroundTask();
                    }
                });
    }

    /**
     * Applies the status-bar tint mode, turns network logging on or off to match the debug
     * setting, initialises the cache and triggers the database migration.
     */
    private void initDataOnBackgroundTask() {
        AppBarManager.getInstance().applySystemStatusBarTintMode(this);
        AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
        AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());
        InitDataHelper.getInstance().initCache();
        // Triggered every time the activity is created.
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
    }


    @Override
    public void onResume() {
        // Consumes a pending expiry. The flag is cleared first, so the logout runs once per
        // expiry.
        if (isLoginExpire) {
            isLoginExpire = false;
            // 登录过期，退出登录
            UserManager.getInstance().logout(this);
        }
        // Page-view start. It is paired with postPVEnd in onPause, which uses the same event id
        // and page name.
        PvAnalyticsUtil.createMyCarBtnShow("14");
        UmsAgent.postPVBegin(this, "owner_homepage_pv", "owner_homepage",
                null, createPvParams().getHashMap());
        // The base onResume runs after the logout check and the analytics calls.
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.postPVEnd(this, "owner_homepage_pv", "owner_homepage");
    }

    /**
     * The userid value is the real id when logged in and "0" otherwise. For example, a logged-out
     * user gets "0".
     */
    private OwnerUmsParam createPvParams() {
        OwnerUmsParam ownerUmsParam = new OwnerUmsParam();
        ownerUmsParam.put("userid", String.valueOf(UserHelper.isLogin()?UserHelper.getUser().getUserId():0), 1);
        return ownerUmsParam;
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets super.onDestroy still run.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Bar-manager cleanup runs after the base onDestroy.
        AppBarManager.getInstance().onDestroy();
    }

    /**
     * Finds the views, picks the single fragment from the current login state, attaches the
     * adapter, and wires up the chat entry with its close button.
     */
    private void initView() {
        root = findViewById(R.id.root);
        mViewPager = (ViewPager) findViewById(R.id.owner_main_pager);
        // A single title, so the pager always has exactly one page.
        mTitles.add("我");
        if (UserHelper.isLogin()) {
            // Both branches use the same status-bar color. Only the fragment type differs.
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
            mOwnerUserFragment = new OwnerUserFragment();
            mOwnerUserFragment.setIsExistViewPage(true);
            mListFragments.add(mOwnerUserFragment);
        } else {
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
            mOwnerGuestFragment = new OwnerGuestFragment();
            mOwnerGuestFragment.setIsExistViewPage(true);
            mListFragments.add(mOwnerGuestFragment);
        }
        // The adapter keeps references to mTitles and mListFragments, which changeLoginState later
        // mutates.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        chat_container = findViewById(R.id.chat_container);
        // The chat entry stays hidden until onShowCityChat is called.
        chat_container.setVisibility(View.GONE);
        // Restores the user's earlier choice to close the entry, so onShowCityChat skips it.
        boolean isUserCloseCircleTmp = SpHelper.getBoolean("IS_USER_CLOSE_CIRCLE",false);
        if (isUserCloseCircleTmp){
            isUserCloseCircle = true;
        }
        tv_number = findViewById(R.id.tv_number);
        // The member count uses the condensed bold font.
        tv_number.setTypeface(FontsUtil.getCondensedBoldFont());
        chat_icon1 = findViewById(R.id.chat_icon1);
        anchor1 = findViewById(R.id.anchor1);
        chat_icon2 = findViewById(R.id.chat_icon2);
        anchor2 = findViewById(R.id.anchor2);
        chat_icon3 = findViewById(R.id.chat_icon3);
        anchor3 = findViewById(R.id.anchor3);
        Button icon_my_circle_close = findViewById(R.id.icon_my_circle_close);
        // Closing saves the choice first, so later instances read it in initView, and then hides
        // the entry now.
        icon_my_circle_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpHelper.commitBoolean("IS_USER_CLOSE_CIRCLE",true);
                isUserCloseCircle = true;
                chat_container.setVisibility(View.GONE);
            }
        });
    }

    public void startTimer() {
    }

    /**
     * Hides the entry and clears its listener, so the hidden view no longer holds the last chat
     * info.
     */
    public void onHideCityChat() {
        if (chat_container != null) {
            chat_container.setVisibility(View.GONE);
            isChatContainerShow = false;
            chat_container.setOnClickListener(null);
        }
    }

    /**
     * Shows the entry for the given chat unless it is null or the user has closed the entry. The
     * icon slots are filled from the chat's icon list.
     */
    public void onShowCityChat(final SameCityHotChatInfo chatInfo) {
        if (chat_container != null && chatInfo != null) {
            // When the user has closed the entry, nothing is changed and the views stay as they
            // were.
            if (isUserCloseCircle){
                // 用户已关闭同城群聊入口
            }else {
                chat_container.setVisibility(View.VISIBLE);
                isChatContainerShow = true;
                // A show page-view is sent on every call that displays the entry.
                PvAnalyticsUtil.createOwnerCfCircleSameCityShowPv(String.valueOf(chatInfo.getId()));
                chat_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PvAnalyticsUtil.createOwnerCfCircleSameCityClickPv(String.valueOf(chatInfo.getId()));
                        Intent intent = new Intent();
                        // The target is the current city id plus the chat type. For example, city
                        // id 5 and type 2 give "...group?targetId=5&targetType=2".
                        intent.setData(Uri.parse("autohome://carfriend/flashchatconversation/" +
                                "group?targetId=" + LocationHelper.getInstance().getCurrentCityId() + "&targetType=" + chatInfo.getType()));
                        IntentHelper.startActivity(OwnerActivity.this, intent);
                    }
                });
                // Shows the member count as a plain number.
                tv_number.setText(String.valueOf(chatInfo.getMembercount()));
                // A null or empty icon list falls through to the placeholder branch below.
                if (chatInfo.getIcon() != null && chatInfo.getIcon().size() > 0) {
                    List<String> imgs = chatInfo.getIcon();
                    // The list size picks how many slots to show: one, two, or three for every
                    // larger size.
                    switch (imgs.size()) {
                        case 1:
                            chat_icon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            // A null or empty URL becomes "", because TextUtils.isEmpty is true
                            // for both.
                            chat_icon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon1);
                            chat_icon2.setVisibility(View.GONE);
                            anchor2.setVisibility(View.GONE);
                            chat_icon3.setVisibility(View.GONE);
                            anchor3.setVisibility(View.GONE);
                            break;
                        case 2:
                            chat_icon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            chat_icon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon1);
                            chat_icon2.setVisibility(View.VISIBLE);
                            anchor2.setVisibility(View.VISIBLE);
                            chat_icon2.setPictureUrl(TextUtils.isEmpty(imgs.get(1)) ? "" : imgs.get(1));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon2);
                            chat_icon3.setVisibility(View.GONE);
                            anchor3.setVisibility(View.GONE);
                            break;
                        // Covers three or more icons. Entries after index 2 are ignored, so a list
                        // of 5 shows only the first 3.
                        default:
                            chat_icon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            chat_icon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon1);
                            chat_icon2.setVisibility(View.VISIBLE);
                            anchor2.setVisibility(View.VISIBLE);
                            chat_icon2.setPictureUrl(TextUtils.isEmpty(imgs.get(1)) ? "" : imgs.get(1));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon2);
                            chat_icon3.setVisibility(View.VISIBLE);
                            anchor3.setVisibility(View.VISIBLE);
                            chat_icon3.setPictureUrl(TextUtils.isEmpty(imgs.get(2)) ? "" : imgs.get(2));
                            ViewUtils.setCircleView(OwnerActivity.this, chat_icon3);
                            break;
                    }
                } else {
                    // With no icons, only the first slot is shown, using the default avatar
                    // placeholder.
                    chat_icon1.setVisibility(View.VISIBLE);
                    anchor1.setVisibility(View.VISIBLE);
                    chat_icon1.setDisplayOptions(ViewUtils.getPlaceHolderOptions(OwnerActivity.this, R.drawable.user_avatar_default));
                    chat_icon2.setVisibility(View.GONE);
                    anchor2.setVisibility(View.GONE);
                    chat_icon3.setVisibility(View.GONE);
                    anchor3.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onSkinChangedFragmentActivity() {
    }


    /**
     * 销毁悬浮窗
     */
    private static void destroyFloatingBallIfFromDefaultCircle() {
        // Queries the carfriend plugin's content provider at its clearfloatchat path. The returned
        // data is ignored.
        Uri uri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/clearfloatchat");
        PluginDataHelper.getData(uri);
    }

    /**
     * Rebuilds the single page for the login state in the intent, where a missing extra means
     * logged out, and then refreshes the adapter.
     */
    private void changeLoginState(Intent intent) {
        if (intent != null && intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false)) {
            // Clears any pending expiry so that onResume does not log out the session that just
            // started.
            isLoginExpire = false;
            // Clears and refills the same lists the adapter holds, leaving exactly one title and
            // one fragment.
            mTitles.clear();
            mListFragments.clear();
            mTitles.add("我");
            mOwnerUserFragment = new OwnerUserFragment();
            mOwnerUserFragment.setIsExistViewPage(true);
            mListFragments.add(mOwnerUserFragment);
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
        } else {
            mTitles.clear();
            mListFragments.clear();
            mTitles.add("我");
            mOwnerGuestFragment = new OwnerGuestFragment();
            mOwnerGuestFragment.setIsExistViewPage(true);
            mListFragments.add(mOwnerGuestFragment);
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
            // On logout, the carfriend plugin's message cache is also cleared through its content
            // provider.
            Uri uri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/clearmessagecache");
            PluginDataHelper.getData(uri);
            LogUtil.e("DEV", "--------------清除融云的消息缓存--------- ");
        }

        // Hands the lists back to the adapter and calls notifyDataSetChanged so the pager shows
        // the new fragment.
        mFragmentPagerAdapter.setTitles(mTitles);
        mFragmentPagerAdapter.setListFragments(mListFragments);
        mFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so one value is shared by all instances. It starts at -1.
     */
    public static int jumpTo = -1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to a new AHShare instance.
        AHShare ahShare = new AHShare(this);
        ahShare.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 通知登录变化
     *
     * @param isLogin 是否登录
     */
    public static void notifyLoginStateChange(boolean isLogin, int userId) {
        // 退出登录，记录退出登录时间
        if (!isLogin) {
            // Stores the logout time in milliseconds.
            SpHelper.commitLong("user_logout_time", System.currentTimeMillis());
        }

        // 退出登录后，移除相关缓存
        if (!isLogin) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so the day string uses months 0 to 11.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            StringBuffer stringBuffer1 = new StringBuffer();
            String mCurrentDay = stringBuffer1.append(String.valueOf(year)).append("-").append(String.valueOf(month))
                    .append("-").append(String.valueOf(day)).toString();
            // Take a day string D and user id 42. The removed keys are D+"00", D+"01", D+"420" and
            // D+"421". With user id 0, the third and fourth keys equal the first two.
            String mKey1 = mCurrentDay + "00";
            String mKey2 = mCurrentDay + "01";
            String mKey3 = mCurrentDay + userId + "0";
            String mKey4 = mCurrentDay + userId + "1";
            SpHelper.remove(mKey3);
            SpHelper.remove(mKey4);
            SpHelper.remove(mKey1);
            SpHelper.remove(mKey2);
        }
        // Sent after the cache cleanup, so receivers see a logout only after the day keys are
        // gone.
        Intent intent = new Intent(ACTION_LOGIN_STATE_CHANGE);
        intent.putExtra(BUNDLE_LOGIN_STATE, isLogin);
        if (!isLogin) {
            // The user id is attached only on logout.
            intent.putExtra(BUNDLE_LOGIN_USERID, userId);
        }
        // Uses the plugin context, so this works from static code with no activity at hand.
        IntentHelper.sendBroadcast(PluginContext.getInstance().getContext(), intent);
    }

    public static void notifyLoginStateChange(boolean isLogin) {
        // Passes user id 0, which makes the removed user keys the same as the shared day keys.
        notifyLoginStateChange(isLogin, 0);
    }

    /**
     * 通知要退出登录
     *
     * @param userId 用户id
     */
    public static void notifyPrepareLoginOutStateChange(int userId) {
        // Sends the prepare-logout broadcast with the user id. This activity's own filter does not
        // include this action.
        Intent intent = new Intent(ACTION_PREPARE_OUT_LOGIN_STATE);
        intent.putExtra(BUNDLE_LOGIN_USERID, userId);
        IntentHelper.sendBroadcast(PluginContext.getInstance().getContext(), intent);
    }

}
