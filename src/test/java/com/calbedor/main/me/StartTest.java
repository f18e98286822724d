package com.calbedor.main.me;

import android.app.Activity;

import com.calbedor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The app starts as the README start runs it, and the logged-out Me screen shows its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StartTest extends DataTestBase {
    /**
     * A new server for each test, stopped after it whether the test passes or fails.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsTheLoggedOutMeScreen() throws Exception {
        // Nulls take the launcher path, the same one the plain README start uses.
        Activity screen = Start.launch(null, null);
        String text = Start.visibleText(screen.getWindow().getDecorView());
        // header, service row, card manager, module cards from the stand-in server, settings button
        for (String row : new String[]{"登录 / 注册", "我的收藏", "我的发布", "卡片管理", "账户余额", "违章查询", "[设置]"}) {
            // Only checks that each row is present somewhere, not their order; on failure the
            // whole screen text is printed.
            assertTrue(row + " missing in:\n" + text, text.contains(row));
        }
    }
}
