package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.main.me.R;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerSubDetailAboutActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * 关于页
 */
public class OwnerSetUpAboutFragment extends BaseFragment implements View.OnClickListener {

	private Activity mActivity;
	private View mRootView;
	private View mLogoContainer;
	private ImageView mLogo;
	private TextView mVersion;
	private TextView mCopyright;
	private TextView mIntroduction;
	private TextView mLawStatement;

	private EditText mEditTextUrl;
	
	
	private TextView mVersionTextView;
	/*
	 * 添加调试模式
	 */
	private long mClickTime = 0;
	/**
	 * Logo tap streak: counts taps that arrive within 500 ms of the previous one, and is reset by
	 * a longer gap or after the debug mode is toggled.
	 */
	private byte mClickCount = 0;
	private long mCopyrightClickTime = 0;
	private byte mCopyrightClickCount = 0;
	/**
	 * Streak length that toggles the debug mode; the remaining-taps hint is also computed from it.
	 */
	private byte mClickMaxCount=6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();

		mRootView = inflater.inflate(R.layout.owner_setup_about, null);

		initView();
		return mRootView;
	}

	/**
	 * Must run after mRootView is inflated; every view that onSkinChangedFragment touches is
	 * assigned here, so the colour call comes last.
	 */
	private void initView() {
		mLogoContainer = mRootView.findViewById(R.id.owner_setup_about_logo_container);
		mLogo = (ImageView) mRootView.findViewById(R.id.owner_setup_about_logo);
		mLogo.setOnClickListener(this);
		mVersion = (TextView) mRootView.findViewById(R.id.owner_setup_about_version);
		mCopyright = (TextView) mRootView.findViewById(R.id.owner_setup_about_copyright);
		mCopyright.setOnClickListener(this);
		mIntroduction = (TextView) mRootView.findViewById(R.id.owner_setup_about_introduction);
		mIntroduction.setOnClickListener(this);
		mLawStatement = (TextView) mRootView.findViewById(R.id.owner_setup_about_lawstatement);
		mLawStatement.setOnClickListener(this);

		mEditTextUrl = (EditText)mRootView.findViewById(R.id.edit_text_url);
		mRootView.findViewById(R.id.owner_btn_openUrl).setOnClickListener(this);
		View layoutForTest = mRootView.findViewById(R.id.layout_for_test);
		
		// The URL test panel is shown only when AHClientConfig reports a debug build; otherwise
		// GONE removes it from the layout entirely.
		layoutForTest.setVisibility(AHClientConfig.getInstance().isDebug()? View.VISIBLE:View.GONE);
		
		String versionName = AHClientConfig.getInstance().getAhClientVersion();
		// Uses the same view id as mVersion, so both fields refer to one TextView.
		mVersionTextView = (TextView) mRootView.findViewById(R.id.owner_setup_about_version);
		mVersionTextView.setText(getResources().getString(R.string.owner_setup_about_version) + " " + versionName);

		// Looks the bottom bar up in the host activity rather than in this fragment's view, so the
		// activity's layout must already contain these ids when onCreateView runs, or the
		// setVisibility calls below throw.
		RelativeLayout ownersubdetail_main_bottom = (RelativeLayout) getActivity().findViewById(R.id.ownersubdetail_main_bottom);
		TextView ownersubdetail_main_bottom_seg = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_bottom_seg);
		ownersubdetail_main_bottom.setVisibility(View.GONE);
		ownersubdetail_main_bottom_seg.setVisibility(View.GONE);

		onSkinChangedFragment();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Reapplies theme colours and the selector and arrow drawables from resources; initView must
	 * have assigned the views first.
	 */
	public void onSkinChangedFragment() {
		mRootView.setBackgroundColor(getResources().getColor(R.color.bgcolor03));
		mLogoContainer.setBackgroundColor(getResources().getColor(R.color.bgcolor01));
		mVersion.setTextColor(getResources().getColor(R.color.textcolor03));
		mCopyright.setTextColor(getResources().getColor(R.color.textcolor03));
		mIntroduction.setTextColor(getResources().getColor(R.color.textcolor04));
		mIntroduction.setBackgroundDrawable(getResources().getDrawable(R.drawable.owner_function_selector));
		mIntroduction.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		mLawStatement.setTextColor(getResources().getColor(R.color.textcolor04));
		mLawStatement.setBackgroundDrawable(getResources().getDrawable(R.drawable.owner_function_selector));
		mLawStatement.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
	}

	@Override
	public void onClick(View v) {
		// Built up front but started only for the two rows that break out of the switch; every
		// other case returns before startActivity.
		Intent intent = new Intent(mActivity, OwnerSubDetailAboutActivity.class);
		String info = null;
		String tip;
		switch (v.getId()) {
		
		
		
		case R.id.owner_setup_about_logo:
			if(mClickCount>mClickMaxCount){
				mClickCount=0;
				mClickTime = System.currentTimeMillis();
				return;
			}
			
			// mClickTime starts at 0, so the first tap after a pause sees a large gap and only
			// starts the streak. Example: seven taps, each under 500 ms apart, raise the count 0,
			// 1, …, 6, and the seventh toggles the mode.
			long time = System.currentTimeMillis() - mClickTime;

			if (time < 500) {
				mClickCount++;
				if(mClickCount>=mClickMaxCount){
					boolean isDebug = OwnerSpHelper.getDevDebugMode(getActivity());
			        // Flips the stored flag and toasts the new state; the count goes back to 0 so
			        // the next streak starts fresh.
			        OwnerSpHelper.setDevDebugMode(!isDebug, getActivity());
					Toast.makeText(getActivity(), 
							!isDebug? getString(R.string.setting_about_open_debug_mode):getString(R.string.setting_about_close_debug_mode),
							 100).show();
					mClickCount=0;
					return;
				}
				
				
				if (OwnerSpHelper.getDevDebugMode(getActivity())) {
					info = getString(R.string.setting_about_close_debug);
				} else {
					info = getString(R.string.setting_about_open_debug);
				}
				// The hint appears from the fourth quick tap on. At count 3 it reads the prefix,
				// then 6 - 3 = 3 taps left, then the open or close suffix matching the current
				// mode.
				if (mClickCount > 2) {
					tip = getString(R.string.setting_about_click_needed) +  (mClickMaxCount - mClickCount)  + info;
					Toast.makeText(getActivity(), tip, 100).show();
				}

			} else {
				mClickCount = 0;
			}
			mClickTime = System.currentTimeMillis();
			return;
		case R.id.owner_setup_about_copyright:
			if (mCopyrightClickCount > 2) {
				mCopyrightClickCount = 0;
				mCopyrightClickTime = System.currentTimeMillis();
				return;
			}
			// From fresh state, the first tap is slow and sets the count to 1. A second tap within
			// 500 ms makes it 2 and toasts channel and pack time, and the return skips the
			// timestamp update. Once the count is above 2, the next tap resets it to 0.
			if (System.currentTimeMillis() - mCopyrightClickTime < 500) {
				mCopyrightClickCount++;
				if (mCopyrightClickCount >= 2) {
					// 展示系统信息渠道/开发版打包信息
					String channel = AHBaseApplication.getInstance().getUMSChannelValue();
					String developPackTime = AHClientConfig.getInstance().getDevelopPackTime();
					Toast.makeText(getActivity(), channel + " " + developPackTime, 0).show();
					return;
				}
			} else {
				mCopyrightClickCount++;
			}
			mCopyrightClickTime = System.currentTimeMillis();
			return;
		case R.id.owner_setup_about_introduction:
			// OwnerSetUpAboutWebViewFragment reads this value to pick the page: 1 is the
			// introduction, 3 the legal declaration.
			intent.putExtra("pageTo", 1);
			break;
		case R.id.owner_setup_about_lawstatement:
			intent.putExtra("pageTo", 3);
			break;
			
		case R.id.owner_btn_openUrl:
			// Empty input is ignored; otherwise the text is passed to CommBrowserActivity exactly
			// as typed.
			if(mEditTextUrl!=null&&!TextUtils.isEmpty(mEditTextUrl.getText().toString())){
				CommBrowserActivity.invoke(mActivity, mEditTextUrl.getText().toString());
			}
			return; 
		default:
			return;
		}
		startActivity(intent);
	}

}
