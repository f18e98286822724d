package com.calbedor.main.me.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.AppRecommandEntity;
import com.calbedor.main.me.common.service.AppDownloadService;
import com.calbedor.main.me.common.constant.OwnerConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SysUtil {
    /** 登录入口的一级、二级位置，随登录或注册请求发送 */
    public static String FPosition = "";
    public static String SPosition = "";

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.getNetworkState(context) != NetUtil.NETWORK_NONE;
    }

    /** 本应用的版本号 */
    public static String getVersionCode() {
        Context context = PluginContext.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return OwnerConstant.versionName;
        }
    }

    /** 按今天、昨天、更早选用三种格式之一 */
    public static String getTime(Date date, String todaySDF, String yesterDaySDF, String otherSDF) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        long time = date.getTime();
        String format = time >= start ? todaySDF : time >= start - 24 * 60 * 60 * 1000L ? yesterDaySDF : otherSDF;
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** 交给 AppDownloadService 下载安装包 */
    public static void downloadApk(Context context, String appName, String url) {
        AppRecommandEntity entity = new AppRecommandEntity();
        entity.setAppName(appName);
        entity.setDownUrl(url);
        // 没有包名，以安装包的文件名存放
        String name = Uri.parse(url).getLastPathSegment();
        entity.setAppUrlScheme(TextUtils.isEmpty(name) ? Integer.toHexString(url.hashCode()) + ".apk" : name);
        context.startService(new Intent(context, AppDownloadService.class).putExtra(AppDownloadService.BUNDLE_APP_ENTITY, entity));
    }

    public static void install(Context context, Uri apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 已安装该应用（给定版本名时版本须一致）则启动它并返回 true，否则返回 false。
     */
    public static boolean launchApp(Context context, String packageName, String versionName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (!TextUtils.isEmpty(versionName) && !versionName.equals(info.versionName)) return false;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void logout() {
        logout(PluginContext.getInstance().getContext());
    }

    /** 退出登录并通知登录状态变化 */
    public static void logout(Context context) {
        UserManager.getInstance().logout(context);
    }
}
