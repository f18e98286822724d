// Stand-in for the maker's skin change observer (mainlib).
package com.calbedor.mainlib.common.skin;

public interface ISkinUIObserver {
    void onSkinChanged();
}
