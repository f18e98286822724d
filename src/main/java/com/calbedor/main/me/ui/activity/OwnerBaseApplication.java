/*
 * Keeps a static reference to itself and, at start-up, registers the network library, configures
 * the WebView cache, initialises skin mode and installs the Weibo SDK. attachBaseContext runs
 * first and installs MultiDex and the test-environment plugins, so both are ready before onCreate.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.framework.core.PluginManager;
import com.calbedor.mainlib.common.skin.SkinHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.io.File;

public class OwnerBaseApplication extends AHBaseApplication {
	private static OwnerBaseApplication instance ;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized OwnerBaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance =  this ;
		Context ctx = getApplicationContext();

		{//网络库
			// Registers with the plugin context's Context, not the local ctx.
			AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());
		}

		{//webview
			WebViewConfig mConfig = new WebViewConfig();
			File webcachefile = DiskUtil.SaveDir.getSDCARDVcloudCache();
			// Caching is switched off, yet a cache path is still chosen below.
			mConfig.setmCacheEnable(false)
					.setmCacheFilter(null);
			// Uses the SD-card cache directory only if it exists; otherwise it falls back to the
			// root cache directory.
			if (webcachefile != null && webcachefile.exists()) {
				mConfig.setmCachePath(webcachefile.getAbsolutePath());
			} else {
				mConfig.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache().getAbsolutePath());
			}
			mConfig.setShouldOverLoadingURL(false)
					.setUseCustomView(false);
			WebViewCacheManager.getInstence().init(mConfig);
		}

		{// 皮肤初始化
			SkinHelper.initSkinMode(getApplicationContext());
		}

		installWeiBo(this);
	}

	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	/**
	 * 安装WEIBO
     */
	private void installWeiBo(Context context) {
		WbSdk.install(context, new AuthInfo(context, SINA_APP_KEY, REDIRECT_URL, SCOPE));
	}

	/**
	 * 初始化测试环境插件
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here so secondary dex classes can load before onCreate runs.
		MultiDex.install(this);
	    PluginManager.initPluginsForTestEnv("com.calbedor.main.me", base);
	}
}
