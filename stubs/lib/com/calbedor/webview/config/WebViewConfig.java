// Stand-in for the maker's web view configuration; the stand-in cache manager caches nothing, so the settings are not kept.
package com.calbedor.webview.config;

import java.util.List;

public class WebViewConfig {
    public WebViewConfig setmCacheEnable(boolean enable) { return this; }

    public WebViewConfig setmCacheFilter(List<String> filter) { return this; }

    public WebViewConfig setmCachePath(String path) { return this; }

    public WebViewConfig setShouldOverLoadingURL(boolean override) { return this; }

    public WebViewConfig setUseCustomView(boolean use) { return this; }
}
