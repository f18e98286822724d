/*
 * Builds the owner settings screen and turns taps on its rows into stored preferences, analytics
 * events or page launches. initViews looks up every row and restores the picture switch, the night
 * switch and the font-size highlight from stored state. It then shows or hides the logged-in rows
 * and paints colors through changeBgColorAndDrawable. onClick dispatches by view id, and each
 * branch posts a typed event through createPvParamsForClick before acting. The cache label is
 * filled through the base-class hooks LoadDataBegin, loadData and LoadDataFinish, which share
 * mCacheSize. Cache clearing runs in ClearCacheTask, which collects file paths from two
 * directories and then deletes them.
 */
package com.calbedor.main.me.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.AHSlipButton;
import com.calbedor.main.me.R;
import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerSetUpHelpFeedbackActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.OwnerSubDetailActivity;
import com.calbedor.main.me.util.GetFileSizeUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.SysUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class OwnerSetUpFragment extends BaseFragment implements
		View.OnClickListener, AHSlipButton.OnChangedListener {

	/**
	 * 无图模式
	 */
	public static final String SLIP_BUTTON_PICTURE = "picture";
	/**
	 * 夜间——日间模式
	 */
	public static final String SLIP_BUTTON_SKIN = "skin";

	/**
	 * Assigned in onActivityCreated, which runs after initViews, so initViews calls getActivity()
	 * directly while the click handlers and dialogs use this field.
	 */
	private Activity mActivity;

	private View mRootView;

	/**
	 * Shown only when UserHelper reports a login; initViews attaches its click listener first and
	 * attaches it again in the logged-in branch.
	 */
	private TextView mBind;
	private TextView mBlacklist;
	private TextView mPush;

	private View mFontSize;
	private TextView mFontSizeLabel;

	private View mPicture;
	private TextView mPictureLabel;
	private AHSlipButton mPictureSlipButton;

	private View mSkin;
	private TextView mSkinLabel;
	private AHSlipButton mSkinSlipButton;

	private View mCache;
	private TextView mCacheLabel;
	private TextView mCacheInfo;
	/** 缓存数量 */
	private volatile String mCacheSize = "";

	private TextView mSuggestion;
	private TextView mCheckVersion;
	private TextView mAbout;
	private TextView mGrade;
	/**
	 * Divider views, each recolored to ahlib_bgcolor33 on every repaint; line3 is also hidden when
	 * no user is logged in.
	 */
	private TextView line1, line2, line3, line4, line5, line6, line7, line8,
			line9, line10, line11, line12, line13, line15, line16, line17;

	/**
	 * Font-size options. They use the codes 2 for small, 0 for middle and 1 for big, shared by
	 * onClick, OwnerSpHelper and setSelectTextSize.
	 */
	private TextView mTxtBig, mTxtMiddle, mTxtSmall;

	private View mLoginout;
	private View mLoginoutLayout;
	private View mBindlayout;
	private View mBlacklist_layout;
	/**
	 * Read once in onCreate and reused for page-view params and the logout event; click events
	 * read UmsAnalytics.getUserId() again at each tap instead.
	 */
	private int userId = 0;

	// 没任何效果的取消监听
	private AHSlipButton.OnChangedListener mNothingOnChangedListener = new AHSlipButton.OnChangedListener() {
		// Swapped in while the skin switch is set from code, so that setChecked cannot re-enter
		// OnChanged and toggle the mode a second time.
		public void OnChanged(String strName, boolean CheckState) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured before any view exists, so the page-view params and the logout event both carry
		// the user seen at creation.
		userId = UmsAnalytics.getUserId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the root of owner_setup are not
		// applied; the lint warning is suppressed for that reason.
		mRootView = inflater.inflate(R.layout.owner_setup, null);
		// The base-class flag is set before the views are built and the root is returned.
		openThread = true;
		initViews();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mActivity = getActivity();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Every later method assumes the views found here are non-null, so initViews must finish
	 * before any click, switch change or repaint.
	 */
	private void initViews() {
		mBind = (TextView) mRootView.findViewById(R.id.owner_setup_bind);
		mBind.setOnClickListener(this);
		mBind.setVisibility(UserHelper.isLogin() ? View.VISIBLE : View.GONE);
		mBlacklist = (TextView) mRootView
				.findViewById(R.id.owner_setup_blacklist);
		mPush = (TextView) mRootView.findViewById(R.id.owner_setup_push);
		mPush.setOnClickListener(this);

		mPicture = mRootView.findViewById(R.id.owner_setup_picture);
		mPicture.setOnClickListener(this);
		mPictureLabel = (TextView) mRootView
				.findViewById(R.id.owner_setup_picture_label);
		mPictureSlipButton = (AHSlipButton) mRootView
				.findViewById(R.id.owner_setup_picture_slipbtn);
		// The switch is on when the stored mode is 1. setChecked runs before the listener is
		// attached, so restoring the state raises no OnChanged.
		mPictureSlipButton
				.setChecked(OwnerSpHelper.getSpMode() == 1);// 如果无图模式，则是开
		mPictureSlipButton.setOnChangedListener(SLIP_BUTTON_PICTURE, this);

		mSkin = mRootView.findViewById(R.id.owner_setup_skin);
		mSkin.setOnClickListener(this);
		mSkinLabel = (TextView) mRootView.findViewById(R.id.owner_setup_skin_label);
		mSkinSlipButton = (AHSlipButton) mRootView.findViewById(R.id.owner_setup_skin_slipbtn);
		// As with the picture switch, the night state is restored before the listener is set, so
		// opening the screen never toggles the mode.
		mSkinSlipButton.setChecked(ResUtil.isNightMode());// 如果是夜间模式，则是开 

		mSkinSlipButton.setOnChangedListener(SLIP_BUTTON_SKIN, this);

		mCache = mRootView.findViewById(R.id.owner_setup_clearcache);
		mCache.setOnClickListener(this);
		mCacheLabel = (TextView) mRootView
				.findViewById(R.id.owner_setup_clearcache_label);
		mCacheInfo = (TextView) mRootView
				.findViewById(R.id.owner_setup_cache_info);

		
		mFontSize = mRootView.findViewById(R.id.owner_setup_fontsize);
		mFontSizeLabel = (TextView) mRootView.findViewById(R.id.txtFontSize);
		mSuggestion = (TextView) mRootView
				.findViewById(R.id.owner_setup_help_feedback);
		mSuggestion.setOnClickListener(this);
		mCheckVersion = (TextView) mRootView
				.findViewById(R.id.owner_setup_checkversion);
		mCheckVersion.setOnClickListener(this);

		mAbout = (TextView) mRootView.findViewById(R.id.owner_setup_about);
		mAbout.setOnClickListener(this);
		mGrade = (TextView) mRootView.findViewById(R.id.owner_setup_grade);
		mGrade.setOnClickListener(this);

		line1 = (TextView) mRootView.findViewById(R.id.owner_setup_line1);
		line2 = (TextView) mRootView.findViewById(R.id.owner_setup_line2);
		line3 = (TextView) mRootView.findViewById(R.id.owner_setup_line3);
		line4 = (TextView) mRootView.findViewById(R.id.owner_setup_line4);
		line5 = (TextView) mRootView.findViewById(R.id.owner_setup_line5);
		line6 = (TextView) mRootView.findViewById(R.id.owner_setup_line6);
		line7 = (TextView) mRootView.findViewById(R.id.owner_setup_line7);
		line8 = (TextView) mRootView.findViewById(R.id.owner_setup_line8);
		line9 = (TextView) mRootView.findViewById(R.id.owner_setup_line9);
		line10 = (TextView) mRootView.findViewById(R.id.owner_setup_line10);
		line11 = (TextView) mRootView.findViewById(R.id.owner_setup_line11);
		line12 = (TextView) mRootView.findViewById(R.id.owner_setup_line12);
		line13 = (TextView) mRootView.findViewById(R.id.owner_setup_line13);
		line15 = (TextView) mRootView.findViewById(R.id.owner_setup_line15);
		line16 = (TextView) mRootView.findViewById(R.id.owner_setup_line16);
		line17 = (TextView) mRootView.findViewById(R.id.owner_setup_line17);

		// These two views are looked up in the hosting activity rather than in mRootView and
		// hidden. The host layout must therefore contain both ids, or the calls below throw.
		RelativeLayout ownersub_main_bottom = (RelativeLayout) getActivity()
				.findViewById(R.id.ownersub_main_bottom);
		TextView ownersub_main_bottom_seg = (TextView) getActivity()
				.findViewById(R.id.ownersub_main_bottom_seg);
		ownersub_main_bottom.setVisibility(View.GONE);
		ownersub_main_bottom_seg.setVisibility(View.GONE);

		mTxtBig = (TextView) mRootView.findViewById(R.id.textsize_big_tv);
		mTxtMiddle = (TextView) mRootView.findViewById(R.id.textsize_middle_tv);
		mTxtSmall = (TextView) mRootView.findViewById(R.id.textsize_small_tv);
		mTxtBig.setOnClickListener(this);
		mTxtSmall.setOnClickListener(this);
		mTxtMiddle.setOnClickListener(this);
		// Highlights the stored font code, for example 1 colors the big option as selected.
		setSelectTextSize(OwnerSpHelper.getFontSize());

		mTxtBig = (TextView) mRootView.findViewById(R.id.textsize_big_tv);
		mTxtMiddle = (TextView) mRootView.findViewById(R.id.textsize_middle_tv);
		mTxtSmall = (TextView) mRootView.findViewById(R.id.textsize_small_tv);
		setSelectTextSize(OwnerSpHelper.getFontSize());

		line3.setVisibility(!UserHelper.isLogin() ? View.GONE : View.VISIBLE);

		// Must run after every view it touches has been looked up, since it dereferences each of
		// them without a check.
		changeBgColorAndDrawable();

		mLoginout = mRootView.findViewById(R.id.owner_userinfo_logout);
		mLoginoutLayout = mRootView
				.findViewById(R.id.owner_userinfo_logout_layout);
		mBindlayout = mRootView.findViewById(R.id.owner_setup_bind_layout);
		mBlacklist_layout = mRootView
				.findViewById(R.id.owner_setup_blacklist_layout);

		// 未登录时隐藏退出、绑定和黑名单
		if (OwnerUserHelper.getInstance().getIsLogin()) {
			// Logout, bind and blacklist listeners are attached only in this branch; logged out,
			// their layouts are hidden instead.
			mLoginout.setOnClickListener(this);
			mBind.setOnClickListener(this);
			mBlacklist.setOnClickListener(this);
		} else {
			mLoginoutLayout.setVisibility(View.GONE);
			mBindlayout.setVisibility(View.GONE);
			mBlacklist_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// addPv sets mPvParams back to null after sending, so each resume normally passes this
		// check and logs one page view.
		if (null == mPvParams) {
			addPv();
		}
	}

	/**
	 * Builds the page-view params with the user id captured in onCreate and sets the page label
	 * owner_more_config for the base class.
	 */
	private void createPvParams(int userId) {
		OwnerUmsParam ensureParam = new OwnerUmsParam();
		ensureParam.put("userid", String.valueOf(userId), 1);
		mPvParams = ensureParam;
		setPvLabel("owner_more_config");
	}

	private void addPv() {
		createPvParams(userId);
		// The params are handed to the base class and then cleared, which is what lets onResume
		// log again next time.
		endCurrentDataBeginPv(mPvParams);
		mPvParams = null;
	}

	/**
	 * Every color and drawable is fetched by name through ResUtil. onSkinChangedFragment calls
	 * this again, so the rows pick up whatever ResUtil returns for the current skin. Rows get the
	 * selector background, text color 04 and a right arrow; the cache figure uses color 01 and the
	 * dividers use bgcolor33.
	 */
	private void changeBgColorAndDrawable(){
		mRootView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor03"));
		mBind.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mBind.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mBind.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mBlacklist.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mBlacklist.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mBlacklist.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mPush.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mPush.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mPush.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mFontSize.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mFontSizeLabel.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mPicture.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mPictureLabel.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mSkin.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mSkinLabel.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mCache.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mCacheLabel.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mCacheInfo.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor01"));
		mSuggestion.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mSuggestion.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mSuggestion.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mCheckVersion.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mCheckVersion.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mCheckVersion.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mAbout.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mAbout.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mAbout.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		mGrade.setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_owner_setup_selector"));
		mGrade.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
		mGrade.setCompoundDrawablesWithIntrinsicBounds(null, null,ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"), null);
		line1.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line2.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line3.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line4.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line5.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line6.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line7.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line8.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line9.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));		
		line10.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line11.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line12.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line13.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));		
		line15.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line16.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
		line17.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
	}
	
	
	/**
	 * Public entry for the host after a skin change. It brings the switch in line with
	 * ResUtil.isNightMode and then repaints; the listener name is null while the no-op listener is
	 * in place.
	 */
	public void onSkinChangedFragment() {
		// 由于切换皮肤和用户点击刷新开关导致ahslipbutton的监听被触发，故在此操作之前，先去除监听，设置好之后，再加上监听
		mSkinSlipButton.setOnChangedListener(null, mNothingOnChangedListener);
		mSkinSlipButton.setChecked(ResUtil.isNightMode());// 如果是夜间模式，则是开  
		mSkinSlipButton.setOnChangedListener(SLIP_BUTTON_SKIN, OwnerSetUpFragment.this);
		
		changeBgColorAndDrawable();
	}

	@Override
	public void onClick(View v) {
		// Each branch counts the tap in UMeng and, except logout, posts an event whose typeid
		// names the row: 1 bind, 2 any font size, 4 push, 5 cache, 6 feedback, 7 rating, 8
		// version, 9 about, 10 blacklist. The picture switch posts 3 from OnChanged.
		switch (v.getId()) {
		case R.id.owner_setup_bind:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-账号绑定");
			createPvParamsForClick(1);
			// The bind, push and about rows open the same activity and differ only in the pageTo
			// extra: 2 here, 3 for push and 4 for about.
			startActivity(new Intent(mActivity, OwnerSubDetailActivity.class)
					.putExtra("pageTo", 2));
			break;
		// 以下皆为字号大小切换的点击事件
		// 小、中、大

		case R.id.textsize_small_tv:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-字号-小");
			createPvParamsForClick(2);
			// The highlight is repainted first and then the same code is stored, so the screen and
			// the stored value agree; small is code 2.
			setSelectTextSize(2);
			OwnerSpHelper.setFontSize(2);
			break;

		case R.id.textsize_middle_tv:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-字号-中");
			createPvParamsForClick(2);
			setSelectTextSize(0);
			OwnerSpHelper.setFontSize(0);
			break;

		case R.id.textsize_big_tv:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-字号-大");
			createPvParamsForClick(2);
			setSelectTextSize(1);
			OwnerSpHelper.setFontSize(1);
			break;
		// 以下皆为字号大小切换的点击事件——结束
		case R.id.owner_setup_push:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-推送设置");
			createPvParamsForClick(4);
			startActivity(new Intent(mActivity, OwnerSubDetailActivity.class)
					.putExtra("pageTo", 3));
			break;
		case R.id.owner_setup_clearcache:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-清除缓存");
			createPvParamsForClick(5);
			// Only asks for confirmation here; deletion starts in ClearCacheTask once the positive
			// button is pressed.
			clearCache();
			break;
		case R.id.owner_setup_blacklist:
			// 黑名单
			createPvParamsForClick(10);
			Intent intent = new Intent(mActivity, OwnerSubActivity.class);
			intent.putExtra("pageTo", 30);
			startActivity(intent);
			break;
		case R.id.owner_setup_help_feedback:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-意见反馈");
			OwnerSetUpHelpFeedbackActivity.invoke(mActivity);
			createPvParamsForClick(6);
			break;
		case R.id.owner_setup_checkversion:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-检查更新");
			createPvParamsForClick(8);

			SysUtil.checkVersion(getActivity(), false);
			break;
		case R.id.owner_setup_grade:
			// The try spans the whole branch because startActivity throws
			// ActivityNotFoundException when no app handles the store URI, and a toast is shown
			// instead.
			try {
				UMengHelper.addUMengCount("v400_userCenter_setting",
						"个人中心-给评分");
				createPvParamsForClick(7);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.miravex.autohome"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mActivity, "抱歉，您没有安装任何应用市场",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.owner_setup_about:
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-关于");
			createPvParamsForClick(9);
			startActivity(new Intent(mActivity, OwnerSubDetailActivity.class)
					.putExtra("pageTo", 4));
			break;
		case R.id.owner_userinfo_logout:
			// The UMeng count is recorded when the dialog opens, so it also counts taps the user
			// then cancels.
			logout();
			UMengHelper.addUMengCount("v400_userCenter_setting",
					"个人中心-设置-退出账号");

			break;
		}
	}

	/**
	 * Despite the name, posts an event at once rather than storing page-view params. It puts
	 * userid at position 1 and typeid at position 2; for example, tapping the big font option
	 * sends typeid "2".
	 */
	private void createPvParamsForClick(int ensure) {
		OwnerUmsParam ensureParam = new OwnerUmsParam();
		ensureParam.put("userid",
				String.valueOf(UmsAnalytics.getUserId()),
				1);
		ensureParam.put("typeid", String.valueOf(ensure),
				2);
		UmsAnalytics.postEventWithParams("owner_config_page",
				ensureParam);
	}

	/**
	 * On confirm, it posts the logged-out event with the user id from onCreate, logs out through
	 * UserManager, tells OwnerActivity the login state is now false for that id, and finishes the
	 * host activity. Cancel only closes the dialog.
	 */
	private void logout() {
		new AlertDialog.Builder(getActivity()).setTitle("退出登录")
				.setMessage("确定要退出登录吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						OwnerUmsParam ensureParam = new OwnerUmsParam();
						ensureParam.put("userid",
								String.valueOf(userId),
								1);
						UmsAnalytics.postEventWithParamsStatus(
								"special_event_logged_out", ensureParam);
						UserManager.getInstance().logout(getActivity());
						OwnerActivity.notifyLoginStateChange(false, userId);
						getActivity().finish();
					}
				}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * 点击slipButton
	 */
	@Override
	public void OnChanged(String strName, boolean CheckState) {
		// strName is the name given when the listener was registered, so SLIP_BUTTON_PICTURE and
		// SLIP_BUTTON_SKIN pick the branch. In the picture branch, turning the switch on stores 1,
		// which initViews later reads back as checked.
		if (SLIP_BUTTON_PICTURE.equals(strName)) {
			// 不管当前是否已经选中无图模式，都重新设置一下
			OwnerSpHelper.setSpMode(CheckState == true ? 1 : 0);
			// 发出去的notifyChange需要在正确的联网模式和刷新模式都设置完后进行
			getActivity().getContentResolver().notifyChange(
					OwnerConstant.PROVIDER_SETTINGS, null);
			// The typeid is 3 for both directions; the on and off states differ only in the UMeng
			// label.
			createPvParamsForClick(3);
			if (CheckState == true) {
				UMengHelper.addUMengCount("v400_userCenter_setting",
						"个人中心-设置-小图模式-开");
			} else {
				UMengHelper.addUMengCount("v400_userCenter_setting",
						"个人中心-设置-小图模式-关");
			}
		} else if (SLIP_BUTTON_SKIN.equals(strName)) {
			// 由于切换皮肤和用户点击刷新开关导致ahslipbutton的监听被触发，故在此操作之前，先去除监听，设置好之后，再加上监听
			mSkinSlipButton.setOnChangedListener(null, mNothingOnChangedListener);
			// The switch is put back to its previous position here. The only code in this class
			// that moves it to the new mode is onSkinChangedFragment, which reads
			// ResUtil.isNightMode.
			mSkinSlipButton.setChecked(!CheckState);
			mSkinSlipButton.setOnChangedListener(SLIP_BUTTON_SKIN, OwnerSetUpFragment.this);
			
			// Passes 1 for night and 0 for day.
			ResUtil.setNightMode(getActivity(), CheckState == true ? 1 : 0);
			// Repaints the font options so that their unselected color is fetched again from
			// ResUtil after the mode change.
			setSelectTextSize(OwnerSpHelper.getFontSize());
			if (CheckState == true) {
				UMengHelper.addUMengCount("v400_userCenter_setting",
						"个人中心-夜间模式开");
			} else {
				UMengHelper.addUMengCount("v400_userCenter_setting",
						"个人中心-夜间模式关");
			}

		}
	}

	@Override
	public void LoadDataBegin() {
		// A placeholder shown until LoadDataFinish writes mCacheSize over it.
		mCacheInfo.setText("正在计算");
	}

	@Override
	public void loadData() throws ApiException {
		try {
			// Any failure, including a null directory from DiskUtil, leaves an empty string, so
			// the label shows the same blank as a zero-byte cache.
			mCacheSize = calculateCacheSize();
		} catch (Exception e) {
			mCacheSize = "";
		}
	}

	@Override
	public void LoadDataFinish() {
		mCacheInfo.setText(mCacheSize);
	}

	/** 计算缓存的大小 */
	private String calculateCacheSize() throws Exception {
		long imgSize = 0;
		long cacheSize = 0;
		long apkSize = 0;
		if (!TextUtils.isEmpty(DiskUtil.SaveDir.getSDCARDVcloudImg().getPath())) {
			imgSize = GetFileSizeUtil.getInstance().getFileSize(
					new File(DiskUtil.SaveDir.getSDCARDVcloudImg().getPath()));
		}

		if (!TextUtils.isEmpty(DiskUtil.SaveDir.getSDCARDVcloudCache()
				.getPath())) {
			cacheSize = GetFileSizeUtil
					.getInstance()
					.getFileSize(
							new File(DiskUtil.SaveDir.getSDCARDVcloudCache()
									.getPath()));
		}

		long size = imgSize + cacheSize + apkSize;// 缓存大小

		LogUtil.d("OwnerSetUpFragment", "imgSize = " + imgSize + ", cacheSize = " + cacheSize);
		return size > 0 ? GetFileSizeUtil.getInstance().FormetFileSize(size)
				: "";
	}

	/**
	 * A new ClearCacheTask is built for each confirmation, since an AsyncTask instance can execute
	 * only once; cancel just closes the dialog.
	 */
	private void clearCache() {
		new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确定清除缓存吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new ClearCacheTask(mActivity).execute();
					}
				}).setNegativeButton("取消", null).create().show();

	}

	@SuppressLint("HandlerLeak")
	class ClearCacheTask extends AsyncTask<String, Void, Void> {
		private Context ctx;
		private final static String TAG = "ClearCacheTask";
		private ProgressDialog progressDialog;
		/**
		 * Holds absolute paths collected in doInBackground; it is cleared before collecting and
		 * again after a run.
		 */
		private List<String> mFilesList = new ArrayList<String>();

		public ClearCacheTask(Context cx) {
			ctx = cx;
		}

		public void onPreExecute() {

			progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("正在清空缓存...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Being cancelable lets back dismiss the dialog, but the task itself keeps running to
			// the end.
			progressDialog.setCancelable(true);
			progressDialog.show();
			// The message view is looked up only after show(), when the dialog has built its
			// views; the null check covers its absence.
			TextView msg = ((TextView) progressDialog
					.findViewById(android.R.id.message));
			if (msg != null) {
				msg.setTextSize(16);
			}
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(String... params) {

			if (DiskUtil.SaveDir.getSDCARDVcloudImg() != null
					|| DiskUtil.SaveDir.getSDCARDVcloudCache() != null) {
				mFilesList.clear();
				File destDir = new File(DiskUtil.SaveDir.getSDCARDVcloudImg()
						.getPath());
				if (destDir != null) {
					if (destDir.isDirectory()) {
						// Only the direct children of the image directory are listed, so a
						// non-empty subdirectory there survives, because File.delete removes only
						// empty directories.
						String[] children = destDir.list();
						for (int i = 0; i < children.length; i++) {
							String filePath = new File(destDir, children[i])
									.getAbsolutePath();
							// 加入列表
							mFilesList.add(filePath);
						}
					}
				}

				File destDir1 = new File(DiskUtil.SaveDir
						.getSDCARDVcloudCache().getPath());
				try {
					// Walks the cache directory recursively; an exception is only logged, and
					// paths gathered before it are still deleted.
					getFiles(destDir1.getAbsolutePath());
				} catch (FileNotFoundException e) {
					LogUtil.d(TAG, "getFiles()   Exception:" + e.getMessage());
				} catch (IOException e) {
					LogUtil.d(TAG,
							"IOException is happened in getfiles when getfiles is called");
				}

				// The maximum is the file count and progress is the index before each delete, so
				// with 10 files the bar shows 0 through 9.
				progressDialog.setMax(mFilesList.size());
				for (int i = 0; i < mFilesList.size(); i++) {
					progressDialog.setProgress(i);
					File f = new File(mFilesList.get(i));
					// File.delete returns false rather than throwing when a file cannot be
					// removed, so such a file stays and the loop moves on.
					f.delete();
				}
			}
			return null;
		}

		/**
		 * The toast is always shown. The label is blanked rather than recalculated, and both
		 * branches dismiss the dialog.
		 */
		public void onPostExecute(Void v) {

			Toast.makeText(ctx, "缓存清空完毕", Toast.LENGTH_SHORT).show();

			if (DiskUtil.SaveDir.getSDCARDVcloudImg() != null
					|| DiskUtil.SaveDir.getSDCARDVcloudCache() != null) {
				mCacheInfo.setText("");
				progressDialog.dismiss();
				mFilesList.clear();
			} else {
				progressDialog.dismiss();
			}
		}

		/**
		 * Depth-first collection. A plain file adds its own path, and for a directory its files
		 * are added and its subdirectories recursed into. Directories are never added, so they
		 * remain; for example, cache/a.jpg and cache/sub/b.jpg add both file paths but not
		 * cache/sub. The method always returns true.
		 */
		public boolean getFiles(String filepath) throws FileNotFoundException,
				IOException {
			try {
				File file = new File(filepath);
				if (!file.isDirectory()) {
					mFilesList.add(file.getAbsolutePath());
				} else if (file.isDirectory()) {
					String[] filelist = file.list();
					for (int i = 0; i < filelist.length; i++) {
						File subDirfile = new File(file, filelist[i]);
						if (!subDirfile.isDirectory()) {
							mFilesList.add(subDirfile.getAbsolutePath());
						} else if (subDirfile.isDirectory()) {
							getFiles(subDirfile.getAbsolutePath());
						}
					}
				}
			} catch (FileNotFoundException e) {
				LogUtil.d(TAG, "getFiles()   Exception:" + e.getMessage());
			}
			return true;
		}
	}

	/**
	 * Code 1 highlights big, 2 small and 0 middle. The selected option takes R.color.textcolor02
	 * from static resources and the other two take ahlib_textcolor04 from ResUtil; any other code
	 * changes no color.
	 */
	public void setSelectTextSize(int fs) {
		switch (fs) {
		case 1:

			mTxtBig.setTextColor(getResources().getColor(R.color.textcolor02));
			
			mTxtMiddle.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
			mTxtSmall.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));

			break;

		case 2:

			mTxtSmall.setTextColor(getResources().getColor(R.color.textcolor02));

			mTxtBig.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
			mTxtMiddle.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));

			break;

		case 0:

			mTxtMiddle.setTextColor(getResources()
					.getColor(R.color.textcolor02));

			mTxtBig.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
			mTxtSmall.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));

			break;

		}
	}

}
