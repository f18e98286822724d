/*
 * Feeds a pager from a list of FragmentTab descriptions and builds each page's fragment on demand.
 * getItem tries the tab's cached fragment, then its callback, RN scheme, plugin scheme and class,
 * in that order, and falls back to an empty Fragment. It then caches the result on the tab. Page
 * count and titles are read straight from the same tab list that getTabs hands out.
 */
package com.calbedor.main.me.feature;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.ui.FragmentFactory;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final List<FragmentTab> mTabs;

    public FragmentAdapter(Context context, FragmentManager fm, List<FragmentTab> tabs) {
        super(fm);
        mContext = context;
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTab tab = mTabs.get(position);
        Fragment fragment = tab.getFragment();
        // Each later source is tried only while fragment is still null, so a tab with several
        // sources gets the first one that yields a fragment; for example, a callback that returns
        // null lets the RN scheme be tried next.
        if (fragment == null && tab.getCallBack() != null) {
            fragment = tab.getCallBack().generateFragment();
        }
        if (fragment == null && !TextUtils.isEmpty(tab.getRnScheme())) {
            fragment = createRNFragment(tab.getRnScheme(), tab.getArgs());
        }
        if (fragment == null && !TextUtils.isEmpty(tab.getScheme())) {
            fragment = createFragment(tab.getScheme(), tab.getArgs());
        }
        if (fragment == null && tab.getCls() != null) {
            String fname = tab.getCls().getName();
            Bundle args = tab.getArgs();
            // Fragment.instantiate builds the class by name through reflection and attaches args,
            // so the class needs a public no-argument constructor.
            fragment = Fragment.instantiate(mContext, fname, args);
        }
        if (fragment == null) {
            fragment = new Fragment();
        }
        // Storing the fragment on the tab makes later getItem calls for this position return the
        // same instance instead of building a new one.
        tab.setFragment(fragment);

        if (fragment instanceof BaseFragment){
            ((BaseFragment) fragment).setIsExistViewPage(true);
        }

        LogUtils.d("yhs", "getItem-fragment:" + position);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }

    /**
     * Returns the list the adapter itself reads, so changes to it change what getCount, getItem
     * and getPageTitle return.
     */
    public List<FragmentTab> getTabs() {
        return mTabs;
    }

    /**
     * Creates an RN fragment for the given scheme
     *
     * @param scheme
     * @param arguments not used
     * @return
     */
    protected Fragment createRNFragment(String scheme, Bundle arguments) {
        AHCommRNFragment rnFragment = new AHCommRNFragment();
        try {
            rnFragment.setArguments(rnFragment.createRNBundle(scheme));
        } catch (Exception e) {
            return null; // RN page not installed: getItem falls back to the tab's scheme or class
        }
        return rnFragment;
    }

    protected Fragment createFragment(String scheme, Bundle arguments) {
        if (PluginsInfo.getInstance().getPluginInfoByScheme(scheme) != null) { // only when a plugin handles the scheme
            // The caller's arguments go to the factory unchanged.
            return FragmentFactory.createFragment(scheme, arguments);
        }
        return null;
    }
}
