/*
 * Each test sets up accounts on the inherited server, opens OwnerMainActivity and checks it
 * through four channels: the view holder class names of its rows, the text of those rows, values
 * it writes to SpHelper, and the intents it starts. Loading is asynchronous, so checks go through
 * until and settle rather than straight asserts. Before a run of taps the tests call clearStarted,
 * then read each tap's intent with started() in tap order. The later tests add login, logout,
 * broadcasts and activity results, and carry activity results between the Me screen and the card
 * manager by hand.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterStateDBManager;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerCardManagerActivity;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.main.me.ui.view.profile.ProfileUserToolCardView;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me screen (OwnerMainActivity) and the screens it opens, run against the stand-in server. */
public class MeScreenTest extends MeScreenBase {
    /**
     * The row classes for a logged-out user, in adapter order, compared against the list's
     * toString. It is used only by cardsFollowTheirKeys, which logs no one in. Adding, removing or
     * reordering a module on the server changes this string.
     */
    static final String GUEST_ROWS = "[OwnerMainHeadUnLoginViewHolder, OwnerMainServiceToolViewHolder, OwnerMainManagerCardViewHolder, ProfileCarCradView, "
            + "OwnerMainWalletViewHolder, ProfileUserToolCardView, BaseProfileCadView, ActivityProfileCardView, BaseProfileCadView]";

    /** The logged-in header fills from user info, medals and prize count, stores the counts, and opens the likes. */
    @Test
    public void loggedInHeader() throws Exception {
        // The two follow edits give the new account one fan and one follow, which are the two 1
        // fields after the name in the header text checked below.
        StubServer.Acct me = newUser("新车友甲"), fan = server.userByName("老张");
        fan.follows.add(me.id);
        me.follows.add(server.userByName("小李爱车").id);
        // A one-element array, so the anonymous observer can set it while the local reference
        // stays effectively final.
        boolean[] told = {false};
        // Registered before the screen opens so a notify sent while the header loads is caught;
        // descendants are included, so any path under the messages URI counts.
        ctx.getContentResolver().registerContentObserver(Uri.parse("content://com.calbedor.main.me.data.messages/querymessage"), true,
                new ContentObserver(null) { @Override public void onChange(boolean self) { told[0] = true; } });
        OwnerMainActivity a = open().get();
        View head = row(a, "OwnerMainHeadLoginViewHolder");
        until(() -> text(head).equals("新车友甲|1|1|36|2|2|1|")); // name, follows, fans, likes + unread, circles + unread
        assertEquals(View.VISIBLE, head.findViewById(R.id.owner_user_leve).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.btn_user_sign_in).getVisibility());
        // The stored counts match the header: circle_count equals the circle field (2) and
        // zan_count equals the unread likes (2).
        assertEquals(2, SpHelper.getInt("circle_count", 0));
        assertEquals(1, SpHelper.getInt("subscription_count", 0));
        assertEquals(2, SpHelper.getInt("zan_count", 0));
        assertTrue(told[0]);
        // Cleared here so started() returns the likes intent and not one from loading.
        clearStarted();
        tap(head.findViewById(R.id.zan_view));
        assertEquals("com.calbedor.main.me.ui.activity.ZanRecordActivity", started().getComponent().getClassName());
    }

    /** Each module key gets its card and servant, hidden modules stay out, and taps open each card's link. */
    @Test
    public void cardsFollowTheirKeys() throws Exception {
        // No newUser call, and DataTestBase.fresh has cleared the user info, so the screen builds
        // the guest layout.
        OwnerMainActivity a = open().get();
        assertEquals(GUEST_ROWS, names(a));
        String all = text(a.getWindow().getDecorView());
        // The whole window's text is searched, so a hidden module leaking into any row fails; the
        // text is also the failure message.
        assertFalse(all, all.contains("养车助手"));
        assertEquals("(|6|)|卡片管理|", text(row(a, "OwnerMainManagerCardViewHolder")));
        // The wallet answer is cached in SpHelper under myWallet as raw text, so the amount is
        // matched as a substring.
        assertTrue(SpHelper.getString("myWallet", "").contains("12.50"));
        View wallet = row(a, "OwnerMainWalletViewHolder");
        assertEquals("2", ((TextView) wallet.findViewById(R.id.coupon_number)).getText().toString());
        View card = row(a, "BaseProfileCadView"), tools = row(a, "ProfileUserToolCardView");
        clearStarted();
        // The first entry inside the card's body opens a link whose data ends in weizhang.
        tap(((ViewGroup) card.findViewById(R.id.body_view)).getChildAt(0));
        assertTrue(started().getDataString().endsWith("weizhang"));
        // The second tool's picture container; its link sits URL-encoded inside the started URI,
        // hence the %2F slash.
        tap(((ViewGroup) tools.findViewById(R.id.tools_grid_view_layout)).getChildAt(1).findViewById(R.id.all_tools_item_picture_container));
        assertTrue(started().getDataString().endsWith("tool%2F2"));
        tap(wallet.findViewById(R.id.wallet_coupon_container));
        assertEquals("https://m.stub.example/wallet/coupon", started().getStringExtra("url"));
        // The add-car button; actionType%3D0%26 is the encoded form of actionType=0& inside the
        // outer URI.
        tap(row(a, "ProfileCarCradView").findViewById(R.id.add_favorite_car));
        assertTrue(started().getDataString().contains("actionType%3D0%26"));

        // over eight tools show seven and "more", and showing them again leaves the module's list as it was
        OwnerMyModulesBean nine = new OwnerMyModulesBean();
        // Nine empty tools are enough, since only the count drives the grid.
        nine.tools = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.tools.add(new ToolBean());
        // The holder is reached from the row's own view, so render works on the same grid the
        // screen shows.
        ProfileUserToolCardView holder = (ProfileUserToolCardView) ((RecyclerView) a.findViewById(R.id.owner_main_card_container)).getChildViewHolder(tools);
        // Rendering twice means a change render made to nine.tools would build up across the
        // calls; after both calls the list still holds 9 while the grid adapter holds 8 cells.
        holder.render(nine);
        holder.render(nine);
        assertEquals(9, nine.tools.size());
        assertEquals(8, ((GridView) tools.findViewById(R.id.tools_grid_view_layout)).getAdapter().getCount());
    }

    /** The service row opens favorites and my publish (login first), shows the draft dot, and other plug-ins are not installed. */
    @Test
    public void serviceRow() throws Exception {
        // Guest again: the last cell must route to login first.
        OwnerMainActivity a = open().get();
        ViewGroup cells = row(a, "OwnerMainServiceToolViewHolder").findViewById(R.id.user_service_tool);
        clearStarted();
        // Cell 1 opens favorites as OwnerSubActivity with pageTo 11.
        tap(cells.getChildAt(1));
        Intent fav = started();
        assertEquals("com.calbedor.main.me.ui.activity.OwnerSubActivity", fav.getComponent().getClassName());
        assertEquals(11, fav.getIntExtra("pageTo", 0));
        // For a guest, cell 3 starts the fast-login deep link instead of my publish.
        tap(cells.getChildAt(3));
        assertEquals("autohome://login/fastlogin", started().getDataString());
        tap(cells.getChildAt(0));
        // Cell 0 belongs to another plug-in; nothing in this package resolves its intent.
        assertFalse(installed(started()));
        newUser("新车友乙");
        // The draft count is raised before the broadcast so the receiver reads the new count when
        // it redraws.
        OwnerSpHelper.increaseDraftCount();
        a.sendBroadcast(new Intent("com.cublic.autohome.msgcount.action").putExtra("type", "draft"));
        until(() -> cells.getChildAt(3).findViewById(R.id.all_tools_item_badge_dot_view).getVisibility() == View.VISIBLE);
        // Now logged in, the same cell opens the publish screen.
        tap(cells.getChildAt(3));
        assertEquals("com.calbedor.main.me.ui.activity.OwnerPublilcActivity", started().getComponent().getClassName());
    }

    /** The city chat bar shows for a guest, opens the chat, and once closed stays closed. */
    @Test
    public void cityChat() throws Exception {
        OwnerMainActivity a = open().get();
        View bar = a.findViewById(R.id.chat_container);
        // The bar is visible for a guest and its text is 256 followed by the close label.
        until(() -> bar.getVisibility() == View.VISIBLE && text(bar).equals("256|关闭|"));
        clearStarted();
        tap(bar);
        assertTrue(started().getDataString().startsWith("autohome://carfriend/flashchatconversation/group?targetId="));
        tap(a.findViewById(R.id.icon_my_circle_close));
        assertEquals(View.GONE, bar.getVisibility());
        // Closing writes IS_USER_CLOSE_CIRCLE, which a later screen reads.
        assertTrue(SpHelper.getBoolean("IS_USER_CLOSE_CIRCLE", false));
        OwnerMainActivity again = open().get();
        // Waits until both screens' citychat requests appear in the log, so the second screen has
        // its answer before the check; without the wait, GONE could be read before the answer
        // arrived.
        until(() -> server.log.stream().filter(l -> l.contains("citychat")).count() == 2);
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.chat_container).getVisibility());
    }

    /** Unread counts and the letter state come from the server; the receivers redraw the fans and circle badges. */
    @Test
    public void badgesAndUnreadCounts() throws Exception {
        StubServer.Acct me = newUser("新车友丙");
        // One follower gives the one friend-apply message counted below.
        server.userByName("老张").follows.add(me.id);
        OwnerMainActivity a = open().get();
        // Both values are written from the server's answers while the screen loads, so they are
        // awaited before any badge check.
        until(() -> GexinMessageData.getApplyFriendsMsgCount() == 1 && PrivateLetterStateDBManager.getInstance().getPrivateLetterState(me.id) == 1);
        View head = row(a, "OwnerMainHeadLoginViewHolder"), fansBadge = head.findViewById(R.id.owner_user_new_friends_msg_badge);
        // The count is stored but not drawn until the refresh broadcast arrives.
        assertEquals(View.GONE, fansBadge.getVisibility());
        a.sendBroadcast(new Intent("refresh_friends_apply_count"));
        until(() -> fansBadge.getVisibility() == View.VISIBLE);
        // Replies are stored as 2; the applyFriend broadcast makes the circle badge add them to
        // the car friend unread count of 0, giving 2.
        GexinMessageData.writeReplyMsgCount(2);
        a.sendBroadcast(new Intent("com.cublic.autohome.msgcount.action").putExtra("type", "applyFriend"));
        until(() -> text(head.findViewById(R.id.circle_msg_badge)).equals("2|")); // car friend unread (0) + replies
        clearStarted();
        tap(head.findViewById(R.id.fans_view));
        // The fans link carries the pending count as the encoded redcount=1.
        assertTrue(started().getDataString().contains("redcount%3D1"));
        // Opening the fans list resets the stored count to 0 and hides the badge.
        until(() -> fansBadge.getVisibility() == View.GONE);
        assertEquals(0, GexinMessageData.getApplyFriendsMsgCount());
    }

    /** The header's login comes back with request code 1000 and refreshes; login state broadcasts and an expired login redraw the screen. */
    @Test
    public void logInAndOutFromTheMeScreen() throws Exception {
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<OwnerMainActivity> c = open();
        OwnerMainActivity a = c.get();
        tap(row(a, "OwnerMainHeadUnLoginViewHolder").findViewById(R.id.btn_login));
        IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1000, login.requestCode);
        // The started intent is resolved through the package manager to check which login screen
        // it reaches.
        assertEquals("com.calbedor.main.me.ui.activity.OwnerLoginActivity", login.intent.resolveActivity(a.getPackageManager()).getClassName());
        // The account is saved before the result comes back, so the refresh finds a logged-in
        // user.
        newUser("新车友丁");
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        until(() -> text(row(a, "OwnerMainHeadLoginViewHolder")).startsWith("新车友丁|"));
        // Logout alone does not redraw; the login-state broadcast that follows does.
        UserManager.getInstance().logout(a);
        OwnerActivity.notifyLoginStateChange(false);
        until(() -> row(a, "OwnerMainHeadUnLoginViewHolder") != null);
        newUser("新车友戊");
        OwnerActivity.notifyLoginStateChange(true);
        until(() -> text(row(a, "OwnerMainHeadLoginViewHolder")).startsWith("新车友戊|"));
        // After the expiry broadcast the user stays logged in; the pause and resume below is what
        // logs out and brings back the guest header.
        a.sendBroadcast(new Intent("com.miravex.autohome.LOGIN_EXPIRE_ACTION"));
        settle();
        assertTrue(UserHelper.isLogin());
        c.pause().resume();
        assertFalse(UserHelper.isLogin());
        until(() -> row(a, "OwnerMainHeadUnLoginViewHolder") != null);
    }

    /** The card manager switches a card off and drags another up, saves, and the Me screen reloads in that order; no edit sends nothing. */
    @Test
    public void cardManager() throws Exception {
        // A logged-in user, so the save request goes out with an account.
        newUser("新车友己");
        OwnerMainActivity a = open().get();
        tap(row(a, "OwnerMainManagerCardViewHolder").findViewById(R.id.manager_card_operation));
        IntentForResult go = shadowOf(a).getNextStartedActivityForResult();
        // The card manager is started for result with code 1001, which the screen's result
        // handling matches.
        assertEquals(1001, go.requestCode);
        // Robolectric does not launch started activities, so the manager is built from a copy of
        // the intent with its resolved component.
        Intent link = new Intent(go.intent).setComponent(go.intent.resolveActivity(a.getPackageManager()));
        OwnerCardManagerActivity m = Robolectric.buildActivity(OwnerCardManagerActivity.class, link).setup().get();
        RecyclerView list = m.findViewById(R.id.card_list_view);
        // Seven cards; + marks a card that is on and - one that is off.
        until(() -> list.getChildCount() == 7);
        settle();
        assertEquals("我的爱车+ 我的钱包+ 常用工具+ 车主服务+ 活动专区+ 精选内容+ 养车助手-", cards(list));
        long t = SystemClock.uptimeMillis();
        // A tap 5px into the list hits the first row and switches 我的爱车 off.
        touch(list, MotionEvent.ACTION_DOWN, 5, t);
        touch(list, MotionEvent.ACTION_UP, 5, t);
        settle();
        // Row views are captured before the drag, so their positions are read from the layout
        // before any move.
        View first = list.getChildAt(0), second = list.getChildAt(1), sixth = list.getChildAt(5);
        float y = sixth.getTop() + 5;
        t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, y, t);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000)); // long press starts the drag
        float end = y - (sixth.getTop() - second.getTop()) - 2; // just above the second row (the top edge would scroll)
        // Steps of at least 10px or half a row; for example, with 100px rows, second row at 100
        // and sixth at 500, y starts at 505, end is 103, and the moves go 455, 405, … 105, then
        // clamp to 103.
        while (y > end) {
            y = Math.max(end, y - Math.max(10, first.getHeight() / 2f));
            // Every event keeps the same down time t, so the moves belong to the one gesture.
            touch(list, MotionEvent.ACTION_MOVE, y, t);
            settle();
        }
        touch(list, MotionEvent.ACTION_UP, y, t);
        settle();
        assertEquals("我的爱车- 精选内容+ 我的钱包+ 常用工具+ 车主服务+ 活动专区+ 养车助手-", cards(list));
        tap(m.findViewById(R.id.tv_save_view));
        until(m::isFinishing);
        // The datajson lists cards top to bottom with Sort counting down from 7; the switched-off
        // mycar card has IsDelete 1, and the dragged card with HomeAppId 11 comes second with Sort
        // 6.
        assertTrue(server.lastParams("updateappmodule").get("datajson").startsWith("[{\"HomeAppId\":1,\"Sort\":7,\"key\":\"mycar\",\"title\":\"我的爱车\",\"IsDelete\":1,\"IsAuto\":0},{\"HomeAppId\":11,\"Sort\":6,"));
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(shadowOf(m).getResultIntent().getBooleanExtra("change", false));
        // The manager's result is passed to the Me screen by hand, as it would come back from code
        // 1001.
        shadowOf(a).receiveResult(go.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        // With mycar off, ProfileCarCradView is gone and the moved card now sits as the
        // BaseProfileCadView at index 3.
        until(() -> names(a).equals("[OwnerMainHeadLoginViewHolder, OwnerMainServiceToolViewHolder, OwnerMainManagerCardViewHolder, BaseProfileCadView, "
                + "OwnerMainWalletViewHolder, ProfileUserToolCardView, BaseProfileCadView, ActivityProfileCardView]") && text(rows(a).get(3).itemView).startsWith("精选内容|"));
        // toggled on and off again counts as no edit: nothing is sent
        int saves = server.log.size();
        m = Robolectric.buildActivity(OwnerCardManagerActivity.class, link).setup().get();
        RecyclerView again = m.findViewById(R.id.card_list_view);
        until(() -> again.getChildCount() == 7);
        settle();
        // The second row is tapped twice, so its switch ends where it started.
        for (int i = 0; i < 2; i++) {
            t = SystemClock.uptimeMillis();
            touch(again, MotionEvent.ACTION_DOWN, again.getChildAt(1).getTop() + 5, t);
            touch(again, MotionEvent.ACTION_UP, again.getChildAt(1).getTop() + 5, t);
            settle();
        }
        tap(m.findViewById(R.id.tv_save_view));
        // With no edit, save finishes the manager at once, without waiting on a request.
        assertTrue(m.isFinishing());
        assertEquals(saves + 1, server.log.size()); // only the card list was asked for
    }
}
