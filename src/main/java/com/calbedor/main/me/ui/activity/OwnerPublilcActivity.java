/*
 * Builds a tabbed page of the user's own published content, where each tab is a fragment shown in
 * a ViewPager under an AHViewPagerTabBar. initView fills two parallel lists, one of titles and one
 * of fragments. It tries a React Native page first for several tabs and falls back to a native or
 * scheme-built fragment, and it leaves a tab out when its fragment cannot be built. A deep-link
 * "locate" query chosen in onCreate selects the starting tab. Between onResume and onPause, two
 * broadcast receivers are live: one closes the page on logout, and one forwards topic-upload
 * progress to React Native. onDestroy cancels any network servants that were registered through
 * addServant.
 */
package com.calbedor.main.me.ui.activity;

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
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.common.view.AHPhotoUpDrawer;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.ui.fragment.OwnerPriceFragment;
import com.calbedor.main.me.ui.fragment.RNOwnerPriceFragment;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.business.reactnative.module.event.AHRNEventManger;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerPublilcActivity extends BaseFragmentActivity {
    /**
     * Kept in step with mListFragments: the title at index i labels the fragment at index i, so
     * every skipped fragment also removes its title.
     */
    private List<String> mTitles;
    private List<BaseFragment> mListFragments;

    private static final String SCHEME_SMVIDEO_URL = "autohomefragment://article/mypublish";
    private static final String PLUGIN_KOUBEI_URL = "com.calbedor.plugin.koubei";
    private static final String SCHEME_KOUBEI_URL = "autohomefragment://reputation/publishedlistfragment";
    private static final String PLUGIN_ASK_URL = "com.calbedor.plugin.ask";
    private static final String SCHEME_ASK_URL = "autohomefragment://ask/ownerpostaskfragment";
    private static final String SCHEME_FANTUAN_URL =
            "autohomefragment://articleplatform/ricegroup/usercenter";
    private static final String PLUGIN_TOUR_URL = "com.calbedor.plugin.tour";
    private static final String SCHEME_TOUR_URL = "autohomefragment://travel/travelsfragment";
    private static final String SCHEME_COMPLAINT_URL = "https://m.service.example/topic/carcomment-complaint-platform/#/mycomplaintlist?pvareaid=6834946";

    // Join points reported to the visit path tracer
    private static final JoinPoint.StaticPart ON_CREATE_JOIN_POINT;
    private static final JoinPoint.StaticPart ON_RESUME_JOIN_POINT;
    private static final JoinPoint.StaticPart ON_DESTROY_JOIN_POINT;

    static {
        // Built once per class load. The three static parts below are paired with Factory.makeJP
        // at the start of onCreate, onResume and onDestroy.
        Factory factory = new Factory("OwnerPublilcActivity.java", OwnerPublilcActivity.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.OwnerPublilcActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 132);
        ON_RESUME_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.activity.OwnerPublilcActivity", "", "",
                        "", "void"), 158);
        ON_DESTROY_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.main.me.ui.activity.OwnerPublilcActivity", "", "",
                        "", "void"), 340);
    }

    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private ViewPager mViewPager;
    private AHViewPagerTabBar tabs;
    private TextView navigation_title;
    private TextView bottomReturn;
    private ImageView nav_rightarrow;

    /**
     * Stored under the "from" key in the arguments of the small-video fragment.
     */
    static final int FROM_TYPE_NEW = 2;

    /**
     * Recreated on every onResume and unregistered in onPause. The upload receiver below is
     * instead created once and reused.
     */
    private BroadcastReceiver mBroadcastReceiver = null;
    private BroadcastReceiver mUploadTopicBroadcastReceiver = null;
    private static final String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    private static final String BUNDLE_LOGIN_STATE = "bundle_login_state";

    /**
     * Extra that tells the login receiver whether to close the page. The values 12 and 3 keep the
     * page open after logout, and any other value, including the default 0, does not.
     */
    public static final String ARG_PAGETO = "pageTo";
    public static final int ARG_PAGETO_POSTS = 12;
    public static final int ARG_PAGETO_OTHERINFO = 3;// 他人

    /**
     * Stays null when its React Native page cannot be built. In that case there is no picture tab
     * and onActivityResult has nothing to forward to.
     */
    private BaseFragment douTuFragment;
    private TextView ownersub_main_nav_right;
    private TextView ownersub_main_nav_seg;
    private View draft_dot;
    /**
     * Servants registered through addServant. Each non-null one is cancelled in onDestroy.
     */
    private List<BaseServant> mServants = new LinkedList<BaseServant>();

    private int pageTo;
    private CommonBrowserFragment repairFragment;
    private AHPhotoUpDrawer mOptionDrawer;
    /**
     * Starting tab taken from the deep link, counted in the full nine-tab order. -1 means no tab
     * was requested.
     */
    private int locateTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer is told about creation before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ownersub_mypublic);
        getWindow().setBackgroundDrawable(null);

        // Must run before initView, because initView reads the locateTabIndex that this sets.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump();
        }
        // Defaults to 0 when absent, which lets a logout broadcast close the page.
        pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);

        // Created empty here and filled by initView.
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<BaseFragment>();
        initView();
        // On pads and foldables, the window background that was cleared above is set back to white
        // 100 ms later.
        if (AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ON_RESUME_JOIN_POINT, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
        // A fresh receiver and filter are made on each resume, since onPause unregisters the
        // previous receiver.
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_STATE_CHANGE);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (ACTION_LOGIN_STATE_CHANGE.equals(action)) {
                        boolean hasLogin = intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false);
                        // Example: a logout broadcast (state false) with pageTo 0 calls finish().
                        // With pageTo 12 or 3 the page stays open. A login broadcast (state true)
                        // never closes it.
                        if (!hasLogin && pageTo != ARG_PAGETO_OTHERINFO
                                && pageTo != ARG_PAGETO_POSTS) {
                            finish();
                        }
                    }

                }

            }
        };
        registerReceiver(mBroadcastReceiver, filter);
        // Also re-reads the stored draft count, so returning from the draft page updates the dot.
        resgisterUploadProgressReceiver();
        updateDraftRedDot();
    }

    private void updateDraftRedDot() {
        if (draft_dot != null) {
            // Shows the dot only for a positive count. Zero or less hides it.
            if (OwnerSpHelper.getDraftCount() > 0) {
                draft_dot.setVisibility(View.VISIBLE);
            } else {
                draft_dot.setVisibility(View.GONE);
            }
        }

    }

    private void resgisterUploadProgressReceiver() {
        // Created lazily on the first call, so later resumes register the same instance again.
        if (mUploadTopicBroadcastReceiver == null) {
            mUploadTopicBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        // The action is compared case-insensitively. The "progress" and "draftId"
                        // extras are passed on unchanged, even when null.
                        if ("com.calbedor.ACTION_UPLOAD_TOPIC_PROGRESS".equalsIgnoreCase(action)) {
                            String percent = intent.getStringExtra("progress");
                            String draftId = intent.getStringExtra("draftId");
                            Bundle bundle = new Bundle();
                            bundle.putString("percent", percent);
                            bundle.putString("id", draftId);
                            bundle.putString("from", "android");
                            // Relayed to the "ClubProject" React Native module as percent, id and
                            // a fixed from="android".
                            AHRNEventManger.getInstance().sendMessage("rn_upload_topic_event", "ClubProject", bundle);
                        }
                    }
                }
            };
        }
        IntentFilter uploadTopicIntentFilter = new IntentFilter();
        uploadTopicIntentFilter.addAction("com.calbedor.ACTION_UPLOAD_TOPIC_PROGRESS");
        // An intent filter matches only when all of an intent's categories are in the filter.
        // Adding DEFAULT therefore also accepts broadcasts that carry that category.
        uploadTopicIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // 主帖发布进度通知
        registerReceiver(mUploadTopicBroadcastReceiver, uploadTopicIntentFilter);
    }

    private void unregisterUploadProgressReceiver() {
        if (mUploadTopicBroadcastReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered. The exception is
            // caught and printed, so an extra call does no harm.
            try {
                unregisterReceiver(mUploadTopicBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The four lifecycle senders differ only in the "name" value: visible, hide, resume or pause.
     * Each sends "rn_lifecycle_event" with the caller's tag to the given module.
     */
    public void sendFragmentVisibleEventToRN(String moduleName, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "visible");
        bundle.putString("tag", tag);
        AHRNEventManger.getInstance().sendMessage("rn_lifecycle_event", moduleName, bundle);
    }

    public void sendFragmentHideEventToRN(String moduleName, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "hide");
        bundle.putString("tag", tag);
        AHRNEventManger.getInstance().sendMessage("rn_lifecycle_event", moduleName, bundle);
    }

    public void sendFragmentResumeEventToRN(String moduleName, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "resume");
        bundle.putString("tag", tag);
        AHRNEventManger.getInstance().sendMessage("rn_lifecycle_event", moduleName, bundle);
    }

    public void sendFragmentPauseEventToRN(String moduleName, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "pause");
        bundle.putString("tag", tag);
        AHRNEventManger.getInstance().sendMessage("rn_lifecycle_event", moduleName, bundle);
    }

    /**
     * Exposes the segment label in the nav bar so other code can change it.
     */
    public TextView getOwnersub_main_nav_seg() {
        return ownersub_main_nav_seg;
    }

    @Override
    protected void onCreateAnim() {
        super.onCreateAnim();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * 处理Scheme 跳转页面
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri scheme = intent.getData();
        LogUtil.d("dev_user", "ownerLogin--scheme: " + scheme);
        // Leaves locateTabIndex at -1 when there is no host, the "locate" parameter is empty or
        // missing, or the value is not in the switch.
        if (scheme != null && scheme.getHost() != null) {
            if (!TextUtils.isEmpty(scheme.getQueryParameter("locate"))) {
                // Maps locate codes to positions in the full tab order used in initView. Example:
                // "200" gives 4, which names the "口碑" tab.
                switch (scheme.getQueryParameter("locate")) {
                    case "100":// 主贴
                        locateTabIndex = 0;
                        break;
                    case "125":// 图片
                        locateTabIndex = 1;
                        break;
                    case "150":// 问答
                        locateTabIndex = 2;
                        break;
                    case "175":
                        locateTabIndex = 3;
                        break;
                    case "200":// 口碑
                        locateTabIndex = 4;
                        break;
                    case "250": // 视频
                        locateTabIndex = 5;
                        break;
                    case "300":
                        locateTabIndex = 6;
                        break;
                    case "350":
                        locateTabIndex = 7;
                        break;
                    case "400":
                        locateTabIndex = 8;
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The tracer is notified before super.onDestroy, as in onCreate and onResume.
        JoinPoint point = Factory.makeJP(ON_DESTROY_JOIN_POINT, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // Cancels outstanding requests so that they do not finish after the page is gone. Null
        // entries are skipped.
        if (mServants != null && !mServants.isEmpty()) {
            for (BaseServant servant : mServants) {
                if (servant != null) {
                    servant.cancel();
                }
            }
        }

    }

    private void initView() {
        draft_dot = findViewById(R.id.draft_dot);
        mOptionDrawer = (AHPhotoUpDrawer) findViewById(R.id.club_option_drawer);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        tabs = (AHViewPagerTabBar) findViewById(R.id.ownersub_main_tabs);
        tabs.setStyle(1);
        tabs.setShouldExpand(false);
        if (AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) {
            // Only on pads and foldables, each selected page turns its activity's window
            // background white again.
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The bounds check keeps an out-of-range position from reaching get().
                    if (mListFragments != null && !mListFragments.isEmpty() && position >= 0 && position < mListFragments.size()) {
                        BaseFragment fragment = mListFragments.get(position);
                        FragmentActivity ac = fragment.getActivity();
                        if (ac != null) {
                            ac.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        nav_rightarrow = (ImageView) findViewById(R.id.ownersub_main_nav_rightarrow);
        nav_rightarrow.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.ownersub_main_pager);
        bottomReturn = (TextView) findViewById(R.id.ownersub_main_return);
        // Two spaces keep the return view's text non-empty.
        bottomReturn.setText("  ");

        ownersub_main_nav_right = (TextView) findViewById(R.id.ownersub_main_nav_right);
        // Opens the draft list, then clears the stored draft count and hides the dot right away,
        // without waiting for the next resume.
        ownersub_main_nav_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMyDraft();
                OwnerSpHelper.clearDraftCount();
                draft_dot.setVisibility(View.GONE);
            }
        });
        ownersub_main_nav_seg = (TextView) findViewById(R.id.ownersub_main_nav_seg);

        navigation_title.setText("我的发布");

        // The base order. "图片" is inserted at index 1 later, and titles are removed when their
        // fragment is skipped.
        mTitles.add("主贴");
        mTitles.add("问答");
        mTitles.add("话题");
        mTitles.add("口碑");
        mTitles.add("小视频");
        mTitles.add("车主价格");
        mTitles.add("旅行家");
        mTitles.add("维修店");

        tabs.setVisibility(View.VISIBLE);
        BaseFragment ownerPostsFragment;
        // The React Native posts page is tried first. If it throws, the native OwnerPostsFragment
        // is used, so a posts tab always exists.
        try {
            AHCommRNFragment ahCommRNFragment = new AHCommRNFragment();
            Bundle bedro_bundle = ahCommRNFragment.createRNBundle("rn://ClubProject/ClubPublishList");
            ahCommRNFragment.setArguments(bedro_bundle);
            ownerPostsFragment = ahCommRNFragment;
            ownerPostsFragment.setIsExistViewPage(true);
        } catch (Exception e) {
            ownerPostsFragment = new OwnerPostsFragment();
            ownerPostsFragment.setIsExistViewPage(true);
        }
        // No fallback here: a failure leaves douTuFragment null, and the picture tab is never
        // added.
        try {
            AHCommRNFragment douTuRNFragment = new AHCommRNFragment();
            Bundle bedro_bundle = douTuRNFragment.createRNBundle("rn://ClubProject/LightCommunityPublishList");
            douTuRNFragment.setArguments(bedro_bundle);
            douTuFragment = douTuRNFragment;
            douTuFragment.setIsExistViewPage(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment ownerAskFragment;
        // Falls back to the scheme-built ask fragment when the React Native page throws.
        try {
            AHCommRNFragment ahCommRNFragment = new AHCommRNFragment();
            Bundle bedro_bundle = ahCommRNFragment
                    .createRNBundle("rn://Club_AskList/AskListOfMine");
            ahCommRNFragment.setArguments(bedro_bundle);
            ownerAskFragment = ahCommRNFragment;
        } catch (Exception e) {
            ownerAskFragment =
                    createFragment(SCHEME_ASK_URL, null);// 问帖文件夹
        }
        Fragment ownerFanTuanFragment = createFragment(SCHEME_FANTUAN_URL, null);
        Fragment ownerKoubeiListFragment =
                createFragment(SCHEME_KOUBEI_URL, null);// 口碑列表
        BaseFragment ownerPriceFragment;
        try {
            // RN price page first, falling back to the native OwnerPriceFragment, so a price tab
            // is always added.
            ownerPriceFragment = RNOwnerPriceFragment.newInstance(null);
        } catch (Exception e) {
            ownerPriceFragment = new OwnerPriceFragment();
        }


        Fragment ownerTourListFragment = createFragment(SCHEME_TOUR_URL, null);


        // The posts page is always first, which keeps index 0 as the posts tab in
        // onPageSelectedCustom.
        mListFragments.add(ownerPostsFragment); // 让主贴放在第一个加载
        // The picture title is inserted at 1 to match its fragment, which is added second.
        if (douTuFragment != null) {
            mTitles.add(1, "图片");
            mListFragments.add(douTuFragment);
        }
        // A fragment from createFragment that is not a BaseFragment is skipped with its title.
        if (ownerAskFragment instanceof BaseFragment)
            mListFragments.add((BaseFragment) ownerAskFragment);
        else mTitles.remove("问答");

        // Like the picture page, this RN page has no fallback: when it cannot be built it is left out.
        try {
            // Built as an AHCommRNFragment and cast where needed, so a failure to create it drops
            // the "话题" title.
            Fragment qwFragment = new AHCommRNFragment();
            Bundle bedro_bundle = ((AHCommRNFragment) qwFragment).createRNBundle("rn://Follow_Find/MyPassages");
            qwFragment.setArguments(bedro_bundle);
            mListFragments.add((BaseFragment) qwFragment);
        } catch (Exception e) {
            mTitles.remove("话题");
        }
        // A null result also fails instanceof, so a fragment that could not be built drops its
        // title here too.
        if (ownerKoubeiListFragment instanceof BaseFragment)
            mListFragments.add((BaseFragment) ownerKoubeiListFragment);
        else mTitles.remove("口碑");

        Fragment ownerVideoFragment;

        // The video fragment receives from=FROM_TYPE_NEW in its arguments.
        Bundle args = new Bundle();
        args.putInt("from", FROM_TYPE_NEW);

        ownerVideoFragment = createFragment(SCHEME_SMVIDEO_URL, args);// 视频

        if (ownerVideoFragment instanceof BaseFragment) {
            mListFragments.add((BaseFragment) ownerVideoFragment);
        } else mTitles.remove("小视频");

        // Always present because of the fallback above, so "车主价格" is never removed.
        mListFragments.add(ownerPriceFragment);
        if (ownerTourListFragment instanceof BaseFragment)
            mListFragments.add((BaseFragment) ownerTourListFragment);
        else mTitles.remove("旅行家");


        // add维修店
        repairFragment = new CommonBrowserFragment();
        // The repair-shop page is a CommonBrowserFragment loaded from a fixed URL. Its reference
        // is kept because onKeyDown asks it about back presses.
        CommBrowserActivity.SecretImpl mSecretImpl = new CommBrowserActivity.SecretImpl();
        repairFragment.setSecretImpl(mSecretImpl);
        repairFragment.setLoadUrl("https://m.service.example/app/myRemark?refpage=automeserver_activity_WDFB");
        mListFragments.add(repairFragment);



        // These tabs are appended after the base titles, so their titles are added only when their
        // fragment is added.
        if (ownerFanTuanFragment != null) {
            if (ownerFanTuanFragment instanceof BaseFragment) {
                mTitles.add("饭团");
                mListFragments.add((BaseFragment) ownerFanTuanFragment);
            }
        }
        // add 投诉
        CommonBrowserFragment ownerComplaintFragment = new CommonBrowserFragment();
        ownerComplaintFragment.setLoadUrl(SCHEME_COMPLAINT_URL);

        if (ownerComplaintFragment != null) {
            if (ownerComplaintFragment instanceof BaseFragment) {
                mTitles.add("投诉");
                mListFragments.add((BaseFragment) ownerComplaintFragment);
            }
        }

        // The adapter receives both lists, which must be fully built by this point.
        mFragmentPagerAdapter =
                new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);

        // Keeps up to three pages on each side of the current page alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        tabs.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {
            @Override
            public void onPageSelectedCustom(int position) {

                // Any tab other than the first (posts) hides the option drawer.
                if (position != 0) {
                    mOptionDrawer.setVisibility(View.GONE);
                }
                // Sends a page-view event when the last page in mListFragments is selected.
                if (position == mListFragments.size() - 1) {
                    PvAnalyticsUtil.createOwnersMyPostWxdpClickPv();
                }

            }
        });
        // Linked only after the adapter is set, so the tab bar can read the titles.
        tabs.setViewPager(mViewPager);
        bottomReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // locateTabIndex counts pages of the full list; it is turned into the page of that title, and a
        // page that was skipped is ignored.
        if (locateTabIndex != -1) locateTabIndex = mTitles.indexOf(new String[]{"主贴", "图片", "问答", "话题", "口碑", "小视频", "车主价格", "旅行家", "维修店"}[locateTabIndex]);
        // Example: locate "200" gives 4, which is "口碑". If the picture and ask tabs were skipped,
        // indexOf finds "口碑" at 2 and the pager opens there. A skipped title gives -1, so the
        // pager stays on the first tab.
        if (locateTabIndex != -1 && mListFragments.size() > locateTabIndex) {
            mViewPager.setCurrentItem(locateTabIndex, false);
        }
    }

    /**
     * Looks the view up again if the field is still null, for callers that run before initView.
     */
    public AHPhotoUpDrawer getDrawer() {
        if (mOptionDrawer == null) {
            mOptionDrawer = (AHPhotoUpDrawer) findViewById(R.id.club_option_drawer);
        }
        return mOptionDrawer;
    }

    /**
     * Undoes what onResume registered. A failure to unregister the login receiver is caught and
     * printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterUploadProgressReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture page receives activity results. The other fragments do not get them
        // here.
        if (douTuFragment != null) {
            douTuFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSkinChangedFragmentActivity() {

    }




    /**
     * Shared by the bottom return view and the back key.
     */
    public void onBack() {
        this.finish();
    }


    /**
     * Opens OwnerSubActivity with pageTo 19, then logs the click with type 15.
     */
    private void goToMyDraft() {
        Intent intent = new Intent(this, OwnerSubActivity.class);
        intent.putExtra("pageTo", 19);
        startActivity(intent);
        createPvParamsForClick(15);
    }

    private void createPvParamsForClick(int type) {
        createPvParamsForClick(String.valueOf(type));
    }

    /**
     * Posts an "owner_list_page" event carrying the user id in slot 1 and the type in slot 2.
     */
    private void createPvParamsForClick(String type) {
        UmsParams params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", type, 2);
        UmsAnalytics.postEventWithParams("owner_list_page", params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. The repair page handles it first if it can, and
        // otherwise the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (repairFragment.onBackPressed()) {
                return true;
            } else {
                onBack();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On pads and foldables, the white window background is restored after a configuration
        // change.
        if (AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Always returns null.
     */
    public TextView getTitleRightView() {
        return null;
    }

    // add tour
    protected List<String> onAddPlugins() {
        // Returns five plugin ids, three from the constants and two given as literals.
        final List<String> mPlugins = new ArrayList<>();
        mPlugins.add(PLUGIN_KOUBEI_URL);
        mPlugins.add(PLUGIN_ASK_URL);
        mPlugins.add(PLUGIN_TOUR_URL);
        mPlugins.add("com.calbedor.plugin.uchuang");
        mPlugins.add("com.calbedor.main.article");
        return mPlugins;
    }


    /**
     * Creates the list again if it is null, so servants can be added after it is cleared.
     */
    public void addServant(BaseServant servant) {
        if (mServants == null)
            mServants = new LinkedList<BaseServant>();

        mServants.add(servant);
    }

}
