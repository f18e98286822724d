package com.calbedor.main.me.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the tab fragments on a user's page (dynamic, album, video, koubei); the titles
 * feed the tab bar.
 */
public class DynamicFragmentAdapter extends BaseFragmentPagerAdapter {

    /**
     * Adds nothing to BaseFragmentPagerAdapter; titles and fragments are passed through as given.
     */
    public DynamicFragmentAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
