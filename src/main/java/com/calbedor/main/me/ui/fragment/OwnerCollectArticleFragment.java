/*
 * Shows one kind of locally stored favorite (articles, "ShuoKe" items or videos, chosen by the
 * fromFlag argument) in a refreshable list, each item parsed from a stored JSON record into a News
 * object. To sync, the fragment broadcasts a request; a reply on the same action with a matching
 * typeId and from "article" makes it reload the local store through getArticleFaData, which stages
 * items in mTempList, recomputes the paging counts and posts onRefreshUI to the UI thread. The
 * ICollectEditable methods drive an edit mode: collectEdit shows selection radios and locks
 * refresh, collectDelete and collectClear mark records deleted and then leave edit mode, and
 * collectCancel only leaves edit mode. Most methods dereference the adapter, list and error layout
 * that fillStaticUIData assigns. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Notification;
import android.app.NotificationManager;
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
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerArticleAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OwnerCollectArticleFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {

	/**
	 * Both tags are used only by the lifecycle logs, TAG1 as the log tag and TAG as the message
	 * prefix.
	 */
	public static final String TAG = "OwnerCollectArticleFragment";
	public static final String TAG1 = "OwnerCollect";
	/**
	 * Passed when opening a detail screen; onActivityResult reloads local data when a result
	 * arrives with this code. It has the same value as SYNC_DATA, but the two are used on
	 * different channels.
	 */
	public static final int REQUEST_CODE_ARTICLE = 1006;

	/**
	 * Sent as the "type" extra of a request and matched against the "type" extra of a reply to
	 * decide how the reply is handled.
	 */
	private static final int SYNC_DATA = 1006;
	private static final int LOAD_MORE_DATA = 1007;

	View mainView;
	private AHRefreshableListView owner_collect_list;
	private OwnerArticleAdapter ownerCollectAdapter;
	private LinearLayout list_foot;
	// 临时存放list数据
	private ArrayList<News> mTempList = new ArrayList<News>();

	/**
	 * totalPage is the ceiling of totalNum / pageSize, for example 120 items give 2 full pages
	 * plus a remainder of 20, so 3; page is compared with it to decide whether the list footer
	 * shows.
	 */
	public int totalPage;
	public int page = 1;
	public int pageSize = 50;
	public int totalNum;
	/**
	 * When true, onRefreshUI records a page view; it is cleared after returning from a detail
	 * screen and set again by pull to refresh.
	 */
	private boolean isRecordPV = true;
	/**
	 * Mirrors the user visible hint; it gates both the edit-button updates and the sync-success
	 * snackbar.
	 */
	private boolean isVisible = false;
	/**
	 * While true, the next SYNC_DATA reply shows no success snackbar; each such reply sets it
	 * false, and user-started syncs, deletes, clears and view destruction set it back to true.
	 */
	private boolean isFirst = true;
	private int userId = 0;
	/**
	 * Read from the arguments; getInt yields 0 when the key is absent. Values 0, 1 and 3 select
	 * the favorite kind, and any other value maps to typeId 0.
	 */
	private int fromFlag;
	/**
	 * True while a sync or load-more request is outstanding; any reply handled by the receiver
	 * clears it, and isRefreshState reports it.
	 */
	private boolean isRefresh = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		if (getArguments() != null) {
			fromFlag = getArguments().getInt("fromFlag");
		}
		// Listens on the same action that sendBroadCast uses, so this receiver also hears its own
		// requests, but those carry from "owner" and are dropped by the from check.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.miravex.autohome.ACTION_COMMON_SYNC_LOAD_DATA");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		LogUtil.i(TAG1, TAG.toString() + "   onCreate ");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_collect_article, null);
		openThread = false;
		isShowErrorLayout = true;
		LogUtil.i(TAG1, TAG.toString() + "   onCreateView ");
		return mainView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
		LogUtil.i(TAG1, TAG.toString() + "   onActivityCreated ");
		// The error layout is shown before any data exists; onRefreshUI hides it once items are
		// found.
		mErrorLayout.setErrorType(4);
		mErrorLayout.setVisibility(View.VISIBLE);

		// When logged in and online, local data is loaded only after the sync reply arrives;
		// otherwise the local store is read right away.
		if (UserHelper.isLogin() && NetUtil.CheckNetState(getActivity())) {
			sendBroadCast(SYNC_DATA, fromFlag, 1);
		} else {
			getArticleFaData();
		}
	}

	public void changedSkin() {
	}

	public void onSkinChangedFragment() {
		changedSkin();
	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	public void fillStaticUIData() {
		mErrorLayout = (AHErrorLayout) mainView
				.findViewById(R.id.owner_collect_article_errorlayout);
		// Sets the no-data text for the kind; any other fromFlag keeps the layout's default text.
		switch (fromFlag) {
		case 0:
			mErrorLayout.setNoDataContent("暂无收藏文章");
			break;
		case 1:
			mErrorLayout.setNoDataContent("暂无收藏说客");
			break;
		case 3:
			mErrorLayout.setNoDataContent("暂无收藏视频");
			break;
		}
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Tapping the error layout requests a fresh sync, and isFirst makes its reply
				// silent.
				sendBroadCast(SYNC_DATA, fromFlag, 1);
				isFirst = true;
			}
		});

		owner_collect_list = (AHRefreshableListView) mainView
				.findViewById(R.id.owner_collect_article_list);
		// The footer is added as not selectable, so tapping it does not select a row.
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.collect_list_foot_layout, null);
		// 添加脚布局
		((ListView) owner_collect_list.getListView()).addFooterView(list_foot,
				null, false);
		// 关闭加载时加载脚布局中的分隔线，（默认情况下开启）
		owner_collect_list.setFooterDividersEnabled(false);

		ownerCollectAdapter = new OwnerArticleAdapter(getActivity());
		owner_collect_list.setAdapter(ownerCollectAdapter);

		owner_collect_list.setOnRefreshListener(mOnRefreshListener);
		owner_collect_list.setOnItemClickListener(this);

		// Kept hidden until onRefreshUI finds items.
		owner_collect_list.setVisibility(View.GONE);

		changedSkin();

	}

	/**
	 * 向界面中加入数据
	 */
	private void onRefreshUI() {
		// Replaces the adapter contents with the staged list instead of appending to them.
		if (mTempList != null) {
			ownerCollectAdapter.mList.clear();
			if (mTempList.size() > 0) {
				ownerCollectAdapter.mList.addAll(mTempList);
				// The footer shows only while pages remain: page 1 with totalPage 3 shows it,
				// while page 1 with totalPage 1 hides it.
				if (page >= totalPage) {
					owner_collect_list.showFooter(false);
				} else {
					owner_collect_list.showFooter(true);
				}
				owner_collect_list.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				// The edit button changes only while the fragment is visible and attached; the
				// cast assumes the host is OwnerSubActivity.
				if (isVisible && isAdded()) {
					((OwnerSubActivity) getActivity()).enableEditButton(true);
				}
			} else {
				// With no items, the error layout switches to type 6 and takes the list's place,
				// and editing is disabled.
				mErrorLayout.setErrorType(6);
				mErrorLayout.setVisibility(View.VISIBLE);
				owner_collect_list.setVisibility(View.GONE);
				if (isVisible && isAdded()) {
					((OwnerSubActivity) getActivity()).enableEditButton(false);
				}
			}
		} else {
			if (isVisible && isAdded()) {
				((OwnerSubActivity) getActivity()).enableEditButton(false);
			}
			ownerCollectAdapter.mList.clear();
			owner_collect_list.setVisibility(View.GONE);
			owner_collect_list.setDivider(null);
		}
		ownerCollectAdapter.notifyDataSetChanged();
		// A page view is recorded only when isRecordPV is set and OwnerUserHelper reports a login.
		if (isRecordPV && OwnerUserHelper.getInstance().getIsLogin()) {
			addPvForMenuVisible(mPvParams);
		}
	}

	/**
	 * Appends the staged items to the adapter instead of replacing them, then clears the buffer so
	 * a repeated call adds nothing.
	 */
	public void onLoadMoreListDataComplete() {
		if (mTempList != null) {
			if (mTempList.size() > 0) {
				if (page >= totalPage) {
					owner_collect_list.showFooter(false);
				} else {
					owner_collect_list.showFooter(true);
				}
				ownerCollectAdapter.mList.addAll(mTempList);
				ownerCollectAdapter.notifyDataSetChanged();
				mTempList.clear();

			}
		}
	}

	/**
	 * Posts a notification carrying text as its ticker, then cancels ID 900 at once, so the
	 * notification does not stay in the list.
	 */
	private void displayHintbyNotification(final String text) {
		// 获得系统通知服务
		NotificationManager nm = (NotificationManager) getActivity()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个通知对象
		int icon = R.drawable.notification_icon;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, text, when);

		// 在通知栏上点击此通知后自动清除此通知
		Intent notificationIntent = new Intent();
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 设置显示更新信息
		notification.tickerText = text;
		int notifyID = 900;
		nm.notify(notifyID, notification); // 通知一下才会生效啊
		nm.cancel(notifyID); // 取消通知
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Positions at or past the adapter count, such as the footer row, are ignored.
		if (position < ownerCollectAdapter.getCount()) {
			News entity = (News) ownerCollectAdapter.getItem(position);
			if (entity != null) {
				// In edit mode a tap passes the item to the adapter's selection instead of opening
				// it.
				if (ownerCollectAdapter.isShowRadio()) {
					// 多选

					ownerCollectAdapter.setSelectedRecord(entity);

				} else {
					// 单选
					if (fromFlag == 0) {
						// Articles with typeId 2 open the picture-text viewer with image, time,
						// type and reply count; other articles open the article detail screen with
						// the request code.
						if (entity.getTypeId() == 2) {
							SchemaInvokeUtil.invokePictureText(getActivity(),
									entity.getId(), entity.getImgURL(),
									entity.getTitle(), entity.getPublishtime(),
									entity.getNewstype(),
									entity.getReplyCount() + "");
						} else {
							SchemaInvokeUtil.invokeArticleDetail(this,
									fromFlag, entity.getId() + "",
									entity.getTitle(), REQUEST_CODE_ARTICLE);
						}
					} else if (fromFlag == 3) {
						// Videos open the video detail screen with the request code, so coming
						// back reloads the list.
						SchemaInvokeUtil.invokeVideoDetail(this, entity.getId()
								+ "", entity.getTitle(), "8",
								REQUEST_CODE_ARTICLE);
					} else {

						// fromFlag 1 and any other value not handled above open the article detail
						// screen.
						SchemaInvokeUtil.invokeArticleDetail(this, fromFlag,
								entity.getId() + "", entity.getTitle(),
								REQUEST_CODE_ARTICLE);
					}
				}
			}
		}
	}

	@Override
	public boolean collectEdit() {
		boolean isSuccess = false;
		if (ownerCollectAdapter.mList.size() > 0) {
			isSuccess = true;
			ownerCollectAdapter.setShowRadio(true);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(false);
			owner_collect_list.setPullRefreshEnabled(false);
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 删除
	 */
	@Override
	public boolean collectDelete() {
		boolean isSuccess = false;
		// With nothing selected, shows a toast for the kind and returns false; any other fromFlag
		// shows no toast.
		if (ownerCollectAdapter.getSelectedCount() == 0) {
			switch (fromFlag) {
			case 0:
				AHCustomToast.makeTextShow(getActivity(),
						0, "请选择需要删除的文章");
				break;
			case 1:
				AHCustomToast.makeTextShow(getActivity(),
						0, "请选择需要删除的说客");
				break;
			case 3:
				AHCustomToast.makeTextShow(getActivity(),
						0, "请选择需要删除的视频");
				break;
			}
		} else {
			List<News> tempNews = ownerCollectAdapter.getIsSelected();
			int size = tempNews.size();
			for (int i = 0; i < size; i++) {
				News temp = tempNews.get(i);
				if (temp != null) {
					// Each selected item is marked deleted in the local store; only the last one
					// passes isSync true, so the syncing update runs once per batch.
					deleteData(temp.getId(), i == (size - 1));
					ownerCollectAdapter.mList.remove(temp);
				}
			}
			// Runs while the selection is still intact, because it subtracts the selected count
			// from totalNum before clearing it.
			updateUINewsForDelData(false);
			// The sync request is sent only when logged in; isFirst makes its reply silent.
			if (UserHelper.isLogin()) {
				sendBroadCast(SYNC_DATA, fromFlag, 1);
			}
			isFirst = true;
			AHCustomToast.makeTextShow(getActivity(),
					1, "删除成功");
			// PV埋点
			PvAnalyticsUtil.createPvParamsForUserBehavior(
					12, 0, 0, 0, 0);
			// When the last item is gone, handler message 6 is sent and the "nodata" action is
			// broadcast.
			if (ownerCollectAdapter.mList.size() == 0) {
				_handler.sendEmptyMessage(6);
				Intent intent = new Intent(
						"com.calbedor.main.me.nodata");
				getActivity().sendBroadcast(intent);
			}
			isSuccess = true;
		}
		return isSuccess;
	}

	@Override
	public int getIsSelectedSize() {
		// Null-safe, returning 0 before fillStaticUIData has created the adapter.
		return ownerCollectAdapter != null ? ownerCollectAdapter
				.getSelectedCount() : 0;
	}

	@Override
	public void selectAll() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.setSelectAll();
		}
		// The "collectdelete" action is broadcast after a select-all, and unSelectAll does the
		// same after clearing the selection.
		Intent intent = new Intent(
				"com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void unSelectAll() {
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.setUnSelectAll();
		}
		Intent intent = new Intent(
				"com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public int getTotalCount() {
		return ownerCollectAdapter != null ? ownerCollectAdapter.getCount() : 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		return ownerCollectAdapter == null || ownerCollectAdapter.mList == null
				|| ownerCollectAdapter.mList.size() == 0;
	}

	public void collectClear() {
		// Marks every displayed item deleted, only the last with isSync true, then empties the
		// list; unlike collectDelete it sends the sync request without a login check.
		List<News> tempNews = ownerCollectAdapter.mList;
		int size = tempNews.size();
		for (int i = 0; i < size; i++) {
			News temp = tempNews.get(i);
			if (temp != null) {
				deleteData(temp.getId(), i == (size - 1));
			}
		}
		ownerCollectAdapter.mList.clear();
		// With isAll true the row count is the size of the now-empty list, so totalNum and
		// totalPage both become 0.
		updateUINewsForDelData(true);
		sendBroadCast(SYNC_DATA, fromFlag, 1);
		isFirst = true;
		AHCustomToast.makeTextShow(getActivity(), 0,
				"清空成功");
		// PV埋点
		PvAnalyticsUtil.createPvParamsForUserBehavior(
				12, 0, 0, 0, 0);
		if (ownerCollectAdapter.mList.size() == 0) {
			_handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void collectCancel() {
		// Leaves edit mode by clearing the selection, hiding the radios and enabling refresh and
		// load-more again.
		if (ownerCollectAdapter != null) {
			ownerCollectAdapter.clearSelect();
			ownerCollectAdapter.setShowRadio(false);
			ownerCollectAdapter.notifyDataSetChanged();
			owner_collect_list.setLoadMoreEnabled(true);
			owner_collect_list.setPullRefreshEnabled(true);
		}
	}

	/**
	 * 删除文章、说客、视频收藏
	 * 
	 * @param id
	 * @param isSync
	 *            是否同步
	 */
	private void deleteData(final int id, final boolean isSync) {
		// Uses the same kind mapping as getTypeId, so unknown fromFlag values write typeId 0.
		int typeId = 0;
		switch (fromFlag) {
		case 0:
			typeId = DBTypeEnum.News.value();
			break;
		case 1:
			typeId = DBTypeEnum.ShuoKe.value();
			break;
		case 3:
			typeId = DBTypeEnum.Video.value();
			break;
		}
		FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
		faDbEntity.setTypeId(typeId);
		faDbEntity.setContentId(id);
		// The record is written with action 1 and isSync 0; the isSync parameter only chooses
		// which DataSourceUtil update method is called.
		faDbEntity.setAction(1);
		faDbEntity.setIsSync(0);
		if (isSync) {
			DataSourceUtil.updateSyncArticleFavoriteInfo(faDbEntity);
		} else {
			DataSourceUtil.updateArticleFavoriteInfo(faDbEntity);
		}
	}

	/**
	 * 更新删除帖子后的UI
	 * 
	 * @param isAll
	 *            是否是清空操作
	 */
	private void updateUINewsForDelData(boolean isAll) {
		// For a delete, totalNum 120 with 25 selected gives 95 rows, and 95 % 50 = 45, so 95 / 50
		// + 1 = 2 pages.
		int rowCount;
		if (isAll) {
			rowCount = ownerCollectAdapter.mList.size();
		} else {
			rowCount = totalNum - ownerCollectAdapter.getSelectedCount();
		}
		this.totalNum = rowCount;
		this.totalPage = rowCount % pageSize == 0 ? rowCount / pageSize
				: rowCount / pageSize + 1;
		// The footer is recomputed only when items remain.
		if (ownerCollectAdapter.mList.size() > 0) {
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

	@Override
	public void setMenuVisibility(final boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// A page view is attempted whenever menu visibility changes, in either direction.
		addPvForMenuVisible(mPvParams);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from a detail screen reloads the local data without recording a page view;
		// isRecordPV stays false until the next pull refresh.
		if (requestCode == REQUEST_CODE_ARTICLE) {
			isRecordPV = false;
			getArticleFaData();
		}
	}

	/**
	 * 发送同步广播
	 * 
	 * @param type
	 * @param fromFlag
	 * @param pageNum
	 */
	private void sendBroadCast(final int type, int fromFlag, int pageNum) {
		// The request carries from "owner", the kind's typeId, the request type and the page
		// number; FLAG_INCLUDE_STOPPED_PACKAGES lets it reach receivers in stopped packages.
		Intent intent = new Intent();
		intent.setAction("com.miravex.autohome.ACTION_COMMON_SYNC_LOAD_DATA");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("from", "owner");
		intent.putExtra("typeId", getTypeId(fromFlag));
		intent.putExtra("type", type);
		intent.putExtra("pagenum", pageNum);
		IntentHelper.sendBroadcast(getActivity(), intent);
	}

	/**
	 * 获取收藏类型
	 * 
	 * @param fromFlag
	 * @return
	 */
	private int getTypeId(int fromFlag) {
		// Maps fromFlag 0, 1 and 3 to the News, ShuoKe and Video values; any other value yields 0.
		// The receiver uses this to filter replies.
		int typeId = 0;
		switch (fromFlag) {
		case 0:
			typeId = DBTypeEnum.News.value();
			break;
		case 1:
			typeId = DBTypeEnum.ShuoKe.value();
			break;
		case 3:
			typeId = DBTypeEnum.Video.value();
			break;
		}
		return typeId;
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible is set before the attach check, so it stays true even when the early return
		// skips the edit-button update.
		if (getUserVisibleHint()) {
			isVisible = true;
			if (getActivity() == null) return; // not attached yet when the pager shows it first
			if (ownerCollectAdapter != null
					&& ownerCollectAdapter.getCount() > 0) {
				((OwnerSubActivity) getActivity()).enableEditButton(true);
			} else {
				((OwnerSubActivity) getActivity()).enableEditButton(false);
			}
		} else {
			isVisible = false;
		}
	}

	public void getArticleFaData() {
		// Reads the records of the current kind and parses each JSON content; parse failures are
		// printed and skipped, as are null results.
		List<FavoritesDBEntity> faArticle = DataSourceUtil
				.getArticleFavoriteData(getTypeId(fromFlag));
		Gson gson = new Gson();
		mTempList.clear();
		for (FavoritesDBEntity h : faArticle) {
			String strJson = h.getContent();
			News newsObj = null;
			try {
				newsObj = gson.fromJson(strJson, News.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (newsObj != null) {
				mTempList.add(newsObj);
			}
		}
		if (mTempList != null) {
			int rowCount = mTempList.size();
			totalNum = rowCount;
			// Example: 0 rows give 0 pages, 50 give 1, and 51 give 2.
			totalPage = rowCount % pageSize == 0 ? rowCount / pageSize
					: rowCount / pageSize + 1;
		}
		// The UI update is posted to the UI thread only while attached; otherwise the staged data
		// waits in mTempList.
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onRefreshUI();
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After the view is recreated, the first sync reply is silent again.
		isFirst = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only while an activity is still available.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	public boolean isRefreshState() {
		return isRefresh;
	}

	@Override
	public AHRefreshableListView getAHRefreshableListView() {
		return owner_collect_list;
	}

	/**
	 * When offline, pull refresh shows a 2000 ms snackbar and ends at once; when online, it marks
	 * the fragment refreshing, allows a page view and requests a sync, and the receiver ends the
	 * spinner.
	 */
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			if (getActivity() != null
					&& !NetUtil.CheckNetState(getActivity())) {
				new AHCustomSnackbar()
						.createTextTip(getActivity(),
								getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity())
										.getTabLayout(),
								2000);
				owner_collect_list.onRefreshComplete();
			} else {
				isRefresh = true;
				isRecordPV = true;
				sendBroadCast(SYNC_DATA, fromFlag, 1);
			}
		}

		@Override
		public void onLoadMore() {
			// When offline, shows the same snackbar and ends load-more.
			if (getActivity() != null
					&& !NetUtil.CheckNetState(getActivity())) {
				new AHCustomSnackbar()
						.createTextTip(getActivity(),
								getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity())
										.getTabLayout(),
								2000);
				owner_collect_list.onLoadMoreComplete();
			} else if (getActivity() != null
					&& !NetUtil.CheckNetState(getActivity())) {
				new AHCustomSnackbar()
						.createTextTip(getActivity(),
								getString(R.string.network_disabled),
								((OwnerSubActivity) getActivity())
										.getTabLayout(),
								2000);
				owner_collect_list.onLoadMoreComplete();
			} else {
				// A load-more request with page number 1 is sent only while page is below
				// totalPage; otherwise load-more ends at once.
				if (page < totalPage) {
					isRefresh = true;
					sendBroadCast(LOAD_MORE_DATA, fromFlag, 1);
				} else {
					owner_collect_list.onLoadMoreComplete();
				}
			}
		}
	};

	/**
	 * Handles replies: drops those whose typeId is not this fragment's kind, then accepts only
	 * those whose from is "article", compared case-insensitively.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			String from = intent.getStringExtra("from");
			int typeId = intent.getIntExtra("typeId", -1);
			if (typeId != getTypeId(fromFlag)) {
				return;
			}
			if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("article")) {
				isRefresh = false;
				int type = intent.getIntExtra("type", -1);
				if (type == SYNC_DATA) {
					String status = intent.getStringExtra("status");

					if (!TextUtils.isEmpty(status)
							&& status.equalsIgnoreCase("ok")) {
						// The success snackbar needs an ok status, a login, a network, an attached
						// and visible fragment, isFirst false and the host not in edit mode.
						if (UserHelper.isLogin()
								&& NetUtil.CheckNetState(context)
								&& getActivity() != null && isVisible) {
							if (!isFirst) {
								if (!((OwnerSubActivity) getActivity())
										.isEdit()) {
									new AHCustomSnackbar()
											.createTextTip(
													getActivity(),
													"同步成功!",
													((OwnerSubActivity) getActivity())
															.getTabLayout(),
													2000);
								}
							}
						}
					}
					// Local data is reloaded and the refresh spinner stopped even when the status
					// is not ok.
					getArticleFaData();
					owner_collect_list.onRefreshComplete();
					isFirst = false;
				} else if (type == LOAD_MORE_DATA) {
					String status = intent.getStringExtra("status");

					if (!TextUtils.isEmpty(status)
							&& status.equalsIgnoreCase("ok")) {
						// Load-more reloads only on an ok status, but the spinner is always
						// stopped.
						getArticleFaData();
					}
					owner_collect_list.onLoadMoreComplete();
				}
			}
		}
	};
}
