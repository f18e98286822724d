/*
 * Hosts one of several personal-center screens in a single activity: the int extra pageTo, which
 * handleSchemeJump may first set from a deep-link URI, decides which fragments fill the ViewPager
 * and its tab bar. Most pageTo values add one page. A few add none, and the blacklist value
 * redirects to another screen. The favourites value (11) builds up to nine plugin-supplied
 * collection tabs plus a web tab, and drives a shared edit, select-all and delete toolbar over
 * them. Native pages that implement ICollectEditable are driven by direct calls. Plugin pages are
 * driven by broadcasts: the action names the plugin, the "type" extra names the command, and the
 * plugin's replies come back through PluginCommunicationBroadcastReceiver, which acts only on
 * messages from the tab at currentPosition. The communication receiver lives from onCreate to
 * onDestroy, while the delete and login receivers are registered on every resume and dropped on
 * every pause.
 */
package com.calbedor.main.me.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.fragment.OwnerBlackListFragment;
import com.calbedor.main.me.ui.fragment.OwnerDraftFragment;
import com.calbedor.main.me.ui.fragment.OwnerForumFragment;
import com.calbedor.main.me.ui.fragment.OwnerFriendsFragment;
import com.calbedor.main.me.ui.fragment.OwnerMessageFragment;
import com.calbedor.main.me.ui.fragment.OwnerOtherInfoFragment;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.ui.fragment.OwnerPriceFragment;
import com.calbedor.main.me.ui.fragment.OwnerSecurityValidateFragment;
import com.calbedor.main.me.ui.fragment.OwnerSetUpFragment;
import com.calbedor.main.me.ui.fragment.OwnerUserInfoFragment;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车主团个人中心fragmentActivity
 */
public class OwnerSubActivity extends BaseFragmentActivity {
    private static final String TAG = OwnerSubActivity.class.getSimpleName();
    /**
     * Action handled by DeleteBroadcastReceiver, which is registered in onResume; it refreshes the
     * select-all label and the delete counter of a native ICollectEditable page.
     */
    public static final String DELETE_BROADCAST_ACTION = "com.calbedor.main.me.collectdelete";
    /**
     * Login-state action watched while the activity is resumed; a false BUNDLE_LOGIN_STATE extra
     * finishes every screen except pageTo 12.
     */
    private static final String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    private static final String BUNDLE_LOGIN_STATE = "bundle_login_state";
    /**
     * Per-plugin broadcast actions. Each command sent to a plugin tab is an Intent with one of
     * these actions and a "type" extra such as collectCancel, collectDelete, selectAll,
     * unSelectAll, changeEditState, getTotalCount or pullRefreshEnabled. The methods below repeat
     * the same action strings as literals.
     */
    private static final String ACTION_PLUGIN_ARTICLE_NEWS = "com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS";
    private static final String ACTION_PLUGIN_ARTICLE_VIDEO = "com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO";
    private static final String ACTION_PLUGIN_ARTICLE_YOUCHUANG = "com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG";
    private static final String ACTION_PLUGIN_CAR_SERIES = "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES";
    private static final String ACTION_PLUGIN_CAR_SPEC = "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC";
    /**
     * Action on which plugins talk back to this activity; onCreate registers
     * communicationBroadcastReceiver for it.
     */
    private static final String ACTION_PLUGIN_COMMUNICATION = "com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION";
    private static final String ACTION_PLUGIN_COMMUNICATION_CLUB = "com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB";
    private static final String ACTION_PLUGIN_COMMUNICATION_KOUBEI = "com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI";
    private static final String ACTION_PLUGIN_COMMUNICATION_TOPIC = "com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC";
    private static final String ACTION_PLUGIN_COMMUNICATION_TOUR = "com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR";
    private static final String EDIT_BUTTON_STATE = "editButtonState";
    private static final String PERFORMANCE_EDIT_STATE = "performanceEditState";
    private static final String SELECT_ALL_STATE = "selectAllState";
    private static final String SET_DELETE_BTN_TEXT = "setDeleteBtnText";
    private static final String SHOW_SNACKBAR = "showSnackbar";
    //跳转page指定
    public static final String ARG_PAGETO = "pageTo";
    /**
     * Values for the ARG_PAGETO extra, each matched by a case of the switch in initView. Some
     * checks elsewhere use the bare numbers: 11 is collect, 12 is posts, 18 is history.
     */
    public static final int ARG_PAGETO_FORUM = 5;
    public static final int ARG_PAGETO_MESSAGE = 6;
    public static final int ARG_PAGETO_FRIENDS = 8;
    public static final int ARG_PAGETO_POSTS = 12;
    public static final int ARG_PAGETO_COLLECT = 11;
    public static final int ARG_PAGETO_APP = 17;
    public static final int ARG_PAGETO_DRAFT = 19;
    public static final int ARG_PAGETO_HISTORY = 18;
    public static final int ARG_PAGETO_BUYCAR = 23;
    public static final int ARG_PAGETO_PRICE = 27;
    public static final int ARG_PAGETO_BLACKLIST = 30;//黑名单跳转
    public static final int ARG_PAGETO_SECURITY_VALIDATE = 31;//安全验证跳转
    public static final int ARG_PAGETO_SETTING = 1;//设置 (link setting/setting)
    public static final int ARG_PAGETO_USERINFO = 4;//个人资料 (OwnerUserInfoFragment, extra "userInfo")

    /**
     * scheme 跳转  user/collect  =11  user/drafts  =19
     */
    public static final String KEY_HOST_COLLECT = "collect";
    /**
     * handleSchemeJump maps a URI with host "user" and first path segment "drafts" to
     * ARG_PAGETO_DRAFT, and segment "collect" to ARG_PAGETO_COLLECT.
     */
    public static final String KEY_HOST_DRAFT = "drafts";
    public static final String KEY_HOST_USER = "user";
    /**
     * Plugin package names; onAddPlugins returns the same six strings.
     */
    private static final String PLUGIN_TOUR_URL = "com.calbedor.plugin.tour";
    private static final String PLUGIN_KOUBEI_URL = "com.calbedor.plugin.koubei";
    private static final String PLUGIN_CAR_URL = "com.calbedor.main.car";
    private static final String PLUGIN_ARTICLE_URL = "com.calbedor.main.article";
    private static final String PLUGIN_CLUB_URL = "com.calbedor.main.club";
    private static final String PLUGIN_UCHUANG_URL = "com.calbedor.plugin.uchuang";
    /**
     * Fragment URIs passed to createFragment for each collection tab. Series and spec share one
     * URI; the two pages differ only by the "fromFlag" argument set after creation (CarSeries
     * versus CarSpec).
     */
    private static final String SCHEME_TOUR_URL = "autohomefragment://travel/tourcollectionfragment";
    private static final String SCHEME_KOUBEI_URL = "autohomefragment://reputation/kownercollectfragment";
    private static final String SCHEME_ARTICLE_URL = "autohomefragment://article/collectarticle";
    private static final String SCHEME_VIDEO_URL = "autohomefragment://article/collectvideo";
    private static final String SCHEME_CLUB_URL = "autohomefragment://club/ownercollectclubfragment";
    private static final String SCHEME_TOPIC_URL = "autohomefragment://club/ownercollecttopicfragment";
    private static final String SCHEME_UCHUANG_URL = "autohomefragment://articleplatform/collectuchuang";
    private static final String SCHEME_SERIES_URL = "autohomefragment://car/favourite";
    private static final String SCHEME_SPEC_URL = "autohomefragment://car/favourite";
    //安全验证 手机号
    public static final String ARG_SECURITY_VALIDATE_PHONENUM = "phoneNum";

    //收藏页各tab位置
    private static final int SERIES_POSITION = 0;
    /**
     * Tab indexes of the collection page, used as currentPosition and in every per-plugin branch.
     * They line up with the tabs only while every createFragment result before a given tab was
     * added to mListFragments, because a skipped fragment shifts all later tabs down by one.
     */
    private static final int SPEC_POSITION = 1;
    private static final int KOUBEI_POSITION = 2;
    private static final int NEWS_POSITION = 3;
    private static final int YOUCHUANG_POSITION = 4;
    private static final int VIDEO_POSITION = 5;
    private static final int CLUB_POSITION = 6;
    private static final int TOPIC_POSITION = 7;
    private static final int TOUR_POSITION = 8;

    public static final String ARG_OTHERINFO_FROM = "from";

    /**
     * title
     */
    private TextView bottomReturn;
    private TextView navigation_title;
    /**
     * Title-right button. Its text ("编辑", "全选" or "取消全选") is the state that its click listener
     * reads to choose between entering edit mode, selecting all and unselecting all.
     */
    private TextView ownersub_main_nav_right;
    private TextView ownersub_main_nav_seg;
    private AHViewPagerTabBar tabs;
    private FrameLayout tabs_frame;
    private AHViewPager mViewPager;
    /**
     * Created together with the activity and registered in onCreate, so plugin messages reach it
     * for the whole lifetime, including while paused.
     */
    private PluginCommunicationBroadcastReceiver communicationBroadcastReceiver = new PluginCommunicationBroadcastReceiver();
    /**
     * The plugin fragment of the current collection tab; setEditeBtnState only checks it for null
     * before asking the plugin for its total count.
     */
    private Fragment currentPluginEditingFragment = null;//插件当前编辑的fragment
    /**
     * Index of the selected collection tab. Every plugin broadcast is addressed by it, and
     * incoming plugin messages are ignored unless they come from this tab.
     */
    private int currentPosition = 0;
    /**
     * Login-state receiver, replaced by a new instance on every onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver mBroadcastReceiver = null;
    private ImageView nav_leftarrow;
    private ImageView nav_rightarrow;
    private RelativeLayout ownersub_main_nav;
    /**
     * Read once in onCreate, after handleSchemeJump may have written the extra; it selects the
     * switch branch in initView and gates behaviour in onKeyDown and the receivers.
     */
    private int pageTo;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Parallel lists handed to BaseFragmentPagerAdapter: the title at index i labels the fragment
     * at index i in the tab bar.
     */
    private List<String> mTitles;
    private List<BaseFragment> mListFragments;
    private View vFooter;
    private LinearLayout delete_textview_layout;
    private TextView ownersub_main_bottom_delete;
    private RelativeLayout ownersub_main_bottom;
    /**
     * True while the collection page is in edit (multi-select) mode; performanceEditState sets it
     * and resetUnEditStyle clears it.
     */
    boolean isEdit = false;
    private Fragment ownerCollectKouBeiFragment;
    private Fragment ownerCollectArticleFragment;
    private BroadcastReceiver mDeleteBroadcastReceiver;
    private Fragment ownerCollectVideoFragment;
    private Fragment mOwnerCollectVUserInfoFragment;
    private Fragment ownerCollectClubFragment;
    private Fragment ownerCollectTopicFragment;
    private Fragment ownerCollectSeriesFragment; //车系
    private Fragment ownerCollectSpecFragment;  // 车型
    private Fragment ownerCollectTourFragment;//旅行家
    /**
     * Positions captured in a post() callback once the tab bar has been laid out, since getY and
     * getHeight report 0 before layout.
     */
    float tabsY = 0;
    int tabsHeight = 0;
    float viewPagerY = 0;
    /**
     * Set only for native ICollectEditable tabs; setCollectEditListener nulls it for every plugin
     * tab position so that plugin tabs are handled through broadcasts instead.
     */
    private ICollectEditable currentEditingFragment = null;
    /**
     * Native page that reports whether it is refreshing; while isRefreshState() is true, clicks on
     * the title-right button are ignored.
     */
    private ICollectRefreshState currentFragmentRefresh = null;
    /**
     * Selection count seen on the previous delete broadcast. A smaller new count means an item was
     * deselected, which turns "取消全选" back to "全选".
     */
    private int lastDeleteCount = 0;
    /**
     * Hint bar shown on the series and spec tabs until its close button stores "tipHasBeenClicked"
     * in SpHelper.
     */
    private View tip_root;
    private View close_tip;


    /**
     * The layout, the scheme rewrite and the page list are all built before the base class's
     * onCreate runs, so activityAnimationStyle and the adapter are already set by the time it
     * executes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ownersub_main);
        // handleSchemeJump writes the ARG_PAGETO extra into this same Intent, so it has to run
        // before pageTo is read below.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump();
        }
        // With no extra, pageTo is 0, which hits the default branch in initView and leaves the
        // pager without pages.
        pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);
        mTitles = new ArrayList<>();
        mListFragments = new ArrayList<>();
        initView();
        // Uses the same action string as ACTION_PLUGIN_COMMUNICATION with the default category.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(communicationBroadcastReceiver, filter);
        super.onCreate(savedInstanceState);

        // On tablets and foldables the window background is set to white 100 ms after creation;
        // the same is repeated on page selection and on configuration changes.
        if ((AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }, 100);

        }

    }

    /**
     * A fresh DeleteBroadcastReceiver and login receiver are created and registered on every
     * resume; onPause unregisters both, so they are only active while the activity is in the
     * foreground.
     */
    public void onResume(){
        super.onResume();

        mDeleteBroadcastReceiver = new DeleteBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DELETE_BROADCAST_ACTION);
        registerReceiver(mDeleteBroadcastReceiver, filter);

        //监听登录状态的改变
        IntentFilter intentFilter = new IntentFilter(ACTION_LOGIN_STATE_CHANGE);
        // On a logout broadcast (state false) the activity finishes unless it shows "my posts"
        // (pageTo 12); a login broadcast (state true) is ignored. A missing extra counts as false.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (ACTION_LOGIN_STATE_CHANGE.equals(intent.getAction())) {
                    boolean state = intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false);
                    //登出时finish
                    if (state == false && pageTo != 12) { //只有“我的主贴”不finish
                        finish();
                    }
                }
            }
        };

        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Called from plugin editButtonState messages: true shows the title-right edit button and
     * false removes it from layout.
     */
    public void enableEditButton(boolean subStatu){
        if(subStatu)
            ownersub_main_nav_right.setVisibility(View.VISIBLE);
        else
            ownersub_main_nav_right.setVisibility(View.GONE);
    }


    /**
     * Delegates to the base implementation without changes.
     */
    public boolean onCreatePanelMenu(int featureId, final Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Turns a deep-link URI into an ARG_PAGETO extra on the launching Intent. Host "user" with
     * segment "drafts" gives 19, with segment "collect" gives 11, and host "setting" gives 1.
     * Other hosts or segments leave the extra untouched, so an explicit extra still wins.
     */
    private void handleSchemeJump(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogUtil.d("owner_dev","ownerLogin--scheme: "+ uri);
        // A URI without a host, for example a bare scheme string, is ignored.
        if(uri==null || uri.getHost()==null){
            return;
        }else if(uri.getHost().equals(KEY_HOST_USER)){// user/collect user/drafts
            List<String> pathSegments = uri.getPathSegments();//只有一个
            if(pathSegments==null || pathSegments.size()<=0) return;

            String segment = pathSegments.get(0);
            if(segment.equals(KEY_HOST_DRAFT)){
                intent.putExtra(ARG_PAGETO,ARG_PAGETO_DRAFT);
            }else if(segment.equals(KEY_HOST_COLLECT)){
                intent.putExtra(ARG_PAGETO,ARG_PAGETO_COLLECT);
            }

        }else if(uri.getHost().equals("setting")){// setting/setting
            intent.putExtra(ARG_PAGETO,ARG_PAGETO_SETTING);
        }

    }


    /**
     * Unregisters only the receiver that onCreate registered; the other two are already released
     * in onPause.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (communicationBroadcastReceiver != null) {
            unregisterReceiver(communicationBroadcastReceiver);
        }
    }

    /**
     * 恢复未编辑前的样式
     */
    private void resetUnEditStyle() {
        // Leaves edit mode: restores the "编辑" label and the back arrow, hides the delete bar,
        // slides the tabs back in, re-enables swiping and pull-to-refresh, and tells the plugin on
        // the current tab to re-enable its refresh.
        isEdit = false;
        bottomReturn.setText("    ");
        // Called after isEdit is cleared, so the edit button's visibility is recomputed for the
        // non-edit state: native pages answer at once, plugins through getTotalCount.
        setEditeBtnState();
        ownersub_main_nav_right.setText("编辑");
        bottomReturn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_title_bar_back),
                null, null, null);
        delete_textview_layout.setVisibility(View.GONE);
        // Reverses the slide-up that performanceEditState started.
        visiableTabs(true);
        // Swiping between tabs was disabled when edit mode began, so the selection cannot move to
        // another tab mid-edit.
        mViewPager.setScanScroll(true);
        // Only native refreshable pages are reached here; for plugin tabs currentFragmentRefresh
        // is null and the broadcast below re-enables refresh instead.
        if (currentFragmentRefresh != null) {
            currentFragmentRefresh.getAHRefreshableListView().setPullRefreshEnabled(true);
        }


        // Routes "pullRefreshEnabled" to the plugin of the current tab: 0 series, 1 spec, 2
        // koubei, 3 news, 4 uchuang, 5 video, 6 club, 7 topic, 8 tour. Other positions, such as
        // the web tab, get nothing.
        if (currentPosition == 6) {//club collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);

        } else if (currentPosition == 7) {//topic  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 3) {//article  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 4) {//youchuang collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 5) {//video  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 0) {//car  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 1) {//car  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 2) {//kouBei  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        }else if (currentPosition == 8) {//tour  collect
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
            intent.putExtra("type", "pullRefreshEnabled");
            IntentHelper.sendBroadcast(this, intent);
        }
        // Resets the deselection tracker so that the next edit session starts counting from zero.
        lastDeleteCount = 0;
    }


    /**
     * Binds the views, wires the shared listeners and fills mTitles and mListFragments according
     * to pageTo, then attaches the adapter. The blacklist branch returns early, before the adapter
     * is set.
     */
    private void initView() {

        tip_root = findViewById(R.id.tip_root);
        close_tip = findViewById(R.id.close_tip);

        /**
         * 点击关闭 记录到sp
         */
        close_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip_root.setVisibility(View.GONE);
                // The dismissal is persisted, so the series and spec tabs no longer show the hint
                // on any later visit.
                SpHelper.commitBoolean("tipHasBeenClicked", true);
            }
        });
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        // Inflated without a parent; getFooter hands it to pages that want a list footer.
        vFooter = LayoutInflater.from(this).inflate(R.layout.history_list_foot_layout, null);// load
        tabs_frame = (FrameLayout) findViewById(R.id.ownersub_main_tabs_frame);
        tabs = (AHViewPagerTabBar) findViewById(R.id.ownersub_main_tabs);

        // Tabs keep their natural width instead of stretching, so the bar can scroll; the
        // scroll-stop listener below relies on that for its arrows.
        tabs.setShouldExpand(false);
        tabs.setStyle(1);

        // On tablets and foldables every page selection repaints the window background white
        // through the selected fragment's activity, guarded against empty lists, out-of-range
        // positions and detached fragments.
        if(AHPadAdaptUtil.isPad(this) ||AHPadAdaptUtil.isFoldable(this)){
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(mListFragments!= null && !mListFragments.isEmpty()){
                        if(position>=0 && position< mListFragments.size()) {
                            BaseFragment baseFragment = mListFragments.get(position);
                            FragmentActivity activity = baseFragment.getActivity();
                            if (activity != null) {
                                activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });
        }

        nav_leftarrow = (ImageView) findViewById(R.id.ownersub_main_nav_leftarrow);
        nav_rightarrow = (ImageView) findViewById(R.id.ownersub_main_nav_rightarrow);
        mViewPager = (AHViewPager) findViewById(R.id.ownersub_main_pager);
        bottomReturn = (TextView) findViewById(R.id.ownersub_main_return);
        ownersub_main_nav = (RelativeLayout) findViewById(R.id.ownersub_main_nav);
        ownersub_main_nav_right = (TextView) findViewById(R.id.ownersub_main_nav_right);
        ownersub_main_nav_seg = (TextView) findViewById(R.id.ownersub_main_nav_seg);
        delete_textview_layout = (LinearLayout) findViewById(R.id.delete_layout);
        ownersub_main_bottom = (RelativeLayout) findViewById(R.id.ownersub_main_bottom);
        ownersub_main_bottom_delete = (TextView) findViewById(R.id.ownersub_main_bottom_delete);
        ownersub_main_bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment under the pager's current item decides the path: native editable
                // pages are called directly, anything else is treated as a plugin tab addressed by
                // currentPosition.
                BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
                // Native order: delete the selection, reset the button to a disabled "删除", cancel
                // the page's edit mode, then restore the activity's non-edit UI.
                if (baseFragment instanceof ICollectEditable) {
                    ((ICollectEditable) baseFragment).collectDelete();
                    ownersub_main_bottom_delete.setEnabled(false);
                    ownersub_main_bottom_delete.setText("删除");
                    ((ICollectEditable) baseFragment).collectCancel();
                    resetUnEditStyle();
                } else {
                    //system plugin

                    if (currentPosition == 6) {//club collectDelete
                        // Each plugin branch broadcasts collectDelete and then collectCancel on
                        // the same action, so the plugin receives the deletion request before it
                        // is told to leave edit mode.
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);

                    } else if (currentPosition == 7) {//topic collectDelete

                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 3) {//news collectDelete

                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 4) {//youchuang collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 5) {//video collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 0) {//car collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 1) {//car collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    } else if (currentPosition == 2) {//kouBei collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    }else if (currentPosition == 8) {//tour collectDelete
                        Intent intent = new Intent();
                        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                        intent.putExtra("type", "collectDelete");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent);

                        Intent intent1 = new Intent();
                        intent1.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                        intent1.putExtra("type", "collectCancel");
                        IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                    }
                    // Applied for every position, even one with no matching plugin branch.
                    ownersub_main_bottom_delete.setEnabled(false);
                    ownersub_main_bottom_delete.setText("删除");
                    resetUnEditStyle();
                }
            }
        });
        // Each branch sets a title and the pages. activityAnimationStyle 17 selects the
        // stack_pop/slide_out exit in onBack; branches that leave it untouched use the base
        // class's value.
        switch (pageTo) {
            case ARG_PAGETO_FORUM:
                activityAnimationStyle = 17;
                mTitles.add("论坛回复");
                navigation_title.setText("论坛回复");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerForumFragment());
                break;
            case ARG_PAGETO_MESSAGE:
                activityAnimationStyle = 17;
                mTitles.add("消息");
                navigation_title.setText("消息");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerMessageFragment());
                break;
            case ARG_PAGETO_FRIENDS:
                activityAnimationStyle = 17;
                mTitles.add("我的好友");
                navigation_title.setText("我的好友");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerFriendsFragment());
                break;
            // The history value adds no title and no page, so the pager stays empty.
            case ARG_PAGETO_HISTORY:
                break;
            case ARG_PAGETO_SETTING:
                mTitles.add("设置");
                navigation_title.setText("设置");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerSetUpFragment());
                break;
            case 3: // another user's page (extras userid, authorid); it has its own title bar
                activityAnimationStyle = 17;
                ownersub_main_nav.setVisibility(View.GONE);
                mTitles.add("个人主页");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerOtherInfoFragment());
                break;
            case ARG_PAGETO_POSTS:
                activityAnimationStyle = 17;
                mTitles.add("我的主帖");
                navigation_title.setText("我的主贴");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerPostsFragment());
                break;
            // The collection page. Each plugin fragment is added only if createFragment returned a
            // BaseFragment, and the tab bar stays visible while its placeholder frame is removed.
            case ARG_PAGETO_COLLECT: {
                activityAnimationStyle = 17;
                navigation_title.setText("我的收藏");
                ownersub_main_nav_right.setText("编辑");
                tabs.setVisibility(View.VISIBLE);
                tabs_frame.setVisibility(View.GONE);

                // Runs after the first layout pass, when getY and getHeight return real values.
                tabs.post(new Runnable() {
                    @Override
                    public void run() {
                        tabsY = tabs.getY();
                        tabsHeight = tabs.getHeight();
                        viewPagerY = mViewPager.getY();
                    }
                });
                //车系
                ownerCollectSeriesFragment = createFragment(SCHEME_SERIES_URL, null);
                // The instanceof check also rejects null, so the null test before it is redundant
                // in effect; both gates mean a missing plugin simply yields no tab.
                if (ownerCollectSeriesFragment != null && ownerCollectSeriesFragment instanceof BaseFragment) {
                    mTitles.add("车系");
                    Bundle args = new Bundle();
                    args.putInt("fromFlag", DBTypeEnum.CarSeries.value());
                    ownerCollectSeriesFragment.setArguments(args);
                    mListFragments.add((BaseFragment) ownerCollectSeriesFragment);
                }
                //车型
                ownerCollectSpecFragment = createFragment(SCHEME_SPEC_URL, null);
                // Same URI as the series tab; the CarSpec fromFlag argument is what makes this
                // instance a spec list.
                if (ownerCollectSpecFragment != null && ownerCollectSpecFragment instanceof BaseFragment) {
                    mTitles.add("车型");
                    Bundle args = new Bundle();
                    args.putInt("fromFlag", DBTypeEnum.CarSpec.value());
                    ownerCollectSpecFragment.setArguments(args);
                    mListFragments.add((BaseFragment) ownerCollectSpecFragment);
                }

                // The hint shows from the start only when the first tab is series or spec, and
                // only until it has been dismissed once.
                if (mTitles!= null && mTitles.size()>0 && ("车系".equals(mTitles.get(0)) || ("车型".equals(mTitles.get(0))))) {
                    if(!SpHelper.getBoolean("tipHasBeenClicked", false)) {
                        tip_root.setVisibility(View.VISIBLE);
                    }
                }

                //口碑
                ownerCollectKouBeiFragment = createFragment(SCHEME_KOUBEI_URL, null);
                // The koubei tab gets no arguments, unlike the series, spec, article and video
                // tabs.
                if (ownerCollectKouBeiFragment != null && ownerCollectKouBeiFragment instanceof BaseFragment) {
                    mTitles.add("口碑");
                    mListFragments.add((BaseFragment) ownerCollectKouBeiFragment);
                }
                //文章
                ownerCollectArticleFragment = createFragment(SCHEME_ARTICLE_URL, null);
                if (ownerCollectArticleFragment != null && ownerCollectArticleFragment instanceof BaseFragment) {
                    mTitles.add("文章");
                    Bundle args = new Bundle();
                    args.putInt("fromFlag", DBTypeEnum.News.value());
                    ownerCollectArticleFragment.setArguments(args);
                    mListFragments.add((BaseFragment) ownerCollectArticleFragment);
                }

                // Tab titled "车家号"; it sits at YOUCHUANG_POSITION and is addressed with the
                // article plugin's YOUCHUANG action.
                mOwnerCollectVUserInfoFragment = createFragment(SCHEME_UCHUANG_URL, null);
                if (mOwnerCollectVUserInfoFragment != null && mOwnerCollectVUserInfoFragment instanceof BaseFragment) {
                    mTitles.add("车家号");
                    mListFragments.add((BaseFragment) mOwnerCollectVUserInfoFragment);
                }
                //视频
                ownerCollectVideoFragment = createFragment(SCHEME_VIDEO_URL, null);
                if (ownerCollectVideoFragment != null && ownerCollectVideoFragment instanceof BaseFragment) {
                    mTitles.add("视频");
                    Bundle args = new Bundle();
                    args.putInt("fromFlag", DBTypeEnum.Video.value());
                    ownerCollectVideoFragment.setArguments(args);
                    mListFragments.add((BaseFragment) ownerCollectVideoFragment);
                }
                //论坛
                ownerCollectClubFragment = createFragment(SCHEME_CLUB_URL, null);
                if (ownerCollectClubFragment != null && ownerCollectClubFragment instanceof BaseFragment) {
                    mTitles.add("论坛");
                    mListFragments.add((BaseFragment) ownerCollectClubFragment);
                }

                //帖子
                ownerCollectTopicFragment = createFragment(SCHEME_TOPIC_URL, null);
                if (ownerCollectTopicFragment != null && ownerCollectTopicFragment instanceof BaseFragment) {
                    mTitles.add("帖子");
                    mListFragments.add((BaseFragment) ownerCollectTopicFragment);
                }

                //旅行家
                ownerCollectTourFragment = createFragment(SCHEME_TOUR_URL, null);
                if (ownerCollectTourFragment != null && ownerCollectTourFragment instanceof BaseFragment) {
                    mTitles.add("旅行家");
                    mListFragments.add((BaseFragment) ownerCollectTourFragment);
                }

                //维修店
                CommonBrowserFragment commonBrowserFragment = new CommonBrowserFragment();
                // Web tab placed after all plugin tabs; its index matches no *_POSITION constant,
                // so every per-position branch falls through to nothing for it.
                CommBrowserActivity.SecretImpl secret = new CommBrowserActivity.SecretImpl();
                commonBrowserFragment.setSecretImpl(secret);
                commonBrowserFragment.setLoadUrl("https://collection.example/app/myCollection?refpage=automeserver_activity_WDSC");
                // The raw List cast lets a CommonBrowserFragment go into List<BaseFragment>
                // without a compile-time type check.
                mTitles.add("维修店");
                ((List) mListFragments).add(commonBrowserFragment);

                // Prepares edit handling for the first tab before any page-selection callback has
                // fired, so the title-right button works on entry.
                setCollectEditListener(0);
                break;
            }
            case ARG_PAGETO_DRAFT:
                activityAnimationStyle = 17;
                // The draft page hides the activity's navigation bar, and back presses are passed
                // to OwnerDraftFragment in onKeyDown.
                ownersub_main_nav.setVisibility(View.GONE);
                mTitles.add("草稿箱");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerDraftFragment());
                break;
            // The buy-car branch sets a title but adds no fragment.
            case ARG_PAGETO_BUYCAR:
                activityAnimationStyle = 17;
                mTitles.add("购车计算器");
                navigation_title.setText("购车计算器");
                tabs.setVisibility(View.GONE);
                break;
            case ARG_PAGETO_PRICE:
                activityAnimationStyle = 17;
                mTitles.add("车主价格");
                navigation_title.setText("车主价格");
                tabs.setVisibility(View.GONE);
                mListFragments.add(new OwnerPriceFragment());
                break;
            case ARG_PAGETO_BLACKLIST:
                activityAnimationStyle = 17;
                mTitles.add("黑名单列表");
                navigation_title.setText("黑名单列表");
                tabs.setVisibility(View.GONE);

                // The blacklist is opened as a separate screen: the page URI is URL-encoded into
                // the url query parameter of a browser deep link, and this activity then closes.
                String rnPageUrl = "rn://Club_User/BlackList";
                try {
                    // Encoding turns ':' and '/' into %3A and %2F, so the nested URI survives as
                    // one query value.
                    rnPageUrl = URLEncoder.encode(rnPageUrl, "utf-8");
                    String rnPageUri = "autohome://rninsidebrowser?url=" + rnPageUrl;
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(rnPageUri));
                    IntentHelper.startActivity(this, intent);
                    // The return leaves initView before the adapter and listeners are set up;
                    // onCreate still registers its receiver and calls super before the finish
                    // takes effect.
                    finish();
                    return;
                } catch (UnsupportedEncodingException e) {
                    //编码失败时使用原生黑名单页
                    mListFragments.add(new OwnerBlackListFragment());
                }
                break;
            case ARG_PAGETO_SECURITY_VALIDATE:
                activityAnimationStyle = 17;
                mTitles.add("安全验证");
                navigation_title.setText("安全验证");
                tabs.setVisibility(View.GONE);
                // The phone number is passed to the fragment under the same key the caller used; a
                // missing extra passes null.
                String phoneNumber = getIntent().getStringExtra(ARG_SECURITY_VALIDATE_PHONENUM);
                OwnerSecurityValidateFragment fragment = new OwnerSecurityValidateFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ARG_SECURITY_VALIDATE_PHONENUM,phoneNumber);
                fragment.setArguments(bundle);
                // Tells the fragment it is hosted inside this pager.
                fragment.setIsExistViewPage(true);
                mListFragments.add(fragment);
                break;
            case ARG_PAGETO_USERINFO: // the fragment has its own title bar
                // The user-info fragment supplies its own title bar, so the activity's bar is
                // hidden; no animation style is set in this branch.
                ownersub_main_nav.setVisibility(View.GONE);
                mTitles.add("个人资料");
                mListFragments.add(new OwnerUserInfoFragment());
                break;
            default:
                break;
        }
        // The adapter is built from the two parallel lists; with an empty list, such as the
        // history or default branches, the pager shows nothing.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        tabs.setViewPager(mViewPager);
        // After the tab bar stops scrolling, both arrows are shown and then hidden at whichever
        // end has been reached.
        tabs.setOnScrollStopListner(new AHViewPagerTabBar.OnScrollStopListener() {
            @Override
            public void onScrollStopped() {
                nav_leftarrow.setVisibility(View.VISIBLE);
                nav_rightarrow.setVisibility(View.VISIBLE);

                // The right edge of the tab strip (the bar's first child) is compared with the
                // visible window [scroll, scroll + width].
                int rightEdge = tabs.getChildAt(0).getRight();
                int scroll = tabs.getScrollX();// 水平方向的滑动距离
                int width = tabs.getWidth();
                // The left arrow is hidden at scroll 0 except on collect (11) and history (18),
                // where it stays visible.
                if (scroll == 0 && pageTo != 11 && pageTo != 18){
                    nav_leftarrow.setVisibility(View.GONE);
                }

                // Example: strip right edge 1200 px, bar width 720 px, scrolled 480 px gives 480 +
                // 720 = 1200, so the right end is reached and the arrow hides; at 479 px it stays.
                if (rightEdge == scroll + width){
                    nav_rightarrow.setVisibility(View.GONE);
                }
            }
        });
        bottomReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the back button reads "取消" and cancels editing, on the native page
                // and through a broadcast to the plugin, instead of leaving the screen.
                if (isEdit) {
                    if (currentEditingFragment != null) {
                        currentEditingFragment.collectCancel();
                    }
                    PluginCollectCancel(currentPosition);

                    resetUnEditStyle();
                } else {
                    onBack();
                }
            }
        });

        // Runs on every tab change: it updates the hint bar, and on the collection page moves
        // currentPosition and rebinds edit handling for the new tab.
        tabs.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {
            @Override
            public void onPageSelectedCustom(int position) {
                // Unlike the initial check, this also hides the hint when it was dismissed or the
                // tab is not series or spec.
                if (mTitles!= null && mTitles.size() > position && ("车系".equals(mTitles.get(position)) || "车型".equals(mTitles.get(position)))) {
                    if (!SpHelper.getBoolean("tipHasBeenClicked", false)) {
                        tip_root.setVisibility(View.VISIBLE);
                    } else {
                        tip_root.setVisibility(View.GONE);
                    }
                } else {
                    tip_root.setVisibility(View.GONE);
                }

                switch (pageTo) {
                    case ARG_PAGETO_COLLECT:
                        // The edit button is hidden on switching; it returns when the new tab
                        // reports through editButtonState or, for native pages, through
                        // setEditeBtnState.
                        ownersub_main_nav_right.setVisibility(View.GONE);
                        // Must be updated before setCollectEditListener, because the broadcasts
                        // that method sends are routed by currentPosition.
                        currentPosition = position;
                        setCollectEditListener(position);
                        if (position>=0 && position<mTitles.size()){
                            // Reports a page view tagged with the tab's title; the range check
                            // guards a stale index.
                            PvAnalyticsUtil.createClubMyCollectNavClickPv(mTitles.get(position));
                        }
                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both resume-time receivers; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and the catch absorbs
        // that.
        try {
            unregisterReceiver(mBroadcastReceiver);
            unregisterReceiver(mDeleteBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换收藏tab时重置编辑状态，并设置右上角编辑按钮的点击处理
     */
    private void setCollectEditListener(final int position) {
        // Resets the toolbar to non-edit state for the tab at position, tells that tab's plugin to
        // cancel any editing, and installs a new click listener on the title-right button bound to
        // this position.
        if (mListFragments!= null && mListFragments.size() > 0) {
            lastDeleteCount = 0;
            delete_textview_layout.setVisibility(View.GONE);
            // Throws IndexOutOfBoundsException if position is past the end of mListFragments;
            // callers pass tab indexes that come from the same list.
            final BaseFragment baseFragment = mListFragments.get(position);
            // The instanceof results are kept only for native tabs; every plugin position in the
            // switch below sets both references back to null.
            if (baseFragment instanceof ICollectEditable) {
                currentEditingFragment = (ICollectEditable) baseFragment;
            }
            if (baseFragment instanceof ICollectRefreshState) {
                currentFragmentRefresh = (ICollectRefreshState) baseFragment;
            }
            bottomReturn.setText("    ");

            ownersub_main_nav_right.setText("编辑");
            ownersub_main_bottom_delete.setText("删除");
            ownersub_main_bottom_delete.setEnabled(false);
            // If a previous edit session hid the tab bar, it slides back in.
            if (tabs.getVisibility() == View.GONE) {
                visiableTabs(true);
            }
            bottomReturn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_title_bar_back),
                    null, null, null);
            // Cleared directly, without resetUnEditStyle, so the current plugin receives no
            // pullRefreshEnabled message from this path.
            isEdit = false;

            View.OnClickListener listener = null;

            // For each plugin tab this records the plugin fragment and sends collectCancel to it,
            // so the new tab never starts in a selection state left over from earlier.
            switch (position) {
                case SERIES_POSITION:
                    // currentPluginEditingFragment keeps the value set for the last plugin tab
                    // when a non-plugin position, such as the web tab, falls to default.
                    currentPluginEditingFragment = ownerCollectSeriesFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;

                    Intent intent5 = new Intent();
                    intent5.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                    intent5.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent5);
                    break;
                case SPEC_POSITION:
                    currentPluginEditingFragment = ownerCollectSpecFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent6 = new Intent();
                    intent6.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                    intent6.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent6);
                    break;
                case KOUBEI_POSITION:
                    currentPluginEditingFragment = ownerCollectKouBeiFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent7 = new Intent();
                    intent7.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                    intent7.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent7);
                    break;
                case NEWS_POSITION:
                    currentPluginEditingFragment = ownerCollectArticleFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent8 = new Intent();
                    intent8.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                    intent8.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent8);
                    break;
                case YOUCHUANG_POSITION:
                    currentPluginEditingFragment = mOwnerCollectVUserInfoFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent9 = new Intent();
                    intent9.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                    intent9.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent9);
                    break;
                case VIDEO_POSITION:
                    currentPluginEditingFragment = ownerCollectVideoFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;

                    Intent intent10 = new Intent();
                    intent10.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                    intent10.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent10);
                    break;
                case CLUB_POSITION:
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    currentPluginEditingFragment = ownerCollectClubFragment;
                    Intent intent11 = new Intent();
                    intent11.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                    intent11.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent11);
                    break;
                case TOPIC_POSITION:

                    currentPluginEditingFragment = ownerCollectTopicFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent12 = new Intent();
                    intent12.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                    intent12.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent12);
                    break;
                case TOUR_POSITION:
                    currentPluginEditingFragment = ownerCollectTourFragment;
                    currentEditingFragment = null;
                    currentFragmentRefresh = null;
                    Intent intent13 = new Intent();
                    intent13.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                    intent13.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent13);
                    break;
                default:
                    break;
            }
            // The listener's behaviour depends on the button's current label: "全选" selects all,
            // "取消全选" clears the selection, and anything else asks the plugin at position to enter
            // edit mode.
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while a native page is refreshing, so edit mode cannot
                    // start over a list that is being reloaded.
                    if (currentFragmentRefresh != null && currentFragmentRefresh.isRefreshState()) {
                        return;
                    }
                    // Native pages check for an empty list first; on an empty page a toast appears
                    // and the label stays "全选".
                    if (ownersub_main_nav_right.getText().toString().equals("全选")) {
                        final BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
                        if (baseFragment instanceof ICollectEditable) {
                            if (((ICollectEditable) baseFragment).isDataSetEmpty()) {
                                AHCustomToast.makeTextShow(OwnerSubActivity.this, 0, "暂无收藏");
                            } else {
                                ((ICollectEditable) baseFragment).selectAll();
                                ownersub_main_nav_right.setText("取消全选");
                            }
                            return;
                        } else {
                            // Plugin path: after pluginSelectAll the code continues into the
                            // switch below, but every case there needs !isEdit, so nothing more is
                            // sent while editing.
                            pluginSelectAll(position);
                        }
                    } else if (ownersub_main_nav_right.getText().toString().equals("取消全选")) {

                        // The label flips before the unselect call, on both the native and the
                        // plugin path.
                        ownersub_main_nav_right.setText("全选");
                        if (currentEditingFragment != null) {
                            currentEditingFragment.unSelectAll();
                        } else {
                            pluginUnSelectAll(position);
                        }
                        return;
                    }
                    // Reached when the label is "编辑". The activity does not enter edit mode itself
                    // here; it asks the plugin with changeEditState and switches the UI when the
                    // plugin answers with performanceEditState.
                    switch (position) {
                        case SERIES_POSITION:
                            if (!isEdit) {
                                Intent intent1 = new Intent();
                                intent1.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                                intent1.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent1);
                            }
                            break;
                        case SPEC_POSITION:
                            if (!isEdit) {
                                Intent intent3 = new Intent();
                                intent3.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                                intent3.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent3);
                            }
                            break;
                        case KOUBEI_POSITION:
                            if (!isEdit) {
                                Intent intent5 = new Intent();
                                intent5.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                                intent5.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent5);
                            }
                            break;
                        case NEWS_POSITION:
                            if (!isEdit) {
                                Intent intent7 = new Intent();
                                intent7.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                                intent7.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent7);
                            }
                            break;
                        case YOUCHUANG_POSITION:
                            if (!isEdit) {
                                Intent intent9 = new Intent();
                                intent9.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                                intent9.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent9);
                            }
                            break;
                        case VIDEO_POSITION:
                            if (!isEdit) {
                                Intent intent2 = new Intent();
                                intent2.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                                intent2.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent2);
                            }
                            break;
                        case CLUB_POSITION:
                            if (!isEdit) {
                                Intent intent9 = new Intent();
                                intent9.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                                intent9.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent9);
                            }
                            break;
                        case TOPIC_POSITION:
                            if (!isEdit) {
                                Intent intent10 = new Intent();
                                intent10.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                                intent10.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent10);
                            }
                            break;
                        case TOUR_POSITION:
                            if (!isEdit) {
                                Intent intent11 = new Intent();
                                intent11.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                                intent11.putExtra("type", "changeEditState");
                                IntentHelper.sendBroadcast(OwnerSubActivity.this, intent11);
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
            // The listener is replaced on every tab change, so the position captured in it always
            // matches the tab that was selected.
            ownersub_main_nav_right.setOnClickListener(listener);
            // Recomputes the edit button for the newly bound tab.
            setEditeBtnState();
        }
    }


    /**
     * 换肤时更新标题分割线颜色
     */
    public void changedSkin() {
        // Refreshes the title divider with the current skin's colour resource.
        ownersub_main_nav_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
    }

    /**
     * Looks the bar up lazily if initView has not bound it yet.
     */
    public View getTitleLayout() {
        if (ownersub_main_nav == null)
            ownersub_main_nav = (RelativeLayout) findViewById(R.id.ownersub_main_nav);
        return ownersub_main_nav;
    }

    //tab栏显隐动画是否正在进行
    private boolean mAnimIsStart = false;
    /**
     * Slides the tab bar and the pager together by the tab bar's measured height over 300 ms.
     * Example: with a 120 px tab bar, hiding moves both from 0 to -120 px so the pager covers the
     * tab area, and showing moves them back from -120 to 0.
     */
    private void visiableTabs(boolean shouldShow) {
        if (shouldShow) {

            tabs.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            // Made visible first, so the slide-in is seen even if the bar had been GONE.
            ObjectAnimator tabsTranslationY = ObjectAnimator.ofFloat(tabs, "translationY", -tabs.getMeasuredHeight(), 0);
            ObjectAnimator mViewPageTranslationY = ObjectAnimator.ofFloat(mViewPager, "translationY", -tabs.getMeasuredHeight(), 0);
            animatorSet.setDuration(300);
            animatorSet.play(tabsTranslationY).with(mViewPageTranslationY);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // mAnimIsStart is true from animation start to end; onKeyDown swallows back
                    // presses in collection edit mode while it is set.
                    mAnimIsStart  = false;
                }
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimIsStart = true;
                }
            });
            animatorSet.start();

        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            // The hide path only translates: the tab bar stays VISIBLE while off-screen, so the
            // GONE check in setCollectEditListener does not see it as hidden.
            ObjectAnimator tabsTranslationY = ObjectAnimator.ofFloat(tabs, "translationY", 0, -tabs.getMeasuredHeight());
            ObjectAnimator mViewPageTranslationY = ObjectAnimator.ofFloat(mViewPager, "translationY", 0, -tabs.getMeasuredHeight());
            animatorSet.play(tabsTranslationY).with(mViewPageTranslationY);
            animatorSet.setDuration(300);
            animatorSet.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimIsStart = true;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimIsStart = false;
                }
            });
            animatorSet.start();
        }

    }

    /**
     * Also serves as the anchor view for the snackbars shown by the plugin receiver.
     */
    public View getTabLayout() {
        if (tabs == null) {
            tabs = (AHViewPagerTabBar) findViewById(R.id.ownersub_main_tabs);
        }
        return tabs;
    }

    /**
     * Exposes edit mode to hosted pages.
     */
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Skin-change hook; only the title divider colour is updated.
     */
    public void onSkinChangedFragmentActivity() {
        changedSkin();
    }

    /**
     * Picks the exit animation from activityAnimationStyle, which initView set for most pages, and
     * then finishes. Styles other than 1 and 17 finish with the default transition.
     */
    public void onBack() {
        switch (activityAnimationStyle) {
            case 1:
                overridePendingTransition(R.anim.out_from_top, R.anim.out_from_bottom);
                break;
            case 17:
                overridePendingTransition(R.anim.stack_pop, R.anim.slide_out);
                break;
            default:
                break;
        }
        finish();
    }


    /**
     * 返回键：编辑状态下先退出编辑，草稿箱交给页面自己处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely here for every page: collection edit mode, drafts, and
        // otherwise onBack; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the tab bar is still sliding, back is swallowed, so a new slide never starts
            // while another is running.
            if (pageTo == 11 && isEdit && mAnimIsStart) { //正在切换中 屏蔽退出
                return true;
            } else if (pageTo == 11 && isEdit) { //正常情况下取消编辑模式
                // Mirrors the "取消" button: cancel on the native page, collectCancel to the plugin
                // at currentPosition, then restore the non-edit UI while staying on the screen.
                if (currentEditingFragment != null) {
                    currentEditingFragment.collectCancel();
                }
                if (currentPosition == 6) {//club collectCancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 7) {//topic collectCancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 3) {//news collectCancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 4) {//youchuang collectCancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 5) {//video collectCancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 0) {//car collectcancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 1) {//car collectcancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 2) {//kouBei collectcancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                } else if (currentPosition == 8) {//tour collectcancel
                    Intent intent1 = new Intent();
                    intent1.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                    intent1.putExtra("type", "collectCancel");
                    IntentHelper.sendBroadcast(this, intent1);
                }
                resetUnEditStyle();
                return true;
            }
            // On the draft page the fragment decides what back means; the event is consumed even
            // if the lookup throws, so this activity never closes itself here.
            if (pageTo == ARG_PAGETO_DRAFT) {
                try {
                    // With an empty fragment list, get(0) throws and the catch prints the stack
                    // trace.
                    BaseFragment baseFragment = mListFragments.get(mViewPager
                            .getCurrentItem());
                    if (baseFragment instanceof OwnerDraftFragment) {
                        ((OwnerDraftFragment) baseFragment)
                                .clickBackBtnLogic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Any other page leaves through onBack, so the back key uses the same exit animation
            // as the title bar.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Repeats the white background for tablets and foldables after rotation or resize.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Falls back to a view lookup when the field has not been bound yet.
     */
    public TextView getTitleRightView() {
        return ownersub_main_nav_right == null ? (TextView) findViewById(R.id.ownersub_main_nav_right)
                : ownersub_main_nav_right;
    }

    /**
     * Footer inflated in initView; null before initView runs.
     */
    public View getFooter() {
        return vFooter;
    }


    /**
     * Decides whether the edit button is shown. Plugins are only asked with getTotalCount and
     * reply asynchronously, so their answer reaches the button through an editButtonState message.
     * Native pages are checked synchronously: a total count above 0 shows the button, and 0
     * removes it.
     */
    private void setEditeBtnState() {

        // The broadcast goes to the plugin at currentPosition; positions without a branch send
        // nothing.
        if (currentPluginEditingFragment != null) {
            if (currentPosition == 6) {//club get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 7) {//topic  get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 3) {//article  get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 4) {//youchuang get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 5) {//video get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 0) {//car get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 1) {//car get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 2) {//kouBei get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            } else if (currentPosition == 8) {//tour get
                Intent intent = new Intent();
                intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
                intent.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(this, intent);
            }
        }
        // For plugin tabs currentEditingFragment is null, so only the broadcast above applies.
        if (currentEditingFragment != null) {
            if (currentEditingFragment.getTotalCount() > 0) {
                ownersub_main_nav_right.setVisibility(View.VISIBLE);
            } else {
                ownersub_main_nav_right.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The six plugin package names returned to the base activity; they match the package prefixes
     * of the collection actions.
     */
    protected List<String> onAddPlugins() {
        List<String> categorys = new ArrayList<String>();
        categorys.add("com.calbedor.main.club");
        categorys.add("com.calbedor.plugin.uchuang");
        categorys.add("com.calbedor.main.article");
        categorys.add("com.calbedor.main.car");
        categorys.add("com.calbedor.plugin.koubei");
        categorys.add("com.calbedor.plugin.tour");
        return categorys;
    }

    /**
     * 进入编辑状态
     */
    private void performanceEditState() {
        // Entered when a plugin reports performanceEditState: the title button becomes "全选", back
        // becomes "取消", and the delete button starts disabled until something is selected.
        isEdit = true;
        ownersub_main_nav_right.setText("全选");
        bottomReturn.setText("取消");
        // Removes the back arrow so that only the "取消" text shows.
        bottomReturn.setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
        ownersub_main_bottom_delete.setEnabled(false);
        ownersub_main_bottom_delete.setText("删除");
        delete_textview_layout.setVisibility(View.VISIBLE);
        // Slides the tabs out of view and, with the next line, stops swiping, so the user stays on
        // the tab being edited.
        visiableTabs(false);
        mViewPager.setScanScroll(false);
    }

    /**
     * 插件编辑 type=selectAllState 状态
     */
    private void selectAllState(int selectCount) {
        // Used when a plugin reports that all items are selected: the delete label shows the
        // count, for example 4 gives "删除(4)", and the button is enabled without checking the
        // count.
        ownersub_main_nav_right.setText("取消全选");
        ownersub_main_bottom_delete.setEnabled(true);
        ownersub_main_bottom_delete.setText("删除(" + selectCount + ")");
        delete_textview_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 插件编辑 type=setDeleteBtnText 状态
     */
    private void setSelectAllState(int selectCount, int totalCount) {
        // Example with 3 items: 3 selected gives "取消全选" and "删除(3)"; 2 selected gives "全选" and
        // "删除(2)"; 0 selected gives a disabled "删除" and "全选". With 0 of 0, the label is left as it
        // was.
        if (selectCount > 0) {
            if (selectCount == totalCount) {
                ownersub_main_nav_right.setText("取消全选");
            } else {
                ownersub_main_nav_right.setText("全选");
            }
            ownersub_main_bottom_delete.setEnabled(true);
            ownersub_main_bottom_delete.setText("删除(" + selectCount + ")");
        } else {
            // No selection leaves nothing to delete, so the button is disabled and its count
            // removed.
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
            // With selectCount 0 this holds whenever totalCount is positive.
            if (selectCount < totalCount) {
                ownersub_main_nav_right.setText("全选");
            }
        }
    }

    /**
     * Sends collectCancel to the plugin at the given tab index; the parameter shadows the field,
     * and the back button passes the field's value.
     */
    private void PluginCollectCancel(final int currentPosition) {
        if (currentPosition == 6) {//club
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 7) {//topic
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 3) {//news
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 4) {//youchuang
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 5) {//video
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 0) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 1) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 2) {//koubei
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        } else if (currentPosition == 8) {//tour
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
            intent.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(this, intent);
        }
    }

    /**
     * Sends selectAll to the plugin at position and sets the label to "取消全选" right away, without
     * waiting for the plugin's reply; the delete count is updated later by selectAllState or
     * setDeleteBtnText messages.
     */
    private void pluginSelectAll(final int position) {
        if (position == 6) {//club
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            // For positions without a plugin branch the label stays "全选".
            ownersub_main_nav_right.setText("取消全选");

        } else if (position == 7) {//topic
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 3) {//news
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 4) {//youchuang
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 5) {//video
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 0) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 1) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        } else if (position == 2) {//koubei
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        }else if (position == 8) {//tour
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
            intent.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_nav_right.setText("取消全选");
        }
    }

    /**
     * Sends unSelectAll to the plugin at position and disables the delete button locally, since
     * after unselecting there is nothing to delete.
     */
    private void pluginUnSelectAll(final int position) {
        if (position == 6) {//club
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_CLUB");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 7) {//topic
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.club.ACTION_PLUGIN_COMMUNICATION_TOPIC");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 3) {//news
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_NEWS");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 4) {//youchuang
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_YOUCHUANG");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 5) {//video
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.article.ACTION_PLUGIN_COLLECT_ARTICLE_VIDEO");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 0) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 1) {//car
            Intent intent = new Intent();
            intent.setAction("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        } else if (position == 2) {//koubei
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        }else if (position == 8) {//tour
            Intent intent = new Intent();
            intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
            intent.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(this, intent);
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
        }
    }

    /**
     * Handles messages from plugin tabs. The "from" extra identifies the sender, and the message
     * is acted on only when that sender's tab is the current one. "type" selects the action: show
     * or hide the edit button, show a snackbar, enter edit mode, or update the select-all and
     * delete controls.
     */
    public class PluginCommunicationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or missing "from" matches no branch, so the message is dropped.
            String from = intent.getStringExtra("from");
            // Club and topic are matched ignoring case, koubei and tour exactly, and the remaining
            // plugins by the string form of their DBTypeEnum value.
            if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromClub")) {
                // A message from club while another tab is showing is ignored, so a background
                // plugin cannot change the toolbar of the visible tab.
                if (currentPosition == 6) {//club
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    // Club and topic do nothing for showSnackbar; the other plugins show
                    // network-error or refresh-success snackbars.
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }

                }
            } else if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromTopic")) {
                // Handled the same way as the club branch, with TOPIC_POSITION as the gate.
                if (currentPosition == 7) {//topic
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from=" + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals("" + DBTypeEnum.News.value())) {
                // The article plugin identifies its news tab by the DBTypeEnum.News value, the
                // same value used as the tab's fromFlag argument.
                if (currentPosition == 3) {//news
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        // showType "networkError" or "loadDateSucceed" picks the text; any other
                        // value creates the snackbar object but shows nothing.
                        String showtype = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showtype)) {
                            // The tip is anchored to the tab bar and shown for 2000 ms.
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showtype)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }

                }
            } else if (!TextUtils.isEmpty(from) && from.equals("" + DBTypeEnum.Video.value())) {
                // Video tab, matched by the DBTypeEnum.Video value it was created with.
                if (currentPosition == 5) {//video
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showtype = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showtype)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showtype)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }

                }
            } else if (!TextUtils.isEmpty(from) && from.equals("" + DBTypeEnum.YouChuang.value())) {
                // The uchuang tab is identified by DBTypeEnum.YouChuang, and it was given no
                // fromFlag argument when created.
                if (currentPosition == 4) {//UChuang
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showtype = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showtype)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showtype)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals("" + DBTypeEnum.CarSeries.value())) {
                // Series tab; it shares a fragment URI with spec, so the fromFlag value is what
                // tells their messages apart.
                if (currentPosition == 0) {//车系
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showType = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }

                }
            } else if (!TextUtils.isEmpty(from) && from.equals("" + DBTypeEnum.CarSpec.value())) {
                // Spec tab, matched by the DBTypeEnum.CarSpec value from its fromFlag argument.
                if (currentPosition == 1) {//车型
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showType = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }

                }
            } else if (!TextUtils.isEmpty(from) && from.equals("fromkoubei")) {
                // Koubei tab, matched by the exact string "fromkoubei".
                if (currentPosition == 2) {//口碑
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showType = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals("fromtour") ) {
                // Tour tab, matched by the exact string "fromtour".
                if (currentPosition == 8) {//旅行家
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals("editButtonState")) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        enableEditButton(isShow);
                    } else if (type.equals("showSnackbar")) {
                        String showType = intent.getStringExtra("showType");
                        AHCustomSnackbar mSnackbar = new AHCustomSnackbar();
                        if ("networkError".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.network_disabled), getTabLayout(), 2000);
                        } else if ("loadDateSucceed".equals(showType)) {
                            mSnackbar.createTextTip(OwnerSubActivity.this, getString(
                                    R.string.push_succeed), getTabLayout(), 2000);
                        }
                    } else if (type.equals("performanceEditState")) {
                        performanceEditState();
                    } else if (type.equals("selectAllState")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals("setDeleteBtnText")) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            }
        }
    }

    /**
     * Returns the toolbar to non-edit labels and the back arrow when told the data is empty.
     * Unlike resetUnEditStyle, it leaves the tabs, swiping and delete bar as they are.
     */
    public class EmptyDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared before setEditeBtnState so the button visibility is recomputed outside edit
            // mode.
            isEdit = false;
            ownersub_main_nav_right.setText("编辑");
            setEditeBtnState();
            bottomReturn.setText("    ");
            bottomReturn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_title_bar_back),
                    null, null, null);
        }
    }

    /**
     * Tracks selection changes on native ICollectEditable pages: it keeps the select-all label and
     * the delete button in step with the number of selected items.
     */
    public class DeleteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page under the pager's current item is checked again here, so a broadcast
            // arriving while a plugin tab is shown is ignored.
            final BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
            if (baseFragment instanceof ICollectEditable) {
                // currentEditingFragment is non-null only when setCollectEditListener last bound a
                // native tab.
                if (currentEditingFragment != null) {
                    int deleteCount = ((ICollectEditable) baseFragment)
                            .getIsSelectedSize();
                    // A drop in the count means the user deselected something. Example: 5 selected
                    // before, 4 now, label "取消全选" becomes "全选".
                    if (lastDeleteCount > deleteCount
                            && ownersub_main_nav_right.getText().toString()
                            .equals("取消全选")) {
                        ownersub_main_nav_right.setText("全选");
                    }
                    // Selecting the last item flips the label. Example: total 6, count reaches 6
                    // with label "全选", so it becomes "取消全选".
                    if (deleteCount == currentEditingFragment.getTotalCount()
                            && ownersub_main_nav_right.getText().toString()
                            .equals("全选")) {
                        ownersub_main_nav_right.setText("取消全选");
                    }
                    // A positive count enables the button with the count, for example "删除(4)", and
                    // makes sure the delete bar is visible; 0 disables it and drops the count.
                    if (deleteCount > 0) {
                        ownersub_main_bottom_delete.setEnabled(true);
                        ownersub_main_bottom_delete.setText("删除("
                                + deleteCount + ")");
                        delete_textview_layout.setVisibility(View.VISIBLE);
                    } else if (deleteCount == 0) {
                        ownersub_main_bottom_delete.setEnabled(false);
                        ownersub_main_bottom_delete.setText("删除");
                    }
                    // Remembered for the next broadcast's deselection check; resetUnEditStyle and
                    // setCollectEditListener put it back to 0.
                    lastDeleteCount = deleteCount;
                }

            }
        }
    }
}
