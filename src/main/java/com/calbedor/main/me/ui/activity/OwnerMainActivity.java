/*
 * Hosts the owner's home page: a RecyclerView whose cards are held in one list shared with
 * OwnerMainAdapter, plus a floating same-city chat banner and a navigation bar that fades in while
 * scrolling. onCreate builds the views, binds the adapter, registers the receiver and requests the
 * module list. Later reloads come from login broadcasts, some activity results and every resume
 * after the first. Servants fetch data asynchronously, and each callback finds its card by item
 * type or module key, replaces or mutates it, and notifies that position. Badge counts gather in
 * the shared loginEntity, while counts written to SpHelper are announced through content-URI
 * notifications and broadcasts.
 */
package com.calbedor.main.me.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.AppBarThemeHelper;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHStatusBarLayout;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CarResultBean;
import com.calbedor.main.me.bean.HotActivitiesBean;
import com.calbedor.main.me.bean.MedalResultEntity;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainLoginEntity;
import com.calbedor.main.me.bean.OwnerMainManagerCardEntity;
import com.calbedor.main.me.bean.OwnerMainUnLoginEntity;
import com.calbedor.main.me.bean.OwnerMainWalletEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.PrizeCountEntity;
import com.calbedor.main.me.bean.SameCityHotChatInfo;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.servant.CityChatServant;
import com.calbedor.main.me.servant.CommonUserToolServant;
import com.calbedor.main.me.servant.GetUnreadCountServant;
import com.calbedor.main.me.servant.HotActivitiesServant;
import com.calbedor.main.me.servant.MyFavoriteCarServant;
import com.calbedor.main.me.servant.MyWalletServant;
import com.calbedor.main.me.servant.OwerCommonCardServant;
import com.calbedor.main.me.servant.OwnerMyModulesServant;
import com.calbedor.main.me.servant.PrivateLetterSateServant;
import com.calbedor.main.me.servant.PrizeCountServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.servant.UserMedalServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterStateEntity;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterStateDBManager;
import com.calbedor.main.me.ui.adapter.OwnerMainAdapter;
import com.calbedor.main.me.util.ABTestUtil;
import com.calbedor.main.me.util.AHBackgroundTaskHelper;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PageTimeUtilsV2;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.UnReadMsgOptionUtil;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.bar.AppBarManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.stroage.InitDataHelper;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.ums.UmsAgent;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the click listener for the settings icon and for the banner's close button,
 * both wired in initView and handled in onClick.
 */
public class OwnerMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String TAG = "OwnerMainActivity";
    private RecyclerView mCardContainer;
    OwnerMainAdapter mAdapter;
    /**
     * Scroll-state latches for the navigation bar: mSlidTop is set once the list is back near the
     * top and mSlidBottom once the bar is fully opaque. Each one stops the scroll listener from
     * redoing the same update on every scroll event.
     */
    private boolean mSlidTop, mSlidBottom;
    private RelativeLayout mNavigationBar;
    private ImageView mNavigationSetting;
    private PrivateLetterSateServant mPrivateLetterSateServant;
    private PrizeCountServant mPrizeCountServant;
    /**
     * Read once in onCreate; one fifth of it, in whole pixels, is the scroll distance over which
     * the white navigation bar fades in.
     */
    private int screenHeight;
    private View chatContainer, anchor1, anchor2, anchor3;
    private TextView tvNumber;
    private AHPictureView chatIcon1;
    private AHPictureView chatIcon2;
    private AHPictureView chatIcon3;
    /**
     * Set by the expiry broadcast and consumed in the next onResume, which logs the user out; a
     * login broadcast clears it, so a fresh login is not undone.
     */
    private boolean isLoginExpire = false;
    /**
     * Handed to the adapter in onCreate; the rest of the class reads and edits it through
     * mAdapter.getList() and notifies changed positions by index.
     */
    List<OwnerMainBaseEntity> ownerMainBaseEntities = new ArrayList<>();
    /**
     * One header entity shared by every callback: user info, medals, prize count, badge counts and
     * the sign-in entry each set their own field and then re-push the whole object through
     * notifyUserInfo. Fields set earlier therefore survive later updates.
     */
    OwnerMainLoginEntity loginEntity = new OwnerMainLoginEntity();
    /**
     * Common-card servants by key; onDestroy cancels every non-null value.
     */
    HashMap<String, OwerCommonCardServant> owerCommonCardServantHashMap = new HashMap<>();
    /**
     * Package-private, so other code in the package can set it. onResume checks it: while false,
     * the whole module list is requested again instead of refreshing single cards.
     */
    boolean isRequestModuleOk = false;
    private CityChatServant mCityChatServant;
    CommonUserToolServant mCommonUserToolServant;
    OwnerMyModulesServant mOwnerMyModulesServant;
    private UserInfoServant mUserInfoServant;
    private UserMedalServant mUserMedalServant;
    private MyFavoriteCarServant mMyFavoriteCarServant;
    private HotActivitiesServant mHotActivitiesServant;
    private MyWalletServant mMyWalletServant;
    private AHStatusBarLayout root;
    /**
     * True until the end of the first onResume, so the resume that follows onCreate does not
     * repeat the module request that onCreate already made.
     */
    private boolean isFistResume = true;
    /**
     * Reset at the start of each module request and then set by the servant's cache callback to
     * the isSame value it reports.
     */
    boolean isSameMymodules = false;
    /**
     * Handles the six actions registered in registerBroadcast; any other intent, null intent or
     * empty action falls through with no effect.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if ("com.cublic.autohome.msgcount.action".equals(action)) {
                        String type = intent.getStringExtra("type");
                        // Any unread_draft_count above zero calls OwnerSpHelper.increaseDraftCount
                        // once, whatever the value; zero or a missing extra leaves the stored
                        // draft count alone.
                        int unread = intent.getIntExtra("unread_draft_count", 0);
                        if (unread > 0) {
                            OwnerSpHelper.increaseDraftCount();
                        }
                        // The circle badge is recomputed for every message-count broadcast. The
                        // type then picks one more update: no type or "draft" refreshes the draft
                        // badge, "applyFriend" the fans badge, and any other type nothing more.
                        updateCircleMessageBadgeCount();
                        if (TextUtils.isEmpty(type)) {
                            updateDraftMessageBadgeCount();
                        } else if ("applyFriend".equals(type)) {
                            updateFansMessageCount();
                        } else if ("draft".equals(type)) {
                            updateDraftMessageBadgeCount();
                        }
                        // Once the local badges have changed, other components are told through a
                        // provider notification and a broadcast to the main tab.
                        UnReadMsgOptionUtil.notifyChangeProvider(OwnerMainActivity.this);
                        UnReadMsgOptionUtil.sendBroadcastToMain(OwnerMainActivity.this);
                    } else if ("com.calbedor.plugin.carfriend.query_message_action".equalsIgnoreCase(action)) {
                        updateCircleMessageBadgeCount();
                    } else if ("refresh_friends_apply_count".equals(action)) {
                        updateFansMessageCount();
                        UnReadMsgOptionUtil.notifyChangeProvider(OwnerMainActivity.this);
                        UnReadMsgOptionUtil.sendBroadcastToMain(OwnerMainActivity.this);
                    } else if ("com.miravex.autohome.ACTION_LOGIN_STATE".equals(action)) {
                        // The status bar and plugin cache are handled first, then the flag is
                        // stored (a missing extra counts as logged out), then the floating chat is
                        // cleared on logout, and last the module list is reloaded as a non-first
                        // load.
                        changeLoginState(intent);
                        SpHelper.commitBoolean("isLogin", intent.getBooleanExtra("bundle_login_state", false));
                        if (!UserHelper.isLogin()) {
                            destroyFloatingBallIfFromDefaultCircle();
                        }
                        updateUserInfo();
                    } else if ("Assistant_Action_AI_Float_State_CALLBACK".equals(action)) {
                        if (intent.getBooleanExtra("successed", false)) {
                            // Only a successful callback records today's day of year and
                            // increments the running counter, so 2 becomes 3; a failed callback
                            // leaves both values unchanged.
                            SpHelper.commitInt("voice_assistant_last_open_day_key", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                            SpHelper.commitInt("voice_assistant_count", SpHelper.getInt("voice_assistant_count") + 1);
                        }
                    } else if ("com.miravex.autohome.LOGIN_EXPIRE_ACTION".equals(action)) {
                        // Only the flag is set here; the logout itself happens in the next
                        // onResume.
                        isLoginExpire = true;
                    }
                }
            }
        }
    };

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page timing starts before the layout is inflated, so the measured time includes view
        // setup.
        PageTimeUtilsV2.getInstance().pageCreate(this, 183005);
        PageTimeUtilsV2.getInstance().pageType(this, "0xA1");
        setContentView(R.layout.owner_main_activity);
        AppBarThemeHelper.translucent(this);
        // Read before initView so the value is ready before the scroll listener is attached in
        // bindListener.
        screenHeight = ScreenUtils.getScreenHeight(this);
        initView();
        AppBarThemeHelper.setStatusBarLightMode(this);
        // The adapter wraps ownerMainBaseEntities directly. It is attached before bindListener and
        // requestModel because their callbacks look cards up through mAdapter and skip the update
        // while it is null.
        mAdapter = new OwnerMainAdapter(this);
        mAdapter.setList(ownerMainBaseEntities);
        mCardContainer.setLayoutManager(new LinearLayoutManager(this));
        mCardContainer.setAdapter(mAdapter);
        bindListener();
        registerBroadcast();
        // First module request; true marks it as the initial load for OwnerMainModulesListener.
        requestModel(true);
    }

    private void registerBroadcast() {
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.cublic.autohome.msgcount.action");
        filters.addAction("com.calbedor.plugin.carfriend.query_message_action");
        filters.addAction("refresh_friends_apply_count");
        filters.addAction("com.miravex.autohome.ACTION_LOGIN_STATE");
        filters.addAction("com.miravex.autohome.LOGIN_EXPIRE_ACTION");
        filters.addAction("Assistant_Action_AI_Float_State_CALLBACK");
        // The login state and expiry come only from the app itself; from API 33 other apps can't send them here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filters);
        }
        // One-time setup runs on an IO thread so onCreate is not held up by cache loading or the
        // database migration.
        AHBackgroundTaskHelper.build(this).setTaskOnIoThread(new AHBackgroundTaskHelper.AHBaseBackgroundTask() {
            @Override
            public void doTask() {
                initDataOnBackgroundTask();
            }
        });
    }

    /**
     * Public entry for reloading the page, used by the login broadcast; it is the same as a
     * non-first module request.
     */
    public void updateUserInfo() {
        requestModel(false);
    }

    /**
     * Each call resets isSameMymodules, reuses a single OwnerMyModulesServant and installs a fresh
     * cache listener before sending the request, so the flag reflects only the latest request's
     * cache comparison.
     */
    private void requestModel(boolean isFirst) {
        isSameMymodules = false;
        if (mOwnerMyModulesServant == null) {
            mOwnerMyModulesServant = new OwnerMyModulesServant();
        }

        mOwnerMyModulesServant.setCacheListene(new OwnerMyModulesServant.CacheListene() {
            @Override
            public void cacheCallBack(boolean isSame) {
                isSameMymodules = isSame;
                LogUtil.d("OwnerMyModulesServant", "isSameMymodules->" + isSameMymodules);
            }
        });

        mOwnerMyModulesServant.getRequestParams(this, new OwnerMainModulesListener(this, isFirst));
    }

    /**
     * Builds a new entity with item type 4 that carries the given card number; the caller decides
     * where it goes in the list.
     */
    public OwnerMainManagerCardEntity getMangerCardData(int number) {
        OwnerMainManagerCardEntity ownerMainManagerCardEntity = new OwnerMainManagerCardEntity();
        ownerMainManagerCardEntity.setItemType(4);
        ownerMainManagerCardEntity.setCardNumber(number);
        return ownerMainManagerCardEntity;
    }

    /**
     * Trims the adapter's list to its first two entries by removing index 2 until at most two
     * remain. A list of 5 loses 3 items, and a list of 2 or fewer is left as it is. No adapter
     * notification is sent here.
     */
    public void remoteOtherData() {
        if (mAdapter != null && mAdapter.getList() != null) {
            while (mAdapter.getList().size() > 2) {
                mAdapter.getList().remove(2);
            }
        }
    }

    private void bindListener() {
        if (mCardContainer != null) {
            mCardContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The total scroll offset is used rather than dy, so the bar state depends on
                    // the list's position, not on the size of a single scroll step.
                    int currentY = recyclerView.computeVerticalScrollOffset();
                    // Within 50 px of the top the bar becomes fully transparent and shows the
                    // light settings icon; mSlidTop stops this from repeating until the list
                    // leaves the top.
                    if (currentY <= 50 && !mSlidTop) {
                        mSlidTop = true;
                        mSlidBottom = false;
                        mNavigationBar.setBackgroundColor(Color.TRANSPARENT);
                        mNavigationBar.setAlpha(1);
                        mNavigationSetting.setImageDrawable(getResources().getDrawable(R.drawable.me_setting));
                    } else if (!mSlidBottom) {
                        mNavigationSetting.setImageDrawable(getResources().getDrawable(R.drawable.me_setting_black));
                        mNavigationBar.setBackgroundColor(Color.WHITE);
                        // screenHeight / 5 is integer division done before the conversion to
                        // double. Example: a height of 1920 gives 384, so an offset of 192 yields
                        // alpha 0.5, and 384 or more reaches 1. Reaching 1 sets mSlidBottom, which
                        // freezes the opaque bar until the list is scrolled back within 50 px.
                        double alpha = currentY / ((screenHeight / 5) * 1.0);
                        mNavigationBar.setAlpha((float) alpha);
                        if (alpha >= 1) {
                            mSlidTop = false;
                            mSlidBottom = true;
                        } else if (alpha <= 0.1) {
                            mNavigationBar.setBackgroundColor(Color.TRANSPARENT);
                            mNavigationBar.setAlpha(1);
                            mNavigationSetting.setImageDrawable(getResources().getDrawable(R.drawable.me_setting));
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up every view by id. The settings icon and the banner's close button send their taps
     * to this activity's onClick, and the member count uses the condensed bold font.
     */
    private void initView() {
        mCardContainer = (RecyclerView) findViewById(R.id.owner_main_card_container);
        root = (AHStatusBarLayout) findViewById(R.id.root);
        mNavigationBar = (RelativeLayout) findViewById(R.id.owner_user_info_navigation_bar);
        mNavigationSetting = (ImageView) findViewById(R.id.owner_user_content_setting);
        mNavigationSetting.setOnClickListener(this);

        // Banner views: the container, the member count, and three avatar slots, each paired with
        // an anchor view that onShowCityChat shows or hides together with its avatar.
        chatContainer = findViewById(R.id.chat_container);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumber.setTypeface(FontsUtil.getCondensedBoldFont());
        chatIcon1 = (AHPictureView) findViewById(R.id.chat_icon1);
        anchor1 = findViewById(R.id.anchor1);
        chatIcon2 = (AHPictureView) findViewById(R.id.chat_icon2);
        anchor2 = findViewById(R.id.anchor2);
        chatIcon3 = (AHPictureView) findViewById(R.id.chat_icon3);
        anchor3 = findViewById(R.id.anchor3);
        findViewById(R.id.icon_my_circle_close).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("OwnerMyModulesServant", "onActivityResult->" + requestCode + " resultCode->" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        new AHShare(this).onActivityResult(this, requestCode, resultCode, data);

        // Request code 1000 (login from the header) or 1001 (card manager) with RESULT_OK reloads
        // the module list. Share results are forwarded regardless of the result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                case 1001:
                    requestModel(false);
                    break;
            }
        }
    }

    /**
     * Runs on the IO thread scheduled in registerBroadcast. Network runtime and debug logging
     * follow the client's debug flag, then the cache is initialised, then the database migration
     * is triggered, in that order.
     */
    private void initDataOnBackgroundTask() {
        AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
        AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());
        InitDataHelper.getInstance().initCache();
        OwnerDb.getOwnerDbOpenHelperInstance().triggerMigrateToGreendao();
    }

    @Override
    public void onResume() {
        // Page timing resumes before super.onResume, while onPause pauses it after super.onPause.
        PageTimeUtilsV2.getInstance().pageResume(this);
        super.onResume();
        // A pending expiry is consumed once: the flag is cleared before the logout, so a second
        // resume does not log out again.
        if (isLoginExpire) {
            isLoginExpire = false;
            UserManager.getInstance().logout(this);
        }
        // These badge refreshes run on every resume; only getPrivateLetterState needs the network
        // and a logged-in user.
        updateFansMessageCount();
        updateDraftMessageBadgeCount();
        updateCarFriendHotDot();
        getPrivateLetterState();
        PvAnalyticsUtil.createMyCarBtnShow("14");

        // Starts the page-view record that onPause ends with postPVEnd; its parameters carry the
        // user id, or 0 when logged out.
        UmsAgent.postPVBegin(this, "owner_homepage".concat("_pv"), "owner_homepage", null, createPvParams().getHashMap());

        if (UserHelper.isLogin()) {
            refreshUserUnreadMessage();
        }

        // Runs only when online and after the first resume. With the module list loaded, the
        // header and each card type present are refreshed; without it, the module list is
        // requested again as a first load.
        if (NetUtil.CheckNetState() && !isFistResume) {
            if (isRequestModuleOk) {
                // Refreshes the header data, or only the same-city banner when nobody is logged
                // in.
                getLoginUserInfo();

                if (mAdapter != null && !CollectionUtils.isEmpty(mAdapter.getList())) {
                    List<OwnerMainBaseEntity> list = mAdapter.getList();
                    // Refreshes by item type: 19 favorite car, 20 wallet, 17 tools, 23 common
                    // cards and 21 hot activities. A type that appears twice in the list triggers
                    // its refresh twice.
                    for (int i = 0; i < list.size(); i++) {
                        OwnerMainBaseEntity obj = list.get(i);
                        if (obj.getItemType() == 19) {
                            getMyFavoriteCar();
                        } else if (obj.getItemType() == 20) {
                            getMyWallet();
                        } else if (obj.getItemType() == 17) {
                            notifyUsetTool();
                        } else if (obj.getItemType() == 23) {
                            notifyCommonCard();
                        } else if (obj.getItemType() == 21) {
                            getHotActivity();
                        }
                    }
                }


            } else {
                requestModel(true);
            }
        }

        // Cleared only after the network branch, so the first resume always skips it.
        isFistResume = false;
        if (mAdapter != null) {
            mAdapter.logActivitySlight();
        }


    }

    /**
     * Needs the network and a logged-in user. A stored state of 0 for this user triggers a fetch;
     * any other stored value is kept and no request is sent.
     */
    private void getPrivateLetterState() {
        if (NetUtil.CheckNetState() && UserHelper.isLogin()) {
            final int userId = UserHelper.getUser().getUserId();
            int state = PrivateLetterStateDBManager.getInstance().getPrivateLetterState(userId);
            if (0 == state) {
                if (mPrivateLetterSateServant == null) {
                    mPrivateLetterSateServant = new PrivateLetterSateServant();
                }

                mPrivateLetterSateServant.getPrivateLetterState(userId, new ResponseListener<PrivateLetterStateEntity>() {
                    @Override
                    public void onReceiveData(PrivateLetterStateEntity privateLetterStateEntity, EDataFrom eDataFrom, Object o) {
                        if (privateLetterStateEntity != null) {
                            // The reply is tagged with the userId captured before the request, so
                            // the row is stored for the user who asked even if the login changes
                            // meanwhile.
                            privateLetterStateEntity.setUserId(userId);
                            PrivateLetterStateDBManager.getInstance().insertState(privateLetterStateEntity);
                        }
                    }
                });
            }

        }
    }
    /**
     * The stored history is a comma-separated list of user ids. When the current id matches one of
     * them, ignoring case, the plugin's message-query URI is hit once and the method returns. For
     * example, a history of "12,34" with user 34 queries, while user 56 queries nothing.
     */
    private void updateCarFriendHotDot() {
        if (UserHelper.isLogin()) {
            String userId = String.valueOf(UserHelper.getUser().getUserId());
            String carFriendChatHistory = SpHelper.getCarFriendChatHostory();
            if (!TextUtils.isEmpty(carFriendChatHistory)) {
                String[] historyUsers = carFriendChatHistory.split(",");
                if (historyUsers.length > 0) {
                    int size = historyUsers.length;
                    for (int i = 0; i < size; i++) {
                        if (historyUsers[i].equalsIgnoreCase(userId)) {
                            Uri uri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/querymessage");
                            PluginDataHelper.getData(uri);
                            return;
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the page timing and ends the page-view record started in onResume.
        PageTimeUtilsV2.getInstance().pagePause(this);
        UmsAgent.postPVEnd(this, "owner_homepage".concat("_pv"), "owner_homepage");
    }

    /**
     * The userid value is the logged-in user's id, or "0" when nobody is logged in.
     */
    private OwnerUmsParam createPvParams() {
        OwnerUmsParam ownerUmsParam = new OwnerUmsParam();
        ownerUmsParam.put("userid", String.valueOf(UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0), 1);
        return ownerUmsParam;
    }

    /**
     * Unregisters the receiver registered in onCreate and cancels the servant in each field plus
     * every common-card servant; servants that were never created are still null and are skipped.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        AppBarManager.getInstance().onDestroy();
        if (mHotActivitiesServant != null) {
            mHotActivitiesServant.cancel();
        }
        if (mUserInfoServant != null) {
            mUserInfoServant.cancel();
        }
        if (mUserMedalServant != null) {
            mUserMedalServant.cancel();
        }
        if (mCityChatServant != null) {
            mCityChatServant.cancel();
        }
        if (mPrizeCountServant != null) {
            mPrizeCountServant.cancel();
        }
        if (mPrivateLetterSateServant != null) {
            mPrivateLetterSateServant.cancel();
        }
        if (mMyWalletServant != null) {
            mMyWalletServant.cancel();
        }

        if (mCommonUserToolServant != null) {
            mCommonUserToolServant.cancel();
        }

        if (mMyFavoriteCarServant != null) {
            mMyFavoriteCarServant.cancel();
        }

        if (mOwnerMyModulesServant != null) {
            mOwnerMyModulesServant.cancel();
        }


        // Null values in the map are skipped, so an entry with no servant does no harm.
        for (Map.Entry<String, OwerCommonCardServant> entry : owerCommonCardServantHashMap.entrySet()) {
            OwerCommonCardServant owerCommonCardServant = entry.getValue();
            if (owerCommonCardServant != null) {
                owerCommonCardServant.cancel();
            }
        }
    }

    /**
     * Copies the stored friend-apply count into the shared header entity and re-pushes the header
     * card.
     */
    private void updateFansMessageCount() {
        loginEntity.setFansMessageCount(GexinMessageData.getApplyFriendsMsgCount());
        notifyUserInfo(loginEntity);
    }

    /**
     * The circle badge is the stored car-friend unread count plus the comment count plus the reply
     * count. Example: 4 unread, 1 comment and 2 replies give 7.
     */
    private void updateCircleMessageBadgeCount() {
        int count = SpHelper.getCarFriendUnreadMessageNum();
        int commentCount = GexinMessageData.getCommentMsgCount();
        int repliedCount = GexinMessageData.getReplyMsgCount();
        int msgCount = commentCount + repliedCount;
        count = count + msgCount;
        loginEntity.setCircleMessageCount(count);
        notifyUserInfo(loginEntity);
    }

    /**
     * Acts only when a draft count above zero is stored. It changes no data; it rebinds the first
     * item of type 3 with payload 1.
     */
    private void updateDraftMessageBadgeCount() {
        if (OwnerSpHelper.getDraftCount() > 0) {
            if (mAdapter != null && mAdapter.getList() != null) {
                List<OwnerMainBaseEntity> list = mAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    OwnerMainBaseEntity baseEntity = list.get(i);
                    if (baseEntity.getItemType() == 3) {
                        mAdapter.notifyItemChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Dropping the click listener as well means a hidden banner no longer holds the last chat
     * info.
     */
    private void onHideCityChat() {
        if (chatContainer != null) {
            chatContainer.setVisibility(View.GONE);
            chatContainer.setOnClickListener(null);
        }
    }

    /**
     * Does nothing when either argument is null or the user closed the banner earlier (the flag is
     * written in onClick). Otherwise it shows the banner, logs an impression and fills in the
     * member count and avatars.
     */
    private void onShowCityChat(final SameCityHotChatInfo chatInfo) {
        if (chatContainer != null && chatInfo != null) {
            boolean userClose = SpHelper.getBoolean("IS_USER_CLOSE_CIRCLE", false);
            if (!userClose) {
                chatContainer.setVisibility(View.VISIBLE);
                PvAnalyticsUtil.createOwnerCfCircleSameCityShowPv(String.valueOf(chatInfo.getId()));
                chatContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PvAnalyticsUtil.createOwnerCfCircleSameCityClickPv(String.valueOf(chatInfo.getId()));
                        Intent activityIntent = new Intent();
                        try {
                            // The deep link carries the current city id, the chat's type and a
                            // URL-encoded title. UTF-8 is always supported, so the catch exists
                            // only because of the checked exception; if it did run, nothing would
                            // be opened.
                            Uri uri = Uri.parse("autohome://carfriend/flashchatconversation/group?targetId=" + LocationHelper.getInstance().getCurrentCityId() + "&targetType=" + chatInfo.getType() + "&cur_title=" + URLEncoder.encode("同城", "utf-8"));
                            activityIntent.setData(uri);
                            IntentHelper.invokeActivity(OwnerMainActivity.this, activityIntent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                });

                tvNumber.setText(String.valueOf(chatInfo.getMembercount()));
                // A null or empty icon list shows only the first slot, with the default avatar
                // placeholder.
                if (chatInfo.getIcon() == null || chatInfo.getIcon().isEmpty()) {
                    chatIcon1.setVisibility(View.VISIBLE);
                    anchor1.setVisibility(View.VISIBLE);
                    chatIcon1.setDisplayOptions(ViewUtils.getPlaceHolderOptions(OwnerMainActivity.this, R.drawable.user_avatar_default));
                    chatIcon2.setVisibility(View.GONE);
                    anchor2.setVisibility(View.GONE);
                    chatIcon3.setVisibility(View.GONE);
                    anchor3.setVisibility(View.GONE);
                } else {
                    List<String> imgs = chatInfo.getIcon();
                    // One icon fills slot 1, two fill slots 1 and 2, and three or more fill slots
                    // 1 to 3, ignoring any extras. A null or empty URL is passed as an empty
                    // string, and each filled avatar is made circular.
                    switch (imgs.size()) {
                        case 1:
                            chatIcon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            chatIcon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(this, chatIcon1);
                            chatIcon2.setVisibility(View.GONE);
                            anchor2.setVisibility(View.GONE);
                            chatIcon3.setVisibility(View.GONE);
                            anchor3.setVisibility(View.GONE);

                            break;
                        case 2:
                            chatIcon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            chatIcon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(this, chatIcon1);
                            chatIcon2.setVisibility(View.VISIBLE);
                            anchor2.setVisibility(View.VISIBLE);
                            chatIcon2.setPictureUrl(TextUtils.isEmpty(imgs.get(1)) ? "" : imgs.get(1));
                            ViewUtils.setCircleView(this, chatIcon2);
                            chatIcon3.setVisibility(View.GONE);
                            anchor3.setVisibility(View.GONE);
                            break;
                        default:
                            chatIcon1.setVisibility(View.VISIBLE);
                            anchor1.setVisibility(View.VISIBLE);
                            chatIcon1.setPictureUrl(TextUtils.isEmpty(imgs.get(0)) ? "" : imgs.get(0));
                            ViewUtils.setCircleView(this, chatIcon1);
                            chatIcon2.setVisibility(View.VISIBLE);
                            anchor2.setVisibility(View.VISIBLE);
                            chatIcon2.setPictureUrl(TextUtils.isEmpty(imgs.get(1)) ? "" : imgs.get(1));
                            ViewUtils.setCircleView(this, chatIcon2);
                            chatIcon3.setVisibility(View.VISIBLE);
                            anchor3.setVisibility(View.VISIBLE);
                            chatIcon3.setPictureUrl(TextUtils.isEmpty(imgs.get(2)) ? "" : imgs.get(2));
                            ViewUtils.setCircleView(this, chatIcon3);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Asks the car-friend plugin, through its data URI, to clear the floating chat; the receiver
     * calls it only after a logout.
     */
    private static void destroyFloatingBallIfFromDefaultCircle() {
        Uri uri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/clearfloatchat");
        PluginDataHelper.getData(uri);
    }

    /**
     * Both branches set the same status bar color. A login also clears any pending expiry, while a
     * logout, a missing extra or a null intent asks the plugin to clear its message cache.
     */
    private void changeLoginState(Intent intent) {
        if (intent != null && intent.getBooleanExtra("bundle_login_state", false)) {
            isLoginExpire = false;
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
        } else {
            root.setStatusBarColor(getResources().getColor(R.color.stat_bar_dark));
            Uri uri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/clearmessagecache");
            PluginDataHelper.getData(uri);
        }
    }

    /**
     * Returns a new list with a single entry, the assistant plugin's id.
     */
    protected List<String> onAddPlugins() {
        List<String> plugins = new ArrayList<String>();
        plugins.add("com.calbedor.plugin.assistant");
        return plugins;
    }

    /**
     * Skipped when logged out or when the user belongs to no circle. Otherwise it uses the init
     * URI while ABTestUtil.rongYunIsInit() is false and the query URI once it is true.
     */
    private void refreshMsgCount(int circleCount) {
        if (UserHelper.isLogin()) {
            if (circleCount > 0) {
                LogUtil.d("OwnerPage- refreshMsgCount circleCount = " + circleCount);
                Uri dataUri;
                if (!ABTestUtil.rongYunIsInit()) {
                    dataUri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/initmessage");
                } else {
                    dataUri = Uri.parse("content://com.calbedor.plugin.carfriend.data.messages/querymessage");
                }
                PluginDataHelper.getData(dataUri);
            }
        }
    }


    /**
     * Closing the banner is stored, so onShowCityChat keeps it hidden on later loads. A tap on
     * settings is ignored when ClickUtil reports a fast double click.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_my_circle_close:
                SpHelper.commitBoolean("IS_USER_CLOSE_CIRCLE", true);
                onHideCityChat();
                break;
            case R.id.owner_user_content_setting:
                if (!ClickUtil.isFastDoubleClick()) {
                    SchemaInvokeUtil.invokeSetPage(this);
                    PvAnalyticsUtil.createOwnerToolAccountTopClickPv(0);
                }
                break;

        }
    }

    /**
     * When logged out (userid 0), only the same-city banner is fetched. When logged in, three
     * requests start: user info, medals and prize count. Each stores its part in loginEntity and
     * re-pushes the whole header, since the replies can arrive in any order.
     */
    final void getLoginUserInfo() {
        String authenticate;
        int userid = (UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0);
        if (UserHelper.isLogin()) {
            authenticate = UserHelper.getUser().getUserToken();
        } else {
            authenticate = "";
        }

        if (userid == 0) {
            getCityChatInfo();
            return;
        }

        mUserInfoServant = new UserInfoServant();
        mUserInfoServant.setErrorCode(7);
        mUserInfoServant.getUserInfo(userid, 0, authenticate, 1, 4, new ResponseListener<UserInfo>() {
            @Override
            public void onReceiveData(UserInfo userInfo, EDataFrom eDataFrom, Object o) {
                loginEntity.setUserInfo(userInfo);
                notifyUserInfo(loginEntity);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });

        mUserMedalServant = new UserMedalServant();
        mUserMedalServant.getUserMedals(userid, authenticate, 1, new ResponseListener<MedalResultEntity>() {
            @Override
            public void onReceiveData(MedalResultEntity medalResultEntity, EDataFrom eDataFrom, Object o) {
                if (medalResultEntity != null) {

                    loginEntity.setMedalResultEntity(medalResultEntity);
                    notifyUserInfo(loginEntity);
                    // Users in no circle get the same-city banner fetched; users in any circle
                    // have it hidden.
                    if (medalResultEntity.getCirclecount() == 0) {
                        getCityChatInfo();
                    } else {
                        onHideCityChat();
                    }
                    refreshMsgCount(medalResultEntity.getCirclecount());
                    SpHelper.commitInt("circle_count", medalResultEntity.getCirclecount());
                    SpHelper.commitInt("subscription_count", medalResultEntity.getSubcount());

                    // The car-friend unread total is the stored unReadMessageNum plus the
                    // subscription count. Example: 3 stored and 2 subscriptions store 5.
                    final int unReadCompetitionCount = SpHelper.getInt("unReadMessageNum", 0);
                    final int subCount = medalResultEntity.getSubcount();
                    SpHelper.setCarFriendUnreadMessageNum(unReadCompetitionCount + subCount);
                    //更新红点-start
                    ContentResolver resolver = getContentResolver();
                    Uri uri = Uri.parse("content://com.calbedor.main.me.data.messages/querymessage");
                    resolver.notifyChange(uri, null);
                    // Each new total is announced three ways: a provider notification, a main-tab
                    // broadcast, and the plugin query action, which is also one that this
                    // activity's receiver listens for.
                    Intent updateIntent = new Intent("com.cublic.autohome.update.maintab.msgcount.action");
                    IntentHelper.sendBroadcast(OwnerMainActivity.this, updateIntent);
                    sendBroadcastToOwner(OwnerMainActivity.this);
                    //更新红点-end
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });

        mPrizeCountServant = new PrizeCountServant();
        mPrizeCountServant.getRequestParams(String.valueOf(userid), "0", new ResponseListener<PrizeCountEntity>() {

            @Override
            public void onReceiveData(PrizeCountEntity prizeCountEntity, EDataFrom eDataFrom, Object o) {
                // The unread prize count is stored and broadcast before the header is re-pushed
                // with the new entity.
                loginEntity.setPrizeCountEntity(prizeCountEntity);
                noticeZanRedDot(prizeCountEntity.getNoReadCount());
                notifyUserInfo(loginEntity);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
            }
        });

    }

    /**
     * Forces item type 1 onto the entity, then replaces the first list item of type 1 with it and
     * rebinds that item with payload 1. If there is no such item, the entity is changed but not
     * shown.
     */
    public void notifyUserInfo(OwnerMainLoginEntity loginEntity) {
        if (mAdapter != null && mAdapter.getList() != null && loginEntity != null) {
            loginEntity.setItemType(1);
            List<OwnerMainBaseEntity> list = mAdapter.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OwnerMainBaseEntity baseEntity = list.get(i);
                if (baseEntity.getItemType() == 1) {
                    mAdapter.getList().set(i, loginEntity);
                    mAdapter.notifyItemChanged(i, 1);
                    break;
                }
            }
        }
    }

    /**
     * Works the same way as notifyUserInfo but for the logged-out header, item type 2; the entity
     * passed in replaces the list item as it is.
     */
    public void notifyUserInfoUnLogin(OwnerMainUnLoginEntity loginEntity) {
        if (mAdapter != null && mAdapter.getList() != null && loginEntity != null) {
            loginEntity.setItemType(2);
            List<OwnerMainBaseEntity> list = mAdapter.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OwnerMainBaseEntity baseEntity = list.get(i);
                if (baseEntity.getItemType() == 2) {
                    mAdapter.getList().set(i, loginEntity);
                    mAdapter.notifyItemChanged(i, 1);
                    break;
                }
            }
        }
    }

    /**
     * Stores the count under zan_count, then notifies the owner-center URI, broadcasts to the main
     * tab and sends the car-friend query action.
     */
    private void noticeZanRedDot(int count) {
        SpHelper.commitInt("zan_count", count);
        getContentResolver().notifyChange(OwnerConstant.NOTIFY_OWNER_CENTER_UPDATA_DATA, null);
        sendBroadcastToMain(this);
        sendBroadcastToOwner(this);
    }

    /**
     * Static, so other code can refresh the main tab's count with only a Context.
     */
    public static void sendBroadcastToMain(Context context) {
        Intent updateIntent = new Intent("com.cublic.autohome.update.maintab.msgcount.action");
        IntentHelper.sendBroadcast(context, updateIntent);
    }

    private void sendBroadcastToOwner(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.carfriend.query_message_action");
        IntentHelper.sendBroadcast(context, intent);
    }

    /**
     * When offline it does nothing and the banner stays as it was. A null reply or a chat id of 0
     * hides the banner, and so does any failure.
     */
    private void getCityChatInfo() {
        if (NetUtil.CheckNetState()) {
            if (mCityChatServant == null) {
                mCityChatServant = new CityChatServant();
            }
            mCityChatServant.getRequestParams(new ResponseListener<SameCityHotChatInfo>() {
                @Override
                public void onReceiveData(SameCityHotChatInfo sameCityHotChatInfo, EDataFrom eDataFrom, Object o) {
                    if (sameCityHotChatInfo == null || sameCityHotChatInfo.getId() == 0) {
                        onHideCityChat();
                    } else
                        onShowCityChat(sameCityHotChatInfo);
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    onHideCityChat();
                }
            });
        }

    }

    /**
     * Shows data in two steps. First, the cached JSON or, if none is stored, a built-in default
     * response is parsed synchronously and displayed. Then, when online, the network reply
     * replaces it. Parse errors are printed and skipped, so the network step still runs.
     */
    final void getMyFavoriteCar() {
        if (mMyFavoriteCarServant == null) {
            mMyFavoriteCarServant = new MyFavoriteCarServant();
        }
        String data = SpHelper.getString("favoriteCar", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                CarResultBean favoriteCarBean = mMyFavoriteCarServant.parseData(data);
                updateCarData(favoriteCarBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // The built-in default goes through the same parser and update path as cached
                // data.
                CarResultBean favoriteCarBean = mMyFavoriteCarServant.parseData("{\"result\":{\"status\":1,\"car\":{\"brandid\":0,\"brandname\":\"\",\"seriesid\":0,\"seriesname\":\"\",\"specid\":0,\"specname\":\"\",\"picurl\":\"\",\"certstatus\":0,\"authlevel\":0,\"licensenum\":\"\",\"enginenum\":\"\",\"framenum\":\"\",\"autoprop\":0,\"licenseurl\":\"\",\"drivinglicenseurl\":\"\",\"title\":\"\"},\"cardinfo\":[{\"title\":\"\u67e5\u8fdd\u7ae0\",\"scheme\":\"autohome://illegal/illegaldetail?autoid\\u003d13306646\\u0026certid\\u003d0\",\"url\":\"https://img-a.example/g2/M07/0B/0A/ChsEml0bFuSAYoTcAAAOvcs0Jic724.png\",\"islogin\":0},{\"title\":\"\u6cb9\u5361\u5145\u503c\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_OilCard%2FApp%3Fsource%3D5%26couponid%3D\",\"url\":\"https://img-a.example/g3/M07/DB/EA/ChcCRV0bFyuAGTGQAAAKJMajQRs777.png\",\"islogin\":0},{\"title\":\"\u8f66\u9669\u624b\u518c\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarMaintenanceCostRN%2FInsuranceManual%3Fspecid%3D35367%26source%3D1\",\"url\":\"https://img-a.example/g3/M08/DB/F2/ChcCRV0bF1GAXpYkAAAN6fHMVJg412.png\",\"islogin\":0},{\"title\":\"\u8f66\u4e3b\u6392\u884c\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_GarageRN%2FRankTab%3Fseriesid%3D692%26cityid%3D110100%26autoid%3D13306646%26certid%3D0\",\"url\":\"https://img-a.example/g29/M08/D3/1D/ChsEn10bF2yAMZSKAAATamkofrY688.png\",\"islogin\":0}],\"chat\":{\"membercount\":8277,\"icon\":[\"http://img-b.example/avatar/1.jpg\",\"https://img-b.example/avatar/2.jpg\",\"https://img-c.example/avatar/3.jpg\"]}},\"returncode\":0,\"message\":\"\"}");
                updateCarData(favoriteCarBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (NetUtil.CheckNetState()) {
            // A null network reply keeps what the cache or the default already showed, and a
            // failure changes nothing.
            mMyFavoriteCarServant.getMyFavoriteCarInfo(0, new ResponseListener<CarResultBean>() {
                @Override
                public void onReceiveData(CarResultBean favoriteCarBean, EDataFrom eDataFrom, Object o) {
                    if (favoriteCarBean != null) {
                        updateCarData(favoriteCarBean);
                    }


                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                }
            });
        }
    }

    /**
     * Matches cards by module key rather than item type: every OwnerMyModulesBean whose key equals
     * "mycar", ignoring case, gets the bean and a full rebind with no payload.
     */
    private void updateCarData(CarResultBean favoriteCarBean) {
        if (mAdapter != null && mAdapter.getList() != null) {

            for (int i = 0; i < mAdapter.getList().size(); i++) {
                if (mAdapter.getList().get(i) instanceof OwnerMyModulesBean) {
                    OwnerMyModulesBean temp = (OwnerMyModulesBean) mAdapter.getList().get(i);
                    if (temp.getKey().equalsIgnoreCase("mycar")) {
                        ((OwnerMyModulesBean) mAdapter.getList().get(i)).mCarResultBean = favoriteCarBean;
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    /**
     * Cancels and drops any earlier wallet request, then shows the cached JSON or a built-in
     * default, and refreshes from the network when online. The whole sequence sits in one try
     * block, so a parse error also skips the network request.
     */
    final void getMyWallet() {
        try {
            if (mMyWalletServant != null) {
                mMyWalletServant.cancel();
                mMyWalletServant = null;
            }
            mMyWalletServant = new MyWalletServant();
            String data = SpHelper.getString("myWallet", "");
            if (!TextUtils.isEmpty(data)) {
                OwnerMainWalletEntity wallet = mMyWalletServant.parseData(data);
                notifyWalletInfo(wallet);

            } else {
                OwnerMainWalletEntity wallet = mMyWalletServant.parseData("{\"result\":{\"account\":{\"balance\":\"\u767b\u5f55\u67e5\u770b\",\"title\":\"\u4f59\u989d\",\"icon\":\"\",\"text\":\"\u767b\u5f55\u67e5\u770b\",\"url\":\"https://pay.example/m/personalwallet\"},\"certification\":{\"status\":0,\"title\":\"\u9886\u73b0\u91d1\",\"icon\":\"\",\"url\":\"\"},\"yue\":{\"title\":\"\u4fe1\u7528\u989d\u5ea6\uff08\u5143\uff09\",\"balance\":\"100,000\",\"url\":\"https://loan.example/jxd_rec?pvareaid\\u003d6826048\"},\"list\":[{\"title\":\"\u8f66\u4e3b\u4fe1\u7528\u5361\",\"icon\":\"https://img-a.example/g29/M00/DC/62/ChsEn10dtyCAChFAAAAK5qkq9Bs004.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Fpay.example%2Fsite-wap%2Factivity%2Fco-branded-card.htm%3Fpvareaid%3D3341719\",\"needlogin\":0},{\"title\":\"\u5206\u671f\u8d2d\u8f66\",\"icon\":\"https://img-a.example/g29/M02/DC/65/ChsEn10dtyyARnagAAAHCfL-noM150.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Floan.example%2Fhelploantwo%3Fpvareaid%3D3264676\",\"needlogin\":0},{\"title\":\"\u4f4e\u606f\u501f\u94b1\",\"icon\":\"https://img-a.example/g26/M02/05/EC/ChcCP10n-mKAFZEEAAAOJUKVBQk771.png\",\"url\":\"autohome://insidebrowser?url\\u003dhttps%3A%2F%2Floan.example%2Fjxd%3Fpvareaid%3D3266476\",\"needlogin\":0},{\"title\":\"\u8f66\u9669\u6d4b\u7b97\",\"icon\":\"https://img-a.example/g29/M02/DE/61/ChsEfl0dt0aAa1hsAAAOUPH0ceU184.png\",\"url\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Finsure.example%2Fchexian%3Fpvareaid%3D6830659\",\"needlogin\":0}]},\"returncode\":0,\"message\":\"\"}");
                notifyWalletInfo(wallet);
            }
            if (NetUtil.CheckNetState()) {
                // The request uses the device id. Failures are ignored, which leaves the cached or
                // default wallet on screen.
                mMyWalletServant.getMyWalletInfo(AHDeviceUtils.getDeviceId(this), new ResponseListener<OwnerMainWalletEntity>() {
                    @Override
                    public void onReceiveData(OwnerMainWalletEntity wallet, EDataFrom eDataFrom, Object o) {
                        notifyWalletInfo(wallet);
                    }

                    @Override
                    public void onFailure(AHError error, Object o) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null entity is ignored. Otherwise the first item of type 20 is replaced by the wallet
     * entity, so later refreshes find that card only if the new entity also reports type 20.
     */
    private void notifyWalletInfo(OwnerMainWalletEntity entity) {
        if (entity != null) {
            if (mAdapter != null && mAdapter.getList() != null) {
                List<OwnerMainBaseEntity> list = mAdapter.getList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    OwnerMainBaseEntity baseEntity = list.get(i);
                    if (baseEntity.getItemType() == 20) {
                        list.set(i, entity);
                        mAdapter.notifyItemChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Every item of type 17 is cast to OwnerMyModulesBean. The card time and each tool's freshTime
     * are set to the current milliseconds, and the card is rebound with payload 1. A null or empty
     * tool list gets only the card time.
     */
    public void notifyUsetTool() {
        if (mAdapter != null && mAdapter.getList() != null) {
            List<OwnerMainBaseEntity> list = mAdapter.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (17 == list.get(i).getItemType()) {
                    OwnerMyModulesBean ownerMyModulesBean = (OwnerMyModulesBean) list.get(i);
                    ownerMyModulesBean.time = System.currentTimeMillis();
                    ArrayList<ToolBean> tools = ownerMyModulesBean.tools;
                    if (tools != null && tools.size() != 0) {
                        for (int j = 0; j < tools.size(); j++) {
                            tools.get(j).freshTime = System.currentTimeMillis();
                        }
                    }
                    ownerMyModulesBean.tools = tools;
                    list.set(i, ownerMyModulesBean);
                    mAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    /**
     * Every item of type 23 is cast to OwnerMyModulesBean, gets the current time and is rebound
     * with payload 1; no other data changes.
     */
    public void notifyCommonCard() {
        if (mAdapter != null && mAdapter.getList() != null) {
            List<OwnerMainBaseEntity> list = mAdapter.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (23 == list.get(i).getItemType()) {
                    OwnerMyModulesBean ownerMyModulesBean = (OwnerMyModulesBean) list.get(i);
                    ownerMyModulesBean.time = System.currentTimeMillis();
                    list.set(i, ownerMyModulesBean);
                    mAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    /**
     * 设置活动卡片
     */
    private void notifyActivityCard(List<HotActivitiesBean> hotActivitiesBean) {
        // The sign-in entry is filtered out first. Each item of type 21 then gets its own copy of
        // the remaining activities, and when checkSignData returns no entries those cards get an
        // empty list.
        if (mAdapter != null && mAdapter.getList() != null) {
            List<OwnerMainBaseEntity> list = mAdapter.getList();
            List<HotActivitiesBean> listData = checkSignData(hotActivitiesBean);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (21 == list.get(i).getItemType()) {
                    ArrayList<HotActivitiesBean> hotActivitiesBeans = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(listData)) {
                        hotActivitiesBeans.addAll(listData);
                    }
                    OwnerMyModulesBean ownerMyModulesBean = (OwnerMyModulesBean) list.get(i);
                    ownerMyModulesBean.hotActivitiesBean = hotActivitiesBeans;
                    mAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    /**
     * Returns a copy of the list without its location-2 entries, or null when the input is empty.
     * The loop walks the original list while removing from the copy, so removal does not disturb
     * the iteration. With several location-2 entries, the last one's scheme and icon end up on the
     * header.
     */
    private List<HotActivitiesBean> checkSignData(List<HotActivitiesBean> hotActivitiesBean) {
        List<HotActivitiesBean> tempList = null;
        if (!CollectionUtils.isEmpty(hotActivitiesBean)) {
            tempList = new ArrayList<>(hotActivitiesBean);
            for (HotActivitiesBean bean :
                    hotActivitiesBean) {
                // location == 2 的活动作为签到入口放到用户卡片中，不在活动列表展示
                if (bean.getLocation() == 2) {
                    if (UserHelper.isLogin()) {
                        // Set on the header's own entity, so a later bind of the header keeps the
                        // user's name and counts.
                        loginEntity.setScheme(bean.getScheme());
                        loginEntity.setImgUrl(bean.getIcon());
                        notifyUserInfo(loginEntity);
                    } else {
                        OwnerMainUnLoginEntity loginEntity = new OwnerMainUnLoginEntity();
                        loginEntity.setScheme(bean.getScheme());
                        loginEntity.setImgUrl(bean.getIcon());
                        notifyUserInfoUnLogin(loginEntity);
                    }
                    tempList.remove(bean);
                }
            }
        }
        return tempList;
    }


    /**
     * Sends the token, the user id and the current apply count. The reply is stored through
     * UnReadMsgOptionUtil using the plugin context rather than this activity. onResume calls it
     * only when logged in; otherwise it would send an empty token and "0".
     */
    private void refreshUserUnreadMessage() {
        String auth;
        if (UserHelper.isLogin()) {
            auth = UserHelper.getUser().getUserToken();
        } else {
            auth = "";
        }
        String s = UserHelper.isLogin() ? String.valueOf(UserHelper.getUser().getUserId()) : "0";

        String sIn = OwnerUserHelper.getInstance().getCurrentApplyCount() + "";

        new GetUnreadCountServant().getUnreadCount(auth, s, sIn, new ResponseListener<UnReadMsgListEntity>() {
            @Override
            public void onReceiveData(UnReadMsgListEntity data, EDataFrom eDataFrom, Object object) {
                UnReadMsgOptionUtil.updateUnreadCount(PluginContext.getInstance().getContext(), data);
                LogUtil.d(TAG, "初始化message个数成功");
            }

            @Override
            public void onFailure(final AHError error, final Object tag) {
                super.onFailure(error, tag);
                LogUtil.d(TAG, "初始化message个数失败");
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only pads and foldables rebind every card after a configuration change; phones keep
        // their current views.
        super.onConfigurationChanged(newConfig);
        if ((AHPadAdaptUtil.isPad(this) || AHPadAdaptUtil.isFoldable(this)) && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels and drops any earlier request, then starts a new one unless Context.isRestricted
     * reports true. A reply that arrives after the activity has started finishing is dropped, and
     * failures leave the card unchanged.
     */
    final void getHotActivity() {
        LogUtil.e("tag_wz", "OwnerMyModulesServant---> getHotActivity");
        if (mHotActivitiesServant != null) {
            mHotActivitiesServant.cancel();
            mHotActivitiesServant = null;
        }
        mHotActivitiesServant = new HotActivitiesServant();

        if (!isRestricted()) {
            mHotActivitiesServant.getHotActivitiesInfo(AHDeviceUtils.getDeviceId(this), new ResponseListener<List<HotActivitiesBean>>() {
                @Override
                public void onReceiveData(List<HotActivitiesBean> hotActivitiesBean, EDataFrom eDataFrom, Object o) {
                    if (!isFinishing()) {
                        notifyActivityCard(hotActivitiesBean);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                }
            });
        }

    }
}
