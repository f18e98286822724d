/*
 * Exercises the draft box and the comment draft editor against a StubServer. Drafts are written
 * through the rough-draft provider paths and DataSourceUtil. The box is opened from its deep link
 * or from my publish, and its rows are tapped, selected or long-pressed. Results are checked in
 * RoughDraftDBManager, on disk, in broadcasts, and in what the server recorded. Setup registers
 * the plug-in providers, starts the server and logs in a known account. editor waits for the send
 * button to become enabled before a test types or sends.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.framework.data.PluginStoreProvider;
import com.calbedor.main.me.bean.DraftsEntity;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.ui.activity.OwnerDraftPublishActivity;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.stubserver.StubServer;
import com.calbedor.stubserver.StubServer.Acct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drafts: the draft box and re-sending a comment draft, against the stand-in server. */
@Config(qualifiers = "w360dp-h2000dp")
public class DraftsTest extends DataTestBase {
    /**
     * Authority of the rough-draft provider, followed by the action name and its query.
     */
    static final String RD = "com.calbedor.main.me.data.roughdraft/";
    StubServer server;

    @Before
    public void user() {
        for (String authority : PluginStoreProvider.AUTHORITIES) Robolectric.setupContentProvider(PluginStoreProvider.class, authority);
        server = StubServer.start();
        // Logs in an account the server already has, looked up by name.
        Acct me = server.userByName("车友小王");
        login(me.name, me.id, me.token);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void settle() throws Exception {
        // idle runs only work that is already due, without moving the looper clock. Twenty rounds
        // with 10 ms real sleeps leave about 200 ms of real time for work from other threads to
        // post back.
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(10); }
    }

    /** A comment draft, saved through RoughDraftProvider as the other plug-ins do. */
    static void comment(String id, String topic, int type, String text) throws Exception {
        // ok asserts returncode 0. type reaches the editor as articleType: d2 below is saved with
        // type 3 and opens with articleType 3.
        ok(RD + "addarticlereplyforpic?draftid=" + id + "&bbstitle=t" + topic + "&content=" + Uri.encode(text) + "&time=x&type=" + type
                + "&topicid=" + topic + "&targetreplyid=0&replyname=n&picurl=");
    }

    Activity box() throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://user/drafts")).setPackage(ctx.getPackageName());
        // resolveActivity fills in the component the manifest maps the draft-box link to.
        i.setComponent(i.resolveActivity(ctx.getPackageManager()));
        Activity a = Robolectric.buildActivity(OwnerSubActivity.class, i).setup().get();
        settle();
        return a;
    }

    static ListView list(Activity box) {
        return box.findViewById(R.id.owner_draft_listview);
    }

    static String ids(Activity box) {
        StringBuilder s = new StringBuilder();
        ListView l = list(box);
        // Footer views are subtracted from the count, so only draft items are cast to
        // DraftsEntity.
        for (int i = 0; i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) s.append(((DraftsEntity) l.getAdapter().getItem(i)).getId()).append(' ');
        return s.toString().trim();
    }

    static Intent tap(Activity box, int row) {
        list(box).performItemClick(null, row, row);
        // Returns the intent the tap started, taken off the queue, or null.
        return shadowOf(box).getNextStartedActivity();
    }

    boolean sent(String action, String type) {
        // Checks every broadcast the application sent during this test for a matching action and
        // type extra.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (action.equals(i.getAction()) && type.equals(i.getStringExtra("type"))) return true;
        return false;
    }

    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    ActivityController<OwnerDraftPublishActivity> editor(Intent fromBox) throws Exception {
        ActivityController<OwnerDraftPublishActivity> c = Robolectric.buildActivity(OwnerDraftPublishActivity.class, fromBox).setup();
        // Waits, within await's 250 rounds, until the send button is enabled.
        await(() -> c.get().findViewById(R.id.owner_draft_publish_send).isEnabled());
        return c;
    }

    /** Drafts of this app and of the plug-ins newest first, editors, upload progress, the count cleared, select all and delete. */
    @Test
    public void draftBox() throws Exception {
        comment("d1", "9001", 2, "第一条");
        // Over a second between d1 and d2, so d2 is the newest.
        Thread.sleep(1100);
        comment("d2", "9002", 3, "第二条");
        // The koubei draft has an older date, so it sorts after both comments.
        assertTrue(DataSourceUtil.addKoubeiDraft("k1", "", "", "", "口碑草稿", "", "2020-01-01 10:00:00", 8));
        OwnerSpHelper.setDraftCount(3);
        Activity box = box();
        // Opening the box resets the stored draft count to 0 and broadcasts a count update of type
        // draft.
        assertEquals("d2 d1 k1", ids(box));
        assertEquals(0, OwnerSpHelper.getDraftCount());
        assertTrue(sent("com.cublic.autohome.msgcount.action", "draft"));

        // Row 0 is d2. Its intent carries draftId and the saved type as articleType.
        Intent open = tap(box, 0);
        assertEquals(OwnerDraftPublishActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d2", open.getStringExtra("draftId"));
        assertEquals(3, open.getIntExtra("articleType", 0));
        Intent koubei = tap(box, 2);
        // The koubei row starts an intent that no installed activity resolves.
        assertNull("the koubei editor is not installed", ctx.getPackageManager().resolveActivity(koubei, 0));

        // A progress broadcast for d1, which is row 1, puts the percentage in its state text.
        ctx.sendBroadcast(new Intent("com.calbedor.ACTION_UPLOAD_TOPIC_PROGRESS").putExtra("draftId", "d1").putExtra("progress", "40"));
        settle();
        TextView state = list(box).getAdapter().getView(1, null, list(box)).findViewById(R.id.owner_draft_item_state);
        assertEquals("发送中...(40%)", state.getText().toString());

        // A file in the publish-photo directory must be removed when all drafts are deleted.
        File kept = new File(com.calbedor.mainlib.utils.DiskUtil.SaveDir.getSDCARDPublishPhoto(), "x.jpg");
        assertTrue(kept.createNewFile());
        // Edit, then select all three drafts.
        click(box, R.id.edit);
        click(box, R.id.edit);
        assertEquals("删除(3)", ((TextView) box.findViewById(R.id.draft_delete_tv)).getText().toString());
        click(box, R.id.draft_delete);
        assertTrue(RoughDraftDBManager.getInstance().getAllTopic().isEmpty());
        assertTrue(DataSourceUtil.getAllKoubeiDraftData().isEmpty());
        assertFalse(kept.exists());
        assertTrue(box.findViewById(R.id.owner_draft_empty).isShown());
    }

    /** The draft's text is shown, send posts it, deletes the draft and returns RESULT_OK. */
    @Test
    public void resendCommentDraft() throws Exception {
        comment("d1", "9001", 2, "好文章");
        Activity box = box();
        // Opens the editor with the intent that tapping row 0 started.
        ActivityController<OwnerDraftPublishActivity> c = editor(tap(box, 0));
        EditText text = c.get().findViewById(R.id.owner_draft_publish_edittext);
        assertEquals("好文章", text.getText().toString());
        text.setText("好文章，顶");
        // Send posts the comment, and the editor finishes with RESULT_OK.
        click(c.get(), R.id.owner_draft_publish_send);
        await(() -> c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The server recorded the edited text, the topic id as objid, and appid 1.
        JsonObject sent = server.comments.get(0);
        assertEquals("好文章，顶", sent.get("RContent").getAsString());
        assertEquals("9001", sent.get("objid").getAsString());
        assertEquals(1, sent.get("appid").getAsInt());
        assertTrue(RoughDraftDBManager.getInstance().getAllTopic().isEmpty());
    }

    /** Back keeps the edited text as the draft (a new draft when there was none); an empty text is refused by the server and kept. */
    @Test
    public void backSavesDraftAndEmptyTextIsRefused() throws Exception {
        comment("d1", "9001", 4, "原文");
        // fromBox is kept so the same draft can be reopened later.
        Intent fromBox = tap(box(), 0);
        ActivityController<OwnerDraftPublishActivity> c = editor(fromBox);
        ((EditText) c.get().findViewById(R.id.owner_draft_publish_edittext)).setText("改过");
        // Back saves the edited text under topic 9001, reply 0, type 4, and returns RESULT_OK.
        c.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("改过", RoughDraftDBManager.getInstance().getArticleInfo("9001", "0", "4"));

        // An editor opened with no draftId, for topic 7001 and type 5.
        Intent fresh = new Intent(ctx, OwnerDraftPublishActivity.class).putExtra("articleType", 5).putExtra("topicId", "7001")
                .putExtra("targetReplyId", "0").putExtra("replyTitle", "快报").putExtra("replyName", "n");
        ActivityController<OwnerDraftPublishActivity> n = editor(fresh);
        ((EditText) n.get().findViewById(R.id.owner_draft_publish_edittext)).setText("新评论");
        // Cancel saves the text as a second draft.
        click(n.get(), R.id.owner_draft_publish_cancel);
        assertEquals("新评论", RoughDraftDBManager.getInstance().getArticleInfo("7001", "0", "5"));
        assertEquals(2, RoughDraftDBManager.getInstance().getAllTopic().size());

        ActivityController<OwnerDraftPublishActivity> e = editor(fromBox);
        ((EditText) e.get().findViewById(R.id.owner_draft_publish_edittext)).setText("");
        // With empty text, createapp gets an empty txtcontent and a toast appears. No comment is
        // stored, the editor stays open, and the saved text is unchanged.
        click(e.get(), R.id.owner_draft_publish_send);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", server.lastParams("createapp").get("txtcontent"));
        assertFalse(e.get().isFinishing());
        assertTrue(server.comments.isEmpty());
        assertEquals("改过", RoughDraftDBManager.getInstance().getArticleInfo("9001", "0", "4"));
    }

    /** A new user with two drafts opens the box from my publish, re-sends one, deletes the other, and sees the box empty and the dot gone. */
    @Test
    public void newUserEmptiesTheDraftBox() throws Exception {
        Acct acct = server.addUser("新车友", "13900000009", "pw123456");
        login(acct.name, acct.id, acct.token);
        comment("a1", "9001", 2, "评论一");
        Thread.sleep(1100);
        comment("a2", "9002", 2, "评论二");
        // A stored count of 2 shows the dot on my publish.
        OwnerSpHelper.setDraftCount(2);
        ActivityController<OwnerPublilcActivity> pub = Robolectric.buildActivity(OwnerPublilcActivity.class).setup();
        assertTrue(pub.get().findViewById(R.id.draft_dot).isShown());
        // The right button opens the box, and the dot hides at once.
        click(pub.get(), R.id.ownersub_main_nav_right);
        Intent toBox = shadowOf(pub.get()).getNextStartedActivity();
        assertFalse(pub.get().findViewById(R.id.draft_dot).isShown());
        ActivityController<OwnerSubActivity> boxCtl = Robolectric.buildActivity(OwnerSubActivity.class, toBox).setup();
        Activity box = boxCtl.get();
        settle();
        assertEquals("a2 a1", ids(box));

        Intent open = tap(box, 0);
        ActivityController<OwnerDraftPublishActivity> c = editor(open);
        click(c.get(), R.id.owner_draft_publish_send);
        await(() -> c.get().isFinishing());
        // Delivers the editor's RESULT_OK to the box between pause and resume, as the system does.
        // The box then lists only a1.
        boxCtl.pause();
        shadowOf(box).receiveResult(open, Activity.RESULT_OK, null);
        boxCtl.resume();
        settle();
        assertEquals("a1", ids(box));

        // Long-pressing row 0 and confirming with the dialog's right button deletes a1.
        list(box).getOnItemLongClickListener().onItemLongClick(list(box), null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((com.calbedor.commonlib.view.alert.AHCustomDialog) confirm).getRightBtn().performClick();
        settle();
        assertEquals("", ids(box));
        assertTrue(box.findViewById(R.id.owner_draft_empty).isShown());
        // The re-sent draft a2 reached the server.
        assertEquals("评论二", server.comments.get(0).get("RContent").getAsString());
        // Resuming my publish keeps the dot hidden.
        pub.pause().resume();
        assertFalse(pub.get().findViewById(R.id.draft_dot).isShown());
    }

    /** Deleting chosen drafts removes their local files: a topic's pictures, and a YouChuang draft's paths (type 14). */
    @Test
    public void deletingChosenDraftsRemovesTheirFiles() throws Exception {
        // Real files in the app's files directory, so the test can check that each one was
        // deleted.
        File dir = ctx.getFilesDir(), pic = new File(dir, "p.jpg"), small = new File(dir, "s.jpg"), yc = new File(dir, "yc.mp4");
        for (File f : new File[]{pic, small, yc}) assertTrue(f.createNewFile());
        // The topic content names one picture, with its image and small image paths.
        String topic = "[{\"type\":1,\"image\":\"" + pic + "\",\"smallImg\":\"" + small + "\"}]";
        ok(RD + "addtopic?draftid=t1&bbstitle=b&bbstype=c&bbsid=100&title=" + Uri.encode("提车") + "&content=" + Uri.encode(topic) + "&time=x&type=0");
        ok(RD + "addyouchuang?draftid=y1&title=yc&type=14&time=x&content=" + Uri.encode("{\"type\":2,\"paths\":[\"" + yc + "\"]}"));
        // c1 is saved over a second later, so it is row 0 and the other two drafts are rows 1 and
        // 2.
        Thread.sleep(1100);
        comment("c1", "9001", 2, "留下");
        Activity box = box();
        click(box, R.id.edit);
        // In edit mode a tap selects the row, so two taps give 删除(2).
        tap(box, 1);
        tap(box, 2);
        assertEquals("删除(2)", ((TextView) box.findViewById(R.id.draft_delete_tv)).getText().toString());
        click(box, R.id.draft_delete);
        // All three files are gone, and only c1 is left in the list and the store.
        assertFalse(pic.exists() || small.exists() || yc.exists());
        assertEquals("c1", ids(box));
        assertEquals(1, RoughDraftDBManager.getInstance().getAllTopic().size());
    }
}
