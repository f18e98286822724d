/*
 * Robolectric tests that open the friend, follow, fan, club-member, user-page and blacklist
 * screens, either directly or through their URIs, against a StubServer that each test seeds with
 * two accounts, a and b. The helpers act as a user would: they find views by their visible text,
 * tap the nearest clickable ancestor or a ListView row, poll until the expected text appears, and
 * read the intents the screens start. Login state comes from the base class's login call, so a
 * test switches user with as() before opening a screen. The follow and black lists on the server
 * are changed directly, both to set up each case and to check it.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.*;
import com.calbedor.main.me.ui.fragment.OwnerBlackListFragment;
import com.calbedor.main.me.ui.fragment.OwnerFriendsListApplyFragment;
import com.calbedor.main.me.ui.fragment.OwnerFriendsListFragment;
import com.calbedor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Friends and other users, each job from its start against the stand-in server. */
@Config(qualifiers = "w360dp-h2000dp")
public class FriendsTest extends DataTestBase {
    StubServer server;
    StubServer.Acct a, b;

    /**
     * Every test gets a new server and new accounts, so follows or blocks made in one test do not
     * reach the next.
     */
    @Before
    public void users() {
        server = StubServer.start();
        a = server.addUser("alice", "13800000011", "pw123456");
        b = server.addUser("bobby", "13800000012", "pw123456");
    }

    @After
    public void stop() { server.stop(); }

    static void as(StubServer.Acct u) { login(u.name, u.id, u.token); }

    /**
     * setup() takes the activity through create, start and resume, and settle() then lets the work
     * it posted run.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T act = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return act;
    }

    /**
     * The tests pass pageTo 8 for the friends hub, 3 for another user's page and 30 for the
     * blacklist route, with userid 0 for pages 8 and 30.
     */
    OwnerSubActivity sub(int pageTo, int userid) throws Exception {
        return open(OwnerSubActivity.class, new Intent(ctx, OwnerSubActivity.class).putExtra("pageTo", pageTo).putExtra("userid", userid));
    }

    /**
     * The VIEW intent is limited to the app's package and then given the component it resolves to,
     * so buildActivity starts the activity the manifest maps to that URI; if nothing matches, the
     * component is null.
     */
    static Intent link(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return i.setComponent(i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    }

    /** Runs what the main looper holds, its clock moving on (animations end). */
    static void settle() throws Exception { for (int i = 0; i < 15; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); } }

    static View root(Activity act) { return act.getWindow().getDecorView(); }

    /**
     * Reads the most recently shown dialog, so it must be called after the step that opened it.
     */
    static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    /**
     * Returns the view of the first attached support fragment of that type, or null when none is
     * attached.
     */
    static <F extends Fragment> View frag(FragmentActivity act, Class<F> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The visible texts, in order, each followed by "|". */
    static String text(View v) {
        // isShown also checks every ancestor, so texts under a hidden group are skipped even
        // though the recursion still walks its children; a row with a name and a button yields,
        // say, "bobby|接受|".
        StringBuilder sb = new StringBuilder();
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Waits until the view shows the text (answers come from worker threads). */
    static void see(View v, String part) throws Exception {
        // Each round runs the base class's idle() and sleeps 20 ms so worker threads can answer;
        // after 500 rounds, at least ten seconds, the assert fails and prints the whole text.
        for (int i = 0; i < 500 && !text(v).contains(part); i++) { idle(); Thread.sleep(20); }
        assertTrue(text(v), text(v).contains(part));
    }

    static void see(Activity act, String part) throws Exception { see(root(act), part); }

    static View find(View v, String t) throws Exception {
        // The whole text must match, so "关注" does not match "加关注"; the first shown match in
        // depth-first order wins.
        if (v.isShown() && v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }

    /** Taps the view showing the text: the click goes to its nearest clickable view. */
    static void tap(View root, String t) throws Exception {
        View v = find(root, t);
        assertNotNull(t + " in " + text(root), v);
        while (!v.isClickable()) v = (View) v.getParent();
        clickReady();
        v.performClick();
        settle();
    }

    /** Taps (or long-presses) the list row that shows the text. */
    static void row(View root, String t, boolean longPress) throws Exception {
        Thread.sleep(520); // the screens drop taps that come within 500 ms of the last one
        settle();
        View r = find(root, t);
        assertNotNull(t + " in " + text(root), r);
        while (!(r.getParent() instanceof ListView)) r = (View) r.getParent();
        ListView lv = (ListView) r.getParent();
        int pos = lv.getPositionForView(r);
        // The long-press listener is called directly with the position also used as id; a short
        // tap goes through performItemClick with the adapter's id for that position.
        if (longPress) lv.getOnItemLongClickListener().onItemLongClick(lv, r, pos, pos);
        else lv.performItemClick(r, pos, lv.getItemIdAtPosition(pos));
        settle();
    }

    static Intent started(Activity act, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    static void search(AddFriendActivity add, String key) throws Exception {
        EditText et = add.findViewById(R.id.userinfo_addfriend_completeview);
        et.setText(key);
        // A single key-up ENTER triggers the search; settle then lets the request and its answer
        // run.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    static boolean broadcast(String action) {
        // Searches every broadcast the application has sent during the test, not only the latest
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /** Two tabs, the request badge from the stored count (refreshed by broadcast), the add button. */
    @Test
    public void friendsHub() throws Exception {
        as(a);
        // The badge reads the stored count when the screen opens, so the count is written before
        // the activity starts.
        GexinMessageData.writeApplyFriendsMsgCount(3);
        OwnerSubActivity act = sub(8, 0);
        see(act, "我的好友|好友申请|3|");
        // Counts above 99 show as "99+": 120 gives that badge, and 0 removes the badge, so the
        // check expects true and then false.
        for (int count : new int[]{120, 0}) {
            GexinMessageData.writeApplyFriendsMsgCount(count);
            act.sendBroadcast(new Intent("refresh_friends_apply_count"));
            settle();
            assertEquals(count > 0, text(root(act)).contains("好友申请|99+|"));
        }
        act.findViewById(R.id.ownersub_main_nav_right).performClick();
        started(act, AddFriendActivity.class);
    }

    /** A tap opens the chat link; the header opens requests and zeroes the counts; it reloads on broadcast. */
    @Test
    public void myFriends() throws Exception {
        server.user(a.id).follows.add(b.id);
        as(a);
        OwnerSubActivity act = sub(8, 0);
        View friends = frag(act, OwnerFriendsListFragment.class);
        see(friends, "bobby|");
        // The friends list is requested in pages of 50, sent as parameter s.
        assertEquals("50", server.lastParams("getmyfriendlist").get("s"));
        row(friends, "bobby", false);
        assertEquals("autohome://carfriend/privatechat?userid=" + b.id + "&name=bobby", shadowOf(act).getNextStartedActivity().getDataString());
        GexinMessageData.writeMsgAllCount(10);
        GexinMessageData.writeApplyFriendsMsgCount(4);
        tap(root(act), "新的好友");
        started(act, OwnerFriendsListApplyActivity.class);
        // Opening requests zeroes the request count and subtracts it from the overall count (10 -
        // 4 = 6), then announces the change by broadcast.
        assertEquals("0 6 true", GexinMessageData.getApplyFriendsMsgCount() + " " + GexinMessageData.getMsgAllCount() + " " + broadcast("com.cublic.autohome.msgcount.action"));
        server.user(a.id).follows.add(server.addUser("carol", "13800000013", "pw").id);
        // The follow added on the server shows only after this refresh broadcast reloads the list.
        act.sendBroadcast(new Intent("refresh_friends_list"));
        see(friends, "carol|");
    }

    /** The requests screen by its link; a tap opens the user's page; a friendattention link while open reloads it. */
    @Test
    public void friendRequestsByLink() throws Exception {
        // Because b follows a, b appears as a request on a's screen.
        server.user(b.id).follows.add(a.id);
        as(a);
        ActivityController<OwnerFriendsListApplyActivity> ctl = Robolectric.buildActivity(OwnerFriendsListApplyActivity.class, link("autohome://friendattention")).setup();
        see(ctl.get(), "新的好友|bobby|接受|");
        row(root(ctl.get()), "bobby", false);
        assertEquals(b.id, started(ctl.get(), OwnerUserInfoActivity.class).getIntExtra("userid", 0));
        server.addUser("carol", "13800000013", "pw").follows.add(a.id);
        // Delivering the same URI again to the open activity reloads it, which picks up carol's
        // new request.
        ctl.newIntent(link("autohome://friendattention"));
        see(ctl.get(), "carol|接受|");
    }

    /** An empty keyword is refused with a dialog and no request; no match shows its text; a tap opens the user's page. */
    @Test
    public void searchRules() throws Exception {
        as(a);
        AddFriendActivity add = open(AddFriendActivity.class, new Intent(ctx, AddFriendActivity.class));
        // A keyword of only spaces counts as empty; the null lastParams shows that no search
        // request reached the server.
        search(add, "   ");
        assertTrue(text(dialog()).startsWith("请输入搜索内容|"));
        assertNull(server.lastParams("searchfriendlist"));
        search(add, "nobody");
        see(add, "未找到该用户");
        search(add, "b");
        see(add, "找到1个用户|bobby|");
        row(root(add), "bobby", false);
        assertEquals(b.id, started(add, OwnerUserInfoActivity.class).getIntExtra("userid", 0));
    }

    /** Another user's follows (logged out: login first; follow and unfollow from a row); one's own fans return isChange. */
    @Test
    public void followsAndFans() throws Exception {
        StubServer.Acct c = server.addUser("carol", "13800000013", "pw");
        server.user(b.id).follows.add(c.id);
        RecommandAndFansActivity act = open(RecommandAndFansActivity.class, new Intent(ctx, RecommandAndFansActivity.class).putExtra("from", 1).putExtra("taUserid", b.id));
        // With from 1 and taUserid b, the screen lists b's follows, requested 20 at a time.
        see(act, "TA的关注|carol|发帖0|粉丝1|关注|");
        assertEquals("20", server.lastParams("hisrelationlist").get("s"));
        // While logged out, the follow button opens the login screen instead of following.
        tap(root(act), "关注");
        Intent login = started(act, OwnerLoginActivity.class);
        c.follows.add(a.id);
        as(a);
        // RESULT_OK from the login screen reloads the list as a, which now shows that carol
        // follows a.
        shadowOf(act).receiveResult(login, Activity.RESULT_OK, null);
        see(act, "carol|发帖0|粉丝1|关注了你|关注|");
        tap(root(act), "关注");
        // Following raises carol's fan count from 1 to 2, and since she already follows a, the
        // pair is shown as mutual.
        see(act, "carol|发帖0|粉丝2|互相关注|");
        assertTrue(server.user(a.id).follows.contains(c.id));
        // Tapping the mutual label opens a menu whose row unfollows.
        tap(root(act), "互相关注");
        row(root(act), "取消关注", false);
        see(act, "carol|发帖0|粉丝1|关注了你|关注|");
        assertFalse(server.user(a.id).follows.contains(c.id));
        row(root(act), "carol", false);
        Intent page = started(act, OwnerSubActivity.class);
        // A row opens carol's page as OwnerSubActivity with pageTo 3 and her id.
        assertEquals(3 + " " + c.id, page.getIntExtra("pageTo", 0) + " " + page.getIntExtra("userid", 0));

        RecommandAndFansActivity mine = open(RecommandAndFansActivity.class, new Intent(ctx, RecommandAndFansActivity.class).putExtra("from", 2).putExtra("taUserid", a.id));
        see(mine, "我的粉丝|carol|发帖0|粉丝1|关注|");
        tap(root(mine), "关注");
        see(mine, "carol|发帖0|粉丝2|互相关注|");
        mine.finish();
        // Leaving one's own fans list after a follow change returns isChange true in the result
        // intent.
        assertTrue(shadowOf(mine).getResultIntent().getBooleanExtra("isChange", false));
        // Without a from extra, the screen finishes at once.
        assertTrue(open(RecommandAndFansActivity.class, new Intent(ctx, RecommandAndFansActivity.class).putExtra("taUserid", b.id)).isFinishing());
    }

    /** A club's members by link: recommended then active members, follow and unfollow. */
    @Test
    public void clubMembers() throws Exception {
        as(a);
        FriendCarActivity act = open(FriendCarActivity.class, link("autohome://user/friendcar?clubId=100"));
        see(act, "车友|推荐车友|车友小王|版主|发帖12|粉丝3|关注|活跃车友|小李爱车|");
        // The clubId from the URI reaches the server as parameter b.
        assertEquals("100", server.lastParams("getactivityfriendlist").get("b"));
        tap(root(act), "关注");
        see(act, "车友小王|版主|发帖12|粉丝4|已关注|");
        // The first member's follow button added id 100001 to a's follows on the server.
        assertTrue(server.user(a.id).follows.contains(100001));
        tap(root(act), "已关注");
        row(root(act), "取消关注", false);
        see(act, "车友小王|版主|发帖12|粉丝3|关注|");
        assertFalse(server.user(a.id).follows.contains(100001));
        // A URI without clubId finishes the screen at once.
        assertTrue(open(FriendCarActivity.class, link("autohome://user/friendcar")).isFinishing());
    }

    /** Another user's page (pageTo 3): info, clubs, cars, topics; follow, block, unblock, unfollow; letter; follows; koubei tab. */
    @Test
    public void otherUserPage() throws Exception {
        as(a);
        OwnerSubActivity act = sub(3, b.id);
        see(act, "bobby|帮助值 0|勋章 2|注册时间 " + b.regtime + "|关注|粉丝|0|0|TA关注的论坛|车系100论坛|北京论坛|TA的车库|车系100|动态|");
        see(act, "提车作业|车系100论坛|3|");
        tap(root(act), "加关注");
        see(act, "关注|粉丝|0|1|");
        assertTrue(server.user(a.id).follows.contains(b.id));
        // Each step opens the title-bar menu, picks the row and waits for its toast; only blocking
        // asks for confirmation, and right after it the black list holds exactly b.
        for (String[] step : new String[][]{{"加入黑名单", "已加入黑名单"}, {"移出黑名单", "已移出黑名单"}, {"取消关注", "已取消关注"}}) {
            act.findViewById(R.id.title_bar_more).performClick();
            row(root(act), step[0], false);
            if (step[0].equals("加入黑名单")) tap(dialog(), "确定");
            await(() -> step[1].equals(ShadowToast.getTextOfLatestToast()));
            if (step[0].equals("加入黑名单")) assertEquals("[" + b.id + "]", server.user(a.id).black.toString());
        }
        // After unblocking and unfollowing, both of a's lists are empty and b's fan count is back
        // at 0.
        assertTrue(server.user(a.id).black.isEmpty() && server.user(a.id).follows.isEmpty());
        see(act, "关注|粉丝|0|0|");
        act.findViewById(R.id.other_info_btn_message).performClick();
        // The message button starts DelPvOwnerMessageInfoActivity, which on opening starts the
        // private-chat URI carrying b's id and name.
        Activity chat = open(DelPvOwnerMessageInfoActivity.class, started(act, DelPvOwnerMessageInfoActivity.class));
        assertEquals("autohome://carfriend/privatechat?userid=" + b.id + "&name=" + b.name, shadowOf(chat).getNextStartedActivity().getDataString());
        // The exact text match picks the follows label rather than the follow button, and opens
        // b's follows list.
        tap(root(act), "关注");
        Intent follows = started(act, RecommandAndFansActivity.class);
        assertEquals(1 + " " + b.id, follows.getIntExtra("from", 0) + " " + follows.getIntExtra("taUserid", 0));

        // For user 100001 the page shows a second tab, and tapping it loads that user's entries.
        OwnerSubActivity seed = sub(3, 100001);
        see(seed, "动态|口碑|");
        tap(root(seed), "口碑");
        see(seed, "开了一年的感受|");
    }

    /** The followed-items hub (the car plug-in's tabs are not installed here) opens the find-people link. */
    @Test
    public void attentionHub() throws Exception {
        as(a);
        AttentionActivity act = open(AttentionActivity.class, new Intent(ctx, AttentionActivity.class));
        see(act, "关注|找人|");
        tap(root(act), "找人");
        assertEquals("autohome://rninsidebrowser?url=rn%3A%2F%2FClub_User%2FSearchFriendList", shadowOf(act).getNextStartedActivity().getDataString());
    }

    /** Both routes open the plug-in's blacklist page; the native list, where it is shown, lists and unblocks. */
    @Test
    public void blacklist() throws Exception {
        as(a);
        String rn = "autohome://rninsidebrowser?url=rn%3A%2F%2FClub_User%2FBlackList";
        // Both pageTo 30 and the target=2 settings URI finish at once and forward to the same
        // plug-in blacklist page.
        for (Activity act : new Activity[]{sub(30, 0), open(OwnerThridPageActivity.class, link("autohome://ownercenter/set?target=2"))}) {
            assertTrue(act.isFinishing());
            assertEquals(rn, shadowOf(act).getNextStartedActivity().getDataString());
        }
        server.user(a.id).black.add(b.id);
        OwnerThridPageActivity third = open(OwnerThridPageActivity.class, link("autohome://ownercenter/set?target=0"));
        // The fragment is added with commitNow, so its view exists as soon as the call returns.
        OwnerBlackListFragment list = new OwnerBlackListFragment();
        third.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        see(list.getView(), "bobby|移出黑名单|");
        tap(list.getView(), "移出黑名单");
        // Once the only blocked user is removed, the list shows the empty-list text from
        // resources.
        see(list.getView(), ctx.getString(R.string.no_blacklist));
        assertTrue(server.user(a.id).black.isEmpty());
    }

    /** An expired login: both lists show their failure; a retry after a new login loads. */
    @Test
    public void expiredLogin() throws Exception {
        server.user(a.id).follows.add(b.id);
        // The server rejects this token, so both list loads fail.
        login(a.name, a.id, "expired");
        OwnerSubActivity hub = sub(8, 0);
        View friends = frag(hub, OwnerFriendsListFragment.class);
        see(friends, "加载失败，请重试|重新加载|");
        see(frag(hub, OwnerFriendsListApplyFragment.class), "加载失败，请重试|");
        as(a);
        // After a new login, the retry button reloads the list with the valid token.
        tap(friends, "重新加载");
        see(friends, "bobby|");
    }

    /** Two new users find each other by search, one follows, the other accepts, both see each other; one removes the other as a fan. */
    @Test
    public void searchFollowAcceptRemove() throws Exception {
        as(a);
        AddFriendActivity add = open(AddFriendActivity.class, new Intent(ctx, AddFriendActivity.class));
        search(add, "bob");
        see(add, "找到1个用户|bobby|加好友|");
        // Adding a friend from search is a follow on the server.
        tap(root(add), "加好友");
        see(add, "bobby|已添加|");
        assertTrue(server.user(a.id).follows.contains(b.id));

        as(b);
        OwnerSubActivity hub = sub(8, 0);
        tap(root(hub), "好友申请");
        // Both fragments stay in b's hub, so their views are kept and read again below.
        View requests = frag(hub, OwnerFriendsListApplyFragment.class), friends = frag(hub, OwnerFriendsListFragment.class);
        see(requests, "alice|接受|");
        tap(requests, "接受");
        see(requests, "alice|已添加|");
        // Accepting makes b follow a back, and b's friends list on the other tab then shows alice.
        assertTrue(server.user(b.id).follows.contains(a.id));
        see(friends, "alice|");
        as(a);
        see(frag(sub(8, 0), OwnerFriendsListFragment.class), "bobby|");

        as(b);
        // Back as b on the same hub: long-pressing alice and confirming removes her as a fan,
        // which deletes a's follow of b.
        row(requests, "alice", true);
        tap(dialog(), "确定");
        await(() -> !text(requests).contains("alice|"));
        assertFalse(server.user(a.id).follows.contains(b.id));
        as(a);
        OwnerSubActivity hubA = sub(8, 0);
        // b still follows a, so a now sees b as a request and not as a friend.
        see(frag(hubA, OwnerFriendsListApplyFragment.class), "bobby|接受|");
        assertFalse(text(frag(hubA, OwnerFriendsListFragment.class)).contains("bobby|"));
    }
}
