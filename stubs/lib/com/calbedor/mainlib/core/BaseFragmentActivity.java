// Stand-in for the maker's base fragment activity (mainlib): plug-in fragments, back-press listener, page-view hooks.
package com.calbedor.mainlib.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calbedor.framework.ui.PluginTabs;
import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
    /** Enter / exit animation style the subclass picks; the stand-in plays none. */
    protected int activityAnimationStyle;
    protected boolean defaultAnimationEnable = true;
    protected OnBackPressedListener mOnBackPressedListener;
    /** Page-view parameters of this screen; page views are not recorded. */
    protected UmsParams mBaseParams;
    protected UmsParams mPvParams;
    protected boolean isAutoRefreshPv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateAnim();
    }

    protected void onCreateAnim() { }

    /** The plug-ins this screen needs; every plug-in here is either this one or not installed. */
    protected List<String> onAddPlugins() { return null; }

    /** Fragment of the plug-in that owns the scheme: this app's own where it fills that place, else null (not installed). */
    protected Fragment createFragment(String scheme, Bundle args) {
        return PluginTabs.give(this, scheme, args);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) { mOnBackPressedListener = listener; }

    /** True when the fragment's back-press listener takes the back event. */
    public boolean isInterceptOnBackEvent() {
        return mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) return;
        super.onBackPressed();
    }

    public void setBgColorEnabled(boolean enabled) { }

    public void onSkinChanged() { }

    public void onSkinChangedFragmentActivity() { }

    public void setPvLabel(String label) { }

    public void beginPv(UmsParams params) { mBaseParams = params; }

    public void endPv() { }

    public void endCurrentDataBeginPv(UmsParams params) { mBaseParams = params; }

    public void endLastedBeginNext(UmsParams params) { mPvParams = params; }
}
