// Stand-in for the maker's web view cache manager; it keeps the configuration, nothing is cached.
package com.calbedor.webview.cache;

import com.calbedor.webview.config.WebViewConfig;

public class WebViewCacheManager {
    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();
    private WebViewConfig config;

    public static WebViewCacheManager getInstence() { return INSTANCE; }

    public void init(WebViewConfig config) { this.config = config; }
}
