// Stand-in for the maker's common browser fragment (mainlib): an Android WebView that loads the given url.
package com.calbedor.mainlib.business.ui.commonbrowser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.view.BaseFragment;

public class CommonBrowserFragment extends BaseFragment {

    /** Which page the browser shows, for the page's own look. */
    public enum PAGE_IDENTY { HELP_FEED }

    private String loadUrl;
    private WebView webView;

    public void setLoadUrl(String url) {
        loadUrl = url;
        if (webView != null) webView.loadUrl(url);
    }

    public void setSecretImpl(CommBrowserActivity.SecretImpl secret) { }

    public void setCurrentPageIdenty(PAGE_IDENTY identy) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (loadUrl != null) webView.loadUrl(loadUrl);
        return webView;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean onBackPressed() {
        if (webView == null || !webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }
}
