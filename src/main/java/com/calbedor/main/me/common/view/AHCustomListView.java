/*
 * A ListView that adds pull-to-refresh and load-more on top of the plain list, running the
 * caller's data loading on background AsyncTasks. When placed inside an AHPullView, or bound with
 * setmAHPullView, it becomes that view's update handle, so a pull calls onUpdate and starts the
 * refresh task. Load-more starts when the footer is tapped, or when auto-load is on and a scroll
 * settles on the last row. Both tasks share the isLoadingData flag, so at most one runs at a time.
 * Each task calls the listener's fetch method off the UI thread and its complete method back on
 * it. The footer's presence tracks isCanLoadData through setIsShowFooterView.
 */
package com.calbedor.main.me.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AHCustomListView<T> extends ListView implements AbsListView.OnScrollListener, AHPullView.UpdateHandle,
        ISkinUIObserver {

    private Context mContext;
    private boolean isAllowAutoLoadMore = false;
    /**
     * Set just before either task starts and cleared in its onPostExecute, so a pull-refresh is
     * ignored while a load-more runs, and the reverse.
     */
    private boolean isLoadingData = false;
    /**
     * Mirrors the last setIsShowFooterView argument; auto load-more fires only while it is true.
     */
    private boolean isCanLoadData = false;
    /**
     * Kept current by onScroll and read by onScrollStateChanged to decide whether scrolling
     * stopped at the bottom.
     */
    private boolean isScrollEnd = false;

    private RelativeLayout mFooterViewLayout;
    private TextView mFooterViewTextView;
    private ProgressBar mFooterViewProgressBar;
    private boolean isCanNightMode = true;
    private static final String LOADING_MORE_DATA = "正在加载数据";
    private static final String ONCLICK_LOADING_MORE_DATA = "点击查看更多";
    private AHPullView mAHPullView;
    private AbsListView.OnScrollListener mScrollListener;
    private IPullRefreshListener<T> mIPullRefreshListener;
    private IDragLoadMoreListener<T> mIDragLoadMoreListener;

    /**
     * 构造函数，构造后初始化变量
     */
    public AHCustomListView(Context context) {
        super(context);
        initViews(context);
    }

    public AHCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AHCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @SuppressLint("NewApi")
    public AHCustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * 构造、初始化视图
     * 
     * @param context
     */
    private void initViews(Context context) {

        mContext = context;
        // Registers the view with the superclass directly, because the overridden
        // setOnScrollListener below only stores the caller's listener for forwarding and never
        // replaces this one.
        super.setOnScrollListener(this);
        this.setCacheColorHint(context.getResources().getColor(R.color.bgcolor22));

        initFooterView();
        // The footer is attached at construction but hidden and not clickable until
        // setIsShowFooterView(true) is called.
        addFooterView(mFooterViewLayout);
        mFooterViewLayout.setClickable(false);
        mFooterViewLayout.setVisibility(View.GONE);
        onSkinChanged();
    }

    /**
     * 加载FootView布局，设置内容
     */
    private void initFooterView() {
        mFooterViewLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ah_listview_footer_layout,
                null);
        mFooterViewTextView = (TextView) mFooterViewLayout.findViewById(R.id.ah_listview_footer_TextView);
        mFooterViewTextView.setText(ONCLICK_LOADING_MORE_DATA);
        mFooterViewProgressBar = (ProgressBar) mFooterViewLayout.findViewById(R.id.ah_listview_footer_ProgressBar);
        mFooterViewProgressBar.setVisibility(View.GONE);
        mFooterViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDataTask();
            }
        });
    }

    /**
     * 如果是添加在AHPullView中
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only binds the parent the first time; a pull view already set through setmAHPullView is
        // kept.
        if (mAHPullView == null) {

            ViewParent mParantView = getParent();
            if (mParantView instanceof AHPullView) {

                AHPullView mTempAHPullView = (AHPullView) mParantView;
                setmAHPullView(mTempAHPullView);

            }

        }

    }

    /**
     * 加载更多数据
     */
    private void loadMoreDataTask() {

        if (isLoadingData == true) {
            return; // 正在加载数据不再处理
        }

        // With no load-more listener nothing runs and isLoadingData stays false.
        if (mIDragLoadMoreListener != null) {
            isLoadingData = true;
            OnDragLoadMoreTask mLoadMoreTask = new OnDragLoadMoreTask();
            // From API 11 the task runs on the shared thread pool instead of the default serial
            // executor, so other AsyncTasks queued in the app do not hold it back.
            if (Build.VERSION.SDK_INT >= 11) {
                mLoadMoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            } else {
                mLoadMoreTask.execute();
            }
        }

    }

    /**
     * 
     * Function: 自动刷新
     * 
     * 1.设置list置顶，2.加载数据中
     */
    public void autoRefresh() {
        // Always scrolls to the first item. The refresh itself starts only when a pull view is
        // bound: its update display is started, then onUpdate runs the refresh task.
        setSelectionAfterHeaderView();
        if (mAHPullView != null) {
            mAHPullView.update();
            onUpdate();
        }
    }

    /**
     * 列表刷新
     */
    private void onRefreshDataTask() {

        if (isLoadingData == true) {
            return; // 正在加载数据不再处理
        }

        if (mIPullRefreshListener != null) {

            isLoadingData = true;
            OnReFreshTask mOnReFreshTask = new OnReFreshTask();
            if (Build.VERSION.SDK_INT >= 11) {
                mOnReFreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            } else {
                mOnReFreshTask.execute();
            }
        }

    }

    /**
     * 皮肤颜色改变处理
     */
    @Override
    public void onSkinChanged() {
        // The two branches differ only in the divider colour: a skin resource in night-capable
        // mode, a fixed light grey otherwise.
        if (isCanNightMode) {
            this.setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
            this.setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
            setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.ah_common_listview_divider_height));
            NightModeHelper.getNightView(mFooterViewLayout, mContext);
            mFooterViewTextView.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor01"));
        } else {
            this.setDivider(new ColorDrawable(Color.rgb(233, 233, 233)));
            this.setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
            setDividerHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.ah_common_listview_divider_height));
            NightModeHelper.getNightView(mFooterViewLayout, mContext);
            mFooterViewTextView.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor01"));
        }
    }

    @Override
    public void onUpdate() {
        LogUtil.d("JIMMY", "刷新开始");
        // Runs when the bound pull view reports a pull, since setmAHPullView registers this view
        // as its update handle.
        onRefreshDataTask();
    }

    public void setIsShowFooterView(boolean isShowFooterView) {

        try {
            synchronized (LOADING_MORE_DATA) {
                mFooterViewLayout.setClickable(isShowFooterView);
                // Also turns auto load-more on or off along with the footer.
                isCanLoadData = isShowFooterView;
                if (isShowFooterView) {
                    // 显示“加载更多”
                    if (this.getFooterViewsCount() == 0) {
                        initFooterView();
                        addFooterView(mFooterViewLayout);
                    }
                    mFooterViewLayout.setVisibility(View.VISIBLE);
                } else {
                    // 移除“加载更多”
                    if (this.getFooterViewsCount() > 0) {
                        removeFooterView(mFooterViewLayout);
                    }
                }

                // Re-applies colours, which a freshly inflated footer needs.
                onSkinChanged();

            }
        } catch (ClassCastException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (mScrollListener != null) {
            // The caller's listener is notified first, then the internal load-more check runs.
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

        // getCount includes the footer. Example: 20 data rows plus the footer give a count of 21,
        // so loading fires when the last visible position is 20.
        int lastVisibleIndex = view.getLastVisiblePosition();
        int viewCount = view.getCount();
        if (isAllowAutoLoadMore == true && isCanLoadData == true && isScrollEnd == true
                && lastVisibleIndex == viewCount - 1) {
            // 到最后了，开始加载数据
            loadMoreDataTask();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Example: first visible 15, 6 visible, 21 in total gives 15 + 6 = 21, so the end of the
        // list is in view.
        isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;

    }

    public void setAllowAutoLoadMore(boolean isAllowAutoLoadMore) {
        this.isAllowAutoLoadMore = isAllowAutoLoadMore;
    }

    public void setIsCanNightMode(boolean isCanNightMode) {
        this.isCanNightMode = isCanNightMode;
    }

    /**
     * Function:设置拖动下来刷新数据回调
     */
    public void setmIPullRefreshListener(IPullRefreshListener<T> mIPullRefreshListener) {
        this.mIPullRefreshListener = mIPullRefreshListener;
    }

    /**
     * Function:设置 拖动上来加载数据回调
     */
    public void setmIDragLoadMoreListener(IDragLoadMoreListener<T> mIDragLoadMoreListener) {
        this.mIDragLoadMoreListener = mIDragLoadMoreListener;
    }

    /**
     * 拖动上来加载数据回调接口
     */
    public interface IDragLoadMoreListener<T> {

        /**
         * 加载更多的方法，后台线程执行
         */
        T onDragLoadMoreData();

        /**
         * 加载完成
         * 
         * @param isSucceed
         *            是否成功
         */
        void onDragLoadMoreDataComplete(T t, boolean isSucceed);
    }

    /**
     * 下拉刷新数据回调接口
     */
    public interface IPullRefreshListener<T> {

        /**
         * 获取刷新列表数据，后台线程执行
         */
        T onRefreshListData();

        /**
         * 刷新列表数据完成
         * 
         * @param isSucceed
         *            是否成功
         */
        void onRefreshListDataComplete(T t, boolean isSucceed);
    }

    public AHPullView getmAHPullView() {
        return mAHPullView;
    }

    /**
     * 滑动加载更多
     */
    private class OnDragLoadMoreTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the network
         * check fails.
         */
        private T t = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch: it ensures the footer is shown and switches
            // it to the loading text with the spinner.
            setIsShowFooterView(true);
            mFooterViewProgressBar.setVisibility(View.VISIBLE);
            mFooterViewTextView.setText(LOADING_MORE_DATA);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // When there is no network the listener fetch is skipped and the complete callback
            // receives null and false.
            if (NetUtil.CheckNetState(mContext)) {
                // 检查网络是否可用
                t = mIDragLoadMoreListener.onDragLoadMoreData();
                return true;
            } else { // 网络不可用
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mFooterViewProgressBar.setVisibility(View.GONE);
            mFooterViewTextView.setText(ONCLICK_LOADING_MORE_DATA);
            mIDragLoadMoreListener.onDragLoadMoreDataComplete(t, result);
            // Cleared only after the callback, so a load requested from inside
            // onDragLoadMoreDataComplete is ignored.
            isLoadingData = false;
        }
    }

    /**
     * 下拉刷新列表
     */
    private class OnReFreshTask extends AsyncTask<Void, Void, Boolean> {
        private T t = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Removes the footer during the refresh; only a later setIsShowFooterView(true) or a
            // load-more task shows it again.
            setIsShowFooterView(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            if (NetUtil.CheckNetState(mContext)) {
                // 检查网络是否可用
                t = mIPullRefreshListener.onRefreshListData();
                return true;
            } else { // 网络不可用
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mIPullRefreshListener.onRefreshListDataComplete(t, result);

            // Jumps back to the top after the listener has applied the refreshed data.
            setSelection(0);
            isLoadingData = false;
            refreshComplete();

        }

        /**
         * 刷新完成
         */
        private void refreshComplete() {

            // Any exception, including a null mAHPullView, is printed and dropped, so completing
            // the refresh does not fail here.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                Date currentDate = new Date();
                String mLastRefreshTime = simpleDateFormat.format(currentDate);
                // The pull view chooses the timestamp form: a full year-to-second stamp for its
                // Chinese-format display, or month, day, hour and minute passed to endUpdate.
                if (mAHPullView.getChineseDateFormat()) {
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String mLastChineseRefreshTime = format2.format(currentDate);
                    mAHPullView.setDateForChineseFormat(mLastChineseRefreshTime);

                } else {
                    mAHPullView.endUpdate(mLastRefreshTime);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * @param mAHPullView
     *            the mAHPullView to set
     */
    public void setmAHPullView(AHPullView mAHPullView) {
        // Registering the handle routes the pull view's refresh requests to onUpdate.
        mAHPullView.setUpdateHandle(this);
        this.mAHPullView = mAHPullView;
    }

}
