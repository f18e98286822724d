/*
 * Shows the user's favorited forum clubs in a refreshable list, reading them from a local
 * favorites store and refreshing them through a broadcast round trip. sendBroadCast posts sync or
 * load requests, and the receiver registered in onCreate handles replies tagged "fromClub". Both
 * successful and failed replies end in getClubFavData, which parses the stored JSON into Club
 * objects, computes the paging counts and posts onRefreshUI to the UI thread. The host
 * OwnerSubActivity drives edit mode through collectEdit, collectDelete and collectCancel, while
 * this fragment turns the host's edit button on or off from the adapter's row count.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerClubAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OwnerCollectClubFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {
	public static final String TAG = "OwnerCollectClubFragment";
	private final int UPDATE_LOCAL_DATA_STATUS = 0;
	public static final String TAG1 = "OwnerCollect";
	View mainView;
	private LinearLayout list_foot;
	/**
	 * Holds the clubs parsed by the last getClubFavData call; onRefreshUI copies them into the
	 * adapter's list.
	 */
	private ArrayList<Club> mTempList = new ArrayList<Club>();
	/**
	 * page is only read in this class, so it stays 1; with 120 clubs, totalPage is 3 and the
	 * footer shows because 1 < 3.
	 */
	public int totalPage, totalNum, page = 1;
	public int PAGESIZE = 50;
	/**
	 * Request codes go out in the "type" extra and are matched against the "type" of each reply.
	 */
	private static final int LOAD_MORE_DATA = 1007;
	private static final int SYNC_DATA = 1006;
	/**
	 * Request code for the club detail screen; onActivityResult checks it to reload local data.
	 */
	public static final int REQUEST_CODE_CLUB = 1002;
	/**
	 * When true, onRefreshUI records a page view; cleared after returning from detail, set again
	 * on pull-to-refresh.
	 */
	private boolean isRecordPV=true;
	/**
	 * Suppresses the "sync succeeded" snackbar for the first sync reply after creation, view
	 * recreation, an error-layout retry or a delete.
	 */
	private boolean isFirst = true;
	/**
	 * True while a pull or load request waits for its reply; isRefreshState exposes it, and any
	 * "fromClub" reply clears it.
	 */
	private boolean isRefresh = false;

	@Override
	public void onSkinChangedFragment() {
		changedSkin();
	}

	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	public void changedSkin() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG1, TAG + " onCreate ");
		IntentFilter filter = new IntentFilter();
		// Requests use this same action, but their "from" extra is "club", so the receiver's
		// "fromClub" check ignores this fragment's own requests.
		filter.addAction("com.miravex.autohome.ACTION_CLUB_SYNC_OR_LOAD_DATA");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		getActivity().registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(TAG1, TAG + " onCreateView");
		mainView = inflater.inflate(R.layout.owner_collect_club, null);
		openThread = false;
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
		LogUtil.i(TAG1, TAG + " onActivityCreated");
		// The error layout stays visible with type 4 until the first data arrives and onRefreshUI
		// replaces it.
		mErrorLayout.setErrorType(4);
		mErrorLayout.setVisibility(View.VISIBLE);
		// 如果登录且网络可用
		if (UserHelper.isLogin() && NetUtil.CheckNetState(getActivity())) {
			sendBroadCast(SYNC_DATA, 1);
		} else {
			getClubFavData();
		}
	}

	@Override
	public void fillStaticUIData() {
		mErrorLayout = (AHErrorLayout) mainView
				.findViewById(R.id.owner_collect_club_errorlayout);
		mErrorLayout.setNoDataContent("暂无收藏论坛");
		// A tap on the error layout starts a new sync and resets isFirst, so its reply shows no
		// success snackbar.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadCast(SYNC_DATA, 1);
				isFirst = true;
			}
		});
		owner_collect_list = (AHRefreshableListView) mainView
				.findViewById(R.id.owner_collect_club_list);
		// The footer is added as non-selectable, and onItemClick also ignores its position.
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.collect_list_foot_layout, null);
		((ListView) owner_collect_list.getListView()).addFooterView(list_foot,
				null, false);
		owner_collect_list.setFooterDividersEnabled(false);
		ownerCollectAdapter = new OwnerClubAdapter(getActivity());
		owner_collect_list.setAdapter(ownerCollectAdapter);
		owner_collect_list.setFooterDividersEnabled(false);
		// Load-more stays off until updateUINewsForDelData or collectCancel turns it on.
		owner_collect_list.setLoadMoreEnabled(false);
		owner_collect_list.setOnRefreshListener(mOnRefreshListener);
		owner_collect_list.setOnItemClickListener(this);
		// The list stays hidden until onRefreshUI finds at least one club.
		owner_collect_list.setVisibility(View.GONE);

		changedSkin();
	}

	private OwnerClubAdapter ownerCollectAdapter;

	/**
	 * Rows whose JSON throws or parses to null are skipped, so totalNum counts only parsed clubs.
	 * The UI update is posted with runOnUiThread; if the fragment is not added, mTempList and the
	 * counts still change but the screen does not.
	 */
	private void getClubFavData() {
		List<FavoritesDBEntity> list = DataSourceUtil
				.getClubFavoriteData(4);
		Gson gson = new Gson();
		mTempList.clear();
		FavoritesDBEntity entity = null;
		for (Iterator<FavoritesDBEntity> iterator = list.iterator(); iterator
				.hasNext();) {
			entity = iterator.next();
			String strJson = entity.getContent();
			Club clubObj = null;
			try {
				clubObj = gson.fromJson(strJson, Club.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (clubObj != null) {
				mTempList.add(clubObj);
			}
		}

		if (mTempList != null) {
			totalNum = mTempList.size();
			// Ceiling division: 0 clubs give 0 pages, 50 give 1, and 51 give 2.
			totalPage = totalNum % PAGESIZE == 0 ? totalNum / PAGESIZE
					: totalNum / PAGESIZE + 1;
		}
		if (isAdded()) {
			Activity activity = getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onRefreshUI();
				}
			});
		}
	}

	boolean isVisible;

	/**
	 * Records visibility so that onRefreshUI and the receiver touch the edit button and snackbar
	 * only for the visible tab. On becoming visible, the edit button is enabled only when the
	 * adapter reports rows.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			if (getActivity() == null) return; // not attached yet when the pager shows it first
			LogUtil.d(TAG + " visible");
			if (ownerCollectAdapter != null && ownerCollectAdapter.getCount()>0) {
				((OwnerSubActivity) getActivity()).enableEditButton(true);
			} else
				((OwnerSubActivity) getActivity()).enableEditButton(false);
		} else {
			isVisible = false;
		}
	}

	/**
	 * Replaces the adapter contents with mTempList. With clubs, it shows the list, with a footer
	 * only when page < totalPage; with none, it shows error type 6 and disables editing. A page
	 * view is logged only when isRecordPV is set and the user is logged in.
	 */
	private void onRefreshUI() {
		if (mTempList != null) {
			ownerCollectAdapter.mList.clear();
			if (mTempList.size() > 0) {
				ownerCollectAdapter.mList.clear();
				ownerCollectAdapter.mList.addAll(mTempList);
				if (page >= totalPage) {
					owner_collect_list.showFooter(false);
				} else {
					owner_collect_list.showFooter(true);
				}
				owner_collect_list.setVisibility(View.VISIBLE);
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
			owner_collect_list.setVisibility(View.GONE);
			ownerCollectAdapter.mList.clear();
			owner_collect_list.setDivider(null);
			owner_collect_list.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(6);

		}
		ownerCollectAdapter.notifyDataSetChanged();
		if (isRecordPV&&OwnerUserHelper.getInstance().getIsLogin()) {
			addPvForMenuVisible(mPvParams);
		}
	}

	private AHRefreshableListView owner_collect_list;

	private final int UPDATE_SEND_SYNC_REQUEST = 1;
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Offline, no reply will arrive to end the spinner, so it is ended here after a
			// snackbar shown for 2000 ms.
			if (getActivity() != null
					&& !NetUtil.CheckNetState(getActivity())) {
				new AHCustomSnackbar();
				AHCustomSnackbar
						.createTextTip(
								getActivity(),
								getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity())
										.getTabLayout(), 2000);
				owner_collect_list.onRefreshComplete();
			} else {
				isRefresh = true;
				isRecordPV = true;
				// The spinner ends in the receiver when the SYNC_DATA reply comes back.
				sendBroadCast(SYNC_DATA, 1);
			}
		}

		@Override
		public void onLoadMore() {
			if (getActivity() != null
					&& !NetUtil.CheckNetState(getActivity())) {
				new AHCustomSnackbar();
				AHCustomSnackbar
						.createTextTip(
								getActivity(),
								getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity())
										.getTabLayout(), 2000);
				owner_collect_list.onLoadMoreComplete();
			} else {
				// Because page stays 1, more is requested only when there are over PAGESIZE clubs,
				// for example 51 or more.
				if (page < totalPage) {
					isRefresh = true;
					sendBroadCast(LOAD_MORE_DATA, 1);
				} else {
					owner_collect_list.showFooter(false);
				}

			}
		}
	};

	/**
	 * Handles replies from the sync side. A SYNC_DATA reply with status "ok" chains a
	 * LOAD_MORE_DATA request, and local data is reloaded when that reply arrives. Any other status
	 * reloads local data at once. Both paths end the refresh spinner and clear isFirst.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("fromClub")) {
				isRefresh = false;
				int type = intent.getIntExtra("type", -1);
				if (type == SYNC_DATA) {
					String status = intent.getStringExtra("status");
					if (!TextUtils.isEmpty(status)
							&& status.equalsIgnoreCase("ok")) {
						sendBroadCast(LOAD_MORE_DATA, 1);

						// The success snackbar needs all of these: logged in, online, visible tab,
						// not the first reply, and not in edit mode.
						if (UserHelper.isLogin()
								&& NetUtil.CheckNetState(getActivity())) {
							if (getActivity() != null
									&& isVisible) {
								if (!isFirst) {
									if(!((OwnerSubActivity) getActivity()).isEdit()){
										new AHCustomSnackbar();
										AHCustomSnackbar.createTextTip(getActivity(), "同步成功!", ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
									}
								}

							}

						}

					} else {
						if (getActivity() != null) {
							getClubFavData();
						}
					}
					owner_collect_list.onRefreshComplete();
					isFirst = false;
				} else if (type == LOAD_MORE_DATA) {
					// Either status reloads local data; only the failure path first checks that an
					// activity is attached.
					String status = intent.getStringExtra("status");
					if (!TextUtils.isEmpty(status)
							&& status.equalsIgnoreCase("ok")) {
						getClubFavData();
						owner_collect_list.onLoadMoreComplete();
					} else {
						if (getActivity() != null) {
							getClubFavData();
						}
						owner_collect_list.onLoadMoreComplete();
					}
				}
			}
		}
	};

	/**
	 * typeid 4 matches the favorites type that getClubFavData reads, and every caller in this
	 * class passes pageNum 1.
	 */
	private void sendBroadCast(int type, int pageNum) {
		Intent mIntent = new Intent();
		mIntent.setAction("com.miravex.autohome.ACTION_CLUB_SYNC_OR_LOAD_DATA");
		mIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mIntent.putExtra("from", "club");
		mIntent.putExtra("typeid", 4);
		mIntent.putExtra("type", type);
		mIntent.putExtra("pagenum", pageNum);
		IntentHelper.sendBroadcast(getActivity(), mIntent);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// the last row is the list footer
		if (position == adapterView.getAdapter().getCount() - 1) {
			return;
		}
		// The adapter position maps to the adapter's club list once the footer row is excluded.
		Club club = (Club) ownerCollectAdapter.getItem(position);
		if (club != null) {

			// In edit mode, a tap records the club's selection instead of opening its detail
			// screen.
			if (ownerCollectAdapter.isShowRadio()) {
				ownerCollectAdapter.setSelectedRecord(club);
			} else {
				// The id is turned into a string by concatenation, and the result returns through
				// onActivityResult with REQUEST_CODE_CLUB.
				SchemaInvokeUtil.invokeClubDetail(OwnerCollectClubFragment.this, club.getId() + "", club.getName(), club.getBbstype(), "1", REQUEST_CODE_CLUB);
				UMengHelper.addUMengCount("v400_userCenter_collected",
						"个人中心-收藏-收藏论坛-内容点击");
			}
		}
	}

	@Override
	public boolean collectEdit() {
		boolean result = true;
		if (ownerCollectAdapter.getList().size() > 0) {
			ownerCollectAdapter.setShowRadio(true);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(false);
			owner_collect_list.setPullRefreshEnabled(false);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean collectDelete() {
		boolean result = false;
		if (ownerCollectAdapter.getSelectedCount() == 0) {
			AHCustomToast.makeTextShow(getActivity(),
					0, "请选择需要删除的论坛");
		} else {
			List<Club> mList = ownerCollectAdapter.getIsSelected();
			if (!mList.isEmpty()) {
				for (int i = 0; i < mList.size(); i++) {
					Club temp = mList.get(i);
					if (temp != null) {
						// Only the item at the last index gets isUpdate 1; for 3 selected clubs
						// the values are 0, 0, 1.
						int isUpdate = (mList.size() - 1 == i ? 1 : 0);
						deleteData(temp.getId(), DBTypeEnum.Club.value(),
								isUpdate);
						ownerCollectAdapter.mList.remove(temp);
					}
				}

				// Must run before the selection is cleared, because it subtracts the selected
				// count from totalNum.
				updateUINewsForDelData(false);
				AHCustomToast.makeTextShow(getActivity(),
						1, "删除成功");
				isFirst = true;
				UMengHelper.addUMengCount("v400_userCenter_collected",
						"个人中心-收藏-收藏论坛-内容删除");
				PvAnalyticsUtil.createPvParamsForUserBehavior(
						12, 0, 0, 0, 0);
				if (ownerCollectAdapter.mList.size() == 0) {
					// When the last club is removed, message 6 is sent to _handler.
					_handler.sendEmptyMessage(6);
				}
				result = true;
			}
		}
		return result;
	}

	@Override
	public int getIsSelectedSize() {
		if (ownerCollectAdapter != null) {
			return ownerCollectAdapter.getSelectedCount();
		}
		return 0;
	}

	public void selectAll() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.setSelectAll();
		}
		// Broadcasts the collectdelete action so its receivers see the selection change.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	public void unSelectAll() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public int getTotalCount() {
		if (ownerCollectAdapter != null) {
			return ownerCollectAdapter.getCount();
		}
		return 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// Also reports empty before fillStaticUIData has created the adapter.
		return ownerCollectAdapter == null || ownerCollectAdapter.mList == null
				|| ownerCollectAdapter.mList.size() == 0;
	}

	@Override
	public void collectCancel() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.clearSelect();
			ownerCollectAdapter.setShowRadio(false);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(true);
			owner_collect_list.setPullRefreshEnabled(true);
		}
	}

	private void deleteData(int id, int typeId, int isUpdate) {
		// Writes a record for the content id with action 1 and isSync 0, passing isUpdate through
		// unchanged.
		FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
		faDbEntity.setTypeId(typeId);
		faDbEntity.setContentId(id);
		faDbEntity.setAction(1);
		faDbEntity.setIsSync(0);
		DataSourceUtil.updateClubFavoriteInfo(faDbEntity, isUpdate);
	}

	private void updateUINewsForDelData(boolean isAll) {
		// 删除数据后重新计算总数和页数
		int count = 0;
		if (isAll) {
			count = ownerCollectAdapter.mList.size();
		} else {
			// For example, totalNum 52 with 3 selected gives 49, so totalPage becomes 1, and with
			// page 1 the footer and load-more are turned off.
			count = totalNum - ownerCollectAdapter.getSelectedCount();
		}
		totalNum = count;
		totalPage = totalNum % PAGESIZE == 0 ? totalNum / PAGESIZE
				: totalNum / PAGESIZE + 1;
		// The footer and load-more are adjusted only while rows remain; an emptied list keeps its
		// previous settings.
		if (ownerCollectAdapter.mList.size() > 0) {
			if (page >= totalPage) {
				owner_collect_list.showFooter(false);
				owner_collect_list.setLoadMoreEnabled(false);
			} else {
				owner_collect_list.showFooter(true);
				owner_collect_list.setLoadMoreEnabled(true);
			}
		}

		ownerCollectAdapter.clearSelect();
		ownerCollectAdapter.setShowRadio(false);
		ownerCollectAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting isFirst means the first sync reply after the view is recreated shows no
		// snackbar.
		isFirst = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate, so a recreated view still receives sync replies.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// A page view is recorded on every menu-visibility change, but the analytics count only
		// when the tab becomes visible.
		addPvForMenuVisible(mPvParams);
		if (isMenuVisable()) {
			UMengHelper.addUMengCount("v400_userCenter_collected",
					"个人中心-收藏-收藏论坛");
		}
	}

	@Override
	public boolean isRefreshState() {
		return isRefresh;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CLUB) {
			// Coming back from the detail screen reloads local favorites without recording another
			// page view.
			isRecordPV = false;
			getClubFavData();
		}
	}

	@Override
	public AHRefreshableListView getAHRefreshableListView() {
		return owner_collect_list;
	}
}
