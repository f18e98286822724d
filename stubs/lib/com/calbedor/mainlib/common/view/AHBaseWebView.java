// Stand-in for the maker's web view (mainlib): an Android WebView.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AHBaseWebView extends WebView {
    public AHBaseWebView(Context context) { super(context); }

    public AHBaseWebView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The maker's client base; it keeps the page in the web view. */
    public static class AHWebViewClient extends WebViewClient {
        public AHWebViewClient(Context context, WebView webView) { }
    }
}
