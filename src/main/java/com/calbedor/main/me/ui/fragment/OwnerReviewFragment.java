/*
 * Shows the signed-in user's replies to their comments as a paged, pull-to-refresh list, and lets
 * them answer a reply from a bottom input drawer. loadOwnerReviewList fetches page 1 on start, on
 * pull-down and on error-layout retry, and onRefreshUI replaces the adapter contents.
 * loadMoreOwnerReviewList fetches the next page, and onLoadMoreListDataComplete appends it. The
 * fields page, totalPage, totalNum and temp are shared by every request callback. When a reply
 * fails to send, the user may save it as a draft, using the curr* fields captured when send was
 * clicked.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.MyNewsReplyEntity;
import com.calbedor.main.me.servant.OwnerReviewListServant;
import com.calbedor.main.me.servant.OwnerServantManager;
import com.calbedor.main.me.servant.UpCommentServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.RoughDraftDb;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.adapter.OwnerReviewAdapter;
import com.calbedor.main.me.util.DialogUtils;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.picture.bean.Comment;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.drawerview.AHEditDrawer;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

public class OwnerReviewFragment extends BaseFragment implements
		RefreshableView.OnRefreshListener, AdapterView.OnItemClickListener,
		AHUpDrawer.IUpDrawerListener {
	private AHRefreshableListView owner_review_list;
	private OwnerReviewAdapter ownerReviewAdapter;
	View mainView;
	private AHEditDrawer drawer;
	/**
	 * Read from analytics in onCreate, but both request methods declare a local userId taken from
	 * OwnerUserHelper that hides this field.
	 */
	private int userId = 0;
	/**
	 * Becomes true only after an initial load (init true) reaches onRefreshUI; onResume then uses
	 * it to decide whether to record a page view.
	 */
	private boolean isLoadData = false;// 是否有PV，是否加载数据
	/**
	 * Holds only the resourceList of the latest response, either the first page or one appended
	 * page, never the whole list shown.
	 */
	public List temp = null;
	/**
	 * One-based; reset to 1 by every full reload and raised by one per load-more request.
	 */
	public int page = 1;
	public int totalPage;
	public int PAGE_SIZE = 20;
	/**
	 * Set to -1 by both failure handlers, which makes onLoadMoreListDataComplete do nothing until
	 * a later response overwrites it.
	 */
	public int totalNum;
	private ListDataResult<MyNewsReplyEntity> listDataResult;

	/**
	 * Filled in from the entity when send is clicked, then read by addReplyDB if the user saves
	 * the failed reply as a draft.
	 */
	private String currReplyType;
	private String currReplyId;
	private String currNewsId;
	private String currNewsTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_review, null);
		openThread = false;
		isShowErrorLayout = true;
		_handler.sendEmptyMessage(4);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load passes init true, so the callbacks skip onRefreshComplete and onRefreshUI
		// marks the data as loaded.
		loadOwnerReviewList(true, owner_review_list, false, true);
	}

	@Override
	public void changedSkin() {
		mainView.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor01"));
		owner_review_list.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor01"));

	}

	@Override
	public void onSkinChangedFragment() {
		changedSkin();
	}

	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A page view is recorded on resume only once data has loaded and no earlier page-view
		// parameters are still pending.
		if (mPvParams == null && isLoadData)
			addPV();
	}

	@Override
	public void fillStaticUIData() {

		mErrorLayout = (AHErrorLayout) mainView
				.findViewById(R.id.owner_review_errorlayout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry from the error layout behaves like the first load: init true, so no
				// pull-to-refresh indicator is ended.
				loadOwnerReviewList(true, owner_review_list, true, false);

			}
		});

		owner_review_list = (AHRefreshableListView) mainView
				.findViewById(R.id.owner_review_list);
		drawer = (AHEditDrawer) mainView.findViewById(R.id.upDrawer);
		// Kept hidden until onRefreshUI makes it visible after the first response.
		owner_review_list.setVisibility(View.GONE);
		ownerReviewAdapter = new OwnerReviewAdapter(getActivity(), this);
		owner_review_list.setAdapter(ownerReviewAdapter);
		owner_review_list.setOnRefreshListener(this);
		owner_review_list.setOnItemClickListener(this);

		changedSkin();

	}

	/**
	 * Subtracts the comment count from the total unread count and clamps at zero: total 5 and
	 * comments 8 gives -3, written as 0. The comment count is then set to 0 and a broadcast of
	 * type "comment" is sent, all only when comments were unread.
	 */
	private void refreshMessageCount() {
		// 清空未读消息
		if (GexinMessageData.getCommentMsgCount() > 0) {
			int rel = GexinMessageData.getMsgAllCount()
					- GexinMessageData.getCommentMsgCount();

			GexinMessageData.writeMsgAllCount(rel < 0 ? 0 : rel);
			GexinMessageData.writeCommentMsgCount(0);
			Intent msgcount = new Intent(
					"com.cublic.autohome.msgcount.action");
			msgcount.putExtra("type", "comment");
			getActivity().sendBroadcast(msgcount);
		}
	}

	/**
	 * Replaces the adapter's contents with the first page in temp. With an empty or null page, the
	 * adapter is left as it was and only handler message 3 is sent.
	 */
	public void onRefreshUI(boolean init) {
		owner_review_list.setVisibility(View.VISIBLE);

		if ((temp != null) && (temp.size() > 0)) {
			if (ownerReviewAdapter.getList() == null) {
				ownerReviewAdapter.setList(temp);
			} else {
				ownerReviewAdapter.getList().clear();
				ownerReviewAdapter.getList().addAll(temp);
				ownerReviewAdapter.notifyDataSetChanged();
			}
			// The footer is shown when no more pages exist: page 1 with totalPage 1 shows it, page
			// 1 with totalPage 3 hides it.
			if (page >= totalPage) {
				owner_review_list.showFooter(true);
			} else {
				owner_review_list.showFooter(false);
			}

			refreshMessageCount();

			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(3);
		}
		if (init)
			isLoadData = true;
		// Runs on both the empty and the non-empty branch.
		addPV();
	}

	public void onLoadMoreListData() {
		UMengHelper.addUMengCount("v400_userCenter", "个人中心-评论回复-上拉加载");
		loadMoreOwnerReviewList();
	}

	public void onLoadMoreListDataComplete() {
		// totalNum is -1 after a failed request until a reply sets it again, and then nothing is
		// appended or changed here.
		if (totalNum != -1) {
			if (temp != null && temp.size() > 0) {
				ownerReviewAdapter.mList.addAll(temp);
				ownerReviewAdapter.notifyDataSetChanged();
				addPV();
			}else{
				// An empty appended page hides the footer and ends the refresh indicator instead
				// of appending.
				owner_review_list.showFooter(false);
				owner_review_list.onRefreshComplete();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the reply type to the source code jumpToCommentPage expects: 1 to "2", 4 to "4", 7
		// to "1", 19 to "19", 5 to "7", 21 to "21"; any other type opens nothing.
		MyNewsReplyEntity entity = (MyNewsReplyEntity) ownerReviewAdapter
				.getItem(position);
		if (entity.getReplyType() == 1) {
			jumpToCommentPage(entity, "2");

		} else if (entity.getReplyType() == 4) {
			jumpToCommentPage(entity, "4");

		} else if (entity.getReplyType() == 7) {
			jumpToCommentPage(entity, "1");

		} else if (entity.getReplyType() == 19) {
			jumpToCommentPage(entity, "19");
		} else if (entity.getReplyType() == 5) {
			jumpToCommentPage(entity, "7");

		} else if (entity.getReplyType() == 21) {// 广场发的帖子中的评论回复列表
			jumpToCommentPage(entity, "21");
		}
		// Counted on every tap, including types that open nothing.
		UMengHelper.addUMengCount("v400_userCenter", "个人中心-评论回复-进评论回复列表");
	}

	/**
	 * 评论页面跳转
	 * 
	 * @param entity
	 */
	private void jumpToCommentPage(MyNewsReplyEntity entity, String from) {
		String schema = "";
		// Codes "19" and "21" go to their own invoker methods and return before any schema is
		// chosen.
		if (from.equals("19")) {// 电台评论使用另一个jump方法
			SchemaInvokeUtil.invokeRadioComment(getActivity(),
					entity.getNewsId(), "1");
			return;
		} else if (from.equals("21")) {// 广场发的帖子中的评论回复列表
			SchemaInvokeUtil.invokePlatFormFinalPage(getActivity(),
					String.valueOf(entity.getNewsId()),
					entity.getNewsTitle(), "1", "1",
					"13");
			return;
		}

		// Every code that onItemClick passes and that reaches this point is one of "1", "2", "4"
		// or "7", so one of these branches always sets the schema.
		if (from.equals("1")) {
			schema = "autohome://shuokecomment";

		} else if (from.equals("2")) {
			schema = "autohome://articlecomment";

		} else if (from.equals("4")) {
			schema = "autohome://videocomment";

		} else if (from.equals("7")) {
			schema = "autohome://koubeicomment";

		}

		SchemaInvokeUtil.invokeActionView(getActivity(), schema,
				entity.getNewsId(), entity.getNewsTitle(), from);

	}

	/**
	 * 网络请求
	 * 
	 * @param init
	 *            初始化
	 */
	private void loadOwnerReviewList(final boolean init,
									 final AHRefreshableListView listView, final boolean refresh,
									 boolean isInitWithCache) {
		int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
		String auth = OwnerUserHelper.getInstance().getUserInfo().getKey();
		// Resetting to page 1 makes every pull-down or retry refetch the first page, so the next
		// load-more asks for page 2.
		page = 1;
		OwnerReviewListServant servant = new OwnerReviewListServant();
		servant.setCurrentInterface(this);

		servant.getReviewList(userId, auth, page, PAGE_SIZE, false, false,
				new ResponseListener<ListDataResult<MyNewsReplyEntity>>() {
					@Override
					public void onReceiveData(
							ListDataResult<MyNewsReplyEntity> data,
							EDataFrom dataFrom, Object tag) {

						if (getActivity() != null) {
							// Only pull-down refreshes (init false) end the refresh indicator; the
							// initial load and retry leave it alone.
							if (init)
								;
							else
								owner_review_list.onRefreshComplete();

							listDataResult = data;

							// The response replaces temp and the paging totals before onRefreshUI
							// reads them.
							temp = listDataResult.resourceList;
							totalNum = listDataResult.Total;
							totalPage = listDataResult.pageCount;
							onRefreshUI(init);
						}
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						super.onFailure(error, tag);
						// A fragment already detached has nothing to show or broadcast from.
						if (getActivity() == null) {
							return;
						}
						if (init)
							;
						else
							owner_review_list.onRefreshComplete();
						// The unread comment count is cleared even when the request fails.
						refreshMessageCount();

						totalNum = -1;
						_handler.sendEmptyMessage(1);

						// Error code 10001 sends the user to log in again; every other error shows
						// the common failure tip.
						if (error.errorcode == 10001) {
							UserHelper.showRelogin();
						} else {
							ServantUtils.commmonFailedTips(error);
						}
					}
				});

	}

	/**
	 * 加载更多网络请求
	 */
	private void loadMoreOwnerReviewList() {
		// page is incremented before the request is sent, and onFailure steps it back.
		page++;
		int userId = OwnerUserHelper.getInstance().getUserInfo().getUserid();
		String auth = OwnerUserHelper.getInstance().getUserInfo().getKey();
		OwnerReviewListServant servant = new OwnerReviewListServant();
		servant.setCurrentInterface(this);
		servant.getReviewList(userId, auth, page, PAGE_SIZE, false, false,
				new ResponseListener<ListDataResult<MyNewsReplyEntity>>() {
					@Override
					public void onReceiveData(
							ListDataResult<MyNewsReplyEntity> data,
							EDataFrom dataFrom, Object tag) {

						ListDataResult<MyNewsReplyEntity> result = data;

						// temp now holds only this page, and onLoadMoreListDataComplete appends it
						// to the adapter's list. With 20 rows shown, a full page 2 brings the list
						// to 40.
						temp = result.resourceList;
						totalNum = result.Total;

						_handler.sendEmptyMessage(5);
						onLoadMoreListDataComplete();
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						// Steps page back, so the next onLoadMore asks for the same page again:
						// page 2 fails, page returns to 1, and the retry requests 2.
						page--;
						totalNum = -1;
						_handler.sendEmptyMessage(1);

						if (error.errorcode == 10001) {
							UserHelper.showRelogin();
						} else {
							ServantUtils.commmonFailedTips(error);
						}
						super.onFailure(error, tag);
					}
				});
		// Called right after the request is sent, before any callback has run.
		fillUI();
	}

	/**
	 * 打开回复输入框并弹出键盘
	 */
	public void publish() {
		UMengHelper.addUMengCount("v400_userCenter", "个人中心-评论回复-回复");
		// Opens the reply drawer and forces the soft keyboard up for its edit field.
		drawer.openDrawer();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(drawer.getEdit(), InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 发布点击
	 */
	public void setOnFinishClickListener(final MyNewsReplyEntity entity) {

		// Replaces any earlier send listener, so the drawer always answers the entity passed in
		// the latest call.
		drawer.setOnFinishClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input only shows an empty-content toast and sends nothing.
				if (!TextUtils.isEmpty(drawer.getEdit().getText().toString())) {
					currReplyType = entity.getReplyType() + "";
					currReplyId = entity.getReplyId() + "";
					currNewsId = entity.getNewsId() + "";
					currNewsTitle = entity.getNewsTitle() + "";

					UMengHelper.addUMengCount("v400_userCenter",
							"个人中心-评论回复-回复发送");

					UpCommentServant servant = OwnerServantManager
							.getInstance().getUpCommentServant();
					servant.setCurrentInterface(OwnerReviewFragment.this);
					// The reply type, captured as a string, is parsed back to an int for the
					// request; the reply id is sent as the target of the answer.
					servant.publishCommment(Integer.valueOf(currReplyType),
							entity.getNewsId() + "", drawer.getEdit()
									.getText().toString(),
							entity.getReplyId() + "", "",
							new ResponseListener<ListDataResult<Comment>>() {

								@Override
								public void onStart(Object tag) {
									DialogUtils
											.showProgressDialog(
													getActivity(),
													"正在发表",
													false,
													OwnerServantManager
															.getInstance()
															.getUpCommentServant());
								}

								@Override
								public void onReceiveData(
										ListDataResult<Comment> data,
										EDataFrom dataFrom, Object tag) {
									PvAnalyticsUtil.createPvParamsForUserBehavior(16, entity.getReplyUserId(), 0, 0, entity.getNewsId());
									DialogUtils.dismisssDialog();
									// A response with no data counts as a failure and offers to
									// save the text as a draft.
									if (data != null) {
										AHCustomToast
												.makeTextShow(getActivity(), 0,
														"发送成功");
										// On success the input is cleared before the drawer
										// closes, so the next reply starts empty.
										drawer.getEdit().setText("");
										drawer.closeDrawer();
									} else {
										showAlertDialog();
										AHCustomToast
												.makeTextShow(getActivity(), 0,
														"发送失败");
									}

								}

								@Override
								public void onFailure(AHError error, Object tag) {
									// Error 2030101 asks the user to log in again, and error 124
									// opens phone binding. The progress dialog is dismissed on
									// every branch, and the draft prompt shown only in the final one.
									DialogUtils.dismisssDialog();
									// Error code 2030101 sends the user to log in again, and 124
									// opens phone binding; neither offers the draft prompt.
									if (error.errorcode == 2030101) {
										UserHelper.showRelogin();
									} else if (error.errorcode == 124) {// 请输入验证手机
										OwnerAccountMgrActivity
												.invokeBindPhoneNum(getActivity());
									} else {
										showAlertDialog();

										AHCustomToast.makeTextShow(
												getActivity(), 0, "发送失败");
										ServantUtils.commmonFailedTips(error);
									}
								}
							});

				} else {
					AHCustomToast.makeTextShow(getActivity(), 0, "内容为空.");
				}
			}
		});
	}

	/**
	 * 提示框
	 */
	private void showAlertDialog() {
		// Does nothing once the fragment is detached. Confirming saves the draft; cancelling only
		// closes the dialog.
		if (getActivity() != null) {
			AHCustomDialog mCustomDialog = new AHCustomDialog(getActivity());
			mCustomDialog.setMessage("存入草稿箱吗？");
			mCustomDialog.setOkBtnOnClickListener("确定",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addReplyDB();
							AHCustomToast.makeTextShow(getActivity(), 0,
									"您输入的内容已经存入草稿箱!");
						}
					});
			mCustomDialog.setCancelBtnOnClickListener("取消", null);
			mCustomDialog.show();
		}
	}

	/**
	 * addReply to database
	 */
	private void addReplyDB() {
		// Saves the drawer text with the news and reply captured at the last send click, using the
		// current time in milliseconds as the key. Empty text is stored as a fixed placeholder.
		String mReplyName = "楼主";
		String content = drawer.getEdit().getText().toString();
		if (TextUtils.isEmpty(content)) {
			content = "无数据";

		}
		// Announces one new unread draft to receivers of the message-count action before the row
		// is written.
		Intent intent = new Intent("com.cublic.autohome.msgcount.action");
		intent.putExtra("unread_draft_count", 1);
		getActivity().sendBroadcast(intent);
		LogUtil.d("reviewdev", "OwnerReviewFragment send broadcast");
		RoughDraftDb.getInstance()
				.addArticleReply(System.currentTimeMillis() + "",
						currNewsId, currReplyId, content,
						currNewsTitle,
						DateTimeUtil.getCurrentTime("MM-dd HH:mm"),
						String.valueOf(2),
						mReplyName);
		// Clears the input, so a saved draft is not sent again by the next click.
		drawer.setEditText("");
	}

	/**
	 * PV统计
	 */
	private void addPV() {
		// Ends the current page view with the pending parameters, then clears them, which lets the
		// onResume check pass again.
		endCurrentDataBeginPv(mPvParams);
		mPvParams = null;

	}

	/**
	 * Left empty, so opening or closing the drawer records no page view.
	 */
	@Override
	public void endPvInDrawer() {

	}

	@Override
	public void beginPvInDrawer() {

	}

	@Override
	public void onRefresh() {
		UMengHelper.addUMengCount("v400_userCenter", "个人中心-评论回复-下拉刷新");
		// A pull-down reload uses init false, so its callbacks end the refresh indicator.
		loadOwnerReviewList(false, owner_review_list, false, true);
	}

	@Override
	public void onLoadMore() {
		// Loads more only while pages remain: page 3 of 3 just hides the footer and sends no
		// request.
		if (page < totalPage) {
			onLoadMoreListData();
		} else {
			owner_review_list.showFooter(false);
		}

	}
}
