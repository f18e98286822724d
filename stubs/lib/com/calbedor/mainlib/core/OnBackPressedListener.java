// Stand-in for the maker's back-press callback that a fragment gives its activity (mainlib).
package com.calbedor.mainlib.core;

public interface OnBackPressedListener {
    /** True when the fragment took the back press. */
    boolean onBackPressed();
}
