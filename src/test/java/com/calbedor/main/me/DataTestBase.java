package com.calbedor.main.me;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.storage.OwnerDb;
import com.calbedor.main.me.storage.greendao.OwnerCenterDBHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.db.BaseDB;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the data-layer tests: each test gets this test's files, and asks the providers as the other plug-ins do. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataTestBase {
    protected Context ctx;

    @Before
    public void fresh() throws Exception {
        // The app's database singletons outlive Robolectric's per-test application; open them again on this test's files.
        for (Object[] f : new Object[][]{{OwnerCenterDBHelper.class, "mInstance"}, {OwnerDb.class, "sSingleton"}, {BaseDB.class, "sHelper"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        OwnerUserHelper.getInstance().clearUserInfo();
        Field cache = com.calbedor.net.cache.AHCache.class.getDeclaredField("CACHE"); // the stand-in's response cache
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        clickReady();
        Field running = com.calbedor.main.me.storage.DataMigrationTask.class.getDeclaredField("running"); // a task an earlier test left posted
        running.setAccessible(true);
        running.setBoolean(null, false);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the first-run migration task, at once
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Lets the next tap past the double-click guard, which reads the wall clock. */
    static void clickReady() throws Exception {
        Field click = com.calbedor.commonlib.tools.ClickUtil.class.getDeclaredField("lastClick");
        click.setAccessible(true);
        click.setLong(null, 0L);
    }

    /** The first view under v (v included) that is a T. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Answer of the provider behind "content://" + uri, after the main looper has run what it posted. */
    static JSONObject get(String uri) throws Exception {
        String s = PluginDataHelper.getData(Uri.parse(uri.contains("://") ? uri : "content://" + uri));
        idle();
        return new JSONObject(s);
    }

    static int code(String uri) throws Exception {
        return get(uri).getInt("returncode");
    }

    static JSONObject result(String uri) throws Exception {
        JSONObject j = get(uri);
        assertEquals(j.toString(), 0, j.getInt("returncode"));
        return j.getJSONObject("result");
    }

    static void ok(String... uris) throws Exception {
        for (String uri : uris) assertEquals(uri, 0, code(uri));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for answers that come from worker threads. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Saves the account as the login screens do. */
    static OwnerEntity login(String name, int userId, String token) {
        OwnerEntity user = new OwnerEntity();
        user.setUserName(name);
        user.setLoginName(name);
        user.setUserid(userId);
        user.setKey(token);
        UserDBManager db = UserDBManager.getInstance();
        db.clearAutoLoginUser();
        if (!db.isExist(user)) db.add(user);
        db.setAutoLoginUser(user);
        OwnerUserHelper.getInstance().setUserInfo(user);
        return user;
    }
}
