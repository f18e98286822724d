/*
 * Shows a user's profile page, either another user's or the signed-in user's own: a two-page
 * header, followed clubs as flowing labels, a horizontal list of cars, and a tab pager of topic
 * and koubei child fragments. Once the activity is created, four requests start in parallel, for
 * user info, clubs, cars and published topics, and each callback sets its own completion flag. The
 * header, follow state and tabs are filled only when both the user-info and topic flags are set,
 * and the grey dividers are settled once all four are set. Follow, unfollow and blacklist actions
 * update the cached UserInfo in place and animate the title-bar buttons, with animationIsRun
 * blocking a second follow request. The child fragments get their lists through static fields,
 * which are cleared on retry and on destroy.
 */
package com.calbedor.main.me.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.NetUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.BlackListOperateEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.OtherInfoCarportListEntity;
import com.calbedor.main.me.bean.OtherInfoClubListEntity;
import com.calbedor.main.me.bean.OtherInfoPublishTopicListEntity;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.common.view.AHPhotoUpDrawer;
import com.calbedor.main.me.servant.BlackListOpearteServant;
import com.calbedor.main.me.servant.FollowFriendsServant;
import com.calbedor.main.me.servant.OtherInfoCarportListServant;
import com.calbedor.main.me.servant.OtherInfoClubListServant;
import com.calbedor.main.me.servant.OtherInfoPublishTopicListServant;
import com.calbedor.main.me.servant.OwnerServantManager;
import com.calbedor.main.me.servant.UnFollowsFriendsServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.ui.activity.OwnerLoginActivity;
import com.calbedor.main.me.ui.activity.DelPvOwnerMessageInfoActivity;
import com.calbedor.main.me.ui.activity.OwnerSinglePictureActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.RecommandAndFansActivity;
import com.calbedor.main.me.ui.adapter.DynamicFragmentAdapter;
import com.calbedor.main.me.ui.adapter.OtherInfoCarportAdapter;
import com.calbedor.main.me.ui.adapter.RecommandOptionAdapter;
import com.calbedor.main.me.ui.view.FlowLayout;
import com.calbedor.main.me.ui.view.IndicatorView;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.ui.view.ScrollableLayout;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.OtherInfoCarportSpacesItemDecoration;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLine;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主-用户详情页
 */
public class OwnerOtherInfoFragment extends BaseFragment {

	/**
	 * Log tag for the LogUtil.v calls in the club, carport and topic callbacks.
	 */
	private static final String TAG = OwnerOtherInfoFragment.class.getSimpleName();

	/**
	 * Same key that onCreate reads from the activity Intent, though onCreate uses the literal
	 * "userid" instead of this field.
	 */
	public static final String BUNDLE_USER_ID = "userid";

	/**
	 * Compared with UserInfo.sex to pick the default avatar and the sex icon. Any other value gets
	 * the generic avatar and hides the icon.
	 */
	public static final String SEX_BOY = "男";
	public static final String SEX_GIRL = "女";

    /**
     * Passed to TextView.setTextSize for every club label, which reads it in scaled pixels.
     */
    private static final float HOT_QUESTION_LABEL_TEXT_SIZE = 13F;
    /**
     * Divisor of the label width in calcConstantValue: three labels plus two gaps fill one screen
     * width.
     */
    private static final int LINE_LABEL_NUMBER = 3; // 每行显示标签数

    /**
     * These four pixel sizes stay 0 until calcConstantValue runs at the start of fillCollectClub,
     * so setCollectClubLabel must not be called before that.
     */
    private int HOT_QUESTION_LABEL_HEIGH; // 热点问题标签高度
    private int HOT_QUESTION_LABEL_MARGIN; // 热点问题标签之间的间距
    private int HOT_QUESTION_LABEL_LAYOUT_MARGIN; // 热点问题标签容器左右的间距
    private int HOT_QUESTION_LABEL_WIDTH; // 热点问题标签宽度
    /**
     * Operation codes sent to BlackListOpearteServant: 0 adds the user to the blacklist and 1
     * removes them. The pending one is kept in mBlackListStaus.
     */
    private static final int STATS_ADD_BLACKLIST = 0;
    private static final int STATS_REMOVE_BLACKLIST = 1;
    /**
     * Values of UserInfo.inblacklist. With BLACK_BTN_GONE (2), setDrawerList adds no blacklist
     * item, and showAddFrientState shifts the message button over the hidden more button.
     */
    private static final int IN_BLACKLIST = 1;
    private static final int NOT_IN_BLACKLIST = 0;
    private static final int BLACK_BTN_GONE = 2;
    /**
     * Request code for RecommandAndFansActivity; onActivityResult reads its "isChange" extra.
     */
    private static final int FOLLOW_AND_FANS_REQUEST_CODE = 1000;
    /**
     * onActivityResult acts on this code only when the returned Intent is null and the user is
     * logged in by then.
     */
    public static final int REQUEST_CODE_LOGIN = 1002;
    public static final int REQUEST_CODE_SPECDETAIL = 1001;//车型车系详情页
    public static final int REQUEST_CODE_SERIESDETAIL = 1003;//车型车系详情页
    private LayoutInflater inflater; // 布局加载器
    private View mainView; // 主视图
    private ImageView closekBtn; // 关闭Activity的按钮
    private LinearLayout user_follow_layout; // 关注
    private LinearLayout user_fans_layout; // 粉丝
    private TextView user_follow_count; // 关注人数
    private TextView user_fans_count; // 粉丝人数
    private AHCircularImageView user_header;  // 用户头像
    private ImageView user_leve;  // 车主等级
    private TextView user_name;  // 用户名
    private TextView titlebar_user_name;
    private ImageView user_sex;  // 用户性别
    private TextView user_car_name; // 车的名字
    private TextView user_bangzhu; // 帮助值
    private TextView user_medal; // 勋章
    private LinearLayout collect_club_label_view; //关注的俱乐部
    private TextView user_register_time; // 注册时间
    private ImageView club_content_more_btn; // 更多俱乐部列表按钮
    private TextView other_info_collect_club_title; //用户俱乐部列表标题
    private FlowLayout collect_club_content; // 俱乐部标签容器
    private FlowLayout collect_club_content_more; // 更多俱乐部标签容器
    private LinearLayout other_info_more_view; // 更多标签视图
    private TextView user_region; // 用户所在地区
    private View user_info_bottom_grey_block; //用户基本信息下面的灰条
    private AHViewPagerTabBar userInfoTabBar; // 用户信息-口碑，动态的tab
    private AHViewPager userInfoDynamicViewPager; // 用户信息-口碑，动态的ViewPager
    /**
     * Rebuilt together with titles in fillUserTowList. Entry i must be the fragment for title i,
     * and every entry must implement ScrollableHelper.ScrollableContainer, because the tab
     * listener and the initial setup cast it to that type.
     */
    private List<BaseFragment> mDynamicFragments = new ArrayList<>(); // 用户信息-口碑，动态的fragment list
    private List<String> titles = new ArrayList<>(); // 用户信息-口碑，动态的Titles
    private ViewPager viewPager; // 头部信息ViewPager
    private RelativeLayout dynamicErrorLayout; // 动态错误页
    private ImageView title_bar_more;
    private ImageView title_bar_btn_message;
    private LinearLayout other_info_add_friend_btn;
    private RecommandOptionAdapter mFollowOptionAdapter;
    private AHPhotoUpDrawer mOptionDrawer;
    /**
     * Registered on the host activity in onCreate and unregistered through the activity in
     * onDestroy.
     */
    private ShowSnackbarBroadcastReceiver showSnackbarReceiver; // 显示snackbar广播

    /**
     * Any broadcast with this action makes the receiver show the network-disabled snackbar under
     * the navigation bar.
     */
    public static final String SHOW_SNACKBAR_ACTION = "show_snackbar_action";
    private LinearLayout owner_other_info_navigation_view; //导航目录

    /**
     * The operation the blacklist drawer item will perform next. setDrawerList sets it from
     * inblacklist, and changeStateValue flips it after a successful request.
     */
    private int mBlackListStaus; // 黑名单状态值
    /**
     * Copied from the loaded UserInfo.userid and sent with each blacklist request, so it stays 0
     * until user info has arrived.
     */
    private int memberId; // 被加入黑名单用户id
    // 用户信息数据源
    private UserInfo otherInfoEntity;
    /**
     * Set when a follow or unfollow request starts and cleared in its result paths, usually when
     * the closing animation ends. Both click handlers return early while it is true.
     */
    private boolean animationIsRun = false; // 动画是否进行中

    public boolean isRefresh;
    public int totalNum;
    public int totalPage;

    /**
     * Page size sent with both the user-info request and the topic-list request.
     */
    public int pageSize = 20;
    /**
     * The two header pages, inflated in initHeaderView and served directly by the header
     * PagerAdapter.
     */
    private List<View> viewPagerItem = new ArrayList<>();
    /**
     * The list handed to OtherInfoCarportAdapter when it is built. fillCarport refills it in
     * place, and the item-click handler indexes it by adapter position.
     */
    private List<OtherInfoCarportListEntity.ResultBean.ListBean> carportItems = new ArrayList<>();

    private RecyclerView user_carport_recyclerview;
    private LinearLayout other_info_carport_layout;
    private TextView other_info_carport_title;

    /**
     * Read from the "authorid" extra, defaulting to 2 when the extra is absent. isAuthor is set
     * when it is non-zero and equals the signed-in user id.
     */
    private int mAuthorId;

    private OtherInfoCarportAdapter carportAdapter;
    private LinearLayout other_info_carport_content;
    private AHLine club_bottom_line;
    private ScrollableLayout scrollableLayout;
    private AHImageView user_leve_image;
    private ArrayList<String> mOptionPhotoList = new ArrayList<>();

    /**
     * Assigned only from a non-empty response list, so null here means no koubei for tab building
     * and divider checks. clearAllData resets it.
     */
    private ListDataResult<KoubeiResultEntity.KoubeiEntity> koubeiList;
    /**
     * Assigned only when the topic response has at least one item, so null means no topics.
     * clearAllData resets it.
     */
    private List<OtherInfoPublishTopicListEntity.ResultBean.ListBean> topicList;


    private View carport_layout_bottom_grey_block;
    private AHLine tabsLine;
    private OwnerOtherInfoDynamicFragment dynamicFragment;
    private OwnerOtherInfoKoubeiFragment koubeiFragment;

    private IndicatorView viewPageIndicator;
    /**
     * Id of the profile being shown, from the "userid" extra with default 0. It is used for the
     * club, carport and topic requests, for follow and unfollow, and for the follow/fans screen.
     */
    private int tId;

    private boolean isAuthor;

    /**
     * True when the viewed id equals the signed-in id. It hides the follow button and title-bar
     * actions and selects the "my" titles for the club and car sections.
     */
    private boolean isMine = false;

    private AHErrorLayout errorLayout;

    /**
     * One flag per parallel request; only clearAllData resets them. The club, carport and topic
     * flags are set on both success and failure, but the user-info flag only when data is
     * received. checkoutClubAndCarport waits for the club and carport flags; checkoutAllDataState
     * waits for all four.
     */
    private boolean userInfoIsComplete = false;
    private boolean clubInfoIsComplete = false;
    private boolean carportInfoIsComplete = false;
    private boolean dynamicListIsComplete = false;
    /**
     * 当前页
     */
    public int page = 1;
    /**
     * Signed-in user's id, read in onCreate and again in loginSucessLoad. It is sent with the
     * user-info request and the analytics events.
     */
    private int userId;

    /**
     * Signed-in user's key, passed to the user-info request; loginSucessLoad replaces a null key
     * with "".
     */
    private String userAuth = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Identity is read once here. isMine and isAuthor are worked out from the signed-in user
        // at creation, and loginSucessLoad works them out again after a login from this page. For
        // example, signed-in id 100 with extras userid 100 and authorid 100 sets both flags.
        mAuthorId = getActivity().getIntent().getIntExtra("authorid", 2);

        userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();

        userAuth = OwnerUserHelper.getInstance().getUserInfo().getKey();

        tId = getActivity().getIntent().getIntExtra("userid", 0);

        if (userId == tId) {
            isMine = true;
        }
        if (mAuthorId != 0 && mAuthorId == userId) {
            isAuthor = true;
        }
        //注册显示snackbar广播
        IntentFilter filter = new IntentFilter(SHOW_SNACKBAR_ACTION);
        // Registered on the activity rather than the fragment, so onDestroy must unregister it
        // through getActivity; its callback also calls getActivity and getString.
        showSnackbarReceiver = new ShowSnackbarBroadcastReceiver();
        getActivity().registerReceiver(showSnackbarReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container before the view is returned to the framework.
        mainView = this.inflater.inflate(R.layout.owner_otherinfo2, null);
        // Every view field used by the load callbacks is found here, so this must run before
        // onActivityCreated starts loading.
        initView(mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts message 4 to the inherited _handler before the first load. Elsewhere message 1 is
        // posted instead of loading when offline, and message 5 after the UI is filled.
        _handler.sendEmptyMessage(4);
        onLoadData(page);
    }


    /**
     * 初始化视图控件
     *
     * @param mainView
     */
    private void initView(View mainView) {
        // The drawer comes last because it is attached to the activity window's content view
        // rather than to mainView.
        initErrorLayout(mainView);

        initNavigationBar(mainView);
        //设置header视图
        initHeaderView(mainView);
        //设置用户口碑、动态
        initUserInfoView(mainView);
        // 初始化加关注、取消关注view
        initAddFriendView(mainView);
        //初始化取关/拉黑弹出框
        initUpOptionDrawer();
    }

    private void initErrorLayout(View mainView) {
        errorLayout = (AHErrorLayout) mainView.findViewById(R.id.other_info_errorlayout);
        // Retry first runs clearAllData to reset the completion flags, static lists and section
        // visibility. Without it, the flags left true from the previous attempt would let the
        // completion checks fire before the new data arrives.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllData();
                onLoadData(page);
            }
        });
    }

    public AHErrorLayout getErrorLayout() {
        return errorLayout;
    }

    private void initNavigationBar(View mainView) {
        owner_other_info_navigation_view = (LinearLayout) mainView.findViewById(R.id.owner_other_info_navigation_view);
        closekBtn = (ImageView) mainView.findViewById(R.id.other_info_btn_close);
        // The cast requires the host activity to be an OwnerSubActivity.
        closekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OwnerSubActivity) getActivity()).onBack();
            }
        });

        titlebar_user_name = (TextView) mainView.findViewById(R.id.titlebar_user_name);
        title_bar_btn_message = (ImageView) mainView.findViewById(R.id.other_info_btn_message);
        title_bar_more = (ImageView) mainView.findViewById(R.id.title_bar_more);
        // A logged-out user is sent to login with REQUEST_CODE_LOGIN. Otherwise a
        // PrivateLetterEntity is built from otherInfoEntity, which must already be loaded, and
        // analytics type 3 is posted with zero object id and position.
        title_bar_btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OwnerUserHelper.getInstance().getIsLogin()) {
                    // 未登录
                    OwnerLoginActivity.invokeLoginForResult(OwnerOtherInfoFragment.this, REQUEST_CODE_LOGIN);
                } else {
                    // 已登录
                    createPvMainNav(3, 0, 0);// 统计
                    // 发私信
                    Intent intent = new Intent(getActivity(), DelPvOwnerMessageInfoActivity.class);
                    PrivateLetterEntity entity = new PrivateLetterEntity();
                    entity.setFriendAvatar(otherInfoEntity.minpic);
                    entity.setFriendId(otherInfoEntity.userid);
                    entity.setFriendName(otherInfoEntity.name);
                    entity.setIsbusinessauth(otherInfoEntity.isbusinessauth);
                    entity.setFriendFlag(otherInfoEntity.friendFlag);
                    intent.putExtra("letterinfo", entity);
                    intent.putExtra("msgTo", otherInfoEntity.name);
                    getActivity().startActivity(intent);
                }

            }
        });
        // Opens the drawer with whatever items setDrawerList last built.
        title_bar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectePhotoDrawer();
            }
        });
    }

    private void initHeaderView(View mainView) {
        viewPager = (ViewPager) mainView.findViewById(R.id.other_info_viewpager);
        // Both header pages are inflated without a parent, and their child views are looked up
        // here once; the views stay in viewPagerItem for the adapter below.
        View firstView = inflater.inflate(R.layout.owner_other_info_head_viewpage_first, null);
        View secondView = inflater.inflate(R.layout.owner_other_info_head_viewpage_second, null);
        user_header = (AHCircularImageView) firstView.findViewById(R.id.owner_otherinfo_img);
        user_leve = (ImageView) firstView.findViewById(R.id.user_leve);
        user_name = (TextView) firstView.findViewById(R.id.user_name);
        // Uses the raw pixel width, so a 640-pixel-wide screen gets the 6-em cap and any wider
        // screen keeps the layout's own limit.
        if (ScreenUtils.getScreenWidth(getActivity()) <= 640) {
            user_name.setMaxEms(6);
        }
        user_sex = (ImageView) firstView.findViewById(R.id.user_sex);
        user_leve_image = (AHImageView) firstView.findViewById(R.id.user_leve_img);
        user_car_name = (TextView) firstView.findViewById(R.id.user_car_name);
        user_bangzhu = (TextView) secondView.findViewById(R.id.user_bangzhu);
        user_medal = (TextView) secondView.findViewById(R.id.user_medal);
        user_register_time = (TextView) secondView.findViewById(R.id.user_register_time);
        user_region = (TextView) secondView.findViewById(R.id.user_region);
        viewPagerItem.add(firstView);
        viewPagerItem.add(secondView);
        //头像点击查看大图
        user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the large picture only when its URL is non-empty, with sharing turned off.
                if (otherInfoEntity != null && !TextUtils.isEmpty(otherInfoEntity.maxpic)) {
                    Intent intent = new Intent(getActivity(), OwnerSinglePictureActivity.class);
                    intent.putExtra("imageUrl", otherInfoEntity.maxpic);
                    intent.putExtra("isShare", false);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The header views are their own page keys: instantiateItem attaches the page and returns
        // it, isViewFromObject is an identity check, and destroyItem only detaches the page, which
        // stays in viewPagerItem for reuse.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return viewPagerItem.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewPagerItem.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewPagerItem.get(position));
                return viewPagerItem.get(position);
            }
        });
        viewPageIndicator = (IndicatorView) mainView.findViewById(R.id.other_info_viewpager_indicator);
        // Bound after setAdapter so the indicator sees the two header pages.
        viewPageIndicator.setViewPager(viewPager);

        user_follow_layout = (LinearLayout) mainView.findViewById(R.id.user_follow_layout);
        user_fans_layout = (LinearLayout) mainView.findViewById(R.id.user_fans_layout);
        user_follow_count = (TextView) mainView.findViewById(R.id.user_follow_count);
        user_fans_count = (TextView) mainView.findViewById(R.id.user_fans_count);
        // from 1 opens the follow list and from 2 the fans list, both for tId.
        user_follow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRecommandOrFansActivity(1);
            }
        });

        user_fans_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRecommandOrFansActivity(2);
            }
        });

        //其他人的基本信息下面的灰条
        user_info_bottom_grey_block = mainView.findViewById(R.id.user_info_bottom_grey_block);

        // 关注的俱乐部
        collect_club_label_view = (LinearLayout) mainView.findViewById(R.id.other_info_collect_club_label_view);
        // 俱乐部列表标题
        other_info_collect_club_title = (TextView) mainView.findViewById(R.id.other_info_collect_club_title);
        collect_club_content = (FlowLayout) mainView.findViewById(R.id.other_info_collect_club_content);
        collect_club_content_more = (FlowLayout) mainView.findViewById(R.id.other_info_collect_club_content_more);
        other_info_more_view = (LinearLayout) mainView.findViewById(R.id.other_info_more_view);
        club_content_more_btn = (ImageView) mainView.findViewById(R.id.other_info_more_btn);
        // Toggles the overflow club container. The arrow rotates 0→180 when opening and 180→360
        // when closing, and fillAfter keeps the final angle, so after closing it is back at its
        // starting orientation.
        other_info_more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIsFirstTouch is called only when the topic/koubei pager is gone, meaning the
                // profile has neither list.
                if (userInfoDynamicViewPager != null && userInfoDynamicViewPager.getVisibility() == View.GONE) {
                    scrollableLayout.setIsFirstTouch(true);
                }
                // Visibility is toggled first because the branch below reads the new state to pick
                // the rotation direction.
                collect_club_content_more.setVisibility(collect_club_content_more.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                RotateAnimation rotateAnimation;
                if (collect_club_content_more.getVisibility() == View.VISIBLE) {
                    rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }
                // Posts a zero scroll 10 ms later, so the ScrollableLayout handles a scroll after
                // the toggled container's height has changed.
                scrollableLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollableLayout.scrollBy(0, 0);
                    }
                }, 10);
                rotateAnimation.setDuration(500);
                rotateAnimation.setFillAfter(true);
                club_content_more_btn.startAnimation(rotateAnimation);
                rotateAnimation.startNow();
            }
        });
        club_bottom_line = (AHLine) mainView.findViewById(R.id.club_bottom_line);

        // 感兴趣的车
        other_info_carport_layout = (LinearLayout) mainView.findViewById(R.id.other_info_carport_layout);
        other_info_carport_title = (TextView) mainView.findViewById(R.id.other_info_carport_title);

        //感兴趣车系列表下面的灰条
        carport_layout_bottom_grey_block = mainView.findViewById(R.id.carport_layout_bottom_grey_block);

        //感兴趣的车子列表
        user_carport_recyclerview = (RecyclerView) mainView.findViewById(R.id.user_carport_list);
        // Horizontal car list with a 20 dp spacing decoration between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        user_carport_recyclerview.setLayoutManager(layoutManager);
        user_carport_recyclerview.addItemDecoration(new OtherInfoCarportSpacesItemDecoration(ScreenUtils.dpToPxInt(getActivity(), 20)));
        carportAdapter = new OtherInfoCarportAdapter(getActivity(), carportItems);
        carportAdapter.setOnItemClickListener(new OtherInfoCarportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A non-zero specid opens spec details with REQUEST_CODE_SPECDETAIL; zero opens
                // series details with REQUEST_CODE_SERIESDETAIL. Analytics type 2 then records the
                // specid (0 for a series) and the zero-based position.
                if (carportItems.get(position).getSpecid() != 0) {
                    //车型详情
                    SchemaInvokeUtil.invokeSpecDetail(OwnerOtherInfoFragment.this, carportItems.get(position).getSeriesname(), carportItems.get(position).getSpecid() + "", carportItems.get(position).getSpecname(), REQUEST_CODE_SPECDETAIL);
                } else {
                    //车系详情
                    SchemaInvokeUtil.invokeSeriesDetail(OwnerOtherInfoFragment.this, carportItems.get(position).getSeriesid() + "", carportItems.get(position).getSeriesname(), REQUEST_CODE_SERIESDETAIL);

                }
                // 统计
                createPvMainNav(2, carportItems.get(position).getSpecid(), position);
            }
        });
        user_carport_recyclerview.setAdapter(carportAdapter);
    }

    private void initUserInfoView(View mainView) {
        scrollableLayout = (ScrollableLayout) mainView.findViewById(R.id.owner_other_info_list_data_container);

        //滑动自定义控件滚动监听
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (null != koubeiList || topicList != null) {
                    // The title-bar name fades in with the scroll ratio: currentY 150 of maxY 300
                    // gives alpha 0.5 and visible, and currentY 0 hides it. This happens only once
                    // a koubei or topic list exists.
                    float f = currentY / (float) maxY;
                    titlebar_user_name.setAlpha(f);
                    if (f > 0) {
                        titlebar_user_name.setVisibility(View.VISIBLE);
                    } else {
                        titlebar_user_name.setVisibility(View.GONE);
                    }
                }
            }
        });

        userInfoTabBar = (AHViewPagerTabBar) mainView.findViewById(R.id.other_info_list_tabs);

        userInfoDynamicViewPager = (AHViewPager) mainView.findViewById(R.id.other_info_dynamic);

        //tabBar下面的灰条
        tabsLine = (AHLine) mainView.findViewById(R.id.other_info_list_tabs_line);

        // No-data view that hideDynamicViewPager shows when there are neither topics nor koubei.
        dynamicErrorLayout = (RelativeLayout) mainView.findViewById(R.id.no_data_layout);
    }

    /**
     * 初始化加好友布局
     */
    private void initAddFriendView(View mainView) {
        other_info_add_friend_btn = (LinearLayout) mainView.findViewById(R.id.other_info_add_friend_btn);
        // Analytics type "1" is posted before the login and network checks, so it is recorded even
        // when the click leads to login or is dropped.
        other_info_add_friend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                createPvAddFriend("1");
                if (!OwnerUserHelper.getInstance().getIsLogin()) {
                    OwnerLoginActivity.invokeLoginForResult(OwnerOtherInfoFragment.this, REQUEST_CODE_LOGIN);
                } else {
                    if (animationIsRun) {
                        return;
                    }
                    if (!NetUtils.isNetAvailable(getActivity())) {
                        AHCustomToast.makeTextShow(getActivity(), 0,
                                getString(R.string.network_disabled));
                    } else {
                        addFriendsTask(tId);
                    }
                }
            }
        });
    }

    /**
     * 初始化底部操作抽屉
     */
    public void initUpOptionDrawer() {
        // Each call adds a new drawer to the activity's android.R.id.content, where it overlays
        // the whole window; it starts GONE. initView calls this once per view creation.
        mOptionDrawer = new AHPhotoUpDrawer(getActivity());
        mOptionDrawer.setVisibility(View.GONE);
        final ViewGroup content = (ViewGroup) this.getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        content.addView(mOptionDrawer);

        mFollowOptionAdapter = new RecommandOptionAdapter(getActivity());
        mOptionDrawer.setListAdapter(mFollowOptionAdapter);
        mOptionDrawer.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by their displayed text against string resources, so the
                // labels setDrawerList adds must come from these same resources. The position is
                // checked against the list size first, and the drawer is closed before the chosen
                // action runs.
                if (mFollowOptionAdapter != null && mFollowOptionAdapter.getList() != null && mFollowOptionAdapter.getList().size() > position) {
                    String operateAction = mFollowOptionAdapter.getList().get(position);
                    if (mOptionDrawer.isShown()) {
                        mOptionDrawer.closeDrawer();
                    }
                    // Adding to the blacklist asks for confirmation in a dialog; removing sends
                    // the request at once.
                    if (operateAction.equals(getString(R.string.tabsub_add_blacklist))) {
                        // 添加到黑名单
                        showBlackListDialog();
                    } else if (operateAction.equals(getString(R.string.tabsub_remove_blacklist))) {
                        // 移除黑名单
                        removeBlackList();
                    } else if (operateAction.equals(getString(R.string.other_info_cancel_follow))) {
                        // 统计
                        createPvAddFriend("2");
                        // Cancel-follow uses the same animation and network guards as the follow
                        // button before calling unFollowFriend.
                        if (animationIsRun) {
                            return;
                        }
                        if (!NetUtils.isNetAvailable(getActivity())) {
                            AHCustomToast.makeTextShow(getActivity(), 0,
                                    getString(R.string.network_disabled));
                        } else {
                            unFollowFriend(tId);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载数据
     *
     * @param page
     */
    private void onLoadData(final int page) {
        // When offline, message 1 is posted, no request is sent and the completion flags are left
        // unchanged.
        if (!NetUtils.isNetAvailable(getActivity())) {
            _handler.sendEmptyMessage(1);
            return;
        }
        // The four requests run independently, and their callbacks can arrive in any order. The
        // completion flags and checks are what keep the final layout the same whatever that order
        // is.
        loadUserInfoData(page, false, false);

        loadClubData();

        loadCarportData();

        loadPublishTopicListData(page);
    }

    /**
     * Three modes: with both flags false it is the full first load; isOnlyRefreshFollow refreshes
     * only the follow and fans counts; isOnlyRefreshUserLogin refreshes only the follow button and
     * drawer after a login.
     */
    private void loadUserInfoData(final int page, final boolean isOnlyRefreshFollow, final boolean isOnlyRefreshUserLogin) {
        UserInfoServant userInforServant = new UserInfoServant();
        userInforServant.setAuthorId(mAuthorId);
        // true: the entity carries this page's user id (blocking, letters)
        userInforServant.getUserInfo(true, userId, tId, userAuth, page, pageSize, new ResponseListener<UserInfo>() {
            @Override
            public void onReceiveData(UserInfo data, EDataFrom dataFrom, Object tag) {
                // A callback that arrives after the fragment has finished returns before touching
                // any view or flag.
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                userInfoIsComplete = true;

                if (data != null) {

                    otherInfoEntity = data;
                    // koubeiList is replaced only by a non-empty list, so an empty response leaves
                    // the previous value. resourceList is read without a null check whenever
                    // koubeilist is non-null.
                    if (otherInfoEntity.koubeilist != null && otherInfoEntity.koubeilist.resourceList.size() > 0) {
                        koubeiList = otherInfoEntity.koubeilist;
                    }

                    memberId = otherInfoEntity.userid;
                }

                // fillUserFollowAndFans and fillAddFriendState dereference otherInfoEntity, so
                // these partial modes depend on data from this response or an earlier one.
                if (isOnlyRefreshFollow) {
                    fillUserFollowAndFans();
                    _handler.sendEmptyMessage(5);
                } else if (isOnlyRefreshUserLogin) {
                    // 用户登录后只需要刷新关注状态
                    if (isMine) {
                        hideAddFriendBtn();
                    } else {
                        fillAddFriendState();
                    }
                    _handler.sendEmptyMessage(5);
                } else {
                    // 统计用户主页
                    if (page == 1) {
                        // Full load: homepage analytics type 1, then the UI is filled here if the
                        // topic request has already finished; otherwise the topic callback fills
                        // it.
                        createPvHomePage(1);
                        if (userInfoIsComplete && dynamicListIsComplete) {
                            onRefreshUI();
                        }
                    }
                    checkoutAllDataState();
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }

                // On failure userInfoIsComplete stays false, so neither onRefreshUI nor
                // checkoutAllDataState can run until a retry loads user info.
                _handler.sendEmptyMessage(1);
            }
        });
    }

    private void loadClubData() {
        OtherInfoClubListServant clubListServant = new OtherInfoClubListServant();
        clubListServant.getClubList(tId, new ResponseListener<OtherInfoClubListEntity>() {
            @Override
            public void onReceiveData(OtherInfoClubListEntity otherInfoClubListEntity, EDataFrom eDataFrom, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                // Set before the section is filled so the two checks at the end see it.
                clubInfoIsComplete = true;
                LogUtil.v(TAG, "dev===OtherInfoClubList==onReceiveData==" + otherInfoClubListEntity);
                // A null at any level of the response hides the club section; an empty list is
                // hidden inside fillCollectClub.
                if (otherInfoClubListEntity != null && otherInfoClubListEntity.getResult() != null && otherInfoClubListEntity.getResult().getClublist() != null && otherInfoClubListEntity.getResult().getClublist().getList() != null) {
                    //填充车友会数据
                    fillCollectClub(otherInfoClubListEntity.getResult().getClublist().getList());
                } else {
                    clubLayoutShow(false);
                }
                // The two checks handle disjoint cases: this one covers at least one visible
                // section, and checkoutAllDataState covers both sections gone. So their order here
                // and in the carport callback does not change the result.
                checkoutClubAndCarport();
                checkoutAllDataState();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                // A failure still counts as complete, so the divider checks do not wait forever on
                // this section.
                clubInfoIsComplete = true;
                super.onFailure(error, o);
                LogUtil.v(TAG, "dev===OtherInfoClubList==onFailure==" + error.errorcode);
                clubLayoutShow(false);
                checkoutClubAndCarport();
                checkoutAllDataState();
            }
        });
    }

    private void loadCarportData() {
        OtherInfoCarportListServant carportListServant = new OtherInfoCarportListServant();
        carportListServant.getCarportList(tId, new ResponseListener<OtherInfoCarportListEntity>() {
            @Override
            public void onReceiveData(OtherInfoCarportListEntity otherInfoCarportListEntity, EDataFrom eDataFrom, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                carportInfoIsComplete = true;
                LogUtil.v(TAG, "dev===OtherInfoCarportListServant==onReceiveData==" + otherInfoCarportListEntity);
                // A null at any level of the response hides the car section; an empty list is
                // hidden inside fillCarport.
                if (otherInfoCarportListEntity != null && otherInfoCarportListEntity.getResult() != null && otherInfoCarportListEntity.getResult().getList() != null) {
                    fillCarport(otherInfoCarportListEntity.getResult().getList());
                } else {
                    carportLayoutShow(false);
                }
                checkoutAllDataState();
                checkoutClubAndCarport();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                // A failure still counts as complete, like the club request.
                carportInfoIsComplete = true;
                super.onFailure(error, o);
                LogUtil.v(TAG, "dev===OtherInfoCarportListServant==onFailure==" + error.errorcode);
                carportLayoutShow(false);
                checkoutClubAndCarport();
                checkoutAllDataState();
            }
        });
    }

    /**
     * 动态数据层
     *
     * @param page
     */
    private void loadPublishTopicListData(int page) {
        OtherInfoPublishTopicListServant topicListServant = new OtherInfoPublishTopicListServant();
        topicListServant.getPublishTopicList(tId, page, pageSize, new ResponseListener<OtherInfoPublishTopicListEntity>() {
            @Override
            public void onReceiveData(OtherInfoPublishTopicListEntity otherInfoPublishTopicListEntity, EDataFrom eDataFrom, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }

                dynamicListIsComplete = true;
                if (otherInfoPublishTopicListEntity != null && otherInfoPublishTopicListEntity.getResult() != null && otherInfoPublishTopicListEntity.getResult().getList() != null) {
                    if (otherInfoPublishTopicListEntity.getResult().getList().size() > 0) {
                        // topicList keeps its previous value when the response list is empty.
                        topicList = otherInfoPublishTopicListEntity.getResult().getList();
                    }
                }
                // A response with a null entity or result is treated as empty, with no more
                // pages.
                boolean hasResult = otherInfoPublishTopicListEntity != null && otherInfoPublishTopicListEntity.getResult() != null;
                // Example: pagecount 3 with pageindex 1 gives loadMore true; 1 with 1 gives false.
                int pageCount = hasResult ? otherInfoPublishTopicListEntity.getResult().getPagecount() : 0;
                int pageIndex = hasResult ? otherInfoPublishTopicListEntity.getResult().getPageindex() : 0;
                boolean loadMore = pageCount > pageIndex;
                // fillDynamicList builds the topic fragment only when topicList is non-empty.
                fillDynamicList(loadMore);

                // Whichever of the user-info and topic callbacks finishes second calls
                // onRefreshUI.
                if (userInfoIsComplete && dynamicListIsComplete) {
                    onRefreshUI();
                }
                checkoutAllDataState();
                LogUtil.v(TAG, "dev===OtherInfoPublishTopicListServant==onReceiveData==" + otherInfoPublishTopicListEntity);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }

                dynamicListIsComplete = true;
                // A topic failure still renders the page once user info has arrived; the tabs are
                // then built from whatever lists are set.
                if (userInfoIsComplete && dynamicListIsComplete) {
                    onRefreshUI();
                }
                super.onFailure(error, o);
                checkoutAllDataState();
                LogUtil.v(TAG, "dev===OtherInfoPublishTopicListServant==onFailure==" + error.errorcode);
            }
        });
    }


    @Override
    public void fillStaticUIData() {

    }

    /**
     * fillKoubeiList must run before fillUserTowList, which adds koubeiFragment to the pager.
     * fillAddFriendState also rebuilds the drawer items, and message 5 is posted last.
     */
    private void onRefreshUI() {
        fillUserInfo();
        fillUserFollowAndFans();
        if (isMine) {
            hideAddFriendBtn();
        } else {
            fillAddFriendState();
        }
        fillKoubeiList();
        fillUserTowList();
        _handler.sendEmptyMessage(5);
    }

    public void onLoadMoreListDataComplete(UserInfo userInfo) {

    }

    /**
     * 显示其他用户信息数据
     */
    private void fillUserInfo() {
        // sex is read with equals, so it must be non-null. An empty small-picture URL falls back
        // to a default avatar picked by sex.
        if (TextUtils.isEmpty(otherInfoEntity.minpic)) {
            if (otherInfoEntity.sex.equals(SEX_BOY)) {
                user_header.setImageResource(R.drawable.user_avatar_default);// 使用默认性别的头像显示。
            } else if (otherInfoEntity.sex.equals(SEX_GIRL)) {
                user_header.setImageResource(R.drawable.user_default_woman);
            } else {
                user_header.setImageResource(R.drawable.user_avatar_default);
            }
        } else {
            user_header.setImageUrl(otherInfoEntity.minpic);
        }
        // Business authentication takes precedence: isbusinessauth 1 together with iscarowner 1
        // shows the business icon.
        if (otherInfoEntity.isbusinessauth == 1) {
            user_leve.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_business_vip));
            user_leve.setVisibility(View.VISIBLE);
        } else if (otherInfoEntity.iscarowner == 1) {
            user_leve.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_vip));// 车主认证等级图标
            user_leve.setVisibility(View.VISIBLE);
        } else {
            user_leve.setVisibility(View.GONE);
        }

        if (otherInfoEntity.sex.equals(SEX_BOY)) {
            user_sex.setVisibility(View.VISIBLE);
            user_sex.setBackgroundResource(R.drawable.sex_man);
        } else if (otherInfoEntity.sex.equals(SEX_GIRL)) {
            user_sex.setVisibility(View.VISIBLE);
            user_sex.setBackgroundResource(R.drawable.sex_woman);
        } else {
            user_sex.setVisibility(View.GONE);
        }

        // The family card image shows only when its URL is non-empty.
        if (TextUtils.isEmpty(otherInfoEntity.familycardimg)) {
            user_leve_image.setVisibility(View.GONE);
        } else {
            user_leve_image.setVisibility(View.VISIBLE);
            user_leve_image.setImageUrl(otherInfoEntity.familycardimg);
        }
        user_name.setText(otherInfoEntity.name);
        titlebar_user_name.setText(otherInfoEntity.name);

        //车系
        if (!TextUtils.isEmpty(otherInfoEntity.mycarname)) {
            user_car_name.setVisibility(View.VISIBLE);
            user_car_name.setText(otherInfoEntity.mycarname);
        } else {
            user_car_name.setVisibility(View.GONE);
        }

        // 帮助值
        user_bangzhu.setText("帮助值 " + otherInfoEntity.helpvalues);
        //勋章
        user_medal.setText("勋章 " + otherInfoEntity.medalsnum);
        //注册时间
        user_register_time.setText("注册时间 " + otherInfoEntity.regtime);
        user_region.setText(otherInfoEntity.areaname);
    }

    /**
     * 填充用户关注和粉丝
     */
    private void fillUserFollowAndFans() {
        // 关注人数
        user_follow_count.setText(otherInfoEntity.focuscount);
        // 粉丝数
        user_fans_count.setText(StringUtil.changToTenThousand(otherInfoEntity.funs_num));
    }

    /**
     * 填充用户关注的俱乐部
     */
    private void fillCollectClub(final List<OtherInfoClubListEntity.ResultBean.ClublistBean.ListBean> list) {

        // A null or empty list hides the section and skips the layout pass below.
        if (list == null || list.size() == 0) {
            clubLayoutShow(false);
            return;
        }

        if (isMine) {
            other_info_collect_club_title.setText(getString(R.string.other_info_me_club));
        } else {
            other_info_collect_club_title.setText(getString(R.string.other_info_other_club));
        }
        // 计算热点问题标签相关常量值
        calcConstantValue();

        // Both containers are emptied so a reload does not add labels twice. The first shows at
        // most 2 lines, and the overflow container up to 20.
        collect_club_content.removeAllViews();
        collect_club_content.setMaxLine(2);

        collect_club_content_more.removeAllViews();
        collect_club_content_more.setMaxLine(20);

        // All clubs go into the first container; after layout, its visible count decides which
        // clubs move to the overflow container.
        setCollectClubLabel(collect_club_content, list, false, 0);

        clubLayoutShow(true);
        club_bottom_line.setVisibility(View.VISIBLE);

        // 监听视图绘制完毕
        collect_club_content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it runs once for each fill.
                        collect_club_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int showCount = collect_club_content.getShowViewCount();

                        // Example: with 9 clubs and 6 fitting in two lines, subList(6, 9) fills
                        // the overflow container with offset 6 and the toggle is shown. If all 9
                        // fit, the toggle is hidden.
                        if (showCount < list.size()) {

                            List<OtherInfoClubListEntity.ResultBean.ClublistBean.ListBean> surplusList = list.subList(showCount, list.size());
                            setCollectClubLabel(collect_club_content_more, surplusList, true, showCount);
                            other_info_more_view.setVisibility(View.VISIBLE);
                        } else {
                            other_info_more_view.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    /**
     * 填充感兴趣的车系
     */
    private void fillCarport(List<OtherInfoCarportListEntity.ResultBean.ListBean> carportList) {
        // A null or empty list hides the car section.
        if (carportList == null || carportList.size() == 0) {
            carportLayoutShow(false);
            return;
        }

        if (isMine) {
            other_info_carport_title.setText(getString(R.string.other_info_me_carport));
        } else {
            other_info_carport_title.setText(getString(R.string.other_info_other_carport));
        }
        // Refills the adapter's list in place and notifies the adapter, leaving the adapter
        // instance and its click listener unchanged.
        carportItems.clear();
        carportItems.addAll(carportList);
        carportAdapter.notifyDataSetChanged();
        carportLayoutShow(true);
    }

    /**
     * 填充加好友按钮的状态
     * friendFlag 为 0、2 时未关注对方，为 1、3 时已关注对方
     */

    private void fillAddFriendState() {
        // A friendFlag outside 0–3 leaves the button as it was, but the drawer items are rebuilt
        // either way.
        if (otherInfoEntity.friendFlag == 0 || otherInfoEntity.friendFlag == 2) {
            showAddFrientState(true);
        } else if (otherInfoEntity.friendFlag == 1 || otherInfoEntity.friendFlag == 3) {
            showAddFrientState(false);
        }
        setDrawerList();
    }

    /**
     * 填充口碑列表
     */
    private void fillKoubeiList() {
        // With no koubei, koubeiFragment keeps its current value, which is null after
        // clearAllData.
        if (null == koubeiList || null == koubeiList.resourceList || koubeiList.resourceList.size() == 0) {

        } else {
            // The static field must be set before the fragment is created, because the list
            // reaches the fragment that way rather than through arguments.
            OwnerOtherInfoKoubeiFragment.staticKoubeiList = koubeiList;
            koubeiFragment = new OwnerOtherInfoKoubeiFragment();
        }

    }

    /**
     * 填充动态列表
     *
     * @param loadmore
     */
    private void fillDynamicList(boolean loadmore) {
        if (topicList == null || topicList.size() == 0) {

        } else {
            // Same static handoff as the koubei fragment; tId and loadmore go through the
            // arguments bundle instead.
            OwnerOtherInfoDynamicFragment.staticTopicList = topicList;
            dynamicFragment = new OwnerOtherInfoDynamicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tId", tId);
            bundle.putBoolean("loadmore", loadmore);
            dynamicFragment.setArguments(bundle);
        }
    }

    private void fillUserTowList() {

        // titles and mDynamicFragments are rebuilt together, so tab i always matches fragment i.
        titles.clear();
        mDynamicFragments.clear();

        //如果有动态和口碑，tab显示动态和口碑
        //如果有动态，tab只显示动态
        //如果有口碑，tab只显示口碑
        //动态、口碑都没有，显示没有动态口碑视图

        if (topicList != null && koubeiList != null && koubeiList.resourceList != null && topicList.size() > 0 && koubeiList.resourceList.size() > 0) {
            // Topics come before koubei, matching the order the fragments are added below.
            titles.add("动态");
            titles.add("口碑");
        } else if (topicList != null && topicList.size() > 0) {
            titles.add("动态");
        } else if (koubeiList != null && koubeiList.resourceList != null && koubeiList.resourceList.size() > 0) {
            titles.add("口碑");
        }

        // With neither list, the pager, tab bar and tab line are hidden and the no-data view is
        // shown.
        if (titles.size() == 0) {
            hideDynamicViewPager(true);
        } else {
            hideDynamicViewPager(false);

            // Each fragment is non-null whenever its title was added, because the fill methods
            // create them for the same non-empty lists.
            if (dynamicFragment != null) {
                mDynamicFragments.add(dynamicFragment);
            }

            if (koubeiFragment != null) {
                mDynamicFragments.add(koubeiFragment);
            }
            // Built with the fragment's getFragmentManager rather than a child manager.
            DynamicFragmentAdapter dynamicFragmentAdapter = new DynamicFragmentAdapter(getFragmentManager(), titles,
                    mDynamicFragments);
            userInfoDynamicViewPager.setAdapter(dynamicFragmentAdapter);

            userInfoTabBar.setShouldExpand(true);
            userInfoTabBar.setViewPager(userInfoDynamicViewPager);
            // Selecting tab i posts homepage analytics type i + 1. It then makes that tab's
            // fragment the scroll target and scrolls by the header height plus 10 dp.
            userInfoTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // 统计滑动
                    createPvHomePage(arg0 + 1);

                    scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mDynamicFragments.get(arg0));

                    scrollableLayout.scrollBy(0, scrollableLayout.getmHeadHeight() + ScreenUtils.dpToPxInt(getActivity(), 10));
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // The first tab's fragment is the initial scroll target; titles being non-empty
            // guarantees at least one fragment.
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mDynamicFragments.get(0));
        }
    }


    /**
     * 计算热点问题标签相关常量值
     */
    private void calcConstantValue() {
        // Example on a 1080-pixel screen at density 3: height 108, gap 30, side margin 45, width
        // (1080 − 90 − 60) / 3 = 310 pixels.
        HOT_QUESTION_LABEL_HEIGH = ScreenUtils.dpToPxInt(getActivity(), 36); // 热点问题标签高度
        HOT_QUESTION_LABEL_MARGIN = ScreenUtils.dpToPxInt(getActivity(), 10); // 热点问题标签之间的间距
        HOT_QUESTION_LABEL_LAYOUT_MARGIN = ScreenUtils.dpToPxInt(getActivity(), 15); // 热点问题标签容器左右的间距
        HOT_QUESTION_LABEL_WIDTH = (ScreenUtils.getScreenWidth(getActivity()) - HOT_QUESTION_LABEL_LAYOUT_MARGIN * 2
                - HOT_QUESTION_LABEL_MARGIN * 2) / LINE_LABEL_NUMBER; // 热点问题标签宽度
    }

    /**
     * list is either the full club list or the overflow sublist. surplusCount is that sublist's
     * start index, used only to report overall positions.
     */
    private void setCollectClubLabel(FlowLayout flowLayout, final List<OtherInfoClubListEntity.ResultBean.ClublistBean.ListBean> list, final boolean isSurplus, final int surplusCount) {
        for (int i = 0; i < list.size(); i++) {
            final TextView label = new TextView(getActivity());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    HOT_QUESTION_LABEL_HEIGH);
            params.leftMargin = HOT_QUESTION_LABEL_MARGIN;
            params.topMargin = HOT_QUESTION_LABEL_MARGIN;
            label.setPadding(HOT_QUESTION_LABEL_MARGIN, 0, HOT_QUESTION_LABEL_MARGIN, 0);
            label.setLayoutParams(params);
            label.setGravity(Gravity.CENTER);

            // The tag holds the index into the list this label was built from. Analytics reports a
            // 1-based overall position: the third overflow label with offset 6 reports 2 + 1 + 6 =
            // 9.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) label.getTag();
                    OtherInfoClubListEntity.ResultBean.ClublistBean.ListBean clubItem = list.get(position);
                    // 统计
                    if (isSurplus) {
                        createPvMainNav(1, clubItem.getId(), position + 1 + surplusCount);
                    } else {
                        createPvMainNav(1, clubItem.getId(), position + 1);
                    }
                    SchemaInvokeUtil.invokeClubDetail(OwnerOtherInfoFragment.this, clubItem.getId() + "", clubItem.getName(), clubItem.getType(), "5", 0);
                }
            });
            label.setTag(i);
            label.setBackgroundColor(getResources().getColor(R.color.bgcolor01));
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextColor(getResources().getColor(R.color.ahlib_color_b3));
            label.setTextSize(HOT_QUESTION_LABEL_TEXT_SIZE);
            label.setText(list.get(i).getName());
            flowLayout.addView(label);
        }
    }

    /**
     * 打开设置抽屉
     */
    private void openSelectePhotoDrawer() {
        // On the user's own page, or before user info arrives, setDrawerList has not run, so this
        // list is empty.
        mFollowOptionAdapter.setList(mOptionPhotoList);
        mOptionDrawer.openDrawer();
    }

    /**
     * 点击返回键回调，抽屉打开时关闭抽屉并返回true
     */
    public boolean onBackPress() {
        // Besides closing the drawer, this also sets it GONE; the item-click path only calls
        // closeDrawer.
        boolean isPress = false;
        if (mOptionDrawer.isShown()) {
            mOptionDrawer.closeDrawer();
            mOptionDrawer.setVisibility(View.GONE);
            isPress = true;
        }
        return isPress;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * needShow true means the user is not yet followed. The more button is made INVISIBLE at first
     * and shown again unless inblacklist is BLACK_BTN_GONE.
     */
    private void showAddFrientState(boolean needShow) {
        if (needShow) {
            title_bar_more.setVisibility(View.INVISIBLE);
            other_info_add_friend_btn.setVisibility(View.VISIBLE);
            // 根据黑名单状态判断（隐藏复位）
            if (otherInfoEntity.inblacklist != BLACK_BTN_GONE) {
                // Clears any leftover translation from an earlier animation so both buttons sit in
                // their layout positions.
                title_bar_more.setTranslationX(0);
                title_bar_btn_message.setTranslationX(0);
                title_bar_more.setVisibility(View.VISIBLE);
                title_bar_btn_message.setVisibility(View.VISIBLE);
            } else {
                // The shift needs the more button's measured width, so it waits for a layout pass.
                // Example: width 48 plus 15 dp at density 3 (45) gives 93 pixels.
                title_bar_more.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                title_bar_more.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float moreTranslationX = title_bar_more.getWidth()
                                        + ScreenUtils.dpToPxInt(getActivity(), 15);
                                title_bar_more.setTranslationX(moreTranslationX);
                                title_bar_btn_message.setTranslationX(moreTranslationX);
                                title_bar_btn_message.setVisibility(View.VISIBLE);
                            }
                        }
                );
            }

        } else {
            // Already following: the add button goes, and both title buttons return to their
            // layout positions.
            other_info_add_friend_btn.setVisibility(View.GONE);
            title_bar_more.setTranslationX(0);
            title_bar_btn_message.setTranslationX(0);
            title_bar_more.setVisibility(View.VISIBLE);
            title_bar_btn_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置菜单条目
     * value:操作名称
     */
    private void setDrawerList() {
        // Cancel-follow is listed only while friendFlag is 1 or 3, followed by at most one
        // blacklist item.
        mOptionPhotoList.clear();
        if (otherInfoEntity.friendFlag == 1 || otherInfoEntity.friendFlag == 3) {
            mOptionPhotoList.add(getResources().getText(R.string.other_info_cancel_follow).toString());
        }
        // For inblacklist 2 no case matches, so no blacklist item is added and mBlackListStaus
        // keeps its previous value.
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
    }

    /**
     * Used on the user's own page: none of the follow, message or more actions apply.
     */
    private void hideAddFriendBtn() {
        other_info_add_friend_btn.setVisibility(View.GONE);
        title_bar_more.setVisibility(View.GONE);
        title_bar_btn_message.setVisibility(View.GONE);
    }

    /**
     * 加入黑名单提示框
     */
    private void showBlackListDialog() {
        // Skips the dialog when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AHCustomDialog mCustomDialog = new AHCustomDialog(getActivity());
        mCustomDialog.setTitle(getString(R.string.tabsub_add_blacklist));
        mCustomDialog.setMessage(getString(R.string.add_blacklist_tip_str));
        // On confirm it re-checks the network, then sends the current mBlackListStaus and
        // memberId.
        mCustomDialog.setOkBtnOnClickListener(getString(R.string.btn_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNetAvailable(getActivity())) {
                    AHCustomToast.makeTextShow(getActivity(), 0,
                            getString(R.string.network_disabled));
                    return;
                }
                BlackListOpearteServant servant = new BlackListOpearteServant();
                servant.setCurrentInterface(OwnerOtherInfoFragment.this);
                servant.commitBlackListOperate(mBlackListStaus, memberId, mBlackListListener);
            }
        });
        mCustomDialog.setCancelBtnOnClickListener(getString(R.string.btn_cancel), null);
        mCustomDialog.show();
    }

    /**
     * 黑名单提示吐司
     * @param isSuccess
     */
    private void showBlackListOperateToast(boolean isSuccess) {

        // getString needs the fragment attached, so a result that arrives after detach shows
        // nothing.
        if (!isAdded()) {
            return;
        }
        // A status other than 0 or 1 leaves the tip empty.
        String tip = "";
        if (isSuccess) {
            if (mBlackListStaus == STATS_ADD_BLACKLIST) {
                tip = getString(R.string.addblacklist_success);
            } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
                tip = getString(R.string.remove_blacklist_success);
            }
            AHCustomToast.makeTextShow(getActivity(), 1, tip);
        } else {
            if (mBlackListStaus == STATS_ADD_BLACKLIST) {
                tip = getString(R.string.addblacklist_fail);
            } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
                tip = getString(R.string.removeblacklist_fail);
            }
            AHCustomToast.makeTextShow(getActivity(), 2, tip);
        }
    }

    /**
     * Shared by the confirm dialog and removeBlackList. On success the toast runs before
     * changeStateValue, because the toast reads the operation that was just sent.
     */
    private ResponseListener<BlackListOperateEntity> mBlackListListener = new ResponseListener<BlackListOperateEntity>() {
        @Override
        public void onReceiveData(BlackListOperateEntity data, EDataFrom dataFrom, Object tag) {
            if (isAdded()) {
                if (data != null && data.isSetResult()) {
                    showBlackListOperateToast(true);
                    changeStateValue();
                    setDrawerList();
                } else {
                    showBlackListOperateToast(false);
                }
            }

        }

        public void onFailure(AHError error, Object tag) {
            if (isAdded()) {
                showBlackListOperateToast(false);
            }
        }
    };

    /**
     * 拉黑,移除黑名单状态值切换
     */
    private void changeStateValue() {
        // 根据之前的黑名单状态来设置
        if (mBlackListStaus == STATS_ADD_BLACKLIST) {
            // Flips the pending operation and the cached inblacklist together, so setDrawerList
            // then offers the opposite action.
            mBlackListStaus = STATS_REMOVE_BLACKLIST;
            otherInfoEntity.inblacklist = IN_BLACKLIST;
        } else if (mBlackListStaus == STATS_REMOVE_BLACKLIST) {
            mBlackListStaus = STATS_ADD_BLACKLIST;
            otherInfoEntity.inblacklist = NOT_IN_BLACKLIST;
        }
    }

    /**
     * 移除黑名单
     */
    private void removeBlackList() {
        // Removal sends the request without a confirmation dialog.
        if (!NetUtils.isNetAvailable(getActivity())) {
            AHCustomToast.makeTextShow(getActivity(), 0,
                    getString(R.string.network_disabled));
            return;
        }
        BlackListOpearteServant servant = new BlackListOpearteServant();
        servant.setCurrentInterface(OwnerOtherInfoFragment.this);
        servant.commitBlackListOperate(mBlackListStaus, memberId, mBlackListListener);
    }

    /**
     * 取消关注用户
     *
     * @param tId 被取消关注用户id
     */
    public void unFollowFriend(final int tId) {
        // Disables both title buttons and sets animationIsRun until the request fails or the
        // closing animation ends.
        this.animationIsRun = true;
        title_bar_btn_message.setEnabled(false);
        title_bar_more.setEnabled(false);
        UnFollowsFriendsServant servant = OwnerServantManager.getInstance().getUnFollowsFriendsRequest();
        servant.setCurrentInterface(this);
        servant.unFollows("" + tId, new ResponseListener<CommonResultEntity>() {

            @Override
            public void onFailure(AHError error, Object tag) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                AHCustomToast.makeTextShow(getActivity(), 0,
                        getString(R.string.network_disabled));
                super.onFailure(error, tag);
                animationIsRun = false;
                title_bar_btn_message.setEnabled(true);
                title_bar_more.setEnabled(true);

            }

            @Override
            public void onReceiveData(CommonResultEntity entity, EDataFrom dataFrom, Object tag) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                // 统计
                PvAnalyticsUtil.createPvParamsForUserBehavior(14, tId, 0, 0, 0);

                // Analytics event 14 is posted for tId before the success toast.
                AHCustomToast.makeTextShow(getActivity(), 1,
                        getString(R.string.cancel_follow_succeed));

                // Unfollowing maps 1→0 and 3→2, the reverse of the follow mapping.
                if (otherInfoEntity.friendFlag == 1) {
                    otherInfoEntity.friendFlag = 0;
                } else if (otherInfoEntity.friendFlag == 3) {
                    otherInfoEntity.friendFlag = 2;
                }
                // 设置dropDown的数据
                setDrawerList();

                // The shown count is computed before the field is decremented; both use the same
                // value.
                user_fans_count.setText(StringUtil.changToTenThousand(otherInfoEntity.funs_num - 1));
                otherInfoEntity.funs_num = otherInfoEntity.funs_num - 1;

                if (isAuthor) {
                    //如果是author,显示加关注按钮
                    other_info_add_friend_btn.setVisibility(View.VISIBLE);
                    // translationY runs from the button's height to 0, sliding it up into place
                    // over 300 ms.
                    ObjectAnimator addFriendAnimator = ObjectAnimator.ofFloat(other_info_add_friend_btn, "translationY", other_info_add_friend_btn.getHeight(), 0);
                    addFriendAnimator.setDuration(300);
                    addFriendAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            animationIsRun = false;
                            title_bar_btn_message.setEnabled(true);
                            title_bar_more.setEnabled(true);
                        }
                    });
                    addFriendAnimator.start();
                } else {
                    other_info_add_friend_btn.setVisibility(View.VISIBLE);
                    ObjectAnimator addFriendAnimator = ObjectAnimator.ofFloat(other_info_add_friend_btn, "translationY", other_info_add_friend_btn.getHeight(), 0);
                    addFriendAnimator.setDuration(300);
                    addFriendAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // 更多按钮渐隐动画
                            ObjectAnimator scaleObjectAnimator1 = ObjectAnimator.ofFloat(title_bar_more, "alpha", 1.0f, 0f);

                            // Same shift as in showAddFrientState: the more button's width plus 15
                            // dp.
                            float moreTranslationX = title_bar_more.getWidth()
                                    + ScreenUtils.dpToPxInt(getActivity(), 15);
                            // 私信按钮平移动画
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(title_bar_btn_message, "translationX", moreTranslationX);
                            // 更多按钮平移动画
                            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(title_bar_more, "translationX", moreTranslationX);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.setDuration(300);
                            AnimatorSet.Builder builder = animatorSet.play(objectAnimator);
                            builder.with(objectAnimator1);
                            // after() makes both translations start when the fade ends.
                            // setDuration 300 applies to every child, so the sequence takes 600 ms
                            // before the buttons are re-enabled.
                            builder.after(scaleObjectAnimator1);
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animationIsRun = false;
                                    title_bar_btn_message.setEnabled(true);
                                    title_bar_more.setEnabled(true);
                                }
                            });
                            animatorSet.start();
                        }
                    });
                    addFriendAnimator.start();
                }
            }
        });
    }

    /**
     * 请求加关注网络
     *
     * @param tId 被关注的用户id
     */
    private void addFriendsTask(final int tId) {
        // Same guard setup as unFollowFriend; every result path re-enables the buttons except an
        // early return.
        this.animationIsRun = true;
        title_bar_btn_message.setEnabled(false);
        title_bar_more.setEnabled(false);
        FollowFriendsServant servant = OwnerServantManager.getInstance().getFollowFriendsRequest();
        servant.setCurrentInterface(this);
        servant.addFriends("" + tId, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onReceiveData(CommonResultEntity entity, EDataFrom dataFrom, Object tag) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this) || otherInfoEntity == null) {
                    return;
                }
                // Return code 0 counts as success; any other code shows the network-disabled toast
                // and re-enables the buttons.
                if (entity.getReturnCode() == 0) {
                    // 统计
                    PvAnalyticsUtil.createPvParamsForUserBehavior(13, tId, 0, 0, 0);

                    // Following maps 0→1 and 2→3; setDrawerList then adds the cancel-follow item.
                    if (otherInfoEntity.friendFlag == 0) {
                        otherInfoEntity.friendFlag = 1;
                    } else if (otherInfoEntity.friendFlag == 2) {
                        otherInfoEntity.friendFlag = 3;
                    }
                    // 设置dropDown的数据
                    setDrawerList();
                    AHCustomToast.makeTextShow(getActivity(), 1,
                            getString(R.string.add_follow_succeed));
                    user_fans_count.setText(StringUtil.changToTenThousand(otherInfoEntity.funs_num + 1));
                    otherInfoEntity.funs_num = otherInfoEntity.funs_num + 1;


                    // For the author, the add button is hidden at once without animating the title
                    // buttons.
                    if (isAuthor) {
                        //如果是作者，加关注按钮消失
                        animationIsRun = false;
                        title_bar_btn_message.setEnabled(true);
                        title_bar_more.setEnabled(true);
                        other_info_add_friend_btn.setVisibility(View.GONE);
                    } else {
                        // Both title buttons slide back to translation 0.
                        ObjectAnimator addFriendAnimator = ObjectAnimator.ofFloat(title_bar_btn_message, "translationX", 0);
                        ObjectAnimator moreAnimator = ObjectAnimator.ofFloat(title_bar_more, "translationX", 0);
                        ObjectAnimator moreAlphaAnimator = ObjectAnimator.ofFloat(title_bar_more, "alpha", 0f, 1.0f);
                        // more is made visible at alpha 0 so the fade-in below starts from
                        // transparent.
                        title_bar_more.setAlpha(0f);
                        title_bar_more.setVisibility(View.VISIBLE);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new BounceInterpolator());
                        animatorSet.setDuration(300);
                        AnimatorSet.Builder builder = animatorSet.play(addFriendAnimator);
                        builder.with(moreAnimator);
                        // before() plays the fade-in after both translations, with the set's
                        // bounce interpolator applied to every child.
                        builder.before(moreAlphaAnimator);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animationIsRun = false;
                                title_bar_btn_message.setEnabled(true);
                                title_bar_more.setEnabled(true);
                                other_info_add_friend_btn.setVisibility(View.GONE);
                            }
                        });
                        animatorSet.start();
                    }
                } else {
                    AHCustomToast.makeTextShow(getActivity(), 0,
                            getString(R.string.network_disabled));
                    animationIsRun = false;
                    title_bar_btn_message.setEnabled(true);
                    title_bar_more.setEnabled(true);
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (FragmentStateUtil.isFinished(OwnerOtherInfoFragment.this)) {
                    return;
                }
                // The buttons are re-enabled and animationIsRun is cleared after the base failure
                // handling runs.
                super.onFailure(error, tag);
                title_bar_btn_message.setEnabled(true);
                title_bar_more.setEnabled(true);
                animationIsRun = false;
                AHCustomToast.makeTextShow(getActivity(), 0,
                        getString(R.string.network_disabled));
            }
        });
    }

    private void goToRecommandOrFansActivity(int from) {
        Intent intent = new Intent(getActivity(), RecommandAndFansActivity.class);
        // "from" selects the follow or fans list and "taUserid" the profile; the result returns
        // under FOLLOW_AND_FANS_REQUEST_CODE.
        intent.putExtra("from", from);
        intent.putExtra("taUserid", tId);
        startActivityForResult(intent, FOLLOW_AND_FANS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.v("dev", "dev====onActivityResult==data=" + data + ",requestCode=" + requestCode);
        // A null Intent is handled only for the login request code; every other null result is
        // ignored.
        if (data == null) {
            if (requestCode == REQUEST_CODE_LOGIN && OwnerUserHelper.getInstance().getIsLogin()) {
                loginSucessLoad();
            }
            return;
        }
        switch (requestCode) {
            case FOLLOW_AND_FANS_REQUEST_CODE:
                // A reported change reloads only the follow and fans counts, and only on the
                // user's own page.
                if (data.getBooleanExtra("isChange", false)) {
                    // 如果关注或者取消了关注需要重新加载关注、粉丝数量
                    if (isMine) {
                        if (!NetUtils.isNetAvailable(getActivity())) {
                            _handler.sendEmptyMessage(1);
                            return;
                        }
                        _handler.sendEmptyMessage(4);
                        loadUserInfoData(1, true, false);
                    }
                }
                break;

        }
    }

    /**
     * 隐藏口碑动态viewPager
     *
     * @param isHideDynamic
     */
    private void hideDynamicViewPager(boolean isHideDynamic) {
        // Also hides the grey block under the car section when there is nothing below it, and
        // shows it again when tabs appear.
        if (isHideDynamic) {
            userInfoTabBar.setVisibility(View.GONE);
            userInfoDynamicViewPager.setVisibility(View.GONE);
            tabsLine.setVisibility(View.GONE);
            dynamicErrorLayout.setVisibility(View.VISIBLE);

            //没有动态口碑时，去掉灰条
            carport_layout_bottom_grey_block.setVisibility(View.GONE);
        } else {
            userInfoTabBar.setVisibility(View.VISIBLE);
            userInfoDynamicViewPager.setVisibility(View.VISIBLE);
            tabsLine.setVisibility(View.VISIBLE);
            dynamicErrorLayout.setVisibility(View.GONE);


            //有动态口碑时，显示灰条
            carport_layout_bottom_grey_block.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计主要点击区域的点击事件
     * typeid 1:俱乐部 2:感兴趣的车系 3:私信
     */
    private void createPvMainNav(int type, int mObjectId, int position) {
        // Parameters are positional: user id, type, object id and position as indexes 1 to 4.
        OwnerUmsParam params = new OwnerUmsParam();
        params.put("userid", "" + userId, 1);
        params.put("typeid", "" + type, 2);
        params.put("objecteid", "" + mObjectId, 3);
        params.put("position", "" + position, 4);
        UmsAnalytics.postEventWithParams("owner_other_main_nav", params);
    }

    /**
     * 加关注参数统计
     *
     * @param type
     */
    private void createPvAddFriend(String type) {
        // The user id comes from UmsAnalytics rather than this fragment's userId; club_id is fixed
        // at "0" and source at "2".
        OwnerUmsParam params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("club_id", "0", 2);
        params.put("typeid", type, 3);// 1-点击加关注 2-点击取消关注
        params.put("author", Integer.toString(tId), 4);// 被关注人ID
        params.put("source", "2", 5);
        UmsAnalytics.postEventWithParams("club_attention_nav", params);
    }

    /**
     * Stores the parameters in the inherited mPvParams, then ends the current page-view record and
     * starts a new one under "owner_other_homepage".
     */
    private void createPvHomePage(int type) {
        OwnerUmsParam params = new OwnerUmsParam();
        params.put("userid", Integer.toString(userId), 1);
        params.put("typeid", Integer.toString(type), 2);
        mPvParams = params;
        setPvLabel("owner_other_homepage");
        endCurrentDataBeginPv(mPvParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The static lists are shared by every instance of the child fragment classes, so they are
        // cleared here.
        OwnerOtherInfoDynamicFragment.staticTopicList = null;

        OwnerOtherInfoKoubeiFragment.staticKoubeiList = null;

        // 注销snackbar广播
        if (null != showSnackbarReceiver) {
            // Pairs with the registration in onCreate.
            getActivity().unregisterReceiver(showSnackbarReceiver);
        }

        // 页面pv统计
        endPv();
    }

    private class ShowSnackbarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null != intent && null != intent.getAction()) {
                String action = intent.getAction();
                // Only the exact action is handled; the snackbar is anchored to the navigation
                // view for 2000 ms.
                if (action.equals(SHOW_SNACKBAR_ACTION)) {
                    //显示snackbar
                    AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled), owner_other_info_navigation_view, 2000);
                    return;
                }

            }
        }
    }
    // ==================
    // 状态过滤处理
    // ===================

    private void clubLayoutShow(boolean flag) {
        // The club section and the grey block under the user info are shown or hidden together;
        // checkoutClubAndCarport may override the block afterwards.
        if (flag) {
            collect_club_label_view.setVisibility(View.VISIBLE);
            user_info_bottom_grey_block.setVisibility(View.VISIBLE);
        } else {
            collect_club_label_view.setVisibility(View.GONE);
            user_info_bottom_grey_block.setVisibility(View.GONE);
        }
    }

    /**
     * Only the car section itself toggles here; its dividers are settled by the checkout methods.
     */
    private void carportLayoutShow(boolean flag) {
        if (flag) {
            other_info_carport_layout.setVisibility(View.VISIBLE);
        } else {
            other_info_carport_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs only after both the club and carport requests have finished, in either order. The grey
     * block stays when at least one section is visible, and the club divider shows only when both
     * are visible.
     */
    private void checkoutClubAndCarport() {

        if (clubInfoIsComplete && carportInfoIsComplete) {
            int clubLayoutState = collect_club_label_view.getVisibility();
            int carportLayoutState = other_info_carport_layout.getVisibility();

            if (clubLayoutState == View.GONE && carportLayoutState == View.VISIBLE) {
                //没有关注的俱乐部，有感兴趣的车系
                user_info_bottom_grey_block.setVisibility(View.VISIBLE);
                club_bottom_line.setVisibility(View.GONE);
            } else if (clubLayoutState == View.VISIBLE && carportLayoutState == View.GONE) {
                //有关注的俱乐部，没有感兴趣的车系
                user_info_bottom_grey_block.setVisibility(View.VISIBLE);
                club_bottom_line.setVisibility(View.GONE);
            } else if (clubLayoutState == View.VISIBLE && carportLayoutState == View.VISIBLE) {
                //关注的俱乐部和感兴趣的车系都有
                user_info_bottom_grey_block.setVisibility(View.VISIBLE);
                club_bottom_line.setVisibility(View.VISIBLE);
            }
        }
    }


    private void checkoutAllDataState() {

        // Handles only the case where both club and car sections are gone; koubeiList and
        // topicList being null means no tabs. The block stays only when tabs are below.
        if (userInfoIsComplete && clubInfoIsComplete && carportInfoIsComplete && dynamicListIsComplete) {
            int clubLayoutState = collect_club_label_view.getVisibility();
            int carportLayoutState = other_info_carport_layout.getVisibility();

            // With nothing at all to show, every divider is hidden.
            if (clubLayoutState == View.GONE && carportLayoutState == View.GONE && koubeiList == null && topicList == null) {
                //没有关注的俱乐部
                //没有感兴趣的车系
                //没有口碑，没有动态
                user_info_bottom_grey_block.setVisibility(View.GONE);
                club_bottom_line.setVisibility(View.GONE);
                carport_layout_bottom_grey_block.setVisibility(View.GONE);
            } else if (clubLayoutState == View.GONE && carportLayoutState == View.GONE && (koubeiList != null || topicList != null)) {
                //没有关注的俱乐部
                //没有感兴趣的车系
                //有口碑或动态
                user_info_bottom_grey_block.setVisibility(View.VISIBLE);
                club_bottom_line.setVisibility(View.GONE);
                carport_layout_bottom_grey_block.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // The argument is ignored; false is always passed to the base class.
        super.setMenuVisibility(false);
    }

    /**
     * Resets the flags so the four-way completion waits start over, and hides the sections.
     * otherInfoEntity and carportItems are left as they are until new data replaces them.
     */
    private void clearAllData() {
        page = 1;
        userInfoIsComplete = false;
        clubInfoIsComplete = false;
        carportInfoIsComplete = false;
        dynamicListIsComplete = false;
        dynamicFragment = null;
        koubeiFragment = null;
        OwnerOtherInfoDynamicFragment.staticTopicList = null;
        OwnerOtherInfoKoubeiFragment.staticKoubeiList = null;
        topicList = null;
        koubeiList = null;
        other_info_carport_layout.setVisibility(View.GONE);
        collect_club_label_view.setVisibility(View.GONE);
        user_info_bottom_grey_block.setVisibility(View.GONE);
        club_bottom_line.setVisibility(View.GONE);
        carport_layout_bottom_grey_block.setVisibility(View.GONE);
    }

    private void loginSucessLoad() {
        // Identity is read again after logging in from this page; a null key becomes "" as in
        // onCreate.
        userAuth = OwnerUserHelper.getInstance().getUserInfo().getKey();
        if (userAuth == null) {
            userAuth = "";
        }
        userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();

        // These checks only ever set the flags to true; they never clear them.
        if (mAuthorId != 0 && mAuthorId == userId) {
            isAuthor = true;
        }

        if (userId == tId) {
            isMine = true;
        }

        // Offline posts message 1 and skips the reload.
        if (!NetUtils.isNetAvailable(getActivity())) {
            _handler.sendEmptyMessage(1);

        } else {
            _handler.sendEmptyMessage(4);

            page = 1;
            // Login mode reloads user info and refreshes only the follow button and drawer,
            // leaving the other sections unchanged.
            loadUserInfoData(page, false, true);
        }
    }
}
