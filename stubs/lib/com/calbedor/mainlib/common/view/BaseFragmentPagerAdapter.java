// Stand-in for the maker's fragment pager adapter (mainlib): fragments and titles set from outside.
package com.calbedor.mainlib.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<? extends Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) { this.titles = titles; }

    public void setListFragments(List<? extends Fragment> fragments) { this.fragments = fragments; }

    @Override
    public Fragment getItem(int position) { return fragments.get(position); }

    @Override
    public int getCount() { return fragments == null ? 0 : fragments.size(); }

    /** Each fragment gets its own id, so a replaced list shows its new fragments. */
    @Override
    public long getItemId(int position) { return System.identityHashCode(fragments.get(position)); }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments == null ? -1 : fragments.indexOf(object);
        return index < 0 ? PagerAdapter.POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
