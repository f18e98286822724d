/*
 * Robolectric tests for the screens listing the user's own content: the publish pager and its
 * fragments, the replies page and the video lists, each run as one logged-in StubServer user.
 * start() resolves a link through the manifest like a real tap, and page() selects a pager tab and
 * returns that tab's fragment. rows() waits until a fragment's list holds the expected row count,
 * and tap() and row() then drive a row; the start each click causes is read back through shadowOf.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.framework.data.PluginStoreProvider;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.club.ForumReplyItemEntity;
import com.calbedor.main.me.feature.publish.PublishHistoryActivity;
import com.calbedor.main.me.servant.OwnerForumReplyListServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.RoughDraftDBManager;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.OwnerMessageActivity;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.activity.OwnerUserInfoActivity;
import com.calbedor.main.me.ui.fragment.OwnerForumFragment;
import com.calbedor.main.me.ui.fragment.OwnerKoubeiListFragment;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.ui.fragment.OwnerPriceFragment;
import com.calbedor.main.me.ui.fragment.OwnerVideoFragment;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.net.cache.AHCache;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My content: my publish pager and its lists, replies to me, and small videos, against the stand-in server. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyContentTest extends DataTestBase {
    StubServer server;
    Acct me;

    @Before
    public void user() {
        // Each authority is registered for PluginStoreProvider, so content calls on those
        // authorities reach it in Robolectric.
        for (String authority : PluginStoreProvider.AUTHORITIES) Robolectric.setupContentProvider(PluginStoreProvider.class, authority);
        server = StubServer.start();
        me = server.userByName("车友小王");
        OwnerEntity user = login(me.name, me.id, me.token);
        // The logged-in user is also marked in the user store as allowed to post.
        UserDBManager.getInstance().setAllowPost(user);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The screen of an intent; a link goes through the manifest's filters. */
    <T extends Activity> ActivityController<T> start(Intent i) throws Exception {
        // An explicit intent is used as given; a link is restricted to this package and resolved
        // through the manifest filters.
        if (i.getComponent() == null) i.setPackage(ctx.getPackageName()).setComponent(i.resolveActivity(ctx.getPackageManager()));
        // The cast is unchecked; the caller's T must match the class the intent resolves to.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        idle();
        return c;
    }

    Activity open(Intent i) throws Exception {
        return start(i).get();
    }

    static <T> T frag(FragmentActivity a, Class<T> type) {
        // Copied into a mutable list that grows while it is walked by index, giving a
        // breadth-first search that also reaches nested child fragments.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            // Only added fragments have their child managers read.
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    static String titles(ViewPager p) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < p.getAdapter().getCount(); i++) s.append(p.getAdapter().getPageTitle(i)).append(' ');
        return s.toString().trim();
    }

    /** The list of a fragment's view, once the server's rows are in it. */
    static AHRefreshableListView rows(Fragment f, int id, int count) throws Exception {
        // The view is null until the fragment is created, so it is checked first; the wait ends
        // only at exactly count rows.
        await(() -> f.getView() != null && ((AHRefreshableListView) f.getView().findViewById(id)).getAdapter().getCount() == count);
        return f.getView().findViewById(id);
    }

    static Intent tap(Fragment f, AHRefreshableListView list, int row) {
        ListView l = list.getListView();
        // The row's own view is built and the row index is passed as both position and id.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    static View row(AHRefreshableListView list, int row) {
        return list.getAdapter().getView(row, null, list.getListView());
    }

    /** My publish by its link (the Me screen's service row starts it by class, as DraftsTest does). */
    OwnerPublilcActivity publish(String query) throws Exception {
        return (OwnerPublilcActivity) open(new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://user/publish" + query)));
    }

    static Fragment page(ViewPager p, int index) {
        // Switches without animation, then lets the pager create the page.
        p.setCurrentItem(index, false);
        idle();
        // For a page that already exists, instantiateItem returns the fragment the adapter holds
        // rather than making a new one.
        return (Fragment) p.getAdapter().instantiateItem(p, index);
    }

    /** RN pages fall back to the native posts and price lists, koubei is this app's list, locate picks the tab, the dot shows. */
    @Test
    public void myPublish() throws Exception {
        // One stored draft is what makes the dot show.
        OwnerSpHelper.setDraftCount(1);
        // locate 200 selects the koubei tab (item 1), 300 the price tab (item 2), and 150 falls
        // back to item 0.
        OwnerPublilcActivity a = publish("?locate=200");
        ViewPager p = a.findViewById(R.id.ownersub_main_pager);
        assertEquals("主贴 口碑 车主价格 维修店 投诉", titles(p));
        assertEquals(1, p.getCurrentItem());
        assertTrue(page(p, 0) instanceof OwnerPostsFragment);
        assertTrue(page(p, 1) instanceof OwnerKoubeiListFragment);
        assertTrue(page(p, 2) instanceof OwnerPriceFragment);
        assertTrue(a.findViewById(R.id.draft_dot).isShown());
        assertEquals(2, ((ViewPager) publish("?locate=300").findViewById(R.id.ownersub_main_pager)).getCurrentItem());
        assertEquals("a page left out is not picked", 0, ((ViewPager) publish("?locate=150").findViewById(R.id.ownersub_main_pager)).getCurrentItem());
    }

    /** My posts page by page, kept when swiped away and back; a tap opens the topic, "more" the editor, the author the user's page. */
    @Test
    public void myPosts() throws Exception {
        OwnerPublilcActivity a = publish("");
        OwnerPostsFragment f = (OwnerPostsFragment) page(a.findViewById(R.id.ownersub_main_pager), 0);
        rows(f, R.id.owner_posts_list, 2);
        // Page size 1: a refresh shows one post, and load more fetches pageindex 2.
        f.PAGE_SIZE = 1;
        f.onRefresh();
        AHRefreshableListView list = rows(f, R.id.owner_posts_list, 1);
        f.onLoadMore();
        rows(f, R.id.owner_posts_list, 2);
        assertEquals("2", server.lastParams("usermainpost").get("pageindex"));
        ViewPager p = a.findViewById(R.id.ownersub_main_pager);
        // The log size is recorded so that swiping away and back can be shown to send no requests.
        int sent = server.log.size();
        for (int i = 0; i < 2; i++) { // the posts view is destroyed on the last tab and made anew on the first
            page(p, 4);
            list = rows(page(p, 0), R.id.owner_posts_list, 2);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(sent, server.log.size());
        // Row 0 opens topic 9001; its more button opens the editor with type 15 for that topic.
        assertTrue(tap(f, list, 0).getDataString().contains("9001"));
        row(list, 0).findViewById(R.id.tv_more).performClick();
        assertEquals("autohome://club/publishtopic?type=15&topicid=9001", shadowOf(a).getNextStartedActivity().getDataString());
        row(list, 1).findViewById(R.id.tv_user_name).performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        // The author link resolves to OwnerUserInfoActivity with the user's own id.
        assertEquals(OwnerUserInfoActivity.class.getName(), user.resolveActivity(ctx.getPackageManager()).getClassName());
        assertEquals(me.id + "", user.getData().getQueryParameter("userid"));
    }

    /** My koubei; a tap opens its detail, the button the publish page. */
    @Test
    public void myKoubei() throws Exception {
        OwnerPublilcActivity a = publish("?locate=200");
        Fragment f = page(a.findViewById(R.id.ownersub_main_pager), 1);
        AHRefreshableListView list = rows(f, R.id.owner_koubei_list, 2);
        // Row 1 opens the koubei detail with its koubei and series ids.
        assertTrue(tap(f, list, 1).getDataString().startsWith("autohome://reputation/reputationdetail?koubeiid=702&seriesid=101"));
        f.getView().findViewById(R.id.ownner_koubei_send).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("autohome://reputation/reputationpublish"));
    }

    /** My car prices, RNOwnerPriceFragment's fallback; a tap opens the price detail. */
    @Test
    public void myPrices() throws Exception {
        OwnerPublilcActivity a = publish("?locate=300");
        Fragment f = page(a.findViewById(R.id.ownersub_main_pager), 2);
        AHRefreshableListView list = rows(f, R.id.owner_price_list, 2);
        // The link is decoded before the check, so the query reads as plain text.
        String detail = Uri.decode(tap(f, list, 1).getDataString());
        assertTrue(detail, detail.contains("priceid=2&seriesid=101&specid=1010"));
    }

    /** A forum reply through the club dialog, its draft and upload job; a comment through the comment dialog; leaving clears the counts. */
    @Test
    public void repliesToMe() throws Exception {
        // Two unread replies are stored, and a draft for topic 9001, floor 2 is added through the
        // draft provider.
        GexinMessageData.writeReplyMsgCount(2);
        ok("com.calbedor.main.me.data.roughdraft/addnewtopicreply?topicid=9001&replyfloor=2&content=x&selimg=&isuploading=0");
        // The server holds replies only while the screen starts and the fragment is found; rows()
        // waits after release.
        server.hold = true;
        ActivityController<OwnerMessageActivity> c = start(new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://clubreply")));
        OwnerForumFragment f = frag(c.get(), OwnerForumFragment.class);
        server.hold = false;
        AHRefreshableListView list = rows(f, R.id.owner_forum_list, 2);

        row(list, 0).findViewById(R.id.club_reply_tv).performClick();
        edit(ShadowDialog.getLatestDialog()).setText("稍后再回");
        // Dismissing the club dialog keeps the typed text as the draft for that topic and floor.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("稍后再回", DataSourceUtil.getClubReplayState("9001", "2")[0]);
        row(list, 0).findViewById(R.id.club_reply_tv).performClick();
        Dialog club = ShadowDialog.getLatestDialog();
        // Reopening the dialog fills it from that draft.
        assertEquals("稍后再回", edit(club).getText().toString());
        text(club, "发送").performClick();
        idle();
        // Sending clears the draft in both stores.
        assertFalse(DataSourceUtil.isExistReplayDraft("9001", "2"));
        assertFalse(RoughDraftDBManager.getInstance().isExistNewTopicReplyData(9001, 2));

        // Row 1 opens the comment dialog instead; the comment goes to objid 5001.
        row(list, 1).findViewById(R.id.club_reply_tv).performClick();
        Dialog article = ShadowDialog.getLatestDialog();
        ((EditText) article.findViewById(R.id.content_EditText)).setText("谢谢");
        article.findViewById(R.id.send_TextView).performClick();
        await(() -> server.comments.size() == 1);
        assertEquals("5001", server.comments.get(0).get("objid").getAsString());
        assertEquals("谢谢", server.comments.get(0).get("RContent").getAsString());
        // The reply count stays 2 while the screen is open and is zero once it is destroyed.
        assertEquals(2, GexinMessageData.getReplyMsgCount());
        c.pause().stop().destroy();
        assertEquals(0, GexinMessageData.getReplyMsgCount());
    }

    /** The first view of a dialog that is a T (with the text, when given). */
    static <T extends View> T find(Dialog d, Class<T> type, String text) {
        // Breadth-first from the decor view; when text is given the match is cast to TextView, so
        // text is only passed with TextView types.
        List<View> all = new ArrayList<>();
        all.add(d.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
            if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) all.add(((ViewGroup) v).getChildAt(k));
        }
        return null;
    }

    static EditText edit(Dialog d) {
        return find(d, EditText.class, null);
    }

    static TextView text(Dialog d, String text) {
        return find(d, TextView.class, text);
    }

    /** Small videos on my page (from "1"), cached under publishedSmallVideo; a tap opens the video list there. */
    @Test
    public void smallVideos() throws Exception {
        // from 1 opens the user page in the mode that lists the user's videos.
        FragmentActivity a = (FragmentActivity) open(new Intent(ctx, OwnerUserInfoActivity.class).putExtra("userid", me.id).putExtra("from", 1));
        Intent list = tapVideo(frag(a, OwnerVideoFragment.class), 1);
        assertEquals(me.id + "", server.lastParams("smallvideolist").get("userid"));
        assertTrue(AHCache.readCache("publishedSmallVideo").contains("洗车日常"));
        // Tapping item 1 passes index 1, source 4 and the cache key the list was saved under.
        assertEquals("1 4 publishedSmallVideo", list.getData().getQueryParameter("index") + " " + list.getData().getQueryParameter("source") + " " + list.getData().getQueryParameter("cachekey"));
    }

    static Intent tapVideo(OwnerVideoFragment f, int item) throws Exception {
        // Waits for two videos, then idles so the RecyclerView lays out and the holder for item
        // exists.
        await(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.owner_video_data_container)).getAdapter().getItemCount() == 2);
        RecyclerView rv = f.getView().findViewById(R.id.owner_video_data_container);
        idle();
        clickReady();
        rv.findViewHolderForAdapterPosition(item).itemView.performClick();
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    /** The other version of my publish: tabs whose RN page is not installed fall back to their class; its video tab is from "2". */
    @Test
    public void publishHistoryFallbacks() throws Exception {
        // In this pager the video tab is index 5; its request asks showall 1 and its tap passes
        // source 3.
        FragmentActivity a = (FragmentActivity) open(new Intent(ctx, PublishHistoryActivity.class));
        ViewPager p = a.findViewById(R.id.publish_history_viewpager);
        assertEquals("主贴 图片 问答 话题 口碑 小视频 车主价格 旅行家 维修店 饭团 投诉", titles(p));
        assertTrue(page(p, 0) instanceof OwnerPostsFragment);
        assertTrue(page(p, 4) instanceof OwnerKoubeiListFragment);
        assertTrue(page(p, 6) instanceof OwnerPriceFragment);
        Intent list = tapVideo((OwnerVideoFragment) page(p, 5), 0);
        assertEquals("1", server.lastParams("smallvideolist").get("showall"));
        assertEquals("3", list.getData().getQueryParameter("source"));
    }

    /** Replies to me page by a cursor per kind: a page starts after the last forum reply and comment of the one before. */
    @Test
    public void repliesPageByCursor() throws Exception {
        List<ListDataResult<ForumReplyItemEntity>> pages = new ArrayList<>();
        OwnerForumReplyListServant servant = new OwnerForumReplyListServant();
        ResponseListener<ListDataResult<ForumReplyItemEntity>> keep = new ResponseListener<ListDataResult<ForumReplyItemEntity>>() {
            public void onReceiveData(ListDataResult<ForumReplyItemEntity> d, EDataFrom from, Object t) { pages.add(d); }
        };
        // The first call passes cursors 0 and 0; each later call passes the tlastid and clastid of
        // the page before.
        servant.getForumReplyList(me.id, me.token, 0, 0, 1, keep);
        await(() -> pages.size() == 1);
        ListDataResult<ForumReplyItemEntity> first = pages.get(0);
        assertTrue(first.isLoadMore);
        // The first page says more is left and ends its forum cursor at 1.
        assertEquals(1, first.tlastid);
        servant.getForumReplyList(me.id, me.token, first.tlastid, first.clastid, 1, keep);
        await(() -> pages.size() == 2);
        // The second page starts with comment 5001 and says no more is left.
        assertEquals(5001, pages.get(1).resourceList.get(0).getPostid());
        assertFalse(pages.get(1).isLoadMore);
        servant.getForumReplyList(me.id, me.token, pages.get(1).tlastid, pages.get(1).clastid, 1, keep);
        await(() -> pages.size() == 3);
        // A call past the end returns an empty list.
        assertTrue(pages.get(2).resourceList.isEmpty());
    }
}
