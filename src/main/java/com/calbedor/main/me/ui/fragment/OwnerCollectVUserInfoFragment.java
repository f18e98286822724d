/*
 * Shows the locally stored favorites of the YouChuang type and keeps them in step with a sync
 * service through a broadcast round trip. sendBroadCast emits the
 * ACTION_COMMON_SYNC_LOAD_DATA_UCHUANG action tagged "owner". mBroadcastReceiver listens on that
 * same action and acts only on replies tagged "uchuang". A reply leads to getArticleFaData, which
 * reads rows from DataSourceUtil, parses their JSON into YouChuangEntity, recomputes the paging
 * totals and posts onRefreshUI to the UI thread. Edit mode (collectEdit, collectDelete,
 * collectClear, collectCancel) switches the adapter to radio selection, records deletions through
 * deleteData and then requests a new sync.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.bean.YouChuangEntity;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerVUserInfoAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OwnerCollectVUserInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {

	public final static String TAG = "OwnerCollectVUserInfoFragment";

	/** 请求结束页的 requestcode */
	public static final int REQUEST_CODE_ARTICLE = 1006;

	private OwnerVUserInfoAdapter ownerCollectAdapter;

	private AHRefreshableListView owner_collect_list;
	private LinearLayout list_foot;

	/**
	 * Refilled from scratch by getArticleFaData and initDataFromDB and handed to the adapter at
	 * construction; its size is what totalNum is set from.
	 */
	private List<YouChuangEntity> mTempList = new ArrayList<>();// 临时缓存集合

	private int userId = 0;

	/**
	 * totalPage is totalNum divided by pageSize, rounded up: 120 rows with pageSize 50 give 3, 100
	 * give 2, and 0 rows give 0.
	 */
	public int totalPage, totalNum; 
	/**
	 * Compared with totalPage to decide whether the footer shows and whether onLoadMore sends a
	 * request.
	 */
	public int page = 1;
	public int pageSize = 50;

	/**
	 * Gates the PV in onRefreshUI; cleared when returning from the detail page, set again by a
	 * pull-to-refresh.
	 */
	private boolean isRecordPV = true;
	/**
	 * Mirrors the user-visible hint; the edit button and the sync snackbar are only touched while
	 * this is true.
	 */
	private boolean isVisible = false;
	/**
	 * While true, the next sync reply shows no "同步成功" snackbar; the receiver clears it after each
	 * sync reply, and view recreation, delete, clear and an error-layout tap set it again.
	 */
	private boolean isFirst = true;


	/**
	 * True while a sync or load-more request is outstanding; any matching reply clears it, and
	 * isRefreshState exposes it.
	 */
	private boolean isRefresh = false;

	View mainView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.miravex.autohome.ACTION_COMMON_SYNC_LOAD_DATA_UCHUANG");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The receiver must be registered before onActivityCreated sends the first sync, or that
		// reply would be missed; it stays registered across view recreation until onDestroy.
		getActivity().registerReceiver(mBroadcastReceiver, filter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_collect_vuser_info, null);
		openThread = false;
		isShowErrorLayout = true;
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);

		// The error layout stays visible with type 4 until onRefreshUI swaps it for the list or
		// for type 6.
		mErrorLayout.setErrorType(4);
		mErrorLayout.setVisibility(View.VISIBLE);
		// 已登录且有网络时先同步，否则直接读取本地数据
		if (UserHelper.isLogin() == true && NetUtil.CheckNetState(getActivity())) {
			// The sync reply arrives in mBroadcastReceiver, which then calls getArticleFaData;
			// offline or logged-out users read the store directly.
			sendBroadCast(SYNC_DATA, 1);

		} else {
			getArticleFaData();

		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {
			
			isVisible = true;
			if (getActivity() == null) return; // not attached yet when the pager shows it first
			// The edit button is enabled only when the adapter has at least one row.
			if (ownerCollectAdapter != null && ownerCollectAdapter.getCount() > 0) {
				((OwnerSubActivity) getActivity()).enableEditButton(true);
			} else {
				((OwnerSubActivity) getActivity()).enableEditButton(false);

			}

		} else {
			isVisible = false;

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Makes the first sync reply after the view is rebuilt silent.
		isFirst = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	public void changedSkin() {

	}

	public void onSkinChangedFragment() {
		changedSkin();

	}

	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	// 初始化固定控件内容

	@Override
	public void fillStaticUIData() {
		// mErrorLayout is first assigned here; onActivityCreated dereferences it, so this must
		// have run before then.
		mErrorLayout = (AHErrorLayout) (mainView.findViewById(R.id.owner_collect_vuser_info_errorlayout));
		mErrorLayout.setNoDataContent("暂无收藏优创+");
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap requests a sync without checking login or network, and the reply that
				// follows shows no snackbar.
				sendBroadCast(SYNC_DATA, 1);
				isFirst = true;
			}
		});
		owner_collect_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_collect_vuser_info_list);
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.collect_list_foot_layout, null);
		((ListView) owner_collect_list.getListView()).addFooterView(list_foot, null, false);
		ownerCollectAdapter = new OwnerVUserInfoAdapter(getActivity(), mTempList);
		owner_collect_list.setAdapter(ownerCollectAdapter);
		owner_collect_list.setFooterDividersEnabled(false);
		owner_collect_list.setOnRefreshListener(mOnRefreshListener);
		owner_collect_list.setOnItemClickListener(this);
		// Kept hidden until onRefreshUI has data to show.
		owner_collect_list.setVisibility(View.GONE);

		changedSkin();
	}

	// 加载离线数据
	private void initDataFromDB() {
		FavoriteDBManager fadb = FavoriteDBManager.getInstance();
		List<FavoriteDBEntity> faArticle = fadb.displayFavoritesData(DBTypeEnum.YouChuang.value());
		Gson gson = new Gson();
		mTempList.clear();
		for (FavoriteDBEntity h : faArticle) {
			String strJson = h.getContent();
			News newObj = null;
				try {
					newObj = gson.fromJson(strJson, News.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (newObj != null) {
				YouChuangEntity entity = new YouChuangEntity();
				entity.setTitle(newObj.getTitle());
				entity.setType(newObj.getTypeId());
				entity.setImg(newObj.getImgURL());
				entity.setPublishTime(h.getTimestamp());
				entity.setId(newObj.getId());
				mTempList.add(entity);
			}
		}
		if (mTempList != null) {
			totalNum = mTempList.size();
			totalPage = (totalNum % pageSize) == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
		}
	}

	/**
	 * Takes one of three branches: rows present (list and footer shown), empty list (type 6 error
	 * layout), or null list (adapter list cleared and type 6 shown).
	 */
	private void onRefreshUI() {

		owner_collect_list.setVisibility(View.VISIBLE);
		if (mTempList != null) {
			if (mTempList.size() > 0) {
				// With page 1 and totalPage 1 the footer hides; it shows only while more pages
				// remain.
				if (page >= totalPage) {
					owner_collect_list.showFooter(false);
				} else {
					owner_collect_list.showFooter(true);
				}
				mErrorLayout.setVisibility(View.GONE);
				if (isVisible && isAdded()) {
					((OwnerSubActivity) getActivity()).enableEditButton(true);

				}


			} else {
				if (isVisible && isAdded()) {
					((OwnerSubActivity) getActivity()).enableEditButton(false);

				}
				owner_collect_list.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.VISIBLE);
				mErrorLayout.setErrorType(6);
				
			}

		} else {
			if (isVisible && isAdded()) {
				((OwnerSubActivity) getActivity()).enableEditButton(false);

			}
			ownerCollectAdapter.getmVUserInfos().clear();
			owner_collect_list.setDivider(null);
			owner_collect_list.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(6);

		}
		ownerCollectAdapter.notifyDataSetChanged();
		// A PV is recorded only when isRecordPV is set and the user is logged in.
		if (isRecordPV && OwnerUserHelper.getInstance().getIsLogin()) {
			addPvForMenuVisible(mPvParams);
		}
		
	}

	/**
	 * Appends the freshly loaded rows to the adapter list, then ends the load-more spinner in
	 * either branch.
	 */
	public void onLoadMoreListDataComplete() {
		if (mTempList != null && mTempList.size() > 0) {
			if (page >= totalPage) {
				owner_collect_list.showFooter(false);
			} else {
				owner_collect_list.showFooter(true);
			}
			ownerCollectAdapter.getmVUserInfos().addAll(mTempList);
			ownerCollectAdapter.notifyDataSetChanged();
			// 每次使用完需要清除数据
			mTempList.clear();
			owner_collect_list.onLoadMoreComplete();
		} else {
			owner_collect_list.onLoadMoreComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the footer row fall at or past the count and are ignored.
		if (position >= ownerCollectAdapter.getCount()) {
			return;
		}
		YouChuangEntity entity = ownerCollectAdapter.getItem(position);
		if (entity != null) {
			// In edit mode a tap toggles the row's selection instead of opening the detail page.
			if (ownerCollectAdapter.isShowRadio()) {
				ownerCollectAdapter.setSelectedRecord(entity);
			} else {
				SchemaInvokeUtil.invokePlatFormVUserFinalPage(this,String.valueOf(entity.getId()),entity.getTitle(),String.valueOf(entity.getType()),"0","0",REQUEST_CODE_ARTICLE);
			}
		}

	}
	@Override
	public boolean collectEdit() {
		createOprationClickPV(1);
		boolean z = false;
		if (ownerCollectAdapter.getmVUserInfos().size() > 0) {
			ownerCollectAdapter.setShowRadio(true);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(false);
			owner_collect_list.setPullRefreshEnabled(false);
			z = true;
		}
		return z;
	}

	@Override
	public boolean collectDelete() {
		boolean z = false;
		if (ownerCollectAdapter.getSelectedCount() == 0) {
			AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT, "请选择需要删除的优创+");
		} else {
			int selectSize = ownerCollectAdapter.getSelectedCount();
			// Event type 3 is for one selected row, 4 for several but not all, and 2 for every
			// row.
			if (selectSize == 1) {
				createOprationClickPV(3);
			} else if (selectSize > 1 && selectSize < ownerCollectAdapter.getCount()) {
				createOprationClickPV(4);
			} else {
				createOprationClickPV(2);
			}

			List<YouChuangEntity> tempNews = ownerCollectAdapter.getIsSelected();
			boolean isSync;
			YouChuangEntity temp;
			int size = tempNews.size();
			for (int i = 0; i < size; i++) {
				temp = tempNews.get(i);
				if (temp != null) {
					// Only the last deletion passes isSync true, so the syncing DataSourceUtil
					// call runs once per batch; with 3 selected, indices 0 and 1 pass false and
					// index 2 passes true.
					isSync = i == size - 1;
					deleteData(temp.getId(), isSync);
					ownerCollectAdapter.getmVUserInfos().remove(temp);
				}
			}
			// Must run before the selection is cleared, because it subtracts getSelectedCount from
			// totalNum.
			updateUINewsForDelData(false);
			if (UserHelper.isLogin()) {
				// The follow-up sync is requested only for logged-in users.
				sendBroadCast(SYNC_DATA, 1);
			}
			isFirst = true;
			AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_LONG, "删除成功");
			PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
			if (ownerCollectAdapter.getmVUserInfos().size() == 0) {
				_handler.sendEmptyMessage(6);
			}
			z = true;
		}
		return z;
	}

	@Override
	public int getIsSelectedSize() {
		// Returns 0 before fillStaticUIData has built the adapter.
		return ownerCollectAdapter != null ? ownerCollectAdapter.getSelectedCount() : 0;
	}

	@Override
	public void selectAll() {
		if(ownerCollectAdapter != null){
			ownerCollectAdapter.setSelectAll();
		}

		// Tells listeners of this action that the selection has changed.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void unSelectAll() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public int getTotalCount() {
		return ownerCollectAdapter != null ? ownerCollectAdapter.getCount() : 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		return ownerCollectAdapter == null || ownerCollectAdapter.getmVUserInfos() == null
				|| ownerCollectAdapter.getmVUserInfos().size() == 0;
	}

	/**
	 * Deletes every row in the adapter; unlike collectDelete, it requests a sync without checking
	 * login and records no edit event.
	 */
	public void collectClear() {
		List<YouChuangEntity> tempNews = ownerCollectAdapter.getmVUserInfos();
		boolean isSync;
		YouChuangEntity temp;
		int size = tempNews.size();
		for (int i = 0; i < size; i++) {
			temp = tempNews.get(i);
			if (temp != null) {
				isSync = i == size - 1;
				deleteData(temp.getId(), isSync);
			}
		}
		// The list is cleared only after the loop, so the indices stay valid while iterating.
		ownerCollectAdapter.getmVUserInfos().clear();
		// Passing true makes totalNum read the now-empty list, giving totalNum 0 and totalPage 0.
		updateUINewsForDelData(true);
		sendBroadCast(SYNC_DATA, 1);
		isFirst = true;
		AHCustomToast.makeTextShow(getActivity(), Toast.LENGTH_SHORT,"清除成功");
		PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
		if (ownerCollectAdapter.getmVUserInfos().size() == 0) {
			_handler.sendEmptyMessage(6);
		}

	}

	@Override
	public void collectCancel() {
		// Leaves edit mode: drops the selection, hides the radios and turns refresh and load-more
		// back on.
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.clearSelect();
			ownerCollectAdapter.setShowRadio(false);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(true);
			owner_collect_list.setPullRefreshEnabled(true);
		}
	}

	/**
	 * Builds a record of this type and content id with action 1 and isSync 0; the Sync variant of
	 * DataSourceUtil is used only when isSync is true.
	 */
	private void deleteData(int id, boolean isSync) {
		FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
		faDbEntity.setTypeId(DBTypeEnum.YouChuang.value());
		faDbEntity.setContentId(id);
		faDbEntity.setAction(1);
		faDbEntity.setIsSync(0);
		// 最后一条删除时触发同步
		if (isSync) {
			DataSourceUtil.updateSyncUChuangJiaFavoriteInfo(faDbEntity);
		} else {
			DataSourceUtil.updateUChangJiaFavoriteInfo(faDbEntity);
		}
	}

	private void updateUINewsForDelData(boolean isAll) {
		// For a partial delete, 60 rows with 10 selected leave totalNum 50 and totalPage 1.
		totalNum = isAll ? ownerCollectAdapter.getmVUserInfos().size() : totalNum - ownerCollectAdapter.getSelectedCount();
		totalPage = (totalNum % pageSize) == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
		// The footer is adjusted only when rows remain.
		if (ownerCollectAdapter.getmVUserInfos().size() > 0) {
			if (page >= totalPage) {
				owner_collect_list.showFooter(false);
			} else {
				owner_collect_list.showFooter(true);
			}
		}
		ownerCollectAdapter.clearSelect();
		ownerCollectAdapter.setShowRadio(false);
		ownerCollectAdapter.notifyDataSetChanged();
	}

	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// 无网络时提示并结束刷新，否则发起同步
			if (getActivity() != null &&  ! NetUtil.CheckNetState(getActivity())) {
				AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
				owner_collect_list.onRefreshComplete();

			} else {
				isRefresh = true;
				// Re-arms PV recording for the onRefreshUI that follows the sync reply.
				isRecordPV = true;
				sendBroadCast(SYNC_DATA, 1);
			}

		}

		@Override
		public void onLoadMore() {
			if (getActivity() != null && ! NetUtil.CheckNetState(getActivity())) {
				AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled),
						((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
				owner_collect_list.onLoadMoreComplete();

			} else {
				// Sends a load-more request only while pages remain; otherwise the spinner ends
				// immediately.
				if (page < totalPage) {
					isRefresh = true;
					sendBroadCast(LOAD_MORE_DATA, 1);
				} else {
					owner_collect_list.onLoadMoreComplete();
				}
			}

		}

	};

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Records a PV on every menu visibility change.
		addPvForMenuVisible(mPvParams);
		if (isMenuVisable()) {
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			int typeId = intent.getIntExtra("typeId", -1);
			// The receiver shares its action with this fragment's own outgoing broadcasts, so it
			// ignores those (tagged "owner") and handles only "uchuang" replies of the YouChuang
			// type.
			if (typeId == DBTypeEnum.YouChuang.value() && !TextUtils.isEmpty(from) && from.equalsIgnoreCase("uchuang")) {
				// Any matching reply ends the outstanding request.
				isRefresh = false;
				int type = intent.getIntExtra("type", -1);
				if (type == SYNC_DATA) {
					String status = intent.getStringExtra("status");
					if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("ok")) {
						if (UserHelper.isLogin() && NetUtil.CheckNetState(context)) {
							// The success snackbar appears only when the page is visible, it is
							// not the first reply, and the activity is not in edit mode.
							if (getActivity() != null && isVisible && !isFirst && !((OwnerSubActivity)getActivity()).isEdit()) {
								AHCustomSnackbar.createTextTip(getActivity(),"同步成功!",
										((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
							}

						}
					}
					// Reloads even when the status is not "ok", so a failed sync still shows the
					// local data.
					getArticleFaData();
					owner_collect_list.onRefreshComplete();
					isFirst = false;
				} else if (type == LOAD_MORE_DATA) {
					String status = intent.getStringExtra("status");
					if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("ok")) {
						// A load-more reply reloads only on "ok", but the spinner ends in both
						// cases.
						getArticleFaData();
					}
					owner_collect_list.onLoadMoreComplete();
				}

			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ARTICLE) {
			// Returning from the detail page reloads the list without counting another PV.
			isRecordPV = false;
			getArticleFaData();

		}
	}

	@Override
	public Handler getHander() {
		return super.getHander();
	}

	/**
	 * Values sent in the "type" extra; the receiver compares each reply's type against them.
	 */
	private static final int SYNC_DATA = 1006;
	private static final int LOAD_MORE_DATA = 1007;

	/**
	 * Posts the articleinfo_collect_edit event with the current user id and the given operation
	 * type.
	 */
	private void createOprationClickPV(int typeId) {
		UmsParams params = new OwnerUmsParam();
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
    	params.put("typeid", String.valueOf(typeId), 2);
		UmsAnalytics.postEventWithParams("articleinfo_collect_edit", params);
	}

	/**
	 * Every caller passes 1 as the page number.
	 */
	private void sendBroadCast(int type, int pageNum) {
		Intent intent = new Intent();
		intent.setAction("com.miravex.autohome.ACTION_COMMON_SYNC_LOAD_DATA_UCHUANG");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Lets the broadcast also reach receivers in packages that are in the stopped state.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("from", "owner");
		intent.putExtra("typeId", DBTypeEnum.YouChuang.value());
		intent.putExtra("type", type);
		intent.putExtra("pagenum", pageNum);
		IntentHelper.sendBroadcast(getActivity(), intent);
	}

	/**
	 * Can be called from the receiver or from lifecycle callbacks, so the UI update is posted to
	 * the UI thread rather than done here.
	 */
	public void getArticleFaData() {
		List<FavoritesDBEntity> faArticle = DataSourceUtil.getUChuangJiaFavoriteData(DBTypeEnum.YouChuang.value());
		Gson gson = new Gson();
		YouChuangEntity newsObj;
		mTempList.clear();
		for (FavoritesDBEntity h : faArticle) {
			String strJson = h.getContent();
			News temObj;
			if (!TextUtils.isEmpty(strJson)) {
				newsObj = null;
				// 含 typeId 字段的按 News 格式解析后转换
				if (!strJson.contains("typeId")) {
					try {
						newsObj = gson.fromJson(strJson, YouChuangEntity.class);
					} catch (Exception e) {
						// A parse failure leaves newsObj null, and the row is skipped.
						e.printStackTrace();
					}
				} else {
					temObj = null;
					try {
						temObj = gson.fromJson(strJson, News.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (temObj != null) {
						newsObj = new YouChuangEntity();
						newsObj.setTitle(temObj.getTitle());
						newsObj.setType(temObj.getTypeId());
						newsObj.setImg(temObj.getImgURL());
						// Takes the publish time from the News JSON, whereas initDataFromDB uses
						// the row timestamp.
						newsObj.setPublishTime(temObj.getPublishtime());
						newsObj.setId(temObj.getId());

					}
				}
				if (newsObj != null) {
					mTempList.add(newsObj);
				}
			}

		}
		if (mTempList != null) {
			totalNum = mTempList.size();
			totalPage = (totalNum % pageSize) == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
		}
		// When the fragment is detached, the list and totals are still updated but no UI refresh
		// is posted.
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					onRefreshUI();

				}
			});
		}

	}

	@Override
	public boolean isRefreshState() {
		return isRefresh;
	}

	public AHRefreshableListView getAHRefreshableListView() {
		return owner_collect_list;
	}


}
