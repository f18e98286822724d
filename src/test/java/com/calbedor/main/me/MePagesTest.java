/*
 * Robolectric tests of the tools grid, the older OwnerActivity page, the OwnerMainActivity card
 * list and the card adapter, built on MeScreenBase's server, polling, tap and text helpers. Three
 * of the tests first check a screen while logged out, then log a new user in with newUser and
 * check the logged-in result. clearStarted empties the queue of started intents, so started()
 * returns the intent produced by the next click.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.ui.activity.AllToolsActivity;
import com.calbedor.main.me.ui.activity.OwnerActivity;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.main.me.ui.adapter.OwnerMainAdapter;
import com.calbedor.main.me.ui.fragment.OwnerGuestFragment;
import com.calbedor.main.me.ui.fragment.OwnerUserFragment;
import com.calbedor.main.me.ui.view.profile.DefaultView;
import com.calbedor.mainlib.business.db.SpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All tools, the older Me page, a new user's first look at the Me screen, and the rules the cards rest on. */
public class MePagesTest extends MeScreenBase {

    /**
     * Sets only the fields the grid and its click use; needLogin 1 marks a tool that asks for a
     * login first.
     */
    static ToolBean tool(String id, String name, String url, int needLogin) {
        ToolBean t = new ToolBean();
        t.setId(id);
        t.setName(name);
        t.setJumpUrl(url);
        t.setNeedlogin(needLogin);
        return t;
    }

    /** A tool opens its link, a tool that needs login asks for it first. */
    @Test
    public void allTools() throws Exception {
        ArrayList<ToolBean> tools = new ArrayList<>();
        tools.add(tool("t1", "我的订单", "autohome://insidebrowserwk?url=order", 1));
        tools.add(tool("t2", "车辆估价", "https://m.stub.example/tool/6", 0));
        Activity a = Robolectric.buildActivity(AllToolsActivity.class, new Intent(ctx, AllToolsActivity.class).putParcelableArrayListExtra("data", tools)).setup().get();
        GridView grid = a.findViewById(R.id.all_tools_grid_view);
        // Polling until both names appear waits for the grid's adapter to lay out its two cells.
        until(() -> text(grid).equals("我的订单|车辆估价|"));
        clearStarted();
        // While logged out, the tool that needs login starts OwnerLoginActivity instead of opening
        // its URI.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("com.calbedor.main.me.ui.activity.OwnerLoginActivity", started().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // A web address is passed as the started intent's url extra, not as its data.
        assertEquals("https://m.stub.example/tool/6", started().getStringExtra("url"));
        newUser("新车友庚");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("autohome://insidebrowserwk?url=order", started().getDataString());
        // Opening the tool also sets the boolean stored under its id, t1, in SpHelper.
        assertTrue(SpHelper.getBoolean("t1", false));
    }

    static Fragment page(Activity a) {
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
    }

    /** The older page shows the guest modules, VIP centre, activities and city chat; its car card taps work; a login swaps in the user page. */
    @Test
    public void olderMePage() throws Exception {
        Activity a = Robolectric.buildActivity(OwnerActivity.class, new Intent().setClassName(ctx, OwnerActivity.class.getName())).setup().get();
        // Setting last lets until() print this page's rows and text if it times out.
        last = a;
        // The pattern only checks that these labels appear in this order somewhere in the screen
        // text, which must end with the chat card's two texts.
        until(() -> text(a.getWindow().getDecorView()).matches(".*违章查询\\|油耗计算.*车模评选\\|天天有奖.*会员中心\\|领里程\\|专属客服.*256\\|关闭\\|"));
        assertTrue(page(a) instanceof OwnerGuestFragment);
        clearStarted();
        tap(a.findViewById(R.id.add_favorite_car));
        assertTrue(started().getDataString().contains("actionType%3D0%26"));
        GridView car = a.findViewById(R.id.owner_car_grid_view_layout);
        // performItemClick bypasses tap(), so the click guard needs its own pause here.
        pause();
        car.performItemClick(car.getChildAt(3), 3, 3);
        assertEquals("autohomeinside://login/fastlogin", started().getDataString());
        newUser("新车友辛");
        // After the login, this static notification makes the page replace the guest fragment with
        // the user fragment.
        OwnerActivity.notifyLoginStateChange(true);
        until(() -> page(a) instanceof OwnerUserFragment);
    }

    /** A new user sees every row of the Me screen filled, logged out and then logged in. */
    @Test
    public void newUserSeesEveryRowFilled() throws Exception {
        OwnerMainActivity a = open().get();
        // Waits until the chat card shows its two texts before checking that each row has text.
        until(() -> text(a.findViewById(R.id.chat_container)).equals("256|关闭|"));
        for (RecyclerView.ViewHolder h : rows(a)) assertFalse(names(a), text(h.itemView).isEmpty());
        newUser("新用户");
        OwnerActivity.notifyLoginStateChange(true);
        // Once the login is loaded, the first row starts with the user's name and counts, and the
        // list still has nine rows.
        until(() -> text(rows(a).get(0).itemView).startsWith("新用户|0|0|36|2|2|") && rows(a).size() == 9);
        settle();
        for (RecyclerView.ViewHolder h : rows(a)) assertFalse(names(a), text(h.itemView).isEmpty());
        assertTrue(text(a.getWindow().getDecorView()).contains("车系100|我的爱车|车型1000|京|A12345|"));
    }

    /** Unknown keys fall to the placeholder card; a login screen left without logging in reloads nothing. */
    @Test
    public void unknownCardsAndUnchangedManager() throws Exception {
        OwnerMainActivity a = open().get();
        RecyclerView rv = a.findViewById(R.id.owner_main_card_container);
        OwnerMainAdapter adapter = new OwnerMainAdapter(a);
        for (String key : new String[]{"weekly", "nosuchcard"}) {
            OwnerMyModulesBean b = new OwnerMyModulesBean();
            b.setKey(key);
            // Neither key gets a card of its own: both make onCreateViewHolder return a
            // DefaultView.
            assertTrue(key, adapter.onCreateViewHolder(rv, b.getItemType()) instanceof DefaultView);
        }
        tap(rows(a).get(0).itemView.findViewById(R.id.btn_login));
        // Cancelling the login screen must not reload anything, so the server's request log keeps
        // its length.
        int requests = server.log.size();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(requests, server.log.size());
    }
}
