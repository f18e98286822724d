/*
 * Downloads recommended-app APKs into the SD card apks directory, then installs or launches them,
 * and shows progress in status-bar notifications. onStartCommand either starts a DownloadThread
 * for an AppRecommandEntity once storage permissions are granted, or, given package name and URL
 * extras, launches the installed app or installs its saved APK. Each DownloadThread registers
 * itself in threads under its download URL, streams the HTTP response to disk on its own thread,
 * and posts start, progress, completion or failure messages keyed by that URL to handler. handler
 * runs on the main thread, drives one notification per download and installs the finished APK.
 */
package com.calbedor.main.me.common.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.bean.AppRecommandEntity;
import com.calbedor.main.me.util.PermissionUtil;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.RemoteViewHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class AppDownloadService extends Service {
    /**
     * Static, so it keeps counting across service instances in the same process. doDownload
     * pre-increments it, so the first download gets 55556 as both notification id and
     * PendingIntent request code.
     */
    private static int baseNotificationCode = 55555;
    public static final String TAG = "AppDownloadService";
    /**
     * BUNDLE_APP_ENTITY carries a serialized AppRecommandEntity that starts a download. The four
     * keys below are what completeNotification puts into its tap intent to drive the
     * launch-or-install path.
     */
    public static final String BUNDLE_APP_ENTITY = "bundle_app_entity";
    public static final String BUNDLE_PACKAGE_NAME = "bundle_package_name";//For Service
    public static final String BUNDLE_VERSION_NAME = "bundle_version_name";//For Service
    public static final String BUNDLE_DOWNLOAD_URL = "bundle_download_url";//For Service
    public static final String BUNDLE_LAUNCH_ENABLED = "bundle_launch_enabled";//For Service
    /**
     * Message what codes sent by DownloadThread.sendMessage; obj always holds the download URL
     * and, for Message_UPDATE, arg1 holds the percent.
     */
    public static final int MESSAGE_START = 0x01;
    public static final int MESSAGE_COMPLETION = 0x02;
    public static final int MESSAGE_EXCEPTION = 0x04;
    public static final int Message_UPDATE = 0x03;
    /**
     * Active downloads keyed by download URL, so at most one download per URL. doStart adds
     * entries; doStop and doCancel remove them.
     */
    private Map<String, DownloadThread> threads = new HashMap<String, AppDownloadService.DownloadThread>();
    private NotificationManager notificationManager;
    /**
     * Created with the no-arg constructor while the service is built on the main thread, so every
     * message from a download thread is handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            // A URL missing from threads means that download was stopped or cancelled, so late
            // messages for it are dropped.
            if (threads.containsKey(url)) {
                DownloadThread downThread = threads.get(url);
                AppRecommandEntity appEntity = downThread.getAppEntity();
                switch (msg.what) {
                    // Builds the notification once and stores it on the thread, so later updates
                    // replace the content view of this same object under the same id.
                    case MESSAGE_START:
                        /** 构建下载通知 */
                        downThread.setNotification(buildNotification(appEntity.getAppName(), downThread.getIcon(), downThread.getNotificationCode()));
                        notificationManager.notify(downThread.getNotificationCode(), downThread.getNotification());
                        AHCustomToast.makeTextShow(getApplicationContext(), 0, "开始下载");
                        break;
                    case MESSAGE_COMPLETION:
                        if (!downThread.isCancel()) {
                            /** 提示下载完成 通知安装*/
                            File apkFile = getApkFile(appEntity.getAppUrlScheme());
                            if (apkFile != null) {
                                SysUtil.install(getApplicationContext(), Uri.fromFile(apkFile));
                            }

                            notificationManager.notify(downThread.getNotificationCode(), completeNotification(downThread.getNotification(), downThread.getIcon(), downThread.getNotificationCode(), appEntity));
                            AHCustomToast.makeTextShow(getApplicationContext(), 1, "下载完成");
                            /** 销毁线程 */
                            downThread.doStop();
                        }
                        // doStop has just removed this download, so the service stops when it was
                        // the last one.
                        if (threads.size() == 0) {
                            stopSelf();
                        }
                        break;
                    case Message_UPDATE:
                        notificationManager.notify(
                                downThread.getNotificationCode(),
                                updateNotification(
                                        downThread.getNotification(),
                                        appEntity.getAppName(),
                                        downThread.getIcon(),
                                        msg.arg1,
                                        downThread.getNotificationCode()));
                        break;
                    // doCancel removes the entry, so any messages still queued for this URL are
                    // ignored by the containsKey check.
                    case MESSAGE_EXCEPTION:
                        notificationManager.cancel(downThread.getNotificationCode());
                        AHCustomToast.makeTextShow(getApplicationContext(), 2, "下载失败");
                        downThread.doCancel();
                    default:
                        break;
                }
            }
        }
    };

    public AppDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept because, inside the anonymous callbacks below, this would refer to the callback
        // rather than the service.
        AppDownloadService thiz = this;
        // A null intent, as on a sticky restart by the system, skips all work.
        if (intent != null) {
            {
                AppRecommandEntity appEntity = (AppRecommandEntity) intent.getSerializableExtra(BUNDLE_APP_ENTITY);
                if (appEntity != null
                        && !TextUtils.isEmpty(appEntity.getDownUrl())) {
                    // A second request for a URL that is already downloading only shows a toast
                    // saying the download is in progress.
                    if (!threads.containsKey(appEntity.getDownUrl())) {
                        if (!PermissionUtil.requestPermissionNow(
                                new PermissionUtil.BasePluginPermissionCallback(thiz) {
                                    @Override
                                    protected String[] requestPermission() {
                                        return new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        };
                                    }

                                    @Override
                                    protected void onPermissionGranted(List<String> permission) {
                                        if (isPermissionAllEnable()) {
                                            // The download starts only from this callback, and
                                            // only when every requested permission is enabled.
                                            doDownload(appEntity);
                                        }
                                    }
                                })
                                ) {
                        }
                    } else {
                        AHCustomToast.makeTextShow(getApplicationContext(), 0, "正在下载");
                    }
                }
            }
            {
                // Second path, reached for example by tapping a finished download notification
                // built by completeNotification.
                final String packageName = intent.getStringExtra(BUNDLE_PACKAGE_NAME);
                final String versionName = intent.getStringExtra(BUNDLE_VERSION_NAME);
                final String downloadUrl = intent.getStringExtra(BUNDLE_DOWNLOAD_URL);
                // Defaults to true, so a missing extra means try launching before installing.
                final boolean isLaunchEnabled = intent.getBooleanExtra(BUNDLE_LAUNCH_ENABLED, true);
                if (!TextUtils.isEmpty(packageName)
                        && !TextUtils.isEmpty(downloadUrl)
                        && !threads.containsKey(downloadUrl)
                        ) {
                    if (isLaunchEnabled) {
                        // Install only when the app could not be launched
                        if (!SysUtil.launchApp(getApplicationContext(), packageName, versionName)
                                && PermissionUtil.requestPermissionNow(
                                new PermissionUtil.BasePluginPermissionCallback(thiz) {
                                    @Override
                                    protected String[] requestPermission() {
                                        return new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.REQUEST_INSTALL_PACKAGES
                                        };
                                    }

                                    @Override
                                    protected void onPermissionGranted(List<String> permission) {
                                        if (isPermissionAllEnable()) {
                                            doInstall(packageName);
                                        }
                                    }
                                })){
                        }
                    } else {
                        // Here doInstall runs both from the grant callback and directly when
                        // requestPermissionNow returns true.
                        if (PermissionUtil.requestPermissionNow(
                                new PermissionUtil.BasePluginPermissionCallback(thiz) {
                                    @Override
                                    protected String[] requestPermission() {
                                        return new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.REQUEST_INSTALL_PACKAGES
                                        };
                                    }

                                    @Override
                                    protected void onPermissionGranted(List<String> permission) {
                                        if (isPermissionAllEnable()) {
                                            doInstall(packageName);
                                        }
                                    }
                                })
                                ) {
                            doInstall(packageName);
                        }
                    }
                }
            }
            // Stops the service when no download is registered at this point, for example after an
            // intent that only launched or installed an app.
            if (threads.size() == 0) {
                this.stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void doInstall(final String packageName){
        File apk = getApkFile(packageName);
        // Nothing happens when the name escapes the apks directory or the APK was never saved.
        if (apk != null && apk.exists()) {
            SysUtil.install(getApplicationContext(), Uri.fromFile(apk));
        }
    }

    /**
     * Resolves name inside the apks directory and returns null unless its canonical path stays
     * under it. With dir /sdcard/apks, the name "../x" resolves to /sdcard/x, fails the prefix
     * test and yields null. The appended separator keeps a sibling such as /sdcard/apks2/x from
     * matching.
     */
    private static File getApkFile(String name) {
        File dir = new File(DiskUtil.SaveDir.getSDCARDApks(), "");
        File file = new File(DiskUtil.SaveDir.getSDCARDApks(), name);
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (file.getCanonicalPath().startsWith(dirPath)) {
                return file;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString());
        }
        return null;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Sets the cancel flag so running read loops end early.
        if (threads.size() > 0) {
            for (Map.Entry<String, DownloadThread> thread : threads.entrySet()) {
                thread.getValue().doCancel();
            }
        }
        super.onDestroy();
    }

    private void doDownload(AppRecommandEntity appEntity) {
        // Gives each download a fresh id so concurrent downloads keep separate notifications and
        // PendingIntents.
        ++baseNotificationCode;
        DownloadThread downThread = new DownloadThread(appEntity, baseNotificationCode);
        downThread.doStart();
    }

    private class DownloadThread extends Thread {
        /**
         * Volatile because the main thread sets it through doCancel while the download thread
         * reads it on every loop pass.
         */
        private volatile boolean isCancel;
        private AppRecommandEntity appEntity;
        private int notificationCode;
        private Notification notification;
        private Bitmap icon;
        public DownloadThread(AppRecommandEntity appEntity, int notificationCode) {
            this.appEntity = appEntity;
            this.notificationCode = notificationCode;
        }
        public void setNotification(Notification notification){
            this.notification = notification;
        }
        public Notification getNotification(){
            return this.notification;
        }
        public int getNotificationCode(){
            return this.notificationCode;
        }
        public AppRecommandEntity getAppEntity(){
            return this.appEntity;
        }
        public Bitmap getIcon(){
            return this.icon;
        }
        @Override
        public void run() {
            File bitmapFile = FileUtil.getBitmapFile(appEntity.getIconUrl());
            int resId = ResUtil.getLibDrawableResource(PluginContext.getInstance().getContext(), "ahlib_download_notification");
            // Uses the cached icon file for the icon URL when present, and falls back to the
            // bundled download drawable otherwise or when opening the file fails.
            if(bitmapFile != null && bitmapFile.exists())
            {
                try {
                    icon = AHBitmapFactory.decodeStream(new FileInputStream(bitmapFile));
                } catch (FileNotFoundException e) {
                    LogUtil.e(TAG, e.toString());
                    icon = AHBitmapFactory.decodeResource(getResources(), resId);
                }
            }
            else
            {
                icon = AHBitmapFactory.decodeResource(getResources(), resId);
            }
            sendMessage(MESSAGE_START, 0, 0, appEntity.getDownUrl());
            /** 下载进度监听 */
            int download = 0;
            // next progress fraction at which an update is sent (steps of 10%)
            double b = 0;

            HttpClient client = new DefaultHttpClient();
            ((DefaultHttpClient) client).setRoutePlanner(new SystemDefaultRoutePlanner(null)); // JVM proxy settings
            HttpGet get = new HttpGet(appEntity.getDownUrl().trim());
            HttpResponse response;
            try {
                response = client.execute(get);
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                if (is != null && !isCancel) {
                    // A null result, meaning the name escapes the apks directory, becomes a
                    // FileNotFoundException and is reported as a failure by the catch below.
                    File file = getApkFile(appEntity.getAppUrlScheme());
                    if (file == null) {
                        throw new FileNotFoundException(appEntity.getAppUrlScheme());
                    }
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch;

                    // Sends 0% right away so the notification switches from the initial layout
                    // before the first chunk arrives.
                    sendMessage(Message_UPDATE, 0, 0, appEntity.getDownUrl());
                    while ((ch = is.read(buf)) != -1 && !isCancel) {
                        fileOutputStream.write(buf, 0, ch);
                        download += ch;
                        if ((download * 1.0 / length) >= b){
                            b += 0.1;
                            int progress = (int) (download  * 100.0 / length);
                            sendMessage(Message_UPDATE, progress, 0, appEntity.getDownUrl());
                        }
                    }
                }
                // Success requires the byte count to equal Content-Length. A cancelled or short
                // read lands in MESSAGE_EXCEPTION, which handler ignores once the entry is gone.
                if (length != download) {
                    sendMessage(MESSAGE_EXCEPTION, 0, 0, appEntity.getDownUrl());
                } else {
                    sendMessage(MESSAGE_COMPLETION, 0, 0, appEntity.getDownUrl());
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                // Any network or file error reports a failure, so handler removes the notification
                // and unregisters this thread.
                sendMessage(MESSAGE_EXCEPTION, 0, 0, appEntity.getDownUrl());
                LogUtil.e(TAG, e.toString());
            }
        }

        public boolean isCancel() {
            return isCancel;
        }

        /**
         * A no-op, so calling start() directly never launches a download. Only doStart, which
         * registers the thread first, reaches super.start().
         */
        @Override
        public synchronized void start() {
        }

        public void doStart() {
            DownloadThread thread = this;
            // Registration happens before the thread runs so that its MESSAGE_START finds the
            // entry in threads.
            threads.put(appEntity.getDownUrl(), thread);
            isCancel = false;
            super.start();
        }

        public void doStop() {
            // Only unregisters the download, which makes handler drop further messages for it. The
            // download loop itself stops only on isCancel.
            threads.remove(appEntity.getDownUrl());
        }

        public void doCancel() {
            isCancel = true;
            doStop();
        }
    }

    private Notification buildNotification(String appName, Bitmap icon, int notificationCode) {
        //点击状态栏的通知
        Intent intent = new Intent(AppDownloadService.this, AppDownloadService.class);

        // Using the notification id as request code keeps each download's PendingIntent distinct.
        // Otherwise FLAG_UPDATE_CURRENT would merge equal intents into one.
        int pendingIntentCode = notificationCode;
        PendingIntent contentIntent = PendingIntent.getService(AppDownloadService.this, pendingIntentCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int notifyResId = ResUtil.getLibDrawableResource(PluginContext.getInstance().getContext(), "ahlib_download_app_icon");

        Notification notification = new Notification(notifyResId, "应用下载",
                System.currentTimeMillis());
        // Ongoing plus no-clear keeps the user from swiping the notification away while the
        // download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Starts with an empty label and progress 0 of 100.
        RemoteViews remoteViews = RemoteViewHelper.createRemoteViews4AppDownload(getApplicationContext(), appName, icon, "", 100, 0, true);
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
        return notification;
    }

    private Notification updateNotification(Notification notification, String appName, Bitmap icon, int progress, int notificationCode) {
        Intent intent = new Intent(AppDownloadService.this, AppDownloadService.class);
        int pendingIntentCode = notificationCode;
        PendingIntent contentIntent = PendingIntent.getService(AppDownloadService.this, pendingIntentCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same progress value is shown both as a percent label and against a maximum of 100. A
        // negative value gets an empty label.
        RemoteViews remoteViews = RemoteViewHelper.createRemoteViews4AppDownload(getApplicationContext(), appName, icon, progress >= 0 ? progress + "%" : "", 100, progress, false);
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
        return notification;
    }

    private Notification completeNotification(Notification notification, Bitmap icon, int notificationCode, AppRecommandEntity appEntity) {
        Intent intent = new Intent(AppDownloadService.this, AppDownloadService.class);
        // These extras route a tap on the finished notification to the second block of
        // onStartCommand, which launches the app or installs the APK.
        intent.putExtra(BUNDLE_PACKAGE_NAME, appEntity.getAppUrlScheme());
        if(appEntity.getVersionName() != null){
            intent.putExtra(BUNDLE_VERSION_NAME, appEntity.getVersionName());
        }
        intent.putExtra(BUNDLE_DOWNLOAD_URL, appEntity.getDownUrl());
        intent.putExtra(BUNDLE_LAUNCH_ENABLED, appEntity.isLaunchEnabled());
        int pendingIntentCode = notificationCode;
        PendingIntent contentIntent = PendingIntent.getService(AppDownloadService.this, pendingIntentCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = RemoteViewHelper.createRemoteViews4AppDownload(getApplicationContext(), appEntity.getAppName(), icon, "100%", 100, 100, false);
        // Replaces the ongoing and no-clear flags, so the finished notification can be swiped away
        // and disappears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
        return notification;
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Queues the message to handler, so notification and map changes happen on the main thread
        // rather than the download thread.
        handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }
}
