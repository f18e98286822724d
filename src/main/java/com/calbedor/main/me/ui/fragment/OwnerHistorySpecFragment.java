/*
 * Shows the car-model browsing history in a list and lets the user select and delete entries in an
 * edit mode. Each resume reloads the stored history records of the CarSpec type, parses each
 * record's JSON into a Spec and hands the list to OwnerSpecAdapter. It then posts handler message
 * 5 when something was found, or 3 when nothing was. The ICollectEditable methods switch the
 * adapter's radio mode, change its selection and delete the selected rows from storage and from
 * the adapter list. fillStaticUIData must run before initData, changedSkin or the edit methods,
 * because they use the list view and adapter it creates.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerSpecAdapter;
import com.calbedor.main.me.util.CarProviderUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览历史------车型浏览
 *
 */
public class OwnerHistorySpecFragment extends BaseFragment implements ICollectEditable{
	/**
	 * Static join-point descriptors for onCreate and onResume, built once by ajc$preClinit in the
	 * static initializer and passed to VisitPathTracer when those methods run.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	View mainView;
	private ListView owner_history_spec_list;
	private OwnerSpecAdapter owmerSpecAdapter;
	private LinearLayout list_foot;
	private ArrayList<Spec> mList = new ArrayList<Spec>();
	private int userId = 0;
	private boolean recordPv = true;

	static {
		ajc$preClinit();
	}

	// 访问路径追踪的切点信息
	private static void ajc$preClinit() {
		Factory factory = new Factory("OwnerHistorySpecFragment.java", OwnerHistorySpecFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistorySpecFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 60);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerHistorySpecFragment", "",
				"", "", "void"), 92);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The creation is reported to VisitPathTracer before the superclass runs its own onCreate,
		// so the trace sees the fragment before any base-class setup.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_history_spec, null);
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
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		// The resume is reported before super.onResume and before the data reload.
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();

		// Reloading on every resume makes history entries added on other pages appear when the
		// user comes back; initData needs the adapter that fillStaticUIData created.
		initData();
	}

	public void changedSkin() {

		// Needs owner_history_spec_list and owmerSpecAdapter from fillStaticUIData; the colours
		// are looked up by resource name on each call, so the current skin is applied.
		owner_history_spec_list.setBackgroundColor((int)ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		owner_history_spec_list.setDivider(new ColorDrawable((int)ResUtil.getColor(getActivity(), "ahlib_bgcolor04")));
		owner_history_spec_list.setDividerHeight(1);
		owmerSpecAdapter.notifyDataSetChanged();
	}

	public void onSkinChangedFragment() {

	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	public void fillStaticUIData() {
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_spec_errorlayout);
		mErrorLayout.setNoDataContent("暂无车型浏览历史");
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
		owner_history_spec_list = (ListView) mainView.findViewById(R.id.owner_history_spec_list);
		// The footer is added as not selectable and sits after the adapter's rows, so its position
		// equals the adapter count.
		owner_history_spec_list.addFooterView(list_foot, null, false);
		owmerSpecAdapter = new OwnerSpecAdapter(getActivity());
		owner_history_spec_list.setAdapter(owmerSpecAdapter);
		owner_history_spec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rejects the footer: with 5 history rows the footer is at position 5, and 5 < 5
				// fails, so taps on it do nothing.
				if(position < owmerSpecAdapter.getCount()){
					final Spec spec = (Spec)owmerSpecAdapter.getItem(position);
					// In edit mode a tap marks the record through the adapter instead of opening
					// it.
					if(owmerSpecAdapter.isShowRadio()){
						owmerSpecAdapter.setSelectedRecord(spec);
					}
					else{
						// Outside edit mode, opens the model detail page with the series name, the
						// numeric id passed as a string, and the model name.
						SchemaInvokeUtil.invokeSpecDetail(OwnerHistorySpecFragment.this, spec.getSeriesName(), spec.getId()+"", spec.getName(), 0);
					}

				}
			}
		});
	}

	public void initData() {
		// Cleared first so that repeated resumes do not add the same records again.
		mList.clear();
		List<HistoriesDBEntity> history = CarProviderUtils.getHistoryData(DBTypeEnum.CarSpec.value());
		Gson gson = new Gson();
		for (HistoriesDBEntity h : history) {
			Spec spec = null;
			String json = h.getContent();
			// A record whose JSON fails to parse is logged and skipped instead of stopping the
			// whole load; a null result from Gson, as for empty content, is skipped too.
			try {
				spec = gson.fromJson(json, Spec.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(spec != null)
				mList.add(spec);
		}
		onRefreshUI();
	}

	private void onRefreshUI() {
		// Message 5 follows a non-empty load after the list is handed to the adapter; an empty
		// load sends message 3 and leaves the adapter's previous list alone.
		if (mList != null && mList.size() > 0) {
			owmerSpecAdapter.setList(mList);
			_handler.sendEmptyMessage(5);
		}else {
			_handler.sendEmptyMessage(3);
		}
        if (recordPv) {
            recordPv = false;
        }
    }

	public void adapterNotify() {
		if (owmerSpecAdapter != null)
			owmerSpecAdapter.notifyDataSetChanged();
		// An empty list in this fragment sends message 3, the same message onRefreshUI sends when
		// no data was loaded.
		if (mList.size() == 0) {
			_handler.sendEmptyMessage(3);
		}
	}

	public void adapterClear() {
		mList.clear();
	}

    /**
     * Viewpager切换回调(T)
     * 统计PV
     * @param menuVisible
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs on every visibility change, for hiding as well as showing.
        addPvForMenuVisible(mPvParams);
    }

	/**
	 * 取消编辑
	 */
	@Override
	public void collectCancel() {
		if(owmerSpecAdapter != null){
			owmerSpecAdapter.clearSelect();
			owmerSpecAdapter.setShowRadio(false);
			owmerSpecAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 编辑
	 */
	@Override
	public boolean collectEdit() {
		// Enters edit mode only when the adapter holds at least one row; otherwise it returns
		// false without touching the adapter.
		if(owmerSpecAdapter.getList().size() > 0){
			owmerSpecAdapter.setShowRadio(true);
			owmerSpecAdapter.notifyDataSetChanged();
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * 删除
	 */
	@Override
	public boolean collectDelete() {
		// With nothing selected, a toast asks the user to pick a model and nothing is deleted.
		if(owmerSpecAdapter.getSelectedCount() == 0){
			showToast("请选择需要删除的车型");
			return false;
		}
		else{
			// When every row is selected, one call is made with id 0 and the CarSpec type, and the
			// adapter list is cleared only if that call returns true. Otherwise each selected Spec
			// is deleted by its own id and removed from the adapter list, so 3 selected rows out
			// of 5 make 3 calls.
			if(owmerSpecAdapter.getSelectedCount() == mList.size()){
				boolean result = CarProviderUtils.deleteHistoryForId(0,DBTypeEnum.CarSpec.value());
				if (result) {
					owmerSpecAdapter.mList.clear();
				}
			}
			else{
				for(Spec temp : owmerSpecAdapter.getIsSelected()){
					CarProviderUtils.deleteHistoryForId(temp.getId(),DBTypeEnum.CarSpec.value());
					owmerSpecAdapter.mList.remove(temp);
				}
			}
			// Clears the selection and redraws, then casts the host to OwnerHistoryActivity to
			// leave edit state, so this fragment must be hosted by that activity.
			updateUINewsForDelData(false);
			((OwnerHistoryActivity)getActivity()).cancleEditeState();
			AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
			// Message 6 is sent only when the adapter list is empty after the delete.
			if (owmerSpecAdapter.mList.size()==0) {
				_handler.sendEmptyMessage(6);
			}
			return true;
		}
	}

	/**
	 * 获取选中数量
	 */
	@Override
	public int getIsSelectedSize() {
		return owmerSpecAdapter != null ? owmerSpecAdapter.getSelectedCount() : 0;
	}

	/**
	 * 全选
	 */
	@Override
	public void selectAll() {
		if(owmerSpecAdapter !=  null){
			owmerSpecAdapter.setSelectAll();
		}
		// The broadcast goes out even when the adapter is missing, so listeners are told of every
		// select-all request.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 全不选
	 */
	@Override
	public void unSelectAll() {
		if(owmerSpecAdapter !=  null){
			owmerSpecAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		// Sent the same way as in selectAll, so listeners are told after a deselect-all as well.
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 获取车型数量
	 */
	@Override
	public int getTotalCount() {
		// Counts only the adapter's rows; the list footer is not included.
		return owmerSpecAdapter != null ? owmerSpecAdapter.getCount() : 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// A missing adapter, a null adapter list and an empty adapter list all count as empty.
		if(owmerSpecAdapter == null
				|| owmerSpecAdapter.mList == null
				|| owmerSpecAdapter.mList.size() == 0){
			return true;
		}
		else{
			return false;
		}
	}

	private void updateUINewsForDelData(boolean isAll) {
		owmerSpecAdapter.clearSelect();
		owmerSpecAdapter.notifyDataSetChanged();
	}
}
