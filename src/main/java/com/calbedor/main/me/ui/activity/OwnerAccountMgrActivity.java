/*
 * Shows one of several account screens (password reset, registration, phone check or binding,
 * supplementary info) in a single container, picked by the int extra stored under TRANSIT_TO. The
 * static invoke helpers build intents carrying exactly the extras each switch case reads. Before
 * the switch, dumpSchemaToIntent rewrites any intent whose data URI has both a scheme and a host
 * to the phone-binding code. When the activity finishes, the launching URI's query pairs plus an
 * exit action are returned as JSON. USER_ACTION_CODE is static, so every instance reads and writes
 * the same value.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerCheckMobileFragment;
import com.calbedor.main.me.ui.fragment.OwnerInputInformationFragment;
import com.calbedor.main.me.ui.fragment.OwnerRegisterFragment;
import com.calbedor.main.me.ui.fragment.OwnerResetPwdNewFragment;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerAccountMgrActivity extends BaseFragmentActivity{
	/**
	 * Stays -1 until onCreate reads the extra; finish and onBackPressed branch on it, and -1 falls
	 * into finish's default branch.
	 */
	private int mTransitValue = -1;
	private FragmentManager mFragmentManager;
	private Fragment mFragment;
	/**
	 * Static and public, so other code can set it before finish; only the phone-binding case
	 * (2144) returns it as is, and every other path resets it to 0.
	 */
	public static int USER_ACTION_CODE = -1;
	public static final String TRANSIT_TO = "TRANSIT_TO";
	private Uri uri;

	/**
	 * Returns false only when the URI has a host but no scheme, which makes onCreate finish at
	 * once. A missing URI or host leaves the intent untouched and returns true.
	 */
	private boolean dumpSchemaToIntent() {

		Intent intent = getIntent();
		uri = intent.getData();
		LogUtil.d("OwnerAccountMgrActivity recv scheme: " + uri);
		if (uri == null || uri.getHost() == null) {
			return true;
		}

		if (uri.getScheme() != null && uri.getHost() != null) {
			// 所有带scheme的跳转都交给绑定手机号页面处理
			intent.putExtra(TRANSIT_TO, 2144);
			// The extra is written back through setIntent so onCreate's later getIntent call sees
			// 2144 instead of any TRANSIT_TO the sender supplied.
			setIntent(intent);
		} else {
			return false;
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before reading TRANSIT_TO, because it may overwrite that extra.
		if (!dumpSchemaToIntent()) {
			finish();
			return;
		}

		this.setContentView(R.layout.transit);
		final Intent intent = this.getIntent();
		mTransitValue = intent.getIntExtra(TRANSIT_TO, -1);
		mFragmentManager = getSupportFragmentManager();
		switch(mTransitValue){
			case 2080: // 输入密码页面
				String mobileNumO = intent.getStringExtra("mobileNum");
				String mobileCodeO = intent.getStringExtra("mobileCode");
				boolean codeErrorO = intent.getBooleanExtra("140Error",false);
				String errMsgObjO = intent.getStringExtra("140ErrMsgObj");
				mFragment = OwnerResetPwdNewFragment.newInstance(mobileNumO, mobileCodeO,codeErrorO,errMsgObjO);
				break;
			case 2096:// 注册
				mFragment = OwnerRegisterFragment.newInstance();
				// Registration arguments are attached only when "from" is 1; any other value opens
				// a bare registration fragment.
				if (intent != null && intent.getIntExtra("from", 0) == 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("from", intent.getIntExtra("from", 0));
					bundle.putString("phone", intent.getStringExtra("phone"));
					bundle.putInt("countryCode", intent.getIntExtra("countryCode", 0));
					bundle.putInt("phoneLength", intent.getIntExtra("phoneLength", 0));
					bundle.putString("countryName", intent.getStringExtra("countryName"));
					bundle.putString("verifyCode", intent.getStringExtra("verifyCode"));
					mFragment.setArguments(bundle);
				}
				break;
			case 2144: // 绑定手机号
				mFragment = OwnerCheckMobileFragment.newInstance();
				break;
			case 2145: // 验证手机号找回密码
				boolean codeError = intent.getBooleanExtra("140Error",false);
				String errMsgObj = intent.getStringExtra("140ErrMsgObj");
				String pnfpStr = intent.getStringExtra("pnfp");//checkMobilePhoneForPwd
				mFragment = OwnerCheckMobileFragment.newInstance(pnfpStr, codeError, errMsgObj);
				break;
			case 2160: // 补充个人信息
				// Passes every extra through, including TRANSIT_TO itself.
				mFragment = OwnerInputInformationFragment.newInstance(intent.getExtras());
				break;
			default:
				// Falls back to the URI: host "login" with first path segment "verificationphone"
				// opens the phone check; any other URI leaves mFragment null.
				List<String> segments = uri.getPathSegments();
				String pathSegment = "";
				if (segments != null && segments.size() > 0) {
					pathSegment = segments.get(0);
				}
				if (uri.getHost().equals("login") && pathSegment.equals("verificationphone")) { // 验证手机号
					mFragment = OwnerCheckMobileFragment.newInstance();
				}
				break;
		}
		// An unmatched code leaves mFragment null, so the activity closes instead of showing an
		// empty container.
		if (mFragment == null) {
			this.finish();
		}else{
			mFragmentManager.beginTransaction().replace(R.id.transit_stub,mFragment).commit();
		}
	}

	@Override
	public void finish() {
		switch(mTransitValue){
			case 2144:
			    setResultData(USER_ACTION_CODE);
				break;
			default:
				// Every case other than binding reports exit action 0, whatever USER_ACTION_CODE
				// held before.
				USER_ACTION_CODE = 0;
				setResultData(USER_ACTION_CODE);
				break;
		}
		super.finish();
	}

	/**
	 * 设置退出数据
	 */
	private void setResultData(int state) {
		// Sets a result only for a URI with a query string; otherwise the caller gets no data.
		// Example: "...?a=1&b" yields {"a":"1","b":"","exitaction":"0"}.
		if (uri != null) {
			String str = uri.toString();
			if (str.contains("?")) {
				String tempString = str.substring(str.indexOf("?") + 1);
				String[] tempArr = tempString.split("&");
				JSONObject jsonObject = new JSONObject();
				try {
					String[] subTempArr;
					int j = 0;
					for (; j < tempArr.length; j++) {
						subTempArr = tempArr[j].split("=");
						// A token without '=' or with more than one '=' (such as "a=1=2") keeps
						// its key with an empty value.
						if(subTempArr.length==2) {
							jsonObject.put(subTempArr[0], subTempArr[1]);//传递退出数据
						} else {
							jsonObject.put(subTempArr[0], "");
						}

					}
					// Written after the loop, so it replaces any query parameter also named
					// exitaction.
					jsonObject.put("exitaction", state+"");//传递退出数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent=new Intent();
				intent.putExtra("native_async_dat", jsonObject.toString());
				setResult(Activity.RESULT_OK, intent);
			}
		}
	}

	public void onSkinChangedFragmentActivity() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 6544 is the request code both registration launchers use, so a successful registration
		// also closes this screen.
		if (requestCode == 6544 && resultCode == android.app.Activity.RESULT_OK) {
			this.finish();
		}
	}

	/**
	 * 注册
	 */
	public static void invokeRegistForResult(Activity context ) {
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2096);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		context.startActivityForResult(intent, 6544);
	}
	/**
	 * 注册，携带手机号等数据
	 * @ from 来源类型
	 * @ mobilePhoneNum 手机号
	 * @ countryCode 国家code
	 * @ phoneLen 国家手机号长度
	 * @ countryName 国家的名称
	 * @ verifyCode 验证码
	 */
	public static void invokeRegistForResult(Activity context , int from , String mobilePhoneNum , int countryCode , int phoneLen , String countryName,String verifyCode) {
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2096);
		intent.putExtra("from", from);
		intent.putExtra("phone", mobilePhoneNum);
		intent.putExtra("countryCode", countryCode);
		intent.putExtra("phoneLength", phoneLen);
		intent.putExtra("countryName", countryName);
		intent.putExtra("verifyCode", verifyCode);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		context.startActivityForResult(intent, 6544);
	}

	/**
     * 绑定手机号
	 */
	public static void invokeBindPhoneNum(Context context){
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2144);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		context.startActivity(intent);
	}
	public static void invokeBindPhoneNum(Activity activity, int requestCode){
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2144);
		intent.setClass(activity, OwnerAccountMgrActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 验证手机号找回密码
	 * 页面 OwnerCheckMobileFragment
	 */
	public static void invokeCheckMobileForPwd(Context context, String pnfpStr, boolean codeError, String errMsgObj){
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2145);
		intent.putExtra("pnfp", pnfpStr);
		intent.putExtra("140Error",codeError);
		intent.putExtra("140ErrMsgObj",errMsgObj);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 输入密码页面
	 * 页面 OwnerResetPwdNewFragment
	 */
	public static void invokeResetPwd(Context context, String mobileNum,String mobileCode,boolean codeError,String errMsgObj){
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2080);
		intent.putExtra("mobileNum", mobileNum);
		intent.putExtra("mobileCode", mobileCode);
		intent.putExtra("140Error",codeError);
		intent.putExtra("140ErrMsgObj",errMsgObj);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Reset before the listener check, so even a back press that a fragment consumes clears
		// the shared code.
		USER_ACTION_CODE = 0;
		if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
			return;
		}

		// Leaving the binding screen with back calls SysUtil.logout before the normal back
		// handling.
		if (mTransitValue == 2144) {
			SysUtil.logout(this);
		}

		super.onBackPressed();
	}
	/**
	 * 补充信息
	 */
	public static void invokeSupply(Context context,Bundle bundle){
		Intent intent = new Intent();
		intent.putExtra(TRANSIT_TO, 2160);
		intent.setClass(context, OwnerAccountMgrActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
