/*
 * Runs a three-page phone registration inside one fragment: page one requests an SMS code for a
 * country code and number, page two checks that code with the server, and page three registers a
 * user name and password. The pages are stacked layouts. nextStep slides the next page in and
 * pushes it on mViewStack, while previousStep and the back key read the stack size to step back or
 * to finish the activity. Code requests and the register call go through servant classes with
 * ResponseListener callbacks and are guarded by isRunning. A static countdown throttles code
 * requests, an SMS receiver fills in codes, and unfinished input waits in DataCache until
 * registration succeeds.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.toast.AHToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.common.view.CustomAlertDialog;
import com.calbedor.main.me.common.view.OrderDrawer;
import com.calbedor.main.me.servant.CheckSMSVerificationCodeServant;
import com.calbedor.main.me.servant.GetCountiesServant;
import com.calbedor.main.me.servant.RegisterServant;
import com.calbedor.main.me.servant.SMSVerificationCodeServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.UserDb;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.login.bean.OwnerEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Acts as the click listener for every wired view and as the back-press listener, so the top-bar
 * back buttons and the system back key both end in previousStep.
 */
public class OwnerRegisterFragment2 extends BaseFragment implements View.OnClickListener, OnBackPressedListener
{
	public static final int TO_REGIST = 2096;

	public static final String TAG = "OwnerRegisterFragment";
	private EditText cellphoneEdit;

	private Button commit;

	private Activity mActivity;

	private LinearLayout mRegister_layout_step1, mRegister_layout_step2, mRegister_layout_step3;

	private AHDrawableLeftCenterTextView mBackTextView_step1, mBackTextView_step2, mBackTextView_step3;

	private TextView agreementTV;
	private ImageView mOwner_register_input_pwd_visible;
	private ImageView cellphoneClear, verifyClear, userNameClear, pwdClear;

	// 缓存上次提示已注册的手机号
	public static String registedPhoneNum = "";

	private RelativeLayout phoneNumLayout, verifyCodeLayout, userNameLayout, pwdLayout;

	private TextView mVerifyCodeTip, userNameTip, pwdTip;

	/**
	 * Last country list from the server, written on the network callback. Its list order matches
	 * orderDrawerList, so one drawer position indexes both.
	 */
	private volatile GetCountriesResultEntity counties;

	/**
	 * Drawer rows built from counties. getCountries only appends, so the list is emptied before a
	 * retry to avoid a second copy of every country.
	 */
	private volatile List<ChooseEntity> orderDrawerList = new ArrayList<ChooseEntity>();

	/**
	 * Set while a code request or register call is in flight and cleared by their completion
	 * callbacks, so taps made during a request are ignored.
	 */
	private volatile boolean isRunning = false;

	private View root;

	private int txtColor01;
	private int txtColor02;

	public static final OwnerRegisterFragment2 newInstance()
	{
		OwnerRegisterFragment2 f = new OwnerRegisterFragment2();
		return f;
	}

	/**
	 * Stores the activity before calling super so later callbacks can test mActivity. Caches the
	 * two send-button colors used by changeSendText. When hosted by a BaseFragmentActivity, the
	 * system back key is routed to onBackPressed here.
	 */
	public void onAttach(Activity activity)
	{
		this.mActivity = activity;
		txtColor01 = ResUtil.getColor(mActivity, "ahlib_textcolor01");
		txtColor02 = ResUtil.getColor(mActivity, "ahlib_textcolor02");

		if (activity instanceof BaseFragmentActivity)
		{
			((BaseFragmentActivity) activity).setOnBackPressedListener(this);
		}
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Builds the register-page statistics params before the view exists, so initView can hand
		// mPvParams to addPvForMenuVisible.
		createPvParams();
		UMengHelper.addUMengCount("v400_other_login_register", "登录注册页-注册页");
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		openThread = false;
		// Inflated without a parent. The root is kept in a field because initView and
		// changeBgColorAndDrawable find and recolor views through it.
		root = inflater.inflate(R.layout.owner_register2, null);
		initView();

		try
		{
			// Listens for incoming SMS so mSmsRevceiver can fill in the verification code.
			// Priority 1000 places it ahead of lower-priority receivers when the broadcast is
			// ordered. A failure to register is only logged, which leaves manual entry.
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

			// 设置较高优先级以优先接收短信广播
			filter.setPriority(1000);
			mActivity.registerReceiver(mSmsRevceiver,filter);
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, "receive sms error", e);
		}
		return root;
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Applies the active skin's colors and drawables to the pages, inputs, dividers and top bars.
	 * It runs at the end of initView and again on every skin change. Colors are looked up by
	 * resource name through ResUtil, so each call picks up whichever skin is current.
	 */
	private void changeBgColorAndDrawable()
	{
		mRootView.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor31"));
		mTopbarLayout_step1.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
		mTopbarLayout_step2.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
		mTopbarLayout_step3.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));

		mBackTextView_step1.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor02"));
		mBackTextView_step2.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor02"));
		mBackTextView_step3.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor02"));

		mTitleTextView_step1.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor03"));
		mTitleTextView_step2.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor03"));
		mTitleTextView_step3.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor03"));

		root.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor31"));

		cellphoneClear.setImageDrawable(ResUtil.getDrawable(mActivity, "ahlib_publish_icon_delete"));
		verifyClear.setImageDrawable(ResUtil.getDrawable(mActivity, "ahlib_publish_icon_delete"));
		userNameClear.setImageDrawable(ResUtil.getDrawable(mActivity, "ahlib_publish_icon_delete"));
		pwdClear.setImageDrawable(ResUtil.getDrawable(mActivity, "ahlib_publish_icon_delete"));

		cellphoneEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		cellphoneEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		cellphoneEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));
		obtainTV.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor02"));

		verifyCodeEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
		verifyCodeEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		verifyCodeEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		userNameEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
		userNameEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		userNameEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		pwdEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
		pwdEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		pwdEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		obtainTV.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		obtainTV.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		obtainTV.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		verifyCodeEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		verifyCodeEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		verifyCodeEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		userNameEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		userNameEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		userNameEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		pwdEdit.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		pwdEdit.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		pwdEdit.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));

		mVerifyCodeTip.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor01"));
		userNameTip.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor01"));
		pwdTip.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor01"));

		userNameLayout.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		pwdLayout.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		phoneNumLayout.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		verifyCodeLayout.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));

		mRegister_layout_step1.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor31"));
		mRegister_layout_step2.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor31"));
		mRegister_layout_step3.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor31"));
		mOwner_register_input_pwd_visible.setImageResource(R.drawable.login_icon_eye_ed);

		this.countryTV.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		cellphoneClear.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		verifyClear.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor29"));
		countryTV.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		countryTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(mActivity, "ahlib_arrow_right"), null);

		agreementTV.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor01"));
		// The span from 7 to 13 covers the last six characters of this 13-character sentence, the
		// agreement title, so only that part takes textcolor02. Changing the sentence means moving
		// these indices.
		SpannableStringBuilder builder = new SpannableStringBuilder("注册即视为同意用户服务协议");

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor(mActivity, "ahlib_textcolor02"));
		builder.setSpan(colorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementTV.setText(builder);

		commit.setTextColor(getResources().getColorStateList(R.color.public_button_text));

		line1.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line2.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line3.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line4.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line5.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line6.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line7.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line8.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line9.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line10.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line11.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		line12.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor33"));
		// Restores the send-code button's color and enabled state from whether a phone number is
		// present, because the lines above overwrote its text color.
		if (!TextUtils.isEmpty(cellphoneEdit.getText().toString()))
		{
			changeSendText(true);
		}
		else
		{
			changeSendText(false);
		}
		
		root.requestFocus();
	}

	/**
	 * Called on a skin switch to reapply all colors and drawables.
	 */
	public void onSkinChangedFragment() {
		changeBgColorAndDrawable();
	}

	/**
	 * Pages currently shown, bottom first. initView seeds it with page one, nextStep pushes, and
	 * previousStep's animation listener pops, so its size of 1 to 3 is the current step.
	 */
	private Stack<View> mViewStack;

	/**
	 * Finds and wires the views of all three pages and must run after root is inflated. Only page
	 * one starts in the stack; pages two and three are revealed through nextStep. The method ends
	 * by restoring cached phone and code text, applying skin colors and starting page-view
	 * statistics.
	 */
	private void initView()
	{
		root.requestFocus();
		mViewStack = new Stack<View>();

		mRootView = (RelativeLayout) root.findViewById(R.id.owner_register_root);

		mRegister_layout_step1 = (LinearLayout) root.findViewById(R.id.register_layout_step1);
		mViewStack.add(mRegister_layout_step1);
		mRegister_layout_step2 = (LinearLayout) root.findViewById(R.id.register_layout_step2);
		mRegister_layout_step3 = (LinearLayout) root.findViewById(R.id.register_layout_step3);

		// The page layouts are clickable so that tapping blank space on a page reaches onClick,
		// which hides the soft keyboard.
		mRegister_layout_step1.setOnClickListener(this);
		mRegister_layout_step2.setOnClickListener(this);
		mRegister_layout_step3.setOnClickListener(this);

		mRegister_layout_step1_bg = root.findViewById(R.id.register_layout_step1_bg);
		mRegister_layout_step2_bg = root.findViewById(R.id.register_layout_step2_bg);

		mOwner_register_commit_step1 = (Button) mRegister_layout_step1.findViewById(R.id.owner_register_commit_step1);
		mOwner_register_commit_step2 = (Button) mRegister_layout_step2.findViewById(R.id.owner_register_commit_step2);
		mOwner_register_commit_step1.setOnClickListener(this);
		mOwner_register_commit_step2.setOnClickListener(this);

		mTopbarLayout_step1 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step1);
		mTopbarLayout_step2 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step2);
		mTopbarLayout_step3 = (RelativeLayout) root.findViewById(R.id.owner_register_topbar_layout_step3);

		mBackTextView_step1 = (AHDrawableLeftCenterTextView) mTopbarLayout_step1.findViewById(R.id.comment_back_TextView);
		mBackTextView_step2 = (AHDrawableLeftCenterTextView) mTopbarLayout_step2.findViewById(R.id.comment_back_TextView);
		mBackTextView_step3 = (AHDrawableLeftCenterTextView) mTopbarLayout_step3.findViewById(R.id.comment_back_TextView);

		mBackTextView_step1.setOnClickListener(this);
		mBackTextView_step2.setOnClickListener(this);
		mBackTextView_step3.setOnClickListener(this);

		mTitleTextView_step1 = (TextView) mTopbarLayout_step1.findViewById(R.id.navigation_title_TextView);
		mTitleTextView_step1.setText("注册");
		mTitleTextView_step2 = (TextView) mTopbarLayout_step2.findViewById(R.id.navigation_title_TextView);
		mTitleTextView_step2.setText("填写短信验证码");
		mTitleTextView_step3 = (TextView) mTopbarLayout_step3.findViewById(R.id.navigation_title_TextView);
		mTitleTextView_step3.setText("设置用户名密码");

		mOwner_register_input_pwd_visible = (ImageView) mRegister_layout_step3.findViewById(R.id.owner_register_input_pwd_visible);
		mOwner_register_input_pwd_visible.setOnClickListener(this);
		mVerifyCodeTip = (TextView) mRegister_layout_step2.findViewById(R.id.owner_register_verifycode_tip);

		cellphoneEdit = (EditText) root.findViewById(R.id.owner_register_input_cellphone);
		cellphoneClear = (ImageView) root.findViewById(R.id.owner_register_input_cellphone_clear);
		cellphoneClear.setOnClickListener(this);
		// Shows the clear icon only while the field has text. INVISIBLE keeps the icon's space, so
		// the row layout does not shift.
		cellphoneEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				if (TextUtils.isEmpty(s.toString()))
				{
					cellphoneClear.setVisibility(View.INVISIBLE);
				}
				else
				{
					cellphoneClear.setVisibility(View.VISIBLE);
				}

			}
		});

		userNameEdit = (EditText) root.findViewById(R.id.owner_register_input_username);
		userNameClear = (ImageView) root.findViewById(R.id.owner_register_input_username_clear);
		userNameClear.setOnClickListener(this);
		// Same clear-icon toggle as the phone field, applied to the user name.
		userNameEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				if (TextUtils.isEmpty(s.toString()))
				{
					userNameClear.setVisibility(View.INVISIBLE);
				}
				else
				{
					userNameClear.setVisibility(View.VISIBLE);
				}

			}
		});
		pwdEdit = (EditText) root.findViewById(R.id.owner_register_input_pwd);
		pwdClear = (ImageView) root.findViewById(R.id.owner_register_input_pwd_clear);
		pwdClear.setOnClickListener(this);
		pwdEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				if (TextUtils.isEmpty(s.toString()))
				{
					pwdClear.setVisibility(View.INVISIBLE);
				}
				else
				{
					pwdClear.setVisibility(View.VISIBLE);
				}

			}
		});

		// Returning false from onCreateActionMode stops the text-selection action mode from
		// starting. Together with the two calls below, this keeps copy and paste menus off the
		// password field.
		pwdEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback()
		{

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu)
			{

				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode)
			{

			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu)
			{

				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item)
			{

				return false;
			}
		});
		pwdEdit.setLongClickable(false);
		pwdEdit.setTextIsSelectable(false);
		userNameTip = (TextView) root.findViewById(R.id.owner_register_username_tip);
		pwdTip = (TextView) root.findViewById(R.id.owner_register_pwd_tip);
		phoneNumLayout = (RelativeLayout) root.findViewById(R.id.owner_register_cellphone_layout);
		verifyCodeLayout = (RelativeLayout) root.findViewById(R.id.owner_verifycode_layout);
		userNameLayout = (RelativeLayout) root.findViewById(R.id.owner_register_input_username_layout);
		pwdLayout = (RelativeLayout) root.findViewById(R.id.owner_register_input_pwd_layout);
		verifyCodeEdit = (EditText) root.findViewById(R.id.owner_register_input_verifycode);
		verifyClear = (ImageView) root.findViewById(R.id.owner_register_input_verifycode_clear);
		verifyClear.setOnClickListener(this);
		verifyCodeEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				if (TextUtils.isEmpty(s.toString()))
				{
					verifyClear.setVisibility(View.INVISIBLE);
				}
				else
				{
					verifyClear.setVisibility(View.VISIBLE);
				}

			}
		});

		countryTV = (TextView) root.findViewById(R.id.owner_register_choose_countrycode);
		countryTV.setOnClickListener(this);
		// The drawer is built once here but filled lazily: the first tap on the country code
		// triggers the fetch.
		orderDrawer = new OrderDrawer(mActivity, "选择国家");
		mDrawerErrorLayout = orderDrawer.getErrorLayout();
		// Retry from the drawer's error view. The list is cleared first because getCountries
		// appends to it.
		mDrawerErrorLayout.setOnLayoutClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				orderDrawerList.clear();
				getCountries();
			}
		});

		// This watcher also drives the send-code button, but only when countTime is 0, so typing
		// during a countdown cannot re-enable the button early.
		cellphoneEdit = (EditText) root.findViewById(R.id.owner_register_input_cellphone);
		cellphoneEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				if (TextUtils.isEmpty(s.toString()))
				{
					cellphoneClear.setVisibility(View.INVISIBLE);
					if (countTime == 0)
					{
						changeSendText(false);
					}

				}
				else
				{
					cellphoneClear.setVisibility(View.VISIBLE);

					/**
					 * 正在倒计时不改变文本框的颜色
					 */
					if (countTime == 0)
					{
						changeSendText(true);
					}
				}

			}
		});
		cellphoneClear = (ImageView) root.findViewById(R.id.owner_register_input_cellphone_clear);
		cellphoneClear.setOnClickListener(this);
		obtainTV = (TextView) root.findViewById(R.id.owner_register_obtain_verification_code);
		obtainTV.setOnClickListener(this);
		agreementTV = (TextView) root.findViewById(R.id.owner_register_agreement);
		agreementTV.setOnClickListener(this);
		commit = (Button) root.findViewById(R.id.owner_register_commit);
		commit.setOnClickListener(this);

		// Restores the phone and code left by an earlier instance; onDestroy saves them and
		// handleSuccess clears them. setText fires the watchers above, so the clear icons and the
		// send button match the restored text.
		cellphoneEdit.setText(DataCache.registPhoneCache);
		verifyCodeEdit.setText(DataCache.registCodeCache);

		line1 = root.findViewById(R.id.owner_register_line1);
		line2 = root.findViewById(R.id.owner_register_line2);
		line3 = root.findViewById(R.id.owner_register_line3);
		line4 = root.findViewById(R.id.owner_register_line4);
		line5 = root.findViewById(R.id.owner_register_line5);
		line6 = root.findViewById(R.id.owner_register_line6);
		line7 = root.findViewById(R.id.owner_register_line7);
		line8 = root.findViewById(R.id.owner_register_line8);
		line9 = root.findViewById(R.id.owner_register_line9);
		line10 = root.findViewById(R.id.owner_register_line10);
		line11 = root.findViewById(R.id.owner_register_line11);
		line12 = root.findViewById(R.id.owner_register_line12);

		changeBgColorAndDrawable();
		addPvForMenuVisible(mPvParams);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Keeps unfinished input in the process-wide DataCache so that reopening the screen restores
	 * it. After a successful registration, isSuccess skips this step so the cache cleared by
	 * handleSuccess stays empty.
	 */
	@Override
	public void onDestroy()
	{
		if (!isSuccess)
		{
			DataCache.registPhoneCache = cellphoneEdit.getText().toString();
			DataCache.registCodeCache = verifyCodeEdit.getText().toString();
		}
		super.onDestroy();
	}

	protected static final int CANCEL_PROGRESSDIALOG = 8;

	protected static final int NAME_CHECK_ERROR = 5;

	protected static final int NAME_CHECK_OK = 4;

	protected static final int SET_BUTTON_ENABLE = 7;

	protected static final int THIRD_REGIST_SUCCESS = 6;

	protected static final int WARN_VISABLE = 0;

	protected static final int REGIST_SUCCESS = 3;

	protected static final int REGIST_ERROR = 2;

	/**
	 * Code-type value passed with every verification-code check.
	 */
	private static final String FASTREG_VALIDCODETYPE = "1";

	/**
	 * Current countdown. It is created on the first successful code request, replaced only once
	 * countTime is back to 0, and cancelled and dropped in onDestroyView.
	 */
	private ResultCodeDownTimer mResultCodeDownTimer;

	/**
	 * Seconds left on the send-code countdown, 0 when idle. Being static, it is shared by every
	 * instance of this fragment. The phone watcher and obtainCode read it to decide whether to
	 * re-enable the button or start a new timer.
	 */
	public static int countTime = 0;

	/**
	 * Country used until the drawer selects another one. Its code chooses the phone prefix sent to
	 * the server, and its phone length is the exact length checkCellphoneNumber requires.
	 */
	private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);

	private TextView countryTV;

	/**
	 * Wall-clock milliseconds at which onDestroyView cancelled a countdown. It is set only when a
	 * timer existed.
	 */
	public static long stopTime = 0;

	private OrderDrawer orderDrawer; // 国家选择抽屉

	private AHErrorLayout mDrawerErrorLayout;

	/**
	 * Fetches the country list. On return code 0 it appends one "+code name" row per country to
	 * orderDrawerList, pre-checks the row named like the default country, and passes the rows to
	 * the drawer. A reply arriving after detach is dropped. A non-zero return code leaves the list
	 * empty, so the next tap fetches again, and a transport failure shows the drawer's error view
	 * with its retry handler.
	 */
	private void getCountries()
	{
		GetCountiesServant countryTask = new GetCountiesServant();
		countryTask.getCounties(new ResponseListener<GetCountriesResultEntity>()
		{
			public void onReceiveData(GetCountriesResultEntity data, EDataFrom from, Object tag)
			{
				if (null == getActivity())
				{
					return;
				}
				OwnerRegisterFragment2.this.counties = data;
				if (null != OwnerRegisterFragment2.this.counties && OwnerRegisterFragment2.this.counties.getReturnCode() == 0)
				{
					for (CountryEntity c : OwnerRegisterFragment2.this.counties.getList())
					{
						ChooseEntity e = new ChooseEntity();
						e.setName("+" + c.getCode() + " " + c.getName());
						if (c.getName().equals("中国"))
						{
							e.setChecked(true);
						}
						OwnerRegisterFragment2.this.orderDrawerList.add(e);
					}
					updateUI();
					mDrawerErrorLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				ServantUtils.commmonFailedTips(error);
				mDrawerErrorLayout.setErrorType(1);
				mDrawerErrorLayout.setVisibility(View.VISIBLE);
				super.onFailure(error, tag);
			}
		});
	}

	/**
	 * Gives the drawer its rows and a click handler. The handler unchecks all rows, checks the
	 * tapped one, copies the country at the same position in counties into currentCountry, shows
	 * "+code" in countryTV, and closes the drawer. Row and country positions match because
	 * getCountries builds both in one loop.
	 */
	public void updateUI()
	{
		this.orderDrawer.setList(orderDrawerList);
		this.orderDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				for (ChooseEntity entity : orderDrawerList)
				{
					entity.setChecked(false);
				}
				orderDrawerList.get(position).setChecked(true);
				if (counties.getList().size() >= position) {
					currentCountry = counties.getList().get(position);
					// This "+code" text is what checkCellphoneNumber compares with "+86" to choose
					// its length rule.
					countryTV.setText("+" + currentCountry.getCode());
				}
				orderDrawer.closeDrawer();
			}
		});
	}

	protected static final int SHOW_SUCCESS = 1;

	private EditText userNameEdit;

	private EditText pwdEdit;

	private EditText verifyCodeEdit;

	private TextView obtainTV;

	private View line1;

	private View line2;

	private View line3;

	private View line4;

	private View line5;

	private View line6;

	private View line7;

	private View line8;

	private RelativeLayout mRootView;

	private RelativeLayout mTopbarLayout_step1;
	private RelativeLayout mTopbarLayout_step2;
	private RelativeLayout mTopbarLayout_step3;

	private TextView mTitleTextView_step1;
	private TextView mTitleTextView_step2;
	private TextView mTitleTextView_step3;

	private View line9;

	private View line10;

	private View line11;

	private View line12;
	private Button mOwner_register_commit_step1;
	private Button mOwner_register_commit_step2;

	/**
	 * Slides in the page that follows the one whose button id is given and pushes it on
	 * mViewStack; any other id does nothing. The old page's background view is made visible, and
	 * previousStep hides it again.
	 */
	public void nextStep(int id)
	{
		View nextView = null;
		View nowView = null;
		View bgColorView = null;

		switch (id)
		{

			case R.id.owner_register_commit_step1:
				nextView = mRegister_layout_step2;
				nowView = mRegister_layout_step1;
				bgColorView = mRegister_layout_step1_bg;
				mVerifyCodeTip.setText("请输入手机号" + cellphoneEdit.getText().toString().trim() + "收到的短信验证码");
				break;
			case R.id.owner_register_commit_step2:
				nextView = mRegister_layout_step3;
				nowView = mRegister_layout_step2;
				bgColorView = mRegister_layout_step2_bg;
				//输入用户名时弹出键盘
				userNameEdit.requestFocus();
				// Page-view statistics switch here: the register-page record ends, and a record
				// with the password-page label begins.
				endPv();
		        createPvParamsForPasswordConfig();
		        beginPv(mPvParams);
				break;
			default:
				return;
		}

		Animation ani_slide_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in);
		Animation ani_stack_push = AnimationUtils.loadAnimation(getActivity(), R.anim.stack_push);
		nextView.startAnimation(ani_slide_in);
		nowView.startAnimation(ani_stack_push);

		bgColorView.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);
		mViewStack.add(nextView);
	}

	/**
	 * Steps back by stack size. Size 3 returns to page two, clears name and password, and restores
	 * register-page statistics. Size 2 returns to page one and clears the code. Any other size
	 * clears the phone and finishes the activity. The old page and its background are hidden only
	 * after the slide-out animation ends.
	 */
	public void previousStep()
	{

		View nowView = null;
		View previousView = null;
		View bgColorView = null;

		int step = mViewStack.size();
		switch (step)
		{
			case 3:
				nowView = mRegister_layout_step3;
				previousView = mRegister_layout_step2;
				bgColorView = mRegister_layout_step2_bg;
				createPvParams();
		        endCurrentDataBeginPv(mPvParams);
				userNameEdit.setText("");
				pwdEdit.setText("");
				break;
			case 2:
				nowView = mRegister_layout_step2;
				previousView = mRegister_layout_step1;
				bgColorView = mRegister_layout_step1_bg;
				verifyCodeEdit.setText("");
				break;
			default:
				cellphoneEdit.setText("");
				mViewStack.clear();
				mActivity.finish();
				return;
		}

		Animation ani_slide_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out);
		Animation ani_stack_pop = AnimationUtils.loadAnimation(getActivity(), R.anim.stack_pop);
		nowView.startAnimation(ani_slide_out);
		previousView.startAnimation(ani_stack_pop);
		// The anonymous listener below needs final references to the background and the page it
		// hides.
		final View view1 = bgColorView;
		final View view2 = nowView;
		// 动画结束后再隐藏当前页和背景
		ani_slide_out.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				// Popping when the animation starts, not when it ends, means a back press during
				// the animation already sees the smaller stack size.
				mViewStack.pop();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}});
	}

	/**
	 * Single dispatch point keyed by view id. The back text views on all three top bars share one
	 * id, so each of them calls previousStep.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.comment_back_TextView:
				previousStep();
				break;
			case R.id.owner_register_input_username_clear:
				userNameEdit.setText("");
				break;
			case R.id.owner_register_input_pwd_clear:
				pwdEdit.setText("");
				break;
			case R.id.owner_register_choose_countrycode:
			    // An empty list means countries were never loaded or the last load returned
			    // nothing. The drawer then opens with error type 2 set while a fetch runs;
			    // otherwise it opens on the rows already loaded.
			    if (null != orderDrawerList && orderDrawerList.size() == 0) {
			        orderDrawer.openDrawer();
			        mDrawerErrorLayout.setErrorType(2);
                    getCountries();
                    return;
                }
                orderDrawer.openDrawer();
				break;
			case R.id.owner_register_obtain_verification_code:
				obtainCode(false);
				break;
			case R.id.owner_register_input_cellphone_clear:
				cellphoneEdit.setText("");
				break;

			case R.id.owner_register_input_verifycode_clear:
				verifyCodeEdit.setText("");
				break;
			case R.id.owner_register_commit:
				commit();
				break;

			case R.id.owner_register_agreement:
				Intent intent = new Intent(getActivity(), CommBrowserActivity.class);
				// The service-terms URL gets 1 appended in night mode and 0 otherwise.
				intent.putExtra("url", UrlConstant.API_URL_USE_SERVICES + (ResUtil.isNightMode() ? 1 : 0));
				getActivity().startActivity(intent);
				break;
			// Tapping a page's blank area hides the soft keyboard.
			case R.id.register_layout_step1:
			case R.id.register_layout_step2:
			case R.id.register_layout_step3:
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			// Validates the number before requesting a code with isNextStep true, so the server's
			// reply moves the flow to page two.
			case R.id.owner_register_commit_step1:
				if(checkCellphoneNumber()){
					obtainCode(true);	
				}
				break;
			// Calls the server only when a code has been entered. The empty-code toast is skipped
			// when the fragment is detached.
			case R.id.owner_register_commit_step2:
				String verifyCode = verifyCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode) && getActivity() != null)
				{
					AHToast.showBottomToast(getActivity(), "请输入验证码");
				}
				else
				{
					checkVerificationCode();
				}
				break;
			// mClickCount starts at 1, so the first tap makes it 2 and shows the password, and the
			// next tap makes it 3 and masks it again.
			case R.id.owner_register_input_pwd_visible:
				mClickCount++;
				if(mClickCount%2 == 0){
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					mOwner_register_input_pwd_visible.setImageResource(R.drawable.login_icon_eye_ed);
				}else{
					pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					mOwner_register_input_pwd_visible.setImageResource(R.drawable.login_icon_eye);
				}
            	
                // The input type is read back after the change above, and the cursor moves to the
                // end.
                int inputType = pwdEdit.getInputType();
                switch (inputType) {
                case InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD:
                    pwdEdit.setSelection(pwdEdit.getText().length());
                    InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                    pwdEdit.setSelection(pwdEdit.getText().length());
                    InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                default:
                	InputMethodManager imm4 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm4.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                }
				break;
		}
	}
	
	/**
	 * 点击次数，偶数为显示密码，奇数为不显示密码
	 */
	private int mClickCount = 1;
	
	private View mRegister_layout_step1_bg;

	private View mRegister_layout_step2_bg;

	/**
	 * True from the creation of a countdown until its onFinish runs.
	 */
	private boolean mIsCountDown;



    /**
     * Drives the send-code countdown. The constructor takes seconds, converts them to milliseconds
     * for CountDownTimer, and sets countTime. Each tick lowers countTime by one and shows it, so
     * with (60, 1000) the first tick shows 59s. onFinish resets countTime to 0 and re-enables the
     * button. UI updates run only while mActivity is set.
     */
    class ResultCodeDownTimer extends CountDownTimer
    {

        public ResultCodeDownTimer(int minuteInFuture, long countDownInterval)
        {
            super(minuteInFuture * 1000, countDownInterval);
            countTime = minuteInFuture;
            mIsCountDown = true;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {

            if (mActivity != null)
            {
                countTime--;
                changeSendText(false);
                obtainTV.setText("重新获取" + countTime + "s");
            }

        }

        @Override
        public void onFinish()
        {

            if (mActivity != null)
            {
                countTime = 0;
                changeSendText(true);
                obtainTV.setText("获取验证码");
            }
            mIsCountDown = false;
        }

    }

    /**
     * Requests an SMS code for the current number and country. It returns early when a request is
     * already running or when the number fails checkCellphoneNumber, which shows its own toast. A
     * returncode of 0 starts a countdown unless one is running; any other returncode toasts the
     * server's message when it has one.
     */
    private void obtainCode(final boolean isNextStep)
    {
        if (isRunning || !checkCellphoneNumber())
        {
            return;
        }
        // The keyboard is hidden before the progress dialog appears.
        hideSoftInput();
        isRunning = true;
        final SMSVerificationCodeServant smsCodeServant = new SMSVerificationCodeServant();
        smsCodeServant.getSMSVerificationCode(cellphoneEdit.getText().toString(), currentCountry.getCode(), currentCountry.getPhoneLength(), 1, new ResponseListener<Result<Void>>()
        {

            @Override
            public void onStart(Object tag)
            {
            	// No progress dialog is shown when the activity is gone or finishing.
            	if(mActivity == null || mActivity.isFinishing()){
        			return;
        		}
                DialogUtils.showProgressDialog(mActivity, "请等待", true, smsCodeServant);
            }

            @Override
            public void onReceiveData(Result<Void> data, EDataFrom from, Object tag)
            {
                DialogUtils.dismisssDialog();
                isRunning = false;
                // isNextStep is tested before the returncode, so page two opens on any server
                // reply to the page-one button.
                if (isNextStep)
                {
                    nextStep(R.id.owner_register_commit_step1);
                    
                }
                if (null != data && data.returncode == 0)
                {
                    // A new 60-second timer is made only when none exists or the old one has
                    // reached 0, so repeated successes during a countdown do not restart it.
                    if (null == mResultCodeDownTimer)
                    {
                        mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
                        mResultCodeDownTimer.start();
                    }
                    else if (countTime == 0)
                    {
                        mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
                        mResultCodeDownTimer.start();
                    }

                }
                else
                {
                    String tipMessage = data.message;
                    if (!TextUtils.isEmpty(tipMessage))
                    {
                        AHToast.showBottomToast(getActivity(), tipMessage);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag)
            {
                // Re-enables the send button so the user can retry at once.
                isRunning = false;
                changeSendText(true);
                // Error code 10010 goes to the already-registered prompt; all other errors get the
                // common tip plus a toast with the error text.
                if (error.errorcode == 10010)
                {
                    tipRegistWhenErrorOneTimes();
                }
                else
                {
                    ServantUtils.commmonFailedTips(error);
                    AHToast.showBottomToast(getActivity(), error.errorMsg);
                }
                DialogUtils.dismisssDialog();
            }

            @Override
            public void onCancel(Object tag)
            {
                isRunning = false;
            }
        });

    }

	/**
	 * Checks the entered code with the server before page three is shown, refusing early with a
	 * toast when there is no network. Success advances to page three. A failure with a non-zero
	 * errorcode is shown through showException; a failure with errorcode 0 only closes the dialog.
	 */
	public void checkVerificationCode()
	{
		if (getActivity() != null && !NetUtil.CheckNetState(getActivity()))
		{
			AHToast.showBottomToast(getActivity(), "当前网络不可用，请检查网络设置");
			return;
		}
		final CheckSMSVerificationCodeServant checkCodeServant = new CheckSMSVerificationCodeServant();
		// For code 86 the number is sent bare; otherwise it is sent as code, "+", number, so code
		// 852 with 91234567 gives "852+91234567".
		checkCodeServant.checkSMSVerificationCode((currentCountry.getCode() == 86 ? "" : (currentCountry.getCode() + "+")) + cellphoneEdit.getText().toString().trim(),
				verifyCodeEdit.getText().toString(), FASTREG_VALIDCODETYPE, new ResponseListener<Void>()
				{

					@Override
					public void onStart(Object tag)
					{
						if(mActivity != null && !mActivity.isFinishing()){
							DialogUtils.showProgressDialog(mActivity, "请等待", true, checkCodeServant);
						}
					}

					@Override
					public void onReceiveData(Void data, EDataFrom from, Object tag)
					{
						DialogUtils.dismisssDialog();
						nextStep(R.id.owner_register_commit_step2);
					}

					@Override
					public void onFailure(AHError error, Object tag)
					{
						DialogUtils.dismisssDialog();
						if (error.errorcode != 0)
						{
							showException(error.errorMsg);
						}
					}
				});
	}

	/**
	 * Enabled uses txtColor02 and accepts taps; disabled uses txtColor01 and ignores taps.
	 */
	private void changeSendText(boolean isEnable)
	{
		if (isEnable)
		{
			obtainTV.setTextColor(txtColor02);
			obtainTV.setEnabled(true);
		}
		else
		{
			obtainTV.setTextColor(txtColor01);
			obtainTV.setEnabled(false);
		}
	}

	/**
	 * 手机号已注册时，提示可直接登录
	 */
	private void tipRegistWhenErrorOneTimes()
	{
		// The first failure for a number shows a dialog whose confirm button finishes this
		// activity, and stores the number in the static registedPhoneNum. A repeat failure for
		// that same number only toasts, and entering a different number brings the dialog back.
		final String currPhoneNum = cellphoneEdit.getText().toString();
		if (!TextUtils.isEmpty(registedPhoneNum) && registedPhoneNum.equals(currPhoneNum))
		{
			AHToast.showBottomToast(getActivity(), "手机号已被注册");
		}
		else
		{
			registedPhoneNum = currPhoneNum;
			CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mActivity);
			builder.setTitle("温馨提示");
			builder.setMessage("手机号已被注册，是否需要直接登录？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					mActivity.finish();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}

	/**
	 * Returns true only when the phone text passes three checks in order, toasting the first
	 * failure. The text must not be empty or a single space. When countryTV shows anything but
	 * "+86", it must be 7 to 11 characters. It must equal currentCountry's phone length. With a
	 * length of 11, "1381234567" (10 characters) fails the last check.
	 */
	private boolean checkCellphoneNumber()
	{
		boolean res = false;
		if (TextUtils.isEmpty(cellphoneEdit.getText().toString()) || " ".equals(cellphoneEdit.getText().toString()))
		{
			AHToast.showBottomToast(getActivity(), "请输入手机号");
		}
		else if (!"+86".equals(countryTV.getText().toString()) && (cellphoneEdit.getText().toString().length() < 7 || cellphoneEdit.getText().toString().length() > 11))
		{
			AHToast.showBottomToast(getActivity(), "手机号码不存在");
		}
		else if (cellphoneEdit.getText().toString().length() != this.currentCountry.getPhoneLength())
		{
			if (getActivity() != null)
			{
				AHToast.showBottomToast(getActivity(), "手机号码不存在");
			}
		}
		else
		{
			res = true;
		}
		return res;
	}

	/**
	 * Registers the account from page three. It is ignored while another request runs and is then
	 * validated by checkCommitParams. It sends the trimmed name, password and code, with the phone
	 * prefixed as in checkVerificationCode. Success goes through handleSuccess, failure shows the
	 * common error tip, and every completion path clears isRunning.
	 */
	private void commit()
	{
		if (isRunning)
		{
			return;
		}
		if (checkCommitParams())
		{
			isRunning = true;
			hideSoftInput();
			UMengHelper.addUMengCount("v400_other_login_register", "登录注册页-注册页-注册");
			final RegisterServant registerServant = new RegisterServant();
			registerServant.register(userNameEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(), (currentCountry.getCode() == 86 ? "" : (currentCountry.getCode() + "+"))
					+ cellphoneEdit.getText().toString().trim(), verifyCodeEdit.getText().toString().trim(), new ResponseListener<OwnerEntity>()
			{

				@Override
				public void onStart(Object tag)
				{
					if(mActivity == null || !mActivity.isFinishing()){
						DialogUtils.showProgressDialog(mActivity, "注册中", true, registerServant);
					}
				}

				@Override
				public void onReceiveData(OwnerEntity data, EDataFrom from, Object tag)
				{
					isRunning = false;
					if (null == mActivity || getActivity() == null)
					{
						return;
					}
					DialogUtils.dismisssDialog();
					handleSuccess(data);
				}

				@Override
				public void onFailure(AHError error, Object tag)
				{
					isRunning = false;
					DialogUtils.dismisssDialog();
					ServantUtils.commmonFailedTips(error);
				}

				@Override
				public void onCancel(Object tag)
				{
					isRunning = false;
				}
			});
		}
	}

	/**
	 * Checks page-three input in a fixed order and reports only the first problem through
	 * showException. The name must be present, then the password must be present. The name must be
	 * 2 to 20 characters and the password 6 to 25. The password must not be all digits, contain
	 * non-ASCII characters, be all letters, be all symbols, or equal the name. A code must be
	 * present. "abcdef" fails the all-letters rule; "abc123" passes.
	 */
	private boolean checkCommitParams()
	{
		boolean res = false;
		String userName = userNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(userName))
		{
			showException("请输入用户名");
		}
		else
		{
			String pwd = pwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwd))
			{
				showException("请输入密码");
			}
			else if (userName.length() < 2 || userName.length() > 20)
			{
				showException("用户名应为4-20个字符");
			}
			else if (pwd.length() > 25 || pwd.length() < 6)
			{
				showException("密码应为6-25个字符");
			}
			else if (pwd.matches("[0-9]+"))
			{
				showException("密码不能为纯数字");
			}
			else if (isChineseCharacter(pwd))
			{
				showException("密码不能使用中文");
			}
			else if (pwd.matches("^[a-zA-Z]*"))
			{
				showException("密码不能为纯字母");
			}
			else if (pwd.matches("[^0-9a-zA-Z]*"))
			{
				showException("密码不能为纯符号");
			}
			else if (pwd.equals(userName))
			{
				showException("密码不能和用户名相同");
			}
			else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString()))
			{
				showException("请输入验证码");
			}
			else
			{
				res = true;
			}
		}
		return res;
	}

	/**
	 * Returns true when the UTF-8 encoding has more bytes than the string has chars, which happens
	 * for any character outside ASCII. For example, "ab中" has 3 chars and 5 bytes. The catch
	 * leaves the result false.
	 */
	public boolean isChineseCharacter(String str)
	{
		boolean temp = false;
		try
		{
			byte[] bytes = str.getBytes("UTF-8");   
			if (bytes.length != str.length())
			{
				temp = true;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return temp;
	}

	private boolean isSuccess = false; // 注册成功后置为true，销毁时不再缓存手机号和验证码

	/**
	 * Runs after the server registers the user. It clears the cached phone and code and sets
	 * isSuccess so onDestroy will not re-cache them. It clears the previous auto-login user, adds
	 * or updates this user in UserDb and marks them for auto-login. It then stores the session,
	 * notifies the user-info URI's observers, sets cookies, saves the account details, posts the
	 * logged-in event and the login-state change, and finishes with RESULT_OK.
	 */
	private void handleSuccess(OwnerEntity user)
	{
		DataCache.registPhoneCache = "";
		DataCache.registCodeCache = "";
		isSuccess = true;

		// 保存用户信息
		UserDb db = UserDb.getInstance();
		db.clearAutoLoginUser();
		if(!db.isExist(user))
		{
			// 不存在则添加
			db.add(user);
		}
		else
		{
			// 存在则更新
			db.update(user);
		}
		// 设置自动登录用户
		db.setAutoLoginUser(user);

		// 1. 保存登录信息
		OwnerUserHelper.getInstance().setUserInfo(user);
		// 2. 通知登录成功
		Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
		mActivity.getContentResolver().notifyChange(uri, null);
		//3.设置cookie
		new SetCookieRequestTask().execute();
		// 4.保存登录账号信息
		SpHelper.saveLoginUserName(user.getUserName());
		// The account is saved from the name field as typed, while the line above saves the name
		// returned by the server.
		OwnerSpHelper.saveLoginAccount(userNameEdit.getText().toString());
		SpHelper.saveLoginUserPhone(cellphoneEdit.getText().toString());
		// 登陆成功数据统计
		createPvParamsForLoginSuccess();
		// 通知登录状态变化
		OwnerActivity.notifyLoginStateChange(true);
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	/**
	 * 登陆成功客户端数据统计
	 */
	private void createPvParamsForLoginSuccess()
	{
		// The user id is read after setUserInfo has run in handleSuccess; the values and the third
		// put argument are passed as given.
		OwnerUmsParam params = new OwnerUmsParam();
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("sourceid", "2", 2);
		UmsAnalytics.postEventWithParamsStatus("special_event_logged_in", params);
	}

	/**
	 * Fills the verification code from incoming SMS while the view exists; it is registered in
	 * onCreateView and unregistered in onDestroyView. Each PDU whose body contains a fixed marker
	 * text is read. A body shorter than 10 characters makes substring throw, and the catch
	 * swallows that, as it does any PDU parsing error, leaving the field unchanged.
	 */
	private BroadcastReceiver mSmsRevceiver = new BroadcastReceiver()
	{

		public void onReceive(Context mContext, Intent intent)
		{
			try
			{
				LogUtil.d("SMSReceiver, isOrderedBroadcast()="+isOrderedBroadcast());
				if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))
				{

					Bundle bundle = intent.getExtras();

					if (bundle != null)
					{
						// The bundle holds one PDU per SMS part; each is parsed and checked on its
						// own, so a later matching part overwrites an earlier fill.
						Object[] pdusObj = (Object[])bundle.get("pdus");
						for (Object p : pdusObj)
						{
							SmsMessage sms = SmsMessage.createFromPdu((byte[])p);

							String msgTxt = sms.getMessageBody();
							if (!TextUtils.isEmpty(msgTxt) && msgTxt.contains("汽车之家"))
							{
								// substring(4, 10) yields exactly six characters. A body whose
								// characters 4 to 9 are "482913" fills that code, while "48a913"
								// is rejected by the digit loop.
								String verifyCode = msgTxt.substring(4, 10);
								boolean isDigit = true;
								for (int i = 0; i < verifyCode.length(); i++)
								{
									if (!Character.isDigit(verifyCode.charAt(i)))
									{
										isDigit = false;
										break;
									}
								}
								if (isDigit)
								{
									verifyCodeEdit.setText(verifyCode);
								}
							}

						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	// 隐藏软键盘
	@SuppressWarnings("deprecation")
	private void hideSoftInput()
	{
		// There is nothing to hide when detached or when no view has focus, and the focused view's
		// window token is needed below. HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly.
		if (mActivity == null || null == mActivity.getCurrentFocus())
		{
			return;
		}
		InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (im != null)
		{
			im.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Builds the register-page statistics params and label. onCreate calls it once, and
	 * previousStep calls it again when leaving page three, so the label follows the current page.
	 */
	private void createPvParams()
	{
	    OwnerUmsParam params=new OwnerUmsParam();
        params.put("userid", String.valueOf(String.valueOf(UmsAnalytics.getUserId())), 1);
        mPvParams = params;
        setPvLabel("owner_register_page");
	}
	/**个人中心注册密码页*/
    private void createPvParamsForPasswordConfig() {
        // Same params as createPvParams but with the password-page label. nextStep calls it
        // between endPv and beginPv.
        OwnerUmsParam params=new OwnerUmsParam();
        params.put("userid", String.valueOf(String.valueOf(UmsAnalytics.getUserId())), 1);
        mPvParams = params;
        setPvLabel("owner_user_password_config");
    }
	/**
	 * Undoes onCreateView. It unregisters the SMS receiver, ignoring any exception such as the one
	 * raised when registration had failed. It cancels a running countdown and records the time in
	 * stopTime.
	 */
	public void onDestroyView()
	{
		try {
			mActivity.unregisterReceiver(mSmsRevceiver);
		} catch (Exception e){
			
		}
		
		if (null != mResultCodeDownTimer)
		{
			mResultCodeDownTimer.cancel();
			mResultCodeDownTimer = null;
			stopTime = System.currentTimeMillis();
		}
		
		super.onDestroyView();
	}

	/**
	 * Always consumes the back key. previousStep finishes the activity when page one is the
	 * current page.
	 */
	@Override
	public boolean onBackPressed() {
		previousStep();
		return true;
	}

}
