package com.calbedor.main.me.ui.view;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Knows the scrollable view of the current tab, so ScrollableLayout can tell whether that view is
 * at its top and the header may scroll back in.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        // This must be updated whenever the tab changes. A null container makes isTop() true.
        mCurrentScrollableContainer = scrollableContainer;
    }

    /** A tab whose fragment is no ScrollableContainer scrolls through its whole view. */
    public static ScrollableContainer create(final Fragment fragment) {
        return new ScrollableContainer() {
            @Override
            public View getScrollableView() {
                // The view is read on every call, so it is null before the fragment's view exists
                // or after it is destroyed.
                return fragment.getView();
            }
        };
    }

    /** True when the current tab's view cannot scroll further up (or there is none). */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        // canScrollVertically(-1) is false once the view is at its top. A missing view also counts
        // as top, so the header can always come back.
        return view == null || !view.canScrollVertically(-1);
    }
}
