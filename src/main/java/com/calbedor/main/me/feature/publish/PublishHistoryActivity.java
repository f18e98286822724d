/*
 * Hosts the publish-history screen: onCreate reports the creation to VisitPathTracer through a
 * join point, then runs the base setup and inflates the screen layout. onAddPlugins names four
 * plugin packages for the base activity, and createFragment defers entirely to the base class.
 */
package com.calbedor.main.me.feature.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.core.AHBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishHistoryActivity extends AHBaseActivity {

    private static final String PLUGIN_KOUBEI_URL = "com.calbedor.plugin.koubei";
    private static final String PLUGIN_ASK_URL = "com.calbedor.plugin.ask";
    private static final String PLUGIN_TOUR_URL = "com.calbedor.plugin.tour";
    private static final String PLUGIN_TUAN_URL = "com.calbedor.plugin.uchuang";

    /**
     * Built once in the static block and shared by every instance; each onCreate combines it with
     * the instance and the saved state into a fresh join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        Factory factory =
            new Factory("PublishHistoryActivity.java", PublishHistoryActivity.class);
        onCreateJoinPoint =
            factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                    "com.calbedor.main.me.feature.publish.PublishHistoryActivity",
                    "android.os.Bundle", "savedInstanceState", "",
                    "void"), 33);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The tracer is called before super.onCreate, so it sees the creation ahead of any
        // base-class setup.
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_activity_publish_history);
    }

    @Override
    protected Fragment createFragment(final String scheme, Bundle args) {
        return super.createFragment(scheme, args);
    }

    @SuppressWarnings("AliMissingOverrideAnnotation")
    protected List<String> onAddPlugins() {
        final List<String> list = new ArrayList<String>();
        list.add(PLUGIN_KOUBEI_URL);
        list.add(PLUGIN_ASK_URL);
        list.add(PLUGIN_TOUR_URL);
        list.add(PLUGIN_TUAN_URL);
        return list;
    }

}
