/*
 * Screen where the user types a new user name and submits it to the server. onCreate reads the
 * isInitName and popClub extras, builds the view and records page-view parameters. A text watcher
 * enables the commit button only for non-blank input; commit checks the network, hides the
 * keyboard and sends the name through a lazily created CreateUserNameServant. On success the
 * logged-in user's name is written to UserHelper, OwnerUserFragment.myInfoEntity and the stored
 * OwnerEntity, and the screen returns RESULT_OK with modification=true. Leaving by either back
 * path returns modification=false instead.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ExamineUserNameBean;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.servant.CreateUserNameServant;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * 创建新用户名Activity
 *
 */
public class OwnerCreateUserNameActivity extends BaseActivity{

	private AHCommonNavigationBar titlebarLayout;
	private EditText mOwnerUsernameEt;//用户名输入框
	private ImageView mOwnerUsernameClearIv;//清除用户名的按钮
	private Button mOwnerCommit;//提交按钮
	//是否为注册后初始化用户名界面
	private boolean mIsInitName;
	/**
	 * Created on the first submit and reused for later submits; onDestroy cancels it.
	 */
	private CreateUserNameServant mCreateUserNameServant;
	
	/**
	 * Taken from the popClub extra and passed unchanged as the second argument of the create
	 * request; null when the extra is absent.
	 */
	private String popClub;

	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_create_user_name_layout);
		if(getIntent() != null) {
			// Defaults to false, so without the extra, leaving the screen never clears the login
			// status.
			mIsInitName = getIntent().getBooleanExtra("isInitName", false);
			popClub = getIntent().getStringExtra("popClub");
		}
		initView();
		createPvParams();
		// createPvParams runs first, so the page label and mPvParams are already set when endPv is
		// called.
		endPv();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		// 初始化自定义的导航栏
		titlebarLayout = (AHCommonNavigationBar) findViewById(R.id.title_bar);
		titlebarLayout.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
		titlebarLayout.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar back icon takes the same path as the hardware back key, so both
				// set the same result.
				finishActivity();
			}
		});
		titlebarLayout.setTitleText(getString(R.string.create_user_name_title));

		mOwnerUsernameEt = (EditText)findViewById(R.id.owner_register_input_username);
		mOwnerUsernameClearIv = (ImageView)findViewById(R.id.owner_register_input_username_clear);
		mOwnerUsernameClearIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				mOwnerUsernameEt.setText("");
			}
		});
		mOwnerUsernameEt.addTextChangedListener(new TextWatcher() {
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
				// Trimming makes whitespace-only input such as "   " count as empty, which hides
				// the clear icon and disables commit.
				if (TextUtils.isEmpty(s.toString().trim())) 
				{
					mOwnerUsernameClearIv.setVisibility(View.INVISIBLE);
					mOwnerCommit.setEnabled(false);
				}else
				{
					mOwnerUsernameClearIv.setVisibility(View.VISIBLE);
					mOwnerCommit.setEnabled(true);
				}
			}
		});
		
		// The button is looked up after the watcher above is attached; the watcher only reads it
		// when the text later changes, by which time this field is set.
		mOwnerCommit = (Button)findViewById(R.id.owner_register_commit);
		mOwnerCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// When offline, only a toast is shown and no request is sent.
				if (NetUtil.CheckNetState()) 
				{
					hideSoftInput();
					//提交创建新用户名请求
					createUserName(popClub);
				}else
				{
					AHCustomToast.makeTextShow(OwnerCreateUserNameActivity.this, 0, getResources().getString(R.string.network_disabled));
				}
				
			}
		});
		
	}
	
	/**
	 * 注册新用户名
	 */
	private void createUserName(String popClub){
		if (null == mCreateUserNameServant) {
			mCreateUserNameServant = new CreateUserNameServant();
		}
		// The name is read from the input at submit time; the success path reads the same field
		// again to store it locally.
		mCreateUserNameServant.createUserName(mOwnerUsernameEt.getText().toString(), popClub, new ResponseListener<ExamineUserNameBean>() {
			@Override
			public void onStart(Object tag) {
				super.onStart(tag);
				if(null != OwnerCreateUserNameActivity.this && !OwnerCreateUserNameActivity.this.isFinishing()){
					DialogUtils.showProgressDialog(OwnerCreateUserNameActivity.this, "设置中", true,mCreateUserNameServant);
				}
			}

			@Override
			public void onReceiveData(ExamineUserNameBean ownerEntityResult, EDataFrom eDataFrom, Object tag) {
				LogUtil.v("qiao","qiao===创建用户名成功===");
				// If the screen is finishing or the result is null, nothing further happens here;
				// onStop also dismisses any dialog still showing.
				if (OwnerCreateUserNameActivity.this.isFinishing() || ownerEntityResult == null) {
					return;
				}
				DialogUtils.dismisssDialog();
				// A returncode of 0 is the only success case. Any other code shows the server
				// message, or the network_disabled text when that message is empty.
				if (ownerEntityResult.getReturncode() == 0) {
					// The new name is stored in three copies: the UserHelper user, the static
					// fragment entity if it exists, and the stored OwnerEntity via UserDBManager.
					// Each copy also has its initName flag set to 0, and this happens only while
					// logged in.
					if(UserHelper.isLogin()) {
						UserHelper.getUser().setInitName(0);
						UserHelper.getUser().setUserName(mOwnerUsernameEt.getText().toString());
						if(null != OwnerUserFragment.myInfoEntity){
							OwnerUserFragment.myInfoEntity.initname = 0;
							OwnerUserFragment.myInfoEntity.name = mOwnerUsernameEt.getText().toString();
						}
						OwnerEntity mUserEntity = OwnerUserHelper.getInstance().getUserInfo();
						if (null != mUserEntity) {
							mUserEntity.setInitName(0);
							mUserEntity.setUserName(mOwnerUsernameEt.getText().toString());
							UserDBManager.getInstance().update(mUserEntity);
						}
					}
					// Both exits return RESULT_OK, so the caller has to read the modification
					// extra to tell a saved name from a cancel.
					Intent intent = new Intent();
					intent.putExtra("modification", true);
					OwnerCreateUserNameActivity.this.setResult(Activity.RESULT_OK, intent);
					OwnerCreateUserNameActivity.this.finish();
				} else {
					if (TextUtils.isEmpty(ownerEntityResult.getMessage())) {
						AHCustomToast.makeTextShow(OwnerCreateUserNameActivity.this, 0, getString(R.string.network_disabled));
					} else {
						AHCustomToast.makeTextShow(OwnerCreateUserNameActivity.this, 0, ownerEntityResult.getMessage());
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if (OwnerCreateUserNameActivity.this.isFinishing()) {
					return;
				}
				DialogUtils.dismisssDialog();
				// The server error text is preferred; a null error or empty message falls back to
				// the network_disabled string.
				if(null!=error && !TextUtils.isEmpty(error.errorMsg)) {
					AHCustomToast.makeTextShow(OwnerCreateUserNameActivity.this,0,error.errorMsg);
				} else {
					AHCustomToast.makeTextShow(OwnerCreateUserNameActivity.this, 0, getString(R.string.network_disabled));
				}
				if (null != error) {
					LogUtil.v("qiao","qiao===创建用户名失败===onFailure=="+error.errorcode+",  msg="+error.errorMsg);
				}

            }
		});
	}

	public void onSkinChangedActivity() {
		
	}
	
	/** 
     * finish当前activity，并回到掉转过来的activity 
     */  
	private void finishActivity() {
		hideSoftInput();
		// When the screen was opened to set the initial name, leaving without submitting clears
		// the login status.
		if (mIsInitName) {
			DataSourceUtil.clearLoginStatus();
		}
		Intent intent = new Intent();
		intent.putExtra("modification", false);
		OwnerCreateUserNameActivity.this.setResult(Activity.RESULT_OK, intent);  
		OwnerCreateUserNameActivity.this.finish();
	}
	
	@Override
    public void onBackPressed(){ 
		finishActivity();
	}
	
	/**
	 * 隐藏输入法 
	 */
	private void hideSoftInput()
	{
		// With no focused view there is no window token to use, so the keyboard is left as it is.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing on stop keeps a progress dialog from staying up after the screen is no longer
		// visible.
		DialogUtils.dismisssDialog();
		// The keyboard is hidden 500 ms later using the input field's own window token, which does
		// not depend on which view currently has focus.
		if (null != mOwnerUsernameEt) {
			//延迟500ms后关闭键盘
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(mOwnerUsernameEt.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
			}, 500);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != mCreateUserNameServant){
			// Cancels any create request still pending when the screen is destroyed.
			mCreateUserNameServant.cancel();
		}
	}
	
	/**
	 * Sets the page label and a userid parameter taken from UmsAnalytics, then stores them in the
	 * inherited mPvParams.
	 */
	private void createPvParams(){
		OwnerUmsParam params = new OwnerUmsParam();
		setPvLabel("owner_user_setusername");
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);//用户ID

		mPvParams = params;
	}

}
