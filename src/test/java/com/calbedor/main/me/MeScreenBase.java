/*
 * Abstract base for the Me screen tests: it starts a new StubServer around each test and runs
 * screens on a tall screen. Its static helpers advance the main looper with the clock moving and
 * sleep between rounds, so server answers from worker threads can arrive. They also tap past the
 * screens' double-click guard, flatten visible text, list the RecyclerView's row holders, and open
 * OwnerMainActivity once its nine rows are shown. The static last holds the activity to describe
 * when a wait times out.
 */
package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the Me screen tests: the stand-in server, a tall screen, waiting with the clock moving, taps and the screen's rows and text. */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class MeScreenBase extends DataTestBase {
    StubServer server;

    @Before
    public void serve() { server = StubServer.start(); }

    @After
    public void stop() { server.stop(); }

    /** Runs the main looper with the clock moving (layout frames, answers from the server's worker threads). */
    static void until(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of 20 ms looper time plus a 10 ms sleep, so the wait gives up only
        // after at least three seconds of real time.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(10);
        }
        // When last is set, the message lists its row holders and screen text to show where the
        // wait stalled.
        fail("timed out " + (last != null ? names(last) + " " + text(last.getWindow().getDecorView()) : ""));
    }

    /**
     * Being static, it keeps its value across tests until open() or a test sets it again.
     */
    static Activity last;

    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30)); Thread.sleep(10); }
    }

    /** Past the double-click guard, which reads the wall clock. */
    static void pause() throws Exception { Thread.sleep(510); }

    static void tap(View v) throws Exception {
        pause();
        // performClick returns false when no click listener ran, so the assert catches a tap on a
        // view that does nothing.
        assertTrue(v.performClick());
        settle();
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // Only the view's own visibility is checked, but returning early skips the whole subtree
        // under a view that is not VISIBLE.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * Pops started intents until the queue is empty.
     */
    static void clearStarted() { while (started() != null) ; }

    /**
     * True for an intent with an explicit component or one the package manager can resolve.
     */
    static boolean installed(Intent i) { return i.getComponent() != null || i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) != null; }

    static List<RecyclerView.ViewHolder> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.owner_main_card_container);
        List<RecyclerView.ViewHolder> l = new ArrayList<>();
        // Only children the RecyclerView has laid out have holders here, so cards outside the
        // screen are not listed; a missing RecyclerView gives an empty list.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) l.add(rv.getChildViewHolder(rv.getChildAt(i)));
        return l;
    }

    static String names(Activity a) {
        List<String> l = new ArrayList<>();
        for (RecyclerView.ViewHolder h : rows(a)) l.add(h.getClass().getSimpleName());
        return l.toString();
    }

    static View row(Activity a, String holder) {
        for (RecyclerView.ViewHolder h : rows(a)) if (h.getClass().getSimpleName().equals(holder)) return h.itemView;
        return null;
    }

    StubServer.Acct newUser(String name) {
        // hashCode % 8999999 keeps the sign of the hash, so the number after 139 falls in
        // 1000002..18999998 and depends only on the name.
        StubServer.Acct a = server.addUser(name, "139" + (10000000 + name.hashCode() % 8999999), "pw123456");
        login(a.name, a.id, a.token);
        return a;
    }

    static ActivityController<OwnerMainActivity> open() throws Exception {
        ActivityController<OwnerMainActivity> c = Robolectric.buildActivity(OwnerMainActivity.class).setup();
        last = c.get();
        // Nine rows plus the 精选内容 label mark the screen as loaded.
        until(() -> rows(c.get()).size() == 9 && text(c.get().getWindow().getDecorView()).contains("精选内容"));
        settle();
        return c;
    }

    static void touch(RecyclerView rv, int action, float y, long down) {
        // The event is placed at the horizontal centre at height y; giving all of a gesture's
        // events the same down time ties them into one gesture.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rv.getWidth() / 2f, y, 0);
        rv.dispatchTouchEvent(e);
        // recycle returns the event to the pool once it has been dispatched.
        e.recycle();
    }

    static String cards(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Each card becomes its name plus + when its switch is on or - when it is off, so two
            // cards read, say, "A+ B-".
            sb.append(((TextView) v.findViewById(R.id.card_item_name)).getText()).append(((android.widget.Switch) v.findViewById(R.id.card_item_switch)).isChecked() ? "+" : "-").append(' ');
        }
        return sb.toString().trim();
    }

}
