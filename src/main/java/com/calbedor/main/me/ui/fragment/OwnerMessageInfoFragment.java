/*
 * Shows one private-letter conversation with a single friend, merges locally stored and
 * server-polled letters into one scrolling list, and lets the user reply, copy and delete letters.
 * Lifecycle callbacks start and stop a polling timer and manage a broadcast receiver, and the
 * timer's TimerTask posts results to a Handler for the list update. Every incoming batch lands in
 * mSessionTempList first, is filtered against the adapter's rows, written to the database and
 * appended. mMaxMsgId and mMinMsgId are rebuilt from the adapter after each change and drive the
 * newer-letter poll and the older-letter pull. mIsChangeingFlag stops the timer from polling while
 * the list is being changed.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PrivateLetterEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionEntity;
import com.calbedor.main.me.storage.greendao.bean.PrivateLetterSessionDBEntity;
import com.calbedor.main.me.bean.PrivateLetterSessionListEntity;
import com.calbedor.main.me.common.view.PrivateLetterHeaderView;
import com.calbedor.main.me.servant.PrivateLetterDeleteMsgServant;
import com.calbedor.main.me.servant.PrivateLetterServantManager;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.greendao.manager.PrivateLetterSessionDBManager;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.OwnerSubDetailActivity;
import com.calbedor.main.me.ui.adapter.PrivateLetterPageAapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.drawerview.AHEditDrawer;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.statistics.pv.Interface.PvParamListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回复私信界面
 */
public class OwnerMessageInfoFragment extends BaseFragment implements PvParamListener {

	/**
	 * Public key names; FRIEND_ID and IS_BUSINESSAUTH are not read in this class, while
	 * ARG_LETTER_INFO is the intent extra that onCreate reads the conversation's
	 * PrivateLetterEntity from.
	 */
	public static final String FRIEND_ID = "friendId";
	public static final String TAG = "OwnerMessageInfoFragment";
	public static final String ARG_LETTER_INFO = "letterinfo";
	public static final String IS_BUSINESSAUTH = "IS_BUSINESSAUTH";
	private PrivateLetterEntity pletter;
	private int mFriendId;
	private String mFriendName;
	private PrivateLetterServantManager mRequestManager;
	/**
	 * Last state code from a server response; showUserTip shows a tip row at the bottom of the
	 * list whenever it is not 0.
	 */
	public int mStatecode;
	private TextView reply, tvRight, edit_cancel, edit_delete;
	private int isBusinessAuth;
	private int mUserId;
	private InputMethodManager imm;
	private PrivateLetterPageAapter sessionAdapter;
	private View mainView;
	private AHRefreshableListView sessionListView;
	private AHEditDrawer drawer;
	/**
	 * Trimmed draft text from the reply editor, kept so that publish can put it back into the
	 * drawer when the drawer is reopened.
	 */
	private String drawerEditTestStr = "";
	private ArrayList<PrivateLetterSessionEntity> mTempList = new ArrayList<>();// 接口请求最终数据
	/**
	 * Holds the latest batch of letters from the database, a poll, a send or a pull listener;
	 * updateUI and getValidateData read it to decide what to append.
	 */
	private PrivateLetterSessionListEntity mSessionTempList = new PrivateLetterSessionListEntity();
	private PrivateLetterServantManager.IprivateLetterSendListener mListener;
	private PrivateLetterServantManager.IprivateLetterPullDataListener mPullDataListener;
	/**
	 * Largest and smallest positive letter ids now in the adapter, rebuilt by getMaxMsgId and
	 * getMinMsgId; newer-letter polls send the max and history pulls send the min.
	 */
	private int mMaxMsgId = 0, mMinMsgId = 0;
	/**
	 * What codes handled by mHandler or passed to updateUI as the update type; SEND_INFO and
	 * FILL_UI_FINISH also go to updateUI directly.
	 */
	private static final int INIT_DB_FINISH = 9;// 初始UI
	private static final int FILL_UI_FINISH = 10;// 接口数据更新UI
	public static final int FILL_UI_FINISH_FOR_TIME = 116;// 定时轮询UI
	private static final int SEND_INFO = 11;// 发送私信处理
	public static final int LOAD_LASTDATA = 7;// 加载最新私信
	public static final int LOAD_HISTORYDATA = 8;// 加载历史私信
    // 定时拉取数据
	private Timer mTimerGPRS = null;
	/**
	 * Only one of the two timers runs at a time: startTimer cancels the GPRS timer before making
	 * the WIFI one and the other way round.
	 */
	private Timer mTimerWIFI = null;
	private TimerTask mTimeTask = null;
	/**
	 * True while the list is being rebuilt or a batch is being applied; the timer task skips its
	 * poll while it is set, so a poll never runs into a half-done update.
	 */
	private boolean mIsChangeingFlag = false;
	/**
	 * Set by onResume and cleared by onPause, onStop and onDestroy; the connectivity receiver
	 * restarts polling and updateUI scrolls to the bottom only while it is true.
	 */
	boolean isOnResume = false; // 是否已经触发
	private boolean isLoadData = false;
	/**
	 * Guards the pull-to-refresh history request so a second pull during a running request just
	 * ends the refresh animation.
	 */
	private boolean isLoading;
	public int page = 1;
	public int pageSize = 20;// 一页的个数
	/**
	 * Set after older letters are prepended and cleared once the user scrolls to the last row, so
	 * a timer update does not jump away from history being read.
	 */
	private boolean mIsLoadHistory;// 是否刚加载了历史私信
	public static final int SYNCING_MESSAGEID = 110; // 正在获取数据
	public static final int SYNC_SUCCESS_MESSAGEID = 111; // 获取数据成功
	public static final int SYNC_FAILURE_MESSAGEID = 112; // 获取数据失败
	public static final int TOAST_NOHISTORY_MESSAGEID = 114; // 没有更早的私信
	public static final int SYNC_HISTORY_FAILURE_MESSAGEID = 115; // 获取历史数据失败
	/**
	 * totalPage is worked out in updateUI from the row count or taken from the server's page count
	 * in onLoadMoreListData; onLoadMoreListDataComplete compares it with page to show or hide the
	 * footer.
	 */
	public int totalPage,totalNum;// 总页数	
	
	/**
	 * Does nothing when NetUtil reports no network, so polling stays off until the connectivity
	 * receiver calls again. A new TimerTask is built each time because java.util.Timer will not
	 * schedule a task that was already scheduled or cancelled.
	 */
	private void startTimer(){
		if (NetUtil.CheckNetState()) {
			if (mTimeTask != null) {
				mTimeTask.cancel();
				mTimeTask = null;
			}
			CreateTask();
			// Mobile data polls every 30 s and other networks every 15 s, each after one first
			// delay of the same length.
			if (NetUtil.isMobile()) {
				if (mTimerWIFI != null) {
					mTimerWIFI.cancel();
					mTimerWIFI.purge();
					mTimerWIFI = null;
				}
				if (mTimerGPRS != null) {
					mTimerGPRS.cancel();
				}
				mTimerGPRS = new Timer();
				mTimerGPRS.schedule(mTimeTask, 30000, 30000);// 30s执行一次
			} else {
				if (mTimerGPRS != null) {
					mTimerGPRS.cancel();
					mTimerGPRS.purge();
					mTimerGPRS = null;
				}
				if (mTimerWIFI != null) {
					mTimerWIFI.cancel();
				}
				mTimerWIFI = new Timer();
				mTimerWIFI.schedule(mTimeTask, 15000, 15000);// 15s执行一次
			}
		}
	}
	
	/**
	 * Cancels the task and both timers and drops the references, so a later startTimer begins
	 * clean; onPause, onStop, onDestroy and multi-select mode call it.
	 */
	private void stopTimer(){
		if (mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
		if (mTimerGPRS != null) {
			mTimerGPRS.cancel();
			mTimerGPRS.purge();
			mTimerGPRS = null;
		}

		if (mTimerWIFI != null) {
			mTimerWIFI.cancel();
			mTimerWIFI = null;
		}
	}
	
	/**
	 * 增加PV的东西
	 */
	@Override
	public void onResume() {
		LogUtil.d(TAG, "  onResume >>>> ");
		isOnResume = true;
		// Polling restarts on every resume because onPause and onStop stop it.
		startTimer();//启动定时器	
		isAutoRefreshPv = true;//界面onResume时，可用于PV自动刷新
		super.onResume();
		// isShowEditDrawer is set in onStop when the reply drawer was open, so coming back reopens
		// it with the saved draft.
		if(isShowEditDrawer){
			publish();
		}
	}
	
	// 这里按照生命周期走就行
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	// 默认不处理
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		isOnResume = false;
		isShowEditDrawer = false;
		LogUtil.d(TAG, "  onDestroy >>>> ");
		// Pairs with the registerReceiver call in onCreate; the receiver must be unregistered
		// before the activity goes away.
		getActivity().unregisterReceiver(mReceiver);// 注销广播接收器
		stopTimer();//销毁定时器
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		isOnResume = false;// 失去焦点时
		LogUtil.d(TAG, "  onPause >>>> ");
		isAutoRefreshPv = false;//界面onPause时，可用于PV自动刷新
		stopTimer();//销毁定时器
		// Leaves multi-select mode without starting the timer, since onResume starts it again.
		setNormalStatuts(false);//设置删除按钮隐藏走
		super.onPause();
	}

	@Override
	public void onStop() {
		isOnResume = false;
		// The drawer's open state is saved before closeDrawer closes it, so onResume can tell
		// whether to reopen it.
		if(drawer.isOpenDrawer()){
			isShowEditDrawer = true;
		}
		LogUtil.d(TAG, "  onStop >>>> ");
		drawer.closeDrawer();//关闭编辑框
		hideKeyboard(drawer.getEdit());
		stopTimer();//销毁定时器
		super.onStop();
	}
	
	public void hideKeyboard(View v) {
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * 每隔一段时间拉取数据，刷新界面
	 */
	public void CreateTask(){
		// The task runs on the Timer's own thread; it only sends the request, and the result goes
		// back through mHandler, where FILL_UI_FINISH_FOR_TIME calls updateUIForTimer to change
		// the adapter.
		mTimeTask = new TimerTask() {
			@Override
			public void run() {
				if(!mIsChangeingFlag){ 
					// Type 0 with mMaxMsgId asks for letters newer than the newest one shown,
					// pageSize at most.
					mRequestManager.pullSessionListData(pageSize,mFriendId,mFriendName,mMaxMsgId,0,
							new ResponseListener<PrivateLetterSessionListEntity>() {
								@Override
								public void onReceiveData(PrivateLetterSessionListEntity data,
										EDataFrom dataFrom, Object tag) {
									if (data != null) {
										mSessionTempList = data;
										if (mSessionTempList != null && mSessionTempList.getSessionList() != null 
												&& mSessionTempList.getSessionList().size() > 0) {
											PvAnalyticsUtil.createPvParamsForUserBehavior(9, 0, 0, 0, 0);
										}
										// Posted even when the batch is empty; updateUIForTimer
										// then finds nothing new and changes nothing.
										mHandler.sendEmptyMessage(FILL_UI_FINISH_FOR_TIME);
									}
								}
								
								@Override
								public void onFailure(AHError error, Object tag) {
									super.onFailure(error, tag);
									// Error codes 10001 and 10002 bring up the relogin prompt; any
									// other error gets the shared failure tip.
									if (error.errorcode == 10001 || error.errorcode == 10002) {
										// 再登录
										UserHelper.showRelogin();
									} else {
										ServantUtils.commmonFailedTips(error);
									}
								}	
						});
				}
			}
		};
	}
	/**
	 * 定时器发送消息刷新界面
	 */
	private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// First load: shows the letters read from the database, then asks the server for
				// anything newer than the largest id just shown, with mResponseListener handling
				// the answer.
				case INIT_DB_FINISH:
					updateUI(INIT_DB_FINISH);
					displayHintbyNotification("获取中......");
					mRequestManager.pullSessionListData(pageSize,mFriendId,mFriendName,mMaxMsgId,0,mResponseListener);
				    break;
				case FILL_UI_FINISH:
					break;
				case LOAD_HISTORYDATA:
					break;
				case SYNCING_MESSAGEID:
					displayHintbyNotification("获取中......");
					break;
				case SYNC_SUCCESS_MESSAGEID:
					break;
				case SYNC_FAILURE_MESSAGEID:
					displayHintbyNotification("获取失败");
					break;
				// A pull that reports no pages swaps in a PrivateLetterHeaderView as the list's
				// refresh header; isAdded is checked because the answer can come after the
				// fragment is detached.
				case TOAST_NOHISTORY_MESSAGEID:
					LogUtil.e(TAG, "!!!!!!!弹出没有更早的私信提示!!!!!!!!!!");
					if(isAdded()){
						PrivateLetterHeaderView mRefreshableHeader = new PrivateLetterHeaderView(
								getActivity());
						sessionListView.setRefreshableHeaderView(mRefreshableHeader);
					}	
					break;
				case SYNC_HISTORY_FAILURE_MESSAGEID:
					if (isAdded()) {
						 AHCustomToast.makeTextShow(getActivity(),
								 Toast.LENGTH_SHORT, "网络请求失败，请稍后重试。");
					 }
					break;
				// Timer results are applied here, on the handler's thread, because the TimerTask
				// callback posts them instead of touching the adapter itself.
				case FILL_UI_FINISH_FOR_TIME:
					updateUIForTimer();
					break;
				}
			}
		};
		
		private BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 网络状态变化
				if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					// A network change while the screen is resumed restarts polling, which also
					// moves it to the 15 s or 30 s timer that fits the new network type.
					if(isOnResume){
						startTimer();//启动定时器
					}
				}
			}
		};
		
		/**
		 * Remembers that the reply drawer was open when the fragment stopped; it is cleared when
		 * the drawer closes and in onDestroy.
		 */
		private boolean isShowEditDrawer = false;
		/**
		 * Handles the first server pull started from INIT_DB_FINISH. A non-null batch is merged by
		 * updateUI(FILL_UI_FINISH), which also clears mIsChangeingFlag at its end.
		 */
		private ResponseListener<PrivateLetterSessionListEntity> mResponseListener = new ResponseListener<PrivateLetterSessionListEntity>() {
			@Override
			public void onReceiveData(PrivateLetterSessionListEntity data,
					EDataFrom dataFrom, Object tag) {
				if (data != null) {
					// Set before the merge so the polling task stays idle until updateUI finishes.
					mIsChangeingFlag = true;
					mSessionTempList = data;
					updateUI(FILL_UI_FINISH);
				} else {
					mHandler.sendEmptyMessage(SYNC_FAILURE_MESSAGEID);
				}
			}
			
			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if (error.errorcode == 10001 || error.errorcode == 10002) {
					// 再登录
					UserHelper.showRelogin();
				} else {
					ServantUtils.commmonFailedTips(error);
				}
				// Sent after either error branch, so the "获取失败" hint shows on every failed
				// request.
				mHandler.sendEmptyMessage(SYNC_FAILURE_MESSAGEID);
			}
		};
		
		/**
		 * Pulling down loads older letters; pulling up only ends the refresh and hides the footer,
		 * because new letters come from the timer and not from the footer.
		 */
		private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
			@Override
			public void onRefresh() {//下拉
				// If a history request is still running, the second pull only stops the spinner,
				// so one request runs at a time.
				if (!isLoading) {
					onLoadMoreListData();
				} else {
					sessionListView.onRefreshComplete();
				}
			}
			
			@Override
			public void onLoadMore() {//上拉
				sessionListView.onRefreshComplete();
				sessionListView.showFooter(false);
			}
		};
		
		/**
		 * One listener for the activity's bottom and title-bar buttons that initView looks up.
		 */
		private View.OnClickListener mOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ownersubdetail_main_edit_cancel:
					editCancel();
					break;
				case R.id.ownersubdetail_main_reply:
					publish();
					break;
				case R.id.ownersubdetail_main_edit_delete:
					// The delete button is disabled by setDeleteTip when nothing is selected, but
					// the count is checked again here so an empty selection gets a toast instead
					// of a request.
					if (sessionAdapter.getSelectedCount() == 0) {
						AHCustomToast.makeTextShow(getActivity(),
								Toast.LENGTH_SHORT, "请选择需要删除的信息");
					} else {
						// Ids are joined with commas for the request and kept as integers for the
						// database delete.
						final ArrayList<Integer> deleteList = new ArrayList<Integer>();
						StringBuilder sb = new StringBuilder();
						for (PrivateLetterSessionEntity temp : sessionAdapter
								.getIsSelected()) {
							sb.append(temp.getLetterId()).append(",");
							deleteList.add(temp.getLetterId());
						}

						String letteridT = sb.toString();
						// Drops the trailing comma: ids 12 and 15 build "12,15," and become
						// "12,15". The selection is not empty here, so the string always has at
						// least one id and a comma to cut.
						final String letterid = letteridT.substring(0,
								letteridT.length() - 1);
						
						PrivateLetterDeleteMsgServant mLetterDeleteMsgServant = mRequestManager
								.getLetterDeleteMsgServant();
						mLetterDeleteMsgServant.setCurrentInterface(OwnerMessageInfoFragment.this);
						mLetterDeleteMsgServant.deleteMsg(letterid,
								new ResponseListener<CommonResultEntity>() {
									@Override
									public void onReceiveData(
											CommonResultEntity data,
											EDataFrom dataFrom, Object tag) {
										// The answer can arrive after the fragment left its
										// activity; returning early avoids the toast and finish
										// calls on a null activity.
										if(getActivity() == null){
											return;
										}
										if (data != null) {
											AHCustomToast.makeTextShow(getActivity(),Toast.LENGTH_SHORT, "删除成功");
											// The letters are removed from the database and then
											// from the adapter's list, so local storage and the
											// screen stay the same.
											PrivateLetterSessionDBManager
													.getInstance().deleteDataList(
															deleteList);

											for (PrivateLetterSessionEntity temp : sessionAdapter
													.getIsSelected()) {
												sessionAdapter.getList()
														.remove(temp);
											}
											if (isAdded() && getActivity() instanceof OwnerSubDetailActivity) {
												OwnerSubDetailActivity mOwnerSubDetailActivity = (OwnerSubDetailActivity) getActivity();
												mOwnerSubDetailActivity.setBottomViewHeight(false);
												mOwnerSubDetailActivity.setBackView();
											}
											
											// Leaves multi-select mode and restarts polling, which
											// showMenu stopped when the mode began.
											setNormalStatuts(true);//设置删除按钮隐藏走
											// Deleting every letter in the conversation closes the
											// screen.
											if (sessionAdapter.getList().size() == 0) {
												getActivity().finish();
											}
											reply.setVisibility(View.VISIBLE);
											edit_cancel.setVisibility(View.GONE);
											edit_delete.setVisibility(View.GONE);
											sessionAdapter.clearSelect();
											sessionAdapter.setShowRadio(false);
											sessionAdapter.notifyDataSetChanged();
											LogUtil.e(TAG, "!!!!!!!!!!!!!!!!批量删除成功!!!!!!!!!!!!!!!!");
										}
									}
									
									@Override
									public void onFailure(AHError error, Object tag) {
										super.onFailure(error, tag);
										if (error.errorcode == 10001 || error.errorcode == 10002) {
											// 再登录
											UserHelper.showRelogin();
										} else {
											ServantUtils.commmonFailedTips(error);
										}
									}
								});
					}

					break;

				case R.id.ownersubdetail_main_nav_right:
					// In multi-select mode the title button toggles between select-all and
					// clear-all, chosen by its current label; otherwise it opens the friend's
					// profile.
					if (sessionAdapter.isShowRadio()) {
						if (tvRight.getText().equals("全选")) {
							tvRight.setText("取消全选");
							sessionAdapter.clearSelect();
							sessionAdapter.selectAll();
						} else {
							tvRight.setText("全选");
							sessionAdapter.clearSelect();
						}

						setDeleteTip();
					} else {
						// pageTo 3 and request code 1000 are read back in onActivityResult, which
						// broadcasts friend-list refreshes when a result comes back with data.
						Intent intent = new Intent(getActivity(),
								OwnerSubActivity.class);
						intent.putExtra("pageTo", 3);
						intent.putExtra("userid", mFriendId);
						startActivityForResult(intent, 1000);
						UMengHelper
								.addUMengCount("v400_userCenter", "个人中心-私信-TA的资料");
					}
					break;
				default:
					break;
				}
				
			}
			
		};
		
		/**
		 * Resend path used by the adapter for one letter; an ApiException is only printed, and the
		 * letter's row keeps its current status.
		 */
		private PrivateLetterPageAapter.IOnClickLinstener mIOnClickLinstener = new PrivateLetterPageAapter.IOnClickLinstener() {
			@Override
			public void onClickSend(int mFriendId, String mFriendName,
					String letterContent, int mMinMsgId) {
				try {
					mRequestManager.sendLetter(mFriendId, mFriendName,
							letterContent, mMinMsgId);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		};
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reads the current user id, later compared in getDbEntity to tell which side wrote
			// each letter.
			mUserId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
			mRequestManager = PrivateLetterServantManager.getInstance();
			imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The conversation comes from the hosting activity's intent, not from fragment
			// arguments; when it is missing, mFriendId stays 0 and mFriendName stays null.
			pletter = (PrivateLetterEntity) getActivity().getIntent().getSerializableExtra(ARG_LETTER_INFO);
			if(pletter != null){
				isBusinessAuth = pletter.getIsbusinessauth();
				mFriendId = pletter.getFriendId();
				mFriendName = pletter.getFriendName();
				int unReadCount = pletter.getUnRead();
				int localCount = GexinMessageData.getLetterMsgCount();
				int allCount = GexinMessageData.getMsgAllCount();
				// Opening the conversation takes its unread letters off the stored counters: local
				// 5, unread 3, total 10 writes 2 and 7. When the unread count is larger than the
				// local count, neither counter is changed, so the letter counter never goes below
				// zero.
				if(localCount >= unReadCount){
					GexinMessageData.writeLetterMsgCount(localCount-unReadCount);
					GexinMessageData.writeMsgAllCount(allCount-unReadCount);
				}
			}
			// Called when a send finishes. onComplete finds the row that still carries the
			// temporary id the local insert gave it and swaps in the server's id, status 0 and
			// post time.
			mListener = new PrivateLetterServantManager.IprivateLetterSendListener() {
				@Override
				public void onComplete(int letterId, int oldLetterId,String strTime) {
					// Set during the row update so a poll does not merge rows at the same moment.
					mIsChangeingFlag = true;
					ArrayListAdapter adp = sessionAdapter;
					for (int i = 0; i < adp.mList.size(); i++) {
						PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) adp.mList.get(i);
						if (sessionEntity.getLetterId() == oldLetterId) {
							sessionEntity.setLetterId(letterId);
							sessionEntity.setMsgStatus(0);
							sessionEntity.setLastPostDate(strTime);
							adp.mList.set(i, sessionEntity);
							break;
						}
					}
					// Refreshes the list and scrolls to the bottom so the updated letter stays in
					// view.
					setSelection(sessionAdapter.mList.size());
					mIsChangeingFlag = false;
				}
				@Override
				public void onError(int letterId,String strTime,int errorCode,String errorMsg) {
					// A failed send keeps its row but marks it with status 1 and the failure time,
					// found by the id the row already has.
					mIsChangeingFlag = true;
					ArrayListAdapter adp = sessionAdapter;
					for (int i = 0; i < adp.mList.size(); i++) {
						PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) adp.mList.get(i);
						if (sessionEntity.getLetterId() == letterId) {
							sessionEntity.setMsgStatus(1);
							sessionEntity.setLastPostDate(strTime);
							adp.mList.set(i, sessionEntity);
							break;
						}
					}
					setSelection(sessionAdapter.mList.size());
					mIsChangeingFlag = false;
					
					
					// Error codes 10001 and 10002 bring up relogin; a server message asking for a
					// bound phone number opens the bind-phone screen.
					if (errorCode == 10001 || errorCode == 10002) {
						// 再登录
						UserHelper.showRelogin();
					} else if (errorMsg.equals("请在电脑版或触屏版绑定手机号")){//去绑定手机号
						OwnerAccountMgrActivity.invokeBindPhoneNum(getActivity()); // 个人中心-设置-账号管理-绑定手机号
						drawer.getFinish();
					}
				}
			};
			
			mRequestManager.setPrivateLetterSendListener(mListener);
			// Gets batches that the manager pulls on its own and merges them the same way as
			// mResponseListener; a null batch shows the failure hint.
			mPullDataListener = new PrivateLetterServantManager.IprivateLetterPullDataListener() {
				@Override
				public void onComplete(PrivateLetterSessionListEntity plSessionListEntity) {
					if(plSessionListEntity != null){
						mIsChangeingFlag = true;
						mSessionTempList = plSessionListEntity;
						updateUI(FILL_UI_FINISH);
					}else{
						mHandler.sendEmptyMessage(SYNC_FAILURE_MESSAGEID);
					}
				}
			};
			
			mRequestManager.setPrivateLetterPullDataListener(mPullDataListener);
			// 注册网络状态变化的广播接收
			IntentFilter mFilter = new IntentFilter();
			// CONNECTIVITY_ACTION lets mReceiver restart polling when the network changes.
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态变化的action
			getActivity().registerReceiver(mReceiver, mFilter);
			// Starts polling even before the view exists; the timer's first run is 15 s or 30 s
			// away, and onResume starts it again anyway.
			startTimer();//启动定时器
		}
		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with no parent, so the layout root's own layout params are not applied
			// here.
			mainView = inflater.inflate(R.layout.owner_message_info, null);
			openThread = true;
			return mainView;
		}

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	    	  super.onActivityCreated(savedInstanceState);
	    	  // initView needs the activity's views (reply, delete, title button, drawer), so it
	    	  // runs once the activity is created and not in onCreateView.
	    	  initView();
	    }
	    
	    @Override
		public void changedSkin() {
			// Reapplies the list background and reply text colors from the current skin resources.
			sessionListView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
			reply.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
		}
	    
	    @Override
		public void onSkinChangedFragment() {

		}
	    
	    public void initView() {
			// The reply, cancel, delete and title-bar buttons live in the activity's layout; only
			// the error layout and list come from this fragment's view.
			reply = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_reply);
			reply.setVisibility(View.VISIBLE);
			edit_cancel = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_edit_cancel);
			edit_delete = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_edit_delete);
			edit_cancel.setText("发送");
			edit_cancel.setVisibility(View.VISIBLE);
			// The error layout only gets its "not a friend, cannot send" text here; this class
			// never shows it.
			mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.private_msg_errorlayout);
			mErrorLayout.setNoDataContent("对方未添加您为好友，无法发送私信");
			
			tvRight = (TextView) getActivity().findViewById(R.id.ownersubdetail_main_nav_right);
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setOnClickListener(mOnClickListener);

			sessionListView = (AHRefreshableListView) mainView.findViewById(R.id.owner_message_info_list);
			sessionListView.setFocusableInTouchMode(true);
			sessionListView.requestFocusFromTouch();
			sessionListView.setOnRefreshListener(mOnRefreshListener);
			
			sessionListView.showFooterSpecificInfo("暂无收到的私信");
			// Footer loading stays off; older letters are loaded by pulling down, handled in
			// mOnRefreshListener.
			sessionListView.setLoadMoreEnabled(false);
			sessionAdapter = new PrivateLetterPageAapter(getActivity(),mIOnClickLinstener);
			if (pletter != null) {
				sessionAdapter.setIsbusinessauth(pletter.getIsbusinessauth(),
						OwnerUserHelper.getInstance().isBusinessAuth);
			}
			// Hands the conversation entity to the adapter, which can be null when the intent had
			// no letter extra.
			sessionAdapter.setPlEntity(pletter);// 增加方法把私信列表传递过来
			sessionListView.setAdapter(sessionAdapter);
			sessionListView.showFooter(false);
			
			((ListView) sessionListView.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
					// Long-pressing a letter opens the copy, delete and multi-select menu;
					// returning true consumes the press.
					PrivateLetterSessionEntity item = (PrivateLetterSessionEntity) parent.getAdapter().getItem(position);
					showMenu(item);
					return true;
				}
			});
			
			sessionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// When scrolling stops on the last row, the history flag is cleared so the
					// next timer update scrolls to the newest letter again.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// 到底了...
						if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
							mIsLoadHistory = false;
						}
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				}
			});

			drawer = (AHEditDrawer) getActivity().findViewById(R.id.upDrawer);
			// Clearing isShowEditDrawer on close means onResume only reopens a drawer that was
			// open at onStop.
			drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
				@Override
				public void onDrawerClosed() {
					isShowEditDrawer = false;
				}
			});
			drawer.setOnDrawerListener(new AHUpDrawer.IUpDrawerListener() {
				@Override
				public void endPvInDrawer() {
				}

				@Override
				public void beginPvInDrawer() {
				}
			});

			reply.setOnClickListener(mOnClickListener);
			edit_delete.setOnClickListener(mOnClickListener);
			edit_cancel.setOnClickListener(mOnClickListener);
			// The send button starts greyed and disabled until the editor holds text.
			drawer.getFinish().setTextColor(this.getResources().getColor(R.color.textcolor01));
			drawer.getFinish().setEnabled(false);
			
			drawer.getEdit().addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Counts the trimmed text in GBK bytes, where a Chinese character is two bytes
					// and an ASCII character one; 600 bytes is the 300-character limit. An
					// encoding failure leaves length 0, which counts as empty.
					String content = s.toString().trim();
					drawerEditTestStr = content;
					int length = 0;
					try {
						length = content.getBytes("gbk").length;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Over the limit, sending is disabled and the counter is pinned at "300/300".
					if (length > 600) {
						Toast.makeText(getActivity(), "最多可发送300个字",Toast.LENGTH_SHORT).show();
						drawer.getTip().setText("300/300");
						drawer.getFinish().setTextColor(
								getResources().getColor(R.color.textcolor01));
						drawer.getFinish().setEnabled(false);
					} else if (length == 0) {
						drawer.getFinish().setTextColor(
								getResources().getColor(R.color.textcolor01));
						drawer.getFinish().setEnabled(false);
					} else {
						// The counter shows half the byte count: "ab你" is 1+1+2 = 4 bytes and
						// shows "2/300".
						drawer.getTip().setText(
								(length / 2) + "/" + 300 + "");
						drawer.getFinish().setTextColor(
								getResources().getColor(R.color.textcolor02));
						drawer.getFinish().setEnabled(true);
					}
					
					// An empty trimmed string also resets the counter, which covers
					// whitespace-only input.
					if(TextUtils.isEmpty(drawerEditTestStr)){
						drawer.getTip().setText("0/300");
					}
				}
			});

			// Sending shows the letter at once and then sends it: the row is written to the
			// database with a local id, shown through updateUI(SEND_INFO), and the network send
			// later swaps the id or marks failure through mListener.
			drawer.setOnFinishClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// 友盟：人员中心-私信-回复发送
						UMengHelper.addUMengCount("v400_userCenter", "个人中心-私信-回复发送");
						// Friend data comes from pletter, so sending needs the intent's letter
						// entity.
						int friendId = pletter.getFriendId();
						String frientName = pletter.getFriendName();
						int mMinMsgId = mRequestManager.getMinMsgId();
						// 先写入数据库
						PrivateLetterSessionDBEntity dbEntity = mRequestManager.sendLetterForDB(friendId, frientName,drawer.getEdit().getText().toString(), mMinMsgId);
						// Turns the stored row into a one-letter batch so updateUI can append it
						// like any other batch.
						mSessionTempList = mRequestManager.getObjForUI(dbEntity);
						mIsChangeingFlag = true;
						updateUI(SEND_INFO);//更新界面
						//发送消息请求
						mRequestManager.sendLetter(friendId, frientName,drawer.getEdit().getText().toString(), mMinMsgId);
						// Clears the editor and the saved draft so publish does not bring back
						// text already sent.
						drawer.getEdit().setText("");
						drawerEditTestStr = "";
						drawer.getTip().setVisibility(View.GONE);
						drawer.closeDrawer();
					} catch (ApiException e) {
						e.printStackTrace();
					}
				}
			});
			
			// Loads the local letters, then the first server pull runs from the handler.
			initData();//加载数据
			// Lets the host activity's back handling leave multi-select mode and restart polling.
			if (isAdded() && getActivity() instanceof OwnerSubDetailActivity) {//外面的回调
				((OwnerSubDetailActivity) getActivity()).setOnResetNormalStatusListener(new OwnerSubDetailActivity.OnResetNormalStatusListener() {
					@Override
					public void onResetNormalStatuts() {
						setNormalStatuts(true);// 设置删除按钮隐藏走
					}
				});
				
			}	
		}
	    
	    /**
	     * Leaves selection mode from the cancel button. Unlike setNormalStatuts it does not
	     * restore pull-to-refresh, the long-press menu, the title label or the timer.
	     */
	    private void editCancel(){
	    	reply.setVisibility(View.VISIBLE);
			edit_delete.setVisibility(View.GONE);
			edit_cancel.setText("发送");
			sessionAdapter.clearSelect();
			sessionAdapter.setShowRadio(false);
			sessionAdapter.notifyDataSetChanged();
	    }

		/**
		 * Sets mIsChangeingFlag so no poll runs before the stored letters are shown, and goes
		 * through the handler so updateUI runs on the handler's thread after the database read.
		 */
		public void initData() {
			mIsChangeingFlag = true;
			mSessionTempList = mRequestManager.getLocalLetterListData(mFriendId);
			mHandler.sendEmptyMessage(INIT_DB_FINISH);// 刷新UI
		}
		
		
		/**
		 * 将从接口和视图控件中拿到的需要插入数据库的数据进行封装
		 * @return
		 */
		private PrivateLetterSessionDBEntity getDbEntity(PrivateLetterSessionEntity sessionResult){
			// Builds the database row for one letter from the server; Source 0 means the current
			// user wrote it and 1 means the friend did.
			PrivateLetterSessionDBEntity sessionDBEntity = new PrivateLetterSessionDBEntity();
			sessionDBEntity.setUserId(mUserId);
			sessionDBEntity.setReplyerId(mFriendId);
			if(mUserId == sessionResult.getUserId()){
				sessionDBEntity.setSource(0);//自己发的
			}else{
				sessionDBEntity.setSource(1);//对方发的
			}
			sessionDBEntity.setContent(sessionResult.getContent());
			sessionDBEntity.setMessageId(sessionResult.getLetterId());
			sessionDBEntity.setMessageTime(sessionResult.getLastPostDate());
			sessionDBEntity.setMessageType(sessionResult.getMessagetype());
			sessionDBEntity.setIsInterest(sessionResult.getIsinterest());
			return sessionDBEntity;
		}
		
		/**
		 * 获取去掉重复条目的TempList，并将新数据写入数据库
		 * */
		private synchronized ArrayList<PrivateLetterSessionEntity> getValidateData() {
			// Merges a server batch with the adapter, returning only the letters not yet shown and
			// writing those same letters to the database; synchronized because the timer path and
			// send callbacks both call it.
			ArrayList<PrivateLetterSessionEntity> temp = new ArrayList<PrivateLetterSessionEntity>();
			ArrayList<PrivateLetterSessionEntity> resultlist = mSessionTempList.getSessionList();
			if (resultlist == null) {
				return temp;
			}
			
			// Only rows from the first one whose id is at least mMaxMsgId to the end of the list
			// are compared, since earlier rows are older than anything a newer-letter poll
			// returns.
			ArrayList<PrivateLetterSessionEntity> viewlistAfterMaxMsgId = new ArrayList<PrivateLetterSessionEntity>();
			ArrayList<PrivateLetterSessionDBEntity> listdb = new ArrayList<PrivateLetterSessionDBEntity>();
			ArrayListAdapter adpTemp = sessionAdapter;
			int size = adpTemp.mList.size();
			boolean isAfterMaxMsgId = false;//大于轮询最大ID的开关
			
			for(int i = 0; i < size; i++){
				PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) adpTemp.mList.get(i);
				// Once one row reaches mMaxMsgId the switch stays on, so every row after it is
				// collected too, whatever its id. With ids 3, 5, 8 and max 8, only the row with id
				// 8 is collected.
				if(sessionEntity.getLetterId() >= mMaxMsgId){//大于等于实体的最大ID
					isAfterMaxMsgId = true;
				}
				if(isAfterMaxMsgId){
					viewlistAfterMaxMsgId.add(sessionEntity);
				}
			}
			int viewAfterMaxSize = viewlistAfterMaxMsgId.size();
			
			// No row was collected, as when the adapter is empty, so the whole batch counts as new
			// and is stored.
			if (viewAfterMaxSize == 0) {
				int tempSize = resultlist.size();
				// Here the returned list is the response's own list object, not a copy.
				temp = resultlist;
				if (tempSize > 0) {
					for (int i = 0; i < tempSize; i++) {
						PrivateLetterSessionEntity sessionResult = resultlist.get(i);
						listdb.add(getDbEntity(sessionResult));
					}
				}
			}else {
				// A batch letter is dropped when its id matches a collected row: with row 8
				// collected and a batch of 8 and 9, only 9 is returned and stored.
				for(int i = 0; i < resultlist.size(); i++){
					PrivateLetterSessionEntity sessionResult = (PrivateLetterSessionEntity) resultlist.get(i);
					boolean isHave = false;
					for(int j = 0; j < viewAfterMaxSize; j++){
						PrivateLetterSessionEntity sessionViewList = (PrivateLetterSessionEntity) viewlistAfterMaxMsgId.get(j);
						if(sessionResult.getLetterId() == sessionViewList.getLetterId()){
							isHave = true;
						}
					}
					if(!isHave){
						listdb.add(getDbEntity(sessionResult));
						temp.add(sessionResult); 
					}	
				}
			}
			// Writes only the new letters for this friend, so a letter already shown is never
			// inserted again.
			if (listdb.size() > 0) {
				PrivateLetterSessionDBManager.getInstance().insertList(mFriendId,listdb);
			}
			return temp;
		}
		
		/**
		 * 发送后或定时轮询后更新UI
		 * */
		private void updateUI(int type) {
			// SEND_INFO appends the locally stored letter as it is; FILL_UI_FINISH first drops
			// letters already shown and stores the rest.
			if(type == FILL_UI_FINISH || type == SEND_INFO){
				if(type == SEND_INFO){
					mTempList = mSessionTempList.getSessionList();
				}else{
					mTempList = getValidateData();
				}
				if (mTempList != null && mTempList.size() > 0) {
					if(!isLoadData) isLoadData = true;
					// New letters always go to the end of the list, after older ones.
					sessionAdapter.mList.addAll(mTempList);
					sessionAdapter.notifyDataSetChanged();
					// Emptied once appended; mTempList is only a handoff between the merge and the
					// adapter.
					mTempList.clear();// 添加完成后清空
				}
				if(type == FILL_UI_FINISH){
					showUserTip();
				}
			}else if(type == INIT_DB_FINISH){//初始化走的    直接填加进去进行处理
				// The database load is appended without a duplicate check because the adapter
				// starts empty.
				ArrayList<PrivateLetterSessionEntity> list = mSessionTempList.getSessionList();
				if (list != null && list.size() > 0) {
					sessionAdapter.mList.addAll(list);
					sessionAdapter.notifyDataSetChanged();
				}
				int rowCount = mSessionTempList.getRowCount();
				totalNum = rowCount;// 总行数
				// Rounds the page count up: 45 rows at 20 per page gives 45 % 20 = 5, so 2 + 1 = 3
				// pages; 40 rows gives exactly 2.
				totalPage = rowCount % pageSize == 0 ? rowCount/ pageSize: rowCount/ pageSize + 1;
			}
			// Both ids are rebuilt from the whole adapter list after every update type, so the
			// next poll and the next history pull start from what is shown.
			mMaxMsgId = getMaxMsgId();
			mMinMsgId = getMinMsgId();

			// Scrolls to the bottom only while resumed, so an update that lands in the background
			// does not move the list.
			if (isOnResume) {
				setSelection(sessionAdapter.mList.size());
			}
			// Cleared last so the timer can poll again only after the list and id bounds are in
			// place.
			mIsChangeingFlag = false;
		}
		
		/**
		 * Keeps at most one tip row at the end of the list, found with indexOf on a row that
		 * carries the fixed tip id and source -1; isShow adds or updates it and false removes it.
		 */
		private void insertTipView(boolean isShow,String content){
			PrivateLetterSessionEntity tipEntity = new PrivateLetterSessionEntity();
			// The tip row's id is negative, so getMaxMsgId and getMinMsgId skip it.
			tipEntity.setLetterId(-286331153);// 提示条目使用固定的ID标识
			tipEntity.setSource(-1);
			int index = sessionAdapter.mList.indexOf(tipEntity);
			if(isShow){
				if(index != -1){//已存在提示————————更新
					((PrivateLetterSessionEntity) sessionAdapter.mList.get(index)).setContent(content);
				}else{     //添加
					tipEntity.setContent(content);
					sessionAdapter.mList.add(tipEntity);
				}
			}else{
				if(index != -1){//已存在提示————————隐藏
					sessionAdapter.mList.remove(index);
				}  
			}
			sessionAdapter.notifyDataSetChanged();
		}
		
		
		private void showUserTip(){
			if(mSessionTempList != null){
				mStatecode = mSessionTempList.getStatecode();
				String tipMessage = mSessionTempList.getTipmessage();
				// Any state code other than 0 shows the server's tip text; 0 removes a tip that is
				// already there.
				if(mStatecode != 0){
					insertTipView(true, tipMessage);
				}else{
				    insertTipView(false, "");
				}
			}
		}

		private void updateUIForTimer() {
			// Timer path: getValidateData compares only the rows after mMaxMsgId, so this checks
			// each letter against the whole adapter list once more before appending.
			mTempList = getValidateData();
			ArrayList<PrivateLetterSessionEntity> tempList = new ArrayList<PrivateLetterSessionEntity>();
			int size = 0;
			if (mTempList != null && (size = mTempList.size()) > 0) {
				for (int i = 0; i < size; i++) {
					PrivateLetterSessionEntity sessiontemp = mTempList.get(i);
					boolean isHave = false;
					// Compares letter ids with every row shown; a duplicate anywhere in the list
					// is skipped.
					for (int j = 0; j < sessionAdapter.mList.size(); j++) {
						PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) sessionAdapter.mList.get(j);
						if (sessiontemp.getLetterId() == sessionEntity.getLetterId()) {
							isHave = true;
						}
					}
					if (!isHave) {
						tempList.add(sessiontemp);
					}
				}
				
				mTempList.clear();// 添加完成后清空
			}

			if (tempList != null && tempList.size() > 0) {
				sessionAdapter.mList.addAll(tempList);
				
				// Right after loading history the list is only refreshed so the reading position
				// stays; otherwise the tip row is updated and the list scrolls to the newest
				// letter.
				if (mIsLoadHistory) {
					sessionAdapter.notifyDataSetChanged();
				} else {
					showUserTip();
					setSelection(sessionAdapter.mList.size());
				}

				mMaxMsgId = getMaxMsgId();
				mMinMsgId = getMinMsgId();
				mIsChangeingFlag = false;
			}
		}
		
		/**
		 * Returns the largest positive letter id in the adapter, or 0 when there is none. Ids 5,
		 * negative tip id, 3, 9 give 5, then 3 (not bigger), then 9, so the result is 9; rows with
		 * ids of zero or below are ignored.
		 */
		private synchronized int getMaxMsgId(){
			int maxMsgId = 0;
			int maxMsgIdTemp = 0;
			ArrayListAdapter adp = sessionAdapter;
			int size = adp.mList.size();
			// 获取最大值
			boolean isHave = false;
			for (int i = 0; i < size; i++) {
				PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) adp.mList.get(i);
				int msgId = sessionEntity.getLetterId();
				@SuppressWarnings("unused")
				int source = sessionEntity.getSource();
				// The first positive id seeds the result and later positive ids are compared with
				// it.
				if(msgId > 0){
					if (!isHave) {
						maxMsgId = msgId;
						isHave = true;
					} else {
						maxMsgIdTemp = msgId;
					}
				}
				// Runs on every row and only raises the result when the last positive id seen is
				// bigger.
				if(maxMsgIdTemp > maxMsgId && maxMsgIdTemp > 0){
					maxMsgId = maxMsgIdTemp;
				}
			}
			return maxMsgId;
		}

		/**
		 * Returns the smallest positive letter id, or 0 if none: ids 5, 3, 9 give 5, then 3, then
		 * stay at 3. It sets the starting point of the next history pull.
		 */
		private int getMinMsgId(){
			int minMsgId = 0;
			int minMsgIdTemp = 0;
			int size = sessionAdapter.mList.size();
			
			boolean isHave = false;
			for (int i = 0; i < size; i++) {
				PrivateLetterSessionEntity sessionEntity = (PrivateLetterSessionEntity) sessionAdapter.mList.get(i);
				int msgId = sessionEntity.getLetterId();
				if(msgId > 0){
					if (!isHave) {
						minMsgId = msgId;
						isHave = true;
					} else {
						minMsgIdTemp = msgId;
					}
					// The first positive id leaves the temp at 0, which the > 0 test rejects, so
					// the seed is kept.
					if(minMsgIdTemp < minMsgId && minMsgIdTemp > 0){
						minMsgId = minMsgIdTemp;
					}
				}
			}
			return minMsgId;
			
		}
		
		/**
		 * 加载更多
		 */
		private void onLoadMoreListData() {
			// Set before the request and cleared in the data, null and failure paths, so the
			// refresh listener can reject overlapping pulls.
			isLoading = true;
			// Type 1 with mMinMsgId asks for letters older than the oldest one shown.
			int type = 1;
			mRequestManager.pullSessionListData(pageSize,mFriendId,mFriendName,mMinMsgId,type,new ResponseListener<PrivateLetterSessionListEntity>() {
				@Override
				public void onReceiveData(PrivateLetterSessionListEntity data,EDataFrom dataFrom, Object tag) {
					// Ends the pull animation before any return so the header never stays stuck.
					sessionListView.onRefreshComplete();
					if (data == null) {
						isLoading = false;
						mHandler.sendEmptyMessage(SYNC_HISTORY_FAILURE_MESSAGEID);
						return;
					}
					mTempList = data.getSessionList();
					int rowCount = data.getRowCount();
					totalNum = rowCount;// 总行数
					totalPage = data.getPageCount();
					LogUtil.e(TAG, "!!!!!当前页数!!!!!!!!!" + totalPage);
					// A page count below 1 means no older letters; the handler then changes the
					// refresh header.
					if (totalPage < 1) {
						mHandler.sendEmptyMessage(TOAST_NOHISTORY_MESSAGEID);
					}
					
					onLoadMoreListDataComplete();
					isLoading = false;
				}
				
				@Override
				public void onFailure(AHError error, Object tag) {
					super.onFailure(error, tag);
					sessionListView.onRefreshComplete();
					isLoading = false;
					if (error.errorcode == 10001 || error.errorcode == 10002) {
						// 再登录
						UserHelper.showRelogin();
					} else {
						ServantUtils.commmonFailedTips(error);
					}
				}
			});
		}

		/**
		 * 加载后是否显示更多，将更多添加进去
		 */
		public void onLoadMoreListDataComplete() {
			// Prepends a history batch. The incoming letters are not checked against the rows
			// already shown.
			mIsChangeingFlag = false;
			if (mTempList != null && mTempList.size() > 0) {
				// The footer shows only while page is below the server's page count.
				if(page >= totalPage){
					sessionListView.showFooter(false);
				}else{
					sessionListView.showFooter(true);
				}

				// Older letters go in at index 0, then the minimum id is rebuilt for the next
				// pull.
				sessionAdapter.mList.addAll(0, mTempList);
				mMinMsgId = getMinMsgId();
				// Selecting the batch size keeps the view on the letter that was first before: 20
				// letters prepended selects index 20.
				setSelection(mTempList.size());
				mIsLoadHistory = true;
				mTempList.clear();// 添加完成后清空
			}
		}
		
		/**
		 * Refreshes the adapter before moving the selection so the index matches the new row
		 * count.
		 */
		private void setSelection(int size) {
			sessionAdapter.notifyDataSetChanged();
			sessionListView.setSelection(size);
		}
		
		/**
		 * Shows a short status text as a notification ticker. The notification is posted and
		 * cancelled at once under id 900, so nothing stays in the shade; skipped when the fragment
		 * has no activity.
		 */
		private void displayHintbyNotification(String title) {
	        if(getActivity() != null){
	        	NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		        int icon = 0;
		        long when = System.currentTimeMillis();
		        Notification notification = new Notification(icon, title, when);
		        Intent intent = new Intent();
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        notification.tickerText = title;
		        
		        nm.notify(900, notification);
		        
		        nm.cancel(900);  
	        }
	    }
		
		private void publish() {
			// The 100 ms delay lets the drawer and editor be laid out before focus is requested
			// and the keyboard is forced open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Copies the draft before openDrawer, since the drawer's events can change the
					// editor and the saved string.
					String drawerEditTestStrTemp = drawerEditTestStr;
					drawer.openDrawer();
					drawer.getTip().setVisibility(View.VISIBLE);
					drawer.setEditText(drawerEditTestStrTemp);
					drawer.setEditSelection(drawerEditTestStrTemp.length());
					drawer.getEdit().setFocusable(true);
					drawer.getEdit().setFocusableInTouchMode(true);
					drawer.getEdit().requestFocus();
					// 弹出键盘
					imm.showSoftInput(drawer.getEdit(),InputMethodManager.SHOW_FORCED);
				}
			}, 100);

		}
		
		/**
		 * Long-press menu for one letter: copy its text, delete it on the server and locally, or
		 * start multi-select mode.
		 */
		private void showMenu(final PrivateLetterSessionEntity item) {
			final AHCustomDialog dialog = new AHCustomDialog(getActivity());
			View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.message_info_dialog_layout, null);
			TextView tv_copy = (TextView) dialogLayout.findViewById(R.id.message_copy);
			TextView tv_delete = (TextView) dialogLayout.findViewById(R.id.message_delete);
			TextView tv_multiple_delete = (TextView) dialogLayout.findViewById(R.id.message_multiple_delete);
			tv_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 複製到剪贴板
					android.text.ClipboardManager cbm = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					// Content passes through Html.fromHtml so the clipboard gets the rendered text
					// and not the markup.
					cbm.setText(Html.fromHtml(item.getContent()));
					AHCustomToast.makeTextShow(getActivity(),
							Toast.LENGTH_SHORT, "已复制剪贴板");
					dialog.dismiss();
				}
			});
			tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PrivateLetterDeleteMsgServant mLetterDeleteMsgServant = mRequestManager.getLetterDeleteMsgServant();
					mLetterDeleteMsgServant.setCurrentInterface(OwnerMessageInfoFragment.this);
					// The single id is sent as a string, the same form as the comma-joined ids of
					// a bulk delete.
					mLetterDeleteMsgServant.deleteMsg(item.getLetterId() + "", new ResponseListener<CommonResultEntity>() {
						@Override
						public void onReceiveData(CommonResultEntity data,
								EDataFrom dataFrom, Object tag) {
							if (data != null) {
								PvAnalyticsUtil.createPvParamsForUserBehavior(10, mUserId, 0, 0, 0);
								AHCustomToast.makeTextShow(getActivity(),
										Toast.LENGTH_SHORT, "删除成功");
								PrivateLetterSessionDBManager.getInstance().deleteData(item.getLetterId());
								sessionAdapter.mList.remove(item);
								// Removing the last letter closes the screen; otherwise only the
								// list is refreshed.
								if (sessionAdapter.mList.size() == 0) {
									getActivity().finish();
								} else {
									sessionAdapter.notifyDataSetChanged();
								}
							}
						}
						
						@Override
						public void onFailure(AHError error, Object tag) {
							super.onFailure(error, tag);
							if (error.errorcode == 10001 || error.errorcode == 10002) {
								// 再登录
								UserHelper.showRelogin();
							} else {
								ServantUtils.commmonFailedTips(error);
							}
						}
						
					});
				}
			});
			tv_multiple_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Multi-select mode shows radio buttons, swaps the bottom buttons for delete,
					// and turns off pull refresh and long-press so the only touch left is
					// selecting rows.
					sessionAdapter.setShowRadio(true);// 显示复选框
					sessionAdapter.notifyDataSetChanged();
					
					reply.setVisibility(View.GONE);
					edit_cancel.setVisibility(View.GONE);
					edit_delete.setVisibility(View.VISIBLE);
					sessionListView.setPullRefreshEnabled(false);
					sessionListView.setLoadMoreEnabled(false);
					((ListView) sessionListView.getListView())
					.setOnItemLongClickListener(null);// 先把长按事件屏蔽
					tvRight.setText("全选");
					edit_delete.setEnabled(false);
					if(isAdded() && getActivity() instanceof OwnerSubDetailActivity) {//外面的回调
						((OwnerSubDetailActivity) getActivity()).setBackStatus();
					}
					// A tap now toggles the tapped letter's selection, updates the delete count,
					// and sets the title label to "取消全选" once every row is selected.
					sessionListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view, int position, long id) {
									PrivateLetterSessionEntity entity = (PrivateLetterSessionEntity) parent
											.getAdapter().getItem(position);
									sessionAdapter
											.setSelectedRecord(entity);
									setDeleteTip();

									if (sessionAdapter.getSelectedCount() == sessionAdapter
											.getList().size()) {
										tvRight.setText("取消全选");
									} else {
										tvRight.setText("全选");
									}
								}
							});
					// Polling stops in this mode so new rows cannot show up while the user is
					// selecting; setNormalStatuts(true) starts it again.
					stopTimer();//销毁定时器
				}
			});
			dialog.setMessageContentView(dialogLayout);
			dialog.setCancelBtnOnClickListener("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();

		}

		/**
		 * Goes back to the normal reading mode: clears selection, restores the buttons, pull
		 * refresh, long-press menu and title label, and removes the tap listener. Pass true to
		 * restart polling; onPause passes false because onResume starts it.
		 */
		private void setNormalStatuts(boolean isStartTimer){
			sessionAdapter.setShowRadio(false);// 不显示复选框
			sessionAdapter.clearSelect();
			sessionAdapter.notifyDataSetChanged();
			reply.setVisibility(View.VISIBLE);
			edit_cancel.setVisibility(View.VISIBLE);
			edit_delete.setVisibility(View.GONE);
			sessionListView.setPullRefreshEnabled(true);
			sessionListView.setLoadMoreEnabled(true);
			tvRight.setText("Ta的资料");
			setDeleteTip();
			
			((ListView) sessionListView.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
					PrivateLetterSessionEntity item = (PrivateLetterSessionEntity) parent.getAdapter().getItem(position);
					showMenu(item);
					return true;
				}
			});
			sessionListView.setOnItemClickListener(null);// 又變為默認形態
			if(isStartTimer){
				startTimer();//启动定时器
			}
		}
		
		private void setDeleteTip() {
			int count = sessionAdapter.getSelectedCount();
			StringBuilder stringBuilder = new StringBuilder();
			// Shows the selected count on the delete button, such as "删除(3)", and enables it only
			// when at least one letter is selected.
			if (count > 0) {
				stringBuilder.append("删除(").append(count).append(")");
				edit_delete.setEnabled(true);
			} else {
				stringBuilder.append("删除");
				edit_delete.setEnabled(false);
			}
			edit_delete.setText(stringBuilder.toString());
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the profile screen opened with request code 1000 returning some data triggers
			// the two friend-list refresh broadcasts.
			if (requestCode == 1000 && data != null) {
				Intent intent = new Intent("refresh_friends_list");
				getActivity().sendBroadcast(intent);//刷新好友列表广播
				Intent i = new Intent("refresh_friends_apply_list");
				getActivity().sendBroadcast(i);
			}

		}

		@Override
		public HashMap<String, String> getPvArgs() {
			HashMap<String,String> map = new HashMap<>();
			// The page-view argument is "2" for a friend whose business-auth value is 1 and "3"
			// for any other value, including 0 when no letter entity was given.
			map.put("msgtype#2", isBusinessAuth == 1 ? "2":"3");
			return map;
		}

		@Override
		public HashMap<String, String> getPvContentId() {
			// No content id is reported for this page.
			return null;
		}
		
}
