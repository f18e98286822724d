/*
 * A fragment that lists a user's published koubei entries from the static staticKoubeiList, which
 * is filled from outside this file; this fragment never fetches the list itself. View creation
 * goes through the UI-analysis aspect, which runs onCreateViewBody, and that sets up the list and
 * calls refreshData. refreshData copies the static list into koubeiList and the adapter, and shows
 * the no-data layout when there is nothing. Its only network call is a helpful post sent by
 * ClickZan when an item is liked.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.listener.IListItemClickZanListener;
import com.calbedor.main.me.servant.KoubeiHelpfulPostServant;
import com.calbedor.main.me.ui.adapter.KoubeiAdapter;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 备注：     发表口碑的fragment
 */
public class OwnerOtherInfoKoubeiFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

	private static JoinPoint.StaticPart onCreateViewStaticPart = null;

	static {
		initJoinPoints();
	}

	private View mainView;
	private AHRefreshableListView listView;
	private KoubeiAdapter koubeiAdapter;
	/**
	 * A snapshot of staticKoubeiList taken by each refreshData call; item clicks index into it.
	 */
	private ListDataResult<KoubeiResultEntity.KoubeiEntity> koubeiList = null;
	private KoubeiHelpfulPostServant mKoubeiHelpfulPostServant;
	/**
	 * Changing this has no visible effect until refreshData runs again.
	 */
	public static ListDataResult<KoubeiResultEntity.KoubeiEntity> staticKoubeiList = null;
	private AHErrorLayout noDataView;

	// 切面织入使用的连接点
	private static void initJoinPoints() {
		Factory factory = new Factory("OwnerOtherInfoKoubeiFragment.java", OwnerOtherInfoKoubeiFragment.class);
		onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerOtherInfoKoubeiFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 40);
	}

	static final View onCreateViewBody(OwnerOtherInfoKoubeiFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mainView = inflater.inflate(R.layout.other_info_dynamic_layout, null);
		// refreshData, reached through initView, assigns this again, so the value stays the same.
		fragment.koubeiList = staticKoubeiList;
		fragment.initView(fragment.mainView);
		return fragment.mainView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 通过UI分析切面创建视图
		JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] args = {this, inflater, container, savedInstanceState, point};
		return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerOtherInfoKoubeiFragment$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
	}

	private void initView(View mainView) {
		listView = (AHRefreshableListView) mainView.findViewById(R.id.owner_photo_album_list);
		listView.setPullRefreshEnabled(false);
		// Pull-to-refresh and load-more are both off; the whole list is shown at once.
		listView.setLoadMoreEnabled(false);
		noDataView = (AHErrorLayout) mainView.findViewById(R.id.no_data_layout);
		koubeiAdapter = new KoubeiAdapter(getActivity(), new ClickZan());
		listView.setAdapter(koubeiAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions beyond the snapshot are ignored, so the get below stays in range.
				if (koubeiList != null && koubeiList.resourceList != null && position < koubeiList.resourceList.size()) {
					KoubeiResultEntity.KoubeiEntity koubeiEntity = koubeiList.resourceList.get(position);
					SchemaInvokeUtil.invokeKoubeidetail(OwnerOtherInfoKoubeiFragment.this, koubeiEntity, "7", 0);
				}
			}
		});
		// Runs last so that listView, noDataView and the adapter already exist when refreshData
		// uses them.
		refreshData();
	}


	/**
	 * 刷新界面
	 */
	public void refreshData() {
		koubeiList = staticKoubeiList;
		// A null list or a null resourceList shows the no-data layout (type 3). If this is called
		// before the view exists, it returns early. An empty but non-null list takes the else
		// branch and shows an empty list.
		if (koubeiList == null || koubeiList.resourceList == null) {
			if (noDataView == null) {
				return;
			}
			noDataView.setVisibility(View.VISIBLE);
			noDataView.setNoDataContent("这家伙很懒，没有发表口碑哦");
			noDataView.setErrorType(3);
			listView.setVisibility(View.GONE);
		} else {
			// If the adapter is not created yet, nothing is shown or changed.
			if (koubeiAdapter != null) {
				noDataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				koubeiAdapter.setList(koubeiList.resourceList);
				koubeiAdapter.notifyDataSetChanged();
			}
		}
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
	public void onDestroy() {
		super.onDestroy();
		// Cancels a helpful post still in flight.
		if (mKoubeiHelpfulPostServant != null) {
			mKoubeiHelpfulPostServant.cancel();
		}
	}

	class ClickZan implements IListItemClickZanListener {

		@Override
		public void clickZan(int objId) {
			// Each click cancels and replaces the previous post, so at most one request is held at
			// a time.
			if (mKoubeiHelpfulPostServant != null) {
				mKoubeiHelpfulPostServant.cancel();
				mKoubeiHelpfulPostServant = null;
			}
			// The device id is read only while the fragment is added to an activity; otherwise an
			// empty string is sent.
			mKoubeiHelpfulPostServant = new KoubeiHelpfulPostServant(getActivity(), objId, isAdded() ? AHDeviceUtils.getDeviceId(getActivity()) : "");
			mKoubeiHelpfulPostServant.postKoubeiHelpful(null);
		}
	}
}
