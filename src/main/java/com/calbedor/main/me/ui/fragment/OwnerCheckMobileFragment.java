/*
 * Drives a screen that confirms a phone number by SMS code, in one of two modes fixed by the
 * factory used. In activation mode the user may pick a country, requests a code directly, and on
 * submit the number is bound to the logged-in account, local user state is updated and the
 * activity finishes with RESULT_OK. In find-password mode the code request first asks the server
 * for an image code and, if one is returned, shows a dialog to type it before the SMS is sent; on
 * submit the code is checked and the reset-password screen is opened. A 60-second resend countdown
 * is kept in static fields so that it carries over when the view is rebuilt. The isRunning flag
 * blocks a second request while one is in flight, and every response callback clears it.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.ActivateServant;
import com.calbedor.main.me.servant.CheckValid140ErrorSMSCodeServant;
import com.calbedor.main.me.servant.CheckValidCodeServant;
import com.calbedor.main.me.servant.CreatePwdMobileCodeServant;
import com.calbedor.main.me.servant.CreateRequestSMS140ErrorServant;
import com.calbedor.main.me.servant.GetCountiesServant;
import com.calbedor.main.me.servant.SMSVerificationCodeServant;
import com.calbedor.main.me.servant.VerificationImageServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerChoiceCountryActivity;
import com.calbedor.main.me.ui.view.VerificationImageDialog;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.main.me.util.ToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.main.me.common.view.OrderDrawer;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle fields are set by onAttach and onCreateView; network calls run through servant objects
 * created lazily and cancelled in onDestroy.
 */
public class OwnerCheckMobileFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Value of mUseFor for binding a phone to the current account; newInstance() selects it.
	 */
	public static final int TO_CHECKMOBILE_FOR_ACTIVE = 2144; //手机号激活
	/**
	 * Value of mUseFor for password recovery; the three-argument newInstance() selects it.
	 */
	public static final int TO_CHECKMOBILE_FOR_FINDPWD = 2145; //手机号重置密码
	public static final String REGITER = "1"; //请求短信的type，注册
	/**
	 * Passed to the image-code request as its type, so that request is always made as a
	 * password-recovery request.
	 */
	public static final String FORGET_PSW = "2"; //请求短信的type，找回密码
	public static final String KEY_PHONE_NUM_FIND_PWD = "pnfp"; //intent key
	/**
	 * Only FORGET_PSW is used in this class; these keys are public for other classes to read
	 * extras.
	 */
	public static final String KEY_PHONE_140_ERROR = "140Error";
	public static final String KEY_PHONE_140ERROR_MSGOBJ = "140ErrMsgObj";
	private Activity mActivity;
	
	/**
	 * Image-code dialog, created on the first image code and reused; many callbacks check
	 * isShowing() to decide whether errors go into this dialog or into a toast.
	 */
	private  VerificationImageDialog dialog = null;
	private RelativeLayout mTopbarLayout;
	private AHDrawableLeftCenterTextView mBackTextView;
	private TextView mTitleTextView;
	private TextView mLabel;
	private LinearLayout mInputContainer;
	private EditText mInputMobile;
	private ImageView mInputMobileClear;
	private View mLine0;
	private TextView mSendVertifyCode;
	private EditText mInputVerifyCode;
	private View mLine1;
	private ImageView mInputVerifyCodeClear;
	private View mLine2;
	private TextView countryTV;
	private View mLine3;
	private View mLine4;
	private Button btnSubmit;
	private int txtColor01,txtColor02;

	/**
	 * Last country list from the server; updateUI and the drawer click handler read it, and the
	 * handler indexes its list by drawer position.
	 */
	private volatile GetCountriesResultEntity counties;

	/**
	 * Drawer rows built from counties in the same order, so a position in one list matches the
	 * same position in the other.
	 */
	private volatile List<ChooseEntity> orderDrawerList = new ArrayList<>();
	private OrderDrawer orderDrawer;

	/**
	 * Country used for the code prefix and the length check until the user chooses another;
	 * onActivityResult changes this object in place rather than replacing it.
	 */
	private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);

	private int mUseFor = TO_CHECKMOBILE_FOR_ACTIVE; // TO_CHECKMOBILE_FOR_ACTIVE 激活手机，TO_CHECKMOBILE_FOR_FINDPWD 找回密码
	private String defaultPhoneNum;//有时候会传过来默认手机号
	/**
	 * When true, submit and SMS requests take the 140-error path, which authenticates with
	 * error140Auth, and the phone field is locked to error140Phone.
	 */
	private boolean isError140;//140弹窗出现
	/**
	 * Static, so these values are shared by every instance; onCreateView resets them from
	 * error140MsgObj in find-password mode.
	 */
	private static String error140Phone;
	private static String error140Auth;
	private String error140MsgObj;
	private GetCountiesServant mGetCountiesServant;
	private ActivateServant mActivateServant;
	private CheckValidCodeServant mCheckValidCodeServant;
	private CheckValid140ErrorSMSCodeServant checkValid140ErrorSMSCodeServant;
	private CreatePwdMobileCodeServant mCreatePwdMobileCodeServant;
	CreateRequestSMS140ErrorServant createRequestSMS140ErrorServant;//140错误短信验证码
	private SMSVerificationCodeServant mSMSVerificationCodeServant;
	private VerificationImageServant mVerificationImageServant;
	/**
	 * Fills the code box from an incoming SMS; it is registered only in find-password mode. Any
	 * exception, including a body shorter than ten characters, is caught and only printed.
	 */
	private BroadcastReceiver mSmsRevceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				String body;
				LogUtil.d("SMSReceiver, isOrderedBroadcast()="+isOrderedBroadcast());
				if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// Each PDU in the "pdus" extra is one message part, decoded on its own
						// below.
						Object[] myOBJpdus = (Object[]) bundle.get("pdus");
						for (Object obj : myOBJpdus) {
							SmsMessage message = SmsMessage.createFromPdu((byte[]) obj);
							body = message.getMessageBody();
							// Only messages containing the fixed keyword are considered; others
							// are ignored.
							if (!TextUtils.isEmpty(body) && body.contains("汽车之家")) {
								// Takes characters 4 to 9; for a body "abcd123456xyz" this gives
								// "123456", which is accepted only if all six are digits.
								String content = body.substring(4, 10);
								boolean flag = true;
								for(int i=0;i<content.length();i++)
								{
									if(!Character.isDigit(content.charAt(i)))
									{
										flag = false;
										break;
									}
								}
								// A six-character slice with any non-digit leaves the code box as
								// it is.
								if(flag){
									mInputVerifyCode.setText(content);
								}
							}
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	};
	/**
	 * Current resend countdown; replaced whenever a code is sent and cancelled in onDestroyView.
	 */
	private ResultCodeDownTimer mResultCodeDownTimer;
	/**
	 * Seconds left before a new code may be requested, static so a rebuilt view can resume it; 0
	 * means no countdown, and the phone watcher only enables the send button at 0.
	 */
	public static int countTime;
	/**
	 * Set before a network request starts and cleared in its callbacks; obtainCode and both submit
	 * paths return at once while it is true.
	 */
	private boolean isRunning = false;
	private String imageCode = "";
	/**
	 * Stores the activity and resolves the two send-button colours before the view exists;
	 * comments on the colour lines give grey for disabled and red for enabled.
	 */
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		txtColor01 = ResUtil.getColor(mActivity, "ahlib_color06");//灰
		txtColor02 = ResUtil.getColor(mActivity, "ahlib_color01");//红
		super.onAttach(activity);
	}

	private View root;

	/**
	 * On the close broadcast it removes itself and finishes the host activity; onDestroy tries the
	 * removal again inside a try block because the receiver may already be gone.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(mActivity != null){
				mActivity.unregisterReceiver(closeReceiver);
				mActivity.finish();
			}
		}
	};

	/**
	 * Activation-mode instance with no preset phone and no 140 data.
	 */
	public static final OwnerCheckMobileFragment newInstance(){
		OwnerCheckMobileFragment f = new OwnerCheckMobileFragment();
		f.mUseFor = TO_CHECKMOBILE_FOR_ACTIVE;
		return f;
	}

	/**
	 * @param phoneNum    显示的默认手机号
	 * @param isError140  是否是140错误
	 * @param error140Msg 140错误弹窗信息
	 */
	public static final OwnerCheckMobileFragment newInstance(String phoneNum, boolean isError140, String error140Msg){
		// Find-password instance; the arguments are kept in fields and read in onCreateView, where
		// error140Msg is parsed as JSON.
		OwnerCheckMobileFragment f = new OwnerCheckMobileFragment();
		f.mUseFor = TO_CHECKMOBILE_FOR_FINDPWD;
		f.defaultPhoneNum=phoneNum;
		f.isError140=isError140;
		f.error140MsgObj=error140Msg;
		return f;
	}

	/**
	 * Builds the view, registers the close receiver, applies mode-specific setup, resumes any
	 * pending countdown, records analytics and starts loading countries.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		openThread = false;
		// If the activity was not attached, the host is finished, but the method still goes on and
		// uses mActivity below.
		if(mActivity == null)
			getActivity().finish();
		root=inflater.inflate(R.layout.owner_check_mobile, null);
		// The receiver lasts as long as the fragment and is removed in onDestroy or when it fires.
		mActivity.registerReceiver(closeReceiver,new IntentFilter("com.calbedor.me.close.resetactivity"));
		findView();
		changebgColor();
		// Only find-password mode reads the 140 data and listens for SMS.
		if(mUseFor==TO_CHECKMOBILE_FOR_FINDPWD){
			try {
				// MobilePhone and dubiouslogin are read with optString, so a missing key gives an
				// empty string; a parse error clears both.
				if(!TextUtils.isEmpty(error140MsgObj)){
					JSONObject object=new JSONObject(error140MsgObj);
					error140Phone=object.optString("MobilePhone");
					error140Auth=object.optString("dubiouslogin");
				}else {
					error140Phone="";
					error140Auth="";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				error140Auth="";
				error140Phone="";
			}
			// A preset phone number wins and stays editable; otherwise a 140 phone is filled in,
			// the field is disabled and the clear icon hidden.
			if(!TextUtils.isEmpty(defaultPhoneNum)){
				mSendVertifyCode.setEnabled(true);
				mInputMobileClear.setVisibility(View.VISIBLE);
				mInputMobile.setText(defaultPhoneNum);
			}else if (!TextUtils.isEmpty(error140Phone)) {
				mSendVertifyCode.setEnabled(true);
				mInputMobileClear.setVisibility(View.GONE);
				mInputMobile.setText(error140Phone);
				mInputMobile.setEnabled(false);
			}
			try
			{
				// Priority 1000 asks to be among the first receivers of the SMS broadcast.
				IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
				smsFilter.setPriority(1000);
				mActivity.registerReceiver(mSmsRevceiver, smsFilter);
			}catch (Exception e){
				LogUtil.e("OwnerCheckMobileFragment","sms reveive error",e);
			}
		}
		// Subtracts the seconds since onDestroyView stopped the old timer. For example, 45 seconds
		// left and 10 seconds away gives 35, which starts a 35-second timer. With stopTime still 0
		// the whole epoch is subtracted, countTime goes negative and is reset to 0.
		countTime = (int) (countTime - ((System.currentTimeMillis()-stopTime)/1000));
		// Only a remainder strictly between 1 and 60 resumes; anything else ends the countdown.
		if(countTime > 1 && countTime < 60){
			mResultCodeDownTimer = new ResultCodeDownTimer(countTime, 1000);
			mResultCodeDownTimer.start();
		}else{
			countTime = 0;
		}
		createPvParams();
		getCountries();
		return root;
	}
	/**
	 * Time when the last countdown was cancelled, in milliseconds; onCreateView uses it to work
	 * out the elapsed seconds.
	 */
	public static long stopTime = 0;
	/**
	 * Looks up all views and wires listeners. The phone watcher uses mInputMobileClear, btnSubmit
	 * and mInputVerifyCode, which are assigned further down, so no text may be set on the phone
	 * field until this method returns.
	 */
	private void findView(){
		mTopbarLayout = (RelativeLayout) root.findViewById(R.id.owner_mobile_topbar_layout);
		mBackTextView = (AHDrawableLeftCenterTextView) mTopbarLayout.findViewById(R.id.comment_back_TextView);
		mBackTextView.setOnClickListener(this);
		mTitleTextView = (TextView) mTopbarLayout.findViewById(R.id.navigation_title_TextView);
		mTitleTextView.setText("验证手机号");
		mLabel = (TextView) root.findViewById(R.id.owner_mobile_label);
		mInputContainer = (LinearLayout) root.findViewById(R.id.owner_mobile_container);
		mInputMobile = (EditText) root.findViewById(R.id.owner_mobile_number);
		// Keeps the clear icon, send button and submit button in step with the phone field.
		mInputMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}
			@Override
			public void afterTextChanged(Editable s)
			{
				if (TextUtils.isEmpty(s.toString().trim()))
				{

					mInputMobileClear.setVisibility(View.INVISIBLE);
					// During a countdown the send button keeps its disabled state whatever is
					// typed.
					if(countTime ==  0){
						changeSendText(false);
					}
					btnSubmit.setEnabled(false);
				} else
				{
					// In 140 mode the number is fixed, so no clear icon is offered.
					if(isError140){
						mInputMobileClear.setVisibility(View.GONE);
					}else{
						mInputMobileClear.setVisibility(View.VISIBLE);
					}
					if(countTime ==  0){
						changeSendText(true);
					}

					// Submit is enabled only when both the phone and the code are non-empty after
					// trimming; the code watcher below applies the same rule.
					if (!TextUtils.isEmpty(mInputVerifyCode.getText().toString().trim()))
					{
						btnSubmit.setEnabled(true);
					}else {
						btnSubmit.setEnabled(false);
					}
				}
			}
		});

		mInputMobileClear = (ImageView) root.findViewById(R.id.owner_mobile_number_clear);
		mInputMobileClear.setOnClickListener(this);
		mSendVertifyCode = (TextView) root.findViewById(R.id.owner_mobile_obtain_verify_code);
		mSendVertifyCode.setOnClickListener(this);
		mInputVerifyCode = (EditText) root.findViewById(R.id.owner_mobile_verify_code_input);

		// Mirrors the phone watcher for the code field: it controls its own clear icon and enables
		// submit only when both fields have text.
		mInputVerifyCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					btnSubmit.setEnabled(false);
					mInputVerifyCodeClear.setVisibility(View.INVISIBLE);
				} else {
					if (TextUtils.isEmpty(mInputMobile.getText().toString().trim())) {
						btnSubmit.setEnabled(false);
					} else {
						btnSubmit.setEnabled(true);
					}
					mInputVerifyCodeClear.setVisibility(View.VISIBLE);
				}

			}
		});

		mInputVerifyCodeClear = (ImageView) root.findViewById(R.id.owner_mobile_vertify_code_clear);
		mInputVerifyCodeClear.setOnClickListener(this);
		countryTV = (TextView) root.findViewById(R.id.owner_mobile_choose_countrycode);
		countryTV.setOnClickListener(this);
		// The drawer receives its rows and click handler later in updateUI, and only in activation
		// mode.
		orderDrawer = new OrderDrawer(mActivity,"选择区域");
		btnSubmit = (Button) root.findViewById(R.id.owner_mobile_finish);

		btnSubmit.setOnClickListener(this);
		mLine0 = (View) root.findViewById(R.id.owner_mobile_line0);
		mLine1 = (View) root.findViewById(R.id.owner_mobile_line1);
		mLine2 = (View) root.findViewById(R.id.owner_mobile_line2);
		mLine3 = (View) root.findViewById(R.id.owner_mobile_line3);
		mLine4 = (View) root.findViewById(R.id.owner_mobile_line4);
		//判断使用页面
		if(mUseFor == TO_CHECKMOBILE_FOR_FINDPWD){
			// Find-password mode hides the country selector and its divider, so currentCountry
			// stays at its default there.
			mLabel.setText("请使用已注册的手机号");
			btnSubmit.setText("下一步");
			mLine3.setVisibility(View.GONE);
			countryTV.setVisibility(View.GONE);
		}else if(mUseFor == TO_CHECKMOBILE_FOR_ACTIVE){
			mLabel.setText("请验证手机后继续操作");
			btnSubmit.setText("完成");
		}
	}

	/**
	 * Sets the background and the initial send-button state from whatever the phone field already
	 * holds.
	 */
	private void changebgColor(){
		root.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_color09"));
		if(!TextUtils.isEmpty(mInputMobile.getText().toString())){
			changeSendText(true);
		}else{
			changeSendText(false);
		}
	}

	/**
	 * The single place that pairs the send button's colour with its enabled state: red and enabled
	 * for true, grey and disabled for false.
	 */
	private void changeSendText(boolean isChange){
		if(isChange){
			mSendVertifyCode.setTextColor(txtColor02);
			mSendVertifyCode.setEnabled(true);
		}else{
			mSendVertifyCode.setTextColor(txtColor01);
			mSendVertifyCode.setEnabled(false);
		}
	}

	/**
	 * Fetches the country list once per view; the servant is reused across calls and cancelled in
	 * onDestroy.
	 */
	private void getCountries(){

		if(mGetCountiesServant == null){
			mGetCountiesServant = new GetCountiesServant();
		}

		mGetCountiesServant.getCounties(new ResponseListener<GetCountriesResultEntity>()
		{
		    @Override
		    public void onReceiveData(GetCountriesResultEntity data, EDataFrom dataFrom, Object tag)
		    {
		        // Results that arrive after the fragment has left its activity are dropped.
		        if (getActivity() != null)
		        {
		            counties = data;
		            // A return code of 0 means success; the drawer rows are rebuilt from scratch,
		            // so repeated loads do not add duplicates.
		            if (counties != null && counties.getReturnCode() == 0)
		            {
		                orderDrawerList.clear();
		                for (CountryEntity c : counties.getList())
		                {
		                    ChooseEntity e = new ChooseEntity();
		                    e.setName("+" + c.getCode() + c.getName());
		                    // The row whose name matches the default country's name starts
		                    // checked.
		                    if (c.getName().equals("中国"))
		                    {
		                        e.setChecked(true);
		                    }
		                    orderDrawerList.add(e);
		                    // Runs once for each country added, so the drawer is reassigned on
		                    // every pass of the loop.
		                    updateUI();
		            }
		        }
		    }
		}

		    @Override
		    public void onFailure(AHError error, Object tag)
		    {
		        ServantUtils.commmonFailedTips(error);
		        super.onFailure(error, tag);
		    }
		});
	}
	/**
	 * In activation mode, gives the drawer its rows and a click handler that selects a country; in
	 * find-password mode it does nothing.
	 */
	public void updateUI() {
		if (mUseFor == TO_CHECKMOBILE_FOR_ACTIVE && counties != null){
			orderDrawer.setList(orderDrawerList);
			orderDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					for(ChooseEntity ce : orderDrawerList){
						ce.setChecked(false);
					}
					// Clears every row's check and checks the tapped one, so exactly one row stays
					// checked.
					orderDrawerList.get(position).setChecked(true);
					// Relies on counties.getList() and orderDrawerList having the same order,
					// since both come from the same loop.
					currentCountry = counties.getList().get(position);
					countryTV.setText("+" + currentCountry.getCode());
					// Caps the phone field at the chosen country's phone length; text already
					// longer than that is not cut here.
					mInputMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currentCountry.getPhoneLength())});
					orderDrawer.closeDrawer();
				}
			});
		}
	}

	public void onSkinChangedFragment() {
		
	}

	/**
	 * Stops SMS listening and saves the countdown's stop time so a rebuilt view can resume it.
	 */
	@Override
	public void onDestroyView() {
		if(mUseFor == TO_CHECKMOBILE_FOR_FINDPWD)
		{
			try
			{
				// Unregistering throws if registration had failed, so the error is ignored.
				mActivity.unregisterReceiver(mSmsRevceiver);
			} catch (Exception e)
			{

			}
		}
		if(mResultCodeDownTimer != null){
			mResultCodeDownTimer.cancel();
			mResultCodeDownTimer = null;
			// stopTime is set only when a timer was running; otherwise the old value remains.
			stopTime = System.currentTimeMillis();
		}
		super.onDestroyView();
	};

	/**
	 * Dispatches clicks by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back_TextView:
			// Leaving the activation screen logs the user out; leaving password recovery does not.
			if(mUseFor != TO_CHECKMOBILE_FOR_FINDPWD)
				SysUtil.logout(mActivity);
			hideSoftInput();
			mActivity.finish();
			break;
		case R.id.owner_mobile_obtain_verify_code:
			obtainCode();
			break;
		case R.id.owner_mobile_number_clear:
			mInputMobile.setText("");
			break;
		case R.id.owner_mobile_choose_countrycode:
			Intent intent = new Intent(getActivity(),OwnerChoiceCountryActivity.class);
			intent.putExtra("COUNTRY_NAME", currentCountry.getName());
			// Opens the country picker with request code 11; onActivityResult reads its answer.
			this.startActivityForResult(intent,11);
			break;
		case R.id.owner_mobile_vertify_code_clear:
			mInputVerifyCode.setText("");
			break;
		case R.id.owner_mobile_finish:
			// The 140 path verifies with the stored auth value, the normal path with the phone
			// number.
			if(isError140){
				check140ErrorSMSCodeRequest();
			}else {
				checkValidCodeRequest();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Verifies the SMS code against error140Auth and, on success, opens the reset-password screen
	 * with the phone, code and 140 data.
	 */
	private void check140ErrorSMSCodeRequest() {
		// Same guards as checkValidCodeRequest: a request already running, empty fields, and no
		// network each stop here before isRunning is set.
		if(isRunning)
			return;

		if(!checkValidCode()){
			return;
		}

		if(!NetUtil.CheckNetState()){
			isRunning = false;
			AHCustomToast.makeTextShow(getActivity(), 0,getResources().getString(R.string.network_disabled));
			return ;
		}
		hideSoftInput();
		isRunning = true;
		final String mobileNum = mInputMobile.getText().toString().trim();
		final String mobileCode=mInputVerifyCode.getText().toString().trim();
		if (checkValid140ErrorSMSCodeServant == null) {
			checkValid140ErrorSMSCodeServant = new CheckValid140ErrorSMSCodeServant();
		}
		// The phone number is not sent on this path; the server checks only the code and the auth
		// value.
		checkValid140ErrorSMSCodeServant.checkValidcode(mobileCode, error140Auth, new ResponseListener<Void>() {
			@Override
			public void onStart(Object tag) {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				DialogUtils.showProgressDialog(mActivity, "请等待", false, mCheckValidCodeServant);
			}

			@Override
			public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
				isRunning = false;
				if (getActivity() == null || mActivity.isFinishing()) {
					return;
				}
				DialogUtils.dismisssDialog();
				// Hands the entered phone and code to the reset-password flow, together with the
				// 140 flag and the raw JSON.
				OwnerAccountMgrActivity.invokeResetPwd(mActivity, mobileNum, mobileCode, isError140, error140MsgObj);
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				isRunning = false;
				if (getActivity() == null) {
					return;
				}
				DialogUtils.dismisssDialog();
				if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
					AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
				} else {
					ServantUtils.commmonFailedTips(error);
				}
			}

			@Override
			public void onCancel(Object tag) {
				isRunning = false;
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				DialogUtils.dismisssDialog();
			}
		});
	}

	/**
	 * Toasts for the first empty field, phone before code, and returns true only when both hold
	 * text after trimming.
	 */
	private boolean checkValidCode() {
		boolean result = false;
		if (TextUtils.isEmpty(mInputMobile.getText().toString().trim())) {
			AHCustomToast.makeTextShow(getActivity(), 0, "手机号不能为空");
		} else if (TextUtils.isEmpty(mInputVerifyCode.getText().toString().trim())) {
			AHCustomToast.makeTextShow(getActivity(), 0, "手机验证码不能为空");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Submits the code. Find-password mode checks it and moves on to the reset screen; activation
	 * mode binds the number to the logged-in user with the selected country code.
	 */
	private void checkValidCodeRequest(){
		if(isRunning)
			return ;
		if(!checkValidCode())
		return;

		if(!NetUtil.CheckNetState()){
			isRunning = false;
			AHCustomToast.makeTextShow(getActivity(), 0,getResources().getString(R.string.network_disabled));
			return ;
		}
		hideSoftInput();
		isRunning = true;
		final String mobileNum = mInputMobile.getText().toString().trim();
		final String mobileCode=mInputVerifyCode.getText().toString().trim();
		// The servant is chosen by mode; both share the same dialog and error handling.
		if (mUseFor == TO_CHECKMOBILE_FOR_FINDPWD) {
			if(mCheckValidCodeServant == null){
				mCheckValidCodeServant = new CheckValidCodeServant();
			}
			mCheckValidCodeServant.checkValidcode(mobileNum,mobileCode,
					new ResponseListener<Void>() {

						@Override
						public void onStart(Object tag) {
							if(mActivity == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.showProgressDialog(mActivity, "请等待", false, mCheckValidCodeServant);
						}

						@Override
						public void onReceiveData(Void data, EDataFrom dataFrom,
								Object tag) {
							isRunning = false;
							if(getActivity() == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.dismisssDialog();
							// Uses values captured before the request, so edits made while it was
							// running are ignored.
							OwnerAccountMgrActivity.invokeResetPwd(mActivity, mobileNum,mobileCode,isError140,error140MsgObj);
						}

						@Override
						public void onFailure(AHError error, Object tag) {
							isRunning = false;
							if(getActivity() == null){
								return ;
							}
							DialogUtils.dismisssDialog();
							if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
								AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
							} else {
								ServantUtils.commmonFailedTips(error);
							}
						}

						@Override
						public void onCancel(Object tag) {
							isRunning = false;
							if(mActivity == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.dismisssDialog();
						}
					});
		}else{
			if(mActivateServant == null){
				mActivateServant = new ActivateServant();  
			}
			// Sends the user id, phone, code and country code as a string, for example 86 becomes
			// "86".
			mActivateServant.activatePhoneNum(OwnerUserHelper.getInstance().getUserInfo().getUserid(),mobileNum,
			        mobileCode, currentCountry.getCode() + "", new ResponseListener<Void>()
					{
				
						@Override
						public void onStart(Object tag) {
							if(mActivity == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.showProgressDialog(mActivity, "验证中", false, mActivateServant);
						}
				
						@Override
						public void onReceiveData(Void data, EDataFrom dataFrom,
								Object tag) {
							isRunning = false;
							if (getActivity() == null || getActivity().isFinishing()) {
								return ;
								}
							DialogUtils.dismisssDialog();
							// Records the new phone state in preferences, on the cached user
							// object and in the database, then notifies observers of the user-info
							// URI so other screens reload.
							OwnerSpHelper.setPhoneAuth(true);
							OwnerEntity ownerEntity = OwnerUserHelper.getInstance().getUserInfo();
							ownerEntity.setIsphoneauth(true);
							ownerEntity.setAllowpost(1);
							UserDBManager userDBManager = UserDBManager.getInstance();
							userDBManager.setAllowPost(ownerEntity);
							Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
							getActivity().getContentResolver().notifyChange(uri, null);
							AHCustomToast.makeTextShow(getActivity(), 0, "手机号绑定成功");
							SpHelper.saveLoginUserPhone(mobileNum);
							// Tells the caller the binding succeeded; USER_ACTION_CODE is a static
							// flag on the account activity.
							getActivity().setResult(Activity.RESULT_OK);
							OwnerAccountMgrActivity.USER_ACTION_CODE = 1;
							mActivity.finish();
						}

						@Override
						public void onFailure(AHError error, Object tag) {
							isRunning = false;
							if(mActivity == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.dismisssDialog();
							if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
								AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
							} else {
								ServantUtils.commmonFailedTips(error);
							}
						}
				
						@Override
						public void onCancel(Object tag) {
							isRunning = false;
							if(mActivity == null || mActivity.isFinishing()){
								return ;
							}
							DialogUtils.dismisssDialog();
						}
			});
		}
	}

	/**
	 * Starts a code request after checking the number and the network. Activation mode goes
	 * straight to the SMS request; find-password mode first asks for an image code.
	 */
	private void obtainCode(){
		if(isRunning)
			return ;
		if(!checkCellphoneNumber())
			return ;
		if(!NetUtil.CheckNetState()){
			isRunning = false;
			AHCustomToast.makeTextShow(getActivity(), 0,getResources().getString(R.string.network_disabled));
			return ;
		}
		hideSoftInput();
		// Set only after every check has passed, so a failed check leaves the button usable again.
		isRunning = true;
		//Binding a phone requests the SMS code directly, finding the password requests an image code first
		if(mUseFor == TO_CHECKMOBILE_FOR_ACTIVE){
			getSMSCode("");
		}else {
			String phoneNum = mInputMobile.getText().toString().trim();//findpwd
			requestImageCodeNet(phoneNum);
		}
	}

	/**
	 * Requests the SMS code in activation mode, passing the untrimmed phone text, the country code
	 * and phone length, the fixed type 3 and the image code (empty from obtainCode).
	 */
	private void getSMSCode(String imagCode){
		if(mSMSVerificationCodeServant == null){
			mSMSVerificationCodeServant = new SMSVerificationCodeServant();
		}
		mSMSVerificationCodeServant.getSMSVerificationCode(mInputMobile.getText().toString(), currentCountry.getCode(), currentCountry.getPhoneLength(), 3 , imagCode,new ResponseListener<Result<Void>>() {

			@Override
			public void onStart(Object tag) {
				if(mActivity == null || mActivity.isFinishing())
					return;
				// When the image dialog is open it shows its own loading state, so no second
				// progress dialog is shown.
				if(dialog == null || !dialog.isShowing())
					DialogUtils.showProgressDialog(mActivity, "请等待", true, mSMSVerificationCodeServant);
			}

			@Override
			public void onReceiveData(Result<Void> data, EDataFrom dataFrom, Object tag) {
				isRunning = false;
				if (getActivity() == null || getActivity().isFinishing()) 
					return ;
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				DialogUtils.dismisssDialog();
				// A sent code disables the button and starts a fresh 60-second countdown,
				// replacing any earlier timer reference.
				mSendVertifyCode.setEnabled(false);
				mSendVertifyCode.setTextColor(getResources().getColor(R.color.color05));
				mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
				mResultCodeDownTimer.start();
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				isRunning = false;
				DialogUtils.dismisssDialog();
				if (getActivity() == null) {
					return ;
				}
				if(dialog != null && dialog.isShowing()){
					dialog.refreshImageCodeEnd();
				}
				// Error 10010 gets its own toast saying the number is registered; other errors go
				// into the open image dialog or into a toast.
				if(error.errorcode == 10010){
					AHCustomToast.makeTextShow(getActivity(), 0, "手机号码已注册");
				}else if(dialog != null && dialog.isShowing()){
					dialog.setErrorTip(error.errorMsg);
				}else{
					if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
						ToastUtil.makeTextAndShow(getActivity(), error.errorMsg);
					} else {
						ServantUtils.commmonFailedTips(error);
					}
				}
			}

			@Override
			public void onCancel(Object tag) {
				isRunning = false;
			}
		});
	}

	/**
	 * Show the PictureCheck dialog
	 */
	private void showImageDialog(final String code) {
		// The dialog is built only once; later calls show it again with the new image code.
		if(dialog == null){
			dialog = new VerificationImageDialog(getActivity(),code);
		}
		dialog.show();
		dialog.setImageCode(code);
		dialog.setRefreshClickListener(new VerificationImageDialog.IRefreshClickListener() {
			@Override
			public void freshImage() {
				if(!com.calbedor.main.me.util.NetUtil.CheckNetState()){
					AHCustomToast.makeTextShow(getActivity(), 0, getString(R.string.network_disabled));
				} else {
					String phoneNum = mInputMobile.getText().toString().trim();//findpwd
					requestImageCodeNet(phoneNum);
				}
			}
			@Override
			public void clickOK() {
				// OK sends the typed image code on the path chosen by isError140; refresh fetches
				// a new image for the current phone text.
				if (!com.calbedor.main.me.util.NetUtil.CheckNetState())
					AHCustomToast.makeTextShow(getActivity(), 0, "当前网络不可用,请检查网络设置");
				else {
					if (dialog != null) {
						dialog.setLoading();
					}
					// setLoading runs only when dialog is non-null, but getInputString is called
					// either way.
					if (isError140) {
						requestSMSCodeError140(error140Auth, dialog.getInputString());
					}else{
						requestSmsNet(dialog.getInputString());
					}
				}
			}
		});
	}

	/**
	 * Asks for an image code for the given number. An empty answer means none is needed and the
	 * SMS is requested at once; a non-empty one is shown in the dialog.
	 */
	private void requestImageCodeNet(final String phoneNum) {

		// Puts an open dialog into its refreshing state; refreshImageCodeEnd ends it after data
		// arrives, or an error tip is shown on failure.
		if (dialog != null && dialog.isShowing()){
			dialog.refreshImageCode();
		}
		if(mVerificationImageServant == null)
			mVerificationImageServant = new VerificationImageServant();
		mVerificationImageServant.getPictureVerificationCode(phoneNum, FORGET_PSW, new ResponseListener<String>()
		{

			@Override
			public void onReceiveData(String data, EDataFrom dataFrom, Object tag)
			{
				isRunning = false;
				// isRunning is already cleared here, before any SMS request this callback may
				// start.
				if (TextUtils.isEmpty(data))
				{
					if(isError140){
						requestSMSCodeError140(error140Auth, "");
					}else {
						requestSmsNet("");
					}

				} else
				{
					//show dailog
					showImageDialog(data);
				}
				// Runs after showImageDialog, so a freshly shown dialog also leaves its refreshing
				// state.
				if(dialog != null && dialog.isShowing()){
					dialog.refreshImageCodeEnd();
				}
			}

			@Override
			public void onFailure(AHError error, Object tag)
			{
				super.onFailure(error, tag);
				isRunning = false;
				if(dialog != null && dialog.isShowing()){
					dialog.setErrorTip(error.errorMsg);
				}else{
					AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
				}
				LogUtil.e("dev_owner", "获取图形验证码失败");
			}
		});
	}

	/**
	 * @param auth       从请求140错误弹窗中取到的auth
	 * @param imgCode    获取到的图形验证码
	 */
	private void requestSMSCodeError140 (String auth, String imgCode){
		// A new servant is created on every call and is not kept for cancellation in onDestroy.
		createRequestSMS140ErrorServant = new CreateRequestSMS140ErrorServant();
		createRequestSMS140ErrorServant.createPwdMobileCode(auth, imgCode, new ResponseListener<Void>() {
			@Override
			public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
				isRunning = false;
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				DialogUtils.dismisssDialog();
				mSendVertifyCode.setEnabled(false);
				mSendVertifyCode.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
				mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
				mResultCodeDownTimer.start();
			}

			@Override
			public void onStart(Object tag) {
				if (mActivity == null || mActivity.isFinishing())
					return;
				// The progress dialog receives mCreatePwdMobileCodeServant, which belongs to the
				// non-140 path.
				if (dialog == null || !dialog.isShowing())
					DialogUtils.showProgressDialog(mActivity, "请等待", true, mCreatePwdMobileCodeServant);
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				isRunning = false;
				DialogUtils.dismisssDialog();
				// This code closes the image dialog even when it is not showing and always reports
				// by toast; other errors go into an open dialog, then to a message toast, then to
				// the generic tip.
				if (error.errorcode == 1) {//140 弹窗错误码
					if (dialog != null) {
						dialog.dismiss();
					}
					AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
				} else if (dialog != null && dialog.isShowing()) {
					dialog.setErrorTip(error.errorMsg);
				} else if (!TextUtils.isEmpty(error.errorMsg)) {
						AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
				} else {
					ServantUtils.commmonFailedTips(error);
				}
			}

			@Override
			public void onCancel(Object tag) {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				DialogUtils.dismisssDialog();
				isRunning = false;
			}
		});
	}
	/**
	 * request Result code
	 * @param imgCode
	 */
	private void requestSmsNet(String imgCode) {
		// Find-password SMS request without 140: sends the untrimmed phone text and the image
		// code, empty when none was required.
		if(mCreatePwdMobileCodeServant == null){
			mCreatePwdMobileCodeServant = new CreatePwdMobileCodeServant();
		}
		// On success it behaves like the 140 path: it closes the dialogs and starts a 60-second
		// countdown.
		mCreatePwdMobileCodeServant.createPwdMobileCode(mInputMobile.getText().toString(), imgCode, new ResponseListener<Void>() {

			@Override
			public void onStart(Object tag) {
				if(mActivity == null || mActivity.isFinishing())
					return;
				if(dialog == null || !dialog.isShowing())
					DialogUtils.showProgressDialog(mActivity, "请等待", true, mCreatePwdMobileCodeServant);
			}

			@Override
			public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
				isRunning = false;
				if (getActivity() == null || getActivity().isFinishing()) {
					return ;
				}
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				DialogUtils.dismisssDialog();
				mSendVertifyCode.setEnabled(false);
				mSendVertifyCode.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
				mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
				mResultCodeDownTimer.start();
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				if(mActivity == null || mActivity.isFinishing()){
					return;
				}
				isRunning = false;
				DialogUtils.dismisssDialog();
				if(error.errorcode == 1){//140 弹窗错误码
					if(dialog != null){
						dialog.dismiss();
					}
					AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
				}else if(dialog != null && dialog.isShowing()){
					dialog.setErrorTip(error.errorMsg);
				} else if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
					AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
				} else {
					ServantUtils.commmonFailedTips(error);
				}
			}

			@Override
			public void onCancel(Object tag) {
				if(mActivity == null || mActivity.isFinishing()){
					return;
				}
				DialogUtils.dismisssDialog();
				isRunning = false;
			}
		});
	}

	/**
	 * Applies the country picker result (request 11) to currentCountry in place and shows the code
	 * on the selector.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			String counrtyCode = data.getStringExtra("COUNTRY_CODE");
			String name = data.getStringExtra("COUNTRY_NAME");
			// A missing length extra gives 0, which checkCellphoneNumber then compares against.
			int phoneLength = data.getIntExtra("COUNTRY_PHONELENGTH", 0);
			countryTV.setText(counrtyCode);
			currentCountry.setName(name);
			currentCountry.setPhoneLength(phoneLength);
			if(!TextUtils.isEmpty(counrtyCode)){
				// Strips the plus sign, so "+86" becomes "86" and is stored as the integer 86.
				if(counrtyCode.startsWith("+")){
					counrtyCode = counrtyCode.replace("+", "");
				}
			}
			// The code is parsed after the name and length are set, so a non-numeric code throws
			// with those two fields already changed.
			currentCountry.setCode(Integer.valueOf(counrtyCode.trim()));
		}
	}

	/**
	 * Hides the keyboard for the focused view's window; with nothing focused it does nothing.
	 */
	private void hideSoftInput() {
		if (mActivity != null
		        && mActivity.getCurrentFocus() != null)
		{
			InputMethodManager im = (InputMethodManager) 
					mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im != null) {
				im.hideSoftInputFromWindow(mActivity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Requires a non-empty number whose trimmed length equals currentCountry's phone length; with
	 * a length of 11, a 10-digit entry gets the error toast.
	 */
	private boolean checkCellphoneNumber() {
		boolean result = false;
		if (TextUtils.isEmpty(mInputMobile.getText().toString().trim())) {
			AHCustomToast.makeTextShow(getActivity(), 0, "请输入手机号");
		} else if(mUseFor == TO_CHECKMOBILE_FOR_ACTIVE && mInputMobile.getText().toString().trim().length() != currentCountry.getPhoneLength()){
			AHCustomToast.makeTextShow(getActivity(), 0, "手机号输入错误");
		} else if(mUseFor != TO_CHECKMOBILE_FOR_ACTIVE && mInputMobile.getText().toString().trim().length() != currentCountry.getPhoneLength()){
			AHCustomToast.makeTextShow(getActivity(), 0, "手机号输入错误");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Sets the page-view analytics parameters (the user id) and a page label that depends on the
	 * mode.
	 */
	private void createPvParams() {
		OwnerUmsParam params = new OwnerUmsParam();
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);
		mPvParams = params;
		if(mUseFor == TO_CHECKMOBILE_FOR_ACTIVE){
			setPvLabel("owner_phone_verification");
		}else if(mUseFor == TO_CHECKMOBILE_FOR_FINDPWD){
			setPvLabel("owner_login_register_login_findPass_validate_page");
		}
	}

	/**
	 * Cancels every servant field this class keeps, so their callbacks stop after the fragment is
	 * gone, then removes the close receiver.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mActivateServant != null){
			mActivateServant.cancel();
		}
		if(mCheckValidCodeServant != null){
			mCheckValidCodeServant.cancel();
		}
		if(mCreatePwdMobileCodeServant != null){
			mCreatePwdMobileCodeServant.cancel();
		}
		if(mGetCountiesServant != null){
			mGetCountiesServant.cancel();
		}
		if(mSMSVerificationCodeServant != null){
			mSMSVerificationCodeServant.cancel();
		}
		if(mVerificationImageServant != null){
			mVerificationImageServant.cancel();
		}

		// The close receiver may already have unregistered itself, so the exception is caught.
		try {
			if(mActivity != null && closeReceiver != null){
				mActivity.unregisterReceiver(closeReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 60倒计时
	 *
	 */
	class ResultCodeDownTimer extends CountDownTimer {

		/**
		 * The first argument is in seconds: 60 gives a 60000 ms timer. It also sets the shared
		 * countTime to that value.
		 */
		public ResultCodeDownTimer(int minuteInFuture, long countDownInterval) {
			super(minuteInFuture*1000, countDownInterval);
			countTime = minuteInFuture;
		}

		@Override
		public void onFinish() {
			// Skips the reset when the fragment or its activity is gone, since resources and views
			// may no longer be usable.
			if(mActivity == null || mActivity.isFinishing() || !isAdded())
				return;
			countTime = 0;
			mSendVertifyCode.setEnabled(true);
			mSendVertifyCode.setTextColor(getResources().getColor(R.color.color01));
			mSendVertifyCode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// CountDownTimer calls onTick right after start, so a 60-second timer first shows 59s;
			// each tick lowers the shared countTime that onCreateView later resumes from.
			if(mActivity != null)
			{
				countTime--;
				mSendVertifyCode.setText("重新获取"+ countTime +"s");
			}
		}
	}

}
