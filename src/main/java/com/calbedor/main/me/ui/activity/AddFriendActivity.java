/*
 * Searches users by keyword and lets the signed-in user add them as friends. Pressing Enter or
 * Search in the input box resets paging and calls searchFriendsTask, which sends the keyword, page
 * index and page size through SearchFriendsServant. Its callback either replaces the shared
 * userInfos list (actionType "first") or appends to it ("more", set by the list's load-more
 * callback), then hands that list to the adapter. The error layout shows loading, network-error or
 * no-result states via updateErrorLayoutState. A row tap opens the user's profile, while the
 * adapter's button callback runs addFriendsTask; onDestroy cancels both servants' pending
 * requests.
 */
package com.calbedor.main.me.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.servant.FollowFriendsServant;
import com.calbedor.main.me.servant.SearchFriendsServant;
import com.calbedor.main.me.ui.adapter.OwnerFriendsAdapter;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/***
 *添加好友搜索
 */
@TargetApi(16)
public class AddFriendActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener,TextWatcher,RefreshableTopViewHolder{

	TextView listHead_tv, cancel_tv;
	EditText input_et;
	ImageView delete_iv;
	View listHeadView;
	private AHErrorLayout mErrorLayout;
	/**
	 * Private state codes understood only by updateErrorLayoutState; they are not the error types
	 * passed to AHErrorLayout.
	 */
	private static final int LOADING = 0x001;
	private static final int NET_ERROR = 0x002;
	private static final int NO_DATA = 0x003;
	private static final int LAYOUT_GONE = 0x004;
	/**
	 * Set only in onKey from the trimmed input, so load-more and the error-layout retry reuse the
	 * last submitted keyword even if the box has since been edited.
	 */
	private String keyword;
	private AHRefreshableListView owner_friends_list;
	/**
	 * One-based page requested next: reset to 1 for a new search, raised by load-more, and lowered
	 * again when a load-more request fails.
	 */
	private int pageindex = 1;
	private int pagesize = 50;
	private int userId = 0;
	/**
	 * Single list shared with the adapter; a new search clears and refills it, load-more appends
	 * to it.
	 */
	private List<UserInfo> userInfos = new ArrayList<UserInfo>();
	OwnerFriendsAdapter adapter;
	private RelativeLayout search_ll;
	/**
	 * Guards the header so it is added to the list only once across repeated searches.
	 */
	boolean isAddHeadview = false;
	private RefreshableTopView refreshTopView;
	private int lastItem;
	private View search_fri_line1, search_fri_line2;
	private RelativeLayout search_fri_bg_ll;
	/**
	 * Either "first" (new search) or "more" (next page); the response callbacks read it when data
	 * arrives, so it reflects the most recently started request.
	 */
	String actionType = "first";
	private SearchFriendsServant mSearchFriendsServant;
	private FollowFriendsServant mFollowFriendsServant;

	/**
	 * Static join point descriptors built once in the static block and passed to VisitPathTracer
	 * at the start of onCreate, onResume and onDestroy.
	 */
	private static JoinPoint.StaticPart ON_CREATE_JP;
	private static JoinPoint.StaticPart ON_RESUME_JP;
	private static JoinPoint.StaticPart ON_DESTROY_JP;
	static {
		initJoinPoints();
	}
	private static void initJoinPoints() {
		Factory factory = new Factory("AddFriendActivity.java", AddFriendActivity.class);
		ON_CREATE_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.AddFriendActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 104);
		ON_RESUME_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.activity.AddFriendActivity", "", "", "", "void"), 209);
		ON_DESTROY_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.calbedor.main.me.ui.activity.AddFriendActivity", "", "", "", "void"), 477);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracer is notified before super.onCreate, so it sees the activity before any
		// base-class setup runs.
		JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JP, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onActivityCreateBefore(joinPoint);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_addfriend);
		
	}
	
	/**
	 * Looks up the views, installs listeners for typing, keys, scrolling, item taps and load-more,
	 * and reads the current user id used by each search.
	 */
	public void initContentView(){
		super.initContentView();
		userId = UmsAnalytics.getUserId();
		mErrorLayout = (AHErrorLayout)findViewById(R.id.owner_add_friends_errorlayout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the error layout repeats the last request with the current
				// keyword, pageindex and actionType.
				searchFriendsTask();
			}
		});
		// Inflated with no parent and hidden; it is attached as a list header only after the first
		// search response arrives.
		listHeadView = LayoutInflater.from(this).inflate(R.layout.search_friend_listview_head, null);
		listHeadView.setVisibility(View.GONE);
		listHead_tv = (TextView) listHeadView.findViewById(R.id.search_fri_head_tv);
		search_fri_line2 = (View) listHeadView.findViewById(R.id.search_fri_line2);
		search_fri_line2.setVisibility(View.GONE);

		search_ll = (RelativeLayout) findViewById(R.id.search_ll);
		search_fri_bg_ll = (RelativeLayout) findViewById(R.id.search_fri_bg_ll);
		delete_iv = (ImageView) findViewById(R.id.userinfo_addfriend_delete);
		cancel_tv = (TextView) findViewById(R.id.userinfo_addfriend_cancel);
		input_et = (EditText) findViewById(R.id.userinfo_addfriend_completeview);
		owner_friends_list = (AHRefreshableListView) findViewById(R.id.fragment_search_result_listview);
		
		// Pull-to-refresh is disabled; only load-more at the bottom fetches further pages.
		owner_friends_list.setPullRefreshEnabled(false);
		refreshTopView = (RefreshableTopView)findViewById(R.id.refresh_topview);
		owner_friends_list.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
			
			@Override
			public boolean onLoadMore(boolean hasMore) {
				// When online, the next page is requested in "more" mode; when offline, the
				// load-more spinner is stopped right away so it does not stay stuck.
				if(NetUtil.CheckNetState()){
					actionType = "more";
					pageindex = pageindex + 1;
					searchFriendsTask();
				}else{
					TipViewController.showTip(AddFriendActivity.this,getResources().getString(R.string.network_disabled),2000);
					owner_friends_list.onLoadMoreComplete();
				}
				return false;
			}
		});
		
		search_fri_line1 = (View) findViewById(R.id.search_fri_line1);
		
		delete_iv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		input_et.setOnClickListener(this);
		input_et.setOnKeyListener(this);
		input_et.addTextChangedListener(this);
		 owner_friends_list.setOnScrollListener(new AbsListView.OnScrollListener() {
	            
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	                
	            }
	            
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {            
	            	// With firstVisibleItem 10 and visibleItemCount 8 this gives 16.
	            	lastItem = firstVisibleItem + visibleItemCount - 2;
	            	LogUtil.d("HH", "-----------lastItem--------onScroll---- -----" + lastItem);
	                // Forwards the scroll position so the refreshable top view can react to it.
	                refreshTopView.onScroll(view, firstVisibleItem);
	            }
	        });
		 owner_friends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the header row added after a search, so it is not opened as a
					// user.
					if(position !=0){
						UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
						Intent intent = new Intent(AddFriendActivity.this, OwnerUserInfoActivity.class);
						intent.putExtra("userName",userInfo.name);
						intent.putExtra("userid",userInfo.userid);
						startActivity(intent);
					}
				}
			});
		 onSkinChangedActivity();
	}
	
	@Override
	public void loadData() throws ApiException {
		super.loadData();
	}

	@Override
	public void fillUI() {
		super.fillUI();
	}

	@Override
	public void onResume() {
		JoinPoint joinPoint = Factory.makeJP(ON_RESUME_JP, this, this);
		VisitPathTracer.aspectOf().onActivityResumeBefore(joinPoint);
		super.onResume();
	}

	/**
	 * Maps the private state codes to AHErrorLayout settings: LOADING shows type 4, NET_ERROR type
	 * 1 with a network message, NO_DATA type 3 with a not-found message, and LAYOUT_GONE hides it.
	 * Unknown codes do nothing.
	 */
	private void updateErrorLayoutState(int state) {
		if (mErrorLayout == null)
			return;
		switch (state) {
			case LOADING:
				mErrorLayout.setErrorType(4);
				mErrorLayout.setVisibility(View.VISIBLE);
				break;
	
			case NET_ERROR:
				mErrorLayout.setNoDataActionContent("当前网络不可用，请检查网络设置");
				mErrorLayout.setErrorType(1);
				mErrorLayout.setVisibility(View.VISIBLE);
				break;
	
			case NO_DATA:
				mErrorLayout.setNoDataActionContent("未找到该用户");
				mErrorLayout.setErrorType(3);
				mErrorLayout.setVisibility(View.VISIBLE);
				break;
	
			case LAYOUT_GONE:
				mErrorLayout.setVisibility(View.GONE);
				break;
		}
	}

	public void onSkinChangedActivity() {

	}

	public RefreshableTopView getRefreshableTopView() {
	    return refreshTopView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userinfo_addfriend_cancel:
				hideKeyBoard(input_et.getWindowToken());
				finish();
				break;
			case R.id.userinfo_addfriend_delete:
				// Clearing the text fires afterTextChanged, which hides this delete icon again.
				input_et.setText("");
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean rst = false;
			// Fires on Enter only at key-up, so one press searches once, but on the Search key for
			// any action.
			if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_SEARCH) {
				
				keyword = input_et.getText().toString().trim();
				// An empty or whitespace-only query shows a dialog and returns true, consuming the
				// key; otherwise the method returns false and the event continues.
				if (TextUtils.isEmpty(keyword)) {
					showEmptyKeywordDialog();
					rst = true;
				}else{
					// A new search always restarts at page 1 in "first" mode, and the loading
					// state is shown before the network check may replace it.
					updateErrorLayoutState(LOADING);
					pageindex = 1;
					actionType = "first";
					hideKeyBoard(input_et.getWindowToken());
					// Offline with results already on screen, those results stay and only a tip is
					// shown; offline with nothing shown, the full network-error layout appears
					// instead.
					if(!NetUtil.CheckNetState()&&adapter!=null&&!adapter.getList().isEmpty()){
						TipViewController.showTip(this,getResources().getString(R.string.network_disabled),2000);
						updateErrorLayoutState(LAYOUT_GONE);
					}else if(!NetUtil.CheckNetState()) {
						updateErrorLayoutState(NET_ERROR);
					} else {
						searchFriendsTask();
					}
				}
		} 
		return rst;
	}

	private void searchFriendsTask() {
		// The signed-in user's key is sent with each search as the auth value.
		String auth = OwnerUserHelper.getInstance().getUserInfo().getKey();
        if(mSearchFriendsServant == null){
        	mSearchFriendsServant = new SearchFriendsServant();
        }
        // The user id is sent as a string built by concatenation, e.g. id 0 becomes "0".
        mSearchFriendsServant.searchFriends(""+userId, keyword, auth, pageindex, pagesize, new ResponseListener<Result<Page<UserInfo>>>() {

			@Override
			public void onReceiveData(Result<Page<UserInfo>> data, EDataFrom dataFrom, Object tag) {
				if(data!=null){
					int itemCount,pagecount;
					itemCount = data.getResult().rowcount;
					pagecount = data.getResult().pagecount;
					// A new search puts the header in place and sets its "found N users" text from
					// rowcount; with rowcount 0 the no-data layout is shown instead.
					if(actionType.equals("first")){
						if (!isAddHeadview) {
						    owner_friends_list.addHeaderView(listHeadView);
						    isAddHeadview = true;
						}
						if (itemCount == 0) {
							search_fri_line2.setVisibility(View.GONE);
							updateErrorLayoutState(NO_DATA);
						} else if (pageindex >= pagecount) {
							owner_friends_list.setSelection(0);
							listHeadView.setVisibility(View.VISIBLE);
							listHead_tv.setText("找到" + itemCount + "个用户");
							search_fri_line2.setVisibility(View.VISIBLE);
							updateErrorLayoutState(LAYOUT_GONE);
						} else if (pageindex < pagecount) {
							listHeadView.setVisibility(View.VISIBLE);
							listHead_tv.setText("找到" + itemCount + "个用户");
							search_fri_line2.setVisibility(View.VISIBLE);
							updateErrorLayoutState(LAYOUT_GONE);
						}
						Page<UserInfo> page = data.getResult();
						// Clearing before adding makes a new search replace the earlier results
						// instead of appending to them.
						userInfos.clear();
						userInfos.addAll(page.list);
					}else {
						if (pageindex >= pagecount && pageindex >= pagecount) {
						    owner_friends_list.setSelection(0);
						}
						// Load-more responses only append the new page and hide the error layout.
						updateErrorLayoutState(LAYOUT_GONE);
						Page<UserInfo> page = data.getResult();
						userInfos.addAll(page.list);
					}
					// The adapter is created lazily on the first response, in mode 3 and with the
					// add-friend click listener; later responses refresh it with the same shared
					// list.
					if(adapter!=null){
						adapter.setList(userInfos);
						adapter.notifyDataSetChanged();
						owner_friends_list.onLoadMoreComplete();
					}else{
						adapter = new OwnerFriendsAdapter(AddFriendActivity.this, 3,mIOnClickListener);
						adapter.setList(userInfos);
						owner_friends_list.setAdapter(adapter);
					}
				}
			}
			
			@Override
			public void onFailure(AHError error, Object tag) {
			    super.onFailure(error, tag);
				// A failed load-more gives back the page it took, so with pageindex 2 failing the
				// index returns to 1 and the next load-more requests page 2 again.
				if ("more".equals(actionType)) {
					pageindex = pageindex - 1;
					owner_friends_list.onLoadMoreComplete();
				}
				// Existing results stay visible with a toast; with no results yet the
				// network-error layout is shown.
				if(adapter!=null&&!adapter.getList().isEmpty()){
					AHCustomToast.makeTextShow(AddFriendActivity.this, 0, "当前网络不可用，请检查网络设置");
				}else{
					updateErrorLayoutState(NET_ERROR);
				}
			    
			}
		});
	}
	
	
	/**
	 * Called by the adapter when the add button on a row is tapped; it passes that row's UserInfo.
	 */
	private OwnerFriendsAdapter.IOnClickListener mIOnClickListener = new OwnerFriendsAdapter.IOnClickListener(){
		@Override
		public void onClick(UserInfo friends) {
			addFriendsTask(friends);
		}
	};

	private void addFriendsTask(final UserInfo friends) {
		OwnerUserHelper.getInstance().getUserInfo().getKey();
        if(mFollowFriendsServant == null){
        	mFollowFriendsServant = new FollowFriendsServant();
        }
        // Sends the target user's id as a string through FollowFriendsServant; the servant is
        // created on first use and kept for cancellation in onDestroy.
        mFollowFriendsServant.addFriends("" + friends.userid, new ResponseListener<CommonResultEntity>() {

			@Override
			public void onReceiveData(CommonResultEntity data, EDataFrom dataFrom, Object tag) {
				// Return code 0 means success: a behavior PV is recorded, the row's friendFlag is
				// set to 1 and the adapter redrawn, and a "refresh_friends_list" broadcast lets
				// other screens reload.
				if (data.getReturnCode() == 0) {
				    //PV    
				    PvAnalyticsUtil.createPvParamsForUserBehavior(13, userId, 0, 0, 0);
					// Changes the same UserInfo object held in userInfos, so notifyDataSetChanged
					// shows the new state without a new search.
					friends.friendFlag = 1;
					// The success toast is skipped when ClickUtil reports a fast double click.
					if (!ClickUtil.isFastDoubleClick()) {
						AHCustomToast.makeTextShow(AddFriendActivity.this, 1, "添加好友成功");
					}
					adapter.notifyDataSetChanged();
					Intent intent = new Intent("refresh_friends_list");
					IntentHelper.sendBroadcast(AddFriendActivity.this, intent);
				} else {
					AHCustomToast.makeTextShow(AddFriendActivity.this, 2, "添加好友失败");
				}
			}

			@Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Shows the server's error message when one is present, otherwise a generic
                // failure message.
                if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    AHCustomToast.makeTextShow(AddFriendActivity.this, 2, error.errorMsg);
                } else {
                    AHCustomToast.makeTextShow(AddFriendActivity.this, 2, "添加好友失败");
                }
            }
		});
	}

	/**
	 * Hides the soft keyboard attached to the search box's window.
	 */
	private void hideKeyBoard(IBinder windowToken) {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(input_et.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Warns that an empty keyword cannot be searched; the single button only dismisses the dialog.
	 */
	private void showEmptyKeywordDialog() {
		AHCustomDialog mCustomDialog = new AHCustomDialog(this);
		mCustomDialog.setMessage(getString(R.string.search_empty_forbiddent));
		mCustomDialog.setOkBtnOnClickListener(getString(R.string.cancel), null);
		mCustomDialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The delete icon is visible only while the trimmed text is non-empty, so spaces alone
		// keep it hidden.
		String text = input_et.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			delete_iv.setVisibility(View.VISIBLE);
		} else {
			delete_iv.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		JoinPoint joinPoint = Factory.makeJP(ON_DESTROY_JP, this, this);
		VisitPathTracer.aspectOf().onActivityDestroyBefore(joinPoint);
		super.onDestroy();
		// Cancels any pending search and follow requests once the activity is destroyed, so their
		// callbacks do not run against it.
		if (mFollowFriendsServant != null) {
		    mFollowFriendsServant.cancel();
		}
		if (mSearchFriendsServant != null) {
            mSearchFriendsServant.cancel();
        }
	}

}
