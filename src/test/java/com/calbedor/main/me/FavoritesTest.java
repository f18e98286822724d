/*
 * Drives the favorites data paths through the base class's request helpers and checks their JSON
 * answers: writes, reads, existence checks, pushes of changes to the StubServer, the row cap per
 * type, one row per content, and the error code for each bad parameter. Each path is the FAV
 * prefix plus a name and a query string. The sync test starts a server so writes get pushed; the
 * other test runs without one.
 */
package com.calbedor.main.me;

import com.calbedor.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends DataTestBase {
    static final String FAV = "com.calbedor.main.me.data.favorites/";
    StubServer server;

    @After
    public void stop() {
        // Only the sync test starts a server, so in the other test the field stays null and
        // nothing is stopped.
        if (server != null) server.stop();
    }

    static JSONArray list(int typeid) throws Exception {
        return result(FAV + "getfavoritesdata?typeid=" + typeid).getJSONArray("list");
    }

    static boolean exists(int typeid, int contentid) throws Exception {
        return result(FAV + "getfavoritesisexist?typeid=" + typeid + "&contentid=" + contentid).getBoolean("isexist");
    }

    static String insert(int typeid, int contentid) {
        // The seconds field is 10 + contentid % 50, so it stays within 10..59: contentid 101 gives
        // 10:00:11, 49 gives 10:00:59 and 50 gives 10:00:10.
        return FAV + "insertfavoritesdata?typeid=" + typeid + "&contentid=" + contentid + "&content=c" + contentid + "&action=0&issync=0&timestamp=2024-01-01%2010:00:" + (10 + contentid % 50);
    }

    /** A write is pushed to the server and the row marked synced; an unfavorite is pushed as action 1. */
    @Test
    public void writesAreSyncedToServer() throws Exception {
        server = StubServer.start();
        StubServer.Acct acct = server.addUser("favuser", "13800000001", "pw123456");
        login(acct.name, acct.id, acct.token);

        ok(insert(5, 101));
        // The push comes after the write call has answered, so this polls until the first row's
        // issync turns 1; by then the server has recorded the push parameters read below.
        await(() -> list(5).getJSONObject(0).getInt("issync") == 1);
        Map<String, String> push = server.lastParams("appsynccollection");
        assertEquals(acct.token, push.get("authorization"));
        // The topiclist value doubles as the failure message, so a mismatch prints the pushed
        // JSON.
        assertTrue(push.get("topiclist"), push.get("topiclist").contains("\"id\":\"101\""));

        // a write is refused while a sync runs, so retry it as the callers do
        String unfavorite = FAV + "updatefavoritessyncdata?typeid=5&contentid=101&action=1&timestamp=2024-01-02%2010:00:00";
        await(() -> code(unfavorite) == 0);
        assertFalse(exists(5, 101));
        await(() -> String.valueOf(server.lastParams("appsynccollection").get("topiclist")).contains("\"action\":\"1\""));
        await(() -> code(FAV + "deletefavoritesdatabytype?typeid=5&contentid=101") == 0);
        assertEquals(-1, code(FAV + "getfavoritesdata?typeid=5"));
    }

    /** 50 visible rows per type (the oldest goes), one row per content, and each bad parameter has its code. */
    @Test
    public void capDedupAndBadParameters() throws Exception {
        for (int i = 1; i <= 51; i++) ok(insert(3, i));
        // After 51 writes into one type, 50 rows remain: content 1 is gone, 2 and 51 are still
        // there, and content 51 is not found under type 4 because rows are kept per type.
        assertEquals(50, list(3).length());
        assertFalse(exists(3, 1));
        assertTrue(exists(3, 2) && exists(3, 51) && !exists(4, 51));
        ok(insert(3, 51), FAV + "updatefavoritescontent?typeid=3&contentid=51&content=new");
        JSONArray rows = list(3);
        String copies = "";
        // Concatenating the content of every row with contentid 51 catches a duplicate: a single
        // row gives "new", while a second copy would give, say, "c51new".
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).getInt("contentid") == 51) copies += rows.getJSONObject(i).getString("content");
        assertEquals("new", copies);
        ok(FAV + "deletefavoritesdatabytype?typeid=3&contentid=51");
        assertFalse(exists(3, 51));
        assertEquals(-1, code(FAV + "getfavoritesdata?typeid=4"));

        String good = insert(3, 7);
        assertEquals(-2, code(good.replace("typeid=3", "typeid=x")));
        assertEquals(-3, code(good.replace("issync=0", "issync=")));
        assertEquals(-4, code(good.replace("action=0", "action=a")));
        // Timestamp is the last parameter, so the regex drops it and everything after it.
        assertEquals(-5, code(good.replaceAll("&timestamp=.*", "")));
        assertEquals(-6, code(good.replace("contentid=7", "contentid=")));
        // The codes belong to each path, not to a parameter name: this path gives -3 without
        // contentid, where insert gives -6 for an empty one, and the sync update gives -5 without
        // typeid.
        assertEquals(-3, code(FAV + "updatefavoritescontent?typeid=3&content=x"));
        assertEquals(-5, code(FAV + "updatefavoritessyncdata?contentid=7&action=1&timestamp=t"));
        assertEquals(-1, code(FAV + "nosuchpath"));
    }
}
