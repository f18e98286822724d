/*
 * Hosts a single OwnerPhotoAlbumFragment in the fragment_content container. onCreate reports the
 * creation to the visit tracer and to two UI injectors, then reuses the fragment the fragment
 * manager restored on recreation, or adds a new one when none is found.
 */
package com.calbedor.main.me.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerPhotoAlbumFragment;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TestPhotoAlbumActivity extends FragmentActivity
{
    /**
     * Join point for onCreate, built once in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    OwnerPhotoAlbumFragment mFragment;

    FragmentManager mFragmentManager;

    static
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("TestPhotoAlbumActivity.java", TestPhotoAlbumActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.TestPhotoAlbumActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 19);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        // Two different AHUIInjector classes, from separate packages, are both told about the
        // creation before super.onCreate.
        AHUIInjector.aspectOf().onOtherActivityOnCreateBefore(point);
        com.calbedor.mainlib.business.memory.AHUIInjector.aspectOf().onOtherActivityOnCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_photo_album_activity);
        mFragmentManager = getSupportFragmentManager();
        // On a first launch there is no saved state, so the lookup is skipped.
        if (savedInstanceState != null) {
            mFragment = (OwnerPhotoAlbumFragment) mFragmentManager.findFragmentById(R.id.fragment_content);
        }
        // Covers both a first launch and a recreation where the lookup found nothing.
        if (mFragment == null) {
            mFragment = new OwnerPhotoAlbumFragment();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            // The fragment is added only when the fragment manager is not already restoring one.
            mTransaction.add(R.id.fragment_content, mFragment);
            mTransaction.commit();
        }
    }
}
