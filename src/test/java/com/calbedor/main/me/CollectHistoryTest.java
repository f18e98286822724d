/*
 * Drives the favorites and history screens under Robolectric. Rows are written into each plug-in's
 * content-provider store through the base class's URI helpers. The owner activities are then
 * built, tabs are switched through the ViewPager, and taps, edit-mode clicks and deletes are
 * checked against both the visible labels and the store's row counts. Each test starts a
 * StubServer and registers PluginStoreProvider for every authority before it runs, and save and
 * rows depend on that. The helpers share the current activity in screen, which open and link
 * replace, and each action ends with settle so posted work runs before the next assertion.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.framework.data.PluginStoreProvider;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.fragment.OwnerHistoryUsedCarFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.Predicate;

import static com.calbedor.main.me.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favorites and browsing history: the tabs list what the other plug-ins saved, open it, and delete it. */
@Config(qualifiers = "w360dp-h2000dp")
public class CollectHistoryTest extends DataTestBase {
    /**
     * Authority prefixes of the plug-in stores. A full store name is a prefix plus "favorites" or
     * "histories", e.g. CAR + "favorites". The club prefix is tested in save and rows because its
     * store uses different path names.
     */
    static final String CAR = "com.calbedor.plugin.car.data.", ART = "com.calbedor.plugin.article.data.", CLUB = "com.calbedor.main.club.data.",
            KB = "com.calbedor.plugin.koubei.data.", UC = "com.calbedor.plugin.uchuang.data.";
    StubServer server;
    /**
     * The activity every screen helper acts on. open sets it, so pager, click, label, back and
     * opened all read the last activity opened.
     */
    Activity screen;

    /**
     * The providers must be registered for every authority so that the store URIs built in save
     * and rows reach a provider.
     */
    @Before
    public void plugins() {
        server = StubServer.start();
        for (String authority : PluginStoreProvider.AUTHORITIES) Robolectric.setupContentProvider(PluginStoreProvider.class, authority);
    }

    /**
     * Stops the server started in plugins, so each test gets its own server.
     */
    @After
    public void stop() { server.stop(); }

    /** Saves a row as the plug-in that owns the store does; its content has the fields of every kind's bean. */
    static void save(String store, int typeid, int id, String title) throws Exception {
        // Single quotes keep the template readable and become double quotes before encoding. Every
        // T is a title placeholder, so each name or title field any bean kind reads is filled.
        String json = "{'id':" + id + ",'name':'T','title':'T','seriesName':'朗逸','seriesname':'朗逸','specname':'T','bbstype':'c','type':1,'replyCount':'5','time':'2024-01-02','publishTime':'2024-01-02'}";
        // Runs once, before the title is inserted. E.g. title 速腾 gives
        // 'name':'速腾','title':'速腾','specname':'速腾'.
        json = json.replace("T", title);
        // Club stores and every histories store take /insert, and other favorites stores take
        // /insertfavoritesdata. E.g. save(CAR + "favorites", 1, 101, …) calls
        // …favorites/insertfavoritesdata?typeid=1&contentid=101&content=…, and ok fails unless
        // returncode is 0.
        ok(store + (store.startsWith(CLUB) || store.endsWith("histories") ? "/insert" : "/insertfavoritesdata") + "?typeid=" + typeid + "&contentid=" + id + "&content=" + Uri.encode(json.replace('\'', '"')));
    }

    static int rows(String store, int typeid) throws Exception {
        // Mirrors the choice in save: club stores read /queryall, other histories /gethistorydata,
        // other favorites /getfavoritesdata. The count is the length of result.list for that
        // typeid.
        String path = store.startsWith(CLUB) ? "/queryall" : store.endsWith("histories") ? "/gethistorydata" : "/getfavoritesdata";
        return result(store + path + "?typeid=" + typeid).getJSONArray("list").length();
    }

    /** Idles the main looper with the clock running, so frames and broadcasts come through. */
    static void settle() throws Exception {
        // Eight rounds of 50 ms looper time, about 400 ms of simulated time in all, with a 5 ms
        // real sleep after each round.
        for (int n = 0; n < 8; n++, Thread.sleep(5)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void open(Intent i) throws Exception {
        // Builds the class named by the intent's explicit component and takes it through create,
        // start and resume with that intent, so its extras and data arrive as on a real launch. A
        // component must be set, or getComponent returns null.
        screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        settle();
    }

    void link(String link) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(ctx.getPackageName());
        // Resolves the deep link within this package through the package manager and opens
        // whichever activity the manifest maps it to.
        open(i.setComponent(i.resolveActivity(ctx.getPackageManager())));
    }

    boolean back() throws Exception {
        // Sends only a key-down and returns whether the activity consumed it. The tests read true
        // as the screen staying open.
        boolean taken = screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        return taken;
    }

    ViewPager pager() { return screen.findViewById(ownersub_main_pager); }

    Fragment tab(int i) throws Exception {
        pager().setCurrentItem(i);
        settle();
        // Returns the adapter's fragment for tab i after the switch has settled. The cast requires
        // a BaseFragmentPagerAdapter.
        return ((BaseFragmentPagerAdapter) pager().getAdapter()).getItem(i);
    }

    static View find(View v, Predicate<View> p) {
        // Depth-first search. v itself is tested first, and the result is null when nothing
        // matches.
        View found = p.test(v) ? v : null;
        // The loop stops as soon as one child's subtree yields a match, so the first match in
        // child order wins.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), p);
        return found;
    }

    /**
     * The cast is unchecked against null, so a fragment whose view has no ListView fails at the
     * first call on the result.
     */
    static ListView list(Fragment f) { return (ListView) find(f.getView(), v -> v instanceof ListView); }

    /**
     * The fragment must implement ICollectEditable, and the count is whatever it reports, not the
     * list's child count.
     */
    static int count(Fragment f) { return ((ICollectEditable) f).getTotalCount(); }

    static String row(Fragment f, int i) {
        ListView l = list(f);
        // Renders row i through the adapter into a fresh view, so a row can be read without being
        // on screen.
        return text(l.getAdapter().getView(i, null, l));
    }

    static String text(View v) {
        // Each visible TextView adds its text plus a space, so a row with 速腾 and 5 gives "速腾 5 ".
        // Only the TextView's own visibility flag is checked.
        String s = v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    void tap(Fragment f, int row) throws Exception {
        // Fires the list's item-click handling for position row, with no row view and id 0.
        list(f).performItemClick(null, row, 0);
        settle();
    }

    void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        settle();
    }

    String label(int id) {
        TextView v = screen.findViewById(id);
        // A hidden label reads as "", so asserting "" means the button is not shown.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    String opened() {
        // Takes the next started intent off the shadow's queue and returns its data URI as text,
        // or null if nothing was started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : String.valueOf(next.getData());
    }

    /** A new user's saved cars, articles and club in favorites, opened from the Me screen; edit, select, delete, cancel. */
    @Test
    public void favoritesScreen() throws Exception {
        StubServer.Acct me = server.addUser("新车主", "13800000066", "pw123456");
        // Logs in an account that exists on the server, so the screens see a signed-in user.
        login(me.name, me.id, me.token);
        // Five rows in three stores: series 101 and 102 (typeid 1), articles 201 and 202 (typeid
        // 3), and club 301 (typeid 4).
        save(CAR + "favorites", 1, 101, "朗逸");
        save(CAR + "favorites", 1, 102, "速腾");
        save(ART + "favorites", 3, 201, "新车上市");
        save(ART + "favorites", 3, 202, "试驾报告");
        save(CLUB + "favorites", 4, 301, "朗逸论坛");
        Activity main = Robolectric.buildActivity(OwnerMainActivity.class).setup().get();
        View row = null;
        // The Me screen fills its rows over time, so this settles up to 100 times until the "我的收藏"
        // label appears.
        for (int n = 0; n < 100 && row == null; n++) {
            settle();
            row = find(main.getWindow().getDecorView(), v -> v instanceof TextView && "我的收藏".contentEquals(((TextView) v).getText()));
        }
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("我的收藏", label(navigation_title));
        assertEquals(9, pager().getAdapter().getCount()); // 车系 车型 口碑 文章 车家号 视频 论坛 帖子 维修店, no 旅行家
        assertEquals("维修店", pager().getAdapter().getPageTitle(8));
        Fragment series = tab(0);
        // Newest first: 102 (速腾) was saved after 101, so it is row 0.
        assertTrue(row(series, 0) + row(series, 1), row(series, 0).contains("速腾") && row(series, 1).contains("朗逸"));
        assertEquals("编辑", label(ownersub_main_nav_right));
        tap(series, 1);
        // Row 1 is series 101, whose name is percent-encoded in the link.
        assertEquals("autohome://car/seriesmain?seriesid=101&seriesname=%E6%9C%97%E9%80%B8", opened());

        // Entering edit mode turns the right button into "全选" and shows "取消" on the return button.
        click(ownersub_main_nav_right);
        assertEquals("全选 取消", label(ownersub_main_nav_right) + " " + label(ownersub_main_return));
        tap(series, 0);
        // With one row selected, the delete button shows the count in parentheses.
        assertEquals("删除(1) 全选", label(ownersub_main_bottom_delete) + " " + label(ownersub_main_nav_right));
        click(ownersub_main_bottom_delete);
        // Deleting 102 leaves one row in the store and one on screen, and edit mode ends.
        assertEquals("1 1 编辑", rows(CAR + "favorites", 1) + " " + count(series) + " " + label(ownersub_main_nav_right));

        // Edit, then select all, so the right button offers "取消全选".
        click(ownersub_main_nav_right);
        click(ownersub_main_nav_right);
        assertEquals("取消全选", label(ownersub_main_nav_right));
        // Cancel leaves edit mode and clears the selection.
        click(ownersub_main_return);
        assertEquals("编辑", label(ownersub_main_nav_right));
        assertEquals(0, ((ICollectEditable) series).getIsSelectedSize());
        tab(1);
        // Tab 1 has no saved rows, so no edit button is shown.
        assertEquals("", label(ownersub_main_nav_right));
        // Tab 3 holds the two rows saved under typeid 3.
        assertEquals(2, count(tab(3)));
        assertEquals("编辑", label(ownersub_main_nav_right));
        assertTrue(row(tab(6), 0).contains("朗逸论坛"));
    }

    /** A logged-in user's favorites of each kind: the tab syncs, lists, refreshes, opens, deletes one and then all. */
    @Test
    public void everyFavoritesTab() throws Exception {
        StubServer.Acct me = server.addUser("收藏达人", "13800000077", "pw123456");
        login(me.name, me.id, me.token);
        // Each entry holds a store prefix, a typeid, and a fragment of the link a tapped row must
        // open. Entry i is tab i.
        Object[][] kinds = {{CAR, 1, "car/seriesmain"}, {CAR, 2, "car/specmain"}, {KB, 8, "reputation/reputationdetail"}, {ART, 3, "article/articledetail"},
                {UC, 14, "articleplatform"}, {ART, 7, "article/videodetail"}, {CLUB, 4, "club/topiclist"}, {CLUB, 5, "club/"}};
        for (Object[] k : kinds) {
            // Two rows per kind, with ids typeid*100+1 and +2 and titles 甲n and 乙n. E.g. typeid 8
            // gets 801 甲8 and 802 乙8.
            save(k[0] + "favorites", (Integer) k[1], (Integer) k[1] * 100 + 1, "甲" + k[1]);
            save(k[0] + "favorites", (Integer) k[1], (Integer) k[1] * 100 + 2, "乙" + k[1]);
        }
        open(new Intent(ctx, OwnerSubActivity.class).putExtra("pageTo", 11));
        for (int i = 0; i < kinds.length; i++) {
            String store = kinds[i][0] + "favorites", kind = pager().getAdapter().getPageTitle(i).toString();
            int typeid = (Integer) kinds[i][1];
            Fragment f = tab(i);
            // 乙 was saved second, so it must be row 0.
            assertTrue(kind + row(f, 0), count(f) == 2 && row(f, 0).contains("乙" + typeid) && "编辑".equals(label(ownersub_main_nav_right)));
            ((RefreshableView) list(f).getParent()).startRefreshing();
            settle();
            assertTrue(kind, !((ICollectRefreshState) f).isRefreshState() && count(f) == 2);
            tap(f, 0);
            assertTrue(kind, opened().contains((String) kinds[i][2]));

            // Edit, select row 1 (the older 甲 row), then delete it.
            click(ownersub_main_nav_right);
            tap(f, 1);
            click(ownersub_main_bottom_delete);
            assertEquals(kind, "1 1", rows(store, typeid) + " " + count(f));
            // Edit and select all. With one row left, the label reads 删除(1).
            click(ownersub_main_nav_right);
            click(ownersub_main_nav_right);
            assertEquals(kind, "删除(1)", label(ownersub_main_bottom_delete));
            click(ownersub_main_bottom_delete);
            // Once the store is empty the edit label is hidden, which gives "0 ".
            assertEquals(kind, "0 ", rows(store, typeid) + " " + label(ownersub_main_nav_right));
        }
    }

    /** The link opens its subtab; each tab lists, opens and deletes only its own kind (ids are shared); a tab is cleared. */
    @Test
    public void historyScreen() throws Exception {
        // Entries are in tab order. null is tab 7 (维修店), which gets no rows, and typeid 16 is the
        // ninth tab.
        Object[][] kinds = {{CAR, 1}, {CAR, 2}, {KB, 8}, {ART, 3}, {ART, 7}, {CLUB, 4}, {CLUB, 5}, null, {ART, 16}};
        for (Object[] k : kinds) {
            if (k == null) continue;
            // Every kind uses content ids 11 and 12, so each tab still finding 2 rows shows that
            // deletes are kept to their own typeid.
            save(k[0] + "histories", (Integer) k[1], 11, "甲" + k[1]);
            save(k[0] + "histories", (Integer) k[1], 12, "乙" + k[1]);
        }
        link("autohome://user/history?subtab=2");
        // subtab=2 selects pager item 1.
        assertEquals(1, pager().getCurrentItem());
        assertEquals("维修店", pager().getAdapter().getPageTitle(7));
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i] == null) continue;
            String store = kinds[i][0] + "histories", kind = pager().getAdapter().getPageTitle(i).toString();
            int typeid = (Integer) kinds[i][1];
            Fragment f = tab(i);
            // The history screen has its own edit label, owner_message_title_edite, instead of the
            // favorites screen's right button.
            assertTrue(kind + row(f, 0), count(f) == 2 && row(f, 0).contains("乙" + typeid) && "编辑".equals(label(owner_message_title_edite)));
            tap(f, 0);
            // Only checks that something was started, since each kind opens a different link.
            assertTrue(kind, opened() != null);

            click(owner_message_title_edite);
            assertEquals(kind, "全选", label(owner_message_title_check_all));
            tap(f, 1);
            assertEquals(kind, "删除(1)", label(ownersub_main_bottom_delete));
            click(ownersub_main_bottom_delete);
            // Only the selected 甲 row of this typeid is gone.
            assertEquals(kind, "1 1 编辑", rows(store, typeid) + " " + count(f) + " " + label(owner_message_title_edite));
        }
        // Select all on tab 3 clears typeid 3 but leaves typeid 7, which shares the same history
        // store.
        tab(3);
        click(owner_message_title_edite);
        click(owner_message_title_check_all);
        assertEquals("取消全选", label(owner_message_title_cancel_check_all));
        click(ownersub_main_bottom_delete);
        assertEquals("0 1 ", rows(ART + "histories", 3) + " " + rows(ART + "histories", 7) + " " + label(owner_message_title_edite));
    }

    /** Used cars: the history of typeid 6 lists, a row opens its page and is saved again as the newest. */
    @Test
    public void usedCarHistory() throws Exception {
        // Used-car history lives in this app's own histories store, with typeid 6.
        String h = "com.calbedor.main.me.data.histories/";
        for (int id = 61; id <= 62; id++) {
            ok(h + "insert?typeid=6&contentid=" + id + "&content=" + Uri.encode("{\"id\":" + id + ",\"name\":\"二手朗逸" + id + "\",\"autohomeCarUrl\":\"https://used.example/" + id + "\"}"));
            // Waits over a second between the inserts so that 62 is the newer row.
            Thread.sleep(1100);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = new OwnerHistoryUsedCarFragment();
        // commitNow attaches the fragment synchronously, so its view exists before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        assertTrue(row(f, 0), row(f, 0).contains("二手朗逸62"));
        assertTrue(row(f, 1).contains("二手朗逸61"));
        tap(f, 1);
        // The tapped row opens a page whose url extra is the row's own URL field.
        assertEquals("https://used.example/61", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        JSONArray list = result(h + "gethistorydata?typeid=6").getJSONArray("list");
        // Still two rows, with 61 first: opening it saved it again as the newest.
        assertEquals("2 61", list.length() + " " + list.getJSONObject(0).getInt("contentid"));
    }

    /** The rules under the jobs: back leaves edit mode first, unselecting all turns delete off, a row that does not parse is left out. */
    @Test
    public void editRules() throws Exception {
        save(CAR + "favorites", 2, 111, "1.5L 自动");
        save(CAR + "favorites", 2, 112, "1.4T 手动");
        // A third row whose content does not parse. The count must stay 2.
        ok(CAR + "favorites/insertfavoritesdata?typeid=2&contentid=113&content=%7Bbroken");
        open(new Intent(ctx, OwnerSubActivity.class).putExtra("pageTo", 11));
        Fragment spec = tab(1);
        assertEquals(2, count(spec));
        // Edit, then select all, which selects both rows.
        click(ownersub_main_nav_right);
        click(ownersub_main_nav_right);
        assertEquals("删除(2)", label(ownersub_main_bottom_delete));
        // A third click unselects all: the label loses its count and delete is disabled.
        click(ownersub_main_nav_right);
        assertTrue(label(ownersub_main_bottom_delete).equals("删除") && !screen.findViewById(ownersub_main_bottom_delete).isEnabled());
        // Back is consumed in edit mode: it leaves edit mode and does not finish the screen.
        assertTrue(back() && label(ownersub_main_nav_right).equals("编辑") && !screen.isFinishing());
        for (int i : new int[]{2, 6, 0, 7, 0, 4, 0}) tab(i); // tabs whose views go and come back keep working
        // Out of edit mode, back finishes the screen.
        back();
        assertTrue(screen.isFinishing());

        save(CLUB + "histories", 5, 501, "提车作业");
        link("autohome://user/history?subtab=7");
        // subtab=7 selects pager item 6, the tab that holds typeid 5.
        assertEquals(6, pager().getCurrentItem());
        assertEquals("编辑", label(owner_message_title_edite));
        Fragment topic = tab(6);
        click(owner_message_title_edite);
        assertEquals("全选", label(owner_message_title_check_all));
        // Back on the history screen also leaves edit mode first, and the row stays.
        back();
        assertTrue(label(owner_message_title_edite).equals("编辑") && !screen.isFinishing() && count(topic) == 1);
    }
}
