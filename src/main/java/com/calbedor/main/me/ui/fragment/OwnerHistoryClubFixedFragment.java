/*
 * Shows the user's browsed forum history as a list and lets them pick entries and delete them.
 * Each time the fragment resumes, it reloads the stored history records and parses each record's
 * JSON content into a Club. It then gives the list to the adapter and sends a message to the
 * inherited handler, with one code for a filled list and another for an empty one. Tapping an item
 * opens the club's detail page, or toggles its selection when the list is in edit mode. The
 * ICollectEditable methods let the host activity switch edit mode, select or clear all, and
 * delete.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerClubAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 车主-历史-论坛 fragment
 *
 */
public class OwnerHistoryClubFixedFragment extends BaseFragment implements AdapterView.OnItemClickListener,ICollectEditable {
	View mainView;
	private LinearLayout list_foot;
	private OwnerClubAdapter ownerClubAdapter;
	private ListView owner_history_club_list;
	/**
	 * Cleared and rebuilt on every initData call, so it holds only the history records that parsed
	 * into a Club.
	 */
	private ArrayList<Club> mList = new ArrayList<Club>();
	private int userId = 0;

	private boolean recordPv = true;
	/**
	 * Taken from the "currentItem" argument in both onCreate and onCreateView; when it is null or
	 * empty, page-time upload and cancel are skipped.
	 */
	String currentItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page-time tracking starts here for every instance, but it is only uploaded or cancelled
		// later when currentItem is set.
		PageTimeUtils.getInstance().startWithKey(this, 0);
		userId = UmsAnalytics.getUserId();
		createPvParams(userId);
	}

	/**
	 * Builds the page-view parameters from the user id and stores them in mPvParams, which
	 * setMenuVisibility reuses on each visibility change.
	 */
	private void createPvParams(int userId) {
		if (getArguments() != null)
			currentItem = getArguments().getString("currentItem");
		OwnerUmsParam umsParam = new OwnerUmsParam();
		umsParam.put("userid", String.valueOf(userId), 1);
		mPvParams = umsParam;
		setPvLabel("history_browse_club");
		setIsExistViewPage(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null)
			currentItem = getArguments().getString("currentItem");
		mainView = inflater.inflate(R.layout.owner_history_club, null);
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
		super.onResume();
		//加载数据
		initData();

		if(!TextUtils.isEmpty(currentItem)){
			PageTimeUtils.getInstance().upload(this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(currentItem))
			PageTimeUtils.getInstance().cancel(this);
	}
	
	@Override
	public void changedSkin() {
		owner_history_club_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
	}

	@Override
	public void onSkinChangedFragment() {
	}

	protected AHErrorLayout getErrorLayout() {
		return this.mErrorLayout;
	}

	@Override
	public void fillStaticUIData() {
		
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_club_errorlayout);
		// Message that the error layout shows when no forum history exists.
		mErrorLayout.setNoDataContent("暂无论坛浏览历史");
		
		owner_history_club_list = (ListView) mainView.findViewById(R.id.owner_history_club_list);
		ownerClubAdapter = new OwnerClubAdapter(getActivity());
		owner_history_club_list.setAdapter(ownerClubAdapter);
		owner_history_club_list.setOnItemClickListener(this);
		owner_history_club_list.setDividerHeight(0);
	}

	/**
	 * Uses ownerClubAdapter through onRefreshUI, so fillStaticUIData must already have created the
	 * adapter before this runs.
	 */
	public void initData() {
		mList.clear();
		List<HistoriesDBEntity> clubHistories = DataSourceUtil.getClubHistory(DBTypeEnum.Club.value());
		Club club;
		Gson gson = new Gson();
		for (HistoriesDBEntity contentEntity : clubHistories) {
			String con = contentEntity.getContent();
			// Reset on each pass so that a record failing to parse does not re-add the previous
			// club. For example, three records with one malformed give two clubs.
			club = null;
			try {
				club = gson.fromJson(con, Club.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (club != null) {
				mList.add(club);
			}
		}
		onRefreshUI();
	}

	private void onRefreshUI() {
		if (mList != null && mList.size() > 0) {
			ownerClubAdapter.setList(mList);
			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(3);
		}
		if (recordPv) {
			recordPv = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps on positions past the adapter's items, such as rows not backed by a club.
		if(position< ownerClubAdapter.getCount()){
			Club currClub = (Club) ownerClubAdapter.getItem(position);
			if(ownerClubAdapter.isShowRadio()){//判断是否在编辑状态
				ownerClubAdapter.setSelectedRecord(currClub);
			}else{
				// The club id is passed as a string; in edit mode this branch is never reached.
				SchemaInvokeUtil.invokeClubDetail(this, currClub.getId() + "", currClub.getName(), currClub.getBbstype(),"1",0);
			}
		}
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Records a page view with the parameters from createPvParams every time menu visibility
		// changes, whether shown or hidden.
		addPvForMenuVisible(mPvParams);
	}

	@Override
	public void collectCancel() {
		if(ownerClubAdapter != null){
			ownerClubAdapter.clearSelect();
			ownerClubAdapter.setShowRadio(false);
			ownerClubAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean collectEdit() {
		// Edit mode is entered only when the adapter holds at least one club; otherwise false is
		// returned and nothing changes.
		if(ownerClubAdapter.getList().size() > 0){
			ownerClubAdapter.setShowRadio(true);
			ownerClubAdapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	@Override
	public boolean collectDelete() {
		boolean result = false;
		// With nothing selected, only a toast is shown and false is returned, so nothing is
		// deleted from storage or the list.
		if (ownerClubAdapter.getSelectedCount() == 0)
			showToast("请选择需要删除的论坛");
		else {
			Club temp = null;
			// Each selected club is removed from storage by its id and from the adapter's list, so
			// storage and display stay in step.
			for (Iterator<Club> it = ownerClubAdapter.getIsSelected().iterator(); it.hasNext();) {
				temp = it.next();
				DataSourceUtil.deleteClubHistoryByContentId(
						4, temp.getId());
				ownerClubAdapter.mList.remove(temp);
			}
			updateUINewsForDelData(false);
			((OwnerHistoryActivity) getActivity()).cancleEditeState();
			AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);

			// Once the last club is gone, the handler is sent message 6 instead of the list being
			// reloaded.
			if (ownerClubAdapter.mList.size() == 0) {
				_handler.sendEmptyMessage(6);
			}
			result = true;
		}
		return result;
	}
	
	@Override
	public int getIsSelectedSize(){
		if(ownerClubAdapter != null)
			return ownerClubAdapter.getSelectedCount();
		else
			return 0;
	}

	@Override
	public void selectAll() {
		if (ownerClubAdapter != null)
			ownerClubAdapter.setSelectAll();
		// The broadcast is sent even when the adapter is null, after the selection has changed.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		IntentHelper.sendBroadcast(getContext(), intent);
	}

	@Override
	public void unSelectAll() {
		if (ownerClubAdapter != null)
			ownerClubAdapter.setUnSelectAll();
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		IntentHelper.sendBroadcast(getContext(), intent);
	}

	@Override
	public int getTotalCount() {
		if (ownerClubAdapter != null)
			return ownerClubAdapter.getCount();
		else
			return 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// Reports empty when the adapter or its list is missing as well as when the list has no
		// items.
		if(ownerClubAdapter == null || ownerClubAdapter.mList == null || ownerClubAdapter.mList.size() == 0){
			return true;
		}
		return false;
	}

	private void updateUINewsForDelData(boolean isAll){
		// Only clears the selection and redraws; the isAll flag is not read.
		ownerClubAdapter.clearSelect();
		ownerClubAdapter.notifyDataSetChanged();
	}
	
}
