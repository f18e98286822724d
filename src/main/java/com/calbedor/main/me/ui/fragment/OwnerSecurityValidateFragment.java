/*
 * Runs an SMS check for a login flagged as coming from an unusual IP. When the fragment is created
 * it asks for a code for the phone number given in its arguments, then shows a 60-second resend
 * countdown and sends the typed code to be checked. The countdown lives in static countTime and
 * stopTime so that it outlives a destroyed view: onDestroyView stores when it stopped, and
 * onCreateView subtracts the seconds since then to resume it. The result of a check is read from a
 * stored remaining-attempt count: it either shows a dialog or updates the session and finishes the
 * host activity. onPostExecute saves a logged-in user to the database and preferences, tells
 * listeners, and finishes the activity.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.servant.RemoteLoginCheckSMSCodeServant;
import com.calbedor.main.me.servant.RemoteLoginCreateSMSCodeServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * 账号安全校验
 */
public class OwnerSecurityValidateFragment extends BaseFragment implements View.OnClickListener,OnBackPressedListener{
	private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);

	private boolean mIsCountDown;
	/**
	 * Seconds left on the resend countdown, shared by all instances; 0 means no countdown is
	 * running.
	 */
	public static int countTime;
	/**
	 * Wall-clock milliseconds at which a running countdown's view was destroyed; onCreateView uses
	 * it to work out the time that has passed.
	 */
	public static long stopTime = 0;
		private LinearLayout mSecurityLayout;
	private RelativeLayout mSecurityVerifyLayout;
	private View mLine6;
	private View mLine7;
	private TextView mSecurityTip;
	private TextView mSendVerifycode;
	private EditText mVerifycode;
	private Button mCommit;
	private ImageView verifyClear;
	private Activity mActivity;
	private String mPhoneNum;
	private String mLoginAccount;

	/**
	 * Both colours are resolved in onAttach; changeSendText uses txtColor02 for an enabled send
	 * label and txtColor01 for a disabled one.
	 */
	private int txtColor01;
	private int txtColor02;

	
	private ResultCodeDownTimer mResultCodeDownTimer;
	
	private RemoteLoginCheckSMSCodeServant mRemoteLoginCheckSMSCodeServant;
	private RemoteLoginCreateSMSCodeServant mRemoteLoginCreateSMSCodeServant;//发送验证码
	private UserInfoServant mUserInfoServant;//获取用户信息
	private View root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both values stay null and the code request in obtainCode is still
		// sent.
		if(getArguments()!=null){
			mPhoneNum = getArguments().getString("phoneNum");
			mLoginAccount = getArguments().getString("loginAccount");
		}
		obtainCode(mPhoneNum);
		
	}

	private void obtainCode(String phoneNum) {
		if(mRemoteLoginCreateSMSCodeServant == null){
			mRemoteLoginCreateSMSCodeServant = new RemoteLoginCreateSMSCodeServant();
		}
		mRemoteLoginCreateSMSCodeServant.getSMSVerificationCode(getActivity(), mPhoneNum,new ResponseListener<Result<Void>>() {
			
			@Override
			public void onReceiveData(Result<Void> data, EDataFrom dataFrom,Object tag) {
				// A returncode of 0 counts as sent. A new timer starts only if none exists or the
				// countdown is at 0, so a countdown already under way is not restarted.
				if(data!=null&&data.returncode==0){
					if (mResultCodeDownTimer==null||countTime==0) {
						mResultCodeDownTimer = new ResultCodeDownTimer(60, 1000);
						mResultCodeDownTimer.start();
					}
				}else{
					// If the request failed, a toast appears only when the response carries a
					// non-empty message; a null response shows nothing.
					String message="";
					if(data!=null)
						message=data.message;
					if(!TextUtils.isEmpty(message)){
					AHCustomToast.makeTextShow(getActivity(), 0, data.message);
					}
				}
			}
			@Override
			public void onFailure(AHError error, Object tag) {
				ServantUtils.commmonFailedTips(error);
				AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
			}
		});
	}
   
	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;

		
		txtColor02 = ResUtil.getColor(mActivity,"ahlib_textcolor02");
		txtColor01 = ResUtil.getColor(mActivity,"ahlib_textcolor01");
		if (activity instanceof BaseFragmentActivity ) {
			((BaseFragmentActivity)activity).setOnBackPressedListener(this);
		}
		super.onAttach(activity);
	}
	@Override
	public void onResume() {
		LogUtil.d("AUTOHOME", "------Security----onResume----");
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Here the view is inflated and its widgets bound before any timer can change the send
		// label.
		openThread = false;
		root = inflater.inflate(R.layout.owner_securityvalidate, null);
		initView();
		
		// Resumes the countdown from its stored state. Example: countTime 45 and stopTime 10 s ago
		// gives 45 - 10 = 35, so the countdown resumes at 35 s. On the first open countTime and
		// stopTime are both 0, so the result is a large negative number.
		countTime=(int) (countTime-(System.currentTimeMillis()-stopTime)/1000);
		// Only a remainder between 2 and 59 resumes the countdown; anything else, including
		// negative values, resets it to 0.
		if(countTime>1&&countTime<60)
		{	
			mResultCodeDownTimer = new ResultCodeDownTimer(countTime, 1000);
	    	mResultCodeDownTimer.start();
		}else
		{
			countTime=0;
		}
		onSkinChangedFragment();
		return root;
	}
	@Override
	public void onDestroyView() {
		// stopTime is stamped only when a timer was still live, so a finished countdown is not
		// resumed later.
		if(mResultCodeDownTimer!=null)
		{
			mResultCodeDownTimer.cancel();
			mResultCodeDownTimer = null;
			stopTime = System.currentTimeMillis();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each request created lazily is cancelled, so no callback arrives after the fragment is
		// gone.
		if (mRemoteLoginCheckSMSCodeServant != null) {
			mRemoteLoginCheckSMSCodeServant.cancel();
		}
		if (mRemoteLoginCreateSMSCodeServant != null) {
			mRemoteLoginCreateSMSCodeServant.cancel();
		}
		if (mUserInfoServant != null) {
			mUserInfoServant.cancel();
		}
	}

	/**
	 * Takes its length in seconds and multiplies by 1000 for CountDownTimer. The constructor loads
	 * countTime with the full length, and each tick counts it down so the label shows the seconds
	 * left.
	 */
	class ResultCodeDownTimer extends CountDownTimer {
		public ResultCodeDownTimer(int minuteInFuture, long countDownInterval) {
			super(minuteInFuture*1000, countDownInterval);
			countTime = minuteInFuture;
			mIsCountDown = true;
		}
		@Override
		public void onFinish() {
			// 计时完毕时触发
			if (mActivity != null) {
				// UI updates run only while an activity is attached; mIsCountDown is cleared in
				// any case.
				countTime = 0;
				changeSendText(true);
				mSendVerifycode.setText("获取验证码");
				mResultCodeDownTimer = null;
			}
			mIsCountDown = false;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			if (mActivity != null) {
				// CountDownTimer delivers its first tick right after start(), so a 60-second timer
				// first shows 59s and then one second less per tick.
				countTime--;
				changeSendText(false);
				mSendVerifycode.setText("重新获取" + countTime + "s");
			}
		}
	}
   
	private void initView()
	{
		mSecurityLayout=((LinearLayout)root.findViewById(R.id.security_layout));
		mSecurityVerifyLayout=((RelativeLayout)root.findViewById(R.id.security_verification_code_layout));
		mLine6=root.findViewById(R.id.owner_register_line6);
		mLine7=root.findViewById(R.id.owner_register_line7);
		mSecurityTip = (TextView) root.findViewById(R.id.owner_security_tip);
		String tip="登录IP异常，为了保障您的帐号安全需进行短信验证，请输入手机号"+mPhoneNum+"收到的短信验证码";

		mSecurityTip.setText(tip);
		mVerifycode = (EditText) root.findViewById(R.id.owner_security_input_verifycode);
		mSendVerifycode = (TextView) root.findViewById(R.id.owner_security_obtain_verification_code);
		mSendVerifycode.setOnClickListener(this);
		mCommit = (Button) root.findViewById(R.id.owner_security_commit);
		mCommit.setOnClickListener(this);
		verifyClear = (ImageView) root.findViewById(R.id.owner_security_input_verifycode_clear);
		verifyClear.setOnClickListener(this);
		mVerifycode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon and commit button follow the trimmed input, so a code made only
				// of spaces keeps commit disabled.
				if(TextUtils.isEmpty(s.toString().trim())){
					verifyClear.setVisibility(View.INVISIBLE);
					mCommit.setEnabled(false);
				}else{
					verifyClear.setVisibility(View.VISIBLE);
					mCommit.setEnabled(true);
				}
			}
		});
		
	}
	/**
	 * 发送验证码能否点击的
	 * 
	 * @param isEnable
	 */
	private void changeSendText(boolean isEnable) {
		if (isEnable) {
			mSendVerifycode.setTextColor(txtColor02);// txtColor02
			mSendVerifycode.setEnabled(true);
		} else {
			mSendVerifycode.setTextColor(txtColor01); // txtColor01
			mSendVerifycode.setEnabled(false);
		}
	}
	@Override
	public void onSkinChangedFragment() {
		changeBgColorAndDrawable();
	}
	/**********修改背景和Drawable*********/
	private void changeBgColorAndDrawable() {
		// Every colour is looked up by resource name on each call, so a skin change reapplies the
		// current theme.
		mSecurityLayout.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor31"));
		mSecurityVerifyLayout.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor29"));
		mSendVerifycode.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor29"));
		mSendVerifycode.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor02"));
		mSendVerifycode.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));
		mSecurityTip.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor01"));
		mVerifycode.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor29"));
		mVerifycode.setTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor04"));
		mVerifycode.setHintTextColor(ResUtil.getColor(mActivity, "ahlib_textcolor05"));
		mCommit.setBackgroundResource(R.drawable.public_button);
		mCommit.setTextColor(getResources().getColorStateList(R.color.public_button_text));
		mLine6.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor33"));
		mLine7.setBackgroundColor(ResUtil.getColor(mActivity,"ahlib_bgcolor33"));
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The resend label is disabled while the countdown runs, so this path is reachable only
		// once the timer has finished or was never started.
		case R.id.owner_security_obtain_verification_code:
			  obtainCode(mPhoneNum);
			break;
		case R.id.owner_security_input_verifycode_clear:
			mVerifycode.setText("");
			break;
		// Commit sends the code only after checkParams accepts the input.
		case R.id.owner_security_commit:
			if (checkParams()) {
				checkVerificationCode();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 校验数据
	 * 
	 */
	private boolean checkParams() {
		// Guards against blank input even though the TextWatcher disables commit in that case.
		if (TextUtils.isEmpty(mVerifycode.getText().toString().trim())) {
			AHCustomToast.makeTextShow(getActivity(), 0, "请输入验证码");
			return false;
		}
		return true;
	}
	/**
	 * 校验短信验证码
	 */
	public void checkVerificationCode() {
		// The servant is created once and reused by later checks, and onDestroy cancels it.
		if(mRemoteLoginCheckSMSCodeServant == null){
			mRemoteLoginCheckSMSCodeServant = new RemoteLoginCheckSMSCodeServant();
		}
		mRemoteLoginCheckSMSCodeServant.checkSMSCode(mPhoneNum, mVerifycode.getText().toString(), new ResponseListener<OwnerEntity>() {
			
			@Override
			public void onStart(Object tag) {
				// A progress dialog appears only if the activity is still alive; the callbacks
				// below dismiss it.
				if (mActivity!=null && !mActivity.isFinishing()) {
					DialogUtils.showProgressDialog(mActivity,"请等待", true, mRemoteLoginCheckSMSCodeServant);
				}
			}
			
			@Override
			public void onReceiveData(OwnerEntity data, EDataFrom dataFrom,Object tag) {
				if(mActivity!=null && !mActivity.isFinishing()){
					DialogUtils.dismisssDialog();
					
					// The outcome is decided by the stored value valid_remain_count, not by fields
					// of the response. Above 0 means a wrong code with attempts left, exactly 0
					// means the account is locked, and a negative value is treated as success.
					int remainCount=OwnerSpHelper.getInt("valid_remain_count");
					if(remainCount>0){
						showLockedDialog("验证码错误","您还有"+remainCount+"次机会，超出后24小时内禁止登录");
						
						
					}else if(remainCount==0){
						showLockedDialog("安全验证失败","账号已被锁定，请24小时后再登录");
						
					}else{
						updateSessionLogin(data);
						Intent intent = new Intent();  
						intent.putExtra("ownerEntity",data);
						// -1 equals Activity.RESULT_OK; the returned entity travels to the caller
						// under the extra ownerEntity.
						getActivity().setResult(-1, intent);
						getActivity().finish(); 
					}
					
					
					
				}
			}
			
			@Override
			public void onFailure(AHError error, Object tag) {
				if(mActivity!=null && !mActivity.isFinishing()){
					DialogUtils.dismisssDialog();
					// Shows the server's error text when it has one, and otherwise falls back to
					// the common failure tips.
					if(error!=null&&!TextUtils.isEmpty(error.errorMsg)){
						AHCustomToast.makeTextShow(getActivity(), 0, error.errorMsg);
					}else{
						ServantUtils.commmonFailedTips(error);
					}
				}
			}

		});
	}
	
	/**
	 * 锁定dialog
	 */
	private void showLockedDialog(String title,String message) {
		// The dialog is built only while the fragment is attached to an activity.
		if(getActivity()!=null){
			AHCustomDialog mCustomDialog =new AHCustomDialog(getActivity());
			mCustomDialog.setMessage(title);
			mCustomDialog.setMessage(message);
			// The OK button runs no extra action.
			mCustomDialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});

			mCustomDialog.show();
		}
		
		
	}

	/**
	 * 获取用户信息
	 * 
	 */
	private void getUserInfo(final OwnerEntity ownerEntity) {
		if (mUserInfoServant == null) {
			mUserInfoServant = new UserInfoServant();
		}
		mUserInfoServant.setErrorCode(11);
		// The request is made with the user id and key of the given entity.
		mUserInfoServant.getUserInfo(ownerEntity.getUserid(), 0,ownerEntity.getKey(), 1, 4,new ResponseListener<UserInfo>() {

			
			@Override
			public void onReceiveData(UserInfo data,EDataFrom dataFrom, Object tag) {
				if (mActivity!=null && !mActivity.isFinishing()) {
					DialogUtils.dismisssDialog();
					// allowpost is always set to 1. With null data, isVUser becomes 0 and the
					// profile fields keep their existing values.
					ownerEntity.setAllowpost(1);
					if (data != null && data.isVUser) {
						ownerEntity.setIsVUser(1);
					}else{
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
					
					//更新"我的"界面的用户信息
					OwnerUserFragment.setMyInfoEntity(data);
					
					// The user is saved first; the init-name check then runs only if the fragment
					// is still added.
					onPostExecute(ownerEntity);
					if(isAdded()){
						OwnerUserHelper.getInstance().checkInitName(getActivity(),ownerEntity.getInitName(),ownerEntity.getKey());
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				if (mActivity!=null && !mActivity.isFinishing()) {
					DialogUtils.dismisssDialog();
					ServantUtils.commmonFailedTips(error);
				}
			}
			
			@Override
			public void onCancel(Object tag) {
				if (mActivity!=null && !mActivity.isFinishing()) {
					DialogUtils.dismisssDialog();
				}
			}

		});
	}
	
	/**
	 * 完成数据获取后执行这个方法进行完成下一个步骤
	 * 
	 * 
	 */
	public void onPostExecute(OwnerEntity user) {
		
		UserDBManager userDBManager = UserDBManager.getInstance();

		//在添加“最近登录用户”之前，清除以前标识“最近登录用户”的标记
		userDBManager.clearAutoLoginUser();
		
		// 存储数据
		if (!userDBManager.isExist(user)) {
			userDBManager.add(user);
		} else {
			userDBManager.update(user);
		}

		userDBManager.setAllowPost(user);
		userDBManager.setAutoLoginUser(user);
		OwnerUserHelper.getInstance().setUserInfo(user);

		Uri uri = Uri
				.parse("content://com.calbedor.main.me.data.user/getuserinfo");
		// Observers registered on this user-info URI are told to reload.
		getActivity().getContentResolver().notifyChange(uri,null);
		SpHelper.setPhoneAuth(user.isIsphoneauth());
		SpHelper.saveLoginUserName(user.getUserName());
	
		// 保存登录账号
		if(!TextUtils.isEmpty(mLoginAccount)){
			OwnerSpHelper.saveLoginAccount(mLoginAccount);
		}

		// The stored phone is replaced only when the user has a non-empty mobile number.
		if(!TextUtils.isEmpty(user.getMobilephone()))
		{
			SpHelper.saveLoginUserPhone(user.getMobilephone());
		}
	
		UmsAnalytics.bindUser();
		OwnerActivity.notifyLoginStateChange(true);
		
		//发送登录状态改变广播
		Intent vioIntent = new Intent("com.miravex.autohome.ACTION_VIOLATION_LOGIN_STATE_CHANGE");
		IntentHelper.sendBroadcast(getActivity(), vioIntent);	
		
		// The cookie task starts after all login state is stored; the activity then finishes with
		// RESULT_OK.
		new SetCookieRequestTask().execute(); // 设置Cookie
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish(); // 返回
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment never consumes the back press.
		return false;
	}
	
	/**
	 * Only a user already in the database is updated; an unknown user is not added here.
	 */
	private void updateSessionLogin(OwnerEntity user) {
		UserDBManager db = UserDBManager.getInstance();
		if (db.isExist(user)) {
			db.updateSessionLogin(user);
		}
	}
}
