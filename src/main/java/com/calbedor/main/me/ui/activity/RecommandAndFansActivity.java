/*
 * Shows a paged list of users, either those a given user follows (from = 1) or that user's fans
 * (from = 2), and lets the signed-in user follow or unfollow entries. onCreate reads the target
 * user id and source from the intent, then initView wires the title bar, error layout, load-more
 * list and option drawer and requests page 1. A response for page 1 replaces the adapter data and
 * any later page is appended, while mPageIndex and totalPage decide the footer. Row taps go
 * through clickItem, which sends guests to login and otherwise starts a single follow or unfollow
 * request guarded by isClicked. Page views and follow events are posted with labels chosen from
 * from_index and whether the target is the current user.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.common.view.AHPhotoUpDrawer;
import com.calbedor.main.me.servant.FollowFriendsServant;
import com.calbedor.main.me.servant.OwnerServantManager;
import com.calbedor.main.me.servant.RecommandFansServant;
import com.calbedor.main.me.servant.UnFollowsFriendsServant;
import com.calbedor.main.me.ui.adapter.RecommandFunsAdapter;
import com.calbedor.main.me.ui.adapter.RecommandOptionAdapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 推荐爱车和粉丝列表
 *
 */
public class RecommandAndFansActivity extends BaseFragmentActivity {
	/**
	 * Static join-point descriptor for onCreate, built once in the static initializer and handed
	 * to the visit path tracer on every create.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private String auth;
	/**
	 * Intent "from" value: 1 selects the followed-users list, 2 the fans list, and any other value
	 * makes visibleTitleUI finish the activity.
	 */
	private int from_index = 0;
	private AHCommonNavigationBar titleBar;
	private AHRefreshableListView hotTopicListView;
	/**
	 * 1-based page requested next; loadMore advances it and showErrorStatus steps it back after a
	 * failed later page.
	 */
	private int mPageIndex = 1;
	/**
	 * Upper page bound, starting at 5 and lowered on the page-1 response when that response's
	 * pagesize is below 5.
	 */
	private int totalPage = 5;
	private RecommandFunsAdapter adapter;
	private AHErrorLayout errorView;
	/**
	 * Allows one follow or unfollow request at a time; every outcome, including the offline check,
	 * sets it back to false.
	 */
	private boolean isClicked = false;
	/**
	 * Set by visibleTitleUI before the adapter is built: true when the list belongs to the
	 * signed-in user, and passed into the adapter.
	 */
	private boolean isFans = false;
	private int mtaUserId;
	/**
	 * mflag, mposition and mtaUserId hold the last tapped row so the asynchronous follow callbacks
	 * can update that row and report its user.
	 */
	private int mflag;
	private int mposition;
	private int taUserId;
	/**
	 * Request type sent to the server: 2 for the followed list, 1 for the fans list.
	 */
	private int type;
	/**
	 * Request code for the login screen; onActivityResult reloads from page 1 when login returns
	 * with a signed-in user.
	 */
	private int RESET_LIST = 999;
	private AHPhotoUpDrawer optionDrawer;
	private LinkedList<String> mOptionPhotoList;
	private RecommandOptionAdapter mPhotoOptionAdapter;
	/**
	 * 记录添加和取消添加过的关注
	 */
	private boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 记录页面访问路径
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		// The tracer is notified before super.onCreate, so the visit is recorded before any setup
		// runs.
		VisitPathTracer.aspectOf().onActivityCreateBefore(point);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_car);
		clickUtil = new ClickUtil();
		// Missing extras give 0; a "from" of 0 matches no case in visibleTitleUI, which then
		// finishes the activity.
		taUserId = getIntent().getIntExtra("taUserid", 0);
		from_index = getIntent().getIntExtra("from", 0);
		initView();
	}

	private ClickUtil clickUtil;

	private void initView() {
		titleBar = (AHCommonNavigationBar) findViewById(R.id.title_bar);
		titleBar.setLeftIcon(this.getResources().getDrawable(R.drawable.new_title_bar_back));// 设置左侧的icon
		titleBar.show();
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RecommandAndFansActivity.this.finish();
			}
		});
		optionDrawer = (AHPhotoUpDrawer) findViewById(R.id.option_drawer);
		errorView = (AHErrorLayout) findViewById(R.id.activity_error_view);
		// The error layout stays visible in its type-4 state until a non-empty first page hides
		// it.
		errorView.setErrorType(4);
		errorView.setVisibility(View.VISIBLE);
		errorView.setActionListener(new AHErrorLayout.LoadActionListener() {
			// Both retry actions request page 1 again; after a page-1 failure mPageIndex is still
			// 1, since showErrorStatus only steps back above 1.
			public void onFailStatusAction(View v) {
				errorView.setVisibility(View.VISIBLE);
				getRecommandorFans(1);
			}

			public void onNoDataStatusAction(View v) {
				errorView.setVisibility(View.VISIBLE);
				getRecommandorFans(1);
			}
		});
		hotTopicListView = (AHRefreshableListView) findViewById(R.id.list_view);
		hotTopicListView.setPullRefreshEnabled(false);
		hotTopicListView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
			public boolean onLoadMore(boolean isUserManual) {
				loadMore();
				return true;
			}
		});
		hotTopicListView.setOnItemClickListener(new ItemListener());
		// Must run before the adapter is created because it sets isFans and type, which the
		// adapter and the first request read.
		visibleTitleUI();
		adapter = new RecommandFunsAdapter(this, isFans);
		// Row buttons report back with the user id, the row's follow flag and its position, all
		// routed to clickItem.
		adapter.setIupdateItemClickListener(new RecommandFunsAdapter.IupdateItemClickListener() {
			@Override
			public void updateItem(int taUserId, int flag, int position) {
				clickItem(taUserId, flag, position);
			}
		});
		hotTopicListView.setAdapter(adapter);
		// 初始化选项抽屉
		initUpOptionDrawer(this);
		getRecommandorFans(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only after the login screen started by clickItem returns and the user is now
		// signed in.
		if (requestCode == RESET_LIST && OwnerUserHelper.getInstance().getIsLogin()) {
			reSetCurrList();
		}
	}

	/**
	 * Clears the loaded rows and restarts at page 1 so the rows are fetched again for the now
	 * signed-in user.
	 */
	private void reSetCurrList() {
		errorView.setErrorType(4);
		errorView.setVisibility(View.VISIBLE);
		adapter.getList().clear();
		mPageIndex = 1;
		getRecommandorFans(mPageIndex);
	}

	private void clickItem(int taUserId, int flag, int position) {
		mflag = flag;
		mposition = position;
		mtaUserId = taUserId;
		// Flags 0 and 2 start a follow; 1 and 3 open the drawer whose only option unfollows.
		// Example: a signed-in tap on a flag-0 row follows, and success turns the row into flag 1.
		switch (flag) {
		// 推荐
		case 0:
		case 2:
			// 未登录
			if (!OwnerUserHelper.getInstance().getIsLogin()) {
				// A guest's tap still posts a follow event with typeId 1 before the login screen
				// opens.
				createPvForAttentionClick(1);
				OwnerLoginActivity.invokeLoginForResult(this,RESET_LIST);
			} else {
				if (!isClicked) {
					isClicked = true;
					recommandOther();
				}
			}
			break;
		// 已推荐
		case 1:
		case 3:
			showOptionDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示 Title UI
	 */
	private void visibleTitleUI() {
		// The title and isFans depend on whether taUserId equals the signed-in user's id.
		switch (from_index) {
		// 推荐
		case 1:
			if (OwnerUserHelper.getInstance().getUserInfo().getUserid()== taUserId) {
				titleBar.setTitleText(this.getResources().getString(R.string.my_recommand));
				isFans = true;
			} else {
				titleBar.setTitleText(this.getResources().getString(R.string.other_recommand));
				isFans = false;
			}
			type = 2;
			break;
		// 粉丝
		case 2:
			type = 1;
			if (OwnerUserHelper.getInstance().getUserInfo().getUserid()== taUserId) {
				titleBar.setTitleText(this.getResources().getString(R.string.my_fans));
				isFans = true;
			} else {
				titleBar.setTitleText(this.getResources().getString(R.string.other_fans));
				isFans = false;
			}
			break;
		default:
			// 如果参数不对，退出
			finish();
			return;
		}
	}

	/**
	 * Example: with totalPage 3 and pages 1 to 3 loaded, mPageIndex becomes 4 and no request is
	 * sent.
	 */
	private void loadMore() {
		mPageIndex += 1;
		if (mPageIndex <= totalPage) {
			getRecommandorFans(mPageIndex);
		}
	}

	private void getRecommandorFans(int pageIndex) {
		if(!NetUtil.CheckNetState()) {
			showErrorStatus();
		} else {
			RecommandFansServant mRequest = new RecommandFansServant();
			// Sends the signed-in user id and target id as strings, the list type, a page size of
			// 20 and the page index.
			mRequest.getNetData(OwnerUserHelper.getInstance().getUserInfo().getUserid()+"", taUserId + "", type, 20,pageIndex,new ResponseListener<Result<List<UserInfo>>>(){
				@Override
				public void onReceiveData(Result<List<UserInfo>> s, EDataFrom dataFrom, Object tag) {
					List<UserInfo> pages = s.getResult();
					// The response's own pageindex, not mPageIndex, decides between replacing and
					// appending; totalPage is only adjusted on page 1.
					if (1 == s.pageindex) {
						if(s.pagesize<5){
							totalPage=s.pagesize;
						}
						if (!pages.isEmpty()) {
							// 此处隐藏的真的是 错误页面
							errorView.setVisibility(View.GONE);
						}
						refreshComplete(pages);
					} else {
						loadMoreComplete(pages);
						hotTopicListView.onLoadMoreComplete();
					}
					// Example: totalPage 2 and mPageIndex 2 after page 2 loads shows the no-more
					// footer.
					if (mPageIndex >= totalPage) {
						hotTopicListView.showFooterInfoNoMore();
					} else {
						hotTopicListView.showFooter(false);
					}
					// The page-view params are rebuilt after every page and passed to
					// endCurrentDataBeginPv.
					createPvParams();
					endCurrentDataBeginPv(mBaseParams);
				}
				@Override
				public void onFailure(AHError error, Object tag) {
					super.onFailure(error, tag);
					showErrorStatus();
				}
			});
		}
	}

	/**
	 * A page-1 failure swaps the list for error type 1; a later page shows a snackbar and rolls
	 * mPageIndex back, so if page 3 fails it becomes 2 and the next load-more asks for page 3
	 * again.
	 */
	private void showErrorStatus() {
		if (mPageIndex == 1) {
			errorView.setErrorType(1);
			errorView.setVisibility(View.VISIBLE);
			hotTopicListView.setVisibility(View.GONE);
		} else {
			hotTopicListView.onLoadMoreComplete();
			AHCustomSnackbar.createTextTip(this, getResources().getString(R.string.network_disabled), titleBar, 2000);
		}
		if (mPageIndex > 1) {
			mPageIndex--;
		}
	}

	private void refreshComplete(List<UserInfo> entities) {
		// An empty first page shows error type 3 in place of the list.
		if (entities.isEmpty()) {
			errorView.setErrorType(3);
			errorView.setVisibility(View.VISIBLE);
			hotTopicListView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			hotTopicListView.setVisibility(View.VISIBLE);
			adapter.initData(entities);
			hotTopicListView.setSelection(0);
		}
		hotTopicListView.onRefreshComplete();
	}

	private void loadMoreComplete(List<UserInfo> entities) {
		adapter.loadMoreData(entities);
		hotTopicListView.onLoadMoreComplete();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any snackbar from showErrorStatus or showError when the screen pauses.
		AHCustomSnackbar.hide();
	}

	public void onSkinChangedFragmentActivity() {
	}

	// 关注该用户
	private void recommandOther() {
		// Offline, the guard is released at once so the user can tap again.
		if(!NetUtil.CheckNetState()) {
			AHCustomToast.makeTextShow(this, 0, this.getResources().getString(R.string.network_disabled));
			isClicked = false;
		} else {
			FollowFriendsServant servant = OwnerServantManager.getInstance().getFollowFriendsRequest();
			servant.setCurrentInterface(this);
			auth = OwnerUserHelper.getInstance().getUserInfo().getKey();
			servant.addFriends(mtaUserId + "",new  ResponseListener<CommonResultEntity>(){
				@Override
				public void onReceiveData(CommonResultEntity commonResultEntity, EDataFrom eDataFrom, Object o) {
					AHCustomToast.makeTextShow(RecommandAndFansActivity.this, 0, "已关注");
					// Incrementing turns a not-followed flag into its followed pair (0 to 1, 2 to
					// 3), and only the row at mposition is redrawn.
					mflag++;
					adapter.updateItemView(mflag, mposition, (ListView) hotTopicListView.getListView(),true);
					// Marks that finish should report a change to the caller.
					isChange = true;
					createPvForAttentionClick(1);
					isClicked = false;
				}
				@Override
				public void onFailure(AHError error, Object tag) {
					super.onFailure(error, tag);
					isClicked=false;
					AHCustomToast.makeTextShow(RecommandAndFansActivity.this, 0, error.errorMsg);
				}
			});
		}
	}

	/**
	 * Unfollow counterpart, reached only from the option drawer; on success it decrements mflag (1
	 * to 0, 3 to 2) and posts an event with typeId 2.
	 */
	private void no_recommandOther() {
		if(!NetUtil.CheckNetState()) {
			AHCustomToast.makeTextShow(this, 0, this.getResources().getString(R.string.network_disabled));
			isClicked = false;
		} else {
			UnFollowsFriendsServant servant = OwnerServantManager.getInstance().getUnFollowsFriendsRequest();
			servant.setCurrentInterface(this);
			auth = OwnerUserHelper.getInstance().getUserInfo().getKey();
			servant.unFollows(mtaUserId + "",new  ResponseListener<CommonResultEntity>(){
				@Override
				public void onReceiveData(CommonResultEntity commonResultEntity, EDataFrom eDataFrom, Object o) {
					AHCustomToast.makeTextShow(RecommandAndFansActivity.this, 0, "已取消");
					mflag--;
					adapter.updateItemView(mflag, mposition, (ListView) hotTopicListView.getListView(),false);
					isChange = true;
					createPvForAttentionClick(2);
					isClicked = false;
				}
				@Override
				public void onFailure(AHError error, Object tag) {
					super.onFailure(error, tag);
					isClicked=false;
					AHCustomToast.makeTextShow(RecommandAndFansActivity.this, 0, error.errorMsg);
				}
			});
		}
	}

	@Override
	public void finish() {
		// A result is set only when the list is the signed-in user's own, carrying isChange back
		// to the calling screen.
		if(taUserId == OwnerUserHelper.getInstance().getUserInfo().getUserid()) {
			Intent intent = new Intent();
			intent.putExtra("isChange", isChange);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	public void showError() {
		AHCustomSnackbar.createTextTip(this, getResources().getString(R.string.network_disabled), titleBar, 2000);
	}

	private class ItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rapid repeated taps are dropped; the check calls the static isFastDoubleClick and
			// only tests clickUtil for null.
			if (clickUtil != null && ClickUtil.isFastDoubleClick()) {
				return;
			}
			if (position < 0) {
				return;
			}
			Object obj = parent.getAdapter().getItem(position);
			// Only items that are UserInfo open a profile, each passing the row's name and userid.
			if (obj instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) obj;
				Intent intent = new Intent(RecommandAndFansActivity.this, OwnerSubActivity.class);
				intent.putExtra("pageTo", 3);
				intent.putExtra("userName", userInfo.name);
				intent.putExtra("from", 18);
				intent.putExtra("userid", userInfo.userid);
				startActivity(intent);
			}
		}
	}

	/**
	 * Picks the page-view label from from_index and whether the target is the analytics user id,
	 * then stores the params in mBaseParams.
	 */
	private void createPvParams() {
		OwnerUmsParam params = new OwnerUmsParam();
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		switch (from_index) {
		// 推荐
		case 1:
			if (taUserId == UmsAnalytics.getUserId()) {
				setPvLabel("owner_my_attention_list");
			} else {
				setPvLabel("owner_other_attention_list");
			}
			break;
		// 粉丝
		case 2:
			if (taUserId == UmsAnalytics.getUserId()) {
				setPvLabel("owner_my_fans_list");
			} else {
				setPvLabel("owner_other_fans_list");
			}
			break;
		default:
			// 如果参数不对，退出
			finish();
			break;
		}
		mBaseParams = params;
	}

	/**
	 * 关注按钮点击事件
	 */
	private void createPvForAttentionClick(int typeId) {
		// Source codes: 5 or 3 for the own or other followed list, 6 or 4 for the own or other
		// fans list, otherwise 0.
		int source = 0;
		switch (from_index) {
		// 我的关注
		case 1:
			if (taUserId == UmsAnalytics.getUserId()) {
				// 我的关注
				source = 5;
			} else {
				// 他的关注
				source = 3;
			}
			break;
		// 我的粉丝
		case 2:
			if (taUserId == UmsAnalytics.getUserId()) {
				// 我的粉丝
				source = 6;
			} else {
				// 他的粉丝
				source = 4;
			}
			break;
		default:
			// 如果参数不对，退出
			finish();
			break;
		}
		// The five params are put with positions 1 to 5 before posting the event.
		final String event = "club_attention_nav";
		OwnerUmsParam params = new OwnerUmsParam();
		// 用户id
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		// 话题id
		params.put("club_id", "0", 2);
		// 关注、取消
		params.put("typeid", typeId + "", 3);
		// 关注用户id
		params.put("author", mtaUserId + "", 4);
		// 关注来源
		params.put("source", source + "", 5);
		UmsAnalytics.postEventWithParams(event, params);
	}

	/**
	 * 初始化pop对话窗
	 */
	private void initUpOptionDrawer(Context context) {
		// The drawer lists only the unfollow option, so position 0 is the only handled choice.
		mPhotoOptionAdapter = new RecommandOptionAdapter(context);
		optionDrawer.setListAdapter(mPhotoOptionAdapter);
		optionDrawer.getmOptionListView().setDividerHeight(10);
		optionDrawer.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// 取消关注
				switch (position) {
				case 0:
					// Starts the unfollow only when no request is running, then closes and hides
					// the drawer.
					if (!isClicked) {
						isClicked = true;
						no_recommandOther();
						optionDrawer.closeDrawer();
						optionDrawer.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 显示POP对话框
	 *
	 */
	private void showOptionDialog() {
		// The option list is built once and reused on every later opening.
		if (mOptionPhotoList == null) {
			mOptionPhotoList = new LinkedList<String>();
			mOptionPhotoList.add("取消关注");
		}
		mPhotoOptionAdapter.setList(mOptionPhotoList);
		optionDrawer.openDrawer();
	}

	/**
	 * Builds the onCreate join-point descriptor that onCreate passes to the tracer; it runs from
	 * the static initializer before any instance exists.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("RecommandAndFansActivity.java", RecommandAndFansActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.RecommandAndFansActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 87);
	}

	static {
		ajc$preClinit();
	}
}
