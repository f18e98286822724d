/*
 * Shows a three-column grid of small videos, either those on a user's home page or the viewer's
 * own published ones, chosen by the "from" argument. onCreate reads the arguments. onCreateView
 * hands a closure to the UI injector, which runs onCreateViewBody to wire the adapter, grid and
 * dividers and start the first load. getSmallVideoList either fills the adapter or sets the error
 * layout's type, and the error layout's actions retry, open login or open publishing. Page-view
 * timing for the own-videos mode is begun and ended across setMenuVisibility, onResume and
 * onPause, with isStartedPv pairing each begin with one end.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerVideoEntity;
import com.calbedor.main.me.servant.GetSmallVideoListServant;
import com.calbedor.main.me.ui.adapter.OwnerVideoAdapter;
import com.calbedor.main.me.ui.view.RecyclerViewGridDividerBaseDecorationView;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as a ScrollableContainer by exposing the grid's RecyclerView through getScrollableView.
 */
public class OwnerVideoFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer{

    private RecyclerView mDataContainer;
    private OwnerVideoAdapter mOwnerVideoAdapter;
    private AHErrorLayout mErrorView;
    /**
     * Number of grid columns, also given to the adapter. The divider decoration uses it to treat
     * positions 0 to 2 as the first row.
     */
    private static final int SPAN_COUNT = 3;
    private static final int SPAN_DISTANCE = 10;
	/**
	 * Created on the first load and reused after that; cancelled and cleared in onDestroy.
	 */
	private GetSmallVideoListServant mGetSmallVideoListServant;

    /**
     * User whose videos load in home-page mode; read from the arguments only when from is the
     * home-page value.
     */
    int mUserId;
    /**
     * Source value that picks the request parameters, click target, empty texts and whether page
     * views are sent. setMenuVisibility and onResume re-read it when it is empty, so they have a
     * value even if onCreate has not set it yet.
     */
    String mFrom;
    /**
     * In home-page mode, true makes the request use the logged-in user's id instead of mUserId.
     */
    private boolean mIsMine = false;
    
    //来源标识
    private static final String FROM_OTHER_HOME_PAGE = "1";  //查看他人个人主页
	private static final String FROM_PUBLISH = "2";          //发布新的小视频

	/**
	 * Request code for the small-video list screen; onActivityResult reloads only for this code.
	 */
	private static final int SMALL_LIST_REQUEST_CODE = 1000;
	/**
	 * True between a pvBegin and its matching pvEnd, so pvEnd is sent only after a begin.
	 */
	private boolean isStartedPv;
	/**
	 * Last value passed to setMenuVisibility; onResume begins a page view only while it is true.
	 */
	private boolean menuVisible;

	// Join points handed to the visit-path tracer and the UI injector
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
	private static JoinPoint.StaticPart onResumeJoinPoint = null;

	static {
		// Builds the static join-point descriptors once, when the class loads, before any
		// lifecycle method uses them.
		initJoinPoints();
	}

	/**
	 * Each descriptor records a method's name, declaring class, parameter types and names, and
	 * return type. These strings must be changed whenever a signature changes.
	 */
	private static void initJoinPoints(){
		Factory factory = new Factory("OwnerVideoFragment.java", OwnerVideoFragment.class);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerVideoFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 71);
		onCreateViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerVideoFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 84);
		onResumeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerVideoFragment", "", "",
						"", "void"), 245);
	}

	@Override
    public void onCreate(Bundle savedInstanceState){
	    JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
	    VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
	    // Turns off the base class's page-view switch before super.onCreate, since this class
	    // sends its own begin and end calls.
	    setPvEnabled(false);
	    super.onCreate(savedInstanceState);
	    if(getArguments() != null){
            mFrom = getArguments().getString("from");
            // userId and isMine are read only in home-page mode. Publish mode uses the logged-in
            // user instead.
            if(FROM_OTHER_HOME_PAGE.equalsIgnoreCase(mFrom)){
                mUserId = getArguments().getInt("userId");
                mIsMine = getArguments().getBoolean("isMine");
            }
	    }
    }

    /**
     * View-creation body that the closure runs inside the UI injector. It is static and takes the
     * fragment explicitly because the closure passes the values from its state array. initView
     * must run first, because it sets mDataContainer and mErrorView before the adapter, layout
     * manager and decoration are attached.
     */
    static final View onCreateViewBody(final OwnerVideoFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point)
    {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View rootView = inflater.inflate(R.layout.owner_video_fragment, null);
        fragment.initView(rootView);
        fragment.mOwnerVideoAdapter = new OwnerVideoAdapter(fragment.getActivity(), SPAN_COUNT, SPAN_DISTANCE);
        fragment.mDataContainer.setAdapter(fragment.mOwnerVideoAdapter);
        fragment.mOwnerVideoAdapter.setOnItemClickListener(new OwnerVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, OwnerVideoEntity entity) {
                // Ignores clicks once the fragment is detached from its activity.
                if(!fragment.isAdded()){
                    return;
                }
                // 防连击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Home-page mode opens the list with 4 and also sends the home-page click event;
                // publish mode uses 3. Positions are sent one-based, so the first tile is reported
                // as 1.
                if(fragment.mFrom.equalsIgnoreCase(FROM_OTHER_HOME_PAGE)){
                    SchemaInvokeUtil.invokeSmallList(fragment, position, "publishedSmallVideo", 4, SMALL_LIST_REQUEST_CODE);
                    PvAnalyticsUtil.createOtherHomepagesVideoClickPv(fragment.mUserId,entity.getData().getVideoId(),position + 1);
                }else if(fragment.mFrom.equalsIgnoreCase(FROM_PUBLISH)){
                    SchemaInvokeUtil.invokeSmallList(fragment, position, "publishedSmallVideo", 3, SMALL_LIST_REQUEST_CODE);
                }
                // Sent for every mode, including the two branches above.
                PvAnalyticsUtil.createOwnersVideoClickPv(entity.getData().getVideoId(), position + 1);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), SPAN_COUNT);
        // Each item takes one of the three columns, so every row holds exactly three tiles.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        fragment.mDataContainer.setLayoutManager(gridLayoutManager);
        fragment.mDataContainer.addItemDecoration(new RecyclerViewGridDividerBaseDecorationView()
        {
            @Override
            public RecyclerViewGridDividerBaseDecorationView.Decoration getItemOffsets(int position)
            {
                RecyclerViewGridDividerBaseDecorationView.ColorDecoration colorDecoration = new RecyclerViewGridDividerBaseDecorationView.ColorDecoration();
                colorDecoration.left = ScreenUtils.dpToPxInt(fragment.getActivity(), 1.0F);
                colorDecoration.right = ScreenUtils.dpToPxInt(fragment.getActivity(), 0.0F);
	                if(position < SPAN_COUNT){
                    colorDecoration.top = ScreenUtils.dpToPxInt(fragment.getActivity(), 1.0F);
                    colorDecoration.bottom = ScreenUtils.dpToPxInt(fragment.getActivity(), 1.0F);
                }
                else{
                    colorDecoration.bottom = ScreenUtils.dpToPxInt(fragment.getActivity(), 1.0F);
                }
                colorDecoration.decorationColor = 0;
                return colorDecoration;
            }
        });
        // With a network, the error layout shows type 4 and the grid stays hidden until the
        // listener reports. Without one, it shows type 1 and no request is made.
        if(NetUtil.CheckNetState())
        {
            fragment.mErrorView.setVisibility(View.VISIBLE);
            fragment.mErrorView.setErrorType(4);
            fragment.mDataContainer.setVisibility(View.GONE);
            fragment.getSmallVideoList();
        }else{
            fragment.mErrorView.setVisibility(View.VISIBLE);
            fragment.mDataContainer.setVisibility(View.GONE);
            fragment.mErrorView.setErrorType(1);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The arguments are packed for the join point and again for the closure state. The state
        // order is what the closure reads: fragment, inflater, container, saved state, join point.
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // Returns whatever the injector returns for the closure; the closure's run produces
        // onCreateViewBody's view.
        return injector.aroundAllFragmentCreateView(new OwnerVideoFragmentCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    private void initView(View rootView)
    {
        mDataContainer = (RecyclerView)rootView.findViewById(R.id.owner_video_data_container);
        mErrorView = (AHErrorLayout)(Object)rootView.findViewById(R.id.owner_video_error_view);
        // After a failure the action retries the load; after an empty result it depends on login
        // state and mode.
        mErrorView.setActionListener(new AHErrorLayout.LoadActionListener()
        {
            @Override
            public void onFailStatusAction(View view)
            {
                // Keeps the grid hidden while the retry runs; without a network the layout stays
                // on type 1.
                mErrorView.setVisibility(View.VISIBLE);
                mDataContainer.setVisibility(View.GONE);
                if(NetUtil.CheckNetState())
                {
                    mErrorView.setErrorType(4);
                    getSmallVideoList();
                }else{
                    mErrorView.setErrorType(1);
                }
            }

            @Override
            public void onNoDataStatusAction(View view)
            {
                mErrorView.setVisibility(View.VISIBLE);
                mDataContainer.setVisibility(View.GONE);
                // A logged-out user is sent to the login screen instead of reloading.
                if(!UserHelper.isLogin()){
                	if(isAdded()){
	                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
	                    IntentHelper.startActivity(getActivity(), intent);
                	}
                }else{
                    // Home-page mode reloads the list. Publish mode opens the publishing screen,
                    // and its click event is sent even when the fragment is detached.
                    if(mFrom.equalsIgnoreCase(FROM_OTHER_HOME_PAGE)){
                        if(NetUtil.CheckNetState())
                        {
                            mErrorView.setErrorType(4);
                            getSmallVideoList();
                        }else{
                            mErrorView.setErrorType(1);
                        }
                    }else if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){
                        if(isAdded()){
            				SchemaInvokeUtil.launch2PublishVideo(getActivity(), "1001", "4.1001");
                        }
	                    PvAnalyticsUtil.createOwnersMyPostWxdpAvideoClickPv();
                    }
                }
            }
        });
    }

    @Override
    public void onSkinChangedFragment()
    {
    }

    /**
     * Builds the request from mode and login state. In home-page mode, isAllList is 0 and the id
     * is the user's own when isMine and logged in, 0 when isMine and logged out, and otherwise
     * mUserId. In publish mode, isAllList is 1 and the id is the logged-in user's or 0. Any other
     * mode sends 0 and 0.
     */
    private void getSmallVideoList(){
        if(mGetSmallVideoListServant == null){
            mGetSmallVideoListServant = new GetSmallVideoListServant();
        }
        int userId = 0;
        int isAllList = 0;
        if(mFrom.equalsIgnoreCase(FROM_OTHER_HOME_PAGE)){
            userId = mIsMine ? (UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0) : mUserId;
            isAllList = 0;
        }else if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){
            userId = UserHelper.isLogin() ? UserHelper.getUser().getUserId() : 0;
            isAllList = 1;
        }
	    // The network state is sent as a string, and the result arrives through the listener
	    // below.
	    mGetSmallVideoListServant.getRequestParams(userId, 0, "999", String.valueOf(NetUtil.getNetworkState(getActivity())),isAllList,new ResponseListener<List<OwnerVideoEntity>>()
        {
            @Override
            public void onReceiveData(List<OwnerVideoEntity> ownerVideoEntities, EDataFrom eDataFrom, Object o)
            {
                // Null and empty lists are handled the same way. The texts are set by mode, then
                // the layout shows type 6 and the grid is hidden. Only publish mode sets an action
                // label.
                if(ownerVideoEntities == null || ownerVideoEntities.isEmpty()){
                    if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){
                    	mErrorView.setNoDataActionContent("发小视频");
                    }
                    if(mFrom.equalsIgnoreCase(FROM_OTHER_HOME_PAGE)){
                    	mErrorView.setNoDataContent("这家伙很懒，没有发表小视频哦");
                    } else if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){
                    	mErrorView.setNoDataContent("您还没有发表过小视频哦~");
                    }
                    mErrorView.setVisibility(View.VISIBLE);
                    mDataContainer.setVisibility(View.GONE);
                    mErrorView.setErrorType(6);
                }else{
                    // The adapter takes the new list and the grid replaces the error layout.
                    mOwnerVideoAdapter.setData(ownerVideoEntities);
                    mErrorView.setVisibility(View.GONE);
                    mDataContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(AHError error, Object o)
            {
                // Base failure handling runs first, then type 1 is shown with the grid hidden.
                super.onFailure(error, o);
                mErrorView.setVisibility(View.VISIBLE);
                mDataContainer.setVisibility(View.GONE);
                mErrorView.setErrorType(1);
            }
            
        });
    }

    @Override
    public void onResume()
    {
	    JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
	    VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
	    super.onResume();
	    // A page view begins again on resume only while this fragment is the visible page and only
	    // in publish mode. The params are built once and reused.
	    if(menuVisible){
		    if(getArguments() != null && TextUtils.isEmpty(mFrom)){
			    mFrom = getArguments().getString("from");
		    }
		
		    if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){
			    if(mPvParams == null){
				    mPvParams = createOwnerPublishPvParams();
			    }
			    UmsAnalytics.pvBegin("owner_s_video", mPvParams);
			    isStartedPv = true;
		    }
	    }
    }
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		this.menuVisible = menuVisible;
		if(getArguments() != null && TextUtils.isEmpty(mFrom)){
			mFrom = getArguments().getString("from");
		}
		//PV统计
		if(mFrom.equalsIgnoreCase(FROM_PUBLISH)){// 只在查看自己发表的小视频时进行PV统计
			if(mPvParams == null){
				mPvParams = createOwnerPublishPvParams();
			}
			// Becoming visible always begins a page view. Becoming hidden ends one only if a begin
			// is pending, so hiding twice sends a single end.
			if(menuVisible){
				UmsAnalytics.pvBegin("owner_s_video", mPvParams);
				isStartedPv = true;
			}else if(isStartedPv){
				UmsAnalytics.pvEnd("owner_s_video");
				isStartedPv = false;
			}
		}
	}
	
	@Override
	public View getScrollableView() {
		return mDataContainer;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels any pending request and drops the servant; a later getSmallVideoList would
		// create a new one.
		if(mGetSmallVideoListServant != null){
			mGetSmallVideoListServant.cancel();
			mGetSmallVideoListServant = null;
		}
	}

	@Override
    public void onPause()
    {
	    super.onPause();
	    // Ends a page view begun by onResume or setMenuVisibility. isStartedPv keeps a later
	    // setMenuVisibility(false) from ending it a second time.
	    if(mFrom.equalsIgnoreCase(FROM_PUBLISH) && isStartedPv)
	    {
		    UmsAnalytics.pvEnd("owner_s_video");
		    isStartedPv = false;
	    }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the list screen returns OK with isChange set and a network is present;
        // otherwise the current grid is kept.
        if(resultCode == Activity.RESULT_OK && requestCode == SMALL_LIST_REQUEST_CODE && data != null){
            if(data.getBooleanExtra("isChange", false)){
                if(NetUtil.CheckNetState())
                {
                    getSmallVideoList();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // On foldable devices a configuration change rebinds every item, provided the grid and its
        // adapter already exist.
        if(isAdded() && AHPadAdaptUtil.isFoldable(getActivity()) && mDataContainer != null && mDataContainer.getAdapter() != null){
            mDataContainer.getAdapter().notifyDataSetChanged();
        }
    }

    //个人主页-小视频
	private OwnerUmsParam createOwnerPublishPvParams(){
		// The analytics user id is stored as a string.
		OwnerUmsParam ownerUmsParam = new OwnerUmsParam();
		ownerUmsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		
		// Also sets the page label, so building the params once sets the label once.
		setPvLabel("owner_s_video");
		return ownerUmsParam;
	}
}
