/*
 * Sets a new password after phone-based password recovery, either in the normal mode or in the
 * mode entered after login error 140, and then logs the user in. The factories store the phone
 * number and code, plus, for error 140, a JSON message whose fields onCreateView parses into
 * static fields. Two text watchers enable the finish button only while both fields hold non-blank
 * text. A tap validates with checkValidPwd, sends the MD5 of the password through NewPwdServant or
 * Error140GetPwdServant, and on returncode 0 calls commit. commit fetches the user profile, and
 * loginProcess then saves it, notifies observers, broadcasts close intents and finishes the
 * activity with RESULT_OK.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.ResetPwdEntity;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.common.dataservice.SetCookieRequestTask;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.Error140GetPwdServant;
import com.calbedor.main.me.servant.NewPwdServant;
import com.calbedor.main.me.servant.UserInfoServant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.MD5;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.pinganpad.PinganPadUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.ums.UmsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码。设置新密码。
 * 
 */
public class OwnerResetPwdNewFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Public keys for callers; the factories shown here assign the values to fields directly and
	 * do not read them.
	 */
	public static final String KEY_MOBILE_NUM = "mobileNum";
	public static final String KEY_MOBILE_CODE = "mobileCode";
	/**
	 * In normal mode mobileNum is sent as the account; in both modes it is saved as the user's
	 * phone on success. mobileCode is sent in both modes.
	 */
	private String mobileNum;
	private String mobileCode;
	private EditText mEditNewPwd;
	private EditText mEditConfirmPwd;
	private Button mFinishBtn;
	private LinearLayout mInputContainer;
	private UserInfoServant mUserInfoServant;

	private RelativeLayout mTopbarLayout;

	private AHDrawableLeftCenterTextView mBackTextView;
	private TextView mTitleTextView;
	private ImageView mNewPwdClear;
	private ImageView mConfirmPwdClear;

	/**
	 * Set to true just before a reset request and set back to false in onReceiveData, onCancel and
	 * onFailure while the activity is alive; while it is true, finish taps send nothing.
	 */
	private boolean isCheckValidCodeRunning = false;
	private NewPwdServant mNewPwdServant;
	private View root;
	private Activity mActivity;

	private boolean isError140;
	// 140error时需要两个参数。手机号码，未登录auth
	private static String error140Phone;
	private static String error140Auth;
	/**
	 * Raw JSON text from the second factory; when null or empty, the static error-140 fields keep
	 * their previous values.
	 */
	private String error140MsgObj;
	Error140GetPwdServant error140GetPwdServant;
	public static final String KEY_PHONE_140_ERROR = "140Error";
	public static final String KEY_PHONE_140ERROR_MSGOBJ = "140ErrMsgObj";

	public static final int TO_RESET_PWD = 2080;

	/**
	 * @category Use this factory method to create a new instance of this
	 *           fragment using the provided parameters(手机找回密码方式).
	 * 
	 * @return A new instance of fragment OwnerResetPwdNewFragment.
	 */
	public static final OwnerResetPwdNewFragment newInstance(String mobileNum,
			String mobileCode) {
		// isError140 stays false here, so the finish button goes to resetPwd.
		OwnerResetPwdNewFragment fragment = new OwnerResetPwdNewFragment();
		fragment.mobileNum = mobileNum;
		fragment.mobileCode = mobileCode;
		return fragment;
	}

	/**
	 * @category Use this factory method to create a new instance of this
	 *           fragment using the provided parameters(登录错误140时找回密码).
	 * 
	 * @return A new instance of fragment OwnerResetPwdNewFragment.
	 */

	public static final OwnerResetPwdNewFragment newInstance(String mobileNum,
			String mobileCode, boolean isError140, String error140MsgObj) {
		OwnerResetPwdNewFragment fragment = new OwnerResetPwdNewFragment();
		fragment.mobileNum = mobileNum;
		fragment.mobileCode = mobileCode;
		// When true, the finish button goes to reSetPwd140Error instead of resetPwd.
		fragment.isError140 = isError140;
		fragment.error140MsgObj = error140MsgObj;
		return fragment;
	}

	public OwnerResetPwdNewFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored for the callbacks and loginProcess, which check it for null and isFinishing
		// before touching the UI.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.owner_new_password, null);
		// optString returns an empty string for a missing key; malformed JSON resets both static
		// fields to empty strings.
		try {
			if(!TextUtils.isEmpty(error140MsgObj)){
				JSONObject error140MsgOBj = new JSONObject(error140MsgObj);
				error140Phone = error140MsgOBj.optString("MobilePhone");// 手机号码
				error140Auth = error140MsgOBj.optString("dubiouslogin");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			error140Auth = "";
			error140Phone = "";
		}
		findView();
		changebgColor();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Begin and end events use the same page name with a "_pv" suffix, sent from onResume and
		// onPause so that they bracket the time the page is visible.
		UmsAgent.postPVBegin(getActivity(), "owner_login_register_login_findPass_reset_page".concat("_pv"),
				"owner_login_register_login_findPass_reset_page", null, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		UmsAgent.postPVEnd(getActivity(), "owner_login_register_login_findPass_reset_page".concat("_pv"),
				"owner_login_register_login_findPass_reset_page");
	}

	private void findView() {
		// topbar
		mTopbarLayout = (RelativeLayout) root
				.findViewById(R.id.owner_reset_pwd_topbar_layout);
		mBackTextView = (AHDrawableLeftCenterTextView) mTopbarLayout
				.findViewById(R.id.comment_back_TextView);
		mBackTextView.setOnClickListener(this);
		mTitleTextView = (TextView) mTopbarLayout
				.findViewById(R.id.navigation_title_TextView);
		mTitleTextView.setText("设置新密码");

		mInputContainer = (LinearLayout) root
				.findViewById(R.id.owner_reset_pwd_container);

		mEditNewPwd = (EditText) root.findViewById(R.id.owner_reset_pwd_new_pwd);
		// Together the watchers keep a rule: finish is enabled only when both trimmed fields are
		// non-empty.
		mEditNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text such as "   " disables finish but still shows the clear
				// icon, because the icon follows the untrimmed text.
				if (TextUtils.isEmpty(s.toString().trim())) {
					mFinishBtn.setEnabled(false);
					if (!TextUtils.isEmpty(s.toString())) {
						mNewPwdClear.setVisibility(View.VISIBLE);
					} else {
						mNewPwdClear.setVisibility(View.INVISIBLE);
					}
				} else {
					// This branch only enables the button; the other watcher disables it when the
					// confirm field is blank.
					if (!TextUtils.isEmpty(mEditConfirmPwd.getText().toString()
							.trim())) {
						mFinishBtn.setEnabled(true);
					}
					mNewPwdClear.setVisibility(View.VISIBLE);
				}
			}
		});
		// Assigned after the watcher is attached; the watcher runs only on later text changes, by
		// which time this field is set.
		mNewPwdClear = (ImageView) root.findViewById(R.id.owner_reset_pwd_clear);
		mNewPwdClear.setOnClickListener(this);

		mEditConfirmPwd = (EditText) root
				.findViewById(R.id.owner_reset_pwd_confirm_pwd);
		mEditConfirmPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the new-password watcher, with the roles of the two fields swapped.
				if (TextUtils.isEmpty(s.toString().trim())) {
					if (!TextUtils.isEmpty(s.toString())) {
						mConfirmPwdClear.setVisibility(View.VISIBLE);
					} else {
						mConfirmPwdClear.setVisibility(View.INVISIBLE);
					}
					mFinishBtn.setEnabled(false);
				} else {
					mConfirmPwdClear.setVisibility(View.VISIBLE);

					if (!TextUtils.isEmpty(mEditNewPwd.getText().toString()
							.trim())) {
						mFinishBtn.setEnabled(true);
					}
				}
			}
		});
		mConfirmPwdClear = (ImageView) root
				.findViewById(R.id.owner_reset_pwd_confirm_clear);
		mConfirmPwdClear.setOnClickListener(this);

		mFinishBtn = (Button) root.findViewById(R.id.owner_reset_pwd_finish);
		mFinishBtn.setOnClickListener(this);

	}

	private void changebgColor() {
		// The color is looked up by its resource name through ResUtil.
		root.setBackgroundColor(ResUtil.getColor(mActivity,
				"ahlib_color09"));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tearing down this fragment's view also closes the host activity.
		mActivity.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests so their listeners stop once the fragment is destroyed.
		if(mNewPwdServant != null){
			mNewPwdServant.cancel();
		}
		if(mUserInfoServant != null){
			mUserInfoServant.cancel();
		}
	}

	public void onSkinChangedFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back_TextView:
			// Back closes the activity without setting a result.
			mActivity.finish();
			break;
		case R.id.owner_reset_pwd_clear:
			// Setting empty text fires the watcher, which hides the icon and disables finish.
			mEditNewPwd.setText("");
			break;
		case R.id.owner_reset_pwd_confirm_clear:
			mEditConfirmPwd.setText("");
			break;
		case R.id.owner_reset_pwd_finish:
			// The mode comes from the factory used to create the fragment.
			if(isError140){
				reSetPwd140Error();
			}else{
				resetPwd();
			}
			break;
		}
	}

	/**
	 * 忘记密码重设密码时登录错误140.
	 */
    private void reSetPwd140Error() {
        // Same flow as resetPwd; it differs only in the servant and in sending error140Auth
        // instead of mobileNum.
        if (!isCheckValidCodeRunning) {
            boolean isValid = checkValidPwd();
            if (isValid) {
                hideSoftInput();
                isCheckValidCodeRunning = true;

                String newPwd = mEditNewPwd.getText().toString().trim();

                // The trimmed password is sent only as its MD5 digest.
                String pwd32Md5 = MD5.md5(newPwd);
                // Created lazily and reused for later taps.
                if(error140GetPwdServant==null){
                    error140GetPwdServant = new Error140GetPwdServant();
                }
                error140GetPwdServant.setNewPwd(error140Auth, mobileCode, pwd32Md5, new ResponseListener<ResetPwdEntity>() {

					@Override
					public void onStart(Object tag) {
						if (mActivity != null && !mActivity.isFinishing()) {
							DialogUtils.showProgressDialog(mActivity, "请等待",
									true, mNewPwdServant);
						}
					}

					@Override
					public void onReceiveData(ResetPwdEntity data,
							EDataFrom dataFrom, Object tag) {
						if (mActivity != null && !mActivity.isFinishing()) {
							DialogUtils.dismisssDialog();
							isCheckValidCodeRunning = false;
							// A null response clears the dialog and the flag but shows no message.
							if (data != null) {
								ResetPwdEntity result = data;
								// returncode 0 means success, and commit logs in with the user id
								// and pcbclub from this result; any other code shows the server's
								// message.
								if (result.returncode == 0) {
									commit(result);
								} else {
									AHCustomToast.makeTextShow(getActivity(), 0,result.message);
								}
							}
						}
					}

					@Override
					public void onCancel(Object tag) {
						if (mActivity != null && !mActivity.isFinishing()) {
							DialogUtils.dismisssDialog();
							isCheckValidCodeRunning = false;
						}
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						if (mActivity != null && !mActivity.isFinishing()) {
							isCheckValidCodeRunning = false;
							DialogUtils.dismisssDialog();
							// 请求失败
							if (error!=null &&!TextUtils.isEmpty(error.errorMsg)) {
								AHCustomToast.makeTextShow(getActivity(), 0,error.errorMsg);
							} else {
								ServantUtils.commmonFailedTips(error);
							}
							super.onFailure(error, tag);
						}
					}
				});
            }
        }
    }

	// 检查有效的密码
	private boolean checkValidPwd() {
		// The checks run in order, and the first one that fails shows a toast and returns false.
		// For example, "12345" fails on length, "123456" as all digits, "abcdef" as all letters,
		// "!@#$%^" as all symbols, and "abc123" passes.
		boolean result = false;
		String newPwd = mEditNewPwd.getText().toString().trim();
		String confirmPwd = mEditConfirmPwd.getText().toString().trim();
		if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
			AHCustomToast.makeTextShow(getActivity(), 0, "密码不能为空");
			return result;
		}

		// The range is inclusive: 6 and 25 characters pass, 5 and 26 fail.
		if (newPwd.length() > 25 || newPwd.length() < 6) { // 条件1, 长度6到25个字符
			AHCustomToast.makeTextShow(getActivity(), 0, "密码应为6-25个字符");
			return result;
		}

		if (newPwd.matches("[0-9]+")) {// 条件2 不能为纯数字
			AHCustomToast.makeTextShow(getActivity(), 0, "密码不能为纯数字");
			return result;
		}

		// Runs before the letter and symbol checks, so non-ASCII text is reported as Chinese
		// rather than as symbols.
		if (isChineseCharacter(newPwd)) {// 不能包含中文
			AHCustomToast.makeTextShow(getActivity(), 0, "密码不能使用中文");
			return result;
		}
		if (newPwd.matches("^[a-zA-Z]*")) {// 条件3不能为纯字母
			AHCustomToast.makeTextShow(getActivity(), 0, "密码不能为纯字母");
			return result;
		}

		// Reached only by ASCII text that is not all digits or all letters, so this rejects
		// strings made entirely of symbols.
		if (newPwd.matches("[^0-9a-zA-Z]*")) {// 条件4不能为纯符号
			AHCustomToast.makeTextShow(getActivity(), 0, "密码不能为纯符号");
			return result;
		}

		// Both sides are trimmed, so " abc123" and "abc123" match; the content rules apply only to
		// the new password.
		if (!newPwd.equals(confirmPwd)) {// 条件5两次输入密码必须一致
			AHCustomToast.makeTextShow(getActivity(), 0, "两次密码输入不一致");
			return result;
		}
		return true;
	}

	/**
	 * Compares the UTF-8 byte count with the char count, so any character that takes more than one
	 * byte, not only Chinese, gives true. For example, "ab中" has 3 chars and 5 bytes, and "é" also
	 * gives true. If getBytes throws, the exception is printed and the result is false.
	 */
	public boolean isChineseCharacter(String str) {
		boolean isChinese = false;
		try {
			byte[] byteLen = str.getBytes("UTF-8");
			if (byteLen.length != str.length()) {
				isChinese = true;
			} else {
				isChinese = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isChinese;
	}

	/**
	 * 设置新密码
	 */
	private void resetPwd() {
		if (!isCheckValidCodeRunning) {
			boolean isValid = checkValidPwd();
			if (isValid) {
				hideSoftInput();
				isCheckValidCodeRunning = true;

				String newPwd = mEditNewPwd.getText().toString().trim();

				String pwd32Md5 = MD5.md5(newPwd);
				if(mNewPwdServant==null){
					mNewPwdServant = new NewPwdServant();
				}
				// In normal mode the phone number identifies the account.
				mNewPwdServant.setNewPwd(mobileNum, mobileCode, pwd32Md5,
						new ResponseListener<ResetPwdEntity>() {

							@Override
							public void onStart(Object tag) {
								if (mActivity != null && !mActivity.isFinishing()) {
									DialogUtils.showProgressDialog(mActivity, "请等待",
											true, mNewPwdServant);
								}
							}

							@Override
							public void onReceiveData(ResetPwdEntity data,
													  EDataFrom dataFrom, Object tag) {
								if (mActivity != null
										&& !mActivity.isFinishing()) {
									DialogUtils.dismisssDialog();
									isCheckValidCodeRunning = false;
									if (data != null) {
										ResetPwdEntity result = data;
										if (result.returncode == 0) {
											commit(result);
										} else {
											AHCustomToast.makeTextShow(getActivity(), 0,result.message);
										}
									}
								}
							}

							@Override
							public void onCancel(Object tag) {
								if (mActivity != null
										&& !mActivity.isFinishing()) {
									DialogUtils.dismisssDialog();
									isCheckValidCodeRunning = false;
								}
							}

							@Override
							public void onFailure(AHError error, Object tag) {
								if (mActivity != null
										&& !mActivity.isFinishing()) {
									isCheckValidCodeRunning = false;
									DialogUtils.dismisssDialog();
									// 请求失败
									if (error!=null &&!TextUtils.isEmpty(error.errorMsg)) {
										// Uses the plugin's application context rather than
										// getActivity().
										AHCustomToast.makeTextShow(PluginContext
												.getInstance().getContext(), 0,
												error.errorMsg);
									} else {
										ServantUtils.commmonFailedTips(error);
									}
									super.onFailure(error, tag);
								}
							}
						});
			}
		}
	}

	private void hideSoftInput() {
		// The window token comes from the focused view; with no focus, the keyboard is left as is.
		if (mActivity != null && mActivity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Second step after a successful reset: fetches the user profile so the reset also logs the
	 * user in.
	 */
	private void commit(final ResetPwdEntity entity) {
		hideSoftInput();
		if(mUserInfoServant==null){
			mUserInfoServant = new UserInfoServant();
		}
		mUserInfoServant.setErrorCode(8);
		mUserInfoServant.getUserInfo(entity.getUserid(), 0, entity.getPcbclub(), 1, 4, new ResponseListener<UserInfo>() {

			@Override
			public void onStart(Object tag) {
				if (mActivity != null && !mActivity.isFinishing()) {
					DialogUtils.showProgressDialog(mActivity,
							"登录中...", true, mUserInfoServant);
					super.onStart(tag);
				}
			}

			@Override
			public void onReceiveData(UserInfo data, EDataFrom dataFrom,
									  Object tag) {
				// Merges the reset result (key, user id, session login) with the fetched profile
				// (name, picture, birthday, city, province) and the phone number from this
				// fragment.
				if (mActivity != null && !mActivity.isFinishing()) {
					// 登录消失
					DialogUtils.dismisssDialog();
					// 初始化需要登录后保存的数据到缓存
					OwnerEntity user = new OwnerEntity();
					user.setAllowpost(1);
					user.setIsphoneauth(data.isphoneauth == 1);
					user.setKey(entity.pcbclub);
					user.setUserid(entity.userid);
					user.setLoginName(data.name);
					user.setMinpic(data.minpic);
					user.setMobilephone(mobileNum);
					user.setUserName(data.name);
					user.setSessionLogin(entity.getSessionLogin());
					user.setInitName(data.initname);
					user.setBirthday(data.birthday);
					user.setCityId(data.cityid);
					user.setProvinceId(data.provinceid);
					// 清空缓存的用户信息
					if (OwnerUserFragment.myInfoEntity != null) {
						OwnerUserFragment.myInfoEntity = null;
					}
					try {
						loginProcess(user);

						// The init-name check needs an attached fragment, so it is skipped if the
						// fragment was detached during login processing.
						if (!isAdded())
							return;

						OwnerUserHelper.getInstance().checkInitName(getActivity(), user.getInitName(), user.getKey());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				if (mActivity != null && !mActivity.isFinishing()) {
					super.onFailure(error, tag);
					// 请求失败的情况下取消进度框
					DialogUtils.dismisssDialog();
					// 请求失败
					ServantUtils.commmonFailedTips(error);// 提示错误信息
					LogUtil.e(error.errorcode + error.errorMsg);
				}
			}
		});

	}

	/**
	 * 登录进行
	 * @param user 用户信息
	 */
	private void loginProcess(OwnerEntity user) {
		// 如果没有保存用户信息、则把用户信息保存到数据库
		UserDBManager userDBManager = UserDBManager.getInstance();
		// Clearing first and then calling setAutoLoginUser makes this user the auto-login user.
		userDBManager.clearAutoLoginUser();

		// Inserts the user if not stored yet, otherwise updates the stored record.
		if (!userDBManager.isExist(user)) {
			userDBManager.add(user);
		} else {
			userDBManager.update(user);
		}

		userDBManager.setAllowPost(user);

		userDBManager.setAutoLoginUser(user);
		// 保存登录用户信息
		SpHelper.setPhoneAuth(user.isIsphoneauth());
		SpHelper.saveLoginUserName(user.getUserName());
		OwnerSpHelper.saveLoginAccount(user.getUserName());
		if(!TextUtils.isEmpty(user.getMobilephone())){
			SpHelper.saveLoginUserPhone(user.getMobilephone());
		}

		// 更新用户信息到sp中
		OwnerUserHelper.getInstance().setUserInfo(user);
		Uri uri = Uri.parse("content://com.calbedor.main.me.data.user/getuserinfo");
		// Notifies observers of the user-info URI so they reload the profile.
		mActivity.getContentResolver().notifyChange(uri, null);
		createPvParamsForLoginSuccess();
		OwnerActivity.notifyLoginStateChange(true);

		new SetCookieRequestTask().execute();
		//通知关掉
		IntentHelper.sendBroadcast(getActivity(), new Intent("com.calbedor.me.close.loginactivity"));
		IntentHelper.sendBroadcast(getActivity(), new Intent("com.calbedor.me.close.resetactivity"));

		PinganPadUtil.onEvent(getActivity(), "用户登录", "PACommonInfo", PinganPadUtil.getDefaultMapParam());
		//跳转回前一个界面
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	/**
	 * 用户登录成功后提交PV参数
	 */
	private void createPvParamsForLoginSuccess() {

		OwnerUmsParam params = new OwnerUmsParam();
		// Logs the login event with the current user id and a source id of "5".
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		params.put("sourceid", "5", 2);
		UmsAnalytics.postEventWithParamsStatus(
				"special_event_logged_in", params);

	}

}
