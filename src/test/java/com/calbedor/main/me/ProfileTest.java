/*
 * The tests drive the user page and the screens it opens against a StubServer started fresh for
 * each test, with a logged-in account saved through DataTestBase.login. They check shown text,
 * views by id, intents and results recorded by Robolectric's shadows, toasts, and the server's
 * account fields (follows, black, sex, area, minpic), which the pages change through requests. The
 * helpers pick list rows and click views, then idle the main looper; page() also waits until the
 * name and circle count are filled. Intents read with started and forResult are taken in the order
 * the activity started them.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.*;
import com.calbedor.main.me.ui.adapter.PhotoAlbumAdapter;
import com.calbedor.main.me.ui.fragment.OwnerPhotoAlbumFragment;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A user's page, follow and block from it, editing one's profile, the city picker, the album and the picture viewers. */
@Config(qualifiers = "w360dp-h2000dp")
public class ProfileTest extends DataTestBase {
    StubServer server;
    StubServer.Acct me, li;

    @Before
    public void start() {
        server = StubServer.start();
        // A new account with a phone number and password; its id and token are what login saves
        // locally.
        me = server.addUser("新车友", "13900000009", "pw123456");
        li = server.userByName("小李爱车");
        // The local login uses the server's token, so requests carry a key the server accepts.
        login(me.name, me.id, me.token);
    }

    @After
    public void stop() {
        // Stopped after each test, so the next test starts a fresh server.
        server.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the page begins loading at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Intent link(String uri) {
        // The component comes from the package manager's resolution of the URI, so the intent
        // carries the activity the manifest routes it to.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(ctx.getPackageName());
        return i.setComponent(i.resolveActivity(ctx.getPackageManager()));
    }

    /** The page opened with extras, as AddFriendActivity and the lists do, once its info and medals came. */
    ActivityController<OwnerUserInfoActivity> page(int userId) throws Exception {
        ActivityController<OwnerUserInfoActivity> c = Robolectric.buildActivity(OwnerUserInfoActivity.class,
                new Intent(ctx, OwnerUserInfoActivity.class).putExtra("userid", userId).putExtra("from", 1)).setup();
        // Both fields fill asynchronously, so callers get a page whose info and medals have
        // arrived.
        await(() -> text(c.get(), R.id.owner_user_name).length() > 0 && text(c.get(), R.id.owner_user_circle_count).length() > 0);
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * A view that is not shown returns an empty string for its whole subtree; otherwise each
     * TextView adds its text and a newline, depth first, in child order.
     */
    static String shown(View v) {
        if (!v.isShown()) return "";
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static void pick(Activity a, int pos) {
        // lv_photo_item is the list used by the pages' pop-up menus and drawers, so a pick here
        // chooses a menu entry.
        pick((ListView) a.findViewById(R.id.lv_photo_item), pos);
    }

    static void pick(ListView lv, int pos) {
        // The item view comes fresh from the adapter and is passed with pos as both position and
        // id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static Intent started(Activity a) {
        // Robolectric removes each intent as it is read, so repeated calls return later starts in
        // order.
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent forResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** A picture in the image loader's cache, on a device with storage. */
    void cached(String url) throws Exception {
        // The file name is the hex of the URL's hashCode inside cacheDir/pictures, so a saver
        // looking up that URL finds this 4x4 PNG.
        File dir = new File(ctx.getCacheDir(), "pictures");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, Integer.toHexString(url.hashCode())))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Saving needs external storage, so the state is set to mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Saved under the picture's name, and the media store asked to list it. */
    static void assertSaved(Activity a, String name) {
        File f = new File(DiskUtil.SaveDir.getSDCARD(), name);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(f.length() > 0);
        // The first insert recorded on the resolver must point its DATA column at the saved file's
        // path.
        assertEquals(f.getPath(), shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DATA));
    }

    /** Another user's page from its link shows the profile, counts, medals, car and tabs; back returns the user. */
    @Test
    public void homePageFromLink() throws Exception {
        // Opened by link with from=3; username=x in the link has no effect on the name shown.
        OwnerUserInfoActivity a = open(OwnerUserInfoActivity.class, link("autohome://user/hiscenter?userid=" + li.id + "&username=x&from=3"));
        // Each expected text is awaited separately, since the parts fill from separate answers.
        for (String want : new String[]{"小李爱车", "女", "注册时间：2024", "上海", "车系100", "36", "关注", "私信", "动态", "相册", "小视频", "首保经验"})
            await(() -> shown(a).contains(want));
        assertEquals("2", text(a, R.id.owner_user_circle_count));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.owner_user_medal_list)).getAdapter().getItemCount());
        click(a, R.id.owner_user_info_back);
        assertTrue(a.isFinishing());
        // Back returns the viewed user's id, and followOperation 0 because no follow changed.
        assertEquals(li.id, shadowOf(a).getResultIntent().getIntExtra("userId", 0));
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("followOperation", -1));
    }

    /** One's own page: the edit button, the settings it writes, and the users row takes the new avatar (maxpic). */
    @Test
    public void ownPageWritesSettingsAndUserRow() throws Exception {
        // Set on the server before the page opens, so the page's first answers carry them.
        me.minpic = "http://img.stub.example/head/me.jpg";
        me.sex = "男";
        me.follows.add(li.id);
        UserInfo seen = new UserInfo(); // as the Me screen left it, with an older big avatar
        seen.userid = me.id; seen.name = me.name; seen.sex = ""; seen.areaname = ""; seen.maxpic = "old.jpg"; seen.minpic = me.minpic;
        // The shared copy holds an older maxpic, so the check below shows the users row taking the
        // new avatar.
        OwnerUserFragment.setMyInfoEntity(seen);
        OwnerUserInfoActivity a = page(me.id).get();
        // The users row is updated asynchronously, after the page's answer.
        await(() -> me.minpic.equals(UserDBManager.getInstance().getAutoLoginUser().getMinpic()));
        assertEquals(me.minpic, OwnerUserHelper.getInstance().getUserInfo().getMinpic());
        assertEquals("编辑资料", text(a, R.id.owner_user_add_friend_text));
        // The one follow added above.
        assertEquals("1", text(a, R.id.owner_user_follow_count));
        assertEquals(2, SpHelper.getInt("circle_count", 0));
        assertEquals(1, SpHelper.getInt("subscription_count", 0));
        assertEquals("男", SpHelper.getString("userSex", ""));
    }

    /** Follow and unfollow; the fan count and the button follow, the server keeps the follow, back returns it. */
    @Test
    public void followAndUnfollow() throws Exception {
        OwnerUserInfoActivity a = page(li.id).get();
        // The fan count starts at 0 and is checked again after each change.
        assertEquals("0", text(a, R.id.owner_user_fans_count));
        click(a, R.id.owner_user_add_friend_layout);
        await(() -> "已关注".equals(text(a, R.id.owner_user_add_friend_text)));
        assertEquals("1", text(a, R.id.owner_user_fans_count));
        // The server's account records the follow.
        assertTrue(me.follows.contains(li.id));
        click(a, R.id.owner_user_add_friend_layout); // followed: the drawer offers 取消关注
        pick(a, 0);
        await(() -> "关注".equals(text(a, R.id.owner_user_add_friend_text)));
        assertEquals("0", text(a, R.id.owner_user_fans_count));
        assertFalse(me.follows.contains(li.id));
        click(a, R.id.owner_user_info_back);
        // After a follow and an unfollow, back reports followOperation 2, where an unchanged page
        // reports 0.
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("followOperation", -1));
    }

    /** The author of a post blocks a replier from the page's menu (after the dialog), then unblocks. */
    @Test
    public void blockFromMenu() throws Exception {
        // authorid matches the logged-in user, so the page shows the more menu with the block
        // entry.
        OwnerUserInfoActivity a = open(OwnerUserInfoActivity.class, link("autohome://user/hiscenter?userid=" + li.id + "&authorid=" + me.id));
        await(() -> "关注".equals(text(a, R.id.owner_user_add_friend_text)) && a.findViewById(R.id.owner_user_info_more).isShown());
        click(a, R.id.owner_user_info_more);
        pick(a, 0);
        ((AHCustomDialog) ShadowDialog.getLatestDialog()).getRightBtn().performClick();
        // Waits for both the server's black list and the success toast.
        await(() -> me.black.contains(li.id) && a.getString(R.string.addblacklist_success).equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.owner_user_info_more);
        pick(a, 0); // now 移出黑名单, at once
        await(() -> !me.black.contains(li.id));
    }

    /** The circle count opens the user's circles. */
    @Test
    public void circlesOfUser() throws Exception {
        // The circle count row starts an intent naming the viewed user.
        OwnerUserInfoActivity a = page(li.id).get();
        click(a, R.id.owner_user_circle_layout);
        Intent i = started(a);
        assertEquals(li.id, i.getIntExtra("userId", 0));
        OwnerCircleListActivity c = open(OwnerCircleListActivity.class, i);
        await(() -> shown(c).contains("北京车友圈"));
        assertTrue(shown(c).contains("Ta的圈子"));
    }

    /** From their page a new user edits sex, city, avatar (gallery; camera and crop), sees the change there. */
    @Test
    public void editOwnProfile() throws Exception {
        // The controller is kept so the page can be stopped while editing and restarted after.
        ActivityController<OwnerUserInfoActivity> ctl = page(me.id);
        OwnerUserInfoActivity a = ctl.get();
        click(a, R.id.owner_user_add_friend_layout);
        Intent i = started(a);
        // The page is paused and stopped as it would be under the editor.
        ctl.pause().stop();
        OwnerSubActivity sub = open(OwnerSubActivity.class, i);
        await(() -> shown(sub).contains("新车友") && OwnerUserFragment.getmCertStatusBean() != null);
        // Status 0 is the new account's certification status.
        assertEquals(0, OwnerUserFragment.getmCertStatusBean().getStatus());

        click(sub, R.id.owner_userinfo_gender_ly);
        // Entry 1 of the gender menu; the server and the editor's field both change to 女.
        pick(sub, 1);
        await(() -> "女".equals(me.sex) && "女".equals(text(sub, R.id.owner_userinfo_gender)));

        click(sub, R.id.owner_userinfo_from_ly);
        // The city picker is started for result, so its reply is fed back to the editor by hand.
        Intent pickCity = forResult(sub);
        OwnerLocationSelectActivity loc = open(OwnerLocationSelectActivity.class, pickCity);
        ListView list = find(root(loc), ListView.class);
        await(() -> list.getAdapter().getCount() == 4);
        pick(list, 2); // 广东
        pick(list, 0); // 广州
        // The picker's result intent goes back to the editor as its reply to that request.
        shadowOf(sub).receiveResult(pickCity, Activity.RESULT_OK, shadowOf(loc).getResultIntent());
        await(() -> "广州".equals(me.area) && "广州".equals(text(sub, R.id.owner_userinfo_from)));

        click(sub, R.id.owner_userinfo_pic_ly);
        pick(sub, 1); // the gallery picker
        Intent gallery = forResult(sub);
        // An empty file is enough for the upload path.
        File photo = new File(ctx.getFilesDir(), "me.jpg");
        new FileOutputStream(photo).close();
        // The gallery returns its choice as a list under selected_image_list.
        shadowOf(sub).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_image_list", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The first upload changes the server's minpic, and the users row follows it.
        await(() -> me.minpic.length() > 0 && me.minpic.equals(UserDBManager.getInstance().getAutoLoginUser().getMinpic()));
        String first = me.minpic;

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(sub, R.id.owner_userinfo_pic_ly);
        pick(sub, 0); // the camera, then the crop page (another plug-in) gives the cropped file
        Intent camera = forResult(sub);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns an empty intent; the editor then starts the crop page, whose data
        // host is cropphoto.
        shadowOf(sub).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = forResult(sub);
        assertEquals("cropphoto", crop.getData().getHost());
        // The crop page's answer gives the file path under SAVE_PATH.
        shadowOf(sub).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("SAVE_PATH", photo.getPath()));
        // A second upload, shown by minpic differing from the first.
        await(() -> !first.equals(me.minpic));

        click(sub, R.id.ownersubdetail_main_return);
        assertTrue(sub.isFinishing());
        UserInfo shared = new UserInfo(); // the Me screen's copy, as a login keeps it
        // Every field blank, so the redraw below must take sex and city from the server, not from
        // this copy.
        shared.sex = shared.areaname = shared.maxpic = shared.minpic = shared.name = "";
        OwnerUserFragment.setMyInfoEntity(shared);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent()); // an editor that returns no fields
        // The page was stopped while editing; restart and resume redraw it.
        ctl.restart().resume();
        await(() -> "女".equals(text(a, R.id.owner_user_sex_text)) && "广州".equals(text(a, R.id.owner_user_city)));
        // The page writes the new sex back into the shared object it was given.
        assertEquals("女", shared.sex);
    }

    /** The picker opened for the whole country returns 全国 as id -100. */
    @Test
    public void cityPickerAllCountry() throws Exception {
        OwnerLocationSelectActivity loc = open(OwnerLocationSelectActivity.class,
                new Intent(ctx, OwnerLocationSelectActivity.class).putExtra("is_gps", true).putExtra("is_china", true));
        ListView list = find(root(loc), ListView.class);
        await(() -> list.getAdapter().getCount() == 5);
        pick(list, 0);
        CityEntity all = (CityEntity) shadowOf(loc).getResultIntent().getSerializableExtra("cityEntity");
        assertEquals(Activity.RESULT_OK, shadowOf(loc).getResultCode());
        // 全国 comes back as a CityEntity with id -100.
        assertEquals("-100", all.getId());
        assertEquals("全国", all.getName());
    }

    /** The avatar opens full screen and saves. */
    @Test
    public void fullScreenAvatar() throws Exception {
        // The query string is dropped when naming the saved file, so it is saved as li.jpg.
        li.minpic = "http://img.stub.example/head/li.jpg?x=1";
        OwnerUserInfoActivity a = page(li.id).get();
        click(a, R.id.owner_user_info_img);
        OwnerSinglePictureActivity p = open(OwnerSinglePictureActivity.class, started(a));
        // One picture, shown as 1/1.
        assertTrue(shown(p).contains("1/1"));
        // Cached after the viewer opens and before save, so the save finds the file.
        cached(li.minpic);
        click(p, R.id.iv_save_bottom);
        assertSaved(p, "li.jpg");
    }

    /** The album tab pages by lastid 27 at a time and groups by day; a tap opens the viewer, which swipes and saves. */
    @Test
    public void albumTabAndViewer() throws Exception {
        OwnerUserInfoActivity a = page(li.id).get();
        OwnerPhotoAlbumFragment f = null;
        // The album fragment is found among the page's fragments by type.
        for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof OwnerPhotoAlbumFragment) f = (OwnerPhotoAlbumFragment) x;
        ListView lv = f.getListView().getListView();
        PhotoAlbumAdapter adapter = (PhotoAlbumAdapter) f.getListView().getAdapter();
        // 54 images are the first two pages of 27.
        await(() -> adapter.mImageItem.size() == 54);
        assertEquals("27", server.lastParams("hispiclist").get("count"));
        assertEquals(8, adapter.getCount()); // albums 30..4, four a day
        ((ViewPager) a.findViewById(R.id.other_info_dynamic)).setCurrentItem(1); // the 相册 tab, scrolled to its end
        // Ten scrolls of 1000px with time passing between them reach the list's end and ask for
        // the next page.
        for (int k = 0; k < 10; k++) {
            lv.scrollListBy(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The last page adds 6 images, for 60 in all.
        await(() -> adapter.mImageItem.size() == 60);
        // The next page is asked for from the last id shown, 4.
        assertEquals("4", server.lastParams("hispiclist").get("lastid"));
        assertEquals(8, adapter.getCount()); // the last page joins the day already shown
        // getItem(7) is the key of the eighth and last group.
        assertEquals("2024-05-01", adapter.getItem(7));

        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the double-tap guard
        // The second picture in the first row opens the viewer at index 1.
        f.getView().findViewById(R.id.album_item_1).performClick();
        Intent i = started(a);
        assertEquals(1, i.getBundleExtra("bundle").getInt("index"));
        OwnerPhotoAlbumContentActivity v = open(OwnerPhotoAlbumContentActivity.class, i);
        ViewPager pager = find(root(v), ViewPager.class);
        // The viewer starts at the index it was given.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        // The picture at page 2 must be in the cache for the save to write it.
        cached("http://img.stub.example/p/29_1.jpg");
        click(v, R.id.picture_content_save);
        assertSaved(v, "29_1.jpg");
    }

    /** The multi-image viewer starts at the index and counts the pages as they are swiped. */
    @Test
    public void multiImageViewer() throws Exception {
        PictureContentActivity p = open(PictureContentActivity.class, new Intent(ctx, PictureContentActivity.class).putExtra("index", 1)
                .putStringArrayListExtra("imgUrls", new ArrayList<>(Arrays.asList("http://img.stub.example/a.jpg", "http://img.stub.example/b.jpg", "http://img.stub.example/c.jpg"))));
        // Index 1 shows as the 1-based 2/3.
        assertTrue(shown(p).contains("2/3"));
        find(root(p), ViewPager.class).setCurrentItem(2);
        idle();
        assertTrue(shown(p).contains("3/3"));
    }

    /** A wrong userid closes the page; a refused follow keeps the button and returns 0; logged out, follow asks to log in. */
    @Test
    public void pageRulesAndErrors() throws Exception {
        // A userid that is not a number closes the page at once.
        assertTrue(open(OwnerUserInfoActivity.class, link("autohome://user/hiscenter?userid=abc")).isFinishing());

        me.token = "renewed"; // the app's login has expired on the server
        OwnerUserInfoActivity a = page(li.id).get();
        click(a, R.id.owner_user_add_friend_layout);
        await(() -> a.getString(R.string.network_disabled).equals(ShadowToast.getTextOfLatestToast())); // a nonzero code
        assertEquals("关注", text(a, R.id.owner_user_add_friend_text));
        assertEquals("0", text(a, R.id.owner_user_fans_count));
        click(a, R.id.owner_user_info_back);
        // The refused follow changed nothing, so back reports 0.
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("followOperation", -1));

        // Both the saved account and the in-memory user are cleared, so the page sees a guest.
        UserDBManager.getInstance().clearAutoLoginUser();
        OwnerUserHelper.getInstance().clearUserInfo();
        OwnerUserInfoActivity b = open(OwnerUserInfoActivity.class, link("autohome://user/hiscenter?userid=" + li.id + "&authorid=" + me.id));
        await(() -> text(b, R.id.owner_user_name).length() > 0);
        assertFalse(b.findViewById(R.id.owner_user_info_more).isShown()); // no menu for a guest
        click(b, R.id.owner_user_add_friend_layout);
        // Follow as a guest starts the login screen instead of a request.
        assertEquals(OwnerLoginActivity.class.getName(), started(b).getComponent().getClassName());
    }
}
