// Stand-in for the maker's React Native page fragment: React Native is not installed, so no page bundle can be made
// and callers take their native fallbacks.
package com.calbedor.mainlib.business.reactnative.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.BaseFragment;

public class AHCommRNFragment extends BaseFragment {

    /** Throws: there is no React Native runtime to run the "rn://module/page" scheme. */
    public Bundle createRNBundle(String rnScheme) {
        throw new IllegalStateException("React Native is not installed: " + rnScheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView v = new TextView(getActivity());
        v.setGravity(Gravity.CENTER);
        v.setText("未安装");
        return v;
    }
}
