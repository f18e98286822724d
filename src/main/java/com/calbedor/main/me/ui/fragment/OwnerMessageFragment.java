/*
 * Shows the user's private-letter sessions in a refreshable list, staging each fetched page in
 * mTempList before copying it into the adapter's mList. Pull-to-refresh or an error-layout retry
 * requests page 1 and replaces the list via onRefreshUI. Load-more raises page and appends via
 * onLoadMoreListDataComplete, while isLoading keeps the two from overlapping and totalPage,
 * derived from the server row count, decides when the footer hides. Long-press deletes a session
 * on the server and in the local database after a confirm dialog, and edit mode swaps the host
 * activity's title views for selection controls.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterListEntity;
import com.calbedor.main.me.servant.PrivateLetterDeleteSessionServant;
import com.calbedor.main.me.servant.PrivateLetterListServant;
import com.calbedor.main.me.servant.PrivateLetterServantManager;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterDBManager;
import com.calbedor.main.me.ui.activity.DelPvOwnerMessageInfoActivity;
import com.calbedor.main.me.ui.activity.OwnerMessageActivity;
import com.calbedor.main.me.ui.activity.OwnerSubDetailActivity;
import com.calbedor.main.me.ui.adapter.PrivateLetterListAdapter;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Fragment that lists private-letter sessions. It supports pull-to-refresh, paged load-more,
 * long-press delete and a multi-select edit mode. The title-bar views it wires up belong to the
 * host activity; the badge calls reach it only when it is an OwnerMessageActivity.
 */
public class OwnerMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener  {

	/**
	 * 私信list
	 */
	private AHRefreshableListView owner_message_list;

	/**
	 * 私信列表item适配器
	 */
	private PrivateLetterListAdapter privateLetterListAdapter;

	/**
	 * 缓存已经获取到的私信条目list
	 */
	private ArrayList<PrivateLetterEntity> mTempList =new ArrayList<PrivateLetterEntity>();

	/**
	 * The title-bar views below are looked up on the host activity, not on mainView, so the
	 * activity's layout must contain them.
	 */
	private ImageView title_back; // 返回按钮
	private Button collect_edit_delete; // 删除
	private TextView collect_edit_cancel; // 取消
	/**
	 * Set true in onCreateView; onResume reloads local session data only while it is false.
	 */
	boolean isFirst = false;
	private int userId = 0;
	private RefreshUI refreshUi = null;
	private OwnerMessageActivity activity;

	private TextView ownersub_main_edit;
	private TextView owner_message_title_check_all;

	/**
	 * 私信列表数据请求
	 */
	private PrivateLetterListServant mPrivateLetterListServant;
	private PrivateLetterDeleteSessionServant mPrivateLetterDeleteSessionServant;

	private AHViewPagerTabBar mOwnerMessageTitle;

	/**
	 * Current page, starting at 1: refreshes and local loads reset it to 1, and load-more
	 * increments it before the request and decrements it again on failure.
	 */
	public int page = 1;
	public int pageSize = 20;

	/**
	 * 是否后台服务在加载数据
	 */
	private boolean isLoading;

	/**
	 * Set by pull-to-refresh and error-layout retries so that onRefreshUI records one page view
	 * after such a refresh succeeds; it is cleared on failure, on an empty result and when
	 * offline.
	 */
	private boolean isRefreshLoad = false;

	/**
	 * 私信是否加载过
	 */

	private boolean notLoaded=true;
	/**
	 * 设置刷新和加载更多
	 */
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A refresh is dropped while any list request is in flight, since both kinds of
			// request write mTempList and page.
			if (!isLoading) {
				isRefreshLoad = true;
				onRefreshListData(false,false);
			}

		}

		@Override
		public void onLoadMore() {
			// Load-more only runs while pages remain: with totalPage 3 a request is sent from page
			// 1 or 2, but at page 3 the footer is hidden instead.
			if (page < totalPage) {
				if (!isLoading) {
					onLoadMoreListData();
				}
			} else {
				owner_message_list.showFooter(false);
			}
		}
	};

	/**
	 * Both are set from each response's row count, and totalPage is the ceiling of totalNum over
	 * pageSize: 45 rows at 20 per page give 3 pages, and 40 rows give 2.
	 */
	public int totalNum;
	public int totalPage;

	View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_message, null);
		openThread = false;
		isFirst = true;
		isShowErrorLayout = true;
		_handler.sendEmptyMessage(4);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired here rather than in onCreateView because initView also looks up views on
		// the host activity, whose content view exists by this point.
		initView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering only when a receiver was stored avoids the IllegalArgumentException
		// Android throws for a receiver that was never registered.
		if(refreshUi!=null){
			getActivity().unregisterReceiver(refreshUi);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both servants are created lazily, so either may still be null here.
		if (mPrivateLetterDeleteSessionServant != null) {
			mPrivateLetterDeleteSessionServant.cancel();
		}
		if (mPrivateLetterListServant != null) {
			mPrivateLetterListServant.cancel();
		}


	}

	@Override
	public void onResume() {
		// This is skipped while isFirst is true; otherwise, when the network is up, local session
		// data is staged in mTempList to be shown by the next onRefreshUI.
		if(!isFirst) {
			if (NetUtil.CheckNetState()) {
				loadPrivateLetterListFromDB();
			}
		}
		if(isRefreshLoad){
		}
		super.onResume();
	}

	@Override
	public void onSkinChangedFragment() {
	}

	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	/**
	 * Builds the error layout, wires the host title bar and the list, then stages local session
	 * data and starts the first network refresh with init true.
	 */
	public void initView() {
		mErrorLayout = (AHErrorLayout) mainView
				.findViewById(R.id.owner_message_errorlayout);
		mErrorLayout.setNoDataContent(getString(R.string.message_no_data));
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener(){

					@Override
					public void onFailStatusAction(View view) {
						// Both retry actions behave like a user pull: they mark the refresh as
						// user-driven and reload page 1 without scrolling.
						isRefreshLoad = true;
						onRefreshListData(false, false);
					}

					@Override
					public void onNoDataStatusAction(View view) {
						isRefreshLoad = true;
						onRefreshListData(false, false);
					}
		});

		mOwnerMessageTitle = (AHViewPagerTabBar) getActivity().findViewById(R.id.owner_message_tab_bar);
		mOwnerMessageTitle.setStyle(1);
		title_back = (ImageView) getActivity().findViewById(R.id.owner_friends_title_back);
		ownersub_main_edit = (TextView) getActivity().findViewById(R.id.owner_message_title_edite);
		collect_edit_delete = (Button) getActivity().findViewById(R.id.btn_edit_remove);
		collect_edit_cancel = (TextView) getActivity().findViewById(R.id.owner_title_cancel);
		owner_message_title_check_all = (TextView) getActivity().findViewById(R.id.owner_message_title_check_all);

		// Edit starts hidden; showBottomView(false) makes it visible again and setEditeEnabled
		// greys or enables it.
		ownersub_main_edit.setVisibility(View.GONE);
		ownersub_main_edit.setOnClickListener(mOnClickListener);
		collect_edit_delete.setOnClickListener(mOnClickListener);
		collect_edit_cancel.setOnClickListener(mOnClickListener);
		owner_message_title_check_all.setOnClickListener(mOnClickListener);

		owner_message_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_message_list);
		// The list stays hidden until onRefreshUI makes it visible after a successful refresh.
		owner_message_list.setVisibility(View.GONE);
		owner_message_list.setDivider(null);
		privateLetterListAdapter = new PrivateLetterListAdapter(getActivity());
		// 设置适配器
		owner_message_list.setAdapter(privateLetterListAdapter);
		// 监听刷新和加载更多事件
		owner_message_list.setOnRefreshListener(mOnRefreshListener);
		// Taps go to onItemClick on this fragment, while long presses are set on the inner
		// ListView below.
		owner_message_list.setOnItemClickListener(this);

		((ListView)owner_message_list.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final  PrivateLetterEntity item = (PrivateLetterEntity) parent
                        .getAdapter().getItem(position);
                // Returning true consumes the long press, so no item click fires after it.
                deleteItem(item);

                return true;
            }
        });
		// Local session data goes into mTempList first; the network refresh that follows clears
		// and refills mTempList when it succeeds.
		loadPrivateLetterListFromDB();
		onRefreshListData(true, false);// no tab selection loads it where it is shown
	}
	private void deleteItem(final PrivateLetterEntity item){
	    // Sessions of type 1 are not deletable; onItemClick opens them in OwnerSubDetailActivity
	    // instead of the message view.
	    if (item.getType()==1) {
            return;
        }
	    if (getActivity()==null) {
            return;
        }
	    AHCustomDialog dialog = new AHCustomDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("删除私信信息吗？");
        dialog.setOkBtnOnClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first confirmed delete and reused after that; onDestroy cancels
                // it.
                if (mPrivateLetterDeleteSessionServant == null) {
                    mPrivateLetterDeleteSessionServant = new PrivateLetterDeleteSessionServant();
                }
                mPrivateLetterDeleteSessionServant.deleteSession(item.getFriendId(), new ResponseListener<CommonResultEntity>(){

                    @Override
                    public void onStart(Object tag) {
                        DialogUtils.showProgressDialog(getActivity(), "正在删除", false, mPrivateLetterDeleteSessionServant);
                    }
                    @Override
                    public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {
                        // The response can arrive after the fragment is detached, and without this
                        // check getActivity() would be null in the toast calls.
                        if (getActivity()==null) {
                            return;
                        }
                        DialogUtils.dismisssDialog();
                        if (data != null) {
                            CommonResultEntity entity = (CommonResultEntity) data;
                            // A non-zero return code means the server refused: its message is
                            // shown and the local list is left untouched.
                            if (entity.getReturnCode() != 0) {
                                AHCustomToast.makeTextShow(getActivity(), 0, entity.getMessage());
                                return;
                            }
                            AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
                    		//增加删除(*)
							PvAnalyticsUtil.createPvParamsForUserBehavior(
									10,
									OwnerUserHelper.getInstance().getUserInfo()
											.getUserid(), 0, 0, 0);
                            // Removes the session from the local database by friend ID and the
                            // same entity object from the adapter list, then redraws.
                            PrivateLetterDBManager.getInstance().deleteData(item.getFriendId());
                            privateLetterListAdapter.mList.remove(item);
                            privateLetterListAdapter.notifyDataSetChanged();

                            // Deleting the last row sends message 3, the same message a refresh
                            // sends when no list comes back.
                            if (privateLetterListAdapter.getCount() == 0) {
                                _handler.sendEmptyMessage(3);
                            }
                        } else {
                            AHCustomToast.makeTextShow(getActivity(), 2, "删除失败", 1);
                        }
                        return;
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        if (getActivity()==null) {
                            return;
                        }
                        DialogUtils.dismisssDialog();
                        // Error code 10001 sends the user to the relogin flow instead of showing a
                        // toast.
                        if (error.errorcode == 10001) {
                            UserHelper.showRelogin();
                            return;
                        }
                        // The server's message text is preferred; otherwise ServantUtils shows its
                        // common failure tip for the error.
                        if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                            AHCustomToast.makeTextShow(getActivity(), 0,
                                    error.errorMsg);
                        } else {
                            ServantUtils.commmonFailedTips(error);
                        }
                    }
                });
            }
        });
        dialog.setCancelBtnOnClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel leaves edit mode and check-all selects every row.
			switch (v.getId()) {
			case R.id.owner_title_cancel:
				onClickCancel();
				break;
			case R.id.owner_message_title_check_all:
				onClickCheckAll();
				break;
			case R.id.btn_edit_remove:
				if (privateLetterListAdapter.getSelected() <= 0) {
					showToast("请选择需要删除的 消息");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaces the letter share of the stored total unread count: total = all − old letter count +
	 * new letter count, clamped at 0. For example, all 10, letters 4 and new unread 6 store a
	 * total of 12 and a letter count of 6.
	 */
	private void refreshMessageCount(int unCount){
		int totalCount = GexinMessageData.getMsgAllCount()
				- GexinMessageData.getLetterMsgCount();
		totalCount += unCount;
        totalCount = totalCount < 0 ? 0: totalCount;
		 GexinMessageData.writeMsgAllCount(totalCount);
		 GexinMessageData.writeLetterMsgCount(unCount);
	}

	private void addPv(){
		endCurrentDataBeginPv(mPvParams);
	}

	/**
	 * 更新数据后刷新UI
	 */
	public void onRefreshUI(boolean init,boolean isBackTop) {
		// The list is shown even when it is empty; the empty case is then signalled through
		// message 3.
		owner_message_list.setVisibility(View.VISIBLE);
		// isNotLoaded reports this value, which is the init flag of the most recent successful
		// refresh.
		notLoaded = init;
			// mTempList holds the page-1 response here; a non-empty one replaces the adapter's
			// rows completely after its names are shortened.
			if (mTempList != null && mTempList.size() > 0) {
				mTempList= resetLetterList(mTempList);
				privateLetterListAdapter.mList.clear();
				privateLetterListAdapter.mList.addAll(mTempList);
				// page is 1 here, so the footer hides when the data fits in one page; for example,
				// 15 rows give totalPage 1.
				if (page >= totalPage) {
					owner_message_list.showFooter(false);
				}

			// A page view is recorded only for a user-driven refresh, and clearing the flag stops
			// a later automatic refresh from recording another.
			if(isRefreshLoad){
				addPv();//pv数据采集
				isRefreshLoad = false;
			}

			} else {
				isRefreshLoad = false;
				privateLetterListAdapter.mList.clear();
				owner_message_list.setDivider(null);
				_handler.sendEmptyMessage(3);
			}
			privateLetterListAdapter.notifyDataSetChanged();

			// Clearing the staging list after the copy keeps onLoadMoreListDataComplete from
			// appending these rows a second time.
			if (null != mTempList)
				mTempList.clear();
			// showTipView's retry passes true to scroll back to the first row; the other callers
			// pass false.
			if(isBackTop){
				owner_message_list.setSelection(0);
		}
	}

	/**
	 * Rewrites each entity's friend name in place with its shortened form and returns the same
	 * list object.
	 */
	private ArrayList<PrivateLetterEntity> resetLetterList(ArrayList<PrivateLetterEntity> arrlist){
		for (int i = 0, len = arrlist.size(); i < len; i++) {
			PrivateLetterEntity letterEntity = arrlist.get(i);
			String strName = getshortFriendName(letterEntity.getFriendName());
			letterEntity.setFriendName(strName);
			arrlist.set(i, letterEntity);
		}
		return arrlist;
	}
	/**
	 * 名字过长时按gbk字节数截断（不足20字节）并加省略号
	 */
	private String getshortFriendName(String friendNM) {
		// A null input, or an encoding exception, leaves this initial value as the result.
		String friendName = "";
		if (friendNM != null) {
			int leng;
			try {
				// Length is measured in GBK bytes, where a Chinese character takes 2 bytes and
				// ASCII takes 1, so 20 bytes hold about 10 Chinese or 20 Latin characters.
				leng = friendNM.getBytes("gbk").length;
				if (leng <= 20) {
					friendName = friendNM;
				} else {
					if (friendNM.length() >= 10) {
						// Grows the prefix from 10 characters until it reaches 20 bytes, then
						// keeps one character fewer. For example, 15 Chinese characters (30 bytes)
						// stop at j = 10 (20 bytes) and keep 9 characters, 18 bytes, plus "...".
						// If 20 bytes is never reached, the last prefix tried is kept, which is
						// all but the final character.
						for (int j = 10; j < friendNM.length(); j++) {
							friendName = friendNM.substring(0, j);
							leng = friendName.getBytes("gbk").length;
							if (leng >= 20) {
								friendName = friendNM.substring(0, j - 1);
								break;
							}

						}
						friendName = friendName + "...";
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return friendName;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Hides any tip still shown over the list once the tab becomes visible.
			TipViewController.hideTip(owner_message_list);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position <= privateLetterListAdapter.mList.size()) {
			PrivateLetterEntity entity = (PrivateLetterEntity) privateLetterListAdapter
					.getItem(position);
			// In edit mode a tap goes to the adapter's selection record, and the delete button is
			// enabled while at least one row is selected.
			if(privateLetterListAdapter.isShowRadio()){
				privateLetterListAdapter.setSelectedRecord(entity);
				if (privateLetterListAdapter.getSelectedList().size() > 0) {
					setDeleteButtonState(true);
				} else {
					setDeleteButtonState(false);
				}
			}else{
				if (entity != null) {
					try {
						// The row is marked read locally before it is opened, so its unread mark
						// clears at once without waiting for a refresh.
						entity.setUnRead(0);
						privateLetterListAdapter.mList.set(position, entity);
						privateLetterListAdapter.notifyDataSetChanged();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					// Both targets are started on the host activity with request code 100, so the
					// result reaches the activity's onActivityResult, not this fragment's.
					if (entity.getType() == 1) {
						Intent intent = new Intent(getActivity(),OwnerSubDetailActivity.class);
						intent.putExtra("pageTo", 8);
						intent.putExtra("msgTo", entity.getFriendName());
						intent.putExtra("letterinfo", entity);
						getActivity().startActivityForResult(intent, 100);
					} else {
						Intent info_intent = new Intent(getActivity(),DelPvOwnerMessageInfoActivity.class);
						// CLEAR_TOP closes activities above an existing instance of the message
						// view, so repeated opens do not stack copies.
						info_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						info_intent.putExtra("msgTo", entity.getFriendName());
						info_intent.putExtra("letterinfo", entity);
						getActivity().startActivityForResult(info_intent, 100);
					}
				}
			}
		}
	}

	/**
	 * 获取私信列表servant
	 */
	private PrivateLetterListServant getPrivateLetterListServant() {
		if (mPrivateLetterListServant == null) {
			mPrivateLetterListServant = new PrivateLetterListServant();
		}
		return mPrivateLetterListServant;
	}

	/**
	 * 下拉刷新
	 */
	public void onRefreshListData(boolean init,final boolean isBackTop) {
		// When offline, no request is sent: the spinner stops, an empty list gets message 1, and a
		// filled list gets a 3-second network tip over it.
		if (!NetUtil.CheckNetState()) {
			if (owner_message_list != null) {
				owner_message_list.onRefreshComplete();
			}
			if (privateLetterListAdapter == null || privateLetterListAdapter.getCount() == 0) {
				_handler.sendEmptyMessage(1);
			}else if(getActivity() != null && !getActivity().isFinishing()){
				TipViewController.showTip(owner_message_list,
						getResources().getString(R.string.network_disabled),  3000L);
			}
			isRefreshLoad = false;
			return;
		}
		// A refresh always restarts at page 1; isLoading is set before the request, so onLoadMore
		// ignores scrolls until the reply arrives.
		page = 1;
		isLoading = true;
		getPrivateLetterListServant().getPrivateLetterList(page , pageSize, true, false, false,  new ResponseListener<PrivateLetterListEntity>() {

			@Override
			public void onReceiveData(PrivateLetterListEntity data, EDataFrom dataFrom, Object tag) {
				isLoading = false;
                // Callbacks that arrive after the fragment is detached do nothing beyond clearing
                // isLoading.
                if (isAdded()) {
					owner_message_list.onRefreshComplete();
					if (data != null) {
						// A response without a list counts as empty: message 3 is sent and the
						// adapter keeps its rows, but the unread count below is still applied.
						if (data.getPrivateletterList() == null) {
							_handler.sendEmptyMessage(3);
						}
						else {
							if (mTempList != null) {
								mTempList.clear();
								mTempList.addAll(data.getPrivateletterList());
								int rowCount = data.getRowCount();
								totalNum = rowCount;
								totalPage = rowCount % pageSize == 0 ? rowCount
										/ pageSize
										: rowCount / pageSize + 1;
							}

							// Message 5 goes to the handler before onRefreshUI fills the adapter.
							_handler.sendEmptyMessage(5);

							onRefreshUI(init,isBackTop);
						}
						//改变未读数
						int totalUnRead = data.getTotalunread();
						// The server's unread total replaces the stored letter count and drives
						// the host badge at index 2; a zero hides the badge.
						refreshMessageCount(totalUnRead);
						// activity is null unless the host is an OwnerMessageActivity, so other
						// hosts get no badge update.
						if(activity != null){
							if(totalUnRead > 0){
								activity.showBadge(2, totalUnRead);
								activity.getRedPointStateList().add(2, true);
							}else{
								activity.hideBadge(2);
								activity.getRedPointStateList().add(2, false);
							}
						}

						// isLoading is also cleared on entry to onReceiveData, so a null response
						// does not block later refresh and load-more calls.
						isLoading = false;
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				// Failure resets both flags, so the next pull or retry is accepted and no page
				// view is recorded for this attempt.
				isLoading = false;
				isRefreshLoad = false;
				owner_message_list.onRefreshComplete();
				if (privateLetterListAdapter == null || privateLetterListAdapter.getCount() == 0) {
					_handler.sendEmptyMessage(1);
				}else if(getActivity() != null && !getActivity().isFinishing()){
					TipViewController.showTip(owner_message_list,
							getResources().getString(R.string.network_disabled),  3000L);
				}
				// Codes 10001 and 10002 lead to the relogin flow after the error state has been
				// shown.
				if (error.errorcode == 10001 || error.errorcode == 10002) {
					UserHelper.showRelogin();
					return;
				}
			}
		});
	}

	/**
	 * 加载更多完成后追加数据
	 */
	public void onLoadMoreListDataComplete() {
		// Ends the load-more spinner first. Rows are appended only when the response filled
		// mTempList; otherwise the list is unchanged, but a page view is still recorded.
		owner_message_list.onLoadMoreComplete();
		if (mTempList != null && mTempList.size() > 0) {
			// page already holds the page just loaded, so reaching totalPage hides the footer, as
			// at page 3 of 3.
			if (page >= totalPage) {
				owner_message_list.showFooter(false);
			}
			privateLetterListAdapter.mList.addAll(mTempList);
			privateLetterListAdapter.notifyDataSetChanged();
			mTempList.clear();
		}

		addPv();
	}

	private void loadPrivateLetterListFromDB() {
        // Local data resets paging the way a refresh does. mTempList is replaced by the list
        // object the local session data holds, and that data's row count sets totalNum and
        // totalPage.
        page = 1;
		PrivateLetterListEntity mPrivateLetterListEntity = PrivateLetterServantManager
				.getInstance().getLocalSessionData();
		mTempList = mPrivateLetterListEntity.getPrivateletterList();
		int rowCount = mPrivateLetterListEntity.getRowCount();
		totalNum = rowCount;
		totalPage = rowCount % pageSize == 0 ? rowCount / pageSize  : rowCount
					/ pageSize + 1;
    }

    /**
     * Increments page before the request and rolls it back on failure, so a failed page is
     * requested again on the next attempt.
     */
    private void onLoadMoreListData(){
		// When offline, page stays unchanged and the load-more spinner stops; the tip or message 1
		// follows the same rules as for a refresh.
		if (!NetUtil.CheckNetState()) {
			owner_message_list.onLoadMoreComplete();
			if (privateLetterListAdapter != null && privateLetterListAdapter.getCount() == 0) {
				_handler.sendEmptyMessage(1);
			}else if(getActivity() != null && !getActivity().isFinishing()){
				TipViewController.showTip(owner_message_list,
						getResources().getString(R.string.network_disabled),  3000L);
			}
			return;
		}
		// page rises before the request: at page 2 of 3 it becomes 3 and page 3 is requested, and
		// on failure it returns to 2.
		page++;
		isLoading = true;
		getPrivateLetterListServant().getPrivateLetterList(page, pageSize, false,
				false, false, new ResponseListener<PrivateLetterListEntity>() {

					@Override
					public void onReceiveData(
							PrivateLetterListEntity data,
							EDataFrom dataFrom, Object tag) {
						// FragmentStateUtil.isFinished gates all the UI work, so a reply that
						// arrives after the fragment is gone changes nothing.
						if (!FragmentStateUtil.isFinished(OwnerMessageFragment.this)) {
							// A null response or list skips the copy, so
							// onLoadMoreListDataComplete finds mTempList empty and appends
							// nothing.
							if(data!=null&&data.getPrivateletterList()!=null&&mTempList!=null){
								mTempList.clear();
								mTempList.addAll(data.getPrivateletterList());
								int rowCount = data.getRowCount();
								totalNum = rowCount;
								totalPage = rowCount%pageSize==0?rowCount/pageSize:rowCount/pageSize+1;
							}
							onLoadMoreListDataComplete();
							isLoading = false;
						}
					}
					@Override
					public void onFailure(AHError error,
							Object tag) {
						if (!FragmentStateUtil.isFinished(OwnerMessageFragment.this)) {
							super.onFailure(error, tag);
							isLoading = false;
							page--;
							owner_message_list.onLoadMoreComplete();
							if (privateLetterListAdapter != null && privateLetterListAdapter.getCount() == 0) {
								_handler.sendEmptyMessage(1);
							}else if(getActivity() != null && !getActivity().isFinishing()){
								TipViewController.showTip(owner_message_list,
										getResources().getString(R.string.network_disabled),  3000L);
							}
							if (error.errorcode == 10001 || error.errorcode == 10002) {
								UserHelper.showRelogin();
								return;
							}
						}
					}

				});

	}

	/**
	 * 切换编辑状态下的操作按钮
	 */
	public void showBottomView(boolean bFlag) {
		// true means edit mode: edit and back hide while check-all, delete and cancel show; false
		// restores the normal title bar.
		this.ownersub_main_edit.setVisibility(bFlag ? View.GONE : View.VISIBLE);
		this.owner_message_title_check_all.setVisibility(bFlag ? View.VISIBLE : View.GONE);
		this.title_back.setVisibility(bFlag ? View.GONE : View.VISIBLE);
		this.collect_edit_delete.setVisibility(bFlag ? View.VISIBLE : View.GONE);
		this.collect_edit_cancel.setVisibility(bFlag ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示提示文字图层
	 */
	public void showTipView(String content) {
		// Clicking the tip runs a refresh that scrolls back to the top of the list.
		TipViewController.showTip(owner_message_list, content,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onRefreshListData(false, true);
					}
				});
	}

	/**
	 * 设置编辑是否可用
	 */
	public void setEditeEnabled(boolean enabled) {

		// Colour and enabled state change together, so the greyed edit control never receives
		// clicks.
		if (enabled) {
			this.ownersub_main_edit.setTextColor(getActivity().getResources().getColor(R.color.color01));
			this.ownersub_main_edit.setEnabled(true);
		} else {
			this.ownersub_main_edit.setTextColor(getActivity().getResources().getColor(R.color.color05));
			this.ownersub_main_edit.setEnabled(false);
		}
	}

	/** 点击编辑 **/
	public void onClickEdite() {

		// Edit mode is entered only when the list has rows, and delete starts disabled until a row
		// is selected.
		if (privateLetterListAdapter.getList().size() > 0) {
			privateLetterListAdapter.setShowRadio(true);
			this.ownersub_main_edit.setVisibility(View.GONE);
			this.title_back.setVisibility(View.GONE);
			setDeleteButtonState(false);
			showBottomView(true);
		}
	}

	/** 点击取消 **/
	public void onClickCancel() {
		// Selections are cleared before the radios are hidden, so edit mode starts again with
		// nothing selected.
		if(privateLetterListAdapter != null){
			privateLetterListAdapter.clearSelect();
			privateLetterListAdapter.setShowRadio(false);
			showBottomView(false);
		}
	}

	/** 选择全部 **/
	public void onClickCheckAll() {
		// Selects all only when some rows are still unselected; after that the delete button shows
		// the full count.
		if (privateLetterListAdapter != null && privateLetterListAdapter.getCount()>0&&privateLetterListAdapter.getSelectedList().size() != privateLetterListAdapter.getCount()) {
			privateLetterListAdapter.setSelectedAll();
		// 更新 remove 的删除按钮
			setDeleteButtonState(true);
		}
	}

	private void setDeleteButtonState(boolean enable) {
		if (enable) {
			collect_edit_delete.setEnabled(true);
			collect_edit_delete.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.btn_edit_remove_bg_selector));
			// The label carries the selection count, for example 删除(3) when three rows are
			// selected.
			collect_edit_delete.setText("删除(" + privateLetterListAdapter.getSelected() + ")");
		} else {
			collect_edit_delete.setEnabled(false);
			collect_edit_delete.setText("删除");
			collect_edit_delete.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.btn_blue_round_remove_no_enabled_bg));
		}
	}

	@Override
	public void onAttach(Activity activity2) {
		super.onAttach(activity2);
		// Only an OwnerMessageActivity host is kept; any other host leaves activity null, which
		// the badge code checks for.
		this.activity = activity2 instanceof OwnerMessageActivity ? (OwnerMessageActivity) activity2 : null;
	}

	/**
	 * 提交私信页pv
	 */
	public void addMessagePv() {
		addPv();
	}
	/**
	 * Returns the init flag saved by the latest onRefreshUI, which stays true until one has run.
	 */
	public boolean isNotLoaded() {
		return notLoaded;
	}

	/**
	 * Receiver for the message-count broadcast; onDestroyView unregisters it when refreshUi is
	 * set.
	 */
	class RefreshUI extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast with this action and no type extra starts the list refresh;
			// broadcasts that carry a type are ignored here.
			if(intent.getAction().equals("com.cublic.autohome.msgcount.action")){
				String type = intent.getStringExtra("type");
				if(TextUtils.isEmpty(type)){
					owner_message_list.startRefreshing();
				}
			}
		}
	}
}
