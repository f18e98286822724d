/*
 * Exercises the me module's content providers by appending an action and a query to an authority
 * prefix and passing the string to the result, code and ok helpers of DataTestBase. The tests then
 * read the JSON answer or its numeric code. The history tests cover update, the cap of 20 rows per
 * type, one row per content id, and deleting one type or every type with typeid 0. The draft tests
 * cover each draft kind, the 50-row cap on floor-reply drafts, and code -2 for a missing or
 * unparsable parameter. The user tests show that user data is answered only between login and
 * logout.
 */
package com.calbedor.main.me;

import com.calbedor.mainlib.core.AHBaseApplication;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The history, draft, settings and user providers, asked through getType as the other plug-ins do. */
public class ProvidersTest extends DataTestBase {
    /**
     * Each prefix ends in a slash so an action name can follow it directly; ReceiversTest reuses
     * USER to read back what its receiver stored.
     */
    static final String HIS = "com.calbedor.main.me.data.histories/", DRAFT = "com.calbedor.main.me.data.roughdraft/",
            USER = "ownercenter.userinfo/";

    /**
     * Builds the exists query for one type and content id pair and returns the isexist flag of the
     * history provider's answer.
     */
    static boolean seen(int typeid, int contentid) throws Exception {
        return result(HIS + "gethistoryisexist?typeid=" + typeid + "&contentid=" + contentid).getBoolean("isexist");
    }

    /**
     * Same flag for drafts, but the caller writes the whole action and query, because the draft
     * kinds are checked by different keys: getisexist by draftid, and getnewtopicreplyisexist by
     * topic and floor.
     */
    static boolean draft(String query) throws Exception {
        return result(DRAFT + query).getBoolean("isexist");
    }

    @Test
    public void history() throws Exception {
        // ok runs its queries in order, so the update finds the row the insert just made and
        // replaces its content "a" with "b" for the same type 3 and content 9.
        ok(HIS + "insert?typeid=3&contentid=9&content=a", HIS + "updatehistory?typeid=3&contentid=9&content=b");
        assertTrue(seen(3, 9));
        // Type 3 holds a single row, so entry 0 of the list is that row with the updated content.
        JSONObject row = result(HIS + "gethistorydata?typeid=3").getJSONArray("list").getJSONObject(0);
        assertEquals(9, row.getInt("contentid"));
        assertEquals("b", row.getString("content"));
        ok(HIS + "deletehistory?typeid=3");
        // Once type 3 is empty, gethistorydata answers code -1 rather than an empty list.
        assertEquals(-1, code(HIS + "gethistorydata?typeid=3"));
    }

    /** 20 rows per type (the oldest goes), one row per content, typeid 0 deletes every type, bad ids have their codes. */
    @Test
    public void historyCapAndDeleteAll() throws Exception {
        // Twenty-one inserts for type 1 pass the 20-row cap by one, so content id 1, the oldest,
        // should be dropped.
        for (int i = 1; i <= 21; i++) ok(HIS + "insert?typeid=1&contentid=" + i + "&content=c");
        // The same content id inserted twice for type 2 keeps one row, so the list length below is
        // 1, not 2.
        ok(HIS + "insert?typeid=2&contentid=1&content=c", HIS + "insert?typeid=2&contentid=1&content=again");
        assertEquals(20, result(HIS + "gethistorydata?typeid=1").getJSONArray("list").length());
        assertEquals(1, result(HIS + "gethistorydata?typeid=2").getJSONArray("list").length());
        // The cap removed content 1 of type 1 only; contents 2 and 21 and type 2's row are all
        // still present.
        assertTrue(!seen(1, 1) && seen(1, 2) && seen(1, 21) && seen(2, 1));
        // Deleting type 2 must leave type 1's rows in place, which the next assert checks with
        // content 21.
        ok(HIS + "deletehistory?typeid=2");
        assertTrue(!seen(2, 1) && seen(1, 21));
        // After type 2 is filled again, typeid 0 removes the rows of both types in one call.
        ok(HIS + "insert?typeid=2&contentid=1&content=c", HIS + "deletehistory?typeid=0");
        assertTrue(!seen(1, 21) && !seen(2, 1));
        // Missing typeid gives -2, a non-numeric contentid gives -3, and an unknown action name
        // gives -1.
        assertEquals(-2, code(HIS + "insert?contentid=1&content=c"));
        assertEquals(-3, code(HIS + "insert?typeid=1&contentid=x&content=c"));
        assertEquals(-1, code(HIS + "nosuchpath?typeid=1"));
    }

    /** Topic, topic-reply, YouChuang, reply-for-picture and floor-reply drafts. */
    @Test
    public void roughDrafts() throws Exception {
        // The update sends only content, so the stored draft keeps title T and bbsid 5 from the
        // add and reads back as "T|C2|5".
        ok(DRAFT + "addtopic?draftid=11&title=T&content=C&time=1&type=0&bbsid=5", DRAFT + "updatetopic?draftid=11&content=C2");
        JSONObject topic = result(DRAFT + "gettopicnew?draftid=11");
        assertEquals("T|C2|5", topic.getString("title") + "|" + topic.getString("content") + "|" + topic.getString("bbsid"));
        assertTrue(draft("getisexist?draftid=11"));
        ok(DRAFT + "deletebydraftid?draftid=11");
        assertFalse(draft("getisexist?draftid=11"));

        // One ok call adds a topic reply (draft 12), a reply for a picture (13) and a YouChuang
        // draft (14), then updates the YouChuang content from "a" to "b".
        ok(DRAFT + "addtopicreply?draftid=12&bbstitle=B&bbstype=c&bbsid=5&content=R&time=1&type=2&topicid=7&floor=3&targetreplyid=0&replyname=n",
                DRAFT + "addarticlereplyforpic?draftid=13&bbstitle=B&content=P&time=1&type=2&topicid=7&targetreplyid=0&replyname=n&picurl=u",
                DRAFT + "addyouchuang?draftid=14&title=Y&type=3&time=1&content=a", DRAFT + "updateyouchuang?draftid=14&content=b");
        // Both reply kinds are read through the same getreplyinfonew action, keyed only by draft
        // id.
        assertEquals("R", result(DRAFT + "getreplyinfonew?draftid=12").getString("content"));
        assertEquals("P", result(DRAFT + "getreplyinfonew?draftid=13").getString("content"));
        JSONObject yc = result(DRAFT + "queryyouchuang?draftid=14");
        assertEquals("Y|b|3", yc.getString("title") + "|" + yc.getString("content") + "|" + yc.getInt("type"));

        // Floor-reply drafts carry no draft id; the topic id and floor pair is their key, so every
        // action below repeats it.
        String floor = "topicid=7&replyfloor=2";
        // The last call sends only isuploading, so content r2 and selimg i from the update remain,
        // giving "r2|i|1".
        ok(DRAFT + "addnewtopicreply?" + floor + "&content=r&isuploading=0", DRAFT + "updatenewtopicreply?" + floor + "&content=r2&selimg=i&isuploading=0",
                DRAFT + "updatenewtopicreplyuploadingstate?" + floor + "&isuploading=1");
        JSONObject reply = result(DRAFT + "getnewtopicreplyinfo?" + floor);
        assertEquals("r2|i|1", reply.getString("content") + "|" + reply.getString("selimg") + "|" + reply.getInt("isuploading"));
        ok(DRAFT + "deletenewtopicreply?" + floor);
        assertFalse(draft("getnewtopicreplyisexist?" + floor));
    }

    /** The reply-draft table keeps 50 rows, a draft id holds one draft, and missing parameters get -2. */
    @Test
    public void draftRules() throws Exception {
        // Fifty-one drafts with distinct topic ids pass the 50-row cap by one. Topic 1, added
        // first, should be gone, while topics 2 and 51 stay.
        for (int i = 1; i <= 51; i++) ok(DRAFT + "addnewtopicreply?topicid=" + i + "&replyfloor=1&selimg=s&isuploading=0");
        assertTrue(!draft("getnewtopicreplyisexist?topicid=1&replyfloor=1") && draft("getnewtopicreplyisexist?topicid=2&replyfloor=1")
                && draft("getnewtopicreplyisexist?topicid=51&replyfloor=1"));
        // This action takes no parameters and clears every floor-reply draft.
        ok(DRAFT + "deleteallnewtopicreply");
        assertFalse(draft("getnewtopicreplyisexist?topicid=51&replyfloor=1"));

        // Adding draft 21 twice must leave a single row: one delete makes it unknown, and a second
        // delete, like a fetch, then answers -1.
        ok(DRAFT + "addtopic?draftid=21&title=A&time=1&type=0", DRAFT + "addtopic?draftid=21&title=B&time=1&type=0", DRAFT + "deletebydraftid?draftid=21");
        assertFalse(draft("getisexist?draftid=21"));
        assertEquals(-1, code(DRAFT + "deletebydraftid?draftid=21"));
        assertEquals(-1, code(DRAFT + "gettopicnew?draftid=21"));
        // Each query leaves out or breaks one parameter its action needs. The query doubles as the
        // assert message, so a failure names its case.
        for (String bad : new String[]{"addtopic?title=A&time=1&type=0", "addtopic?draftid=1&time=1&type=0", "addtopic?draftid=1&title=A&time=1&type=x",
                "addyouchuang?draftid=1&time=1", "addnewtopicreply?topicid=1&replyfloor=1&isuploading=0", "updatetopic?draftid=1"})
            assertEquals(bad, -2, code(DRAFT + bad));
    }

    @Test
    public void settings() throws Exception {
        // The whole push setting travels as one JSON value, URL-encoded so its braces and quotes
        // survive inside the query string.
        String push = "{\"allowPerson\":1,\"allowSystem\":0,\"startTime\":2200,\"endTime\":800}";
        ok("com.calbedor.main.me.data.settings/insertpushset?pushSetEntity=" + android.net.Uri.encode(push));
        JSONObject s = result("com.calbedor.main.me.data.settings/getsettingsvalue");
        // getsettingsvalue reports the fields under other names: allowPerson as notiusermsg,
        // allowSystem as notisysmsg, and the two times as notistarttime and notiendtime.
        assertEquals("1|0|2200|800", s.getInt("notiusermsg") + "|" + s.getInt("notisysmsg") + "|" + s.getInt("notistarttime") + "|" + s.getInt("notiendtime"));
        assertTrue(s.has("fontsize") && s.has("spmode"));
        // The insert also sets the start time held by the application instance, not only the
        // stored settings.
        assertEquals(2200, AHBaseApplication.getInstance().noti_start_time);
        // Without the pushSetEntity parameter the insert answers -1.
        assertEquals(-1, code("com.calbedor.main.me.data.settings/insertpushset"));
    }

    /** UserInfoNewProvider over the users table. */
    @Test
    public void userInfo() throws Exception {
        // Before login, haslogin is false and getuserinfo has nothing to answer, so it returns -1.
        assertFalse(result(USER + "haslogin").getBoolean("haslogin"));
        assertEquals(-1, code(USER + "getuserinfo"));
        login("alice", 42, "tk42");
        assertTrue(result(USER + "haslogin").getBoolean("haslogin"));
        ok(USER + "birthday?birthday=1990-05-06", "autohome://user/setcommontoolpoint?point=3");
        JSONObject u = result(USER + "getuserinfo");
        assertEquals("42|alice|tk42|1990-05-06", u.getInt("userid") + "|" + u.getString("username") + "|" + u.getString("key") + "|" + u.getString("birthday"));
        assertEquals(3, result(USER + "getcommontoolpoint").getInt("point"));
        // A birthday call with no value and a non-numeric point both answer -2.
        assertEquals(-2, code(USER + "birthday"));
        assertEquals(-2, code(USER + "setcommontollpoint?point=x"));
        // Logout returns both queries to their state before login.
        ok(USER + "userlogout");
        assertFalse(result(USER + "haslogin").getBoolean("haslogin"));
        assertEquals(-1, code(USER + "getuserinfo"));
    }

    @Test
    public void oldUserProvider() throws Exception {
        // Older user authority; it answers getuserinfo only after login, like USER.
        String old = "com.calbedor.main.me.data.user/";
        assertEquals(-1, code(old + "getuserinfo"));
        login("bob", 7, "tk7");
        // getuserinfosex answers whatever was committed under the userSex key.
        com.calbedor.mainlib.business.db.SpHelper.commitString("userSex", "男");
        assertEquals("7|bob", result(old + "getuserinfo").getInt("userid") + "|" + result(old + "getuserinfo").getString("username"));
        assertEquals("男", result(old + "getuserinfosex").getString("sex"));
        // A third authority, ownercenter, also answers haslogin.
        assertTrue(result("ownercenter/haslogin").getBoolean("haslogin"));
        assertEquals(-1, code(old + "userlogout")); // logs out, then answers the default result
        // USER sees the logout done through the old authority, so both share the login state.
        assertFalse(result(USER + "haslogin").getBoolean("haslogin"));
    }
}
