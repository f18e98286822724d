/*
 * Lets a collection view report whether its pull-to-refresh header is showing and hand out its
 * refreshable list view.
 */
package com.calbedor.main.me.listener;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;

public interface ICollectRefreshState {
    /**
     * 是否处于刷新状态 就是显示下拉刷新视图的时候
     * @return
     */
    public boolean isRefreshState();
    public AHRefreshableListView getAHRefreshableListView();
}
