// Stand-in for the maker's pull-to-refresh container (commonlib): a tip bar, a refresh header and the wrapped ListView.
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;

public class RefreshableView extends LinearLayout implements RefreshableTopViewHolder {

    public enum HeaderState { NORMAL, PULL, RELEASE, REFRESHING }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LoadMoreCallback {
        boolean onLoadMore(boolean isUserManual);
    }

    public interface PullToRefreshCallback {
        boolean onPullToRefresh(boolean isUserManual);
    }

    protected final ListView mListView;
    private final RefreshableTopView mTopView;
    private View mHeader;
    private ListAdapter mAdapter;
    protected OnRefreshListener mOnRefreshListener;
    private PullToRefreshCallback mPullToRefreshCallback;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;

    public RefreshableView(Context context) { this(context, null); }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopView = new RefreshableTopView(context);
        mTopView.setVisibility(GONE);
        addView(mTopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(context);
        header.setText("正在刷新");
        setRefreshableHeaderView(header);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The header shown while refreshing; an AbsRefreshableHeaderView gets the header states. */
    public void setRefreshableHeaderView(View header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        header.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(header, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListView getListView() { return mListView; }

    @Override
    public RefreshableTopView getRefreshableTopView() { return mTopView; }

    public void setOnRefreshListener(OnRefreshListener listener) { mOnRefreshListener = listener; }

    public void setPullToRefreshCallback(PullToRefreshCallback callback) { mPullToRefreshCallback = callback; }

    public void setPullRefreshEnabled(boolean enabled) { mPullRefreshEnabled = enabled; }

    /** Shows the refresh header and asks the listeners for page one, as a pull does. */
    public void startRefreshing() {
        if (mRefreshing) return;
        mRefreshing = true;
        setHeaderState(HeaderState.REFRESHING);
        if (mPullToRefreshCallback != null) mPullToRefreshCallback.onPullToRefresh(false);
        if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderState(HeaderState.NORMAL);
    }

    private void setHeaderState(HeaderState state) {
        mHeader.setVisibility(state == HeaderState.REFRESHING && mPullRefreshEnabled ? VISIBLE : GONE);
        if (mHeader instanceof AbsRefreshableHeaderView) ((AbsRefreshableHeaderView) mHeader).onState(state);
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /** The adapter that was set, without the footer wrapper. */
    public ListAdapter getAdapter() { return mAdapter; }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { mListView.setOnItemClickListener(listener); }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) { mListView.setOnScrollListener(listener); }

    public void addHeaderView(View v) { mListView.addHeaderView(v); }

    public void setDivider(Drawable divider) { mListView.setDivider(divider); }

    public void setDividerHeight(int height) { mListView.setDividerHeight(height); }

    public void setFooterDividersEnabled(boolean enabled) { mListView.setFooterDividersEnabled(enabled); }

    public void setSelection(int position) { mListView.setSelection(position); }

    public int getFirstVisiblePosition() { return mListView.getFirstVisiblePosition(); }

    public int getLastVisiblePosition() { return mListView.getLastVisiblePosition(); }
}
