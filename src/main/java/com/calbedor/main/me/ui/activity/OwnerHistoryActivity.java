/*
 * Hosts the browsing-history screen as a tab pager with nine pages and runs a shared edit,
 * select-all and delete header and footer for whichever page is showing. The first five pages come
 * from plugins through createFragment. The activity talks to them only by broadcast: it sends
 * typed commands on per-plugin actions and hears replies on ACTION_PLUGIN_COMMUNICATION. The last
 * four pages are built locally, and three of them are driven directly through ICollectEditable
 * calls. mCurrentPosition, isEdit and the two current-fragment fields decide where each command
 * goes. Every tab change resets edit mode before anything else happens.
 */
package com.calbedor.main.me.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.fragment.OwnerHistoryClubFixedFragment;
import com.calbedor.main.me.ui.fragment.OwnerHistoryOtherFragment;
import com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFixedFragment;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every header and footer control is shared by all tabs. Each handler first works out which page
 * is current, then either calls that page directly or broadcasts to the plugin that owns it.
 */
public class OwnerHistoryActivity extends BaseFragmentActivity {
    /**
     * 删除广播
     */
    public static final String DELETE_BROADCAST_ACTION = "com.calbedor.main.me.collectdelete";

    /**
     * These scheme strings are passed to createFragment to obtain the plugin pages. The series and
     * spec tabs pass the same string and are told apart only by the fromFlag argument set in
     * initView.
     */
    private static final String SCHEME_SERIES_URL = "autohomefragment://car/history";
    private static final String SCHEME_SPEC_URL = "autohomefragment://car/history";
    private static final String SCHEME_KOUBEI_URL = "autohomefragment://reputation/khistoryfragment";
    private static final String SCHEME_ARTICLE_URL = "autohomefragment://article/historyarticle";
    private static final String SCHEME_VIDEO_URL = "autohomefragment://article/historyvideo";


    /**
     * These are pager indices. They match the order of mListFragments only when all five plugin
     * fragments were created, because a missing plugin page shifts every later tab down by one.
     */
    private static final int SERIES_POSITION = 0;
    private static final int SPEC_POSITION = 1;
    private static final int KOUBEI_POSITION = 2;
    private static final int NEWS_POSITION = 3;
    private static final int VIDEO_POSITION = 4;
    private static final int CLUB_POSITION = 5;
    private static final int TOPIC_POSITION = 6;
    /**
     * Index 7 is the repair browser tab, which has no constant, so "other" is 8. The switches in
     * setCollectEditListener and editListener have no case for index 7.
     */
    private static final int OTHER_POSITION = 8;

    public static final String FROM = "from";
    public static final String SUB_TAB = "subtab";
    //子tab,默认是车系
    private int subTabType = 1;

    /**
     * A new instance is created and registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver mDeleteBroadcastReceiver;

    private ImageView bottomReturn;
    private TextView owner_title_cancel;
    private TextView owner_message_title_check_all;
    private TextView owner_message_title_cancel_check_all;
    private LinearLayout mDeleteTextViewLayout;
    private TextView ownersub_main_bottom_delete;
    private View title_bottom_divider;
    private AHViewPagerTabBar tabs;
    private FrameLayout tabs_frame;
    private List<BaseFragment> mListFragments;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private List<String> mTitles;
    private TextView navigation_title;

    private ImageView nav_leftarrow;
    private ImageView nav_rightarrow;
    private AHViewPager mViewPager;

    /**
     * Registered in onCreate before the pages exist. It receives the plugin and fixed-fragment
     * replies that toggle the edit button, enter edit mode and update the delete count.
     */
    private PluginCommunicationBroadcastReceiver communicationBroadcastReceiver = new PluginCommunicationBroadcastReceiver();
    /**
     * Holds the current page when that page is driven by broadcast. setCollectEditListener keeps
     * it and currentEditingFragment so that at most one of them points at the current page. The
     * pluginEditeBtnState query is sent only while this is non-null.
     */
    private Fragment currentPluginEditingFragment = null;
    private TextView ownersub_main_nav_right;
    private RelativeLayout ownersub_main_bottom;
    /**
     * Set from the tab bar's page-selected callback. Every plugin broadcast helper uses it to
     * choose the target action, so a position without a matching branch sends nothing.
     */
    private int mCurrentPosition = 0;
    /**
     * Whether the shared header is in edit mode. Back, cancel and the delete receiver's select-all
     * toggling all branch on it. It is reset on every tab change.
     */
    private boolean isEdit = false;
    /**
     * Non-null only while the current page implements ICollectEditable. cancleEditeState then
     * calls it directly instead of broadcasting collectCancel.
     */
    private ICollectEditable currentEditingFragment = null;

    /**
     * Stays true for the 300 ms while the tab bar is sliding in or out. During that time onKeyDown
     * swallows the back key.
     */
    private boolean animIsStart = false;
    private AlertDialog.Builder alertDialogDelHistory = null;
    private AlertDialog.Builder alertDialogClearSeries = null;
    private AlertDialog.Builder alertDialogClearSpec = null;
    private AlertDialog.Builder alertDialogClearKouBei = null;
    private AlertDialog.Builder alertDialogClearArticle = null;
    private AlertDialog.Builder alertDialogClearVideo = null;
    private AlertDialog.Builder alertDialogClearShuoke = null;
    private AlertDialog.Builder alertDialogClearTopic = null;
    private AlertDialog.Builder alertDialogClearClub = null;
    private static final String TAG = OwnerHistoryActivity.class.getSimpleName();

    /**
     * These are the values of the "type" extra that PluginCommunicationBroadcastReceiver
     * understands. Messages with any other type are ignored.
     */
    private static final String PERFORMANCE_EDIT_STATE = "performanceEditState";
    private static final String EDIT_BUTTON_STATE = "editButtonState";
    /**
     * These plugin identifiers are returned by onAddPlugins.
     */
    private static final String PLUGIN_ARTICLE_URL = "com.calbedor.main.article";
    private static final String PLUGIN_CAR_URL = "com.calbedor.main.car";
    private static final String PLUGIN_KOUBEI_URL = "com.calbedor.plugin.koubei";
    /**
     * This is the single inbound action for replies. The sender is identified by the "from" extra.
     */
    private static final String ACTION_PLUGIN_COMMUNICATION = "com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION";
    private static final String SELECT_ALL_STATE = "selectAllState";
    /**
     * These are the outbound actions, one per plugin tab. Each command rides on the same action,
     * and the "type" extra selects changeEditState, collectDelete, collectCancel, selectAll,
     * unSelectAll or getTotalCount.
     */
    private static final String ACTION_PLUGIN_ARTICLE_VIDEO = "com.calbedor.main.article.ACTION_PLUGIN_HISTORY_ARTICLE_VIDEO";
    private static final String ACTION_PLUGIN_ARTICLE_NEWS = "com.calbedor.main.article.ACTION_PLUGIN_HISTORY_ARTICLE_NEWS";
    private static final String ACTION_PLUGIN_CAR_SERIES = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SERIES";
    private static final String ACTION_PLUGIN_CAR_SPEC = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SPEC";
    private static final String ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY = "com.calbedor.plugin.koubei.ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY";

    private static final String SET_DELETE_BTN_TEXT = "setDeleteBtnText";
    public static final String ARG_PAGETO = "pageTo";
    /**
     * These hold the page instances so the position switches can reach them directly. The plugin
     * fields are null when createFragment yields nothing.
     */
    private Fragment ownerHistorySeriesFragment;
    private Fragment ownerHistorySpecFragment;
    private Fragment ownerHistoryKoubeiFragment;
    private Fragment ownerHistoryArticleFragment;
    private Fragment ownerHistoryVideoFragment;
    private OwnerHistoryClubFixedFragment ownerHistoryClubFixedFragment;
    private OwnerHistoryTopicFixedFragment ownerHistoryTopicFixedFragment;
    private OwnerHistoryOtherFragment ownerHistoryOtherFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the communication receiver is registered first, then subTabType is
        // parsed, then initView builds the pages using it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_history_activity_layout);

        // The receiver is registered before initView creates the plugin pages, so replies those
        // pages send once they are attached are not lost.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PLUGIN_COMMUNICATION);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(communicationBroadcastReceiver, intentFilter);

        this.mTitles = new ArrayList<>();
        this.mListFragments = new ArrayList<>();

        // Must run before initView, because initView reads subTabType both to tag the matching
        // fixed fragment and to pick the opening page.
        handleIntentData(getIntent());

        initView();
    }

    /**
     * 根据传进来的数据，进行相应处理
     *
     * @param intent
     */
    private void handleIntentData(Intent intent) {
        // This leaves subTabType at its default of 1 when there is no intent, no data URI, or an
        // empty or non-numeric subtab parameter. For example, "?subtab=7" gives 7, while
        // "?subtab=abc" throws NumberFormatException and keeps 1.
        if (intent != null) {
            if (intent.getData() != null) {
                String subTab = intent.getData().getQueryParameter(SUB_TAB);
                if (!TextUtils.isEmpty(subTab)) {
                    try {
                        subTabType = Integer.valueOf(subTab);
                    } catch (NumberFormatException e) {
                        // 参数无效时保留默认子tab
                    }
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog builders are dropped on every pause, so any dialog shown after resuming must
        // build a new one.
        if (null != alertDialogDelHistory) {
            alertDialogDelHistory = null;
        }
        if (null != alertDialogClearSeries) {
            alertDialogClearSeries = null;
        }
        if (null != alertDialogClearTopic) {
            alertDialogClearTopic = null;
        }
        if (null != alertDialogClearSpec) {
            alertDialogClearSpec = null;
        }
        if (null != alertDialogClearClub) {
            alertDialogClearClub = null;
        }
        if (null != alertDialogClearArticle) {
            alertDialogClearArticle = null;
        }
        if (null != alertDialogClearShuoke) {
            alertDialogClearShuoke = null;
        }
        if (null != alertDialogClearKouBei) {
            alertDialogClearKouBei = null;
        }
        if (null != alertDialogClearVideo) {
            alertDialogClearVideo = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens for DELETE_BROADCAST_ACTION while the activity is resumed. The receiver is
        // unregistered only in onDestroy.
        mDeleteBroadcastReceiver = new DeleteBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DELETE_BROADCAST_ACTION);
        registerReceiver(mDeleteBroadcastReceiver, intentFilter);
    }


    @Override
    protected void onCreateAnim() {
        super.onCreateAnim();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers registered in onCreate and onResume.
        super.onDestroy();
        unregisterReceiver(mDeleteBroadcastReceiver);
        unregisterReceiver(communicationBroadcastReceiver);
    }


    private void initView() {
        // Binds the header and footer views and builds the nine pages in a fixed order. It then
        // attaches the adapter and tab bar and installs the click and page-selected handlers. The
        // order the pages are added must match the position constants.
        navigation_title = (TextView) findViewById(R.id.owner_friends_title_content);
        title_bottom_divider = findViewById(R.id.title_bottom_divider);
        tabs_frame = (FrameLayout) findViewById(R.id.ownersub_main_tabs_frame);
        tabs = (AHViewPagerTabBar) findViewById(R.id.ownersub_main_tabs);
        tabs.setStyle(1);

        mViewPager = (AHViewPager) findViewById(R.id.ownersub_main_pager);
        bottomReturn = (ImageView) findViewById(R.id.owner_friends_title_back);
        owner_title_cancel = (TextView) findViewById(R.id.owner_title_cancel);
        ownersub_main_nav_right = (TextView) findViewById(R.id.owner_message_title_edite);
        owner_message_title_check_all = (TextView) findViewById(R.id.owner_message_title_check_all);
        owner_message_title_cancel_check_all = (TextView) findViewById(R.id.owner_message_title_cancel_check_all);
        mDeleteTextViewLayout = (LinearLayout) findViewById(R.id.delete_textview_layout);
        ownersub_main_bottom_delete = (TextView) findViewById(R.id.ownersub_main_bottom_delete);
        // The footer delete button deletes directly on an ICollectEditable page. On other pages it
        // broadcasts collectDelete to the plugin for mCurrentPosition and then leaves edit mode at
        // once, without waiting for a reply.
        ownersub_main_bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager index is used directly as an index into mListFragments, because the
                // adapter was built from that same list in the same order.
                BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
                if (baseFragment instanceof ICollectEditable) {
                    ((ICollectEditable) baseFragment).collectDelete();
                } else {
                    // On the repair tab, index 7, pluginDelete matches no position and sends
                    // nothing, but cancleEditeState still runs.
                    pluginDelete();
                    cancleEditeState();
                }

            }
        });
        navigation_title.setText("浏览历史");
        navigation_title.setVisibility(View.VISIBLE);
        title_bottom_divider.setVisibility(View.GONE);
        tabs.setVisibility(View.VISIBLE);

        // 前五个导航来自plugin
        // 导航1车系
        ownerHistorySeriesFragment = createFragment(SCHEME_SERIES_URL, null);
        // A plugin page is added only if createFragment returned a BaseFragment. Its title is
        // added at the same time, so mTitles and mListFragments stay the same length.
        if (ownerHistorySeriesFragment != null && ownerHistorySeriesFragment instanceof BaseFragment) {
            mTitles.add("车系");
            Bundle seriesBundle = new Bundle();
            // The fromFlag argument tells a shared plugin page which history list it shows. The
            // same DBTypeEnum value comes back as the "from" extra that the communication receiver
            // matches.
            seriesBundle.putInt("fromFlag", DBTypeEnum.CarSeries.value());
            ownerHistorySeriesFragment.setArguments(seriesBundle);
            mListFragments.add((BaseFragment) ownerHistorySeriesFragment);
        }
        // 导航2车型
        ownerHistorySpecFragment = createFragment(SCHEME_SPEC_URL, null);
        if (ownerHistorySpecFragment != null && ownerHistorySpecFragment instanceof BaseFragment) {
            mTitles.add("车型");
            Bundle specBundle = new Bundle();
            specBundle.putInt("fromFlag", DBTypeEnum.CarSpec.value());
            ownerHistorySpecFragment.setArguments(specBundle);
            mListFragments.add((BaseFragment) ownerHistorySpecFragment);
        }
        // 导航3口碑
        ownerHistoryKoubeiFragment = createFragment(SCHEME_KOUBEI_URL, null);
        // The koubei page gets no arguments. Its replies are recognised by the literal
        // "fromkoubei" instead of a DBTypeEnum value.
        if (ownerHistoryKoubeiFragment != null && ownerHistoryKoubeiFragment instanceof BaseFragment) {
            mTitles.add("口碑");
            mListFragments.add((BaseFragment) ownerHistoryKoubeiFragment);
        }
        // 导航4文章
        ownerHistoryArticleFragment = createFragment(SCHEME_ARTICLE_URL, null);
        if (ownerHistoryArticleFragment != null && ownerHistoryArticleFragment instanceof BaseFragment) {
            mTitles.add("文章");
            Bundle articleBundle = new Bundle();
            articleBundle.putInt("fromFlag", DBTypeEnum.News.value());
            ownerHistoryArticleFragment.setArguments(articleBundle);
            mListFragments.add((BaseFragment) ownerHistoryArticleFragment);
        }
        // 导航5视频
        ownerHistoryVideoFragment = createFragment(SCHEME_VIDEO_URL, null);
        if (ownerHistoryVideoFragment != null && ownerHistoryVideoFragment instanceof BaseFragment) {
            mTitles.add("视频");
            Bundle videoBundle = new Bundle();
            videoBundle.putInt("fromFlag", DBTypeEnum.Video.value());
            ownerHistoryVideoFragment.setArguments(videoBundle);
            mListFragments.add((BaseFragment) ownerHistoryVideoFragment);
        }
        // 导航6论坛
        ownerHistoryClubFixedFragment = new OwnerHistoryClubFixedFragment();
        mTitles.add("论坛");
        ownerHistoryClubFixedFragment.setIsExistViewPage(true);
        // When the list size equals subTabType minus one, this fixed fragment is about to land at
        // the requested index, and it is tagged with currentItem "1". For example, with all five
        // plugin pages present the size is 5 here, so subtab=6 tags the forum page and subtab=7
        // tags the next one.
        if (mListFragments.size() == subTabType - 1) {
            Bundle bundleClub = new Bundle();
            bundleClub.putString("currentItem", "1");
            ownerHistoryClubFixedFragment.setArguments(bundleClub);
        }
        mListFragments.add(ownerHistoryClubFixedFragment);
        // 导航7帖子
        ownerHistoryTopicFixedFragment = new OwnerHistoryTopicFixedFragment();
        mTitles.add("帖子");
        ownerHistoryTopicFixedFragment.setIsExistViewPage(true);
        if (mListFragments.size() == subTabType - 1) {
            Bundle bundleClub = new Bundle();
            bundleClub.putString("currentItem", "1");
            ownerHistoryTopicFixedFragment.setArguments(bundleClub);
        }
        mListFragments.add(ownerHistoryTopicFixedFragment);

        // 导航8维修店
        CommonBrowserFragment repairFragment = new CommonBrowserFragment();
        // The repair tab is a generic browser page with a fixed load URL. It is not one of the
        // fixed history fragments and has no position constant.
        CommBrowserActivity.SecretImpl mSecretImpl = new CommBrowserActivity.SecretImpl();
        repairFragment.setSecretImpl(mSecretImpl);
        repairFragment.setLoadUrl("https://repair.example/app/pendingRemark?refpage=automeserver_activity_LLJL");
        mTitles.add("维修店");
        mListFragments.add(repairFragment);

        // 导航9其他
        ownerHistoryOtherFragment = new OwnerHistoryOtherFragment();
        mTitles.add("其他");
        ownerHistoryOtherFragment.setIsExistViewPage(true);
        // The same index test as above. With all pages present the size is 8 here, so subtab=9
        // tags the "other" page.
        if (mListFragments.size() == subTabType - 1) {
            Bundle bundleClub = new Bundle();
            bundleClub.putString("currentItem", "1");
            ownerHistoryOtherFragment.setArguments(bundleClub);
        }
        mListFragments.add(ownerHistoryOtherFragment);

        // The adapter receives the same title and fragment lists, which is what lets
        // getCurrentItem index mListFragments elsewhere.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Asks the pager to keep seven offscreen pages, so most pages and their state survive
        // switching tabs.
        mViewPager.setOffscreenPageLimit(7);
        // subTabType is 1-based, so subtab=1 opens index 0 (the series tab). An out-of-range value
        // is passed to the pager unchanged.
        // Posted until the pager and the tab bar are set up, so the tab gets its page-selected call.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(subTabType - 1);
            }
        });

        // The tab bar is bound after the adapter is set, so it sees all nine titles. Its
        // page-selected callback is installed further down.
        tabs.setViewPager(mViewPager);

        bottomReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        owner_title_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleEditeState();
            }
        });

        owner_message_title_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an ICollectEditable page with no rows, this shows a toast instead of
                // selecting. Plugin pages always get the selectAll broadcast, and the header is
                // switched locally without waiting for a reply.
                BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
                if (baseFragment instanceof ICollectEditable) {
                    if (((ICollectEditable) baseFragment).isDataSetEmpty()) {
                        AHCustomToast.makeTextShow(OwnerHistoryActivity.this,
                                0, getResources().getString(R.string.history_no_data));
                    } else {
                        ((ICollectEditable) baseFragment).selectAll();
                    }
                } else {
                    pluginSelectAll();
                }
            }
        });

        owner_message_title_cancel_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors check-all: an empty ICollectEditable page shows the same toast, and
                // other pages get an unSelectAll broadcast.
                BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
                if (baseFragment instanceof ICollectEditable) {
                    if (((ICollectEditable) baseFragment).isDataSetEmpty()) {
                        AHCustomToast.makeTextShow(OwnerHistoryActivity.this,
                                0, getResources().getString(R.string.history_no_data));
                    } else {
                        ((ICollectEditable) baseFragment).unSelectAll();
                    }
                } else {
                    pluginUnSelectAll();
                }
            }
        });

        // The header starts in browse mode with back visible and edit hidden. The edit button
        // appears only once a page reports it has data.
        owner_title_cancel.setVisibility(View.GONE);
        bottomReturn.setVisibility(View.VISIBLE);
        owner_message_title_check_all.setVisibility(View.GONE);
        ownersub_main_nav_right.setVisibility(View.GONE);
        ownersub_main_bottom_delete.setText("");
        mDeleteTextViewLayout.setVisibility(View.GONE);
        ownersub_main_nav_right.setOnClickListener(editListener);
        // The pager starts at index 0 before any page-selected callback runs, so the series page
        // is preset as the broadcast target.
        currentPluginEditingFragment = ownerHistorySeriesFragment;
        tabs.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {

            @Override
            public void onPageSelectedCustom(int position) {
                // Every page change hides edit, resets edit mode and the current-fragment fields,
                // and then asks a plugin page for its count. The plugin's later editButtonState
                // reply decides whether edit reappears.
                mCurrentPosition = position;

                setEditEnable(false);
                setCollectEditListener(position);
                /**
                 * 右上角编辑按钮
                 */
                pluginEditeBtnState();

                // The position is checked against the title list before logging the page view, so
                // an index outside the nine titles logs nothing.
                if (position >= 0 && position < mTitles.size()) {
                    PvAnalyticsUtil.createClubMyHistoryNavClickPv(mTitles.get(position));
                }
            }
        });
    }

    private void setCollectEditListener(int position) {
        // The instanceof check gives a default for any page. The switch below then overrides the
        // fields for known positions. On the repair tab only the default applies.
        BaseFragment baseFragment = mListFragments.get(position);
        if (baseFragment instanceof ICollectEditable) {
            currentEditingFragment = (ICollectEditable) baseFragment;
            currentPluginEditingFragment = null;
        } else {
            currentPluginEditingFragment = baseFragment;
            currentEditingFragment = null;
        }
        // Leaving a tab always drops edit mode. This resets the header and footer without the
        // tab-bar animation, because the bar is left where it is.
        owner_title_cancel.setVisibility(View.GONE);
        bottomReturn.setVisibility(View.VISIBLE);
        owner_message_title_check_all.setVisibility(View.GONE);
        ownersub_main_bottom_delete.setText("");
        mDeleteTextViewLayout.setVisibility(View.GONE);
        isEdit = false;
        // The plugin positions route to the stored plugin fragments. The fixed positions cancel
        // any selection first and then show edit only when the fragment has at least one row. For
        // example, getTotalCount 0 hides edit, and 3 shows it.
        switch (position) {
            case SERIES_POSITION:// 车系
                currentPluginEditingFragment = ownerHistorySeriesFragment;
                currentEditingFragment = null;
                break;
            case SPEC_POSITION:// 车型
                currentPluginEditingFragment = ownerHistorySpecFragment;
                currentEditingFragment = null;
                break;
            case KOUBEI_POSITION:// 口碑
                currentPluginEditingFragment = ownerHistoryKoubeiFragment;
                currentEditingFragment = null;
                break;
            case NEWS_POSITION:// 文章
                currentPluginEditingFragment = ownerHistoryArticleFragment;
                currentEditingFragment = null;
                break;
            case VIDEO_POSITION:// 视频
                currentPluginEditingFragment = ownerHistoryVideoFragment;
                currentEditingFragment = null;
                break;
            case CLUB_POSITION:// 论坛
                currentEditingFragment = ownerHistoryClubFixedFragment;
                currentPluginEditingFragment = null;
                ownerHistoryClubFixedFragment.collectCancel();
                if (ownerHistoryClubFixedFragment.getTotalCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
                break;
            case TOPIC_POSITION:// 帖子
                currentEditingFragment = ownerHistoryTopicFixedFragment;
                currentPluginEditingFragment = null;
                ownerHistoryTopicFixedFragment.collectCancel();
                if (ownerHistoryTopicFixedFragment.getTotalCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
                break;
            case OTHER_POSITION:// 其他
                currentEditingFragment = ownerHistoryOtherFragment;
                currentPluginEditingFragment = null;
                ownerHistoryOtherFragment.collectCancel();
                if (ownerHistoryOtherFragment.getTotalCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
                break;
        }

    }

    public void onSkinChangedFragmentActivity() {

    }

    /**
     * Leaves the screen. Used by the back arrow and by the back key when not in edit mode.
     */
    public void onBack() {
        finish();
    }

    /**
     * 编辑按钮事件
     */
    View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // For plugin tabs this only asks the plugin to change edit state, and edit mode
            // actually starts when the plugin replies with performanceEditState. For fixed tabs,
            // collectEdit's return value becomes isEdit and the header switches immediately.
            switch (mCurrentPosition) {
                case SERIES_POSITION:// 车系
                    // The !isEdit guard keeps a second tap from sending another changeEditState
                    // while already editing.
                    if (!isEdit) {
                        Intent toSeries = new Intent();
                        toSeries.setAction(ACTION_PLUGIN_CAR_SERIES);
                        toSeries.putExtra("type", "changeEditState");
                        IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSeries);
                    }
                    break;
                case SPEC_POSITION:// 车型
                    if (!isEdit) {
                        Intent toSpec = new Intent();
                        toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
                        toSpec.putExtra("type", "changeEditState");
                        IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
                    }
                    break;
                case KOUBEI_POSITION:// 口碑
                    if (!isEdit) {
                        Intent toKoubei = new Intent();
                        toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
                        toKoubei.putExtra("type", "changeEditState");
                        IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
                    }
                    break;
                case NEWS_POSITION:// 文章
                    if (!isEdit) {
                        Intent toNews = new Intent();
                        toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
                        toNews.putExtra("type", "changeEditState");
                        IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
                    }
                    break;
                case VIDEO_POSITION:// 视频
                    if (!isEdit) {
                        Intent toVideo = new Intent();
                        toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
                        toVideo.putExtra("type", "changeEditState");
                        IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
                    }
                    break;
                case CLUB_POSITION:// 论坛
                    // The fragment decides whether edit mode can start, and a false return leaves
                    // the header unchanged.
                    isEdit = ownerHistoryClubFixedFragment.collectEdit();
                    break;
                case TOPIC_POSITION:// 帖子
                    isEdit = ownerHistoryTopicFixedFragment.collectEdit();
                    break;
                case OTHER_POSITION://其他
                    isEdit = ownerHistoryOtherFragment.collectEdit();
                    break;
            }
            // On the fixed tabs the header switch happens locally. Plugin tabs reach
            // performanceEditState through the communication receiver instead.
            if (mCurrentPosition == CLUB_POSITION || mCurrentPosition == TOPIC_POSITION || mCurrentPosition == OTHER_POSITION) {
                if (isEdit) {
                    performanceEditState();
                }
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the tab bar animates. It cancels edit mode when editing and
        // closes the screen otherwise. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (animIsStart)
                return true;
            if (isEdit) {
                cancleEditeState();
            } else {
                onBack();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 是否显示编辑按钮
     *
     * @param show
     */
    private void setEditEnable(boolean show) {
        // Shows or hides the top-right edit button. VISIBLE and GONE are used, so the button takes
        // no space while hidden.
        if (show) {
            ownersub_main_nav_right.setVisibility(View.VISIBLE);
        } else {
            ownersub_main_nav_right.setVisibility(View.GONE);
        }
    }

    /**
     * 显示tab bar
     */
    private void tabBarVisible() {
        // Slides the tab bar and pager from one bar-height up back to 0 over 300 ms. The values
        // come from getMeasuredHeight, so an unmeasured bar of height 0 produces no movement.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(tabs, "translationY", new float[]{-tabs.getMeasuredHeight(), 0});
        ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(mViewPager, "translationY", new float[]{-tabs.getMeasuredHeight(), 0});
        animSet.setDuration(300);
        animSet.play(localObjectAnimator1).with(localObjectAnimator2);
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Swiping between pages is allowed again only after the slide ends, which undoes
                // the setScanScroll(false) in performanceEditState.
                mViewPager.setScanScroll(true);
                animIsStart = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tabs.setVisibility(View.VISIBLE);
                animIsStart = true;
            }
        });
        animSet.start();
    }

    /**
     * 隐藏tab bar
     */
    private void tabBarHide() {
        // This is the reverse slide. The tab bar and pager move up by the bar's measured height so
        // the pager covers the bar's space while editing. animIsStart brackets the animation.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(tabs, "translationY", new float[]{0, -tabs.getMeasuredHeight()});
        ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(mViewPager, "translationY", new float[]{0, -tabs.getMeasuredHeight()});
        animSet.play(localObjectAnimator1).with(localObjectAnimator2);
        animSet.setDuration(300);
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animIsStart = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animIsStart = true;
            }
        });
        animSet.start();
    }

    /**
     * Does nothing unless in edit mode. It restores the edit button from the fixed fragment's row
     * count, or from a plugin's reply, then resets the header and footer and slides the tab bar
     * back.
     */
    public void cancleEditeState() {
        if (isEdit) {
            isEdit = false;
            if (currentEditingFragment != null) {
                // collectCancel clears the selection first, so the row count read next reflects
                // the page after cancelling.
                currentEditingFragment.collectCancel();
                if (currentEditingFragment.getTotalCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
            } else {
                // The plugin is told to cancel and then asked for its count. The edit button is
                // updated only when its editButtonState reply arrives through the communication
                // receiver.
                PluginCollectCancel();
                pluginEditeBtnState();
            }

            owner_title_cancel.setVisibility(View.GONE);
            bottomReturn.setVisibility(View.VISIBLE);
            owner_message_title_check_all.setVisibility(View.GONE);
            owner_message_title_cancel_check_all.setVisibility(View.GONE);
            mDeleteTextViewLayout.setVisibility(View.GONE);
            // The bar slides back down, and its end callback restores pager swiping.
            tabBarVisible();
        }
    }

    /**
     * Refreshes the footer and the select-all toggle from the current page's selection. It does
     * nothing when the current page is a plugin or browser page.
     */
    public class DeleteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current page is read from the pager, not from currentEditingFragment.
            BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
            if (baseFragment instanceof ICollectEditable) {
                int deleteCount = ((ICollectEditable) baseFragment).getIsSelectedSize();
                if (deleteCount > 0) {
                    ownersub_main_bottom_delete.setEnabled(true);
                    ownersub_main_bottom_delete.setText("删除(" + deleteCount + ")");
                    ownersub_main_bottom_delete.setVisibility(View.VISIBLE);
                } else if (deleteCount == 0) {
                    ownersub_main_bottom_delete.setEnabled(false);
                    ownersub_main_bottom_delete.setText("删除");
                }

                // Outside edit mode the toggle is left alone. In edit mode, 5 of 5 selected shows
                // cancel-all, and 3 of 5 shows check-all.
                if (isEdit) {
                    if (deleteCount == ((ICollectEditable) baseFragment).getTotalCount()) {
                        owner_message_title_check_all.setVisibility(View.GONE);
                        owner_message_title_cancel_check_all.setVisibility(View.VISIBLE);
                    } else {
                        owner_message_title_check_all.setVisibility(View.VISIBLE);
                        owner_message_title_cancel_check_all.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Lets a fixed page refresh the edit button after its data changes. It is skipped while
     * editing, because edit is hidden then, and does nothing for plugin pages.
     */
    public void changeFirstFragmentEditeState() {
        BaseFragment baseFragment = mListFragments.get(mViewPager.getCurrentItem());
        if (baseFragment instanceof ICollectEditable) {
            if (isEdit) {
                return;
            } else {
                int count = ((ICollectEditable) baseFragment).getTotalCount();
                if (count > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
            }
        }
    }

    /**
     * Sends collectDelete to the plugin for mCurrentPosition. Positions 5 and above send nothing.
     */
    private void pluginDelete() {
        if (mCurrentPosition == NEWS_POSITION) {
            Intent toNews = new Intent();
            toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
            toNews.putExtra("type", "collectDelete");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
        } else if (mCurrentPosition == VIDEO_POSITION) {
            Intent toVideo = new Intent();
            toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
            toVideo.putExtra("type", "collectDelete");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
        } else if (mCurrentPosition == SERIES_POSITION) {
            Intent toSerice = new Intent();
            toSerice.setAction(ACTION_PLUGIN_CAR_SERIES);
            toSerice.putExtra("type", "collectDelete");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSerice);
        } else if (mCurrentPosition == SPEC_POSITION) {
            Intent toSpec = new Intent();
            toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
            toSpec.putExtra("type", "collectDelete");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
        } else if (mCurrentPosition == KOUBEI_POSITION) {
            Intent toKoubei = new Intent();
            toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
            toKoubei.putExtra("type", "collectDelete");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
        }
    }

    /**
     * Sends collectCancel the same way. It is used only from cancleEditeState on pages that have
     * no ICollectEditable.
     */
    private void PluginCollectCancel() {
        if (mCurrentPosition == NEWS_POSITION) {
            Intent toNews = new Intent();
            toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
            toNews.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
        } else if (mCurrentPosition == VIDEO_POSITION) {
            Intent toVideo = new Intent();
            toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
            toVideo.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
        } else if (mCurrentPosition == SERIES_POSITION) {
            Intent toSeries = new Intent();
            toSeries.setAction(ACTION_PLUGIN_CAR_SERIES);
            toSeries.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSeries);
        } else if (mCurrentPosition == SPEC_POSITION) {
            Intent toSpec = new Intent();
            toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
            toSpec.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
        } else if (mCurrentPosition == KOUBEI_POSITION) {
            Intent toKoubei = new Intent();
            toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
            toKoubei.putExtra("type", "collectCancel");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
        }
    }

    /**
     * Sends selectAll to the current plugin, then flips the header to cancel-all without waiting
     * for the plugin to confirm.
     */
    private void pluginSelectAll() {
        if (mCurrentPosition == NEWS_POSITION) {
            Intent toNews = new Intent();
            toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
            toNews.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
        } else if (mCurrentPosition == VIDEO_POSITION) {
            Intent toVideo = new Intent();
            toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
            toVideo.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
        } else if (mCurrentPosition == SERIES_POSITION) {
            Intent toSeries = new Intent();
            toSeries.setAction(ACTION_PLUGIN_CAR_SERIES);
            toSeries.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSeries);
        } else if (mCurrentPosition == SPEC_POSITION) {
            Intent toSpec = new Intent();
            toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
            toSpec.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
        } else if (mCurrentPosition == KOUBEI_POSITION) {
            Intent toKoubei = new Intent();
            toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
            toKoubei.putExtra("type", "selectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
        }
        // Shows cancel-all and hides check-all, the same outcome as showAllSelect(false).
        owner_message_title_cancel_check_all.setVisibility(View.VISIBLE);
        owner_message_title_check_all.setVisibility(View.GONE);
    }

    /**
     * Sends unSelectAll and then resets the footer and header directly, since nothing remains
     * selected.
     */
    private void pluginUnSelectAll() {
        if (mCurrentPosition == NEWS_POSITION) {
            Intent toNews = new Intent();
            toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
            toNews.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
        } else if (mCurrentPosition == VIDEO_POSITION) {
            Intent toVideo = new Intent();
            toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
            toVideo.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
        } else if (mCurrentPosition == SERIES_POSITION) {
            Intent toSeries = new Intent();
            toSeries.setAction(ACTION_PLUGIN_CAR_SERIES);
            toSeries.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSeries);
        } else if (mCurrentPosition == SPEC_POSITION) {
            Intent toSpec = new Intent();
            toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
            toSpec.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
        } else if (mCurrentPosition == KOUBEI_POSITION) {
            Intent toKoubei = new Intent();
            toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
            toKoubei.putExtra("type", "unSelectAll");
            IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
        }
        // Disables the delete button and drops the count from its label.
        ownersub_main_bottom_delete.setEnabled(false);
        ownersub_main_bottom_delete.setText("删除");
        owner_message_title_check_all.setVisibility(View.VISIBLE);
        owner_message_title_cancel_check_all.setVisibility(View.GONE);
    }

    /**
     * Asks the current plugin for its row count. The plugin's editButtonState reply sets the edit
     * button. Nothing is sent when no plugin page is current, such as on fixed tabs.
     */
    private void pluginEditeBtnState() {
        if (currentPluginEditingFragment != null) {
            if (mCurrentPosition == NEWS_POSITION) {
                Intent toNews = new Intent();
                toNews.setAction(ACTION_PLUGIN_ARTICLE_NEWS);
                toNews.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toNews);
            } else if (mCurrentPosition == VIDEO_POSITION) {
                Intent toVideo = new Intent();
                toVideo.setAction(ACTION_PLUGIN_ARTICLE_VIDEO);
                toVideo.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toVideo);
            } else if (mCurrentPosition == SERIES_POSITION) {
                Intent toSeries = new Intent();
                toSeries.setAction(ACTION_PLUGIN_CAR_SERIES);
                toSeries.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSeries);
            } else if (mCurrentPosition == SPEC_POSITION) {
                Intent toSpec = new Intent();
                toSpec.setAction(ACTION_PLUGIN_CAR_SPEC);
                toSpec.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toSpec);
            } else if (mCurrentPosition == KOUBEI_POSITION) {
                Intent toKoubei = new Intent();
                toKoubei.setAction(ACTION_PLUGIN_COMMUNICATION_KOUBEI_HISTORY);
                toKoubei.putExtra("type", "getTotalCount");
                IntentHelper.sendBroadcast(OwnerHistoryActivity.this, toKoubei);
            }
        }
    }

    /**
     * 进入编辑状态
     */
    private void performanceEditState() {
        // Enters edit mode for whichever tab requested it. The order here is: set isEdit, hide the
        // edit button, show check-all and cancel, disable delete until something is selected, lock
        // swiping, then slide the tab bar away.
        isEdit = true;
        ownersub_main_nav_right.setVisibility(View.GONE);
        showAllSelect(true);
        bottomReturn.setVisibility(View.GONE);
        owner_title_cancel.setVisibility(View.VISIBLE);
        ownersub_main_bottom_delete.setEnabled(false);
        ownersub_main_bottom_delete.setText("删除");
        mDeleteTextViewLayout.setVisibility(View.VISIBLE);
        // Swiping is locked so the user cannot change tabs while rows on this page are selected.
        // tabBarVisible releases the lock.
        mViewPager.setScanScroll(false);
        tabBarHide();
    }

    /**
     * Used when a page reports that all rows are selected. It shows cancel-all and enables delete
     * with the count, so 4 gives "删除(4)".
     */
    private void selectAllState(int selectCount) {
        showAllSelect(false);
        ownersub_main_bottom_delete.setEnabled(true);
        ownersub_main_bottom_delete.setText("删除(" + selectCount + ")");
        mDeleteTextViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 改变删除按钮文字状态
     *
     * @param selectCount 选中数量
     * @param totalCount  总数量
     */
    private void setSelectAllState(int selectCount, int totalCount) {
        // For example, 2 of 2 selected shows cancel-all and "删除(2)", and 1 of 3 shows check-all
        // and "删除(1)".
        if (selectCount > 0) {
            if (selectCount == totalCount) {
                showAllSelect(false);
            } else {
                showAllSelect(true);
            }
            ownersub_main_bottom_delete.setEnabled(true);
            ownersub_main_bottom_delete.setText("删除(" + selectCount + ")");
        } else {
            ownersub_main_bottom_delete.setEnabled(false);
            ownersub_main_bottom_delete.setText("删除");
            // With nothing selected, check-all is offered only while rows remain. At 0 of 0 the
            // toggle is left as it was.
            if (selectCount < totalCount) {
                showAllSelect(true);
            }
        }
    }

    /**
     * 全选按钮切换
     *
     * @param isShow
     */
    private void showAllSelect(boolean isShow) {
        // true shows check-all and hides cancel-all, and false does the reverse, so exactly one of
        // the two is visible after each call.
        if (isShow) {
            owner_message_title_cancel_check_all.setVisibility(View.GONE);
            owner_message_title_check_all.setVisibility(View.VISIBLE);
        } else {
            owner_message_title_cancel_check_all.setVisibility(View.VISIBLE);
            owner_message_title_check_all.setVisibility(View.GONE);
        }
    }

    /**
     * 接收广播
     *
     * @see android.content.BroadcastReceiver
     */
    public class PluginCommunicationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes a reply by its "from" extra. Forum and topic replies are handled on any tab.
            // The plugin replies, which carry the decimal DBTypeEnum value or "fromkoubei", are
            // handled only while their own tab is current, so a stale reply from a page the user
            // has left is ignored.
            String from = intent.getStringExtra(FROM);
            // Every branch handles the same four message types: editButtonState toggles the edit
            // button, performanceEditState enters edit mode, selectAllState shows the full
            // selection, and setDeleteBtnText updates the count and the toggle.
            if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromClub")) {
                String type = intent.getStringExtra("type");
                LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                if (type.equals(EDIT_BUTTON_STATE)) {
                    boolean isShow = intent.getBooleanExtra("isShow", false);
                    setEditEnable(isShow);
                } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                    performanceEditState();
                } else if (type.equals(SELECT_ALL_STATE)) {
                    int selectCount = intent.getIntExtra("selectCount", 0);
                    selectAllState(selectCount);
                } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                    int selectCount = intent.getIntExtra("selectCount", 0);
                    int totalCount = intent.getIntExtra("totalCount", 0);
                    setSelectAllState(selectCount, totalCount);
                }
            } else if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromTopic")) {
                String type = intent.getStringExtra("type");
                LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from=" + from);
                if (type.equals(EDIT_BUTTON_STATE)) {
                    boolean isShow = intent.getBooleanExtra("isShow", false);
                    setEditEnable(isShow);
                } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                    performanceEditState();
                } else if (type.equals(SELECT_ALL_STATE)) {
                    int selectCount = intent.getIntExtra("selectCount", 0);
                    selectAllState(selectCount);
                } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                    int selectCount = intent.getIntExtra("selectCount", 0);
                    int totalCount = intent.getIntExtra("totalCount", 0);
                    setSelectAllState(selectCount, totalCount);
                }
            } else if (!TextUtils.isEmpty(from) && from.equals(DBTypeEnum.News.value() + "")) {
                if (mCurrentPosition == NEWS_POSITION) {
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals(EDIT_BUTTON_STATE)) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        setEditEnable(isShow);
                    } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                        performanceEditState();
                    } else if (type.equals(SELECT_ALL_STATE)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals(DBTypeEnum.Video.value() + "")) {
                if (mCurrentPosition == VIDEO_POSITION) {
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals(EDIT_BUTTON_STATE)) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        setEditEnable(isShow);
                    } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                        performanceEditState();
                    } else if (type.equals(SELECT_ALL_STATE)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals(DBTypeEnum.CarSeries.value() + "")) {
                if (mCurrentPosition == SERIES_POSITION) {
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals(EDIT_BUTTON_STATE)) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        setEditEnable(isShow);
                    } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                        performanceEditState();
                    } else if (type.equals(SELECT_ALL_STATE)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals(DBTypeEnum.CarSpec.value() + "")) {
                if (mCurrentPosition == SPEC_POSITION) {
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals(EDIT_BUTTON_STATE)) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        setEditEnable(isShow);
                    } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                        performanceEditState();
                    } else if (type.equals(SELECT_ALL_STATE)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            } else if (!TextUtils.isEmpty(from) && from.equals("fromkoubei")) {
                if (mCurrentPosition == KOUBEI_POSITION) {
                    String type = intent.getStringExtra("type");
                    LogUtil.v(TAG, "===owner==PluginCommunicationBroadcast===type=" + type + "  ,from = " + from);
                    if (type.equals(EDIT_BUTTON_STATE)) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        setEditEnable(isShow);
                    } else if (type.equals(PERFORMANCE_EDIT_STATE)) {
                        performanceEditState();
                    } else if (type.equals(SELECT_ALL_STATE)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        selectAllState(selectCount);
                    } else if (type.equals(SET_DELETE_BTN_TEXT)) {
                        int selectCount = intent.getIntExtra("selectCount", 0);
                        int totalCount = intent.getIntExtra("totalCount", 0);
                        setSelectAllState(selectCount, totalCount);
                    }
                }
            }

        }
    }

    /**
     * Returns a new list of the three plugin identifiers in the order article, car, koubei.
     */
    protected List<String> onAddPlugins() {
        List<String> plugins = new ArrayList<String>();
        plugins.add(PLUGIN_ARTICLE_URL);
        plugins.add(PLUGIN_CAR_URL);
        plugins.add(PLUGIN_KOUBEI_URL);
        return plugins;
    }

}
