/*
 * Drives the settings screens the way a user does. It builds activities with Robolectric, clicks
 * views by id and follows the intent each click starts. It then checks texts, toasts, the settings
 * provider and the requests the StubServer records. up starts the server, logs in a fresh account
 * and reads the settings once before every test; down stops the server and sets night mode back to
 * day. A tap records a started intent, next takes it, and follow or open builds that activity
 * through ctl, which waits for its background work.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.me.common.constant.OwnerConstant;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.*;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SettingVariables;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.selectimg.activity.SelectDirectoryActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs: settings page, push settings, about, help, feedback form, network check. */
@Config(qualifiers = "w360dp-h2000dp")
public class SettingsTest extends DataTestBase {
    /**
     * Provider query the tests use to read what the pages saved.
     */
    static final String SETTINGS = "com.calbedor.main.me.data.settings/getsettingsvalue";
    /**
     * Started fresh for each test in up and stopped in down.
     */
    StubServer server;
    /**
     * Account made on the stub; its id is the userid expected in the push save and the network
     * report.
     */
    StubServer.Acct me;

    @Before
    public void up() throws Exception {
        server = StubServer.start();
        // The same phone number is typed into the feedback form later.
        me = server.addUser("设置新车友", "13900000111", "pw123456");
        login(me.name, me.id, me.token);
        // opened once, on an earlier test's app
        ReflectionHelpers.setStaticField(SettingVariables.class, "mSettingsPreferences", ctx.getSharedPreferences(SettingVariables.SETTING_PREFS, 0));
        get(SETTINGS); // as at the app's start, the providers are up (their first start migrates the host's settings)
    }

    @After
    public void down() {
        server.stop();
        // Night mode is reset here because the cache-and-links test turns it on.
        ResUtil.setNightMode(ctx, 0);
    }

    /**
     * setup takes the activity through its start-up lifecycle. Ten rounds of idle plus a 10 ms
     * sleep then give background loads about 100 ms to post their results before the test reads
     * the views.
     */
    static <T extends Activity> ActivityController<T> ctl(Class<T> type, Intent i) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        for (int k = 0; k < 10; k++) { idle(); Thread.sleep(10); }
        return c;
    }

    static Activity open(Intent i) throws Exception {
        // The activity class comes from the intent's component, so the intent must name one;
        // follow fills it in for links.
        return ctl(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).get();
    }

    /** Opens what the screen started last, through the manifest when it is a link. */
    Activity follow(Activity from) throws Exception {
        Intent i = next(from);
        // A link intent has no component, so it is limited to this package and resolved through
        // the manifest. setPackage returns the same intent, so that intent gets the component.
        if (i.getComponent() == null) i.setComponent(i.setPackage(ctx.getPackageName()).resolveActivity(ctx.getPackageManager()));
        return open(i);
    }

    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // null means the last action started nothing.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    static void tap(Activity a, int id) throws Exception {
        clickReady();
        a.findViewById(id).performClick(); // a switch toggles without a click listener, so the result is not asked
        // Lets the work posted by the click run before the caller checks its effect.
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String url(Activity a) {
        // Finds the screen's WebView under the decor view and returns the last URL it was asked to
        // load; tests compare that URL with UrlConstant values.
        return shadowOf(find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    Activity settingsPage() throws Exception {
        // The settings page is always reached from the Me screen's button, the way a user opens
        // it.
        OwnerMainActivity main = ctl(OwnerMainActivity.class, new Intent(ctx, OwnerMainActivity.class)).get();
        tap(main, R.id.owner_user_content_setting);
        Activity page = follow(main);
        assertTrue(page instanceof OwnerSubActivity);
        return page;
    }

    /** The Me screen's button opens the settings page; font size and no-image mode are kept and reported. */
    @Test
    public void settingsPage_fontSizeAndNoImageModeAreKept() throws Exception {
        Activity page = settingsPage();
        tap(page, R.id.textsize_big_tv);
        tap(page, R.id.owner_setup_picture_slipbtn);
        // Changing the font or the no-image mode must notify observers of the settings provider
        // URI.
        assertTrue(shadowOf(ctx.getContentResolver()).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(OwnerConstant.PROVIDER_SETTINGS)));
        page.finish();

        // A second page must show the saved choices: big text in the selected color, middle text
        // not, and the switch on.
        Activity again = settingsPage();
        int selected = ctx.getResources().getColor(R.color.textcolor02);
        assertEquals(selected, ((TextView) again.findViewById(R.id.textsize_big_tv)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) again.findViewById(R.id.textsize_middle_tv)).getCurrentTextColor());
        assertTrue(((Switch) again.findViewById(R.id.owner_setup_picture_slipbtn)).isChecked());
        JSONObject s = result(SETTINGS);
        // Big font is stored as fontsize 1 and no-image mode as spmode 1; choosing small text
        // below stores 2.
        assertEquals("1|1", s.getInt("fontsize") + "|" + s.getInt("spmode"));
        tap(again, R.id.textsize_small_tv);
        assertEquals(2, result(SETTINGS).getInt("fontsize"));
    }

    /** The page's other rows: cache size and clearing, night mode, version check, rating, the links, logout. */
    @Test
    public void settingsPage_cacheLinksAndLogout() throws Exception {
        // Two 1536-byte files, one in a nested folder and one in the image folder, sum to 3072
        // bytes. 3072 / 1024 = 3, so the page shows "3.00K".
        File cache = new File(DiskUtil.SaveDir.getSDCARDVcloudCache(), "a/b.tmp"), img = new File(DiskUtil.SaveDir.getSDCARDVcloudImg(), "c.jpg");
        cache.getParentFile().mkdirs();
        for (File f : new File[]{cache, img}) try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[1536]); }
        Activity page = settingsPage();
        await(() -> text(page, R.id.owner_setup_cache_info).equals("3.00K"));
        tap(page, R.id.owner_setup_clearcache);
        confirm();
        // After clearing, the size text is empty and both files are deleted, including the nested
        // one.
        await(() -> text(page, R.id.owner_setup_cache_info).isEmpty());
        assertFalse(cache.exists() || img.exists());
        assertEquals("缓存清空完毕", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.owner_setup_skin_slipbtn);
        assertTrue(ResUtil.isNightMode());
        tap(page, R.id.owner_setup_checkversion);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        tap(page, R.id.owner_setup_grade);
        // The rating row starts an intent whose data has the market scheme.
        assertEquals("market", next(page).getData().getScheme());
        // Each row holds a view id, the activity it should start and the expected pageTo extra; 0
        // is also what getIntExtra returns when the extra is absent.
        Object[][] links = {{R.id.owner_setup_bind, OwnerSubDetailActivity.class, 2}, {R.id.owner_setup_push, OwnerSubDetailActivity.class, 3},
                {R.id.owner_setup_about, OwnerSubDetailActivity.class, 4}, {R.id.owner_setup_blacklist, OwnerSubActivity.class, 30},
                {R.id.owner_setup_help_feedback, OwnerSetUpHelpFeedbackActivity.class, 0}};
        for (Object[] l : links) {
            tap(page, (Integer) l[0]);
            Intent i = next(page);
            // The class name and pageTo are joined into one string, such as the
            // OwnerSubDetailActivity name followed by 2, so one assert checks both.
            assertEquals(((Class<?>) l[1]).getName() + l[2], i.getComponent().getClassName() + i.getIntExtra("pageTo", 0));
        }

        tap(page, R.id.owner_userinfo_logout);
        confirm();
        // Confirming logout clears the login and finishes the page.
        assertFalse(UserHelper.isLogin());
        assertTrue(page.isFinishing());
        Activity guest = settingsPage();
        // A guest's page hides binding, the blacklist and logout; isShown is also false when a
        // parent view is hidden.
        for (int id : new int[]{R.id.owner_setup_bind, R.id.owner_setup_blacklist, R.id.owner_userinfo_logout})
            assertFalse(guest.findViewById(id).isShown());
    }

    /** Push settings from the settings page; a change is saved on leaving, shown again, and no change sends nothing. */
    @Test
    public void pushSettings_quietHoursAreSavedOnLeaving() throws Exception {
        Activity page = settingsPage();
        tap(page, R.id.owner_setup_push);
        Intent push = next(page);
        ActivityController<OwnerSubDetailActivity> c = ctl(OwnerSubDetailActivity.class, push);
        // Before any change, the page shows the default quiet hours of 06:00 to 23:00.
        assertEquals("每日:06:00 - 23:00", text(c.get(), R.id.owner_setup_push_time_info));
        tap(c.get(), R.id.owner_setup_push_sysmsg_slipbtn);
        tap(c.get(), R.id.owner_setup_push_time);
        // The time row opens a popup with number wheels; child 0 sets the start hour and child 1
        // the end hour, so 22 and 7 give 22:00 to 07:00.
        View popup = shadowOf((android.app.Application) ctx).getLatestPopupWindow().getContentView();
        ViewGroup wheels = popup.findViewById(R.id.datetime_wheelviews_container);
        ((NumberPicker) wheels.getChildAt(0)).setValue(22);
        ((NumberPicker) wheels.getChildAt(1)).setValue(7);
        assertTrue(popup.findViewById(R.id.datetime_button_sure).performClick());
        assertEquals("每日:22:00 - 07:00", text(c.get(), R.id.owner_setup_push_time_info));
        // Nothing is saved while the page is open; tearing it down starts the save, so the test
        // waits for the application's start time to reach 2200.
        c.pause().stop().destroy();
        await(() -> AHBaseApplication.getInstance().noti_start_time == 2200);
        Map<String, String> sent = server.lastParams("clientsetting/save");
        // The saved times are hours times 100: start 22 becomes 2200 and end 7 becomes 700, sent
        // with the logged-in user's id.
        assertEquals("1|0|2200|700|" + me.id, sent.get("allowsystem") + "|" + sent.get("allowperson") + "|" + sent.get("starttime") + "|" + sent.get("endtime") + "|" + sent.get("userid"));
        // The end time is also written to the SettingPrefs_me preferences under NotiEndTime.
        assertEquals(700, ctx.getSharedPreferences("SettingPrefs_me", 0).getInt("NotiEndTime", 0));
        assertEquals(1, AHBaseApplication.getInstance().mode_noti_sys_msg);
        assertEquals(2200, result(SETTINGS).getInt("notistarttime"));

        // Request count before reopening; leaving a page with no change must add no request.
        int calls = server.log.size();
        ActivityController<OwnerSubDetailActivity> again = ctl(OwnerSubDetailActivity.class, push);
        assertEquals("每日:22:00 - 07:00", text(again.get(), R.id.owner_setup_push_time_info));
        assertFalse(((Switch) again.get().findViewById(R.id.owner_setup_push_sysmsg_slipbtn)).isChecked());
        again.pause().stop().destroy();
        // A longer wait than ctl's, so that any save leaving might start has time to appear in the
        // log before the count is compared.
        for (int k = 0; k < 10; k++) { idle(); Thread.sleep(20); }
        assertEquals(calls, server.log.size());
    }

    /** A guest's device has no push token here, so the server refuses the save: its message shows and the old values stay. */
    @Test
    public void pushSettings_refusedSaveKeepsOldValues() throws Exception {
        // Clearing both the auto-login user and the user info makes the page run as a guest.
        UserDBManager.getInstance().clearAutoLoginUser();
        OwnerUserHelper.getInstance().clearUserInfo();
        ActivityController<OwnerSubDetailActivity> c = ctl(OwnerSubDetailActivity.class, new Intent(ctx, OwnerSubDetailActivity.class).putExtra("pageTo", 3));
        tap(c.get(), R.id.owner_setup_push_personmsg_slipbtn);
        c.pause().stop().destroy();
        await(() -> "设备未注册推送，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A save request was still sent, with no userid parameter.
        assertNull(server.lastParams("clientsetting/save").get("userid"));
        // The stored settings keep their earlier values because the save was refused.
        assertEquals("[0, 0, 600, 2300]", Arrays.toString(SettingVariables.getSettingsValue()));
        assertEquals(0, AHBaseApplication.getInstance().mode_noti_user_msg);
    }

    /** About shows the version; quick taps on the logo flip the debug flag; the URL box and the links open their pages. */
    @Test
    public void about_debugFlagAndLinks() throws Exception {
        Activity page = settingsPage();
        tap(page, R.id.owner_setup_about);
        Activity about = follow(page);
        assertEquals("版本 8.3.5", text(about, R.id.owner_setup_about_version));
        // Seven quick taps on the logo turn the developer debug mode on.
        for (int k = 0; k < 7; k++) tap(about, R.id.owner_setup_about_logo);
        assertTrue(OwnerSpHelper.getDevDebugMode(ctx));
        ((EditText) about.findViewById(R.id.edit_text_url)).setText("http://debug.example/page");
        // The open button starts CommBrowserActivity with the typed address in its url extra.
        tap(about, R.id.owner_btn_openUrl);
        Intent browser = next(about);
        assertEquals(CommBrowserActivity.class.getName() + "http://debug.example/page", browser.getComponent().getClassName() + browser.getStringExtra("url"));
        tap(about, R.id.owner_setup_about_introduction);
        assertEquals(UrlConstant.INTRODUCTION, url(follow(about)));
        tap(about, R.id.owner_setup_about_lawstatement);
        // The legal statement page loads a URL that ends with the declaration file name.
        assertTrue(url(follow(about)).endsWith("legalDeclaration.html"));
    }

    /** Help shows the help page; its bottom bar opens the feedback pages and its right button the network check. */
    @Test
    public void help_feedbackPagesAndNetworkCheck() throws Exception {
        Activity page = settingsPage();
        tap(page, R.id.owner_setup_help_feedback);
        Activity help = follow(page);
        assertEquals(UrlConstant.USE_HELP_NEW, url(help));
        tap(help, R.id.help_feedback_bottom_layout);
        Activity ask = follow(help);
        assertEquals(UrlConstant.USER_ASK_PAGE, url(ask));
        tap(ask, R.id.navigation_right_TextView);
        Activity history = follow(ask);
        assertEquals(UrlConstant.USER_ANSWER, url(history));
        // The reply history page hides the function layout that the ask page uses.
        assertFalse(history.findViewById(R.id.function_layout).isShown());
        // Opened directly with page_from 2, the feedback page loads no URL, so the last loaded URL
        // is empty.
        assertEquals("", url(open(new Intent(ctx, OwnerOpinionFeedBackActivity.class).putExtra("page_from", 2))));
        tap(help, R.id.navigation_right_TextView);
        // On the help page, the right navigation button opens the network check settings.
        assertTrue(follow(help) instanceof OwnerDetectionSettingActivity);
    }

    /** An empty text is refused; a text with one picture goes up and shows in the history. */
    @Test
    public void feedback_withOnePictureShowsInHistory() throws Exception {
        // An 8x8 PNG in the app's external files folder stands as the picture a user picks.
        File pic = new File(ctx.getExternalFilesDir(null), "shot.png");
        try (FileOutputStream o = new FileOutputStream(pic)) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the form reports the network by its type name
        // With an active Wi-Fi network, the form has a network type name to report.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        Activity form = open(new Intent(ctx, OwnerFeedbackActivity.class));
        tap(form, R.id.owner_setup_feedback_send);
        await(() -> ctx.getString(R.string.feedback_content_empty).equals(ShadowToast.getTextOfLatestToast()));
        // No request was made for the empty text, so the stub has no recorded parameters for
        // feedback.ashx.
        assertNull(server.lastParams("feedback.ashx"));

        ((EditText) form.findViewById(R.id.owner_setup_feedback_header_content)).setText("夜间模式下字太暗");
        ((EditText) form.findViewById(R.id.owner_setup_feedback_header_phone)).setText("13900000111");
        tap(form, R.id.owner_setup_feedback_header_image_1);
        Intent pick = next(form);
        // Tapping the first image slot opens the picture picker with a limit of 4 pictures.
        assertEquals(SelectDirectoryActivity.class.getName() + 4, pick.getComponent().getClassName() + pick.getIntExtra("maxSelectNum", 0));
        // The picker's answer is given as a list holding the one picture path; the first slot then
        // shows its delete button.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_image_list", new ArrayList<>(Arrays.asList(pic.getPath()))));
        assertTrue(form.findViewById(R.id.owner_setup_feedback_header_image_delete_1).isShown());
        tap(form, R.id.owner_setup_feedback_send);
        AHRefreshableListView list = form.findViewById(R.id.owner_setup_feedback_list);
        // The sent text appears as the first row of the history list once the upload finishes.
        await(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("夜间模式下字太暗", ((TextView) row.findViewById(R.id.owner_setup_feedback_feedcontent)).getText().toString());
        // The fj parameter of the feedback request refers to the uploaded picture.
        assertTrue(server.lastParams("feedback.ashx").get("fj").contains("upload"));
        // After a successful send, the text box is emptied and the picture slot is cleared.
        assertEquals("", text(form, R.id.owner_setup_feedback_header_content));
        assertFalse(form.findViewById(R.id.owner_setup_feedback_header_image_delete_1).isShown());
    }

    /** The network check shows the device and host checks; submit posts the gzipped report through the proxy and closes. */
    @Test
    public void networkCheck_submitPostsReportAndCloses() throws Exception {
        Activity setting = open(new Intent(ctx, OwnerDetectionSettingActivity.class));
        tap(setting, R.id.owner_detection_setting_net);
        Activity check = follow(setting);
        String shown = text(check, R.id.owner_detection_net_content);
        // The check text includes the logged-in user's id, a ping of the API host and a Trace
        // section.
        assertTrue(shown, shown.contains("用户ID：" + me.id) && shown.contains("ping app.api.main.example") && shown.contains("Trace"));
        tap(check, R.id.navigation_right_TextView);
        // Tapping submit sends the report and the check screen finishes itself.
        await(check::isFinishing);
        // The stub keeps the received report body; it is read as JSON to check the user id and the
        // trace text.
        JSONObject report = new JSONObject(server.netReports.get(0).toString());
        assertTrue(report.getString("userid").equals("" + me.id) && report.getString("extrainfo").contains("Trace"));
        // The report is the last request logged, a POST to the analyze path sent to an address
        // rather than to a host name.
        assertTrue(server.log.get(server.log.size() - 1).startsWith("POST 203.0.113.10/app/1_0/analyze/rolling"));
    }
}
