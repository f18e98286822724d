/*
 * Robolectric tests that drive the message screens through StubServer accounts looked up by name,
 * logging in with as() before each screen is opened. open() builds each activity through a
 * controller kept in opened, so stop() can pause every screen before the server stops. Links go
 * through link(), which resolves a view intent against this app's manifest filters the way a real
 * tap would. The remaining helpers read lists through their adapters and flatten rows, views and
 * letter states into strings, so each assertion compares one string.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.servant.ReplyPrivateLetterServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterDBManager;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterSessionDBManager;
import com.calbedor.main.me.ui.activity.DelPvOwnerMessageInfoActivity;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.OwnerSubDetailActivity;
import com.calbedor.main.me.ui.activity.ZanRecordActivity;
import com.calbedor.main.me.ui.fragment.OwnerMessageSystemFragment;
import com.calbedor.mainlib.common.view.drawerview.AHEditDrawer;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.stubserver.StubServer;
import com.calbedor.stubserver.StubServer.Acct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the centre, notices, conversations, praise, praise records and the letter permission. */
@Config(qualifiers = "w360dp-h2000dp")
public class MessageCentreTest extends DataTestBase {
    /**
     * Started fresh by users() before each test and stopped by stop() after it, so no test sees
     * another's letters or logs.
     */
    StubServer server;
    /**
     * Accounts fetched from the server by name; nothing is shown to the screens until as() logs
     * one of them in.
     */
    Acct a, b;
    /**
     * Every controller built by open(), kept so teardown can pause each one; activities built
     * directly with Robolectric, as in letterPermission, are not in it.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void users() {
        server = StubServer.start();
        a = server.userByName("车友小王");
        b = server.userByName("小李爱车");
    }

    @After
    public void stop() {
        // A RuntimeException from one pause is swallowed, so the remaining controllers are still
        // paused and server.stop() still runs.
        for (ActivityController<?> c : opened) try { c.pause(); } catch (RuntimeException ignored) { } // stops the chats' polling
        server.stop();
    }

    /**
     * Logs in with the account's name, id and token, so screens opened afterwards act as that
     * user.
     */
    void as(Acct u) { login(u.name, u.id, u.token); }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its first load has been
        // requested when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    Activity link(String link) throws Exception {
        // setPackage limits resolution to this app's own activities, so filters in other installed
        // packages cannot match the link.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(ctx.getPackageName());
        // resolveActivity picks the activity whose manifest filter matches the link's scheme, host
        // and path; with no match the component is null and the next line throws.
        i.setComponent(i.resolveActivity(ctx.getPackageManager()));
        // The resolved class is built with the same intent, so the activity reads the link's data
        // just as it would from a real view intent.
        return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /**
     * The "pageTo" extra chooses the page: these tests use 6 for the conversation list and 8 for
     * the notices page.
     */
    Activity page(Class<? extends Activity> type, int pageTo) { return open(type, new Intent(ctx, type).putExtra("pageTo", pageTo)); }

    /** The conversation with friend, shown by OwnerSubDetailActivity. */
    Activity chat(Acct friend, int business) {
        // The entity rides in the "letterinfo" extra; business is stored through
        // setIsbusinessauth, and praiseBusinessLetter passes 1 to get the praise controls.
        PrivateLetterEntity e = new PrivateLetterEntity();
        e.setFriendId(friend.id);
        e.setFriendName(friend.name);
        e.setIsbusinessauth(business);
        return open(OwnerSubDetailActivity.class, new Intent(ctx, OwnerSubDetailActivity.class)
                .putExtra("pageTo", OwnerSubDetailActivity.ARG_PAGETO_MSGINFO).putExtra("msgTo", friend.name).putExtra("letterinfo", e));
    }

    /** Setup: a letter sent through the letter servant. */
    void letter(Acct from, Acct to, String text) throws Exception {
        as(from);
        // A one-element array, because the anonymous listener can only write to an effectively
        // final variable.
        boolean[] done = {false};
        // Runs after as(from), so the letter is sent under the sender's login.
        new ReplyPrivateLetterServant().sendLetter(to.id, to.name, text, new ResponseListener<Integer>() {
            public void onReceiveData(Integer id, EDataFrom f, Object t) { done[0] = true; }
        });
        await(() -> done[0]);
    }

    /** The list of the page shown (in a pager, the selected one's). */
    static AHRefreshableListView list(Activity act, int id) {
        // FragmentPagerAdapter marks only its current page menu-visible, so among the fragments
        // that hold the id this picks the selected tab; screens without such a fragment fall back
        // to the activity's own views.
        for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.isMenuVisible() && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        return act.findViewById(id);
    }

    static <T> List<T> rows(AHRefreshableListView l) {
        List<T> out = new ArrayList<>();
        // The cast is unchecked: the caller names T, and a wrong choice fails only where an item
        // is used.
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add((T) l.getAdapter().getItem(i));
        return out;
    }

    /**
     * Builds a fresh row view with no convertView, so its click listeners can be fired without the
     * list laying the row out.
     */
    static View row(AHRefreshableListView l, int position) { return l.getAdapter().getView(position, null, l.getListView()); }

    static AHRefreshableListView letters(Activity chat) { return list(chat, R.id.owner_message_info_list); }

    /** "content|" per letter shown, with "#status" while sending (2) or failed (1). */
    static String contents(Activity chat) {
        StringBuilder sb = new StringBuilder();
        // For example, a first letter "一" still sending and a second "二" delivered give "一#2|二|".
        for (PrivateLetterSessionEntity r : MessageCentreTest.<PrivateLetterSessionEntity>rows(letters(chat)))
            sb.append(r.getContent()).append(r.getMsgStatus() == 0 ? "" : "#" + r.getMsgStatus()).append('|');
        return sb.toString();
    }

    static String shown(View v) {
        // A hidden view drops out with its whole subtree, which is how an unset badge vanishes:
        // the tab bar reads "回复|动态|" until the reply count arrives, then "回复|4|动态|".
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Children are visited depth-first in child order, so the string follows the layout's
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += shown(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Only fills the drawer's edit without pressing send, so tests can check the finish button and
     * the length tip on their own.
     */
    static AHEditDrawer typed(Activity act, String text) {
        AHEditDrawer drawer = act.findViewById(R.id.upDrawer);
        drawer.getEdit().setText(text);
        return drawer;
    }

    static void send(Activity act, String text) {
        // The reply button is pressed first so the drawer is open before text goes in; the
        // assertion makes a disabled finish button fail here rather than silently send nothing.
        act.findViewById(R.id.ownersubdetail_main_reply).performClick();
        AHEditDrawer drawer = typed(act, text);
        assertTrue(drawer.getFinish().isEnabled());
        drawer.getFinish().performClick();
    }

    /** Long-presses a row, then taps the menu item (if any). */
    static void longPress(AHRefreshableListView l, int position, int menuItem) {
        ListView lv = l.getListView();
        // Calls the long-click listener directly, with a null view and id 0, so no touch events
        // are needed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
        // menuItem 0 means only the long press; otherwise the newest dialog is taken to be the row
        // menu and the item with that id is tapped.
        if (menuItem != 0) ShadowDialog.getLatestDialog().findViewById(menuItem).performClick();
        idle();
    }

    /**
     * Presses the right button of the newest dialog; the cast fails if that dialog is not an
     * AHCustomDialog.
     */
    static void ok() { ((AHCustomDialog) ShadowDialog.getLatestDialog()).getRightBtn().performClick(); }

    /**
     * String.valueOf turns an empty clipboard into the text "null" instead of throwing.
     */
    String clip() { return String.valueOf(((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText()); }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only starts since
     * the last one, and null when there were none.
     */
    static Intent started(Activity act) { return shadowOf(act).getNextStartedActivity(); }

    /** Each link picks its tab or passes the letters link on; badges follow the count broadcast; the tip opens settings. */
    @Test
    public void messageCentre() throws Exception {
        as(a);
        // A notice count is stored before the centre opens, so the page has a count to read.
        GexinMessageData.writeSystemNoticeCount(3);
        // Notifications are switched off so the centre shows its tip layout, checked below.
        shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity centre = link("autohome://systemnotice");
        // The systemnotice link selects the second tab (item 1), whose list shows the server's two
        // notices.
        await(() -> rows(list(centre, R.id.owner_message_list)).size() == 2);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.owner_message_pager)).getCurrentItem());
        View tabs = centre.findViewById(R.id.owner_message_tab_bar);
        assertEquals("回复|动态|", shown(tabs));
        GexinMessageData.writeReplyMsgCount(4);
        // The stored reply count is written first; the broadcast with type "reply" only makes the
        // centre read it again, giving the badge "4".
        ctx.sendBroadcast(new Intent("com.cublic.autohome.msgcount.action").putExtra("type", "reply"));
        idle();
        assertEquals("回复|4|动态|", shown(tabs));

        assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_tip).getVisibility());
        centre.findViewById(R.id.btn_msg_open).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started(centre).getAction());

        // The clubreply link selects the first tab instead.
        assertEquals(0, ((ViewPager) link("autohome://clubreply").findViewById(R.id.owner_message_pager)).getCurrentItem());
        Activity letters = link("autohome://user/privateletter");
        // The letters link starts no screen of its own: it finishes at once and passes the user's
        // group-list link on.
        assertTrue(letters.isFinishing());
        assertEquals("autohome://carfriend/carfriendgrouplist?userid=" + a.id, started(letters).getDataString());
    }

    /** The notices page lists, zeroes and broadcasts the count, copies on a long press; small pages load more. */
    @Test
    public void systemNotices() throws Exception {
        as(a);
        GexinMessageData.writeSystemNoticeCount(3);
        GexinMessageData.writeMsgAllCount(5);
        // pageTo 8 opens the notices page directly, without the centre around it.
        Activity page = page(OwnerSubDetailActivity.class, 8);
        AHRefreshableListView l = list(page, R.id.owner_message_list);
        await(() -> rows(l).size() == 2);
        // Opening the page zeroes the notice count, takes it off the total (5 - 3 = 2) and sends
        // one broadcast of type "notice".
        assertEquals("0|2|notice", GexinMessageData.getSystemNoticeCount() + "|" + GexinMessageData.getMsgAllCount() + "|"
                + shadowOf((Application) ctx).getBroadcastIntents().get(0).getStringExtra("type"));
        // A long press on row 1 with no menu id; the first item of the dialog it shows copies the
        // notice text.
        longPress(l, 1, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("欢迎使用个人中心。", clip());

        ((OwnerMessageSystemFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)).pageSize = 1;
        l.startRefreshing();
        await(() -> rows(l).size() == 1);
        ListView lv = l.getListView();
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick(); // the "more" footer
        await(() -> rows(l).size() == 2);
        // The footer tap asked for page 2, seen in the "p" parameter of the last newssystemlist
        // request.
        assertEquals("2", server.lastParams("newssystemlist").get("p"));
    }

    /** The list, cached; a tap opens the friend's chat through the redirect (type 1: the notices page); a long press deletes (not type 1). */
    @Test
    public void conversationList() throws Exception {
        // The letter goes from a to b, then the list is viewed as b.
        letter(a, b, "你好");
        as(b);
        Activity list = page(OwnerSubActivity.class, 6);
        AHRefreshableListView l = list(list, R.id.owner_message_list);
        await(() -> rows(l).size() == 1);
        // The conversation is also written to the local store, which holds one record.
        assertEquals(1, PrivateLetterDBManager.getInstance().displaylocalData().size());
        PrivateLetterEntity row = (PrivateLetterEntity) rows(l).get(0);
        // Before the tap the row has one unread letter.
        assertEquals(a.name + "|你好|1", row.getFriendName() + "|" + row.getLastMsg() + "|" + row.getUnRead());
        l.getListView().performItemClick(null, 0, 0);
        Intent i = started(list);
        assertEquals(DelPvOwnerMessageInfoActivity.class.getName(), i.getComponent().getClassName());
        // The tap clears the unread count on the same row object and passes the friend's entity to
        // the redirect screen.
        assertEquals(a.id + "|0", ((PrivateLetterEntity) i.getSerializableExtra("letterinfo")).getFriendId() + "|" + row.getUnRead());
        // The redirect screen turns that entity into the chat link with the friend's id and name.
        assertEquals("autohome://carfriend/privatechat?userid=" + a.id + "&name=" + a.name, started(open(DelPvOwnerMessageInfoActivity.class, i)).getDataString());

        // With type 1 a tap opens the notices page (pageTo 8) instead of a chat.
        row.setType(1);
        l.getListView().performItemClick(null, 0, 0);
        assertEquals(8, started(list).getIntExtra("pageTo", 0));
        // Reset so that the null check below sees only dialogs shown after this point.
        ShadowDialog.reset();
        longPress(l, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());

        // Back on type 0 the long press shows the delete dialog, and ok() confirms it.
        row.setType(0);
        longPress(l, 0, 0);
        ok();
        await(() -> rows(l).isEmpty());
        // The delete request names the friend as targetuserid, and the stored conversation is gone
        // as well.
        assertEquals(String.valueOf(a.id), server.lastParams("privateletterdelete").get("targetuserid"));
        assertTrue(PrivateLetterDBManager.getInstance().displaylocalData().isEmpty());
    }

    /** The letter link becomes the chat link of the friend. */
    @Test
    public void privateChatRedirect() throws Exception {
        // The friend id and the username query value become userid and name in the chat link.
        Activity r = link("autohome://user/messageinfo?friendid=" + b.id + "&username=%E5%B0%8F%E6%9D%8E");
        assertTrue(r.isFinishing());
        assertEquals("autohome://carfriend/privatechat?userid=" + b.id + "&name=小李", started(r).getDataString());
    }

    /** A sends B two letters; B sees both, replies and deletes one; both sides show it. */
    @Test
    public void letterBetweenTwoUsers() throws Exception {
        as(a);
        Activity chatA = chat(b, 0);
        send(chatA, "你好，在吗");
        // Right after the send the row carries status 2 until the server's reply settles it to 0.
        assertEquals("你好，在吗#2|", contents(chatA));
        await(() -> contents(chatA).equals("你好，在吗|"));
        send(chatA, "周末一起去看车");
        await(() -> contents(chatA).equals("你好，在吗|周末一起去看车|"));

        as(b);
        Activity listB = page(OwnerSubActivity.class, 6);
        await(() -> rows(list(listB, R.id.owner_message_list)).size() == 1);
        PrivateLetterEntity row = (PrivateLetterEntity) rows(list(listB, R.id.owner_message_list)).get(0);
        // B's list row counts two unread letters and shows the later one as the last message.
        assertEquals(a.id + "|2|周末一起去看车", row.getFriendId() + "|" + row.getUnRead() + "|" + row.getLastMsg());
        Activity chatB = chat(a, 0);
        await(() -> contents(chatB).equals("你好，在吗|周末一起去看车|"));
        send(chatB, "好的，周六见");
        await(() -> contents(chatB).equals("你好，在吗|周末一起去看车|好的，周六见|"));
        // Deletes B's first letter through the menu, leaving two letters with a in B's store.
        longPress(letters(chatB), 0, R.id.message_delete);
        await(() -> contents(chatB).equals("周末一起去看车|好的，周六见|"));
        assertEquals(2, PrivateLetterSessionDBManager.getInstance().displaylocalData(a.id).size());

        as(a);
        Activity listA = page(OwnerSubActivity.class, 6);
        await(() -> rows(list(listA, R.id.owner_message_list)).size() == 1);
        // A's list shows B's reply as the last message.
        assertEquals("好的，周六见", ((PrivateLetterEntity) rows(list(listA, R.id.owner_message_list)).get(0)).getLastMsg());
        Activity again = chat(b, 0);
        await(() -> contents(again).endsWith("周末一起去看车|好的，周六见|")); // B's delete also left this device's store
    }

    /** Praising a business friend's letter sends it and marks the stored letter; a second tap takes it back. */
    @Test
    public void praiseBusinessLetter() throws Exception {
        // b is made a business account before writing, so its letter can be praised.
        b.business = true;
        letter(b, a, "新车到店，欢迎试驾");
        as(a);
        Activity chat = chat(b, 1);
        await(() -> contents(chat).equals("新车到店，欢迎试驾|"));
        View r = row(letters(chat), 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.friend_interest_layout).getVisibility());
        // The first tap sends isinterest 1 and the second 0, on the same row view; after each
        // reply the stored letter holds the same value.
        for (String interest : new String[]{"1", "0"}) {
            r.findViewById(R.id.friend_praise_btn).performClick();
            await(() -> server.lastParams("interestedprivateletter") != null && interest.equals(server.lastParams("interestedprivateletter").get("isinterest")));
            assertEquals(interest, "" + PrivateLetterSessionDBManager.getInstance().displaylocalData(b.id).get(0).getIsInterest());
        }
    }

    /** Praise records: a row opens its link (none without one), an avatar opens that user's page. */
    @Test
    public void praiseRecords() throws Exception {
        as(a);
        Activity zan = open(ZanRecordActivity.class, new Intent(ctx, ZanRecordActivity.class));
        AHRefreshableListView l = zan.findViewById(R.id.listview);
        await(() -> rows(l).size() == 2);
        l.getListView().performItemClick(null, 0, 0);
        // Row 0 carries a topic link and opens it.
        assertEquals("autohome://club/topicdetail?topicid=9001", started(zan).getDataString());
        l.getListView().performItemClick(null, 1, 0);
        // Row 1 has no link, so nothing is started.
        assertNull(started(zan));
        View r = row(l, 0);
        assertTrue(shown(r).contains("小李爱车|"));
        r.findViewById(R.id.user_image2).performClick();
        // The avatar opens the user page link with userid 100003 and a username parameter.
        assertTrue(started(zan).getDataString().startsWith("autohome://user/hiscenter?userid=100003&username="));
    }

    /** The Me screen asks the letter permission once and stores it for the provider. */
    @Test
    public void letterPermission() throws Exception {
        as(a);
        ActivityController<OwnerMainActivity> me = Robolectric.buildActivity(OwnerMainActivity.class).setup();
        // The Me screen stores the permission for the state provider; the test waits for state 1.
        await(() -> result("com.calbedor.main.me.data.privateletterstate/getstate").getInt("state") == 1);
        // Pausing and resuming must not ask again: the server log holds one privateletterright
        // request.
        me.pause().resume();
        idle();
        assertEquals(1, server.log.stream().filter(line -> line.contains("privateletterright")).count());
    }

    /** An empty or over-300 letter is refused; a refused send shows and stores "failed"; resend; copy; older letters on a pull. */
    @Test
    public void sendRules() throws Exception {
        as(a);
        // a is on b's block list, so the server refuses a's sends until the entry is removed.
        b.black.add(a.id);
        Activity chat = chat(b, 0);
        // Text of only spaces leaves finish disabled.
        assertFalse(typed(chat, "   ").getFinish().isEnabled());
        // 301 characters is one over the limit and disables finish.
        String big = new String(new char[301]).replace('\0', '字');
        assertFalse(typed(chat, big).getFinish().isEnabled());
        // At 300 the tip reads "300/300".
        assertEquals("300/300", typed(chat, big.substring(1)).getTip().getText().toString());
        send(chat, "在吗");
        // The refused send leaves the row in status 1 (failed).
        await(() -> contents(chat).equals("在吗#1|"));
        PrivateLetterSessionDBEntity stored = PrivateLetterSessionDBManager.getInstance().displaylocalData(b.id).get(0);
        // The stored copy keeps the failed status and has no server id (not above 0).
        assertTrue(stored.getMessageStatus() == 1 && stored.getMessageId() <= 0);

        b.black.remove(a.id);
        // Tapping the status image asks to resend; after ok() the letter goes through once the
        // block is removed.
        row(letters(chat), 0).findViewById(R.id.loadstatusimage).performClick();
        ok();
        await(() -> contents(chat).equals("在吗|"));
        send(chat, "回个话");
        await(() -> contents(chat).equals("在吗|回个话|"));
        // Copy through the row menu puts the letter's text on the clipboard.
        longPress(letters(chat), 0, R.id.message_copy);
        assertEquals("在吗", clip());

        // only the newest is stored (the store keeps a few per friend): a pull brings the older one back
        PrivateLetterSessionDBManager.getInstance().deleteData(PrivateLetterSessionDBManager.getInstance().displaylocalData(b.id).get(0).getMessageId());
        Activity again = chat(b, 0);
        await(() -> contents(again).equals("回个话|"));
        // A pull asks the server for older letters and brings "在吗" back ahead of the stored one.
        letters(again).startRefreshing();
        await(() -> contents(again).equals("在吗|回个话|"));
        // a second letter sent before the first one's reply: each reply settles its own row
        send(again, "一");
        send(again, "二");
        await(() -> contents(again).equals("在吗|回个话|一|二|"));
    }

    /** Many letters are deleted together, on the server and in the store; deleting the last one closes the chat. */
    @Test
    public void deleteRules() throws Exception {
        as(a);
        Activity chat = chat(b, 0);
        for (String t : new String[]{"一", "二", "三"}) {
            send(chat, t);
            // Waits until no row shows a status, so each letter settles before the next is sent.
            await(() -> !contents(chat).contains("#"));
        }
        AHRefreshableListView l = letters(chat);
        // Multiple delete turns on selection mode; with nothing picked the delete button is
        // disabled.
        longPress(l, 0, R.id.message_multiple_delete);
        TextView delete = chat.findViewById(R.id.ownersubdetail_main_edit_delete);
        assertFalse(delete.isEnabled());
        l.getListView().performItemClick(null, 0, 0);
        // Rows 0 and 2 are picked, and the button shows the count as "删除(2)".
        l.getListView().performItemClick(null, 2, 0);
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        await(() -> contents(chat).equals("二|"));
        // Both ids go in one request as a comma-separated letterid list.
        assertEquals(2, server.lastParams("privateletterdeletebyids").get("letterid").split(",").length);
        assertEquals(1, PrivateLetterSessionDBManager.getInstance().displaylocalData(b.id).size());
        // Deleting the single letter left finishes the chat and empties the store for b.
        longPress(l, 0, R.id.message_delete);
        await(chat::isFinishing);
        assertTrue(PrivateLetterSessionDBManager.getInstance().displaylocalData(b.id).isEmpty());
    }
}
