// Stand-in for the maker's owner of a refreshable tip bar (commonlib).
package com.calbedor.commonlib.view.refreshableview.tipview;

public interface RefreshableTopViewHolder {
    RefreshableTopView getRefreshableTopView();
}
