/*
 * Tests the message and letter-state content providers by path: each path is a provider call,
 * result() reads its JSON answer and code() its status number. lettersAndCounts logs two
 * StubServer users in turn to check counts per login; messageRules runs without a server to check
 * the error codes.
 */
package com.calbedor.main.me;

import com.calbedor.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** MessageProvider and PrivateLetterStateProvider. */
public class MessagesTest extends DataTestBase {
    /**
     * Authority prefixes; each test appends a call name and its query.
     */
    static final String MSG = "com.calbedor.main.me.data.messages/", STATE = "com.calbedor.main.me.data.privateletterstate/";
    StubServer server;

    @After
    public void stop() {
        // messageRules never starts a server, so it may still be null here.
        if (server != null) server.stop();
    }

    static JSONObject counts() throws Exception {
        return result(MSG + "querymessage");
    }

    /** A letter sent through the provider reaches the server; its receiver's initmessage counts it; inserted counts add up. */
    @Test
    public void lettersAndCounts() throws Exception {
        server = StubServer.start();
        StubServer.Acct from = server.addUser("sender", "13800000002", "pw123456"), to = server.addUser("reader", "13800000003", "pw123456");
        login(from.name, from.id, from.token);
        ok(MSG + "sendprivateletter?acceptmemberid=" + to.id + "&acceptname=reader&lettercontent=hello");
        await(() -> server.lastParams("sendprivateletter") != null);

        login(to.name, to.id, to.token);
        ok(MSG + "initmessage");
        // initmessage asks the server for the reader's letter count, which becomes 1.
        await(() -> counts().getInt("letterMsgCount") == 1);
        ok(MSG + "insertmessage?type=replyMsgCount&count=2", MSG + "insertmessage?type=noticeMsgCount");
        JSONObject c = counts();
        // A count given as 2 adds 2, a missing count adds 1, so the total is 2 + 1 + 1 = 4.
        assertEquals("2|1|1|4", c.getInt("replyMsgCount") + "|" + c.getInt("noticeMsgCount") + "|" + c.getInt("letterMsgCount") + "|" + c.getInt("allMsgCount"));

        ok(STATE + "insert?status=1");
        assertEquals(1, result(STATE + "getstate").getInt("state"));
        login(from.name, from.id, from.token);
        // The state belongs to the login: switching back to the sender reads 0.
        assertEquals(0, result(STATE + "getstate").getInt("state"));
    }

    /** Bad type or count, and letters or server counts while logged out. */
    @Test
    public void messageRules() throws Exception {
        ok(MSG + "insertmessage?type=letterMsgCount&count=3");
        // -2 for an unknown type, -3 for a count that is not a number.
        assertEquals(-2, code(MSG + "insertmessage?type=nosuch"));
        assertEquals(-3, code(MSG + "insertmessage?type=letterMsgCount&count=x"));
        // Sending while logged out gives -1.
        assertEquals(-1, code(MSG + "sendprivateletter?acceptmemberid=1&lettercontent=hi"));
        // A count inserted while logged out is still stored.
        assertEquals(3, counts().getInt("allMsgCount"));
        ok(MSG + "initmessage");
        // Logged out, initmessage zeroes both the total and the letter count.
        assertEquals(0, counts().getInt("allMsgCount") + counts().getInt("letterMsgCount"));
        login("someone", 5, "tk5");
        // Logged in, a non-numeric member id gives -2 and a missing content -3.
        assertEquals(-2, code(MSG + "sendprivateletter?acceptmemberid=x&lettercontent=hi"));
        assertEquals(-3, code(MSG + "sendprivateletter?acceptmemberid=1"));
    }
}
