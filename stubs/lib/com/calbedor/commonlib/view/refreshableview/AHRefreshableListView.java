// Stand-in for the maker's refreshable list with its load-more footer (commonlib).
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

public class AHRefreshableListView extends RefreshableView {
    private final TextView mFooter;
    private LoadMoreCallback mLoadMoreCallback;
    private AbsListView.OnScrollListener mScrollListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingMore;
    private boolean mNoMore;

    public AHRefreshableListView(Context context) { this(context, null); }

    public AHRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { loadMore(); }
        });
        mListView.addFooterView(mFooter, null, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, state);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mScrollListener != null) mScrollListener.onScroll(view, first, visible, total);
                if (visible > 0 && visible < total && first + visible >= total) loadMore();
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) { mScrollListener = listener; }

    public void setLoadMoreCallback(LoadMoreCallback callback) { mLoadMoreCallback = callback; }

    public void setLoadMoreEnabled(boolean enabled) { mLoadMoreEnabled = enabled; }

    /** Shows the footer in its loading state and asks the callbacks for the next page. */
    private void loadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mNoMore) return;
        mLoadingMore = true;
        mFooter.setText("正在加载");
        if (mLoadMoreCallback != null) mLoadMoreCallback.onLoadMore(true);
        if (mOnRefreshListener != null) mOnRefreshListener.onLoadMore();
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        mFooter.setText("加载更多");
    }

    /** Hiding the footer also ends a load-more (callers that page by showFooter never call onLoadMoreComplete). */
    public void showFooter(boolean show) {
        mNoMore = false;
        if (!show) mLoadingMore = false;
        mFooter.setText(mLoadingMore ? "正在加载" : "加载更多");
        mFooter.setVisibility(show ? VISIBLE : GONE);
    }

    public void showFooterInfoNoMore() { showFooterSpecificInfo("没有更多了"); }

    public void showFooterSpecificInfo(String info) {
        mLoadingMore = false;
        mFooter.setText(info);
        mFooter.setVisibility(VISIBLE);
        mNoMore = true;
    }
}
