/*
 * Describes one pager page: its title, its arguments and the possible sources of its fragment.
 * FragmentAdapter.getItem consults these sources in the order cached fragment, callback, rnScheme,
 * scheme, cls. Every setter except setFragment returns this, so a tab can be built in one chained
 * expression.
 */
package com.calbedor.main.me.feature;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentTab {

    private Class<? extends Fragment> cls;
    private Bundle args;
    private String scheme;  // Should be handled before cls
    private String rnScheme;    // Should be handled before scheme
    /**
     * Filled by FragmentAdapter.getItem after it builds the page; once set, it is returned for
     * later requests and the other sources are ignored.
     */
    private Fragment fragment;
    private String title;
    /**
     * Consulted before rnScheme; if it returns null, the adapter moves on to the next source.
     */
    private FragmentCallBack mCallBack;

    public interface FragmentCallBack{
         Fragment generateFragment();
     }

    public FragmentTab(Class<? extends Fragment> cls, Bundle args) {
        this.cls = cls;
        this.args = args;
    }

    /**
     * Same as the two-argument constructor with null arguments.
     */
    public FragmentTab(Class cls) {
        this(cls, null);
    }

    public FragmentTab() {}

    public String getRnScheme() {
        return rnScheme;
    }

    public FragmentTab setRnScheme(String rnScheme) {
        this.rnScheme = rnScheme;
        return this;
    }

    public String getScheme() {
        return scheme;
    }

    public FragmentTab setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public Class<? extends Fragment> getCls() {
        return cls;
    }

    public FragmentTab setCls(Class<? extends Fragment> cls) {
        this.cls = cls;
        return this;
    }

    public Bundle getArgs() {
        return args;
    }

    public FragmentTab setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public FragmentTab setTitle(String title) {
        this.title = title;
        return this;
    }

    public FragmentCallBack getCallBack() {
        return mCallBack;
    }

    public FragmentTab setCallBack(FragmentCallBack callBack) {
        mCallBack = callBack;
        return this;
    }
}
