/*
 * Shows one user's profile page: a header with avatar, level, sex, join year, city, car, counts
 * and medals above a tabbed pager of dynamic, album and short-video fragments. onCreate first
 * works out whose page this is from the launching Intent and the logged-in user, which sets isMine
 * and isAuthor. It then builds the views and starts network requests through servant objects, and
 * their callbacks fill the views. Each load method cancels its own earlier request before starting
 * a new one. otherInfoEntity holds the loaded profile and is shared state. The follow, unfollow,
 * blacklist and profile-edit paths read it and change it in place, then restyle the buttons from
 * it instead of reloading.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.BlackListOperateEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.MedalResultEntity;
import com.calbedor.main.me.bean.OtherInfoCarportListEntity;
import com.calbedor.main.me.bean.OtherInfoPublishTopicListEntity;
import com.calbedor.main.me.bean.PrizeCountEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.common.view.AHPhotoUpDrawer;
import com.calbedor.main.me.servant.BlackListOpearteServant;
import com.calbedor.main.me.servant.FollowFriendsServant;
import com.calbedor.main.me.servant.OtherInfoCarportListServant;
import com.calbedor.main.me.servant.PrizeCountServant;
import com.calbedor.main.me.servant.UnFollowsFriendsServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.servant.UserMedalServant;
import com.calbedor.main.me.ui.adapter.DynamicFragmentAdapter;
import com.calbedor.main.me.ui.adapter.OtherInfoMedalAdapter;
import com.calbedor.main.me.ui.adapter.RecommandOptionAdapter;
import com.calbedor.main.me.ui.fragment.OwnerOtherInfoKoubeiFragment;
import com.calbedor.main.me.ui.fragment.OwnerOtherInfoNewDynamicFragment;
import com.calbedor.main.me.ui.fragment.OwnerPhotoAlbumFragment;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.ui.fragment.OwnerVideoFragment;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.ui.view.ScrollableLayout;
import com.calbedor.main.me.util.DateTimeUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.NumberFormatUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.main.me.util.UserLeveIconUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several views share this class as their click listener, and onClick picks the action by the
 * clicked view's id.
 */
public class OwnerUserInfoActivity extends BaseFragmentActivity implements OnClickListener {

    /**
     * Broadcast action that onCreate registers a receiver for. On receipt, a network-disabled tip
     * is shown over the list of the tab that is currently selected.
     */
    public static final String SHOW_SNACKBAR_ACTION = "show_snackbar_action";

    /**
     * Values of mBlackListStaus, naming the operation the next blacklist request sends. ADD is
     * chosen while the target is not blacklisted, REMOVE while they are.
     */
    private static final int STATS_ADD_BLACKLIST = 0;
    private static final int STATS_REMOVE_BLACKLIST = 1;
    private static final int BLACK_BTN_GONE = 2;

    /**
     * Values of otherInfoEntity.inblacklist that setDrawerList recognises. Any other value adds no
     * blacklist item to the drawer.
     */
    private static final int NOT_IN_BLACKLIST = 0;
    private static final int IN_BLACKLIST = 1;

    /**
     * onActivityResult reloads the profile for this request code only when the result carries
     * isChange=true and the page is the user's own.
     */
    private static final int FOLLOW_AND_FANS_REQUEST_CODE = 1000;
    /**
     * Passed when the private-letter button sends a logged-out user to log in. A result without
     * data then triggers loginSuccessLoad if the user is now logged in.
     */
    public static final int REQUEST_CODE_LOGIN = 1002;
    /**
     * Request code used when the own-page button opens the profile editor. The edited fields come
     * back through onActivityResult.
     */
    public static final int REQUEST_CODE_USER_INFO = 1004;

    /**
     * Compared by exact equality with the sex strings sent by the server and by the editor. They
     * pick the default avatar, the sex icon and the sex label, and any other value hides the sex
     * views.
     */
    public static final String SEX_BOY = "男";
    public static final String SEX_GIRL = "女";
    private ImageView mNavigationBack;
    private TextView mNavigationName;
    private ImageView mNavigationMore;
    private AHPictureView mUserHeader;
    private ImageView mUserLevel;
    private ImageView mUserRankLevel;
    private TextView mUserName;
    private ImageView mUserSexLabel;
    private TextView mUserJoinTime;
    private TextView mUserCity;
    private TextView mUserSexText;
    // 车区
    private LinearLayout mUserAuthorLayout;
    private TextView mUserAuthorCar;
    private AHPictureView mUserAuthorCarPic;
    // 关注
    private TextView mUserFollowCount;
    // 粉丝
    private TextView mUserFansCount;
    // 加好友
    private LinearLayout mUserAddFriendLayout;
    private ImageView mOwnerUserAddFriendPic;
    private TextView mOwnerUserAddFriendText;
    // 私信
    private LinearLayout mUserPrivateLetterLayout;
    private TextView mOwnerUserPrivateLetterText;
    private TextView mZanCount;
    private TextView mCircleCount;
    // 勋章
    private OtherInfoMedalAdapter medalAdapter;
    // 动态 相册 小视频
    private AHViewPager userInfoDynamicViewPager;
    //登录成功后返回的信息
    private int mCurrentLoginUserId;
    //点击关注返回的result
    private int followOperation;
    // 用户信息相关
    private AHErrorLayout errorLayout;
    // <-------------------------- 动态相关 --------------------------->
    public int page = 1;
    public int totalPage;
    /**
     * Page size sent with every user-info request, together with the page number that
     * loadUserInfoData receives.
     */
    public int pageSize = 20;
    public int totalNum;
    // 动态
    private OwnerOtherInfoNewDynamicFragment dynamicFragment;
    // 口碑
    private OwnerOtherInfoKoubeiFragment koubeiFragment;
    /**
     * Tab fragments in pager order, kept parallel to titles. Index i here is pager position i,
     * which the page listener and the snackbar receiver rely on.
     */
    private List<BaseFragment> mDynamicFragments = new ArrayList<BaseFragment>();
    // 口碑
    private ListDataResult<KoubeiResultEntity.KoubeiEntity> koubeiList;
    // 话题
    private List<OtherInfoPublishTopicListEntity.ResultBean.ListBean> topicList;
    /**
     * Tab labels, also posted as the analytics object id when a tab is selected.
     */
    private List<String> titles = new ArrayList<String>();

    /**
     * The profile that was loaded last. It is null until the first successful user-info response.
     * The follow, unfollow and blacklist callbacks update its friendFlag, funs_num and inblacklist
     * in place so the UI can be restyled without a reload.
     */
    private UserInfo otherInfoEntity;

    /**
     * Token of the logged-in user, sent with the user-info request. It is an empty string when no
     * one is logged in.
     */
    private String userAuth = "";
    /**
     * True only when a nonzero authorid from the scheme equals the logged-in id. It then shows the
     * "more" button that opens the blacklist drawer.
     */
    private boolean isAuthor;
    private boolean isMine = false;
    // scheme 参数
    // "userid": 用户id
    // "username": 用户在车圈的用户名 可空
    // "from":  入口id 可空
    private int tId;
    /**
     * Entry id taken from the scheme or from extras, -1 when the extra is missing. The value 22
     * makes fillUserTowList open on the short-video tab.
     */
    private int mFrom;
    /**
     * authorid from the scheme, passed to the user-info request and compared with the logged-in id
     * to set isAuthor.
     */
    private int mAuthorId;
    /**
     * userid from the last loaded profile. It is sent as the member id of blacklist requests, so
     * it is 0 until the profile has loaded.
     */
    private int memberId;
    //小视频
    private String mXiaoShiPinAB = "show";

    /**
     * Set by the scroll listener once the page has scrolled past 50 px. Button restyling reads it
     * so the back icon and title background match the current scroll state.
     */
    private boolean isShowWhiteNavigationBar;

    private FrameLayout mTitleBg;

    public void onSkinChangedFragmentActivity() {

    }

    /**
     * Bottom drawer holding the blacklist or unfollow action. initUpOptionDrawer attaches it over
     * the content view, and the back key closes it first.
     */
    private AHPhotoUpDrawer mOptionDrawer;


    /**
     * Item strings shown in the drawer. setDrawerList rebuilds them before each opening, and the
     * item click handler matches them against string resources.
     */
    private ArrayList<String> mOptionPhotoList = new ArrayList<>();
    private RecommandOptionAdapter mFollowOptionAdapter;

    /**
     * Each time the own page resumes, the medals and the profile are reloaded so that edits made
     * elsewhere appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On first start onResume runs right after onCreate, so this is the only user-info load on
        // the own page. That is why onCreate uses onLoadDataWithoutLoadUserInfo there.
        if (isMine) {
            getUserMedals();
            loadUserInfoData(1);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleOtherInfoScheme must run first because tId, isMine and isAuthor decide which loads
        // run and what the fragments receive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_user_info);
        handleOtherInfoScheme();
        initView();
        if (isMine) {
            onLoadDataWithoutLoadUserInfo();
        } else {
            onLoadData();
        }
        // Needs userInfoTabBar and scrollableLayout, which initView assigns, so it has to come
        // after it.
        fillUserTowList();
        initUpOptionDrawer();
        IntentFilter filter = new IntentFilter(SHOW_SNACKBAR_ACTION);
        // The null check registers the receiver only once. onDestroy unregisters it.
        if (showSnackbarReceiver == null) {
            showSnackbarReceiver = new ShowSnackBarBroadcastReceiver();
            registerReceiver(showSnackbarReceiver, filter);
        }
    }

    /**
     * Reads the target user from the data URI's query parameters when a URI is present, and from
     * the "userid" and "from" extras otherwise. Empty values and the literal "null" leave a field
     * at its default of 0. A parsed value of -1 counts as malformed and finishes the activity.
     * finish() does not return early, so the rest of onCreate still runs. Example:
     * "userid=12&from=22" gives tId 12 and mFrom 22.
     */
    private void handleOtherInfoScheme() {
        Uri scheme = getIntent().getData();
        if (scheme != null) {
            LogUtil.e("MOSS", "===========  " + scheme.toString());
            scheme.getQueryParameter("username");
            String userId = scheme.getQueryParameter("userid");
            String authorId = scheme.getQueryParameter("authorid");
            String from = scheme.getQueryParameter("from");
            if (!TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase("null")) {
                int _userid = NumberFormatUtil.parseInt(userId);
                if (_userid == -1) {
                    if (AHClientConfig.getInstance().isDebug()) {
                        AHCustomToast.makeTextShow(this, 0, "userid 类型不对");
                    }
                    finish();
                } else {
                    tId = _userid;
                }
            }
            if (!TextUtils.isEmpty(from) && !from.equalsIgnoreCase("null")) {
                int _from = NumberFormatUtil.parseInt(from);
                if (_from == -1) {
                    if (AHClientConfig.getInstance().isDebug()) {
                        AHCustomToast.makeTextShow(this, 0, "from 类型不对");
                    }
                    finish();
                } else {
                    mFrom = _from;
                }
            }
            if (!TextUtils.isEmpty(authorId) && !authorId.equalsIgnoreCase("null")) {
                int _authorid = NumberFormatUtil.parseInt(authorId);
                if (_authorid == -1) {
                    if (AHClientConfig.getInstance().isDebug()) {
                        AHCustomToast.makeTextShow(this, 0, "authorid 类型不对");
                    }
                    finish();
                } else {
                    mAuthorId = _authorid;
                }
            }
        } else {
            // Without a URI, a missing extra gives -1. The authorid is never read on this path, so
            // isAuthor stays false.
            tId = getIntent().getIntExtra("userid", -1);
            getIntent().getStringExtra("userName");
            mFrom = getIntent().getIntExtra("from", -1);
        }

        // Only a logged-in user can be the owner or the author. When logged out,
        // mCurrentLoginUserId stays 0 and userAuth stays an empty string.
        User _temp = null;
        if (UserHelper.isLogin())
            _temp = UserHelper.getUser();
        if (_temp != null) {
            User userInfo = _temp;
            mCurrentLoginUserId = userInfo.getUserId();
            userAuth = userInfo.getUserToken();
            if (mCurrentLoginUserId == tId)
                isMine = true;

            // The nonzero check keeps an absent authorid from matching a default id of 0.
            if (mAuthorId != 0 && mAuthorId == mCurrentLoginUserId) {
                isAuthor = true;
            }
        }

    }

    /**
     * Looks up and configures every view. Clicks on the add-friend, private-letter, car and circle
     * layouts go to onClick, and the others get their own listeners here.
     */
    private void initView() {
        mTitleBg = (FrameLayout) findViewById(R.id.fl_title_bg);
        mNavigationBack = (ImageView) findViewById(R.id.owner_user_info_back);
        mNavigationBack.setOnClickListener(this);
        mNavigationName = (TextView) findViewById(R.id.owner_user_info_name);
        // Hidden at first. The scroll listener fades the title name in as the header scrolls away.
        mNavigationName.setAlpha(0.0f);
        mNavigationMore = (ImageView) findViewById(R.id.owner_user_info_more);

        // 头像
        mUserHeader = (AHPictureView) findViewById(R.id.owner_user_info_img);

        // 用户等级
        mUserLevel = (ImageView) findViewById(R.id.owner_user_level);
        mUserRankLevel = (ImageView) findViewById(R.id.owner_user_rank_level);
        mUserAddFriendLayout = (LinearLayout) findViewById(R.id.owner_user_add_friend_layout);
        mUserAddFriendLayout.setOnClickListener(this);
        mOwnerUserAddFriendPic = (ImageView) findViewById(R.id.owner_user_add_friend_pic);
        mOwnerUserAddFriendText = (TextView) findViewById(R.id.owner_user_add_friend_text);
        mUserPrivateLetterLayout = (LinearLayout) findViewById(R.id.owner_user_private_letter_layout);
        mUserPrivateLetterLayout.setOnClickListener(this);
        mOwnerUserPrivateLetterText = (TextView) findViewById(R.id.owner_user_private_letter_text);
        // 用户姓名
        mUserName = (TextView) findViewById(R.id.owner_user_name);
        // 用户性别
        mUserSexLabel = (ImageView) findViewById(R.id.owner_user_sex_label);
        mUserSexText = (TextView) findViewById(R.id.owner_user_sex_text);
        // 注册时间
        mUserJoinTime = (TextView) findViewById(R.id.owner_user_join_time);
        // 常住城市
        mUserCity = (TextView) findViewById(R.id.owner_user_city);

        // Opens the full-size picture only once a profile has loaded and it has a maxpic.
        // Otherwise the tap does nothing.
        mUserHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherInfoEntity != null && !TextUtils.isEmpty(otherInfoEntity.maxpic)) {
                    Intent intent = new Intent(OwnerUserInfoActivity.this, OwnerSinglePictureActivity.class);
                    intent.putExtra("imageUrl", otherInfoEntity.maxpic);
                    startActivity(intent);
                }
            }
        });

        // 用户车
        mUserAuthorLayout = (LinearLayout) findViewById(R.id.owner_user_author_car_layout);
        mUserAuthorLayout.setOnClickListener(this);
        mUserAuthorCar = (TextView) findViewById(R.id.owner_user_author_car);
        mUserAuthorCarPic = (AHPictureView) findViewById(R.id.owner_user_author_car_pic);

        // 关注
        LinearLayout userFollowLayout = (LinearLayout) findViewById(R.id.owner_user_follow_layout);
        mUserFollowCount = (TextView) findViewById(R.id.owner_user_follow_count);
        mUserFollowCount.setTypeface(FontsUtil.getCondensedBoldFont());
        // Argument 1 opens the follow list and 2 opens the fans list. goToRecommendOrFansActivity
        // turns these into list types.
        userFollowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRecommendOrFansActivity(1);
            }
        });
        // 粉丝
        LinearLayout userFansLayout = (LinearLayout) findViewById(R.id.owner_user_fans_layout);
        mUserFansCount = (TextView) findViewById(R.id.owner_user_fans_count);
        mUserFansCount.setTypeface(FontsUtil.getCondensedBoldFont());
        userFansLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRecommendOrFansActivity(2);
            }
        });
        //获赞数
        LinearLayout userZanLayout = (LinearLayout) findViewById(R.id.owner_user_zan_layout);
        mZanCount = (TextView) findViewById(R.id.owner_user_zan_count);
        mZanCount.setTypeface(FontsUtil.getCondensedBoldFont());
        userZanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 车圈徽章
        LinearLayout userCircleLayout = (LinearLayout) findViewById(R.id.owner_user_circle_layout);
        mCircleCount = (TextView) findViewById(R.id.owner_user_circle_count);
        mCircleCount.setTypeface(FontsUtil.getCondensedBoldFont());
        userCircleLayout.setOnClickListener(this);

        // 勋章展示模块
        RecyclerView userMedalRecyclerView = (RecyclerView) findViewById(R.id.owner_user_medal_list);
        // Medals scroll in one horizontal row.
        userMedalRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));
        medalAdapter = new OtherInfoMedalAdapter(this);
        userMedalRecyclerView.setAdapter(medalAdapter);

        //标题
        userInfoTabBar = (AHViewPagerTabBar) findViewById(R.id.other_info_list_tabs);
        userInfoTabBar.setStyle(1);
        // 动态 相册 小视频
        userInfoDynamicViewPager = (AHViewPager) findViewById(R.id.other_info_dynamic);
        // Keeps up to four pages on each side of the current one alive. With at most three tabs,
        // every fragment stays created while the user switches tabs.
        userInfoDynamicViewPager.setOffscreenPageLimit(4);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.owner_other_info_list_data_container);
        // Fades the title bar in linearly with scroll. For example, currentY 150 of maxY 300 gives
        // alpha 0.5. From maxY onward the bar is opaque white. When maxY is 0 the else branch
        // runs, so there is never a division by zero.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY < maxY) {
                    double result = (currentY) / (maxY * 1.0);
                    mTitleBg.setAlpha((float) result);
                    mNavigationName.setAlpha((float) result);
                } else {
                    mTitleBg.setBackgroundColor(Color.WHITE);
                    mNavigationName.setAlpha(1);
                    mTitleBg.setAlpha(1f);
                }

                // Up to 50 px the light icons sit over the header. Beyond that the dark icons are
                // used, to match the whitening bar.
                if (currentY <= 50) {
                    mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_white));
                    mNavigationMore.setImageDrawable(getResources().getDrawable(R.drawable.icon_more_white));
                    isShowWhiteNavigationBar = false;
                } else {
                    mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.new_title_bar_back));
                    mNavigationMore.setImageDrawable(getResources().getDrawable(R.drawable.other_info_more));
                    isShowWhiteNavigationBar = true;
                }

            }
        });
        errorLayout = (AHErrorLayout) findViewById(R.id.other_info_errorlayout);
        // Retry reloads everything, user info included, and rebuilds the tab fragments from
        // scratch after clearAllData drops the old references.
        errorLayout.setOnLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllData();
                onLoadData();
                fillUserTowList();
            }
        });
    }

    /**
     * 创建更多选项按钮的上拉抽屉
     */
    public void initUpOptionDrawer() {
        mOptionDrawer = new AHPhotoUpDrawer(this);
        mOptionDrawer.setVisibility(View.GONE);

        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        viewGroup.addView(mOptionDrawer);
        mFollowOptionAdapter = new RecommandOptionAdapter(this);
        mOptionDrawer.setListAdapter(mFollowOptionAdapter);
        mOptionDrawer.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click position that is no longer in the adapter's list.
                if (mFollowOptionAdapter != null
                        && mFollowOptionAdapter.getList() != null
                        && mFollowOptionAdapter.getList().size() > position) {
                    String operateAction = mFollowOptionAdapter.getList().get(position);
                    if (mOptionDrawer.isShown()) {
                        mOptionDrawer.closeDrawer();
                    }
                    // Adding to the blacklist asks for confirmation first. Removal and unfollow
                    // run at once.
                    if (operateAction.equals(getString(R.string.tabsub_add_blacklist))) {
                        showBlackListDialog();
                    } else if (operateAction.equals(getString(R.string.tabsub_remove_blacklist))) {
                        removeBlackList();
                        //取消关注
                    } else if (operateAction.equals(getString(R.string.other_info_cancel_follow))) {
                        // The cancel-follow analytics event, type "2", is posted before the
                        // network check, so it is recorded even when offline.
                        createPvAddFriend("2");
                        if (!NetUtil.CheckNetState()) {
                            AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.network_disabled));
                        } else {
                            unFollowFriend(tId);
                        }
                    }
                }
            }
        });
    }
    private PrizeCountServant mPrizeCountServant;
    /**
     * Loads the like count shown in mZanCount and cancels any request still running. The callers
     * pass the viewed user's id with type "1". On failure the count shows "0".
     */
    private void getZanCount(String extraId, String typeId) {
        if (mPrizeCountServant != null) {
            mPrizeCountServant.cancel();
            mPrizeCountServant = null;
        }
        mPrizeCountServant = new PrizeCountServant();
        mPrizeCountServant.getRequestParams(extraId, typeId, new ResponseListener<PrizeCountEntity>() {
            @Override
            public void onReceiveData(PrizeCountEntity prizeCountEntity, EDataFrom eDataFrom, Object o) {
                if (mZanCount != null) {
                    mZanCount.setText(prizeCountEntity.getTotalCount());
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                mZanCount.setText("0");
            }
        });
    }

    /**
     * Own-page load without the user-info request, which onResume performs. Offline it shows error
     * type 1. Otherwise error type 4 stays until the user-info response hides the layout or a
     * failure switches it to type 1.
     */
    private void onLoadDataWithoutLoadUserInfo() {
        mTitleBg.setBackgroundColor(Color.WHITE);
        mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.new_title_bar_back));
        if (!NetUtil.CheckNetState()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(1);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(4);
            getAuthorCar();
            getUserMedals();
            getZanCount(String.valueOf(tId), "1");
        }
    }

    /**
     * Load for someone else's page, or a retry. It is the same as the own-page variant but also
     * starts the user-info request.
     */
    private void onLoadData() {
        mTitleBg.setBackgroundColor(Color.WHITE);
        mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.new_title_bar_back));
        if (!NetUtil.CheckNetState()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(1);
        } else {
            errorLayout.setVisibility(View.VISIBLE);

            errorLayout.setErrorType(4);
            getAuthorCar();
            loadUserInfoData(1);
            getUserMedals();
            getZanCount(String.valueOf(tId), "1");
        }
    }

    /**
     * Pushes a freshly loaded own profile into the shared OwnerUserFragment.myInfoEntity and the
     * user caches. It returns early while a load is marked in progress, for other users' pages, or
     * when the data is null.
     */
    private void notifyUserInfoUpdated(UserInfo userInfo) {
        if (mUserInfoServant == null || isLoadingUserInfo || !isMine || userInfo == null) return;
        otherInfoEntity = userInfo;
        fillUserInfo();
        UserInfo ub = OwnerUserFragment.myInfoEntity;
        if (ub != null) {
            // A changed sex is also persisted under "userSex". A changed area is only updated in
            // memory.
            if (!ub.sex.equals(userInfo.sex)) {
                ub.sex = userInfo.sex;
                SpHelper.commitString("userSex", ub.sex);
            }
            if (!ub.areaname.equals(userInfo.areaname)) {
                ub.areaname = userInfo.areaname;
            }
            if (!ub.maxpic.equals(userInfo.maxpic)) {
                ub.maxpic = userInfo.maxpic;
                OwnerUserHelper.getInstance().updateMicPic(userInfo.userid + "", userInfo.maxpic);
            }
            // An empty cached minpic always triggers setMinPic, even when the new value is also
            // empty.
            if (TextUtils.isEmpty(ub.minpic) || !ub.minpic.equals(userInfo.minpic)) {
                ub.minpic = userInfo.minpic;
                OwnerUserHelper.getInstance().setMinPic(userInfo.minpic, userInfo.userid + "");
            }
            String currentUserName = UserHelper.getUser() != null ? UserHelper.getUser().getUserName() : "";
            // The name is rewritten when it differs, ignoring case, from either the cached entity
            // or the logged-in user's name. When logged out the current name is an empty string,
            // so any non-empty loaded name triggers an update.
            if (!ub.name.equalsIgnoreCase(userInfo.name) || !currentUserName.equalsIgnoreCase(userInfo.name)) {
                ub.name = userInfo.name;
                OwnerUserHelper.getInstance().updateUserInfo(userInfo.userid + "", userInfo.name);
            }
            // Notifies observers of this content URI so screens that read user info re-query it.
            Uri mUri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
            getContentResolver().notifyChange(mUri, null);
        }
    }

    /**
     * Current user-info request. notifyUserInfoUpdated requires it to be non-null.
     */
    private UserInfoServant mUserInfoServant;
    /**
     * Set true when a user-info request starts and false in its success callback.
     * notifyUserInfoUpdated does nothing while it is true.
     */
    private boolean isLoadingUserInfo = false;

    /**
     * 用户信息加载
     *
     * @param page
     */
    private void loadUserInfoData(final int page) {
        if (mUserInfoServant != null) {
            mUserInfoServant.cancel();
            mUserInfoServant = null;
        }

        mUserInfoServant = new UserInfoServant();
        isLoadingUserInfo = true;
        mUserInfoServant.setAuthorId(mAuthorId);
        final long startTime = System.currentTimeMillis();
        LogUtil.i("AHNet", "load user info start");
        mUserInfoServant.getUserInfo(true, mCurrentLoginUserId, tId, userAuth, page, pageSize, new ResponseListener<UserInfo>() {
            @Override
            public void onReceiveData(UserInfo data, EDataFrom dataFrom, Object tag) {
                final long stopTime = System.currentTimeMillis();
                LogUtil.i("AHNet", "load user info finish:" + (stopTime - startTime));
                errorLayout.setVisibility(View.GONE);
                mTitleBg.setBackgroundColor(Color.TRANSPARENT);
                mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_white));
                isLoadingUserInfo = false;
                if (data != null) {
                    otherInfoEntity = data;
                    // Only a non-empty review list replaces the one held. The list is also
                    // published through the fragment's static field, which onDestroy and
                    // clearAllData clear.
                    if (otherInfoEntity.koubeilist != null && otherInfoEntity.koubeilist.resourceList.size() > 0) {
                        koubeiList = otherInfoEntity.koubeilist;
                        OwnerOtherInfoKoubeiFragment.staticKoubeiList = koubeiList;
                        if (koubeiFragment != null) {
                            koubeiFragment.refreshData();
                        }
                    }
                    // Saved for blacklist requests, which identify the member by this id.
                    memberId = otherInfoEntity.userid;
                } else {
                    // A reply without data shows the error layout, as a failed request does.
                    errorLayout.setErrorType(1);
                    return;
                }

                fillUserInfo();
                fillUserFollowAndFans();
                fillAddFriendState();
                // The homepage analytics event is posted only for the first page.
                if (page == 1) {
                    createPvHomePage(1);
                }
                //用户等级
                if (TextUtils.isEmpty(data.familycardname)) {// 没车区 等级不显示
                    mUserRankLevel.setVisibility(View.GONE);
                } else {
                    mUserRankLevel.setVisibility(View.VISIBLE);
                    mUserRankLevel.setImageResource(UserLeveIconUtil.getUserLevelResource(OwnerUserInfoActivity.this, data.familycard));
                }
                // isLoadingUserInfo was reset above, so the guard in notifyUserInfoUpdated lets
                // this call through.
                if (isMine) {
                    notifyUserInfoUpdated(data);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                final long stopTime = System.currentTimeMillis();
                LogUtil.i("AHNet", "load user info failure:" + (stopTime - startTime));
                // A failure leaves the error layout visible with type 1, and tapping it retries
                // the load.
                mUserRankLevel.setVisibility(View.GONE);
                errorLayout.setErrorType(1);
            }
        });
    }

    private UserMedalServant mUserMedalServant;

    /**
     * Loads the medals of tId, with type 1 for one's own page and 2 for others. The token is an
     * empty string when logged out. On returncode 0 it fills the medal row, persists the circle
     * and subscription counts, broadcasts a message-query action and shows the circle count.
     */
    private void getUserMedals() {
        int uid = tId;//被查看人的uid
        int type = isMine ? 1 : 2;//身份类型 1为自己，2为他人
        if (mUserMedalServant != null) {
            mUserMedalServant.cancel();
            mUserMedalServant = null;
        }
        mUserMedalServant = new UserMedalServant();
        String token = UserHelper.isLogin() ? UserHelper.getUser().getUserToken() : "";
        mUserMedalServant.getUserMedals(uid, token, type, new ResponseListener<MedalResultEntity>() {
            @Override
            public void onReceiveData(MedalResultEntity medalResultEntity, EDataFrom eDataFrom, Object o) {
                if (null != medalResultEntity) {
                    //获取勋章成功的情况下
                    if (medalResultEntity.getReturncode() == 0) {
                        // An empty medal list leaves any medals already shown in place.
                        if (medalResultEntity.getMedals().size() > 0) {
                            medalAdapter.setDatas(medalResultEntity.getMedals());
                            medalAdapter.notifyDataSetChanged();
                        }
                        // save some views should update count
                        SpHelper.commitInt("circle_count", medalResultEntity.getCirclecount());
                        SpHelper.commitInt("subscription_count", medalResultEntity.getSubcount());
                        sendBroadcastToOwner(OwnerUserInfoActivity.this);
                        mCircleCount.setText(String.valueOf(medalResultEntity.getCirclecount()));
                    }
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                // On failure the circle count shows "0". The medal row keeps its previous content.
                mCircleCount.setText("0");
            }
        });
    }

    /**
     * Every car in the last response. Only the first one is displayed.
     */
    private List<OtherInfoCarportListEntity.ResultBean.ListBean> mAuthCars;

    private OtherInfoCarportListServant mOtherInfoCarportListServant;

    /**
     * Shows the first car's series name and brand logo as a round picture. A null or empty result,
     * or a failure, hides both views.
     */
    private void getAuthorCar() {
        if (mOtherInfoCarportListServant != null) {
            mOtherInfoCarportListServant.cancel();
            mOtherInfoCarportListServant = null;
        }
        mOtherInfoCarportListServant = new OtherInfoCarportListServant();
        mOtherInfoCarportListServant.getCarportList(tId, new ResponseListener<OtherInfoCarportListEntity>() {
            @Override
            public void onReceiveData(OtherInfoCarportListEntity otherInfoCarportListEntity, EDataFrom eDataFrom, Object o) {
                if (otherInfoCarportListEntity != null && otherInfoCarportListEntity.getResult() != null &&
                        otherInfoCarportListEntity.getResult().getList() != null && !otherInfoCarportListEntity.getResult().getList().isEmpty()) {
                    mAuthCars = otherInfoCarportListEntity.getResult().getList();
                    OtherInfoCarportListEntity.ResultBean.ListBean listBean = otherInfoCarportListEntity.getResult().getList().get(0);
                    mUserAuthorCar.setVisibility(View.VISIBLE);
                    mUserAuthorCarPic.setVisibility(View.VISIBLE);
                    mUserAuthorCar.setText(listBean.getSeriesname());
                    mUserAuthorCarPic.setPictureUrl(listBean.getBrandlogo());
                    ViewUtils.setCircleView(OwnerUserInfoActivity.this, mUserAuthorCarPic, R.drawable.logo_default_small);
                } else {
                    mUserAuthorCar.setVisibility(View.GONE);
                    mUserAuthorCarPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                mUserAuthorCar.setVisibility(View.GONE);
                mUserAuthorCarPic.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 填充用户信息模块
     */
    private void fillUserInfo() {
        // 头像
        if (TextUtils.isEmpty(otherInfoEntity.minpic)) {
            if (otherInfoEntity.sex.equals(SEX_BOY)) {
                mUserHeader.setPictureResource(R.drawable.user_avatar_default);
            } else if (otherInfoEntity.sex.equals(SEX_GIRL)) {
                mUserHeader.setPictureResource(R.drawable.user_default_woman);
            } else {
                mUserHeader.setPictureResource(R.drawable.user_avatar_default);
            }
        } else {
            mUserHeader.setPictureUrl(otherInfoEntity.minpic);
        }

        ViewUtils.setCircleView(this, mUserHeader);
        // 用户等级
        if (otherInfoEntity.authlevel > 0) {
            mUserLevel.setImageDrawable(UserLeveIconUtil.getUserLeveBigDrawable(this, otherInfoEntity.authlevel));

            mUserLevel.setVisibility(View.VISIBLE);
        } else {
            mUserLevel.setVisibility(View.GONE);
        }

        // 性别
        if (otherInfoEntity.sex.equals(SEX_BOY)) {
            mUserSexLabel.setVisibility(View.VISIBLE);
            mUserSexLabel.setImageDrawable(getResources().getDrawable(R.drawable.sex_man));

            mUserSexText.setVisibility(View.VISIBLE);
            mUserSexText.setText(SEX_BOY);
        } else if (otherInfoEntity.sex.equals(SEX_GIRL)){
            mUserSexLabel.setVisibility(View.VISIBLE);
            mUserSexLabel.setImageDrawable(getResources().getDrawable(R.drawable.sex_woman));

            mUserSexText.setVisibility(View.VISIBLE);
            mUserSexText.setText(SEX_GIRL);
        } else {
            mUserSexLabel.setVisibility(View.GONE);
            mUserSexText.setVisibility(View.GONE);
        }

        // 姓名
        String name = otherInfoEntity.name;
        mUserName.setText(name);
        mNavigationName.setText(name);

        // 称号相关信息
        if (TextUtils.isEmpty(otherInfoEntity.familycardname)) {// 没车区 称号不显示
            otherInfoEntity.familycardname = "";
        }

        // 注册时间
        mUserJoinTime.setText(getRegisterTime(otherInfoEntity.regtime));
        // 城市
        mUserCity.setText(otherInfoEntity.areaname);
    }

    /**
     * Turns a "yyyy-MM-dd" registration date into its year and formats it into user_register_time.
     * For example "2015-06-01" gives "2015". If anything throws, such as a null input or another
     * format, the raw string is shown unchanged.
     */
    String getRegisterTime(String regTime) {
        String registerTime = regTime;

        try {
            registerTime = DateTimeUtil.longToString(DateTimeUtil.stringToLong(regTime, "yyyy-MM-dd"), "yyyy");
            registerTime = this.getString(R.string.user_register_time, registerTime);
        } catch (Exception e) {
            // 解析失败时显示原始时间
            registerTime = regTime;
        }
        return registerTime;
    }

    /**
     * 填充用户关注与粉丝数据
     */
    private void fillUserFollowAndFans() {
        if(otherInfoEntity == null){
            return;
        }
        mUserFollowCount.setText(otherInfoEntity.focuscount);
        mUserFansCount.setText(changToTenThousand(otherInfoEntity.funs_num));
    }

    /**
     * Values below 10000 are printed as they are. Larger values are divided by 10000, rounded down
     * to at most one decimal, without grouping, and suffixed with 万. For example, 12345 gives
     * "1.2万", 19999 gives "1.9万" because FLOOR never rounds up, and 10000 gives "1万". Negative
     * values take the first branch.
     */
    private String changToTenThousand(int num) {
        String s;
        if (num < 10000) {
            s = Integer.toString(num);
        } else {
            double d = num / (double) 10000;
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);//保留一位小数
            df.setGroupingSize(0);//不用分组符号
            df.setRoundingMode(RoundingMode.FLOOR);
            if (d == 1.0) {
                s = "1" + "万";
            } else {
                String result = df.format(d);
                s = result + "万";
            }
        }
        return s;
    }

    /**
     * 状态值
     * 0：未关注
     * 1：已关注
     * 2：被关注
     * 3：相互关注
     */
    private void setPrivateLetterAndAddFriendStyle(boolean isMine, int followStats, boolean isAuthor) {
        if (isMine) {
            ViewGroup.LayoutParams params = mUserAddFriendLayout.getLayoutParams();
            params.width = ScreenUtils.dpToPxInt(this, 76);
            mUserPrivateLetterLayout.setVisibility(View.GONE);
            mOwnerUserAddFriendPic.setVisibility(View.GONE);
            mOwnerUserAddFriendText.setText("编辑资料");
            mOwnerUserAddFriendText.setTextColor(ContextCompat.getColor(this, R.color.blue_verification_code));
            mOwnerUserPrivateLetterText.setText("修改背景");
            mUserAddFriendLayout.setOnClickListener(this);
            mUserAddFriendLayout.setBackground(getResources().getDrawable(R.drawable.btn_blue_round_stroke));

            mNavigationMore.setVisibility(View.GONE);
            mNavigationMore.setImageDrawable(null);
            mNavigationMore.setOnClickListener(null);
        } else {
            ViewGroup.LayoutParams params = mUserAddFriendLayout.getLayoutParams();
            params.width = ScreenUtils.dpToPxInt(this, 64);
            mOwnerUserPrivateLetterText.setText("私信");
            if (followStats == 1) {// 已关注
                mOwnerUserAddFriendPic.setVisibility(View.GONE);
                mUserAddFriendLayout.setBackground(getResources().getDrawable(R.drawable.btn_gray_round_solid));
                mOwnerUserAddFriendText.setText("已关注");
                mOwnerUserAddFriendText.setTextColor(ContextCompat.getColor(this, R.color.color_b5));
            } else if (followStats == 3) {// 相互关注
                mOwnerUserAddFriendPic.setVisibility(View.GONE);
                mUserAddFriendLayout.setBackground(getResources().getDrawable(R.drawable.btn_gray_round_solid));
                mOwnerUserAddFriendText.setTextColor(ContextCompat.getColor(this, R.color.color_b5));
                mOwnerUserAddFriendText.setText("相互关注");
            } else {
                mUserAddFriendLayout.setBackground(getResources().getDrawable(R.drawable.btn_blue_round_solid));
                mOwnerUserAddFriendPic.setVisibility(View.VISIBLE);
                mOwnerUserAddFriendPic.setImageDrawable(getResources().getDrawable(R.drawable.other_info_add_friend));
                mOwnerUserAddFriendText.setText("关注");
                mOwnerUserAddFriendText.setTextColor(ContextCompat.getColor(this, R.color.ahlib_color_b9));
            }
            // Only for an author match does the "more" button open the drawer, and then with the
            // blacklist item.
            if (isAuthor) {
                mNavigationMore.setVisibility(View.VISIBLE);
                mNavigationMore.setImageDrawable(getResources().getDrawable(R.drawable.icon_more_white));
                mNavigationMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSelectePhotoDrawer(true);
                    }
                });
            } else {
                mNavigationMore.setVisibility(View.GONE);
                mNavigationMore.setImageDrawable(null);
                mNavigationMore.setOnClickListener(null);
            }
        }
        if (isShowWhiteNavigationBar) {
            mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.new_title_bar_back));
            mTitleBg.setBackgroundColor(Color.WHITE);
        } else {
            mNavigationBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_white));
            mTitleBg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Restyles the buttons from the current friendFlag. The follow and unfollow callbacks use it
     * after changing that flag locally.
     */
    private void fillAddFriendState() {
        if (otherInfoEntity != null) {
            setPrivateLetterAndAddFriendStyle(isMine, otherInfoEntity.friendFlag, isAuthor);
        }
    }

    private OwnerPhotoAlbumFragment mOwnerPhotoAlbumFrament;

    /**
     * 填充用户tow列表（动态 相册 小视频）
     */
    private void fillUserTowList() {
        titles.clear();
        mDynamicFragments.clear();

        // 动态
        dynamicFragment = new OwnerOtherInfoNewDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tId", tId);
        dynamicFragment.setArguments(bundle);
        dynamicFragment.setIsExistViewPage(true);

        mDynamicFragments.add(dynamicFragment);
        titles.add("动态");

        //相册
        mOwnerPhotoAlbumFrament = new OwnerPhotoAlbumFragment();
        Bundle paBundle = new Bundle();
        paBundle.putInt("tId", tId);
        mOwnerPhotoAlbumFrament.setArguments(paBundle);
        mOwnerPhotoAlbumFrament.setIsExistViewPage(true);

        mDynamicFragments.add(mOwnerPhotoAlbumFrament);
        titles.add("相册");

        //小视频
        if (!TextUtils.isEmpty(mXiaoShiPinAB) && mXiaoShiPinAB.equalsIgnoreCase("show")) {
            OwnerVideoFragment mOwnerVideoFragment = new OwnerVideoFragment();
            Bundle hiScenterShortModelBundle = new Bundle();
            hiScenterShortModelBundle.putString("from", "1");
            hiScenterShortModelBundle.putInt("userId", tId);
            hiScenterShortModelBundle.putBoolean("isMine", isMine);
            mOwnerVideoFragment.setArguments(hiScenterShortModelBundle);
            mOwnerVideoFragment.setIsExistViewPage(true);
            mDynamicFragments.add(mOwnerVideoFragment);
            titles.add("小视频");
        }

        Bundle bundle1 = new Bundle();
        bundle1.putInt("userId", tId);
        bundle1.putBoolean("isMine", isMine);

        DynamicFragmentAdapter adapter =
                new DynamicFragmentAdapter(getSupportFragmentManager(), titles, mDynamicFragments);
        userInfoDynamicViewPager.setAdapter(adapter);
        userInfoTabBar.setShouldExpand(false);
        userInfoTabBar.enableTextSizeZoom(26);
        userInfoTabBar.setViewPager(userInfoDynamicViewPager);
        // Entry 22 opens on the short-video tab at index 2. The size check confirms the tab exists
        // before its fragment is used as the scroll container.
        if (!TextUtils.isEmpty(mXiaoShiPinAB) && mXiaoShiPinAB.equalsIgnoreCase("show") && mFrom == 22) {
            userInfoDynamicViewPager.setCurrentItem(2);//小视频
            if (mDynamicFragments.size() > 2) {
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mDynamicFragments.get(2));
            }
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer(dynamicFragment);
        }

        // On each tab change, posts analytics and points the ScrollableLayout at the new tab's
        // scrolling content. Positions 0, 1 and 2 map to page types 1, 2 and 3.
        userInfoTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The analytics calls are wrapped so that an exception there cannot stop the
                // scroll container from being switched below.
                try {
                    if (position == 0) {
                        createPvHomePage(1);
                    } else if (position == 1) {
                        createPvHomePage(2);
                    } else if (position == 2) {
                        createPvHomePage(3);
                    }
                    UmsParams params = new UmsParams();
                    params.put("objecteid", titles.get(position), 1);
                    UmsAnalytics.postEventWithParams("owner_page_tab_nav", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDynamicFragments != null && !mDynamicFragments.isEmpty()) {
                    if (position < mDynamicFragments.size()) {
                        // Fragments that already implement ScrollableContainer are used directly,
                        // and the others are wrapped by ScrollableHelper.create. A position beyond
                        // the list falls back to the first fragment.
                        if (mDynamicFragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mDynamicFragments.get(position));
                        } else {
                            scrollableLayout.getHelper().setCurrentScrollableContainer(ScrollableHelper.create(mDynamicFragments.get(position)));
                        }
                    } else {
                        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mDynamicFragments.get(0));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * true fills the drawer with the blacklist item and false with the cancel-follow item. The
     * list is rebuilt before every opening, so it reflects the current flags.
     */
    private void openSelectePhotoDrawer(boolean isShowBlack) {
        setDrawerList(isShowBlack);
        mFollowOptionAdapter.setList(mOptionPhotoList);
        mOptionDrawer.openDrawer();
    }

    // 监控/拦截/屏蔽系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mOptionDrawer.isShown()) {
                mOptionDrawer.closeDrawer();
                mOptionDrawer.setVisibility(View.GONE);
            } else if (!this.isInterceptOnBackEvent()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Operation the next blacklist request sends. setDrawerList sets it and changeStateValue flips
     * it after a success.
     */
    private int mBlackListStaus;

    /**
     * With true, adds "add" or "remove" blacklist depending on inblacklist. With false, adds
     * cancel-follow only when friendFlag is 1 or 3. Other flag values leave the list empty.
     */
    private void setDrawerList(boolean isShowBlackList) {
        mOptionPhotoList.clear();
        if (isShowBlackList) {
            //是否可以拉入黑名单
            switch (otherInfoEntity.inblacklist) {
                case NOT_IN_BLACKLIST:
                    mOptionPhotoList.add(getString(R.string.tabsub_add_blacklist));
                    mBlackListStaus = STATS_ADD_BLACKLIST;
                    break;
                case IN_BLACKLIST:
                    mOptionPhotoList.add(getString(R.string.tabsub_remove_blacklist));
                    mBlackListStaus = STATS_REMOVE_BLACKLIST;
                    break;
            }
        } else {
            //如果自己已经关注
            if (otherInfoEntity.friendFlag == 1 || otherInfoEntity.friendFlag == 3) {
                mOptionPhotoList.add(getResources().getText(R.string.other_info_cancel_follow).toString());
            }
        }
    }

    private BlackListOpearteServant mBlackListOpearteServant;

    /**
     * Confirmation dialog for adding to the blacklist. Confirming sends the request with the
     * current mBlackListStaus and memberId. The servant is created once and reused, and cancelling
     * does nothing.
     */
    private void showBlackListDialog() {
        AHCustomDialog mCustomDialog = new AHCustomDialog(this);
        mCustomDialog.setTitle(getString(R.string.tabsub_add_blacklist));
        mCustomDialog.setMessage(getString(R.string.add_blacklist_tip_str));
        mCustomDialog.setOkBtnOnClickListener(getString(R.string.btn_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtil.CheckNetState()) {
                            AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.network_disabled));
                        } else {
                            if (mBlackListOpearteServant == null) {
                                mBlackListOpearteServant = new BlackListOpearteServant();
                            }
                            mBlackListOpearteServant.commitBlackListOperate(mBlackListStaus, memberId, mBlackListListener);
                        }
                    }
                });
        mCustomDialog.setCancelBtnOnClickListener(getString(R.string.btn_cancel), null);
        mCustomDialog.show();
    }

    /**
     * Shared by add and remove. On success the toast is chosen first, while mBlackListStaus still
     * names the operation just done. Only then is the state flipped and the drawer list rebuilt,
     * and swapping those steps would show the opposite message.
     */
    private ResponseListener<BlackListOperateEntity> mBlackListListener = new ResponseListener<BlackListOperateEntity>() {
        @Override
        public void onReceiveData(BlackListOperateEntity data, EDataFrom dataFrom, Object tag) {
            if (data != null && data.isSetResult()) {
                showBlackListOperateToast(true);
                changeStateValue();
                setDrawerList(true);
            } else {
                showBlackListOperateToast(false);
            }
        }

        @Override
        public void onFailure(AHError error, Object tag) {
            // Shows the server's message, when there is one, using the plugin context.
            if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
            }
            super.onFailure(error, tag);
        }
    };

    /**
     * Chooses the success or failure text from the operation in mBlackListStaus. Success uses
     * toast type 1 and failure type 2. A status other than add or remove gives an empty text.
     */
    private void showBlackListOperateToast(boolean isSuccess) {
        String tip = "";
        if (isSuccess) {
            if (mBlackListStaus == STATS_ADD_BLACKLIST) {
                tip = getString(R.string.addblacklist_success);
            } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
                tip = getString(R.string.remove_blacklist_success);
            }
            AHCustomToast.makeTextShow(this, 1, tip);
        } else {
            if (mBlackListStaus == STATS_ADD_BLACKLIST) {
                tip = getString(R.string.addblacklist_fail);
            } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
                tip = getString(R.string.removeblacklist_fail);
            }
            AHCustomToast.makeTextShow(this, 2, tip);
        }
    }

    /**
     * 拉入黑名单成功后，相关返回值改变
     */
    private void changeStateValue() {
        if (mBlackListStaus == STATS_ADD_BLACKLIST) {
            mBlackListStaus = STATS_REMOVE_BLACKLIST;
            otherInfoEntity.inblacklist = IN_BLACKLIST;
        } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
            mBlackListStaus = STATS_ADD_BLACKLIST;
            otherInfoEntity.inblacklist = NOT_IN_BLACKLIST;
        }
    }

    /**
     * Removal without confirmation, using the same servant and listener as adding.
     */
    private void removeBlackList() {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeTextShow(this, 0, getString(R.string.network_disabled));
        } else {
            if (mBlackListOpearteServant == null) {
                mBlackListOpearteServant = new BlackListOpearteServant();
            }
            mBlackListOpearteServant.commitBlackListOperate(mBlackListStaus, memberId, mBlackListListener);
        }
    }

    private UnFollowsFriendsServant mUnFollowsFriendsServant;

    /**
     * Unfollows the given user. On success the counts and flags are adjusted locally: 1
     * (following) becomes 0, and 3 (mutual) becomes 2, since they still follow the viewer. The
     * fans count drops by one and the button is restyled. On failure followOperation becomes 0.
     */
    public void unFollowFriend(final int tId) {
        if (mUnFollowsFriendsServant == null) {
            mUnFollowsFriendsServant = new UnFollowsFriendsServant();
        }

        mUnFollowsFriendsServant.unFollows("" + tId, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onFailure(AHError ahError, Object o) {
                if (ahError != null && !TextUtils.isEmpty(ahError.errorMsg)) {
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, ahError.errorMsg);
                } else {
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.network_disabled));
                }
                super.onFailure(ahError, o);
                followOperation = 0;
            }

            @Override
            public void onReceiveData(CommonResultEntity entity, EDataFrom eDataFrom, Object o) {
                followOperation = 2;
                PvAnalyticsUtil.createPvParamsForUserBehavior(14, tId, 0, 0, 0);
                AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.cancel_follow_succeed));
                if (otherInfoEntity.friendFlag == 1) {
                    otherInfoEntity.friendFlag = 0;
                } else if (otherInfoEntity.friendFlag == 3) {
                    otherInfoEntity.friendFlag = 2;
                }
                // The displayed count is computed from the old value minus one before the entity
                // is updated. For example, 10000 becomes 9999 and shows "9999".
                mUserFansCount.setText(StringUtil.changToTenThousand(otherInfoEntity.funs_num - 1));
                otherInfoEntity.funs_num = otherInfoEntity.funs_num - 1;
                fillAddFriendState();
            }
        });
    }

    private FollowFriendsServant mFollowFriendsServant;

    /**
     * 0代表关注失败，1 代表关注成功
     */
    private void addFriendsTask(final int tId) {
        if (mFollowFriendsServant == null) {
            mFollowFriendsServant = new FollowFriendsServant();
        }

        mFollowFriendsServant.addFriends("" + tId, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onReceiveData(CommonResultEntity entity, EDataFrom eDataFrom, Object o) {
                if (entity.getReturnCode() == 0) {
                    followOperation = 1;
                    PvAnalyticsUtil.createPvParamsForUserBehavior(13, tId, 0, 0, 0);
                    if (otherInfoEntity.friendFlag == 0) {
                        otherInfoEntity.friendFlag = 1;
                    } else if (otherInfoEntity.friendFlag == 2) {
                        otherInfoEntity.friendFlag = 3;
                    }
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 1, getString(R.string.add_follow_succeed));
                    mUserFansCount.setText(StringUtil.changToTenThousand(otherInfoEntity.funs_num + 1));
                    otherInfoEntity.funs_num = otherInfoEntity.funs_num + 1;
                    fillAddFriendState();
                } else {
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.network_disabled));
                    followOperation = 0;
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if (ahError != null && !TextUtils.isEmpty(ahError.errorMsg)) {
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 2, ahError.errorMsg);
                } else {
                    AHCustomToast.makeTextShow(OwnerUserInfoActivity.this, 0, getString(R.string.network_disabled));
                }
                followOperation = 0;
            }
        });
    }

    /**
     * Opens the follow (1) or fans (2) list through an inner URL. For others' pages the type is 4
     * for follows and 2 for fans. On one's own page it is 3 and 1 and adds "&from=1". For example,
     * user 7 viewing 42's follows builds "userid=42&type=4". The inner URL is URL-encoded so its
     * "?" and "&" stay inside the outer url parameter.
     */
    private void goToRecommendOrFansActivity(int from) {
        try {
            // Logged out, the owner id stays 0, so the page never counts as one's own here.
            int ownerUserId = 0;
            if (UserHelper.isLogin()) {
                ownerUserId = UserHelper.getUser().getUserId();
            }
            int userId = tId;
            int type = 2;
            String fromStr = "";
            String encodedRN_URL;
            if (from == 1) {
                type = 4;
            }
            if (ownerUserId == userId) {
                type = from == 1 ? 3 : 1;
                fromStr = "&from=1";
            }
            encodedRN_URL = URLEncoder.encode("rn://Club_User/AttentionFansList?userid=" + userId + "&type=" +
                    type + fromStr, "utf-8");

            String uri = "autohome://rninsidebrowser?url=" + encodedRN_URL;
            IntentHelper.startActivity(this, new Intent().setData(Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is handled only for the login request, and only when the login
        // succeeded.
        if (data == null) {
            if (requestCode == REQUEST_CODE_LOGIN && UserHelper.isLogin()) {
                loginSuccessLoad();
            }
            return;
        }
        switch (requestCode) {
            case FOLLOW_AND_FANS_REQUEST_CODE:
                boolean isChange = data.getBooleanExtra("isChange", false);
                if (isChange && isMine) {
                    if (!NetUtil.CheckNetState()) {
                        errorLayout.setErrorType(1);
                    } else {
                        errorLayout.setErrorType(4);
                        loadUserInfoData(1);
                    }
                }
                break;
            case REQUEST_CODE_USER_INFO:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The editor returns its fields as JSON under "native_async_dat". They are
                    // copied into extras of this same Intent so the code below reads them in one
                    // place. optString yields an empty string for a missing key, which leads below
                    // to a default avatar.
                    String callback = bundle.getString("native_async_dat", "");
                    if (!TextUtils.isEmpty(callback) && isMine) {
                        try {
                            JSONObject jsonObject = new JSONObject(callback);
                            String imageUrl = jsonObject.optString("imageurl");// 头像
                            String sex = jsonObject.optString("sex");//性别
                            String name = jsonObject.optString("name");//昵称
                            String areaname = jsonObject.optString("areaname");
                            String cityId = jsonObject.optString("cityId");
                            String cityName = jsonObject.optString("cityName");
                            String provinceId = jsonObject.optString("provinceId");
                            String provinceName = jsonObject.optString("provinceName");
                            data.putExtra("imageurl", imageUrl);
                            data.putExtra("sex", sex);
                            data.putExtra("name", name);
                            data.putExtra("areaname", areaname);
                            data.putExtra("cityId", cityId);
                            data.putExtra("cityName", cityName);
                            data.putExtra("provinceId", provinceId);
                            data.putExtra("provinceName", provinceName);
                            // Caches the new small picture under the logged-in id, then notifies
                            // user-info observers.
                            OwnerUserHelper.getInstance().setMinPic(imageUrl, String.valueOf(mCurrentLoginUserId));

                            Uri mUri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
                            getContentResolver().notifyChange(mUri, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Without the editor's fields (no JSON, unreadable JSON, or another user's page)
                // nothing changed, and the shared entities keep their values.
                if (!data.hasExtra("name")) {
                    break;
                }
                String imageUrl = data.getStringExtra("imageurl");// 头像
                String areaname = data.getStringExtra("areaname");
                String sex = data.getStringExtra("sex");//性别
                String name = data.getStringExtra("name");//昵称

                // Writes the edited fields into the shared own-profile entity, when it exists, so
                // screens reading it see the change.
                if (OwnerUserFragment.myInfoEntity != null) {
                    OwnerUserFragment.myInfoEntity.maxpic = imageUrl;
                    OwnerUserFragment.myInfoEntity.sex = sex;
                    OwnerUserFragment.myInfoEntity.areaname = areaname;
                    OwnerUserFragment.myInfoEntity.name = name;
                }

                if (otherInfoEntity != null) {
                    otherInfoEntity.minpic = imageUrl;
                    otherInfoEntity.maxpic = imageUrl;
                }

                // An empty url falls back to a default avatar chosen by sex, and an empty sex
                // counts as male. A sex matching neither constant leaves the current picture
                // unchanged.
                if (!TextUtils.isEmpty(imageUrl)) {// 直接读取Url
                    mUserHeader.setPictureUrl(imageUrl);
                } else if (TextUtils.isEmpty(sex) || sex.equals(SEX_BOY)) {// 默认男性头像
                    mUserHeader.setPictureResource(R.drawable.user_avatar_default);
                } else if (sex.equals(SEX_GIRL)) {// 默认女生头像
                    mUserHeader.setPictureResource(R.drawable.user_default_woman);
                }
                ViewUtils.setCircleView(OwnerUserInfoActivity.this, mUserHeader);
                break;
        }
    }

    /**
     * Posts a main-navigation event with the logged-in id and the given type, object and position,
     * in that parameter order.
     */
    private void createPvMainNav(int typeid, int objecteid, int position) {
        OwnerUmsParam mBaseParams = new OwnerUmsParam();
        mBaseParams.put("userid", "" + mCurrentLoginUserId, 1);
        mBaseParams.put("typeid", "" + typeid, 2);
        mBaseParams.put("objecteid", "" + objecteid, 3);
        mBaseParams.put("position", "" + position, 4);
        UmsAnalytics.postEventWithParams("owner_other_main_nav", mBaseParams);

    }

    /**
     * Posts a follow-related event about the viewed user with source "2". Cancel-follow passes
     * type "2".
     */
    private void createPvAddFriend(String typeId) {
        OwnerUmsParam mBaseParams = new OwnerUmsParam();
        mBaseParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mBaseParams.put("club_id", "0", 2);
        mBaseParams.put("typeid", typeId, 3);
        mBaseParams.put("author", Integer.toString(tId), 4);
        mBaseParams.put("source", "2", 5);
        UmsAnalytics.postEventWithParams("club_attention_nav", mBaseParams);
    }


    /**
     * @param typeId 1 动态，2 相册，其他为主页
     */
    private void createPvHomePage(int typeId) {
        if (typeId == 1) {
            mBaseParams = new OwnerUmsParam();
            setPvLabel("cf_dynamic_detail");
        } else if (typeId == 2) {
            mBaseParams = new OwnerUmsParam();
            setPvLabel("owner_other_page_pics");
        } else {
            // A local variable shadows the field here, so it is copied into the field before use
            // below.
            OwnerUmsParam mBaseParams = new OwnerUmsParam();
            mBaseParams.put("userid", String.valueOf(isMine ? mCurrentLoginUserId : tId), 1);
            mBaseParams.put("typeid", Integer.toString(typeId), 2);

            this.mBaseParams = mBaseParams;
            setPvLabel("owner_other_homepage");
        }
        endCurrentDataBeginPv(this.mBaseParams);
    }

    /**
     * Clears the static review list so a later page cannot show this user's reviews. It
     * unregisters the receiver, ends the page view and cancels every pending request. Finally it
     * broadcasts the current login state under a fixed action.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OwnerOtherInfoKoubeiFragment.staticKoubeiList = null;
        if (showSnackbarReceiver != null) {
            unregisterReceiver(showSnackbarReceiver);
        }
        endPv();

        if (mBlackListOpearteServant != null) {
            mBlackListOpearteServant.cancel();
        }
        if (mFollowFriendsServant != null) {
            mFollowFriendsServant.cancel();
        }
        if (mOtherInfoCarportListServant != null) {
            mOtherInfoCarportListServant.cancel();
            mOtherInfoCarportListServant = null;
        }
        if (mUnFollowsFriendsServant != null) {
            mUnFollowsFriendsServant.cancel();
        }
        if (mUserInfoServant != null) {
            mUserInfoServant.cancel();
            mUserInfoServant = null;
        }
        if (mPrizeCountServant != null) {
            mPrizeCountServant.cancel();
            mPrizeCountServant = null;
        }
        if (mUserMedalServant != null) {
            mUserMedalServant.cancel();
            mUserMedalServant = null;
        }
        String INTENT_FILTER_ACTION = "com.calbedor.carfriend.login.reget.chatdata";
        Intent intent = new Intent(INTENT_FILTER_ACTION);
        intent.putExtra("isLogin", UserHelper.isLogin());
        IntentHelper.sendBroadcast(this, intent);
    }

    /**
     * Resets paging and drops the fragment references and cached lists before a retry.
     * fillUserTowList creates fresh fragments afterwards.
     */
    private void clearAllData() {
        page = 1;
        dynamicFragment = null;
        koubeiFragment = null;
        OwnerOtherInfoKoubeiFragment.staticKoubeiList = null;
        topicList = null;
        koubeiList = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Title back returns the viewed id and followOperation with RESULT_OK so the caller
            // can update its own follow state.
            case R.id.owner_user_info_back: {
                Intent it = new Intent();
                it.putExtra("userId", tId);
                it.putExtra("followOperation", followOperation);
                setResult(Activity.RESULT_OK, it);
                finish();
                break;
            }
            case R.id.owner_user_add_friend_layout: {
                // A logged-out tap opens login without a request code, so nothing reloads
                // automatically when it finishes.
                if (!UserHelper.isLogin()) {
                    Intent intent = new Intent(this, OwnerLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (isMine) {//编辑用户信息
                        try {
                            Intent intent = new Intent(this, OwnerSubActivity.class).putExtra(OwnerSubActivity.ARG_PAGETO, OwnerSubActivity.ARG_PAGETO_USERINFO);
                            // The editor receives the current profile. Its result is handled under
                            // REQUEST_CODE_USER_INFO.
                            IntentHelper.startActivityForResult(this, intent.putExtra("userInfo", otherInfoEntity), REQUEST_CODE_USER_INFO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PvAnalyticsUtil.createOwnerHiscenterEditClickPV();
                    } else {
                        // When the user already follows (1 or 3), the tap opens the unfollow
                        // drawer instead of sending a request. Any other flag sends a follow
                        // request.
                        if (otherInfoEntity.friendFlag == 1 || otherInfoEntity.friendFlag == 3) {
                            openSelectePhotoDrawer(false);
                        } else {
                            addFriendsTask(tId);
                        }
                    }
                }
                break;
            }
            case R.id.owner_user_private_letter_layout: {
                if (isMine) {

                } else {
                    if (!UserHelper.isLogin()) {
                        OwnerLoginActivity.invokeLoginForResult(this, REQUEST_CODE_LOGIN);
                    } else {
                        createPvMainNav(3, 0, 0);
                        String name = "";
                        // The stored name is URL-decoded before it goes into the chat link. A
                        // malformed escape such as "a%2" throws, and the name then stays empty.
                        if (!TextUtils.isEmpty(otherInfoEntity.name)) {
                            try {
                                name = URLDecoder.decode(otherInfoEntity.name, "utf-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent();
                        Uri mUri = Uri.parse("autohome://carfriend/privatechat?userid=" + otherInfoEntity.userid + "&name=" + name);
                        intent.setData(mUri);
                        IntentHelper.invokeActivity(this, intent);
                    }
                }
                break;
            }
            case R.id.owner_user_author_car_layout:
                PvAnalyticsUtil.createOwnerListPageClickPv(54);
                SchemaInvokeUtil.invokeGarageGateNew(this, tId);
                break;
            case R.id.owner_user_circle_layout: {
                PvAnalyticsUtil.createOwnerListPageClickPv(53);
                Intent userCircleIntent = new Intent(this, OwnerCircleListActivity.class);
                userCircleIntent.putExtra("userId", tId);
                startActivity(userCircleIntent);
                //pv统计圈子
                PvAnalyticsUtil.createOwnerOtherHomePageCfCircleMoreClickPV();
                break;
            }
            default:
                break;
        }
    }

    /**
     * After a login, refreshes the token and the logged-in id and recomputes isAuthor and isMine,
     * which it only ever sets to true. It then reloads the profile. The tab fragments created in
     * onCreate keep the isMine value they were given then.
     */
    private void loginSuccessLoad() {
        userAuth = UserHelper.isLogin() ? UserHelper.getUser().getUserToken() : "";
        if (userAuth == null)
            userAuth = "";
        mCurrentLoginUserId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
        if (mAuthorId != 0 && mAuthorId == mCurrentLoginUserId) {
            isAuthor = true;
        }
        if (mCurrentLoginUserId == tId)
            isMine = true;
        if (!NetUtil.CheckNetState()) {
            errorLayout.setErrorType(1);
        } else {
            errorLayout.setErrorType(4);
            loadUserInfoData(1);
        }
    }

    /**
     * Broadcasts the message-query action so listeners re-read the counts saved just before.
     */
    private void sendBroadcastToOwner(Context context) {
        Intent i = new Intent();
        i.setAction("com.calbedor.plugin.carfriend.query_message_action");
        IntentHelper.sendBroadcast(context, i);
    }

    /**
     * Skips the default back handling when the base activity reports that it intercepts back.
     */
    @Override
    public void onBackPressed() {
        if (!this.isInterceptOnBackEvent()) {
            super.onBackPressed();
        }
    }

    private ScrollableLayout scrollableLayout;
    private AHViewPagerTabBar userInfoTabBar;
    private ShowSnackBarBroadcastReceiver showSnackbarReceiver;

    /**
     * Finds the fragment at the pager's current index and shows a network-disabled tip over its
     * list view for 2000 ms. A fragment of any other type, or no list view, shows nothing.
     */
    private class ShowSnackBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || !intent.getAction().equals(SHOW_SNACKBAR_ACTION)) {
                return;
            }
            int currentFragmentIndex = userInfoDynamicViewPager.getCurrentItem();
            BaseFragment mDotDynamicFragment = mDynamicFragments.get(currentFragmentIndex);
            RefreshableTopViewHolder listView = null;

            if (mDotDynamicFragment instanceof OwnerOtherInfoNewDynamicFragment) {
                listView = dynamicFragment.getListView();
            } else if (mDotDynamicFragment instanceof OwnerPhotoAlbumFragment) {//相册
                listView = mOwnerPhotoAlbumFrament.getListView();
            } else if (mDotDynamicFragment instanceof OwnerOtherInfoKoubeiFragment) {//口碑
                listView = koubeiFragment.getListView();
            }
            if (listView != null) {
                TipViewController.showTip(listView, getResources().getString(R.string.network_disabled), 2000);
            }

        }
    }

    /**
     * Returns a one-element list naming the attention plugin.
     */
    @Override
    protected List<String> onAddPlugins() {
        List<String> plugins = new ArrayList<String>();
        plugins.add("com.calbedor.plugin.attention");
        return plugins;
    }
}
