/*
 * Shows the user's browsing history of car series in a list that can be edited. Each resume
 * reloads the stored series rows through CarProviderUtils, parses each row's JSON with Gson, puts
 * the results in the adapter, and then asks OwnerHistoryActivity to update its edit state. The
 * ICollectEditable methods let that activity toggle selection mode and delete series. When every
 * row is selected, the delete clears the whole type in one call; otherwise it deletes the series
 * one by one. fillStaticUIData must create the adapter before initData or the edit methods run.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerSeriesAdapter;
import com.calbedor.main.me.util.CarProviderUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerHistorySeriesFragment extends BaseFragment implements ICollectEditable {

	private ListView owner_history_series_list;
	private LinearLayout list_foot;
	private OwnerSeriesAdapter owmerSeriesAdapter;
	private ArrayList<Series> mList = new ArrayList<Series>();
	private int userId = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is notified before super.onCreate, the same way as in the article history
		// fragment.
		JoinPoint point = Factory.makeJP(tracePointOnCreate, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_history_series, null);
		openThread = false;
		isShowErrorLayout = true;
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(tracePointOnResume, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// The reload happens before the activity is asked to update its edit state, so the
		// activity sees the fresh list; the cast requires OwnerHistoryActivity as host.
		initData();
		((OwnerHistoryActivity) getActivity()).changeFirstFragmentEditeState();
	}

	public void onSkinChangedFragment() {
	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}
	
	private boolean recordPv = true;
	View mainView;

	public void fillStaticUIData() {
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_series_errorlayout);
		mErrorLayout.setNoDataContent("暂无车系浏览历史");
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
		owner_history_series_list = (ListView) mainView.findViewById(R.id.owner_history_series_list);
		// The footer is not selectable and lies outside the adapter, so the position check in the
		// click handler skips it.
		owner_history_series_list.addFooterView(list_foot, null, false);
		owmerSeriesAdapter = new OwnerSeriesAdapter(getActivity());
		owner_history_series_list.setAdapter(owmerSeriesAdapter);

		owner_history_series_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < owmerSeriesAdapter.getCount()) {
					Series series = (Series) owmerSeriesAdapter.getItem(position);
					// While the selection radios are shown, a tap only toggles selection instead
					// of opening the series page.
					if (owmerSeriesAdapter.isShowRadio()) {
						owmerSeriesAdapter.setSelectedRecord(series);
					} else {
					    // 我的-历史车系
					    SchemaInvokeUtil.invokeSeriesDetail(OwnerHistorySeriesFragment.this, series.getId()+"", series.getName(), 0);
					}
				}
			}
		});
	}

	private static JoinPoint.StaticPart tracePointOnCreate;
	private static JoinPoint.StaticPart tracePointOnResume;
	/**
	 * Called once from the static block at class load, which sets the static parts that onCreate
	 * and onResume pass to Factory.makeJP.
	 */
	private static void initJoinPoints() {
		Factory tjpFactory = new Factory("OwnerHistorySeriesFragment.java", OwnerHistorySeriesFragment.class);
		tracePointOnCreate = tjpFactory.makeSJP("method-execution", tjpFactory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistorySeriesFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 60);
		tracePointOnResume = tjpFactory.makeSJP("method-execution", tjpFactory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerHistorySeriesFragment", "", "", "", "void"), 92);
	}
	static {
		initJoinPoints();
	}

	public void initData() {
		mList.clear();
		Series series = null;
		// The loop assumes this returns a list, possibly empty, and never null.
		List<HistoriesDBEntity> history = CarProviderUtils.getHistoryData(DBTypeEnum.CarSeries.value());
		Gson gson = new Gson();
		for (HistoriesDBEntity historyEntity : history) {
			String jsonSeries = historyEntity.getContent();
			try {
				series = gson.fromJson(jsonSeries, Series.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike the article history, series are kept with no title check and nothing is
			// deleted while loading.
			if (series != null) {
				mList.add(series);
			}
		}
		onRefreshUI();
	}

	private void onRefreshUI() {
		if (mList != null && mList.size() > 0) {
			owmerSeriesAdapter.setList(mList);
			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(3);
		}
		if(recordPv) {
			recordPv = false;
		}
	}

	public void adapterNotify() {
		if (owmerSeriesAdapter != null) {
			owmerSeriesAdapter.notifyDataSetChanged();
		}
		if (mList.size() == 0) {
			_handler.sendEmptyMessage(3);
		}
	}

	public void adapterClear() {
		mList.clear();
	}
	

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		addPvForMenuVisible(mPvParams);
	}

	@Override
	public void collectCancel() {
		if (owmerSeriesAdapter != null) {
			owmerSeriesAdapter.clearSelect();
			owmerSeriesAdapter.setShowRadio(false);
			owmerSeriesAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean collectEdit() {
		boolean result = true;
		// Returns false when the adapter list is empty, so the caller does not enter edit mode.
		if (owmerSeriesAdapter.getList().size() > 0) {
			owmerSeriesAdapter.setShowRadio(true);
			owmerSeriesAdapter.notifyDataSetChanged();
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean collectDelete() {
		boolean result = false;
		if (owmerSeriesAdapter.getSelectedCount() == 0) {
			showToast("请选择需要删除的车系");
		} else {
				// The adapter's selected count is compared with this fragment's list: with 5 of 5
				// selected, a single call with id 0 clears all series history and the adapter list
				// is cleared only if it reports success; with 2 of 5, two calls delete by id.
				if (owmerSeriesAdapter.getSelectedCount() == mList.size()) {
					boolean deleted = CarProviderUtils.deleteHistoryForId(0, DBTypeEnum.CarSeries.value());
					if (deleted)
						owmerSeriesAdapter.mList.clear();
				} else {
					List<Series> tempNews = owmerSeriesAdapter.getIsSelected();
					for (Series temp : tempNews) {
						// The result of each single delete is not checked; the series is removed
						// from the adapter either way.
						CarProviderUtils.deleteHistoryForId(temp.getId(), DBTypeEnum.CarSeries.value());
						owmerSeriesAdapter.mList.remove(temp);
					}
				}
				updateUINewsForDelData(false);
				((OwnerHistoryActivity)getActivity()).cancleEditeState();
				AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
				// Message 6 goes out only when the delete leaves the adapter's list empty.
				if (owmerSeriesAdapter.mList.size() == 0) {
					_handler.sendEmptyMessage(6);
				}
				result = true;
		}
		return result;
	}

	@Override
	public int getIsSelectedSize() {
		return owmerSeriesAdapter != null ? owmerSeriesAdapter.getSelectedCount() : 0;
	}

	@Override
	public void selectAll() {
		if (owmerSeriesAdapter != null) {
			owmerSeriesAdapter.setSelectAll();
		}
		// Sends the collectdelete broadcast action after every row is selected; unSelectAll sends
		// the same one.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void unSelectAll() {
		if (owmerSeriesAdapter != null) {
			owmerSeriesAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public int getTotalCount() {
		return owmerSeriesAdapter != null ? owmerSeriesAdapter.getCount() : 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// Treats a missing adapter or a missing list as empty.
		return owmerSeriesAdapter == null || owmerSeriesAdapter.mList == null || owmerSeriesAdapter.mList.size() == 0;
	}

	private void updateUINewsForDelData(boolean isAll) {
		// Clears the selection marks and then redraws, so no deleted series stays checked.
		owmerSeriesAdapter.clearSelect();
		owmerSeriesAdapter.notifyDataSetChanged();

	}
}
