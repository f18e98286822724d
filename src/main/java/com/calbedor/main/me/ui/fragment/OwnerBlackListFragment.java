/*
 * Shows the current user's blacklist in a pull-to-refresh list and lets each row remove that user
 * from it. onActivityCreated requests page 1 through OwnerBlackListServant, and the response goes
 * into mTempList. For page 1, onRefreshUI then replaces the adapter contents; for later pages,
 * onLoadMoreListDataComplete appends to them. Pull-to-refresh, load-more and taps on the error
 * layout all go back through onLoadListData, with isLoading keeping requests from overlapping. A
 * row click sends a remove request through BlackListOpearteServant, and mBlackListListener drops
 * the matching row. onCreate and onCreateView pass through AspectJ join points, and onCreateView's
 * real body lives in onCreateView_aroundBody0, which a closure runs.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.BlackListOperateEntity;
import com.calbedor.main.me.bean.UserBlackInfo;
import com.calbedor.main.me.bean.UserBlackListInfo;
import com.calbedor.main.me.servant.BlackListOpearteServant;
import com.calbedor.main.me.servant.OwnerBlackListServant;
import com.calbedor.main.me.ui.adapter.OwnerBlackListAdapter;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class OwnerBlackListFragment extends BaseFragment{
	public static final String REFRESH_FRIENDS_LIST = "refresh_friends_list";
	
	// AspectJ织入的连接点
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	
	private View mainView;
	private AHRefreshableListView owner_friends_list;
	private OwnerBlackListAdapter ownerFriendsAdapter;
	
	/**
	 * True from the moment a list request is sent until either callback returns; refresh and
	 * load-more check it.
	 */
	private boolean isLoading;
	private OwnerBlackListServant mOwnerBlackListServant;
	private BlackListOpearteServant mBlackListOpearteServant;
	/**
	 * Holds the rows of the latest response; it is replaced by the response's own list, so
	 * clearing it later empties that list too.
	 */
	private List<UserBlackInfo> mTempList = new ArrayList<UserBlackInfo>();
	private int userId = 0;
	
	/**后台数据关联*/
	public int page = 1;
	/**
	 * Set to 1 on each non-empty response; load-more asks for another page only while page is
	 * below it.
	 */
	public int totalPage;
	public int pageSize = 0;
	public int totalNum;
	
	static {
		ajc$preClinit();
	}
	
	/**
	 * Builds the static join-point descriptions for onCreate and onCreateView once, during class
	 * initialisation; both methods hand them to Factory.makeJP.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("OwnerBlackListFragment.java", OwnerBlackListFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerBlackListFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 64);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerBlackListFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 71);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is told about creation before super.onCreate runs; initDatas comes after it.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		initDatas();
	}

	/** onCreateView的原始方法体，由AjcClosure1回调 */
	static final View onCreateView_aroundBody0(OwnerBlackListFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		// The layout is inflated with no parent and kept in mainView, because fillStaticUIData
		// looks up its views there.
		fragment.mainView = inflater.inflate(R.layout.owner_blacklist_list, null);
		fragment.openThread = true;
		fragment.isShowErrorLayout = true;
		return fragment.mainView;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// This order must match the indexes OwnerBlackListFragment$AjcClosure1.run reads:
		// fragment, inflater, container, saved state, join point.
		Object[] os = {this, inflater, container, savedInstanceState, point};
		// The injector's around advice returns the view for this method; the closure is how that
		// advice reaches onCreateView_aroundBody0.
		return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerBlackListFragment$AjcClosure1(os))
				.linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads page 1 with init set to true; no request is sent unless fillStaticUIData has
		// already set the list view and adapter.
		onLoadListData(this.page,true);
	}
	
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// A refresh started while a request is in flight is dropped.
			if(isLoading){
				return;
			}
			
			page = 1;
			onLoadListData(page);
		}
		
		@Override
		public void onLoadMore() {
			// Example: after a response totalPage is 1, so with page 1 the footer is hidden and
			// page 2 is never requested.
			if(page < totalPage){
				if(!isLoading){
					page++;
					onLoadListData(page);
				} 
			} else {
				owner_friends_list.showFooter(false);
			}
		}
	};
	
	@Override
	public void changedSkin() {
		owner_friends_list.setBackgroundColor(ResUtil.getColor(getActivity(),"ahlib_bgcolor01"));
	}
	
	public void onSkinChangedFragment() {
		
	}
	
	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}
	
	/**
	 * 初始化当前用户id
	 */
	private void initDatas(){
		userId = UmsAnalytics.getUserId();
		
	}

	/**
	 * Searches mainView, so onCreateView must have run first; it also hides a view that belongs to
	 * the host activity.
	 */
	public void fillStaticUIData() {
		((TextView) getActivity().findViewById(R.id.owner_third_bottom_seg)).setVisibility(View.GONE);
		
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_blacks_list_errorlayout);
		mErrorLayout.setNoDataContent(getString(R.string.no_blacklist));
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the error layout starts again from page 1.
				page = 1;
				onLoadListData(page);
			}
		});
		owner_friends_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_blacklist_list);
		ownerFriendsAdapter = new OwnerBlackListAdapter(getActivity(),mIOnClickListener);
		owner_friends_list.setAdapter(ownerFriendsAdapter);
		owner_friends_list.setDivider(null);
		owner_friends_list.setOnRefreshListener(mOnRefreshListener);
	}
	
	private void onLoadListData(int page){
		onLoadListData(page, false);
	}

	public void onLoadListData(final int page,final boolean init) {
		// Without the list view and adapter there is nothing to update, so no request is sent.
		if(owner_friends_list == null || ownerFriendsAdapter == null) return;
		
		isLoading = true;
		if(null == mOwnerBlackListServant){
			mOwnerBlackListServant = new OwnerBlackListServant();
		}
		// Sends the logged-in user's key along with the requested page and pageSize.
		mOwnerBlackListServant.getBlackList(OwnerUserHelper.getInstance().getUserInfo().getKey(), page, this.pageSize,
				new ResponseListener<UserBlackListInfo>() {

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);

				// Both callbacks first end the refresh animation and clear isLoading, so the list
				// can be refreshed again.
				owner_friends_list.onRefreshComplete();
				isLoading = false;
				_handler.sendEmptyMessage(1);
			}

			@Override
			public void onReceiveData(UserBlackListInfo data,
					EDataFrom dataFrom, Object tag) {
				owner_friends_list.onRefreshComplete();
				isLoading = false;
				// A null or empty response counts as no rows; totalNum and totalPage change only
				// when rows arrive.
				if (data != null && data.mblacklist != null && data.mblacklist.size() > 0) {
					mTempList.clear();
					mTempList = data.mblacklist;
					totalNum = data.getRowcount();
					totalPage = 1;
				} else {
					mTempList.clear();
				}
				// This uses the page argument captured for this request, not the field: page 1
				// replaces the list, and any other page appends to it.
				if(page == 1){
					onRefreshUI(init);
				}else {
					onLoadMoreListDataComplete();
				}
			}
		});
	}
	
	private void onRefreshUI(final boolean init) {
		owner_friends_list.setVisibility(View.VISIBLE);
		// Example: with page 1 and totalPage 1, the rows replace the adapter contents and the
		// footer is hidden.
		if(mTempList != null && mTempList.size() > 0){
			ownerFriendsAdapter.mList.clear();
			ownerFriendsAdapter.mList.addAll(mTempList);
			if(page >= totalPage){
				owner_friends_list.showFooter(false);
			}else {
				owner_friends_list.showFooter(true);
			}
			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(6);
			ownerFriendsAdapter.mList.clear();
			owner_friends_list.setDivider(null);
		}
		ownerFriendsAdapter.notifyDataSetChanged();
	}
	public void onLoadMoreListDataComplete() {
		// An empty load-more response changes nothing; otherwise the rows are appended and
		// mTempList is emptied.
		if(mTempList != null && mTempList.size() > 0){
			if(page >= this.totalPage){
				owner_friends_list.showFooter(false);
			} else {
				owner_friends_list.showFooter(true);
			}
			ownerFriendsAdapter.mList.addAll(mTempList);
			ownerFriendsAdapter.notifyDataSetChanged();
			mTempList.clear();
		}
	}
	
	/**
	 * 列表项按钮点击：将该用户移出黑名单
	 */
	private OwnerBlackListAdapter.MyOnClickListener mIOnClickListener = new OwnerBlackListAdapter.MyOnClickListener() {
		
		@Override
		public void onClick(UserBlackInfo userBlackInfo) {
			// Rows without a user id are ignored; a non-numeric id makes Integer.parseInt throw
			// NumberFormatException.
			if(userBlackInfo == null || StringUtil.isNull(userBlackInfo.getUserid())){
				return;
			}
			if(mBlackListOpearteServant == null){
				mBlackListOpearteServant = new BlackListOpearteServant();
			}
			// The result comes back to mBlackListListener.
			mBlackListOpearteServant.commitBlackListOperate(
					1,
					Integer.parseInt(userBlackInfo.getUserid()),
					mBlackListListener);
		}
	};
	
	private ResponseListener<BlackListOperateEntity> mBlackListListener = new ResponseListener<BlackListOperateEntity>() {
		
		@Override
		public void onReceiveData(BlackListOperateEntity data, EDataFrom dataFrom,
				Object tag) {
			// A response can arrive after the fragment is detached, and getString needs it
			// attached, so the result is dropped in that case.
			if (!isAdded()) {
				return;
			}
			if (data != null) {
				// Success needs both the result flag and a non-empty pid; the pid is compared with
				// each row's user id.
				if(data.isSetResult() && !StringUtil.isNull(data.getPid())) {
					// The scan covers indexes below mTempList's size that also exist in the
					// adapter's list, and stops at the first match.
					for(int i =0;i < mTempList.size();i++){
						if(i < ownerFriendsAdapter.getList().size()){
							UserBlackInfo ubi = (UserBlackInfo) ownerFriendsAdapter.getList().get(i);
							String userid = ubi.getUserid();
							if(data.getPid().equals(userid)){
								ownerFriendsAdapter.getList().remove(i);
								ownerFriendsAdapter.notifyDataSetChanged();
								AHCustomToast.makeTextShow(getActivity(), 1, getString(R.string.remove_blacklist_success));
								// Removing the last row brings back the empty state; otherwise the
								// error layout is hidden.
								if(ownerFriendsAdapter.getCount() == 0){
									_handler.sendEmptyMessage(6);
									ownerFriendsAdapter.mList.clear();
									owner_friends_list.setDivider(null);
								} else {
									mErrorLayout.setVisibility(View.GONE);
								}
								break;
							}
						}
					}
				} else {
					AHCustomToast
					.makeTextShow(
							getActivity(),
							2,
							getString(R.string.removeblacklist_fail));
				}
			} else {
				AHCustomToast.makeTextShow(getActivity(), 2, getString(R.string.removeblacklist_fail));
			}
		}
		
		@Override
		public void onFailure(AHError error, Object tag) {
			super.onFailure(error, tag);
			if(!isAdded())
				return;
			// A server error message is shown as is, through the plugin context; without one, the
			// generic failure text is shown.
			if(error != null && !TextUtils.isEmpty(error.errorMsg)){
				AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(), 0, error.errorMsg);
			}else{
				AHCustomToast.makeTextShow(getActivity(), 2, getString(R.string.removeblacklist_fail));
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Servants are created on first use, so either one may still be null here.
		if(mOwnerBlackListServant != null){
			mOwnerBlackListServant.cancel();
		}
		if(mBlackListOpearteServant != null)
			mBlackListOpearteServant.cancel();
	}
}
