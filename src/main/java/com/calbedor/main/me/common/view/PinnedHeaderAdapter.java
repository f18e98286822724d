package com.calbedor.main.me.common.view;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adapter of a list with a pinned section header: it tells the header's state at a position and
 * fills the header view for it.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

    public abstract int getPinnedHeaderState(int position);

    /**
     * Fills header for the row at position, with the alpha given by the caller.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
