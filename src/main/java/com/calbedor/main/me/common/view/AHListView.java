/*
 * Adds pull-to-refresh and paged "load more" to a ListView, with a footer button that shows the
 * loading state, the page total or the no-data text. A refresh starts in onUpdate, which the
 * AHPullView triggers once wired through setRefeshListListener, or which doReload calls.
 * LoadDataTask then runs IRefeshListData.onRefreshListData on a background thread, and
 * refreshComplete finishes the refresh on the UI thread. Load-more starts from onScroll, from
 * onOverScrolled or from a footer click, runs onLoadMoreListData in LoadMoreDataTask and ends in
 * loadMoreComplate. The shared flags mIsLoading, mIsLoadMoreTaskRunning, isEnd and mIsEnd keep
 * these paths from starting overlapping loads, and setIsEnd marks the last page.
 */
package com.calbedor.main.me.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class AHListView extends ListView implements AbsListView.OnScrollListener, AHPullView.UpdateHandle, ISkinUIObserver {
	private static final String LOG_TAG = "AHListView";
	private Context ctx;

	/**
	 * Called from onScroll only while isPrivateLetterSessionFlag is set, with true when the last
	 * row is visible and false otherwise.
	 */
	private ILoadTimerListData iLoadTimeListData;
	private boolean isRefresh = true;
	/**
	 * Divider height that changeListViewBg and onSkinChanged reapply; it stays 1 for the
	 * one-argument constructor, which does not read the divider height.
	 */
	private int mHeight = 1;
	/**
	 * Filled by setAdapter through a cast, so an adapter that is not a BaseAdapter makes
	 * setAdapter throw ClassCastException.
	 */
	public BaseAdapter adapter;
	public RelativeLayout footView;
	public AHPullView  mPullView;
	private ProgressBar mFooterProgress;
	private Button mFooterText;
	/**
	 * isEnd blocks over-scroll loading and mIsEnd blocks scroll loading; setIsEnd sets both and
	 * onUpdate clears both.
	 */
	boolean isEnd = false;

	/**
	 * Advanced by one in loadMoreComplate, for example from 1 to 2; nothing in this class resets
	 * it.
	 */
	public int page = 1;
	public int TAG;

	public static final int PAGE_SIZE_10 = 10;
	public static final int PAGE_SIZE_20 = 20;
	public static final int PAGE_SIZE_30 = 30;
	public static final int PAGE_SIZE_50 = 50;

	/**
	 * Also gates scroll loading: onScroll loads only once totalItemCount reaches PAGE_SIZE / 2,
	 * e.g. 10 rows for 20, or 15 for PAGE_SIZE_30.
	 */
	public int PAGE_SIZE = 20;
	public int totalNum;
	public int totalPage;
	/**
	 * The load-more callback must leave this non-null for loadMoreComplate to advance page and
	 * clear mIsLoading; while it is null, mIsLoading stays true and neither scroll path starts
	 * another load.
	 */
	public List temp = null;
	private IRefeshListData ionLoadMoreListData;
	private boolean mShowFooterView = true;
	private IPullToRefresh iPullToRefresh;
	private LayoutInflater mInflater;
	private String mLastRefreshTime;
	private String mLastChineseRefreshTime;
	private String noDataWords = "未找到符合条件的信息";
	private String bottomDataWords0 = " 共  ";
	private String bottomDataWords1 = " 条结果";
	private String footerText = "点击查看更多";
	/**
	 * True selects loading from onScroll; false selects the over-scroll path in onOverScrolled, so
	 * the two triggers exclude each other.
	 */
	private boolean mIsAutoLoadData = true;
	private boolean mIsLoading = false;
	/**
	 * Set when a LoadMoreDataTask starts and cleared in its onPostExecute; startAddData returns
	 * early while it is true.
	 */
	private boolean mIsLoadMoreTaskRunning = false;
	private boolean mIsEnd = false;
	/**
	 * Kept from the latest onScroll; onOverScrolled loads only when it is above 0, so
	 * over-scrolling at the very top does not trigger a load.
	 */
	public int FirstVisibleItem;
	private boolean mIsShowProgressBar = true;
	private boolean autoLoadMore = true;
	private boolean mIsKoubeiClickMore = false;
	private boolean mIsScrollTop = false;
	private boolean mIsShowFooter = true;
	/**
	 * When false, no AsyncTask starts, so nothing here calls refreshComplete or loadMoreComplate.
	 */
	private boolean mIsOpenThread = true;
	private boolean mIsCache = false;
	private boolean mIsBulletin = false;  //为兼容公告的背景色
	private boolean mIsOwner = false;  //为兼容车主的背景色
	private boolean isPrivateLetterSessionFlag = false;

	public AHListView(Context context) {
		super(context);
		ctx = context;
		init();
	}

	public AHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		mHeight = getDividerHeight();
		init();
	}

	public AHListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		mHeight = getDividerHeight();
		init();
	}

	public boolean ismIsOwner() {
		return mIsOwner;
	}

	public void setmIsOwner(boolean mIsOwner) {
		this.mIsOwner = mIsOwner;
	}

	public boolean ismIsBulletin() {
		return mIsBulletin;
	}

	public void setmIsBulletin(boolean mIsBulletin) {
		this.mIsBulletin = mIsBulletin;
	}
	public void setIsOpenThread(boolean isOpenThread) {
		this.mIsOpenThread = isOpenThread;
	}
	public void setShowFooter(boolean show) {
		mIsShowFooter = show;
	}

	public boolean getScrollTop() {
		return mIsScrollTop;
	}

	public void setScrollTop(boolean isScrollTop) {
		mIsScrollTop = isScrollTop;
	}

    public void setKoubeiFlag(boolean isKoubeiClickMore){
        mIsKoubeiClickMore = isKoubeiClickMore;
    }

    public boolean getkoubeiFlag(){
        return mIsKoubeiClickMore;
    }

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setOnPullRefreshListener(final IPullToRefresh iPullToRefresh) {
		this.iPullToRefresh = iPullToRefresh;
	}

	public void setLoadTimerListDataListener(final ILoadTimerListData iLoadTimeListData) {
		this.iLoadTimeListData = iLoadTimeListData;
	}

	public boolean isPrivateLetterSessionListFlag() {
		return isPrivateLetterSessionFlag;
	}

	public void setPrivateLetterSessionFlag(final boolean isPrivateLetterSessionFlag) {
		this.isPrivateLetterSessionFlag = isPrivateLetterSessionFlag;
	}

	public void setNoDataWords(String words) {
		this.noDataWords = words;
		// The footer changes immediately, and the stored text is reused by later empty states in
		// setAdapter, setIsEnd and refreshComplete.
		mFooterText.setText(words);
	}

	public void setShowTipView(boolean bshow) {
		mFooterText.setVisibility(bshow?View.VISIBLE:View.GONE);
	}

	public void setFootText(String text) {
		mFooterText.setText(text);
	}

	public void setAfterReloadFooterText(String text) {
		footerText = text;
	}

	public void setFootEnable(boolean enable) {
		footView.setEnabled(enable);
		mFooterText.setEnabled(enable);
	}

	public void setBottomDataWords(String words0, String words1) {
		bottomDataWords0 = words0;
		bottomDataWords1 = words1;
	}

	public void setAutoLoadData(boolean isAutoLoadDate) {
		this.mIsAutoLoadData = isAutoLoadDate;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing exceptions are caught and printed, so a failure while drawing does not propagate
		// out of the draw pass.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void setIsEnd(boolean tg) {
		// On true, the footer is disabled and shows bottomDataWords0 + totalNum +
		// bottomDataWords1, e.g. the two fragments around 42 when totalNum is 42, or noDataWords
		// when totalNum is 0 or less. Passing false re-enables the footer with footerText but does
		// not restore mIsShowFooter.
		isEnd = tg;
		mIsEnd = tg;
		if (isEnd) {
			footView.setEnabled(false);
			mFooterText.setEnabled(false);
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setBackgroundDrawable(null);

			if (totalNum > 0) {
				mFooterText.setText(bottomDataWords0 + totalNum + bottomDataWords1);
				mIsEnd = true;
			} else {
				mFooterText.setText(noDataWords);
			}

			// The footer is collapsed, not removed; clearing mIsShowFooter stops onUpdate and
			// refreshComplete from collapsing or reopening it afterwards.
			showFooterView(false);
			setShowFooter(false);
		} else {
			footView.setEnabled(true);
			mFooterText.setEnabled(true);
			mFooterText.setText(footerText);
		}
	}

	/**
	 * 隐藏或显示FooterView. 隐藏只在设置adapter之后生效.
	 * 
	 * @param showFooterView 是否显示
	 */
	public void showFooterView(boolean showFooterView) {
		this.mShowFooterView = showFooterView;
		// Showing re-adds the footer only when the list has no footer, so repeated calls never
		// attach a second copy.
		if (mShowFooterView) {
			if (footView != null && getFooterViewsCount() == 0) {
				addFooterView(footView);
			}

			if (footView != null) {
				RelativeLayout content =  (RelativeLayout) footView
						.findViewById(R.id.f_item_list_footer_content_container);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
				// Restores the container to 44 dp, e.g. 132 px at density 3.0, with the int cast
				// dropping any fraction.
				lp.height = (int) (44 * this.getContext().getResources()
						.getDisplayMetrics().density);
				content.setLayoutParams(lp);
				footView.invalidate();
			}
		} else {
			// Hiding shrinks the container to height 0 and keeps the footer attached; it needs an
			// adapter and an attached footer, otherwise it does nothing.
			if (footView != null && adapter != null && getFooterViewsCount() >= 1) {
				RelativeLayout content =  (RelativeLayout) footView
						.findViewById(R.id.f_item_list_footer_content_container);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
				lp.height = 0;
				content.setLayoutParams(lp);
				footView.invalidate();
			}
		}
	}

	/**
	 * 获取刷新状态
	 * @return boolean
	 */
	public boolean getRefresh() {
		return isRefresh;
	}

	private void init() {		
		try {
			// Checks whether AbsListView declares onOverScrolled; when it does not, the framework
			// never calls the override, so scroll-based loading is forced on.
			Class<?> cType = Class.forName("android.widget.AbsListView");		
			cType.getDeclaredMethod("onOverScrolled",new Class[] {int.class, int.class, boolean.class, boolean.class });
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			mIsAutoLoadData = true;
		}
		mInflater = LayoutInflater.from(ctx);
		// Inflated without a parent and added once here; showFooterView and setAdapter later
		// resize, re-add or remove this same view.
		footView = (RelativeLayout) mInflater.inflate(R.layout.f_item_list, null);
		mFooterProgress = (ProgressBar) footView.findViewById(R.id.floading);
		mFooterText = (Button) footView.findViewById(R.id.loadstate);
		mFooterProgress.setVisibility(View.INVISIBLE);
		mFooterText.setVisibility(View.VISIBLE);
		// The list listens to its own scroll events so that onScroll can drive auto-loading.
		setOnScrollListener(this);
		addFooterView(footView);
		mLastRefreshTime = "";
		mLastChineseRefreshTime = "";
		
		// A tap on the footer or on its button goes through startAddData, which ignores taps while
		// a load-more task is running.
		footView.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				startAddData();
			}
		});
		
		mFooterText.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				startAddData();
			}
		});
		
		// Runs before any setter can set mIsBulletin or mIsOwner, so the constructor applies the
		// default divider; onAttachedToWindow reapplies the style later.
		changeListViewBg(ctx);
	}
	
	public void changeListViewBg(Context context) {
		if(mIsBulletin){
			// Divider colours and the selector are looked up by resource name from the current
			// skin, and the divider height is then reset to mHeight.
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}
		if(mIsOwner){
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}else{
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}
		setDividerHeight(mHeight);
	}
	/**
	 * 添加到窗口时按当前皮肤刷新样式.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplying the skin on attach makes flags such as mIsBulletin or mIsOwner, set after
		// construction, take effect.
		onSkinChanged();
	}

	@Override
	public void setAdapter(ListAdapter _adapter) {
		super.setAdapter(_adapter);
		this.adapter = (BaseAdapter) _adapter;

		// A footer hidden before any adapter existed is removed here, because
		// showFooterView(false) cannot collapse it while adapter is null.
		if (!mShowFooterView && footView != null && adapter != null) {
			removeFooterView(footView);
		}

		// An empty adapter disables the footer and shows noDataWords; a non-empty one enables it
		// with footerText.
		if (adapter != null && adapter.getCount() > 0) {
			footView.setEnabled(true);
			mFooterText.setEnabled(true);
			mFooterText.setText(footerText);
		} else {
			footView.setEnabled(false);
			mFooterText.setEnabled(false);
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setBackgroundDrawable(null);
			mFooterText.setText(noDataWords);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			// Layout exceptions are caught and printed instead of propagating out of the layout
			// pass.
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.FirstVisibleItem = firstVisibleItem;

		// 用于手动滑动加载更多， 非OverScrolled加载更多
		if (mIsAutoLoadData
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount >= PAGE_SIZE / 2) && !mIsLoading && !mIsEnd) {
			// The condition holds when the last row, which may be the footer, is visible; e.g.
			// with 12 above and 8 visible out of 20 rows, 12 + 8 = 20. mIsLoading keeps repeated
			// scroll events from starting a second load.
			startAddDataForOnScroll();
		}
		
		// 加载底部浮动时间-- 私信
		if(isPrivateLetterSessionFlag) {
			// This runs on every scroll event, so the listener is called again and again with the
			// same value.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if (this.iLoadTimeListData != null) {
					this.iLoadTimeListData.onLoadTimerListData(true);
				}
			} else {
				if (this.iLoadTimeListData != null) {
					this.iLoadTimeListData.onLoadTimerListData(false);
				}
			}
		}
	
		if(isPrivateLetterSessionFlag && (firstVisibleItem + visibleItemCount == totalItemCount)) {
		}
	}

	public void setRefeshListListener(IRefeshListData i, int tag, AHPullView aHPullView) {
		// Makes this list the pull view's update handler so that pulling calls onUpdate;
		// aHPullView must not be null.
		ionLoadMoreListData = i;
		this.TAG = tag;
		this.mPullView = aHPullView;
		mPullView.setUpdateHandle(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 1 is SCROLL_STATE_TOUCH_SCROLL; when the user starts dragging, focus is cleared from the
		// focused view in the host Activity.
		if (1 == scrollState) {
			if (ctx instanceof Activity) {
				View v = ((Activity)ctx).getCurrentFocus();
				if(v != null) {
					v.clearFocus();
				}
			}
		}
	}

	@Override
	public void onUpdate() {
		// The begin callback fires before the end flags are reset; when mIsOpenThread is true,
		// LoadDataTask then ends in refreshComplete. page is not reset here.
		if (iPullToRefresh != null) {
			iPullToRefresh.onBeginPullRefreshListData(this);
		}
		// A refresh starts from the first page again, so the end flags are cleared and scroll
		// and over-scroll loading can resume.
		isEnd = false;
		mIsEnd = false;

		if (mIsShowFooter) {
			showFooterView(false);
		}

		if (mIsOpenThread) {
			new LoadDataTask().execute("");
		}
	}

	public void doReload() {
		// Jumps to the top first; nothing in this class clears mIsShowProgressBar, so the pull
		// view's update is always called before onUpdate.
		setSelection(0);

		if (mIsShowProgressBar) {
			mPullView.update();
		}

		this.onUpdate();
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		// Active only when autoLoadMore is on and mIsAutoLoadData is off; clampedY means the list
		// could not scroll further vertically.
		if (autoLoadMore) {
			LogUtil.d("TEST", "scrollX:" + scrollX + " scrollY:" + scrollY);
			//用于滚动加载更多(overScrolled方式), 两种方式至此互斥。
			if (!mIsAutoLoadData
					&& clampedY && !isEnd && !mIsLoading && FirstVisibleItem > 0) {
				LogUtil.d(LOG_TAG, "autoLoadMore  startAddData....");
				startAddData();
			}
		}
		// super still runs, so the normal over-scroll behaviour is kept whether or not a load
		// started.
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	private void startAddData() {
		// Returns while a task runs; mIsLoading is set before the begin callback so that the
		// scroll paths stay blocked.
		if (mIsLoadMoreTaskRunning) {
			return;
		}
		mFooterText.setPressed(true);
		mFooterText.setText("正在加载数据...");
		mFooterText.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);

		mIsLoading = true;

		if (iPullToRefresh != null) {
			iPullToRefresh.onBeginLoadMoreListData(this);
		}

		if (mIsOpenThread) {
			mIsLoadMoreTaskRunning = true;
			new LoadMoreDataTask(1).execute("");
		}
	}

	private void startAddDataForOnScroll() {
		// Unlike startAddData, this does not check mIsLoadMoreTaskRunning and relies on the
		// mIsLoading check in onScroll; the begin callback runs before the footer changes.
		if (iPullToRefresh != null) {
			iPullToRefresh.onBeginLoadMoreListData(this);
		}

		mFooterText.setText("正在加载数据...");
		mFooterText.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);

		mIsLoading = true;

		if (mIsOpenThread) {
			mIsLoadMoreTaskRunning = true;
			new LoadMoreDataTask(2).execute("");
		}
	}

	// 下拉更新成功后
	public void refreshComplete() {
		try {
			// The short MM-dd HH:mm time goes to endUpdate; in Chinese format mode the full
			// timestamp goes to setDateForChineseFormat, and endUpdate is not called.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			Date dt = new Date();
			mLastRefreshTime = sdf.format(dt);

			if (mPullView.getChineseDateFormat()) {
				SimpleDateFormat sdfChinese = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				mLastChineseRefreshTime = sdfChinese.format(dt);

				mPullView.setDateForChineseFormat(mLastChineseRefreshTime);
			} else {
				mPullView.endUpdate(mLastRefreshTime);
			}

			// With a null adapter this throws, and the catch below skips every later step,
			// including the completion callback and the scroll to the top.
			if (adapter.getCount() > 0) {
				footView.setEnabled(true);
				mFooterText.setEnabled(true);
				mFooterText.setText(footerText);
			} else {
				footView.setEnabled(false);
				mFooterText.setEnabled(false);
				mFooterText.setVisibility(View.VISIBLE);
				mFooterText.setBackgroundDrawable(null);
				mFooterText.setText(noDataWords);
			}

			// The completion callback fires only when mIsOpenThread is true.
			if (ionLoadMoreListData != null && mIsOpenThread) {
				ionLoadMoreListData.onRefreshListDataComplete(this);
			}

			mFooterProgress.setVisibility(View.INVISIBLE);

			if (mIsShowFooter) {
				showFooterView(true);
			}

			setSelection(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.e(LOG_TAG, "ex:" + ex.toString());
		}
	}

	// 加载更多成功后
	public void loadMoreComplate() {
		// The footer text is reset only in over-scroll mode or when the network is down; in scroll
		// mode with a network, the loading text stays until setIsEnd or setAdapter changes it.
		mFooterProgress.setVisibility(View.INVISIBLE);

		if (!mIsAutoLoadData || !NetUtil.CheckNetState(ctx)) {
			mFooterText.setText(footerText);
			mFooterText.invalidate();
		}

		// page advances and mIsLoading clears only when a listener is set and temp is non-null.
		if (ionLoadMoreListData != null && temp != null) {
			this.page++;
			this.isRefresh = true;
			this.mIsLoading = false;
		}
	}

	/**
	 * 皮肤改变时的响应.
	 */
	public void onSkinChanged() {
		// Repeats the divider and selector logic of changeListViewBg, then recolours the footer
		// text, applies night mode to the footer and notifies the adapter so the rows redraw.
		LogUtil.i("oyLog","onSkinChanged");
		if(mIsBulletin){
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}
		if(mIsOwner){
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor33")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}else{
			setDivider(new ColorDrawable(ResUtil.getColor(getContext(), "ahlib_bgcolor04")));
			setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
		}
		setDividerHeight(mHeight);
		mFooterText.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor01"));
		NightModeHelper.getNightView(this.footView, getContext());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setDividerHeight(int height) {
		super.setDividerHeight(height);
		// Records every height set, so skin changes reapply the latest divider height.
		this.mHeight = height;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public boolean getmIsCache() {
		return mIsCache;
	}

	public void setmIsCache(boolean mIsCache) {
		this.mIsCache = mIsCache;
	}

	/**
	 * beginListData and the two Complete methods run on the UI thread; onRefreshListData and
	 * onLoadMoreListData run in AsyncTask.doInBackground, off the UI thread.
	 */
	public interface IRefeshListData {

		/**
		 * 下拉刷新开始.
		 *
		 * @param view 列表
		 */
		void beginListData(AHListView view);

		/**
		 * 在后台线程中刷新数据.
		 *
		 * @param view 列表
		 */
		void onRefreshListData(AHListView view);

		/**
		 * 下拉刷新完成后.
		 *
		 * @param v 列表
		 */
		void onRefreshListDataComplete(AHListView v);
		
		/**
		 * 在后台线程中加载更多.
		 *
		 * @param v 列表
		 */
		void onLoadMoreListData(AHListView v);

		/**
		 * 加载更多之后.
		 *
		 * @param v 列表
		 */
		void onLoadMoreListDataComplete(AHListView v);
	}

	/**
	 * Both methods run on the UI thread before a refresh or load-more begins, even when
	 * mIsOpenThread is false.
	 */
	public interface IPullToRefresh {
		void onBeginPullRefreshListData(AHListView v);
		void onBeginLoadMoreListData(AHListView v);
	}
	
	public interface ILoadTimerListData {
		/**
		 * Receives true when the last row is visible and false otherwise, only for private letter
		 * session lists.
		 */
		void onLoadTimerListData(boolean flag);
	}

	/**
	 * mFlag records the starter, 1 for startAddData and 2 for startAddDataForOnScroll; the task's
	 * result string is not used.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, Void, String> {
		private String m;

		private int mFlag;

		public LoadMoreDataTask(int flag) {
			mFlag = flag;
		}

		@Override
		public void onPreExecute() {
			LogUtil.d(LOG_TAG, "startAddData....");
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {
			m = params[0];
			if (ionLoadMoreListData == null)
				return "";
			else {
				LogUtil.d("-----doInBackground--------", "onLoadMoreListData");
				ionLoadMoreListData.onLoadMoreListData(AHListView.this);
				return m;
			}
		}

		@Override
		public void onPostExecute(String dtype) {
			super.onPostExecute(dtype);
			// The running flag is cleared before loadMoreComplate and the completion callback, so
			// a load started from that callback is not ignored.
			mIsLoadMoreTaskRunning = false;
			loadMoreComplate();
			if (ionLoadMoreListData != null) {
				ionLoadMoreListData.onLoadMoreListDataComplete(AHListView.this);
			}
		}
	}

	/**
	 * beginListData runs on the UI thread before the background refresh, and refreshComplete runs
	 * after it.
	 */
	private class LoadDataTask extends AsyncTask<String, Void, String> {
		private String m;

		public LoadDataTask() {
		}

		@Override
		public void onPreExecute() {
			if (ionLoadMoreListData != null) {
				ionLoadMoreListData.beginListData(AHListView.this);
			}
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {
			m = params[0];
			if (ionLoadMoreListData == null)
				return "";
			else {
				LogUtil.d(LOG_TAG, "onRefreshListData");
				ionLoadMoreListData.onRefreshListData(AHListView.this);
				return m;
			}
		}

		@Override
		public void onPostExecute(String dtype) {
			super.onPostExecute(dtype);
			// refreshComplete runs even when no IRefeshListData is registered.
			refreshComplete();
		}
	}
}
