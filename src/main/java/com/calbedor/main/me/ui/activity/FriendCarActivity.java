/*
 * Shows the users tied to one club, whose id comes from the launching URI's clubId query, as a
 * paged list where each row can be followed, unfollowed or opened. getFriendCars requests one page
 * at a time; page 1 replaces the list through refreshComplete and later pages append through
 * loadMoreComplete, with mPageIndex and totalPage deciding when load-more stops. A row's follow
 * button reaches clickItem, which stores flag, position and user id in fields that the
 * asynchronous follow and unfollow callbacks later read. isClicked keeps a second follow or
 * unfollow request from starting until the current one answers. A user who is not logged in is
 * sent to login, and the list is reloaded from page 1 when they come back logged in.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.calbedor.main.me.servant.FriendsCarServant;
import com.calbedor.main.me.servant.OwnerServantManager;
import com.calbedor.main.me.servant.UnFollowsFriendsServant;
import com.calbedor.main.me.ui.adapter.FriendCarAdapter;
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

public class FriendCarActivity extends BaseFragmentActivity{
	private AHCommonNavigationBar titleBar;
	
	private FriendCarAdapter adapter;
	private AHPhotoUpDrawer optionDrawer;
	private AHErrorLayout errorView;
	private AHRefreshableListView hotTopicListView;
	private ClickUtil clickUtil;
	/**
	 * Last page asked for; loadMore raises it before requesting and showErrorStatus lowers it
	 * again after a failed later page.
	 */
	private int mPageIndex = FIRST_PAGE;
	
	private static final int FIRST_PAGE = 1;
	/**
	 * Upper bound for load-more; starts at 5 and is lowered only by a first-page response whose
	 * pagesize is below 5, e.g. pagesize 3 gives totalPage 3.
	 */
	private int totalPage = 5;
	/**
	 * True while a follow or unfollow request is running; every callback and the no-network path
	 * reset it so the next tap can go through.
	 */
	private boolean isClicked = false;
	private String auth;
	private int mtaUserId;
	private int clubId;
	/**
	 * Set by clickItem and read by the request callbacks, which use these fields rather than
	 * values captured when the request was sent.
	 */
	private int mflag;
	private int mposition;
	/**
	 * Request code for the login screen; onActivityResult only reloads for this code.
	 */
	private int RESET_LIST = 999 ;
	
	private LinkedList<String> mOptionPhotoList;
	private RecommandOptionAdapter mPhotoOptionAdapter;

	@Override
	public void onSkinChangedFragmentActivity() {	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_car);
		clickUtil = new ClickUtil();
		if (null != getIntent()) {
			Uri uri = getIntent().getData();
			if(uri == null){
				finish();
				return;
			}
			String cId = uri.getQueryParameter("clubId");
			// Integer.valueOf throws if the query has no clubId or it is not a number, and the
			// screen then closes.
			try {
				clubId = Integer.valueOf(cId).intValue();
			} catch (NumberFormatException e) {
				finish();
				return;
			}
			
		}
		
		initView();
	}

	
	private void initView() {
		titleBar = (AHCommonNavigationBar) findViewById(R.id.title_bar);
		titleBar.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
		titleBar.setTitleText("车友");
		titleBar.show();
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		optionDrawer = (AHPhotoUpDrawer) findViewById(R.id.option_drawer);
		
		errorView = (AHErrorLayout) findViewById(R.id.activity_error_view);
		errorView.setErrorType(4);
		errorView.setActionListener(new AHErrorLayout.LoadActionListener() {
			
			@Override
			public void onNoDataStatusAction(View v) {
				// The error layout is only shown while mPageIndex is 1, so retrying page 1 keeps
				// the page counter in step.
				errorView.setVisibility(View.VISIBLE);
				getFriendCars(FIRST_PAGE);
			}
			
			@Override
			public void onFailStatusAction(View v) {
				errorView.setVisibility(View.VISIBLE);
				getFriendCars(FIRST_PAGE);
			}
		});
    	
		hotTopicListView =  (AHRefreshableListView) findViewById(R.id.list_view);
		hotTopicListView.setDivider(null);
		hotTopicListView.setPullRefreshEnabled(false); //禁止刷新
		hotTopicListView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {

			@Override
			public boolean onLoadMore(boolean byUser) {
				// Always reports that loading started, even when loadMore sends nothing because
				// the last page was reached.
				loadMore();
				return true;
			}
		});
		hotTopicListView.setOnItemClickListener(new ItemListener());
		adapter = new FriendCarAdapter(this);
		// The adapter reports the row's follow state, its position and that user's id on each
		// button tap.
		adapter.setIupdateItemClickListener(new FriendCarAdapter.IupdateItemClickListener(){
			@Override
			public void updateItem(int flag,int position, int taUserId) {
				clickItem(flag,position,taUserId);
				
			}});
		hotTopicListView.setAdapter(adapter);
		
		initUpOptionDrawer(this);
		getFriendCars(FIRST_PAGE);
	}
	
	private void clickItem(int flag,final int position,int taUserId){
		mflag=flag;
		mposition=position;
		mtaUserId=taUserId;
		// Flags 0 and 2 mean not followed, 1 and 3 followed; a successful follow adds 1 and an
		// unfollow subtracts 1, so 0 becomes 1 and 3 becomes 2.
		switch (flag) {
		case 0://未关注
		case 2:
			// Without a login the click is logged with type 1 and login opens for a result instead
			// of following.
			if(!OwnerUserHelper.getInstance().getIsLogin()){
				createPvForAttentionClick(clubId,mtaUserId,1);
				OwnerLoginActivity.invokeLoginForResult(this, RESET_LIST);
			}else{
				if(isClicked==false){
					isClicked=true;
					recommandOther();
				}
			}
			break;

		case 1://已关注
		case 3:
			showOptionDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whenever the user is logged in on return, whatever resultCode is.
		if(requestCode == RESET_LIST && OwnerUserHelper.getInstance().getIsLogin()){	
			reSetCurrList();
		}
	}
	
	private void reSetCurrList() {
		errorView.setErrorType(4);
		errorView.setVisibility(View.VISIBLE);
		// Clears the rows before page 1 is fetched again so the fresh follow states replace the
		// old ones.
		adapter.getList().clear();
		mPageIndex = 1; // 第一页
		getFriendCars(mPageIndex);
	}
	
	private void loadMore() {
		// Example: with totalPage 3 and mPageIndex 3, the counter becomes 4 and no request is
		// made.
		mPageIndex++;
		if(mPageIndex <= totalPage){
			getFriendCars(mPageIndex);
			
		}
	}
	
	
	private void recommandOther(){
		// No callback will run without a request, so the guard is released here.
		if (!NetUtil.CheckNetState()) {
			AHCustomToast.makeTextShow(this, 0,getResources().getString(R.string.network_disabled));
			isClicked=false;
			return;
		}

		FollowFriendsServant servant = OwnerServantManager
				.getInstance().getFollowFriendsRequest();
		servant.setCurrentInterface(this);
		auth = OwnerUserHelper.getInstance().getUserInfo().getKey();

		servant.addFriends(mtaUserId+"",
				new ResponseListener<CommonResultEntity>() {

					@Override
					public void onReceiveData(CommonResultEntity commonResultEntity,
							EDataFrom dataFrom, Object tag) {
						AHCustomToast.makeTextShow(FriendCarActivity.this, 0,
								"已关注");
						mflag=mflag+1;
						// true tells the adapter the row is now followed; the unfollow callback
						// passes false.
						adapter.updateItemView(mflag, mposition,
								(ListView)hotTopicListView.getListView(), true);
						
						createPvForAttentionClick(clubId,mtaUserId,1);
						isClicked=false;
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						super.onFailure(error, tag);
						AHCustomToast.makeTextShow(FriendCarActivity.this,0,error.errorMsg);
						isClicked=false;
					}
				});
	}
	
	private void no_recommandOther(){
		if (!NetUtil.CheckNetState()) {
			AHCustomToast.makeTextShow(this, 0,getResources().getString(R.string.network_disabled));
			isClicked=false;
			return;
		}

		UnFollowsFriendsServant servant = OwnerServantManager
				.getInstance().getUnFollowsFriendsRequest();
		servant.setCurrentInterface(this);
		auth = OwnerUserHelper.getInstance().getUserInfo().getKey();

		servant.unFollows(mtaUserId+"",
				new ResponseListener<CommonResultEntity>() {

					@Override
					public void onReceiveData(CommonResultEntity commonResultEntity,
							EDataFrom dataFrom, Object tag) {
						mflag=mflag-1;
						AHCustomToast.makeTextShow(FriendCarActivity.this, 0,
								"已取消");
						
						adapter.updateItemView(mflag, mposition,
								(ListView)hotTopicListView.getListView(), false);
						createPvForAttentionClick(clubId,mtaUserId,2);
						isClicked=false;
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						super.onFailure(error, tag);
						AHCustomToast.makeTextShow(FriendCarActivity.this,0,error.errorMsg);
						isClicked=false;
					}
				});
	}
	
	
	private void getFriendCars(final int pageNum) {
		if (!NetUtil.CheckNetState()) {
			showErrorStatus();
		} else {
			FriendsCarServant mRequest = new FriendsCarServant();
			// The request carries the logged-in user's id, the club and the page number.
			mRequest.getFriendsCar(OwnerUserHelper.getInstance().getUserInfo().getUserid(), clubId,pageNum,
					new ResponseListener<Result<List<UserInfo>>>() {
				@Override
				public void onReceiveData(Result<List<UserInfo>> result,
						EDataFrom pDataFrom, Object tag) {
					List<UserInfo> entities = result.getResult();
					// Uses the page number the server returns, not mPageIndex, to choose between
					// replacing and appending.
					if (FIRST_PAGE == result.pageindex) {
						if(result.pagesize < 5){
							totalPage = result.pagesize;
						}
						refreshComplete(entities);
					}else {
						loadMoreComplete(entities);
					}
					// Shows the no-more footer once the counter reaches totalPage, otherwise the
					// normal load-more footer.
					if(mPageIndex >= totalPage){
						hotTopicListView.showFooterInfoNoMore();
					}else{
						hotTopicListView.showFooter(false);
					}
					// Page-view parameters are rebuilt after each successful page and handed over
					// through mBaseParams, inherited from the base activity.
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
	 * A page-1 failure replaces the list with the error layout; a later page only stops the
	 * spinner and shows a snackbar. The counter then steps back, so after page 3 fails it returns
	 * to 2 and the next load-more asks for 3 again.
	 */
	private void showErrorStatus() {
		if (mPageIndex == FIRST_PAGE) {
			errorView.setErrorType(1);
			errorView.setVisibility(View.VISIBLE);
			hotTopicListView.setVisibility(View.GONE);
		} else {
			hotTopicListView.onLoadMoreComplete();
			AHCustomSnackbar.createTextTip(this, getResources().getString(R.string.network_disabled),titleBar ,2000);
		}
		if (mPageIndex > 1) {
			mPageIndex--;
		}
	}
	
	private void refreshComplete(List<UserInfo> entities) {
		// An empty first page shows the no-data state in place of the list.
		if (entities.isEmpty()) {
			errorView.setErrorType(3);
			errorView.setVisibility(View.VISIBLE);
			hotTopicListView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			hotTopicListView.setVisibility(View.VISIBLE);
			adapter.initData(entities);
			// Returns to the top so a reload after login does not keep the old scroll position.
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
		// Hides any network snackbar before the activity leaves the foreground.
		AHCustomSnackbar.hide();
		super.onPause();
	}
	
	private class ItemListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(null != clickUtil) {
				// Drops a second tap that comes too soon, so the user page is not opened twice.
				if(ClickUtil.isFastDoubleClick()) {
					return;
				}
			}
			
			if(position >= 0){
				Object obj = parent.getAdapter().getItem(position);
				// Only rows backed by a UserInfo open a page; any other row is ignored.
				if(obj instanceof UserInfo){
					UserInfo userInfo = (UserInfo)obj;
					Intent intent = new Intent(FriendCarActivity.this, OwnerSubActivity.class);
					intent.putExtra("pageTo",3);
            		intent.putExtra("userName", userInfo.name);
            		intent.putExtra("from",17);
            		intent.putExtra("userid", userInfo.userid);
            		startActivity(intent);
				}
			}
		}
		
	}
	
	 private void createPvParams() {
		    OwnerUmsParam params = new OwnerUmsParam();
		    params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		    params.put("club_id",clubId + "",2);
		    
		    setPvLabel("club_car_friend_list");
			mBaseParams = params;
		}
	 
	 /**
	  * Callers pass typeId 1 for a follow or a login prompt and 2 for an unfollow.
	  */
	 private void createPvForAttentionClick(int clubId,int authorId,int typeId) {
		    OwnerUmsParam params = new OwnerUmsParam();
		    params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		    params.put("club_id",clubId + "",2);
		    params.put("typeid", typeId + "",3);
		    params.put("author", authorId + "",4);
		    params.put("source", "1" ,5);
		    UmsAnalytics.postEventWithParams("club_attention_nav", params);
		}
	 
	  /**
	   * The drawer lists one option; position 0 unfollows the user stored by the last clickItem
	   * and then closes the drawer.
	   */
	  private void initUpOptionDrawer(Context context) {
			mPhotoOptionAdapter = new RecommandOptionAdapter(context);
			optionDrawer.setListAdapter(mPhotoOptionAdapter);
			optionDrawer.getmOptionListView().setDividerHeight(10);
			optionDrawer.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:// 取消关注
						if(isClicked==false){
							isClicked=true;
							no_recommandOther();
							optionDrawer.closeDrawer();
						}
						
						break;
					default:
						break;
					}
				}
			});
		}
	  
	  private void showOptionDialog() {
			// The one-entry option list is built once and reused each time the drawer opens.
			if (null == mOptionPhotoList) {
				mOptionPhotoList = new LinkedList<String>();
				mOptionPhotoList.add("取消关注");
			}
			mPhotoOptionAdapter.setList(mOptionPhotoList);
			optionDrawer.openDrawer();
		}
}
