// Stand-in for the maker's tip controller of refreshable lists (commonlib).
package com.calbedor.commonlib.view.refreshableview.tipview;

import android.view.View;

public class TipViewController {
    private static final long CLICK_TIP_DURATION = 5000;

    public static void showTip(RefreshableTopViewHolder holder, String text, long duration) {
        show(holder, text, duration, null);
    }

    public static void showTip(RefreshableTopViewHolder holder, String text, final View.OnClickListener listener) {
        show(holder, text, CLICK_TIP_DURATION, listener);
    }

    public static void hideTip(RefreshableTopViewHolder holder) {
        RefreshableTopView top = holder == null ? null : holder.getRefreshableTopView();
        if (top != null) top.hide();
    }

    private static void show(RefreshableTopViewHolder holder, String text, long duration, final View.OnClickListener listener) {
        final RefreshableTopView top = holder == null ? null : holder.getRefreshableTopView();
        if (top == null) return;
        top.show(text, duration, listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top.hide();
                listener.onClick(v);
            }
        });
    }
}
