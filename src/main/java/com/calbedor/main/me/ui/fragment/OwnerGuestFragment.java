/*
 * Builds the guest-mode version of a personal center page: a scrolling column of modules (user
 * card, car, wallet, member benefits, common tools, activities, weekly report) whose order comes
 * from a sort list. onCreateView inflates every module detached, and fillStaticUIData must then
 * wire all views and adapters. Only after that can onResume call getMineMultiApi, which renders
 * cached or built-in data first and then refreshes from the network. handleModuleOrderResult
 * appends the modules in sort-list order and starts each module's own cache-then-network loader.
 * Most taps that need an account route to login(). Activity rows feed unread-count bookkeeping in
 * GexinMessageData and exposure reporting driven by the scroll listener.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commonlib.view.refreshableview.CustomAnimationDrawable;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CarResultBean;
import com.calbedor.main.me.bean.CarWeeklyBean;
import com.calbedor.main.me.bean.CommFuncBtn;
import com.calbedor.main.me.bean.FavoriteCarServiceInfo;
import com.calbedor.main.me.bean.HotActivitiesBean;
import com.calbedor.main.me.bean.MineMultiEntity;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.SameCityHotChatInfo;
import com.calbedor.main.me.bean.SortEntity;
import com.calbedor.main.me.bean.SortItem;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.VIPCenterEntity;
import com.calbedor.main.me.bean.WalletEntityNew;
import com.calbedor.main.me.bean.WalletServiceItem;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.feature.owner.GuestInfoViewHolder;
import com.calbedor.main.me.servant.CityChatServant;
import com.calbedor.main.me.servant.CommonUseToolServant;
import com.calbedor.main.me.servant.HotActivitiesServant;
import com.calbedor.main.me.servant.MineMultiAPIServant;
import com.calbedor.main.me.servant.MyFavoriteCarServant;
import com.calbedor.main.me.servant.MyWalletServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.servant.VIPCenterServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.AllToolsAdapter;
import com.calbedor.main.me.ui.adapter.CarServiceAdapter;
import com.calbedor.main.me.ui.adapter.CommServiceAdapter;
import com.calbedor.main.me.ui.adapter.CommUtilsAdapter;
import com.calbedor.main.me.ui.adapter.HotActivityAdapter;
import com.calbedor.main.me.ui.adapter.WalletServiceAdapter;
import com.calbedor.main.me.ui.view.OwnerUserScrollerView;
import com.calbedor.main.me.ui.view.OwnerUserToolLayoutGridView;
import com.calbedor.main.me.ui.view.OwnerUserToolLayoutListView;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.NumberFormatUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PageTimeUtilsV2;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.UnReadMsgOptionUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.pluginload.PluginLoadManager;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.popupwindow.AHPopupWindow;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 游客模式
 */
public class OwnerGuestFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
	
    public static final String TAG = "OwnerGuestFragment";

    /**
     * Page column that hosts every module; handleModuleOrderResult keeps its first two children
     * and rebuilds everything after them.
     */
    private LinearLayout ll_root;
    private View module_user_info;
    private View module_comm_use_tool;
    private View module_hot_activities;
    private View module_my_wallet;
    private View module_default_care;
    private View module_vip_center;
    private View module_car_weekly;
    /**
     * Root view inflated in onCreateView; initMyView looks up the navigation bar, scroll view,
     * service grid and activity title views in it, not in the module views.
     */
    private View mainView;
    /**
     * Static, so it is shared by every instance in the process: the delayed scroll-to-top in
     * handleCommonUserToolResult runs once per process, not once per fragment.
     */
    private static boolean isFirst = true;
    private Activity mActivity;
    private FragmentActivity mContext;
    private OwnerUserScrollerView scroll_view_layout;
    private OwnerUserToolLayoutGridView ownerCarGridViewLayout;
    private OwnerUserToolLayoutGridView myWalletGridViewLayout;
    private CustomAnimationDrawable mAnimDrawable;
    private OwnerUserToolLayoutGridView commonUseToolGridViewLayout;
    private RelativeLayout mNavigationBar;
    private ImageView mNavigationSetting;
    /**
     * Set by the scroll listener to record whether the navigation bar currently has its opaque
     * white style.
     */
    private boolean isShowWhiteNavigationBar;
    private ListView hot_activties_list_layout;
    private OwnerUserToolLayoutGridView owner_vip_grid_view_layout;
    private AHPictureView my_car_pic;

    private AHPictureView chat_icon;
    private AHPictureView chat_arrow;
    private AHPictureView ivCarWeekly0;
    private AHPictureView ivCarWeekly1;
    private AHPictureView ivCarWeekly2;
    private ImageView ivCarWeeklyMore;
    private TextView tvCarWeeklyTitle;
    private TextView tvCarWeeklyMore;

    private View commonUseToolTitle;

    /**
     * Login-related values that onSaveInstanceState writes and onCreate restores; a null is saved
     * as an empty string, so after a restore these read "" rather than null.
     */
    private volatile String access_key;
    private volatile String access_secret;
    private volatile String openid;
    private volatile String openname = "";
    private volatile String unionid;
    private volatile String token;
    private volatile int plantFromId;
    private volatile String plantFrom;
    private volatile int position;
    /**
     * Captured once in onCreate and not refreshed, so a later change of location is not seen by
     * this instance.
     */
    private String deviceid;
    private String lon;
    private String lat;
    /**
     * Holder for the user info card; VIPCenterUIVisible writes its tips and
     * handleHotActivitiesResult writes its sign-in entry, so both need initMyView to have created
     * it.
     */
    private GuestInfoViewHolder mInfoView;

    private TextView un_login_title;
    private TextView un_login_subtitle;
    private View layout_wallet_root;
    private View layout_favorite_car_root;
    private View vip_center_root;
    private TextView certstatus;
    private ImageView authlevel;
    private LinearLayout my_default_car_have;
    private LinearLayout my_default_car_no_car;
    private LinearLayout my_default_car_login;


    private View iv_certificate;
    private View iv_certificated;
    private View tv_certificated;
    private View my_wallet_item_credit_lines;

    private TextView vip_first_btn_title;
    private TextView vip_first_btn_subtitle;

    private TextView vip_first_btn_title1;
    private TextView vip_first_btn_subtitle1;

    /**车系 身份信息*/
    private TextView seriesname;
    private TextView licensenum_no;
    private TextView licensenum_part1;
    private TextView licensenum_part2;
    private TextView specName;
    private TextView chat_sub_title;
    private TextView membercount;

    private TextView account_title;
    private TextView account_text;
    private TextView account_balance;
    private TextView yue_balance;
    private TextView yue_title;
    private AHPictureView vip_second_btn;
    private View anchor1;
    private ImageView anchor_iv1;
    private View anchor2;
    private ImageView anchor_iv2;


    /**
     * One servant per data source, kept so onDestroy can cancel pending requests; each module
     * loader also cancels and replaces its own servant before starting again.
     */
    private CityChatServant mCityChatServant;
    private UserInfoServant mUserInfoServant;
    private MineMultiAPIServant mMineMultiAPIServant;
    private HotActivitiesServant mHotActivitiesServant;
    private MyWalletServant mMyWalletServant;
    private VIPCenterServant mVIPCenterServant;
    private MyFavoriteCarServant mMyFavoriteCarServant;

    /**
     * Fixed service grid entries, filled in onCreate by initOwnerServiceItemsData and handed to
     * the adapter by reference in initMyView, so later changes show after notifyDataSetChanged.
     */
    private AllToolsAdapter ownerServiceAdapater;
    private List<ToolBean> ownerServiceItems = new ArrayList<>();

    private WalletServiceAdapter walletServiceAdapter;
    private List<WalletServiceItem> walletServiceItems = new ArrayList<>();

    private CarServiceAdapter carServiceAdapter;
    private List<FavoriteCarServiceInfo> carServiceItems = new ArrayList<>();

    private CommServiceAdapter commServiceAdapter;
    private List<CommFuncBtn> commServiceItems = new ArrayList<>();

    /**
     * Last car data shown by favoriteCareUIVisible; the group chat tap reads it to decide whether
     * a chat can be opened and with which series id.
     */
    private CarResultBean carResultBean;
    /**
     * Last wallet data shown by walletUIVisible; the wallet tap handlers read it.
     */
    private WalletEntityNew walletEntity;

    private CommUtilsAdapter commonUseToolAdapater;
    /**
     * Full copy of the latest tool list, kept even when the grid shows only the first seven plus a
     * "more" cell.
     */
    private ArrayList<ToolBean> commonUseToolIAdaptertems = new ArrayList<>();

    private HotActivityAdapter mHotActivityAdapter;

    /**
     * Starts as an empty entity and is replaced by the cached parse or by a network result;
     * getCommonUseToolData and getCarWeekly read their data from it.
     */
    private MineMultiEntity mMineMultiEntity = new MineMultiEntity();

    /**
     * False until the first onResume; together with isSuccessUpdateData it decides whether a
     * resume reloads the modules from the stored entity.
     */
    private boolean hadInit = false;
    /**
     * True once a network result for the module list arrived; while false, each onResume starts
     * getMineMultiApi again.
     */
    private boolean isSuccessUpdateData = false;
    /**
     * Copied from the car data status; the car service grid sends any tap to login while it is 0.
     */
    private int carStatus;
    /**
     * Popup that the scroll listener, onPause and onDestroyView dismiss and drop when present.
     */
    private AHPopupWindow window;
    private AHBadgeView titleHotActivitiesBadge;
    private AHBadgeView titleHotActivitiesRedDot;
    private AHPictureView titleHotActivitiesBtn;

    /**
     * Last scroll direction reported by the scroll view; the exposure logic reports new rows only
     * while it equals 1.
     */
    private int oritention;
    /**
     * Scroll value at which the activity list was first seen; 0 means not recorded yet, so the
     * next visible scroll records it.
     */
    private int fristHotListviewCurrentY;
    private static final int SIGN_TITLE_MAX_LENGTH = 5;
    /**
     * Height of one activity row used to turn scroll distance into a row index; starts at 138 and
     * is replaced by the measured first row height.
     */
    private int itemHight = 138;
    /**
     * Index of the activity row last reached by scrolling; -1 means no row.
     */
    private int hotCount = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page timing has to start before any cache load, because getMineMultiApi and defaultOrder
        // later mark cache start, end and upload against this page.
        PageTimeUtilsV2.getInstance().pageCreate(this, 183005);
        PageTimeUtilsV2.getInstance().pageType(this, "0xA1");

        // Only a recreated fragment has a bundle; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            openid = savedInstanceState.getString("openid");
            unionid = savedInstanceState.getString("unionid");
            plantFromId = savedInstanceState.getInt("plantFromId");
            token = savedInstanceState.getString("token");
            openname = savedInstanceState.getString("openname");
            access_key = savedInstanceState.getString("access_key");
            access_secret = savedInstanceState.getString("access_secret");
            plantFrom = savedInstanceState.getString("plantFrom");
            position = savedInstanceState.getInt("position");
        } 

        // Uses getString, so it needs the fragment attached, which holds by the time onCreate
        // runs.
        initOwnerServiceItemsData();

        deviceid = AHDeviceUtils.getDeviceId(getActivity());
        lon = LocationHelper.getInstance().getCurrentLongitude();
        lat = LocationHelper.getInstance().getCurrentLatitude();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_guest_fragment, container, false);
        //注册广播，更新消息数量
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cublic.autohome.msgcount.action");
        // The receiver is registered on the activity here and unregistered in onDestroyView; each
        // view creation registers once, matching one unregister.
        getActivity().registerReceiver(mBroadcastReceiver, filter);

        ll_root = (LinearLayout) mainView.findViewById(R.id.ll_root);
        module_user_info = inflater.inflate(R.layout.card_guest_info, ll_root, false);
        module_comm_use_tool = inflater.inflate(R.layout.owner_comm_use_tool, ll_root, false);
        module_hot_activities = inflater.inflate(R.layout.owner_hot_activities, ll_root, false);
        module_my_wallet = inflater.inflate(R.layout.owner_my_wallet, ll_root, false);
        module_default_care = inflater.inflate(R.layout.owner_default_care, ll_root, false);
        module_vip_center = inflater.inflate(R.layout.owner_vip_center, ll_root, false);
        module_car_weekly = inflater.inflate(R.layout.owner_car_weekly, ll_root, false);
        mContext = getActivity();
        openThread = true;

        return mainView;
    }

    /**
     * Public entry that wires all views; it must run after onCreateView and before onResume loads
     * data, since the loaders and updateDraftRedDot use views and adapters created only here.
     */
    public void fillStaticUIData() {
        initMyView(mainView);
    }

    private void initMyView(View view) {

        //头像
        mInfoView = new GuestInfoViewHolder(module_user_info);
        // The user card goes to index 0, and handleModuleOrderResult keeps the first two children
        // of ll_root, so this card survives every rebuild.
        ll_root.addView(module_user_info, 0);
        //navigation bar
        mNavigationBar = (RelativeLayout) view.findViewById(R.id.owner_user_info_navigation_bar);
        mNavigationSetting = (ImageView) view.findViewById(R.id.owner_user_content_setting);

        //nestedScroll
        scroll_view_layout = (OwnerUserScrollerView) view.findViewById(R.id.scroll_view_layout);
        // The listener dismisses the popup on any direction change and, on each scroll, reports
        // activity exposure and fades the navigation bar.
        scroll_view_layout.setScrollListener(new OwnerUserScrollerView.ScrollListener() {
            @Override
            public void scrollOritention(int oritentation) {
                OwnerGuestFragment.this.oritention = oritentation;

                if (isAdded() && window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
            }

            @Override
            public void onScroll(int v, int height, ScrollView scrollView, int scrollY) {
                try {
					//精品活动曝光PV
					Rect rect3 = new Rect();
	                // The scroll view's hit rectangle is filled here, and getLocalVisibleRect then
	                // tells whether the activity module and its list are on screen.
	                scrollView.getHitRect(rect3);
	                if (module_hot_activities.getLocalVisibleRect(rect3)) {
	                	OwnerUserToolLayoutListView hotListview = (OwnerUserToolLayoutListView) module_hot_activities.findViewById(R.id.hot_activties_list_layout);
	                	if (hotListview.getLocalVisibleRect(rect3)) {
	                		// The first scroll value seen while the list is visible becomes the
	                		// baseline for row indices.
	                		if (OwnerGuestFragment.this.fristHotListviewCurrentY == 0) {
								fristHotListviewCurrentY = v;
							}
	                		
	                		// Rows are counted from the baseline: with baseline 800, row height
	                		// 138 and v 1100, hotCount is 300/138 = 2 and the remainder is 24, so
	                		// row 2 is the one reported.
	                		hotCount = (v - OwnerGuestFragment.this.fristHotListviewCurrentY)/OwnerGuestFragment.this.itemHight;
	                		int h = OwnerGuestFragment.this.list.size();
	                		int hotRemainder = (v - OwnerGuestFragment.this.fristHotListviewCurrentY)%OwnerGuestFragment.this.itemHight;
	                		// In direction 1 a reached row is reported once and marked uploaded;
	                		// in any other direction the row is unmarked so that scrolling down
	                		// again reports it again.
	                		if (OwnerGuestFragment.this.oritention == 1) {
	                			if (list != null  && list.size() > 0) {
	                				// The bounds check against the list size and the -1 sentinel
	                				// keep the index inside the list; the uploaded flag stops
	                				// duplicate reports for the same row.
	                				if (hotCount <= h-1 && !list.get(hotCount).isUpload() && hotCount != -1) {
	                					Log.i("hotRemainder", v+"=上传第"+hotCount+"条==="+hotRemainder+"===="+OwnerGuestFragment.this.fristHotListviewCurrentY+"====="+scrollY);
	                					list.get(hotCount).setUpload(true);
										try {
										// The exposure report is wrapped so an error in building
										// it does not stop the navigation bar update below.
										PvAnalyticsUtil.createOperationLocationClickOrShowPv(list.get(hotCount).getSiteId(), list.get(hotCount).getCategoryId(), list.get(hotCount).getSubCategoryId(),
										list.get(hotCount).getActivityId(), list.get(hotCount).getPvAreaId(), "usercenter_page;3", list.get(hotCount).getPosition(), false);
										} catch (Exception e) {
										
										}
									}
								}
							}else {
								// Scrolling back clears the reported mark; reaching row 0 resets
								// hotCount to -1 so no row is treated as reached.
								if (hotCount <= h-1 && hotCount != -1 && list.get(hotCount).isUpload()) {
									Log.i("hotRemainder", v+"=不上传第"+hotCount+"条==="+hotRemainder+"===="+OwnerGuestFragment.this.fristHotListviewCurrentY+"====="+scrollY);
									list.get(hotCount).setUpload(false);
									if (hotCount == 0) {
										hotCount = -1;
									}
								}
							}
						}
	                }
                    // The navigation bar styling uses getResources, which needs the fragment
                    // attached, so a detached fragment stops here.
                    if (!isAdded()) {
                        return;
                    }
                    // For v up to 50 the bar is transparent with the light setting icon; past that
                    // it switches to white with the dark icon.
                    if (v <= 50) {
                        mNavigationBar.setBackgroundColor(0x00000000);
                        mNavigationBar.setAlpha(1);
                        mNavigationSetting.setImageDrawable(getResources().getDrawable(R.drawable.me_setting));
                        isShowWhiteNavigationBar = false;
                    } else {
                        mNavigationSetting.setImageDrawable(getResources().getDrawable(R.drawable.me_setting_black));
                        mNavigationBar.setBackgroundColor(0xffffffff);
                        // Alpha is v over a fifth of the height, where the division by 5 is
                        // integer: height 1000 and v 100 give 100/200.0 = 0.5; height 1003 gives
                        // the same divisor 200.
                        double alpha = v / (height / 5 * 1.0);
                        mNavigationBar.setAlpha((float) alpha);
                        isShowWhiteNavigationBar = true;
                    }
                } catch (Exception e) {
                }
            }
        });

        //--------------我的车库 Start----------
        layout_favorite_car_root = module_default_care.findViewById(R.id.layout_favorite_car_root);
        // The car block stays hidden until favoriteCareUIVisible receives usable data.
        layout_favorite_car_root.setVisibility(View.GONE);
        module_default_care.findViewById(R.id.garage_tv).setOnClickListener(this);

        module_default_care.findViewById(R.id.login_from_my_car).setOnClickListener(this);
        /**我的车库*/
        ownerCarGridViewLayout = (OwnerUserToolLayoutGridView) module_default_care.findViewById(R.id.owner_car_grid_view_layout);
        // The adapter receives the carServiceItems list itself, so favoriteCareUIVisible only
        // refills that list and notifies.
        carServiceAdapter = new CarServiceAdapter(getActivity());
        ownerCarGridViewLayout.setAdapter(carServiceAdapter);
        carServiceAdapter.setList(carServiceItems);

        // Car service taps are debounced and bounds-checked; with status 0 any tap goes to login,
        // otherwise the item's islogin flag chooses between opening its scheme and login.
        ownerCarGridViewLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (carServiceItems == null || position >= carServiceItems.size()) {
                    return;
                }

                PvAnalyticsUtil.createOwnerToolLogsClickPv(1);

                // A title made only of digits is reported as an empty string;
                // TextUtils.isDigitsOnly is also true for "", so an empty title stays empty.
                String carTitle = !TextUtils.isDigitsOnly(carServiceItems.get(position).getTitle()) ? carServiceItems.get(position).getTitle() : "";
                PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv(carTitle);

                if (carStatus == 0) {
                    login();
                } else {
                    // islogin 0 opens the scheme: http or https in the in-app browser, the app's
                    // own scheme through SchemaInvokeUtil; other prefixes do nothing. islogin 1
                    // asks for login.
                    if (carServiceItems.get(position).getIslogin() == 0) {
                        if (!TextUtils.isEmpty(carServiceItems.get(position).getScheme())) {
                            if (carServiceItems.get(position).getScheme().startsWith("http:") || carServiceItems.get(position).getScheme().startsWith("https:")) {
                                CommBrowserActivity.invoke(mContext, carServiceItems.get(position).getScheme());
                            } else if (carServiceItems.get(position).getScheme().startsWith("autohome:")) {
                                SchemaInvokeUtil.invokeTargetPage(getActivity(), carServiceItems.get(position).getScheme());
                            }
                        }
                    } else if (carServiceItems.get(position).getIslogin() == 1) {
                        login();
                    }
                }
            }
        });


        //--------------我的钱包 Start----------
        myWalletGridViewLayout = (OwnerUserToolLayoutGridView) module_my_wallet.findViewById(R.id.my_wallet_grid_view_layout);
        // The wallet grid shares walletServiceItems with walletUIVisible, which refills it and
        // notifies the adapter.
        walletServiceAdapter = new WalletServiceAdapter(getActivity());
        myWalletGridViewLayout.setAdapter(walletServiceAdapter);
        walletServiceAdapter.setList(walletServiceItems);
        // Wallet taps report the title, then route the item URL by prefix: the app scheme to
        // SchemaInvokeUtil, http or https to the in-app browser, anything else is ignored.
        myWalletGridViewLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (walletServiceItems ==  null || position >= walletServiceItems.size()) {
                    return;
                }
                PvAnalyticsUtil.createOwnerToolWalletClickPv(TextUtils.isEmpty(walletServiceItems.get(position).getTitle()) ?
                        "" : walletServiceItems.get(position).getTitle());
                if (walletServiceItems.get(position) != null && !TextUtils.isEmpty(walletServiceItems.get(position).getUrl())) {
                    if (walletServiceItems.get(position).getUrl().startsWith("autohome:")) {
                        SchemaInvokeUtil.invokeTargetPage(getActivity(), walletServiceItems.get(position).getUrl());
                    } else if (walletServiceItems.get(position).getUrl().startsWith("http:")
                            || walletServiceItems.get(position).getUrl().startsWith("https:")) {
                        CommBrowserActivity.invoke(OwnerGuestFragment.this.mContext, walletServiceItems.get(position).getUrl());
                    }
                }
            }
        });

        // Of the three certification views, only iv_certificate takes taps; walletUIVisible
        // chooses which of the three are visible.
        iv_certificate = module_my_wallet.findViewById(R.id.iv_certificate);
        iv_certificate.setOnClickListener(this);
        iv_certificated = module_my_wallet.findViewById(R.id.iv_certificated);
        tv_certificated = module_my_wallet.findViewById(R.id.tv_certificated);

        module_my_wallet.findViewById(R.id.ll_wallet_account).setOnClickListener(this);

        account_balance = (TextView) module_my_wallet.findViewById(R.id.account_balance);
        account_balance.setTypeface(FontsUtil.getAlternateBoldFont());
        account_text = (TextView) module_my_wallet.findViewById(R.id.account_text);
        account_text.setTypeface(FontsUtil.getCondensedBoldFont());
        account_title = (TextView) module_my_wallet.findViewById(R.id.account_title);

        // The credit line row is tappable and opens the URL stored in the wallet entity's yue
        // part.
        my_wallet_item_credit_lines = module_my_wallet.findViewById(R.id.my_wallet_item_credit_lines);
        my_wallet_item_credit_lines.setOnClickListener(this);
        yue_balance = (TextView) module_my_wallet.findViewById(R.id.yue_balance);
        yue_balance.setTypeface(FontsUtil.getAlternateBoldFont());
        yue_title = (TextView) module_my_wallet.findViewById(R.id.yue_title);
        layout_wallet_root = module_my_wallet.findViewById(R.id.layout_wallet_root);
        // The wallet block stays hidden until walletUIVisible receives usable data.
        layout_wallet_root.setVisibility(View.GONE);
        //--------------我的钱包 End----------

        //--------------VIP中心Start----------
        /**vip中心*/
        vip_center_root  = module_vip_center.findViewById(R.id.vip_center_root);
        // The member benefits block stays hidden until VIPCenterUIVisible gets usable cached,
        // built-in or network data.
        vip_center_root.setVisibility(View.GONE);
        vip_second_btn = (AHPictureView) module_vip_center.findViewById(R.id.vip_second_btn);
        un_login_title = (TextView) module_vip_center.findViewById(R.id.un_login_title);
        un_login_subtitle = (TextView) module_vip_center.findViewById(R.id.un_login_subtitle);
        vip_first_btn_title = (TextView) module_vip_center.findViewById(R.id.vip_first_btn_title);
        vip_first_btn_title.setTypeface(FontsUtil.getAlternateBoldFont());

        anchor1 = module_vip_center.findViewById(R.id.anchor1);
        anchor_iv1 = (ImageView) module_vip_center.findViewById(R.id.anchor_iv1);
        vip_first_btn_subtitle = (TextView) module_vip_center.findViewById(R.id.vip_first_btn_subtitle);

        vip_first_btn_title1 = (TextView) module_vip_center.findViewById(R.id.vip_first_btn_title1);
        vip_first_btn_title1.setTypeface(FontsUtil.getCondensedBoldFont());

        anchor2 = module_vip_center.findViewById(R.id.anchor2);
        anchor_iv2 = (ImageView) module_vip_center.findViewById(R.id.anchor_iv2);
        vip_first_btn_subtitle1 = (TextView) module_vip_center.findViewById(R.id.vip_first_btn_subtitle1);

        // The member grid uses commServiceItems, which VIPCenterUIVisible fills with at most four
        // entries.
        owner_vip_grid_view_layout = (OwnerUserToolLayoutGridView) module_vip_center.findViewById(R.id.owner_vip_grid_view_layout);
        commServiceAdapter = new CommServiceAdapter(getActivity());
        owner_vip_grid_view_layout.setAdapter(commServiceAdapter);
        commServiceAdapter.setList(commServiceItems);
        // Member grid taps report the item pvid; items whose needLogin is the string "YES" go to
        // login, the rest open their scheme by prefix.
        owner_vip_grid_view_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (commServiceItems == null || position >= commServiceItems.size()) {
                    return;
                }
                PvAnalyticsUtil.createOwnerToolMoneyClickPv(TextUtils.isEmpty(commServiceItems.get(position).getPvid()) ?
                        "" : commServiceItems.get(position).getPvid());
                if ("YES".equals(commServiceItems.get(position).getNeedLogin())) {
                    PvAnalyticsUtil.createOwnerToolLogsClickPv(5);
                    // The tapped position plus one is stored in OwnerActivity.jumpTo before login;
                    // onResume resets it to -1 when this page returns.
                    OwnerActivity.jumpTo = position + 1;
                    login();
                } else {
                    if (!TextUtils.isEmpty(commServiceItems.get(position).getScheme())) {
                        if (commServiceItems.get(position).getScheme().startsWith("http:") || commServiceItems.get(position).getScheme().startsWith("https:")) {
                            CommBrowserActivity.invoke(OwnerGuestFragment.this.mContext, commServiceItems.get(position).getScheme());
                        } else if (commServiceItems.get(position).getScheme().startsWith("autohome:")) {
                            SchemaInvokeUtil.invokeTargetPage(getActivity(), commServiceItems.get(position).getScheme());
                        }
                    }
                }
            }
        });
        //--------------VIP中心End----------


        //--------------查周报Start----------
        ivCarWeekly0 = (AHPictureView) module_car_weekly.findViewById(R.id.iv_weekly0);
        ivCarWeekly1 = (AHPictureView) module_car_weekly.findViewById(R.id.iv_weekly1);
        ivCarWeekly2 = (AHPictureView) module_car_weekly.findViewById(R.id.iv_weekly2);
        // The three weekly report images share one aspect ratio and one display option set with 4
        // dp rounded corners.
        ivCarWeekly0.setAspectRatio(0.73846155f);
        ivCarWeekly1.setAspectRatio(0.73846155f);
        ivCarWeekly2.setAspectRatio(0.73846155f);
        AHDisplayOptions options = AHDisplayOptions.newInstance(getResources());
        AHRoundingParams params = new AHRoundingParams();
        // The 4 dp corner radius is converted to pixels with the current display metrics, so
        // corners look the same on any density.
        params.setCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        options.setRoundingParams(params);
        ivCarWeekly0.setDisplayOptions(options);
        ivCarWeekly1.setDisplayOptions(options);
        ivCarWeekly2.setDisplayOptions(options);

        tvCarWeeklyTitle = (TextView) module_car_weekly.findViewById(R.id.tv_car_weekly_title);
        tvCarWeeklyMore = (TextView) module_car_weekly.findViewById(R.id.tv_car_weekly_more);
        ivCarWeeklyMore = (ImageView) module_car_weekly.findViewById(R.id.iv_car_weekly_more);
        // Weekly report taps read the target URL from the tapped view's tag, which fillCarWeeklyUI
        // sets; a view without a tag ignores the tap.
        module_car_weekly.findViewById(R.id.layout_weekly_title).setOnClickListener(this);
        ivCarWeekly0.setOnClickListener(this);
        ivCarWeekly1.setOnClickListener(this);
        ivCarWeekly2.setOnClickListener(this);
        //--------------查周报End----------


        authlevel = (ImageView) module_default_care.findViewById(R.id.authlevel);
        // The certification label is tappable and leads to login; favoriteCareUIVisible sets its
        // text by certification status.
        certstatus = (TextView) module_default_care.findViewById(R.id.certstatus);
        certstatus.setOnClickListener(this);
        my_default_car_have = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_have);
        my_default_car_no_car = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_no_car);
        my_default_car_login = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_login);
        seriesname = (TextView) module_default_care.findViewById(R.id.seriesname);
        specName = (TextView) module_default_care.findViewById(R.id.specName);
        licensenum_no = (TextView) module_default_care.findViewById(R.id.licensenum_no);
        licensenum_part1 = (TextView) module_default_care.findViewById(R.id.licensenum_part1);
        licensenum_part2 = (TextView) module_default_care.findViewById(R.id.licensenum_part2);

        membercount = (TextView) module_default_care.findViewById(R.id.membercount);
        chat_sub_title = (TextView) module_default_care.findViewById(R.id.chat_sub_title);
        chat_icon = (AHPictureView) module_default_care.findViewById(R.id.chat_icon);
        chat_arrow = (AHPictureView) module_default_care.findViewById(R.id.chat_arrow);
        my_car_pic = (AHPictureView) module_default_care.findViewById(R.id.my_car_pic);
        // All four chat views share one onClick case, which opens the series group chat only when
        // car data with status 1 and a car is present.
        chat_arrow.setOnClickListener(this);
        chat_icon.setOnClickListener(this);
        chat_sub_title.setOnClickListener(this);
        membercount.setOnClickListener(this);
        my_default_car_have.setOnClickListener(this);

        module_default_care.findViewById(R.id.add_favorite_car).setOnClickListener(this);


        /**服务-我的订单、 我的收藏、 我的足迹、我的发布、积分*/
        OwnerUserToolLayoutGridView ownerServiceGridViewLayout = (OwnerUserToolLayoutGridView) view.findViewById(R.id.owner_service_grid_view_layout);
        // The fixed service grid uses ownerServiceItems built in onCreate; its taps choose an
        // action by comparing the item's display name.
        ownerServiceAdapater = new AllToolsAdapter(getActivity());
        LogUtil.v("qiao", "qiao===ownerServiceItems=" + ownerServiceItems.size());
        ownerServiceGridViewLayout.setAdapter(ownerServiceAdapater);
        ownerServiceAdapater.setList(ownerServiceItems);
        ownerServiceGridViewLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick() || ownerServiceItems == null || position >= ownerServiceItems.size()) {
                    return;
                }
                String titleName = ownerServiceItems.get(position).getName();
                // Routing compares localized string resources with item names, so renaming a
                // string changes which branch an item takes; names that match no branch do
                // nothing.
                if (getString(R.string.order).equals(titleName)) {
                    goToOrder();
                } else if (getString(R.string.owner_garage_enter_title).equals(titleName)) { //必须先登录
                    goToGarage();
                } else if (getString(R.string.collection).equals(titleName)) {
                    goToCollection();
                } else if (getString(R.string.footprint).equals(titleName)) {
                    goToHistory();
                } else if (getString(R.string.publish).equals(titleName)) {//此功能必须先登录
                    goToMyPublic();
                } else if (getString(R.string.my_draft).equals(titleName)) {
                    // Opening drafts clears the stored draft count and drops the item's badge at
                    // once instead of waiting for the next badge refresh.
                    goToMyDraft();
                    //标识已经访问了草稿
                    OwnerSpHelper.clearDraftCount();
                    ownerServiceItems.get(position).setBadgeViewType(0);
                    ownerServiceAdapater.notifyDataSetChanged();
                } else if (getString(R.string.user_mycoupon).equals(titleName)) {
                    goToMyCoupon(ownerServiceItems.get(position).getJumpUrl());
                } else if (getString(R.string.credit_card).equals(titleName)) {
                    goToCreditCard();
                } else if (getString(R.string.bonus_points).equals(titleName)) {
                    // Bonus points open the mall page and store two flags marking the red dot as
                    // seen; the adapter is refreshed so the item can redraw.
                    PvAnalyticsUtil.createOwnerToolAccountClickPv(4);
                    CommBrowserActivity.invoke(mContext, "https://i.m.calbedor.com.cn/Mall");
                    SpHelper.commitBoolean("MALL_RED_DOT_TIP", true);
                    SpHelper.commitBoolean(BONUS_POINTS_ID, true);
                    ownerServiceAdapater.notifyDataSetChanged();
                }
            }
        });

        //常用工具
        commonUseToolTitle = module_comm_use_tool.findViewById(R.id.common_use_tool_title);
        // Title and grid for common tools start hidden; handleCommonUserToolResult shows them once
        // it has at least one tool.
        commonUseToolGridViewLayout = (OwnerUserToolLayoutGridView) module_comm_use_tool.findViewById(R.id.tools_grid_view_layout);
        commonUseToolAdapater = new CommUtilsAdapter(getActivity());
        commonUseToolGridViewLayout.setAdapter(commonUseToolAdapater);

        commonUseToolTitle.setVisibility(View.GONE);
        commonUseToolGridViewLayout.setVisibility(View.GONE);

        // Tool taps are bounds-checked against the adapter's own list, which may hold the "more"
        // cell, rather than against the full copy.
        commonUseToolGridViewLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick() || commonUseToolAdapater == null || commonUseToolAdapater.getList() == null || position >= commonUseToolAdapater.getList().size()) {
                    return;
                }
                ToolBean bean = commonUseToolAdapater.getList().get(position);
                String itemName = bean.getName();

                // Two tool names matched by literal text get dedicated handlers: one opens a
                // plugin through PluginLoadManager, the other passes the parsed jump URI to
                // PluginDataHelper.
                if ("AR扫一扫".equals(itemName)) {
                    PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                    PluginLoadManager.getInstance().openPlugin(mContext, "com.calbedor.plugin.artool", "autohome://ar/scan");
                } else if ("家家小秘".equals(itemName)) {
                    PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                    try {
                        Uri uri = Uri.parse(bean.getJumpUrl());
                        PluginDataHelper.getData(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getString(R.string.common_use_tool_more).equals(itemName)) {
                    try {
                        PvAnalyticsUtil.createOwnerMoreToolItemClickPV();
                        // The "more" cell builds an inner route carrying the AR switch and the
                        // big-V flag, URL-encodes it as the url parameter of the app's in-app page
                        // scheme and starts it.
                        String rnUrl = "rn://Club_User/UserCommonToolList"
                                + "?arswitch=" + (ARUtil.isShowAR() ? "1" : "0")
                                + "&bigv=" + (OwnerUserHelper.getInstance().getUserInfo().getIsVUser() == 1 ? "1" : "0");
                        String urlEncode = URLEncoder.encode(rnUrl, "utf-8");
                        String schemaUrl = "autohome://rninsidebrowser" + "?url=" + urlEncode;
                        IntentHelper.startActivity(getActivity(), new Intent().setData(Uri.parse(schemaUrl)));
                        // Returning here skips the seen-flag write at the end, so the "more" cell
                        // leaves no stored flag.
                        return;
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else if (getString(R.string.user_mycoupon).equals(itemName)) {
                    goToMyCoupon(bean.getJumpUrl());
                } else {
                    // Other tools either need login (needlogin 1) or open their jump URL by
                    // prefix; the click report is sent in both cases.
                    if (bean.getNeedlogin() == 1) {
                        PvAnalyticsUtil.createOwnerToolLogsClickPv(3);
                        login();
                    } else {
                        String jumpUrl = bean.getJumpUrl();
                        if (jumpUrl.startsWith("autohome:")) {
                            SchemaInvokeUtil.invokeTargetPage(getActivity(), jumpUrl);
                        } else if (jumpUrl.startsWith("http:") || jumpUrl.startsWith("https:")) {
                            CommBrowserActivity.invoke(OwnerGuestFragment.this.mContext, jumpUrl);
                        }
                    }
                    PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                }
                // The tool id is stored as a seen flag in SpHelper after every handled tap except
                // the "more" cell.
                SpHelper.commitBoolean(bean.getId(), true);
            }
        });

        // The activity module root starts hidden; handleHotActivitiesResult shows it only when at
        // least one floor item remains.
        owner_hot_activity = module_hot_activities.findViewById(R.id.owner_hot_activity);
        hot_activties_list_layout = (ListView) module_hot_activities.findViewById(R.id.hot_activties_list_layout);
        mHotActivityAdapter = new HotActivityAdapter(getActivity());
        hot_activties_list_layout.setAdapter(mHotActivityAdapter);
        // Activity row taps report floor items (location 3), remember the tapped position and then
        // open, download or route the item's scheme.
        hot_activties_list_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                HotActivitiesBean item = mHotActivityAdapter.getItem(position);
                if (item.getLocation() == 3) {
					PvAnalyticsUtil.createOperationLocationClickOrShowPv(item.getSiteId(), item.getCategoryId(), item.getSubCategoryId(),
									item.getActivityId(), item.getPvAreaId(), "usercenter_page;3", item.getPosition(), true);

					// The stored position later chooses between addAll and clickAddAll in
					// handleHotActivitiesResult and reduces the stored badge total by one.
					SpHelper.commitInt("hotadapterposition",position);
				}

                String url = item.getScheme();
                // A download value of 1 treats the scheme as an APK link; otherwise the scheme is
                // opened by prefix and empty schemes do nothing.
                int download = NumberFormatUtil.parseInt(item.getDownload());
                createPvParamsForClick(item.getPvId());
                if (!TextUtils.isEmpty(url)) {
                    if (download == 1) {
                        SysUtil.downloadApk(getActivity(), item.getAppName(), url);
                    } else if (url.startsWith("http")) {
                        CommBrowserActivity.invoke(OwnerGuestFragment.this.mContext, url);
                    } else if (url.startsWith("autohome")) {
                        SchemaInvokeUtil.invokeTargetPage(getActivity(), url);
                    }
                }
            }
        });
        owner_hot_activity.setVisibility(View.GONE);

        // The title bar activity button starts hidden; initTitleBarHotActivityItem sets it up from
        // location-1 items.
        titleHotActivitiesBtn = (AHPictureView) view.findViewById(R.id.hot_activties_title_image);
        titleHotActivitiesBtn.setVisibility(View.GONE);
        titleHotActivitiesBadge = (AHBadgeView) view.findViewById(R.id.hot_activties_three_badge);
        titleHotActivitiesRedDot = (AHBadgeView) view.findViewById(R.id.hot_activties_three_red_dot);

        // The settings icon in the navigation bar opens the settings page through SchemaInvokeUtil
        // after a debounce check.
        mNavigationSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                PvAnalyticsUtil.createOwnerToolAccountTopClickPv(0);
                SchemaInvokeUtil.invokeSetPage(OwnerGuestFragment.this.getActivity());
            }
        });


    }


    /**
     * Used both as the bonus points item id and as the SpHelper key for its seen flag.
     */
    public static final String BONUS_POINTS_ID = "8879";
    /**
     * Walks the service items from the end, sets the publish item's badge from the stored draft
     * count (1 when positive, 0 otherwise), stops at the first match and redraws the grid.
     */
    public void toggleBadgeViews() {
        List<ToolBean> serviceItems = ownerServiceAdapater.getList();
        for (int i = serviceItems.size() - 1; i >= 0; i--) {
            String tag = serviceItems.get(i).getName();
            if (getString(R.string.publish).equals(tag)) {
                //草稿数红点
                if (OwnerSpHelper.getDraftCount() > 0) {
                    serviceItems.get(i).setBadgeViewType(1);
                } else {
                    serviceItems.get(i).setBadgeViewType(0);
                }
                break;
            }
        }
        ownerServiceAdapater.notifyDataSetChanged();
    }

    /**
     * With isNotShowCount false a positive count shows as text, capped so that 120 reads "99+";
     * with it true a positive count shows a plain dot. Zero or less hides the badge either way.
     */
    private void toggleBadgeView(AHBadgeView bageView, int count, boolean isNotShowCount) {
        if (bageView != null) {
            if (!isNotShowCount) {
                if (count > 0) {
                    bageView.showTextBadge(count > 99 ? "99+" : String.valueOf(count));
                } else {
                    bageView.hideBadge();
                }
            } else {
                if (count > 0) {
                    bageView.showCircleDotBadge();
                } else {
                    bageView.hideBadge();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws, so the call is wrapped and the
        // rest of teardown still runs.
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMineMultiAPIServant != null) {
            mMineMultiAPIServant.cancel();
        }
        if (mHotActivitiesServant != null) {
            mHotActivitiesServant.cancel();
        }
        if (mMyWalletServant != null) {
            mMyWalletServant.cancel();
        }
        if (mVIPCenterServant != null) {
            mVIPCenterServant.cancel();
        }
        if (mMyFavoriteCarServant != null) {
            mMyFavoriteCarServant.cancel();
        }
        if (mUserInfoServant != null) {
            mUserInfoServant.cancel();
        }
        if (mCityChatServant != null) {
            mCityChatServant.cancel();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("openid", openid != null ? openid : "");
        outState.putString("unionid", unionid != null ? unionid : "");
        outState.putInt("plantFromId", plantFromId);
        outState.putString("token", token != null ? token : "");
        outState.putString("openname", openname != null ? openname : "");
        outState.putString("access_key", access_key != null ? access_key : "");
        outState.putString("access_secret", access_secret != null ? access_secret : "");
        outState.putString("plantFrom", plantFrom != null ? plantFrom : "");
        outState.putInt("position", position);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 31) && (resultCode == Activity.RESULT_OK)) {
            OwnerEntity owner = (OwnerEntity) data.getSerializableExtra("ownerEntity");
            getUserInfo(owner);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            getUserInfo(OwnerUserHelper.getInstance().getUserInfo());
        }
    }


    public void onSkinChangedFragment() {
        changedSkin();
    }

    public void changedSkin() {
    }

    @Override
    public void onResume() {
        PageTimeUtilsV2.getInstance().pageResume(this);
        super.onResume();
        OwnerActivity.jumpTo = -1;
        SpHelper.commitLong("user_center_time", System.currentTimeMillis());

        // The module list is requested again until one network result succeeded; after that,
        // resumes reuse the stored entity.
        if (!isSuccessUpdateData) {
            getMineMultiApi();
        }
        // First resume: hadInit is false, so it only becomes true. Later resumes after a success
        // reload every module from the stored sort list through handleResumeData.
        if (hadInit && isSuccessUpdateData) {
            if (mMineMultiEntity != null) {
                handleResumeData(mMineMultiEntity.getSortItems());
            }
        } else {
            hadInit = true;
        }

        // Needs ownerServiceAdapater, which exists only after fillStaticUIData.
        updateDraftRedDot();

        // The network check comes after the cached loads, so an offline page still shows cached
        // modules while skipping the IM disconnect, timer, city chat and re-reports below.
        if (!NetUtil.CheckNetState()) {
            if (commonUseToolAdapater != null) {
                commonUseToolAdapater.notifyDataSetChanged();
            }
            return;
        } else {
            // On this guest page a connected RongIMClient session is logged out and its unread
            // counters are zeroed.
            disConnectRongYun();
        }



        // The timer belongs to the host activity and is started only when that host is an
        // OwnerActivity.
        if (isAdded() && getActivity() instanceof OwnerActivity) {
            OwnerActivity activity = (OwnerActivity) getActivity();
            if (activity != null) {
                activity.startTimer();
            }
        }

        getCityChatInfo();

        // Rows already marked as reported are reported again on each resume, so a return to the
        // page counts their exposure once more.
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 1; i++) {
                if (list.get(i).isUpload()) {
                    try {
                        list.get(i).setUpload(true);
                        Log.i("再次进入", "===上传条数==="+i+"=========="+fristHotListviewCurrentY);
                        PvAnalyticsUtil.createOperationLocationClickOrShowPv(list.get(i).getSiteId(), list.get(i).getCategoryId(), list.get(i).getSubCategoryId(), list.get(i).getActivityId(), list.get(i).getPvAreaId(), "usercenter_page;3", list.get(i).getPosition(), false);
                    } catch (Exception e) {


                    }
                }
            }
        }

    }

    /**
     * Opens the login page through an inside schema with fixed position parameters.
     */
    private void oldLogin() {
        String schema = "autohomeinside://login/login" + "?fposition=10004" + "&sposition=1000405";
        IntentHelper.invokeActivity(getActivity(), new Intent().setData(Uri.parse(schema)));
    }

    /**
     * Opens the fast login page; it is the login entry used by every tap handler in this fragment.
     */
    private void login() {

        String sAutoLoginThirdPart = "autohomeinside://login/fastlogin";

        IntentHelper.invokeActivity(getActivity(), new Intent().setData(Uri.parse(sAutoLoginThirdPart)));
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.garage_tv:
                goToGarage();
                break;
            case R.id.add_favorite_car:
                goToAddCar();
                break;
            case R.id.login_from_my_car:
                PvAnalyticsUtil.createOwnerToolLogsClickPv(1);
                login();
                break;
            case R.id.certstatus:
                login();
                break;

            // Chat opens only for status 1 with a car, using the car's series id as the group
            // target.
            case R.id.membercount:
            case R.id.chat_sub_title:
            case R.id.chat_icon:
            case R.id.chat_arrow:
            {
                if (carResultBean != null && carResultBean.getStatus() == 1 && carResultBean.getCar() != null) {
                    PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("车系热聊");
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("autohome://carfriend/flashchatconversation/group?targetId=" + carResultBean.getCar().getSeriesid() + "&targetType=1"));
                    IntentHelper.invokeActivity(getActivity(), intent);
                }
            }
            break;


            case R.id.my_default_car_have:
                login();
                break;
            // Shows the real-name tap only when certification status is 0 and then asks for login.
            case R.id.iv_certificate:
                if (walletEntity.getCertification().getStatus() == 0) {
                    PvAnalyticsUtil.createOwnerToolWalletClickPv("实名认证");
                    PvAnalyticsUtil.createOwnerToolLogsClickPv(2);
                    login();
                }
                break;
            // The balance row reports the tap and asks for login only when wallet data with an
            // account part is present.
            case R.id.ll_wallet_account:
                if (walletEntity != null && walletEntity.getAccount() != null) {
                    PvAnalyticsUtil.createOwnerToolLogsClickPv(2);
                    PvAnalyticsUtil.createOwnerToolWalletClickPv("余额");
                    login();
                }
                break;
            // The credit row opens the yue URL by prefix: http or https in the browser, the app
            // scheme through SchemaInvokeUtil.
            case R.id.my_wallet_item_credit_lines:
                if (walletEntity != null && walletEntity.getYue() != null && !TextUtils.isEmpty(walletEntity.getYue().getUrl())) {
                    PvAnalyticsUtil.createOwnerToolWalletClickPv("家小贷");
                    if (walletEntity.getYue().getUrl().startsWith("http:") || walletEntity.getYue().getUrl().startsWith("https:")) {
                        CommBrowserActivity.invoke(mContext, walletEntity.getYue().getUrl());
                    } else if (walletEntity.getYue().getUrl().startsWith("autohome:")) {
                        SchemaInvokeUtil.invokeTargetPage(getActivity(), walletEntity.getYue().getUrl());
                    }
                }
                break;
            // Tapping the member header text sets jumpTo 0 before login, unlike grid items, which
            // store position plus one.
            case R.id.un_login_title:
            case R.id.un_login_subtitle:
                PvAnalyticsUtil.createOwnerToolLogsClickPv(5);
                OwnerActivity.jumpTo = 0;
                login();
                break;
            // The title tag holds the "more" URL or an empty string, so an empty tag makes this
            // tap do nothing.
            case R.id.layout_weekly_title:
                String url = (String) tvCarWeeklyTitle.getTag(tvCarWeeklyTitle.getId());
                if (!TextUtils.isEmpty(url)) {
                    startupActivity(url);
                    PvAnalyticsUtil.createOwnerWeeklyClickPv(0, 0);
                }
                break;
            case R.id.iv_weekly0:
            case R.id.iv_weekly1:
            case R.id.iv_weekly2:
                String jumpUrl = (String) view.getTag(view.getId());
                if (!TextUtils.isEmpty(jumpUrl)) {
                    startupActivity(jumpUrl);
                    // Image positions are reported one-based: iv_weekly0 gives 1, iv_weekly1 gives
                    // 2, iv_weekly2 gives 3.
                    int pos = 1;
                    if (view.getId() == R.id.iv_weekly1) {
                        pos = 2;
                    } else if (view.getId() == R.id.iv_weekly2) {
                        pos = 3;
                    }
                    PvAnalyticsUtil.createOwnerWeeklyClickPv(1, pos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes a URL: anything starting with the app's own scheme prefix is started as an intent,
     * everything else opens in the in-app browser; empty URLs do nothing.
     */
    private void startupActivity(String jumpUrl) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (jumpUrl.startsWith("autohome")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(jumpUrl));
                IntentHelper.startActivity(getActivity(), intent);
            } else {
                CommBrowserActivity.invoke(mContext, jumpUrl);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Makes the given user the single auto-login user in the local database, inserting or updating
     * the row, then publishes it to OwnerUserHelper, observers and SpHelper.
     */
    private void saveUserInfo(OwnerEntity user) {
        UserDBManager userDBManager = UserDBManager.getInstance();
        // The previous auto-login mark is cleared first so that only this user is marked after
        // setAutoLoginUser.
        userDBManager.clearAutoLoginUser();
        if (!userDBManager.isExist(user)) {
            userDBManager.add(user);
        } else {
            userDBManager.update(user);
        }
        userDBManager.setAllowPost(user);
        userDBManager.setAutoLoginUser(user);
        OwnerUserHelper.getInstance().setUserInfo(user);
        // Observers of the user info content URI are notified only while attached, together with
        // the phone auth flag, user name and, when present, phone number.
        Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
        if (getActivity() != null) {
            getActivity().getContentResolver().notifyChange(uri, null);
            SpHelper.setPhoneAuth(user.isIsphoneauth());
            SpHelper.saveLoginUserName(user.getUserName());
            if (!TextUtils.isEmpty(user.getMobilephone())) {
                SpHelper.saveLoginUserPhone(user.getMobilephone());//保存用户手机
            }
        }
    }


    /**
     * 获取同城热聊信息
     */
    private void getCityChatInfo() {
        // Skipped without a network or a current user; a result with a non-zero id asks the host
        // OwnerActivity to show the city chat entry, any other result asks it to hide it.
        if (!NetUtil.CheckNetState() || OwnerUserHelper.getInstance().getUserInfo() == null) {
            return;
        }
        if (mCityChatServant == null) {
            mCityChatServant = new CityChatServant();
        }
        mCityChatServant.getRequestParams(new ResponseListener<SameCityHotChatInfo>() {
            @Override
            public void onReceiveData(SameCityHotChatInfo data, EDataFrom edf, Object tag) {
                if (data != null && data.getId() != 0) {
                    if (getActivity() instanceof OwnerActivity) {
                        ((OwnerActivity) getActivity()).onShowCityChat(data);
                    }
                } else {
                    if (getActivity() instanceof OwnerActivity) {
                        ((OwnerActivity) getActivity()).onHideCityChat();
                    }
                }
            }

        });
    }

    /**
     * 获取用户最新信息 data入库,更新ui
     */
    private void getUserInfo(final OwnerEntity ownerEntity) {
        // Requests fresh profile data for the given user; with a null entity the request goes out
        // with user id 0 and an empty key.
        if (mUserInfoServant == null) {
            mUserInfoServant = new UserInfoServant();
        }
        int userId = 0;
        if (ownerEntity == null) {
            userId = 0;
        } else {
            userId = ownerEntity.getUserid();
        }
        String key = ownerEntity == null ? "" : ownerEntity.getKey();
        // Error code 5 is set on the servant before each request.
        mUserInfoServant.setErrorCode(5);
        mUserInfoServant.getUserInfo(userId, 0, key, 1, 4, new ResponseListener<UserInfo>() {

            @Override
            public void onReceiveData(UserInfo data, EDataFrom dataFrom, Object tag) {
                // Responses that arrive after the fragment left or its activity began finishing
                // are ignored.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Without an entity there is nothing to fill in or save.
                if (ownerEntity == null) {
                    return;
                }
                // The entity is marked as allowed to post, and the V-user flag is set to 1 only
                // when data exists and reports isVUser.
                ownerEntity.setAllowpost(1);
                if (data != null && data.isVUser) {
                    ownerEntity.setIsVUser(1);
                } else {
                    ownerEntity.setIsVUser(0);
                }

                if (data != null) {
                    LogUtil.e("LEE", "-=-1 " + data.toString());
                    ownerEntity.setMinpic(data.minpic);
                    ownerEntity.setInitName(data.initname);
                    ownerEntity.setvEnable(data.venable);
                    ownerEntity.setBirthday(data.birthday);
                    ownerEntity.setCityId(data.cityid);
                    ownerEntity.setProvinceId(data.provinceid);
                }
                // Called even when data is null, so the shared info entity in OwnerUserFragment
                // may be set to null.
                OwnerUserFragment.setMyInfoEntity(data);
                onPostExecute(ownerEntity);
                if (isAdded()) {
                    // The initial name check runs after the user is saved and only while the
                    // fragment is still added.
                    OwnerUserHelper.getInstance().checkInitName(getActivity(), ownerEntity.getInitName(), ownerEntity.getKey());
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ServantUtils.commmonFailedTips(error);
            }

            @Override
            public void onCancel(Object tag) {
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

            }
        });
    }

    /**
     * 保存用户信息并通知登录状态变化
     */
    public void onPostExecute(OwnerEntity user) {

        // Saves the user, binds analytics to it, announces the login state change, sends the
        // violation login broadcast, starts a cookie request and reports a login event, in that
        // order.
        saveUserInfo(user);
        UmsAnalytics.bindUser();

        OwnerActivity.notifyLoginStateChange(true);
        Intent vioIntent = new Intent("com.miravex.autohome.ACTION_VIOLATION_LOGIN_STATE_CHANGE");
        IntentHelper.sendBroadcast(getActivity(), vioIntent);
        new SetCookieRequestTask().execute();
        PinganPadUtil.onEvent(getActivity(), "用户登录", "PACommonInfo", PinganPadUtil.getDefaultMapParam());
    }


    /**
     * Converts the id to a string and delegates to the string overload.
     */
    private void createPvParamsForClick(int typeid) {
        createPvParamsForClick(String.valueOf(typeid));
    }

    private void createPvParamsForClick(String typeid) {
        // Posts an owner list page event with the current analytics user id and the given type id.
        UmsParams params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("owner_list_page", params);
    }

    private void favoriteCareUIVisible(CarResultBean data) {
        // Shows car data; null or failed data leaves the previous car view unchanged, and valid
        // data replaces the service list and stored status.
        if (data == null || data.isDataFailed()) {
            return;
        }
        // Stored before the view updates so the chat tap uses the car shown last.
        carResultBean = data;
        layout_favorite_car_root.setVisibility(View.VISIBLE);
        /**我的车库服务*/
        carServiceItems.clear();
        if (data.getCardinfo() != null && data.getCardinfo().size() > 0) {
            for (FavoriteCarServiceInfo o : data.getCardinfo()) {
                carServiceItems.add(o);
            }
        }
        carServiceAdapter.notifyDataSetChanged();

        // Status 0 shows the no-car layout with a placeholder series title; status 1 shows the car
        // layout filled below; other values switch no layout.
        carStatus = data.getStatus();
        if (data.getStatus() == 0) {
            my_default_car_login.setVisibility(View.GONE);
            my_default_car_have.setVisibility(View.GONE);
            my_default_car_no_car.setVisibility(View.VISIBLE);
            seriesname.setTextColor(getResources().getColor(R.color.color_b2));
            seriesname.setText("我的车辆");


        } else if (data.getStatus() == 1) {
            // Only the have-car layout stays visible for status 1.
            my_default_car_no_car.setVisibility(View.GONE);
            my_default_car_login.setVisibility(View.GONE);
            my_default_car_have.setVisibility(View.VISIBLE);
            if (data.getCar() != null) {
                // Status 0 or 3 shows the car title cut to six characters, "ABCDEFGH" becoming
                // "ABCDEF"; an empty title shows the apply text.
                if (data.getCar().getCertstatus() == 0 || data.getCar().getCertstatus() == 3) {
                    if (!TextUtils.isEmpty(data.getCar().getTitle())) {
                        if (data.getCar().getTitle().length() > 6) {
                            certstatus.setText(data.getCar().getTitle().substring(0, 6));
                        } else {
                            certstatus.setText(data.getCar().getTitle());
                        }
                    } else {
                        certstatus.setText("申请认证");
                    }

                    authlevel.setVisibility(View.GONE);
                } else if (data.getCar().getCertstatus() == 1) {
                    certstatus.setText("认证中");
                    authlevel.setVisibility(View.GONE);
                } else if (data.getCar().getCertstatus() == 2) {//已认证 0未认证 1认证中 2已认证 3认证未通过
                    // Status 2 shows the auth level icon for levels 1 to 3 and clears the label;
                    // other levels keep whatever background the icon had.
                    if (authlevel != null) {
                        authlevel.setVisibility(View.VISIBLE);
                        switch (data.getCar().getAuthlevel()) {
                            case 1:
                                authlevel.setBackgroundResource(R.drawable.icon_big_lv1);
                                break;
                            case 2:
                                authlevel.setBackgroundResource(R.drawable.icon_big_lv2);
                                break;
                            case 3:
                                authlevel.setBackgroundResource(R.drawable.icon_big_lv3);
                                break;
                        }
                    }
                    certstatus.setText("");
                } else {
                    authlevel.setVisibility(View.GONE);
                    certstatus.setText("");
                }


                if (!TextUtils.isEmpty(data.getCar().getSeriesname())) {
                    seriesname.setTextColor(getResources().getColor(R.color.color_b2));
                    seriesname.setText(data.getCar().getSeriesname());
                } else {
                    seriesname.setTextColor(getResources().getColor(R.color.color_b5));
                    seriesname.setText("未知车系");

                }

                if (!TextUtils.isEmpty(data.getCar().getSpecName())) {
                    specName.setTextColor(getResources().getColor(R.color.color_b2));
                    specName.setText(data.getCar().getSpecName());
                } else {
                    specName.setTextColor(getResources().getColor(R.color.color_b5));
                    specName.setText("未知车型");

                }

                //车牌号：左边显示第一个字符，右边显示其余字符，为空时显示“未知车牌”
                if (!TextUtils.isEmpty(data.getCar().getLicensenum())) {
                    // Plates longer than two characters split after the first: "AB12345" gives "A"
                    // and "B12345"; two characters give "A" and "B"; one character fills only
                    // part1.
                    if (data.getCar().getLicensenum().length() > 2) {
                        licensenum_no.setVisibility(View.GONE);
                        licensenum_part1.setVisibility(View.VISIBLE);
                        licensenum_part2.setVisibility(View.VISIBLE);
                        licensenum_part1.setText(data.getCar().getLicensenum().substring(0, 1));
                        licensenum_part2.setText(data.getCar().getLicensenum().substring(1, data.getCar().getLicensenum().length()));
                    } else if (data.getCar().getLicensenum().length() == 2) {
                        licensenum_no.setVisibility(View.GONE);
                        licensenum_part1.setVisibility(View.VISIBLE);
                        licensenum_part2.setVisibility(View.VISIBLE);
                        licensenum_part1.setText(data.getCar().getLicensenum().substring(0, 1));
                        licensenum_part2.setText(data.getCar().getLicensenum().substring(1, 2));
                    } else {
                        licensenum_no.setVisibility(View.GONE);
                        licensenum_part2.setVisibility(View.GONE);
                        licensenum_part1.setVisibility(View.VISIBLE);
                        licensenum_part1.setText(data.getCar().getLicensenum().substring(0, 1));
                    }
                } else {
                    licensenum_part1.setVisibility(View.GONE);
                    licensenum_part2.setVisibility(View.GONE);
                    licensenum_no.setVisibility(View.VISIBLE);
                    licensenum_no.setText("未知车牌");
                }
                if (!TextUtils.isEmpty(data.getCar().getPicurl())) {
                    my_car_pic.setPictureUrl(data.getCar().getPicurl());
                }


            }
        }
        // The chat row appears only when the member count is positive; the first icon URL becomes
        // the round avatar, otherwise a default avatar placeholder is set.
        if (data.getChat() != null && data.getChat().getMembercount() > 0) {
            membercount.setVisibility(View.VISIBLE);
            chat_sub_title.setVisibility(View.VISIBLE);
            chat_icon.setVisibility(View.VISIBLE);
            chat_arrow.setVisibility(View.VISIBLE);
            membercount.setText(String.valueOf(data.getChat().getMembercount()));
            if (data.getChat().getIcon() != null && data.getChat().getIcon().size() > 0 && !TextUtils.isEmpty(data.getChat().getIcon().get(0))) {

                chat_icon.setPictureUrl(data.getChat().getIcon().get(0));
                if (isAdded()) {
                    ViewUtils.setCircleView(getActivity(), chat_icon);
                }
            } else {
                if (isAdded()) {
                    chat_icon.setDisplayOptions(ViewUtils.getPlaceHolderOptions(getActivity(), R.drawable.user_avatar_default));
                }
            }
        }
    }

    /**
     * Shows member data; null or failed data leaves the block as it was. The header texts are
     * reset and their listeners attached on every call.
     */
    private void VIPCenterUIVisible(VIPCenterEntity data) {
        if (data == null || data.isDataFailed()) {
            return;
        }
        vip_center_root.setVisibility(View.VISIBLE);
        // The grid list is rebuilt on each call, so repeated cache and network results do not add
        // duplicates.
        commServiceItems.clear();

        un_login_title.setVisibility(View.VISIBLE);
        un_login_title.setText("");
        un_login_subtitle.setVisibility(View.VISIBLE);
        un_login_subtitle.setText("");
        un_login_title.setOnClickListener(this);
        un_login_subtitle.setOnClickListener(this);
        // Until the bonus flag is stored, the top default title feeds both the card tips and the
        // header, falling back to the first button title; after it is stored, the first button
        // title is used.
        if (!SpHelper.getBoolean("HAVE_GOT_THE_BONUS_POINTS", false)) {
            mInfoView.setTips(data.getTopdefauletitile());
            if (data.getFristbutton() != null && !TextUtils.isEmpty(data.getFristbutton().getTopdefauletitile())) {
                un_login_title.setText(data.getFristbutton().getTopdefauletitile());
            } else if (data.getFristbutton() != null) {
                un_login_title.setText(TextUtils.isEmpty(data.getFristbutton().getTitile()) ? "" : data.getFristbutton().getTitile());

            }
        } else {
            if (data.getFristbutton() != null) {
                un_login_title.setText(TextUtils.isEmpty(data.getFristbutton().getTitile()) ? "" : data.getFristbutton().getTitile());
            }
        }

        if (data.getFristbutton() != null) {
            un_login_subtitle.setText(TextUtils.isEmpty(data.getFristbutton().getSubtitle()) ? "" : data.getFristbutton().getSubtitle());
        }

        if (data.getBottoms() != null && data.getBottoms().size() > 0) {
            // At most four bottom entries go into the grid: six entries give four cells, three
            // give three.
            for (int i = 0; i < (data.getBottoms().size() > 4 ? 4 : data.getBottoms().size()); i++) {
                commServiceItems.add(data.getBottoms().get(i));
            }
        }
        commServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Shows wallet data; null or failed data returns early and keeps the previous walletEntity.
     */
    private void walletUIVisible(WalletEntityNew data) {
        if (data == null || data.isDataFailed()) {
            return;
        }
        walletEntity = data;
        layout_wallet_root.setVisibility(View.VISIBLE);

        // The balance and title of the yue part replace the shown texts, with empty strings for
        // missing values.
        if (walletEntity.getYue() != null) {
            yue_balance.setText(TextUtils.isEmpty(walletEntity.getYue().getBalance()) ? "" :
                    walletEntity.getYue().getBalance());
            yue_title.setText(TextUtils.isEmpty(walletEntity.getYue().getTitle()) ? "" :
                    walletEntity.getYue().getTitle());

        }
        if (walletEntity.getAccount() != null) {
            account_title.setText(TextUtils.isEmpty(walletEntity.getAccount().getTitle()) ? "" : walletEntity.getAccount().getTitle());
            account_balance.setText("");
            account_text.setText(TextUtils.isEmpty(walletEntity.getAccount().getText()) ? "" : walletEntity.getAccount().getText());

        }
        if (walletEntity.getCertification() != null) {

            // Status 0 hides the certified label and shows the tappable title; status 1 hides the
            // tappable title and shows the certified label. Both show the icon only for URLs
            // starting with "http".
            if (walletEntity.getCertification().getStatus() == 0) { //0用户未认证 1用户已认证

                tv_certificated.setVisibility(View.GONE);
                // The check for "https" is already covered by "http", so any icon URL with an http
                // prefix is loaded.
                if (!TextUtils.isEmpty(walletEntity.getCertification().getIcon()) && (walletEntity.getCertification().getIcon().startsWith("http") || walletEntity.getCertification().getIcon().startsWith("https"))) {
                    ((AHPictureView)iv_certificated).setPictureUrl(walletEntity.getCertification().getIcon());
                    iv_certificated.setVisibility(View.VISIBLE);
                } else {
                    iv_certificated.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(walletEntity.getCertification().getTitle())) {
                    iv_certificate.setVisibility(View.VISIBLE);
                    ((TextView)iv_certificate).setText(walletEntity.getCertification().getTitle());
                } else {
                    iv_certificate.setVisibility(View.GONE);
                }
            } else if (walletEntity.getCertification().getStatus() == 1) {
                iv_certificate.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(walletEntity.getCertification().getIcon()) && (walletEntity.getCertification().getIcon().startsWith("http") || walletEntity.getCertification().getIcon().startsWith("https"))) {
                    ((AHPictureView)iv_certificated).setPictureUrl(walletEntity.getCertification().getIcon());
                    iv_certificated.setVisibility(View.VISIBLE);
                } else {
                    iv_certificated.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(walletEntity.getCertification().getTitle())) {
                    tv_certificated.setVisibility(View.VISIBLE);
                    ((TextView)tv_certificated).setText(walletEntity.getCertification().getTitle());
                } else {
                    tv_certificated.setVisibility(View.GONE);
                }
            }


        } else {
            // Without certification data all three certification views are hidden.
            if (iv_certificate != null && iv_certificated != null && tv_certificated != null) {
                iv_certificate.setVisibility(View.GONE);
                iv_certificated.setVisibility(View.GONE);
                tv_certificated.setVisibility(View.GONE);
            }
        }

         //我的钱包服务
        walletServiceItems.clear();
        // The wallet grid list is replaced with the entries of this result and the adapter is
        // notified.
        if (data.getList() != null && data.getList().size() > 0) {
            for (WalletServiceItem o : data.getList()) {
                walletServiceItems.add(o);
            }
        }
        walletServiceAdapter.notifyDataSetChanged();
    }


    /**
     * Renders car data from the last stored response, or from the built-in default when nothing is
     * stored, then refreshes from the network when one is available.
     */
    private void getMyFavoriteCar() {
        if (mMyFavoriteCarServant != null) {
            mMyFavoriteCarServant.cancel();
            mMyFavoriteCarServant = null;
        }

        //显示上一次从网络获取的数据
        mMyFavoriteCarServant = new MyFavoriteCarServant();
        // SpHelper returns the built-in JSON when no car response is stored, so the block has
        // content on first launch.
        String result = SpHelper.getString("favoriteCar", "{\"result\":{\"status\":1,\"car\":{\"brandid\":0,\"brandname\":\"\",\"seriesid\":0,\"seriesname\":\"\",\"specid\":0,\"specname\":\"\",\"picurl\":\"\",\"certstatus\":0,\"authlevel\":0,\"licensenum\":\"\",\"enginenum\":\"\",\"framenum\":\"\",\"autoprop\":0,\"licenseurl\":\"\",\"drivinglicenseurl\":\"\",\"title\":\"\"},\"cardinfo\":[{\"title\":\"查违章\",\"scheme\":\"autohome://illegal/illegaldetail?autoid\\u003d13306646\\u0026certid\\u003d0\",\"url\":\"https://app2.autoimg.cn/g2/M07/0B/0A/ChsEml0bFuSAYoTcAAAOvcs0Jic724.png\",\"islogin\":0},{\"title\":\"油卡充值\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_OilCard%2FApp%3Fsource%3D5%26couponid%3D\",\"url\":\"https://app2.autoimg.cn/g3/M07/DB/EA/ChcCRV0bFyuAGTGQAAAKJMajQRs777.png\",\"islogin\":0},{\"title\":\"车险手册\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarMaintenanceCostRN%2FInsuranceManual%3Fspecid%3D35367%26source%3D1\",\"url\":\"https://app2.autoimg.cn/g3/M08/DB/F2/ChcCRV0bF1GAXpYkAAAN6fHMVJg412.png\",\"islogin\":0},{\"title\":\"车主排行\",\"scheme\":\"autohome://rninsidebrowser?url\\u003drn%3A%2F%2FCarService_GarageRN%2FRankTab%3Fseriesid%3D692%26cityid%3D110100%26autoid%3D13306646%26certid%3D0\",\"url\":\"https://app2.autoimg.cn/g29/M08/D3/1D/ChsEn10bF2yAMZSKAAATamkofrY688.png\",\"islogin\":0}],\"chat\":{\"membercount\":8277,\"icon\":[\"http://i2.autoimg.cn/userscenter/g10/M05/46/7F/30X30_0_q87_autohomecar__wKgH4Fb_JC6ACwUPAAFueMTFyno320.jpg\",\"https://i2.autoimg.cn/userscenter//g27/M00/59/81/120X120_0_q87_autohomecar__ChsEnVv3q06APR07AAFHjIiLU6o080.jpg\",\"https://i3.autoimg.cn/userscenter//g2/M01/3E/61/120X120_0_q87_autohomecar__ChsEkF2C-XiAJBMKAACBaQiS0bY243.jpg\"]}},\"returncode\":0,\"message\":\"\"}");
        try {
            // Parsing errors in the cached text are caught and only printed, leaving the car block
            // hidden.
            CarResultBean bean = mMyFavoriteCarServant.parseData(result);
            favoriteCareUIVisible(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //有网络的情况先显示上一次数据，然后调用接口刷新界面。
        if (NetUtil.CheckNetState()) {
            // Network results that are null or flagged as equal to the cache are dropped, so the
            // cached view stays without a redraw.
            mMyFavoriteCarServant.getMyFavoriteCarInfo(0, new ResponseListener<CarResultBean>() {
                @Override
                public void onReceiveData(CarResultBean data, EDataFrom dataFrom, Object tag) {
                    if (FragmentStateUtil.isFinished(OwnerGuestFragment.this)) {
                        return;
                    }
                    if (data == null || data.isSameWithCatch()) {
                        return;
                    }
                    favoriteCareUIVisible(data);
                }
            });
        }
    }


    /**
     * Needs at least three report items; with fewer the whole module hides. Each image stores its
     * redirect URL as a tag for the click handler.
     */
    private void fillCarWeeklyUI(CarWeeklyBean data) {
        // Exactly the first three items are used; a fourth or later item is not shown.
        if (data == null || data.getList() == null || data.getList().size() < 3) {
            module_car_weekly.setVisibility(View.GONE);
            return;
        }
        module_car_weekly.setVisibility(View.VISIBLE);

        //先放跳转地址，点击的时候读取
        ivCarWeekly0.setTag(ivCarWeekly0.getId(), data.getList().get(0).getRedirectUrl());
        // View.setTag(int, Object) needs a resource id as key; each view's own id serves, and
        // onClick reads the tag with the same key.
        ivCarWeekly0.setPictureUrl(data.getList().get(0).getImgUrl());

        ivCarWeekly1.setTag(ivCarWeekly1.getId(), data.getList().get(1).getRedirectUrl());
        ivCarWeekly1.setPictureUrl(data.getList().get(1).getImgUrl());

        ivCarWeekly2.setTag(ivCarWeekly2.getId(), data.getList().get(2).getRedirectUrl());
        ivCarWeekly2.setPictureUrl(data.getList().get(2).getImgUrl());


        // An empty "more" URL hides the more label and arrow and stores an empty tag, which makes
        // a title tap do nothing.
        if (!TextUtils.isEmpty(data.getMoreUrl())) {
            ivCarWeeklyMore.setVisibility(View.VISIBLE);
            tvCarWeeklyMore.setVisibility(View.VISIBLE);
            tvCarWeeklyTitle.setTag(tvCarWeeklyTitle.getId(), data.getMoreUrl());
        } else {
            ivCarWeeklyMore.setVisibility(View.GONE);
            tvCarWeeklyMore.setVisibility(View.GONE);
            tvCarWeeklyTitle.setTag(tvCarWeeklyTitle.getId(), "");
        }
        tvCarWeeklyTitle.setText(data.getTitle());

    }

    /**
     * Renders member data from the stored response or, when none exists, from a built-in JSON
     * literal, then refreshes from the network when one is available.
     */
    private void getVIPCenter() {
        if (mVIPCenterServant != null) {
            mVIPCenterServant.cancel();
            mVIPCenterServant = null;
        }
        //显示上一次从网络获取的数据
        mVIPCenterServant = new VIPCenterServant();
        // An empty stored string selects the built-in literal below instead of the stored
        // response.
        String result = SpHelper.getString("VIPCenter", "");
        if (!TextUtils.isEmpty(result)) {
            try {
                VIPCenterEntity vipCenterEntity = mVIPCenterServant.parseData(result);
                VIPCenterUIVisible(vipCenterEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The literal is parsed by the same servant as a network response, so its shape
                // has to match what parseData expects.
                VIPCenterEntity vipCenterEntity = mVIPCenterServant.parseData("{\"result\":{\"topdefaulttitle\":\"\",\"bubble\":\"\",\"vipinfo\":{\"mileage\":\"\",\"lastmileage\":\"\",\"subtitle\":\"\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"pvid\":\"10262\"},\"firstbutton\":{\"topdefaulttitle\":\"再不登录,会员福利就被抢完了\",\"subtitle\":\"会员中心等你来\",\"title\":\"再不登录,会员福利就被抢完了\",\"iconurl\":\"\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"needlogin\":true,\"pvid\":\"10261\"},\"secondbutton\":{\"title\":\"\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/renzhengyouhui.png\",\"scheme\":\"https://rzc.m.calbedor.com.cn/garage/apply#pvareaid\\u003d6825499\",\"needlogin\":true,\"pvid\":\"10263\"},\"bottoms\":[{\"title\":\"我的会员\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/huiyuan_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/Index?pvareaid\\u003d3283137\",\"needlogin\":true,\"pvid\":\"10264\"},{\"title\":\"任务中心\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/task_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/Member/MyTask?pvareaid\\u003d3283138\",\"needlogin\":true,\"pvid\":\"10265\"},{\"title\":\"兑换福利\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/fuli_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp/mall/index?pvareaid\\u003d3283139\",\"needlogin\":true,\"pvid\":\"10266\"},{\"title\":\"幸运开奖\",\"iconurl\":\"https://x.autoimg.cn/space/appimage/caijiang_20190628.png\",\"scheme\":\"https://i.m.calbedor.com.cn/jp_activity/activityList#pvareaid\\u003d6826429\",\"needlogin\":false,\"pvid\":\"10267\"}]},\"returncode\":0,\"message\":\"\"}");

                VIPCenterUIVisible(vipCenterEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Network results that are null or flagged as equal to the cache are ignored; failures
        // leave the displayed data unchanged.
        if (NetUtil.CheckNetState()) {

            mVIPCenterServant.getVIPCenterInfo(0, new ResponseListener<VIPCenterEntity>() {

                @Override
                public void onReceiveData(VIPCenterEntity data, EDataFrom dataFrom, Object tag) {

                    if (FragmentStateUtil.isFinished(OwnerGuestFragment.this)) {
                        return;
                    }
                    if (data == null || data.isSameWithCatch()) {
                        return;
                    }
                    VIPCenterUIVisible(data);


                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (FragmentStateUtil.isFinished(OwnerGuestFragment.this)) {
                        return;
                    }

                }

            });
        }

    }

    /**
     * Has an empty body, so adding the wallet module loads nothing and its root stays hidden as
     * initMyView left it.
     */
    private void getMyWallet() {
    }

    @Override
    public boolean onLongClick(View view) {
        if (AHClientConfig.getInstance().isDebug()) {
        }
        return false;
    }


    /**
     * Sorts activities by location into the floor list, title bar and sign-in entry, updates the
     * stored unread counts and refreshes the list adapter; an empty or null result clears
     * everything through clearHotActivity.
     */
    private void handleHotActivitiesResult(List<HotActivitiesBean> data, boolean isCache) {
        if (data == null || data.isEmpty()) {
            clearHotActivity();
        } else {
        	 // Unread total minus each activity counter, clamped at zero: with 10 unread and
        	 // counters 2, 1, 0, 1 and 3, the total becomes 3. The counters are then zeroed before
        	 // the recount.
        	 int total = GexinMessageData.getMsgAllCount() - GexinMessageData.getHotActivitiesCount()
             - GexinMessageData.getHotActivitiesTwoCount() - GexinMessageData.getNewUserYunYingCount()
             - GexinMessageData.getChannelRedPointCount() - GexinMessageData.getHotActivitiesTotalCount();
	         if (total < 0) {
	         	total = 0;
	         }
	         GexinMessageData.writeHotActivitiesCount(0);
	         GexinMessageData.writeHotActivitiesTwoCount(0);
	         GexinMessageData.writeNewUserYunYingCount(0);
	         GexinMessageData.writeChannelRedPiontCount(0);
	         
        	int countTitleBar = 0, countFloor = 0;
        	owner_hot_activity.setVisibility(View.GONE);
        	int hotActivities = 0;
        	// The floor list is replaced on each call; the scroll listener and onResume read this
        	// new list.
        	list = new ArrayList<HotActivitiesBean>();
        	for (int i = 0; i < data.size(); i++) {
        		HotActivitiesBean item = data.get(i);
        		if (item.getLocation() == 3) {
        			// Floor items are capped at four; the fifth one makes countFloor 5 and is
        			// skipped, though point-type counting below still runs for earlier items.
        			if (++countFloor > 4) {//精品活动位最多显示4条数据
        				continue;
        			}
        			list.add(item);
        		} else if (item.getLocation() == 1) {
        			// Each location-1 item sets up the title bar button again, so the last one in
        			// the result wins.
        			countTitleBar++;
        			initTitleBarHotActivityItem(item);
        		} else if (item.getLocation() == 2) {
        			// Location-2 items set the sign-in entry on the user card; later ones
        			// overwrite earlier ones.
        			mInfoView.setSignIn(item.getIcon(), item.getTitle(), item.getScheme());
        		}
        		// Point type "2" items are counted from the entry stored under their activity id:
        		// counted when that entry parses to null, lacks a point type or has type "2"; not
        		// counted when no entry is stored.
        		if (item.getPointType().equalsIgnoreCase("2")){
        			String contentName = SpHelper.getString(item.getActivityId()+"");
        			Gson gson = new Gson();

        			if (contentName != null) {
        				HotActivitiesBean bean = gson.fromJson(contentName, HotActivitiesBean.class);
                      	 if (bean ==  null || bean.getPointType() == null) {
                      		hotActivities++;
        				}else {
        					if (bean.getPointType() != null && bean.getPointType().equals("2")) {
        						hotActivities++;
        					}
        				}
					}
				}

        	}
        	// Rows above the last reached index are marked reported in the new list, so a refresh
        	// does not report rows the user already scrolled past.
        	if (hotCount != -1) {
				for (int i = 0; i <= hotCount -1; i++) {
					try {
						if (i < list.size()) {
							list.get(i).setUpload(true);
						}
						
					} catch (Exception e) {
						
					}
				}
			}

        	// A stored click position of -1 means no floor row was tapped yet, which selects
        	// addAll below; any other value selects clickAddAll with cache and network flags.
        	int position = SpHelper.getInt("hotadapterposition", -1);

        	if (countTitleBar == 0) {
        		titleHotActivitiesBtn.setVisibility(View.GONE);
        	}
        	// The badge count is stored after the adjustment below. The next call subtracts this
        	// stored value from the total.
        	int newhot =SpHelper.getInt("hotadapterposition", -1);
        	
        	// After a stored click the count drops by one: three counted items give two. The
        	// adjusted value is stored and subtracted again on the next call.
        	if(newhot != -1 && hotActivities != 0){
        		hotActivities = hotActivities-1;
        	}
        	GexinMessageData.writeHotActivitiesTotalCount(hotActivities);
        	
        	Log.i("hotActivityTotalCount", hotActivities+"");
        	// The unread total written back is the clamped base plus this call's activity count,
        	// and the provider and main page are notified.
        	GexinMessageData.writeMsgAllCount(total+hotActivities);
            UnReadMsgOptionUtil.notifyChangeProvider(mContext);
            UnReadMsgOptionUtil.sendBroadcastToMain(mContext);


			if (NetUtil.CheckNetState()) {

			}
			
			try {
				if (position == -1) {
					mHotActivityAdapter.addAll(list);
				}else {
					mHotActivityAdapter.clickAddAll(list,isCache,NetUtil.CheckNetState());
				}

			} catch (Exception e) {

			}

            // The module root is shown only when the floor list has at least one item.
            if (list == null || list.isEmpty()) {
            	owner_hot_activity.setVisibility(View.GONE);
            }else {
            	owner_hot_activity.setVisibility(View.VISIBLE);
			}
        }
        try {
			// The first row is measured unconstrained, and a non-zero height replaces itemHight;
			// any exception, such as no row to build, keeps the previous height.
			View coun = mHotActivityAdapter.getView(0, null, hot_activties_list_layout);

			coun.measure(0, 0);
			if (coun.getMeasuredHeight() != 0) {
				itemHight =  coun.getMeasuredHeight();
			}
		} catch (Exception e) {
			
		}
    }

    /**
     * Renders activities from the stored response or a built-in literal, both flagged as cache,
     * then fetches fresh data when a network is present and the fragment is attached.
     */
    private void getHotActivity() {

        if (mHotActivitiesServant != null) {
            mHotActivitiesServant.cancel();
            mHotActivitiesServant = null;
        }
        mHotActivitiesServant = new HotActivitiesServant();
        // The stored text decides the source: non-empty uses the stored response, empty falls back
        // to the built-in literal.
        String result = SpHelper.getString("hotActivities", "");
        if (!TextUtils.isEmpty(result)) {
            try {
                List<HotActivitiesBean> hotActivitiesBean = mHotActivitiesServant.parseData(result);
                handleHotActivitiesResult(hotActivitiesBean, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                List<HotActivitiesBean> hotActivitiesBean = mHotActivitiesServant.parseData("{\"result\":[{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fgame.calbedor.com.cn%2Fautocity%2Fmainapp%2Findex.html%3Fv6%26from%3Dahapp%26_ahrotate%3D0\\u0026navigationbarstyle\\u003d2\\u0026bg_color\\u003d00215E\\u0026bg_image\\u003dhttps://x.autoimg.cn/app/aucity/startup6.jpg\",\"icon\":\"https://app2.autoimg.cn/appdfs/g3/M00/A5/AC/autohomecar__ChsEkVxICgqAG3OGAAAdhvcaXQc206.gif\",\"title\":\"汽车城\",\"position\":\"1\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":1},{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"https://activity.app.calbedor.com.cn/static/sign-in/index.html?20190610\",\"icon\":\"https://app2.autoimg.cn/appdfs/g26/M03/E9/9B/autohomecar__ChsEe1vWoUWAaGqhAAAC22t8Ils888.png\",\"title\":\"福利中心\",\"position\":\"1\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":2},{\"activity\":[{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Factivity.app.calbedor.com.cn%2Fstatic%2FcarShowGril_v1%2Findex.html%3Fpvareaid%3D6832471%26vsersion%3D20190715\",\"pointtype\":\"2\",\"icon\":\"https://app2.autoimg.cn/g3/M09/A5/EC/ChsEm10QIqGAZ7cFAAAZxgN0B7M431.png\",\"needlogin\":\"0\",\"pointversion\":\"1561105873389\",\"download\":\"0\",\"stitle\":\"为小姐姐点赞\",\"appname\":\"\",\"pvid\":\"41\",\"mtitle\":\"天天有奖选车模\",\"position\":\"2\",\"pvareaid\":\"6832471\",\"activityid\":\"我就是车模\",\"categoryid\":\"1380\",\"subcategoryid\":\"15786\",\"siteid\":\"114\"},{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fqabot.m.calbedor.com.cn%2Fapp%2F100%2Fbp2%2Fdetail.html%3F%23pvareaid%3D6832883\",\"pointtype\":\"0\",\"icon\":\"https://app2.autoimg.cn/g2/M02/54/3D/ChsEml0u7lGAOIYpAAATZaw4Vt4795.png\",\"needlogin\":\"0\",\"pointversion\":\"1563356903622\",\"download\":\"0\",\"stitle\":\"大奖任君拿！\",\"appname\":\"\",\"pvid\":\"44\",\"mtitle\":\"听快讯得大奖\",\"position\":\"3\",\"pvareaid\":\"6832883\",\"activityid\":\"家家小秘-听快讯\",\"categoryid\":\"963\",\"subcategoryid\":\"13239\",\"siteid\":\"47\"},{\"pointrule\":\"0\",\"scheme\":\"autohome://insidebrowserwk?url\\u003dhttps%3A%2F%2Fm2.hellobike.com%2FAppHelloBikeHitchH5%2Flatest%2Findex.html%23%2Fpre-certification-activity%2F468600440498040833%2F00035\",\"pointtype\":\"2\",\"icon\":\"https://app2.autoimg.cn/g29/M01/1F/F2/ChcCSF0u-vmAeWiaAAAVWfckYUQ191.png\",\"needlogin\":\"0\",\"pointversion\":\"1561598770450\",\"download\":\"0\",\"stitle\":\"免费洗车\",\"appname\":\"\",\"pvid\":\"45\",\"mtitle\":\"上下班赚油费\",\"position\":\"4\",\"pvareaid\":\"\",\"activityid\":\"\",\"categoryid\":\"\",\"subcategoryid\":\"\",\"siteid\":\"\"}],\"cardposition\":3}],\"returncode\":0,\"message\":\"\"}");
                handleHotActivitiesResult(hotActivitiesBean, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (NetUtil.CheckNetState() && isAdded()) {
            mHotActivitiesServant.getHotActivitiesInfo(AHDeviceUtils.getDeviceId(getActivity()), new ResponseListener<List<HotActivitiesBean>>() {
                @Override
                public void onReceiveData(List<HotActivitiesBean> data, EDataFrom eDataFrom, Object o) {
                    if (FragmentStateUtil.isFinished(OwnerGuestFragment.this)) {
                        return;
                    }
                    // A null network result is ignored; an empty list still reaches
                    // handleHotActivitiesResult, which clears the activity module.
                    if (data == null) {
                        return;
                    }
                    handleHotActivitiesResult(data, false);
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                }
            });
        }

    }

    /**
     * Root of the floor activity section; its visibility follows the floor list size in
     * handleHotActivitiesResult.
     */
    private View owner_hot_activity;

    @Override
    public void onPause() {
        super.onPause();
    	PageTimeUtilsV2.getInstance().pagePause(this);

        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable = null;
        }
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        if (mHotActivitiesServant != null) {
            mHotActivitiesServant.cancel();
        }
    }

    /**
     * Floor activity items currently shown, at most four; each carries the reported flag that the
     * scroll listener and onResume use.
     */
    List<HotActivitiesBean> list;
    /**
     * Builds five fixed service entries and syncs the bonus points seen flag from the mall tip
     * flag, so the two stored values match on every creation.
     */
    private void initOwnerServiceItemsData() {

        ownerServiceItems.clear();
        ToolBean myOrderItem = new ToolBean();
        myOrderItem.setName(getString(R.string.order));
        myOrderItem.setPictureId(R.drawable.user_myorder_new);

        ToolBean myCollectItem = new ToolBean();
        myCollectItem.setName(getString(R.string.collection));
        myCollectItem.setPictureId(R.drawable.user_collection_new);

        ToolBean myHistoryItem = new ToolBean();
        myHistoryItem.setName(getString(R.string.footprint));
        myHistoryItem.setPictureId(R.drawable.user_browsinghistory_new);

        ToolBean myPublishedItem = new ToolBean();
        myPublishedItem.setName(getString(R.string.publish));
        myPublishedItem.setPictureId(R.drawable.user_mypublication_new);


        ToolBean myBonusPoints = new ToolBean();
        myBonusPoints.setName(getString(R.string.bonus_points));
        myBonusPoints.setPictureId(R.drawable.bonus_points);
        myBonusPoints.setBadgeViewType(1);
        myBonusPoints.setBadgeViewText(2);
        myBonusPoints.setId(BONUS_POINTS_ID);
        // The stored bonus flag becomes true only when the mall tip was seen; otherwise it is
        // reset to false.
        if (SpHelper.getBoolean("MALL_RED_DOT_TIP", false)) {
            SpHelper.commitBoolean(BONUS_POINTS_ID, true);
        } else {
            SpHelper.commitBoolean(BONUS_POINTS_ID, false);
        }

        // Grid order is history, collection, bonus points, publish, order, regardless of the order
        // the items were created in.
        ownerServiceItems.add(myHistoryItem);
        ownerServiceItems.add(myCollectItem);
        ownerServiceItems.add(myBonusPoints);
        ownerServiceItems.add(myPublishedItem);
        ownerServiceItems.add(myOrderItem);
    }

    /*
     * 常用工具
     * */
    private void handleCommonUserToolResult(ArrayList<ToolBean> data) {
        // Non-empty tool lists replace the full copy and feed the grid; more than eight tools show
        // the first seven plus a "more" cell, so twelve tools give eight cells and exactly eight
        // show all eight.
        if (data != null && data.size() > 0) {
            commonUseToolIAdaptertems.clear();
            commonUseToolIAdaptertems.addAll(data);

            List<ToolBean> list;
            if (data.size() > 8) {
                list = data.subList(0, 7);
                ToolBean item = new ToolBean();
                item.setName(getString(R.string.common_use_tool_more));
                item.setPictureId(R.drawable.user_more);
                list.add(item);
            } else {
                list = data;
            }
            commonUseToolAdapater.setList(list);

            commonUseToolTitle.setVisibility(View.VISIBLE);
            commonUseToolGridViewLayout.setVisibility(View.VISIBLE);

            // The scroll view is reset to the top 50 ms later, once per process, so the newly
            // shown tools do not leave the page scrolled.
            if (isFirst) {
                isFirst = false;
                scroll_view_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view_layout.scrollTo(0, 0);
                    }
                }, 50);

            }
        }

    }

    /**
     * Renders the module order from the stored response or, if none, from defaultOrder plus
     * built-in tools, then requests the module list when online and not finished.
     */
    private void getMineMultiApi() {
        if (mMineMultiAPIServant != null) {
            mMineMultiAPIServant.cancel();
            mMineMultiAPIServant = null;
        }
        mMineMultiAPIServant = new MineMultiAPIServant();
        //显示上一次从网络获取的数据
        PageTimeUtilsV2.getInstance().pageCacheStart(this);
        // Cache timing brackets the parse and render: start before reading, end after parsing,
        // finished after render, then upload.
        String result = SpHelper.getString("minemultidata", "");
        if (!TextUtils.isEmpty(result)) {
            try {
                // A stored response replaces mMineMultiEntity before the order is applied, so the
                // per-module loaders read the cached entity.
                mMineMultiEntity = mMineMultiAPIServant.parseData(result);
                PageTimeUtilsV2.getInstance().pageCacheEnd(this);
                handleModuleOrderResult(mMineMultiEntity.getSortItems());
                PageTimeUtilsV2.getInstance().pageCacheDataFinished(this);
                PageTimeUtilsV2.getInstance().upload(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a stored response the built-in order is applied first, and then built-in
            // tools fill the tools grid.
            defaultOrder();

            try {
                ArrayList<ToolBean> list = new CommonUseToolServant().parseData("{\"result\":{\"data\":[{\"itemid\":3,\"icon\":\"https://app2.autoimg.cn/g27/M03/D7/A7/ChsEnV0cD1uAOAUUAAAVvrhkLSg924.png\",\"mtitle\":\"家家小秘\",\"jumpurl\":\"autohome://assistant/voiceassistant?from\\u003d9\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10002,\"needlogin\":0,\"jumptype\":1,\"type\":2},{\"itemid\":20,\"icon\":\"https://app2.autoimg.cn/g27/M0B/DB/C8/ChcCQF0cD3aAPZCgAAAQBFfDgek090.png\",\"mtitle\":\"快速卖车\",\"jumpurl\":\"https://m.che168.com/user/app/car/add/p2/?sourcename\\u003dmainapp\\u0026safe\\u003d1\\u0026isfree\\u003d1\\u0026pid\\u003d110000\\u0026cid\\u003d110100\\u0026leadssources\\u003d2\\u0026sourcetwo\\u003d4\\u0026sourcethree\\u003d87\\u0026pvareaid\\u003d105546\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10011,\"needlogin\":0,\"jumptype\":0,\"type\":12},{\"itemid\":15,\"icon\":\"https://app2.autoimg.cn/g28/M0A/D5/75/ChsEnl0cD4WAVpbMAAAQXUu1oYU462.png\",\"mtitle\":\"找车友\",\"jumpurl\":\"autohome://carfriend/circlesquare?viewtype\\u003d1\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10009,\"needlogin\":0,\"jumptype\":0,\"type\":10},{\"itemid\":7,\"icon\":\"https://app2.autoimg.cn/g1/M0B/CD/98/ChcCQ10dq6aARL5aAABGo8b5fhI363.png\",\"mtitle\":\"油耗记录\",\"jumpurl\":\"autohome://insidebrowserwk?url\\u003dhttps%3a%2f%2fyouhao.m.calbedor.com.cn%2fapp%3fpvs%3d12%23pvareaid%3d2072234\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10005,\"needlogin\":0,\"jumptype\":0,\"type\":6},{\"itemid\":41,\"icon\":\"https://app2.autoimg.cn/g2/M06/C5/AC/ChcCRF0cEIaAN2cbAAAHqGrkKQg486.png\",\"mtitle\":\"优惠券\",\"jumpurl\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fCarService_Coupons%2fMyCoupons\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10025,\"needlogin\":0,\"jumptype\":0,\"type\":25},{\"itemid\":9,\"icon\":\"https://app2.autoimg.cn/g28/M00/D9/36/ChcCR10cEJOATO2KAAARMq0xRcM160.png\",\"mtitle\":\"认证车主\",\"jumpurl\":\"autohome://garage/garageverify?sourceid\\u003d4\\u0026functype\\u003d16\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10007,\"needlogin\":0,\"jumptype\":0,\"type\":8},{\"itemid\":27,\"icon\":\"https://app2.autoimg.cn/g27/M0A/DB/CA/ChcCQF0cELWANXWKAAAOyDMkwPk886.png\",\"mtitle\":\"投诉平台\",\"jumpurl\":\"http://yczj.m.calbedor.com.cn/topic/carcomment-complaint-platform/#/index?refpage\\u003dcarcomment_index_qcdp\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10015,\"needlogin\":0,\"jumptype\":0,\"type\":16},{\"itemid\":21,\"icon\":\"https://app2.autoimg.cn/g2/M03/DC/FA/ChsEkF0dq7CAfENnAAAQ2hFffL4573.png\",\"mtitle\":\"借钱\",\"jumpurl\":\"https://mj.calbedor.com.cn/jxd?pvareaid\\u003d6827485\",\"pointtype\":1,\"pointcount\":1,\"pointcontent\":\"\",\"pvid\":10013,\"needlogin\":0,\"jumptype\":0,\"type\":13},{\"itemid\":11,\"icon\":\"https://app2.autoimg.cn/g1/M05/C7/D7/ChcCQ10cENWAGHfSAAAItROizQk895.png\",\"mtitle\":\"购车计算\",\"jumpurl\":\"autohome://car/calculate\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10004,\"needlogin\":0,\"jumptype\":0,\"type\":5},{\"itemid\":29,\"icon\":\"https://app2.autoimg.cn/g1/M0A/F0/31/ChsEj10cEOeAK2k0AAALWCW_vls101.png\",\"mtitle\":\"积分刮刮卡\",\"jumpurl\":\"https://i.m.calbedor.com.cn/smartitg\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10016,\"needlogin\":0,\"jumptype\":0,\"type\":17},{\"itemid\":42,\"icon\":\"https://app2.autoimg.cn/g29/M08/D9/24/ChcCSF0cEQqAW6vPAAAIITP13fQ639.png\",\"mtitle\":\"免费试用\",\"jumpurl\":\"https://zc.m.calbedor.com.cn/#pvareaid\\u003d2088328\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10026,\"needlogin\":0,\"jumptype\":0,\"type\":26},{\"itemid\":31,\"icon\":\"https://app2.autoimg.cn/g27/M00/D8/72/ChsEfF0cERyACqvKAAATdxCkNJE267.png\",\"mtitle\":\"兑换中心\",\"jumpurl\":\"https://i.m.calbedor.com.cn/jp/mall/index?pvareaid\\u003d3283126\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10017,\"needlogin\":1,\"jumptype\":0,\"type\":18},{\"itemid\":37,\"icon\":\"https://app2.autoimg.cn/g27/M08/DB/CF/ChcCQF0cESuAWujZAAAKOH5TC4c315.png\",\"mtitle\":\"测贷款额度\",\"jumpurl\":\"autohome://rninsidebrowser?url\\u003drn%3a%2f%2fSevenStepsBuyCar_Step4%2fLoanPage\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10018,\"needlogin\":0,\"jumptype\":0,\"type\":21},{\"itemid\":44,\"icon\":\"https://app2.autoimg.cn/g28/M0A/D5/7D/ChsEnl0cETqAOiB9AAAQecqCRMg315.png\",\"mtitle\":\"低价保险\",\"jumpurl\":\"http://m.jiajiabaoxian.com.cn/chexian?pvareaid\\u003d6830840\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10027,\"needlogin\":0,\"jumptype\":0,\"type\":27},{\"itemid\":47,\"icon\":\"https://app2.autoimg.cn/g28/M08/D5/7E/ChsEnl0cEUeAdOI9AAALeLZfdTU118.png\",\"mtitle\":\"免费估值\",\"jumpurl\":\"https://m.che168.com/pinggu/?pid\\u003d110000\\u0026cid\\u003d110100\\u0026sourcename\\u003dmainapp\\u0026leadssources\\u003d3\\u0026sourcetwo\\u003d4\\u0026sourcethree\\u003d311\\u0026pvareaid\\u003d108109\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10008,\"needlogin\":0,\"jumptype\":0,\"type\":28},{\"itemid\":49,\"icon\":\"https://app2.autoimg.cn/g28/M06/D7/B1/ChsEfV0cEVKAbd8VAAAMnC9Ndlo837.png\",\"mtitle\":\"家家商城\",\"jumpurl\":\"https://jia.m.calbedor.com.cn/index?refpage\\u003dqiche_wode_tool\",\"pointtype\":0,\"pointcount\":0,\"pointcontent\":\"\",\"pvid\":10028,\"needlogin\":0,\"jumptype\":0,\"type\":29}],\"orderlist\":[],\"activities\":[],\"benefits\":[]},\"returncode\":0,\"message\":\"\"}");
                handleCommonUserToolResult(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (NetUtil.CheckNetState() && !FragmentStateUtil.isFinished(this)) {
            String arswitch = ARUtil.isShowAR() ? "1" : "0";
            mMineMultiAPIServant.getMineMultiApi(arswitch, new ResponseListener<MineMultiEntity>() {

                @Override
                public void onReceiveData(MineMultiEntity data, EDataFrom eDataFrom, Object o) {
                    // Any non-null result counts as success and replaces the entity; the modules
                    // are rebuilt only when the result is not flagged as unchanged.
                    if (data != null) {
                        isSuccessUpdateData = true;
                        mMineMultiEntity = null;
                        mMineMultiEntity = data;
                        if (!data.isSame()) {
                            getModuleOrder();
                        }
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (FragmentStateUtil.isFinished(OwnerGuestFragment.this)) {
                        return;
                    }
                    // A failure while attached clears the success flag so the next resume requests
                    // the list again.
                    isSuccessUpdateData = false;
                }
            });
        }
    }

    /**
     * Rebuilds the modules from the new entity's sort items, only when online and not finished;
     * null sort items change nothing.
     */
    private void getModuleOrder() {
        if (NetUtil.CheckNetState() && !FragmentStateUtil.isFinished(this)) {
            SortEntity sortEntity = mMineMultiEntity.getSortItems();
            if (sortEntity != null) {
                handleModuleOrderResult(sortEntity);
            }
        }

    }

    /**
     * Built-in module list used when nothing is cached; modules are appended in list order
     * (wallet, car, member, tools, activities), and the sortkey values are not read by
     * handleModuleOrderResult.
     */
    private void defaultOrder() {
        SortEntity sortEntity = new SortEntity();
        List<SortItem> listResult = new ArrayList<SortItem>();
        SortItem item = new SortItem();
        item.setId(1);
        item.setSortkey(10);
        item.setName("我的车辆");

        SortItem itemq = new SortItem();
        itemq.setId(2);
        itemq.setSortkey(8);
        itemq.setName("我的钱包");

        SortItem itemz = new SortItem();
        itemz.setId(5);
        itemz.setSortkey(9);
        itemz.setName("会员权益");

        SortItem itemc = new SortItem();
        itemc.setId(3);
        itemc.setSortkey(6);
        itemc.setName("常用工具");

        SortItem itemp = new SortItem();
        itemp.setId(4);
        itemp.setSortkey(4);
        itemp.setName("活动专区");

        listResult.add(itemq);
        listResult.add(item);
        listResult.add(itemz);
        listResult.add(itemc);
        listResult.add(itemp);

        sortEntity.setList(listResult);

        // Marks cache timing around the built-in order the same way as the cached path does.
        PageTimeUtilsV2.getInstance().pageCacheEnd(this);
        handleModuleOrderResult(sortEntity);
        PageTimeUtilsV2.getInstance().pageCacheDataFinished(this);
        PageTimeUtilsV2.getInstance().upload(this);
    }

    /**
     * Removes every child after the first two and appends one module per sort entry in list order,
     * starting that module's loader; an empty or null list only removes.
     */
    private void handleModuleOrderResult(SortEntity data) {
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            // Removal goes from index 2 until two children remain, so the user card and the first
            // fixed child stay in place.
            if (ll_root != null && ll_root.getChildCount() > 2) {
                while (ll_root.getChildCount() > 2) {
                    ll_root.removeViewAt(2);
                }
            }
            return;
        }
        if (ll_root != null && ll_root.getChildCount() > 2) {
            while (ll_root.getChildCount() > 2) {
                ll_root.removeViewAt(2);
            }
        }
        // Ids 1 to 6 map to car, wallet, tools, activities, member and weekly modules; unknown ids
        // are skipped, and a repeated id adds the same view twice, which throws because it already
        // has a parent.
        for (int j = 0; j < data.getList().size(); j++) {
            switch (data.getList().get(j).getId()) {
                case 1:
                    ll_root.addView(module_default_care);
                    getMyFavoriteCar();
                    break;
                case 2:
                    ll_root.addView(module_my_wallet);
                    getMyWallet();
                    break;
                case 3:
                    ll_root.addView(module_comm_use_tool);
                    getCommonUseToolData();
                    break;
                case 4:
                    ll_root.addView(module_hot_activities);
                    getHotActivity();
                    break;
                case 5:
                    ll_root.addView(module_vip_center);
                    getVIPCenter();
                    break;
                case 6:
                    ll_root.addView(module_car_weekly);
                    getCarWeekly();
                    break;
            }
        }

    }

    private void handleResumeData(SortEntity data) {
        // The caller passes the sort items of an entity that earlier succeeded. A result without
        // sort items refreshes nothing.
        if (data == null) {
            return;
        }
        // Views are not re-added here; only the loaders for ids 1 to 5 run again, so the weekly
        // report is not refreshed on resume.
        for (int j = 0; j < data.getList().size(); j++) {
            switch (data.getList().get(j).getId()) {
                case 1://车库
                    getMyFavoriteCar();
                    break;
                case 2:
                    getMyWallet();
                    break;
                case 3:
                    getCommonUseToolData();
                case 4:
                    getHotActivity();
                    break;
                case 5:
                    getVIPCenter();
                    break;
            }
        }

    }

    /**
     * Weekly report data comes from the stored entity; without it the module hides.
     */
    private void getCarWeekly() {
        CarWeeklyBean beanWeek = mMineMultiEntity.getBeanWeek();
        if (beanWeek != null) {
            fillCarWeeklyUI(beanWeek);
            module_car_weekly.setVisibility(View.VISIBLE);
        } else {
            module_car_weekly.setVisibility(View.GONE);
        }

    }

    private void getCommonUseToolData() {
        ArrayList<ToolBean> listTool = mMineMultiEntity.getListTool();
        // The tools are redrawn only when the first item is not marked as identical to the cache.
        // An identical list keeps the current tools. An empty list hides the module.
        if (listTool != null && listTool.size() > 0) {
            if (!listTool.get(0).isSameWithCatch()) {
                handleCommonUserToolResult(listTool);
            }
            module_comm_use_tool.setVisibility(View.VISIBLE);
        } else {
            module_comm_use_tool.setVisibility(View.GONE);
        }
    }


    /**
     * Reports the order tap and sends the guest to login, since orders need an account.
     */
    private  void goToOrder() {
        PvAnalyticsUtil.createOwnerToolAccountClickPv(2);
        PvAnalyticsUtil.createOwnerToolLogsClickPv(0);
        login();
    }

    /**
     * Builds an inner route to the add-car page, URL-encodes it as the url parameter of the in-app
     * page scheme and starts it; encoding failures are printed and nothing opens.
     */
    private   void goToAddCar() {

        try {
            PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("添加爱车");
            String rnFullUrl = "rn://CarService_GarageRN/AddOrUpdateCar?fromsource=8&actionType=0&isDefaultCar=0";
            String webUrl = URLEncoder.encode(rnFullUrl, "utf-8");
            String schemaUrl = "autohome://rninsidebrowser" + "?url=" + webUrl;
            IntentHelper.startActivity(getActivity(), new Intent().setData(Uri.parse(schemaUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Reports the garage tap and sends the guest to login.
     */
    private  void goToGarage() {
        PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("车库");
    	PvAnalyticsUtil.createOwnerToolLogsClickPv(1);
        login();
    }

    /**
     * Opens the sub page with pageTo 11 after reporting the tap; it uses the activity saved in
     * onAttach.
     */
    private  void goToCollection() {

        Intent intent = new Intent(mActivity, OwnerSubActivity.class);
        PvAnalyticsUtil.createOwnerToolAccountClickPv(3);
        intent.putExtra("pageTo", 11);
        startActivity(intent);
    }

    /**
     * Reports the history tap and opens the history page directly, without login.
     */
    private  void goToHistory() {

        PvAnalyticsUtil.createOwnerToolAccountClickPv(1);
        Intent intentHistory = new Intent(getActivity(), OwnerHistoryActivity.class);
        startActivity(intentHistory);
    }

    /**
     * Reports the publish tap and sends the guest to login.
     */
    private  void goToMyPublic() {
        PvAnalyticsUtil.createOwnerToolAccountClickPv(0);
        PvAnalyticsUtil.createOwnerToolLogsClickPv(0);
        login();
    }
    /**
     * Opens the sub page with pageTo 19, then posts event type 15.
     */
    private  void goToMyDraft() {
        Intent intent = new Intent(mActivity, OwnerSubActivity.class);
        intent.putExtra("pageTo", 19);
        startActivity(intent);
        createPvParamsForClick(15);
    }

    /**
     * The passed URL is not used; the coupon tap reports type 17 and asks for login.
     */
    private  void goToMyCoupon(String url) {
        createPvParamsForClick(17);
        PvAnalyticsUtil.createOwnerToolLogsClickPv(3);
        login();

    }

    /**
     * Opens the credit card page in the in-app browser and posts event type 51.
     */
    private  void goToCreditCard() {
        CommBrowserActivity.invoke(mContext, "https://pay.calbedor.com.cn/ucenter/login/ahsso.htm?return_url=https%3a%2f%2fpay.calbedor.com.cn%2fsite-wap%2fpauc%2fco-branded-card.htm");
        createPvParamsForClick(51);
    }

    /**
     * Logs out of RongIMClient only when its status value equals CONNECTED, then zeroes the car
     * friend, subscription and unread counts and notifies the provider and main page.
     */
    private  void disConnectRongYun() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (status.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
            RongIMClient.getInstance().logout();
            SpHelper.setCarFriendUnreadMessageNum(0);
            SpHelper.commitInt("subscription_count", 0);
            SpHelper.commitInt("unReadMessageNum", 0);
            UnReadMsgOptionUtil.notifyChangeProvider(mContext);
            UnReadMsgOptionUtil.sendBroadcastToMain(mContext);
        }
    }


    /**
     * Same search as toggleBadgeViews: the last publish item gets a badge when drafts exist, then
     * the grid redraws. It needs ownerServiceAdapater from initMyView.
     */
    private void updateDraftRedDot() {
        List<ToolBean> serviceItems = ownerServiceAdapater.getList();
        for (int i = serviceItems.size() - 1; i >= 0; i--) {
            String tag = serviceItems.get(i).getName();
            if (getString(R.string.publish).equals(tag)) {
                //草稿数红点
                if (OwnerSpHelper.getDraftCount() > 0) {
                    serviceItems.get(i).setBadgeViewType(1);
                } else {
                    serviceItems.get(i).setBadgeViewType(0);
                }
                break;
            }
        }
        ownerServiceAdapater.notifyDataSetChanged();
    }

    /**
     * Sets the title bar button's icon and click route from a location-1 item and chooses the
     * badge style from its point type.
     */
    private void initTitleBarHotActivityItem(final HotActivitiesBean item) {
        titleHotActivitiesBtn.setPictureGifUrl(item.getIcon(), true);
        titleHotActivitiesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                String url = item.getScheme();
                int download = NumberFormatUtil.parseInt(item.getDownload());

                createPvParamsForClick(item.getPvAreaId());
                // A logged-in user, or any item whose needLogin is not "1", opens the scheme;
                // otherwise the tap reports type 4 and asks for login.
                if (UserHelper.isLogin() || !item.getNeedLogin().equalsIgnoreCase("1")) {

                    if (!TextUtils.isEmpty(url)) {
                        if (download == 1) {
                            SysUtil.downloadApk(getActivity(), "", url);
                        } else if (url.startsWith("http")) {
                            CommBrowserActivity.invoke(OwnerGuestFragment.this.mContext, url);
                        } else if (url.startsWith("autohome")) {

                            SchemaInvokeUtil.invokeTargetPage(getActivity(), url);
                        }
                    }
                } else {
                    PvAnalyticsUtil.createOwnerToolLogsClickPv(4);
                    login();
                }
            }
        });
        // The button is set to hidden after its setup, and handleHotActivitiesResult also hides it
        // when no location-1 item came.
        titleHotActivitiesBtn.setVisibility(View.GONE);
        // Point type 0 hides both badges, 1 shows the dot, 2 shows a text badge with count 1; an
        // unparsable value keeps the previous badge state unless parseInt gives one of these
        // values.
        int pointType = NumberFormatUtil.parseInt(item.getPointType());
        if (pointType == 0) {
            titleHotActivitiesBadge.setVisibility(View.GONE);
            titleHotActivitiesRedDot.setVisibility(View.GONE);
        } else if (pointType == 1) {
            toggleBadgeView(titleHotActivitiesRedDot, 1, true);
            titleHotActivitiesBadge.setVisibility(View.GONE);
            titleHotActivitiesRedDot.setVisibility(View.VISIBLE);
        } else if (pointType == 2) {
            toggleBadgeView(titleHotActivitiesBadge, 1, false);
            titleHotActivitiesRedDot.setVisibility(View.GONE);
            titleHotActivitiesBadge.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the title bar badges and button and the floor section, and removes every activity
     * counter from the stored unread total.
     */
    private void clearHotActivity() {
        titleHotActivitiesBadge.setVisibility(View.GONE);
        titleHotActivitiesRedDot.setVisibility(View.GONE);
        titleHotActivitiesBtn.setVisibility(View.GONE);
        // Same clamped subtraction as in handleHotActivitiesResult, but the activity total is also
        // reset to zero and nothing is added back.
        int total = GexinMessageData.getMsgAllCount() - GexinMessageData.getHotActivitiesCount()
        - GexinMessageData.getHotActivitiesTwoCount() - GexinMessageData.getNewUserYunYingCount()
        - GexinMessageData.getChannelRedPointCount() - GexinMessageData.getHotActivitiesTotalCount();
        if (total < 0) {
        	total = 0;
        }
        GexinMessageData.writeHotActivitiesCount(0);
        GexinMessageData.writeHotActivitiesTwoCount(0);
        GexinMessageData.writeNewUserYunYingCount(0);
        GexinMessageData.writeChannelRedPiontCount(0);
        GexinMessageData.writeHotActivitiesTotalCount(0);
        GexinMessageData.writeMsgAllCount(total);
        UnReadMsgOptionUtil.notifyChangeProvider(mContext);
        UnReadMsgOptionUtil.sendBroadcastToMain(mContext);
        owner_hot_activity.setVisibility(View.GONE);
    }


     /**
      * Listens for the message count action registered in onCreateView; on it the publish badge is
      * refreshed and the unread state is pushed to the provider and main page.
      */
     private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, and a null intent is checked before its action is read.
            if (intent != null && "com.cublic.autohome.msgcount.action".equals(intent.getAction())) {
                toggleBadgeViews();
                UnReadMsgOptionUtil.notifyChangeProvider(getActivity());
                UnReadMsgOptionUtil.sendBroadcastToMain(getActivity());
            }
        }
    };
    
    
}
