/*
 * Shows one of the About pages in a web view. onActivityCreated reads the "pageTo" extra from the
 * host activity's intent, generateUrl maps it to an address kept in mUrl, and the page is loaded.
 * initViews configures the web view (UTF-8, JavaScript, the app's user agent, no cache) and
 * installs SaleDetailWebViewClient. That client swaps between the web view and the inherited error
 * layout while loading, and it intercepts "dealertel:" and "appevent:" links.
 * onSkinChangedFragment and the in-page refresh event both reload the current page.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 关于页面内容，在WebView上实现
 */
public class OwnerSetUpAboutWebViewFragment extends BaseFragment implements View.OnClickListener {

	private Activity mActivity;
	private View mRootView;
	private AHBaseWebView mAHWebView;
	private int mPage;
	private String mUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();

		mRootView = inflater.inflate(R.layout.owner_setup_about_webview, null);
		initViews();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Intent intent = mActivity.getIntent();
		// 根据pageTo选择要加载的页面
		mPage = intent.getIntExtra("pageTo", 1);
		generateUrl(mPage);
		mAHWebView.loadUrl(mUrl);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Sets mUrl as a side effect as well as returning it; an unknown page number leaves mUrl at
	 * its previous value, which is null on first load.
	 */
	private String generateUrl(int page) {
		switch (page) {
		case 1:
			mUrl = UrlConstant.INTRODUCTION;
			break;
		case 2:
			mUrl = UrlConstant.USE_HELP;
			break;
		case 3:
			mUrl = "http://comm.app.example/static/legalDeclaration.html";
			break;
		default:
			break;
		}
		return mUrl;
	}

	public void initViews() {
		mAHWebView = (AHBaseWebView) mRootView.findViewById(R.id.owner_webview_ahwebview);
		mAHWebView.getSettings().setDefaultTextEncodingName("UTF-8"); //设置默认为utf-8
		mAHWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		mAHWebView.getSettings().setUserAgentString(NetConstant.USER_AGENT);
		mAHWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条在webview内容内部并覆盖在内容之上
		mAHWebView.getSettings().setSupportZoom(true); //支持缩放
		mAHWebView.getSettings().setBuiltInZoomControls(false); //不显示缩放按钮
		mAHWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 取消缓存
		mAHWebView.setWebViewClient(new SaleDetailWebViewClient(mActivity, mAHWebView));

		// Hides the host activity's bottom bar, so those ids must exist in the activity's layout
		// when this runs.
		RelativeLayout ownersubdetailabout_main_bottom = (RelativeLayout) getActivity().findViewById(R.id.ownersubdetailabout_main_bottom);
		TextView ownersubdetailabout_main_bottom_seg = (TextView) getActivity().findViewById(R.id.ownersubdetailabout_main_bottom_seg);
		ownersubdetailabout_main_bottom.setVisibility(View.GONE);
		ownersubdetailabout_main_bottom_seg.setVisibility(View.GONE);

		changeBgColorAndDrawable();
	}

	private void changeBgColorAndDrawable() {
		mRootView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		mAHWebView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
	}

	public void onSkinChangedFragment() {
		changeBgColorAndDrawable();
		mAHWebView.loadUrl(generateUrl(mPage));
	}

	private class SaleDetailWebViewClient extends AHBaseWebView.AHWebViewClient {

		/**
		 * Set by onReceivedError and cleared at each page start, so onPageFinished knows which
		 * state to show.
		 */
		private boolean isError;

		public SaleDetailWebViewClient(Context context, WebView webview) {
			super(context, webview);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { //显示加载页
			super.onPageStarted(view, url, favicon);
			isError = false;
			// Hides the page while it loads and puts the error layout into type 4.
			mErrorLayout.setErrorType(4);
			view.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) { //设置错误页
			// After an error, the web view is made visible again while the error layout switches
			// to type 1.
			if (isError == false) {
				mErrorLayout.dismiss();
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
				mErrorLayout.setErrorType(1);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			isError = true;
			// Loads an empty URL to drop the failed content before hiding the view.
			mAHWebView.loadUrl("");
			view.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The decoded URL is lowercased, so scheme checks ignore case; if decoding fails, the
			// raw URL is checked instead.
			url = url.toLowerCase();
			String dealerPhone = "dealertel:";
			if (url.startsWith(dealerPhone)) {
				String[] phoneArr = url.split(":");
				String phoneNumber = "tel://" + phoneArr[1];
				flag = true;

				try {
					Intent call = new Intent(Intent.ACTION_DIAL);
					call.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					call.setData(Uri.parse(phoneNumber));
					mActivity.startActivity(call);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("appevent:")) {
				// Every appevent link is consumed, but only "refresh" acts: it stops the current
				// load and reloads mUrl.
				url = url.replace("appevent:", "");
				flag = true;

				if (url.equals("refresh")) {
					view.stopLoading();
					view.clearView();
					view.loadUrl(mUrl);
				}
			}

			// True tells the WebView the app handled the link; false lets the WebView load it
			// normally.
			return flag;
		}

	}

	@Override
	public void onClick(View v) {

	}
}
