package com.calbedor.main.me.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the message tabs (replies, system); the titles feed the tab bar.
 */
public class OwnerMessageFragmentAdapter extends BaseFragmentPagerAdapter {

    /**
     * Adds nothing to BaseFragmentPagerAdapter; titles and fragments are passed through as given.
     */
    public OwnerMessageFragmentAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
