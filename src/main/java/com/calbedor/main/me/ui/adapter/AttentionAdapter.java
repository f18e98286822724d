/*
 * Serves a fragment list and a title list to a ViewPager through FragmentPagerAdapter. Both lists
 * are supplied by setters after construction and held by reference. The setters do not notify the
 * pager, so a caller that changes them after the pager is attached must call notifyDataSetChanged
 * itself.
 */
package com.calbedor.main.me.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.List;

public class AttentionAdapter extends FragmentPagerAdapter {

    private List<? extends BaseFragment> mListFragments;
    private List<String> mTitles;

    public AttentionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the end, or no list set yet, returns null instead of throwing.
        if (mListFragments != null && position < mListFragments.size()) {
            return mListFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mListFragments != null) {
            return mListFragments.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are bounded separately from fragments, so if the title list is shorter, the
        // remaining pages get "".
        if (position >= 0 && mTitles != null && position < mTitles.size()) {
            return mTitles.get(position);
        }
        return "";
    }

    public List<String> getTitles() {
        return mTitles;
    }

    public void setTitles(List<String> pTitles) {
        this.mTitles = pTitles;
    }

    public List<? extends BaseFragment> getListFragments() {
        return mListFragments;
    }

    public void setListFragments(List<? extends BaseFragment> pListFragments) {
        this.mListFragments = pListFragments;
    }

}
