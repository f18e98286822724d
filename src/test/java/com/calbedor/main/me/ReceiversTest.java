/*
 * Sends a broadcast to UserInfoReceiver and to the debug-manager action, and starts
 * AppDownloadService with an app entity. Each test then checks what the work left behind: a stored
 * birthday, the network flags of AHNetConfigs, or a downloaded APK with its notification and an
 * install screen. idle is called after each broadcast, before its effect is read. The download
 * test runs against a StubServer that the finally block stops even when an assert fails.
 */
package com.calbedor.main.me;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calbedor.main.me.bean.AppRecommandEntity;
import com.calbedor.main.me.common.receicer.UserInfoReceiver;
import com.calbedor.main.me.common.service.AppDownloadService;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two receivers, sent to as broadcasts, and the download service started with its extras. */
public class ReceiversTest extends DataTestBase {

    @Test
    public void userInfoReceiverSavesBirthday() throws Exception {
        login("bob", 9, "tk9");
        // The receiver is addressed by class; the userName extra matches bob, the user logged in
        // just above.
        ctx.sendBroadcast(new Intent(ctx, UserInfoReceiver.class).putExtra("userName", "bob").putExtra("birthday", "2001-02-03"));
        idle();
        // The birthday is read back through the same user provider query that ProvidersTest uses.
        assertEquals("2001-02-03", result(ProvidersTest.USER + "getuserinfo").getString("birthday"));
    }

    /** Each type switches its own flag, and isOpen false switches it off. */
    @Test
    public void debugManagerSwitchesNetFlags() {
        AHNetConfigs net = AHNetConfigs.getInstance();
        // Each of the three types is switched on and then off. After every broadcast, only the
        // flag named by type may be true, and only while open is true.
        for (String type : new String[]{"httpdns", "reverseProxy", "antihijack"}) {
            for (boolean open : new boolean[]{true, false}) {
                ctx.sendBroadcast(new Intent("com.miravex.autohome.plugindebugmanager").putExtra("type", type).putExtra("isOpen", open));
                idle();
                // The message, such as "httpdnstrue", names the type and state that failed.
                assertEquals(type + open, "httpdns".equals(type) && open, net.isHttpDNSEnable());
                assertEquals(type + open, "reverseProxy".equals(type) && open, net.isReverseProxyEnable());
                assertEquals(type + open, "antihijack".equals(type) && open, net.isAntiHijackEnable());
            }
        }
        // After all the switching, the reverse-proxy list still holds two entries.
        assertEquals(2, net.getReverseProxys().length);
    }

    @Test
    public void downloadServiceFetchesAppAndNotifies() throws Exception {
        StubServer server = StubServer.start();
        try {
            AppRecommandEntity app = new AppRecommandEntity();
            app.setAppName("Demo");
            app.setAppUrlScheme("demo.apk");
            app.setDownUrl("http://down.apps.example/demo.apk");
            Intent intent = new Intent(ctx, AppDownloadService.class).putExtra(AppDownloadService.BUNDLE_APP_ENTITY, app);
            // startCommand delivers the intent carrying the entity. The download finishes later,
            // so the checks below wait for it.
            Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);

            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The wait ends once exactly one notification exists and its flags include
            // FLAG_AUTO_CANCEL.
            await(() -> shadowOf(nm).size() == 1 && (shadowOf(nm).getAllNotifications().get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
            // The file takes its name from the entity's URL scheme, "demo.apk", not from the
            // download URL, and must hold 4096 bytes.
            assertEquals(4096, new File(DiskUtil.SaveDir.getSDCARDApks(), "demo.apk").length());
            // The first request the stub logged went to the download host named in the entity.
            assertTrue(server.log.get(0).contains("down.apps.example/demo.apk"));
            // The notification's tap intent carries the download URL as an extra.
            Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
            assertEquals(app.getDownUrl(), tap.getStringExtra(AppDownloadService.BUNDLE_DOWNLOAD_URL));
            // The service also starts an activity whose type is the APK MIME type.
            Intent install = shadowOf((Application) ctx).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop();
        }
    }
}
