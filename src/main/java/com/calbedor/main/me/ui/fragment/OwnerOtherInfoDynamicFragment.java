/*
 * A fragment that shows the topics published by the user whose id arrives as the "tId" argument,
 * loaded page by page from the server. onCreateView hands a closure to the UI-analysis aspect, and
 * when that closure runs, onCreateViewBody reads tId, wires the list and the error layout, and
 * requests page 1. Later pages come from onLoadMore. That method and each response callback share
 * mPageIndex and enableLoadMore: the response decides whether more pages exist, and a failure
 * rolls the page index back. A page timer starts in onCreate and is uploaded on data, or cancelled
 * when the device is offline or a request fails.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OtherInfoPublishTopicListEntity;
import com.calbedor.main.me.servant.OtherInfoPublishTopicListServant;
import com.calbedor.main.me.ui.adapter.OwnerOtherInfoDynamicAdapter;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 备注：     发表帖子的fragment
 */
public class OwnerOtherInfoDynamicFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, RefreshableView.LoadMoreCallback  {

	/**
	 * These join point static parts are built once in the static block, then reused by makeJP in
	 * onCreate and onCreateView.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onCreateViewStaticPart = null;

	static {
		// This must run before any instance builds a join point, or the static parts would still
		// be null.
		initJoinPoints();
	}

	private static final String TAG = OwnerOtherInfoDynamicFragment.class.getSimpleName();

	private View mainView;
	private int tId;			//tid是从别的页面传过来的参数
	private AHRefreshableListView listView;
	private OwnerOtherInfoDynamicAdapter adapter;
	private OtherInfoPublishTopicListServant mOtherInfoPublishTopicListServant;//发表帖子的请求servant
	private AHErrorLayout noDataView;
	private static final int FIRST_PAGE = 1;			//第一页
	private int PAGE_SIZE = 20;			//每体请求帖子日志的数量
	/**
	 * The page most recently requested. onLoadMore increments it before the request, and a failed
	 * load-more decrements it, so a retry asks for the same page again.
	 */
	private int mPageIndex = FIRST_PAGE;
	/**
	 * Stays false until a response arrives and is then set from pagecount > pageindex, so
	 * load-more does nothing before the first reply.
	 */
	private boolean enableLoadMore;			// 是否允许加载更多
	// The first page that the user's page already loaded; the tab loads its own pages by tId.
	static List<OtherInfoPublishTopicListEntity.ResultBean.ListBean> staticTopicList;

	// 切面织入使用的连接点
	private static void initJoinPoints() {
		Factory factory = new Factory("OwnerOtherInfoDynamicFragment.java", OwnerOtherInfoDynamicFragment.class);
		onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerOtherInfoDynamicFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 53);
		onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerOtherInfoDynamicFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 59);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The visit-path tracer is told about creation before the superclass runs its own
		// onCreate.
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		// Starts the page-load timer keyed by this fragment. It ends through upload or cancel in
		// loadPublishTopicListData and its callbacks.
		PageTimeUtils.getInstance().startWithKey(this,0);
	}

	/**
	 * Static so the closure can call it with the fragment as an argument. tId must be read, and
	 * listView, noDataView and adapter created, before the page 1 request, because its callbacks
	 * use all of them. Inflating with a null root means the container's layout params are not
	 * applied.
	 */
	static final View onCreateViewBody(OwnerOtherInfoDynamicFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mainView = inflater.inflate(R.layout.other_info_dynamic_layout, null);
		fragment.initArguments();
		fragment.initView(fragment.mainView);
		fragment.loadPublishTopicListData(fragment.mPageIndex);
		return fragment.mainView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 通过UI分析切面创建视图
		JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] args = {this, inflater, container, savedInstanceState, point};
		// The view returned is whatever the aspect's advice returns; the closure runs
		// onCreateViewBody when the advice proceeds.
		return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerOtherInfoDynamicFragment$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
	}

	private void initView(View mainView) {
		listView = (AHRefreshableListView) mainView.findViewById(R.id.owner_photo_album_list);
		// Pull-to-refresh is off, so new data arrives only through load-more via onLoadMore.
		listView.setPullRefreshEnabled(false);
		listView.setLoadMoreCallback(this);
		noDataView = (AHErrorLayout) mainView.findViewById(R.id.no_data_layout);
		noDataView.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View view) {
				// Retry from the error layout: while still offline it keeps showing error type 1,
				// otherwise it reloads the current mPageIndex.
				if (!NetUtil.CheckNetState()) {
					noDataView.setVisibility(View.VISIBLE);
					noDataView.setErrorType(1);
					listView.setVisibility(View.GONE);
				} else {
					loadPublishTopicListData(mPageIndex);
				}
			}

			@Override
			public void onNoDataStatusAction(View view) {
			}
		});
		adapter = new OwnerOtherInfoDynamicAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions outside the adapter's list are ignored, so the get below cannot go out
				// of range.
				if (adapter != null && adapter.getList() != null && position < adapter.getList().size() && position >= 0) {
					OtherInfoPublishTopicListEntity.ResultBean.ListBean entity = (OtherInfoPublishTopicListEntity.ResultBean.ListBean) adapter.getList().get(position);
					// The numeric ids are turned into strings by concatenating them with "".
					SchemaInvokeUtil.invokeTopicDetail(OwnerOtherInfoDynamicFragment.this, entity.getBbsid() + "", entity.getBbstype(), entity.getTopicid() + "", entity.getTitle(), "");
				}
			}
		});
	}

	private void initArguments() {
		// Needs an arguments Bundle; if the "tId" key is missing, Bundle.getInt returns 0.
		tId = getArguments().getInt("tId");
	}

	public AHRefreshableListView getListView() {
		return listView;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	@Override
	public void onSkinChangedFragment() {

	}

	@Override
	public boolean onLoadMore(boolean isUserManual) {
		// Three cases: no more pages hides the footer; offline broadcasts a snackbar request and
		// hides the footer without advancing; otherwise it advances the page. Example: with page 2
		// of 3 loaded, enableLoadMore is true and mPageIndex becomes 3 before the request.
		if (!enableLoadMore) {
			listView.showFooter(false);		//到最后一页了
		} else if (!NetUtil.CheckNetState()) {
			Intent intent2 = new Intent("show_snackbar_action");
			IntentHelper.sendBroadcast(getActivity(), intent2);
			listView.showFooter(false); 	//隐藏加载底部
		} else {
			mPageIndex++;
			listView.showFooter(true); 		//显示加载底部
			loadPublishTopicListData(mPageIndex);
		}
		// Always reports the callback as handled, whichever branch ran.
		return true;
	}

	private void loadPublishTopicListData(final int page) {
		// When offline no request is sent and the timer is dropped; no error view is shown from
		// here.
		if (! NetUtil.CheckNetState()) {
			PageTimeUtils.getInstance().cancel(this);
			return;
		}

		// The servant is created lazily and reused for every page. onDestroy cancels it.
		if (null == mOtherInfoPublishTopicListServant) {
			mOtherInfoPublishTopicListServant = new OtherInfoPublishTopicListServant();
		}
		mOtherInfoPublishTopicListServant.getPublishTopicList(tId, page,
				PAGE_SIZE,
				new ResponseListener<OtherInfoPublishTopicListEntity>(){
					@Override
					public void onReceiveData(OtherInfoPublishTopicListEntity otherInfoPublishTopicListEntity, EDataFrom eDataFrom, Object o) {
						PageTimeUtils.getInstance().upload(OwnerOtherInfoDynamicFragment.this);
						// Once the fragment is finished, a late response only uploads the timer
						// and leaves the views untouched.
						if (!FragmentStateUtil.isFinished(OwnerOtherInfoDynamicFragment.this)) {
							listView.showFooter(false);
							LogUtil.v(TAG, "trace===OtherInfoPublishTopicListServant==onReceiveData==" + otherInfoPublishTopicListEntity);
							if (otherInfoPublishTopicListEntity != null && otherInfoPublishTopicListEntity.getResult() != null) {
								int pageCount = otherInfoPublishTopicListEntity.getResult().getPagecount();
								int pageIndex = otherInfoPublishTopicListEntity.getResult().getPageindex();
								// Example: pagecount 5 and pageindex 2 enable load-more; pageindex
								// 5 disables it. A null result leaves the flag as it was.
								if (pageCount > pageIndex) {
									enableLoadMore = true;
								} else {
									enableLoadMore = false;
								}
							}
							if (otherInfoPublishTopicListEntity != null && otherInfoPublishTopicListEntity.getResult() != null && otherInfoPublishTopicListEntity.getResult().getList() != null) {
								List<OtherInfoPublishTopicListEntity.ResultBean.ListBean> moreTopicList = otherInfoPublishTopicListEntity.getResult().getList();
								// Page 1 replaces the adapter data, and an empty page 1 switches
								// to the no-data layout (type 3) and stops load-more; later pages
								// append.
								if (page == FIRST_PAGE) {
									if (moreTopicList.isEmpty()) {
										noDataView.setVisibility(View.VISIBLE);
										noDataView.setNoDataContent("这家伙很懒，没有发表帖子哦");
										noDataView.setErrorType(3); 		//没有数据
										listView.setVisibility(View.GONE);
										enableLoadMore = false;
									} else {
										noDataView.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
										adapter.initData(moreTopicList);
									}
								} else {
									adapter.loadMoreData(moreTopicList);
								}
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(AHError ahError, Object o) {
						super.onFailure(ahError, o);
						PageTimeUtils.getInstance().cancel(OwnerOtherInfoDynamicFragment.this);
						// A failed page 1 shows error type 1. A later page rolls back only if it
						// is still the latest requested page: if page 3 fails, mPageIndex returns
						// to 2 and the next onLoadMore asks for 3 again.
						if (page == FIRST_PAGE) {
							noDataView.setVisibility(View.VISIBLE);
							noDataView.setErrorType(1);
							listView.setVisibility(View.GONE);
						} else if (page == mPageIndex) {
							mPageIndex--;
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still pending so its callbacks do not fire after destruction.
		if (mOtherInfoPublishTopicListServant != null) {
			mOtherInfoPublishTopicListServant.cancel();
		}
	}
}
