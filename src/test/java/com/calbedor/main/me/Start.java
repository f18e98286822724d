package com.calbedor.main.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.framework.data.PluginStoreProvider;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric against the stand-in server and prints the screen.
 * mvn -q test -Dtest=Start                      the launcher (the Me screen)
 * mvn -q test -Dtest=Start -Dlink=autohome://user/collect        a screen by its link
 * mvn -q test -Dtest=Start -Dactivity=ui.activity.OwnerHistoryActivity   a screen by its class
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // Registers the provider under each of its authorities, so content URIs using any of them
        // resolve during the run.
        for (String authority : PluginStoreProvider.AUTHORITIES) Robolectric.setupContentProvider(PluginStoreProvider.class, authority);
        // A missing or empty link falls through to the activity property, and if that is also
        // missing or empty, to the launcher.
        Activity screen = launch(System.getProperty("link"), System.getProperty("activity"));
        System.out.println("==== " + screen.getClass().getSimpleName());
        System.out.print(visibleText(screen.getWindow().getDecorView()));
        server.stop();
    }

    /** Starts a screen by its link (through the manifest's filters), by its class, or the launcher. */
    static Activity launch(String link, String activity) throws Exception {
        Intent intent;
        if (link != null && !link.isEmpty()) {
            // Restricting the package means only this app's manifest filters can match the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // If no filter matches, the component stays null and getComponent().getClassName()
            // below throws a NullPointerException.
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        } else {
            // The activity name is relative to com.calbedor.main.me; for example,
            // ui.activity.OwnerHistoryActivity becomes
            // com.calbedor.main.me.ui.activity.OwnerHistoryActivity.
            String name = activity != null && !activity.isEmpty() ? "com.calbedor.main.me." + activity : OwnerMainActivity.class.getName();
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // A class that is not an Activity fails here with a ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // 50 rounds of 20 ms advance the main looper clock by 1 s and also wait about 1 s of real
        // time, so work on other threads can post its results back before the text is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // runs posted work and frames
            Thread.sleep(20);
        }
        return screen;
    }

    /** The texts of the shown views, one a line; an image with a description shows as [description]. */
    static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also checks the ancestors, so a hidden view gives an empty string and none of
        // its children are visited.
        if (!view.isShown()) {
            return "";
        }
        // Text is written parent first, then children in order, so lines follow the view tree; an
        // empty TextView adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
