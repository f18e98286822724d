/*
 * Shows the logged-in user's own topics in a pull-to-refresh list that loads further pages on
 * demand, and lets the user edit a topic through a publish screen. onCreate starts the first-page
 * request and registers an upload-progress receiver. onCreateView hands a CreateViewClosure to an
 * around advice, which reaches createViewBody to inflate and keep the view, and fillStaticUIData
 * then wires the list, adapter and error layout once. Responses from OwnerTopicListServant pass
 * through the shared fields temp, page and totalPage into the adapter's list. Edit results and
 * upload broadcasts switch a row's edit button and more button by matching row tags, and a
 * finished upload schedules a refresh 1800 ms later.
 */
package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ListDataResult;
import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.main.me.servant.OwnerTopicListServant;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.adapter.OwnerPostsAdapter2;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerPostsFragment extends BaseFragment implements
        RefreshableView.OnRefreshListener, AdapterView.OnItemClickListener,
        OwnerPostsAdapter2.EditDrawUpListener, OwnerPostsAdapter2.UserIconClickCallBack {

    public static final String TAG = "OwnerPostsFragment";
    public static final int DRAWER_OPTION_ONE = 0;
    /**
     * Passed to startActivityForResult in getPublisTopicData and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_TOPIC = 112;
    // AspectJ join points for the traced lifecycle methods
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    View mainView;
    private AHRefreshableListView owner_posts_list;
    private OwnerPostsAdapter2 ownerPostsAdapter;
    private int userId = 0;
    /**
     * Set after the first list fill that came from the initial load started in onCreate.
     */
    private boolean isLoadedData = false;
    /**
     * Most recent page of topics received; each load callback sets it and the matching complete
     * method reads it at once.
     */
    public List temp = null;
    /**
     * 1-based number of the last page requested; every full reload resets it to 1 and load-more
     * raises it.
     */
    public int page = 1;
    public int PAGE_SIZE = 20;
    private RefreshRunnable refreshRunnable = new RefreshRunnable();
    private ListDataResult<TopicEntity> listDataResult;
    public int totalNum;
    /**
     * Updated only by full-reload responses; load-more responses leave totalNum and totalPage
     * unchanged.
     */
    public int totalPage;
    /**
     * Created by whichever load runs first and reused after that; when the host is an
     * OwnerPublilcActivity it is also registered there through addServant.
     */
    private OwnerTopicListServant mOwnerTopicListServant;
    /**
     * Stays -1 until openDrawer records the topic being edited; values above 0 drive the
     * more-button toggling in onPause, onActivityResult and the receiver.
     */
    private int mTopicId = -1;
    /**
     * Set in onPause, and cleared by onResume when visible and by onDestroy.
     */
    private boolean recoredPVOnResume = false;
    private boolean isVisible = false;
    /**
     * Set by openDrawer for a positive topic id so that the next onPause hides that row's more
     * button once.
     */
    private boolean isHideMoreView = false;

    static {
        // The static parts must exist before any lifecycle method builds a JoinPoint from them.
        initJoinPoints();
    }

    /**
     * Builds one method-execution static part each for onCreate, onCreateView and onResume; each
     * signature string gives modifiers, name, declaring type, parameter types, parameter names,
     * exceptions and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerPostsFragment.java", OwnerPostsFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerPostsFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 82);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerPostsFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 111);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerPostsFragment", "", "",
                "", "void"), 196);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The tracer's before-advice runs ahead of the super call.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        LogUtil.e(TAG, "onCreate");
        // Loading starts before any view exists, with init true, so handler message 4 is sent
        // first, and without cache; the response is handled by onRefreshListDataComplete, which
        // works on the list that fillStaticUIData sets up.
        loadOwnerPostsList(true, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPLOAD_TOPIC_PROGRESS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver is registered on the activity here and unregistered in onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.e(TAG, "onDetach");
    }

    /**
     * Runs when the around advice proceeds through CreateViewClosure; the join point argument is
     * carried along but not read here.
     */
    static final View createViewBody(OwnerPostsFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // The view is inflated with a null parent, so layout params from the container are not
        // applied to the root view. It is kept when the pager destroys it, so the list loaded in
        // onCreate shows again when the page comes back.
        if (fragment.mainView == null) {
            fragment.mainView = inflater.inflate(R.layout.owner_posts, null);
        }
        // Cleared each time the view is returned, including when the kept view is reused.
        fragment.openThread = false;
        return fragment.mainView;
    }

    /**
     * Inflates nothing itself: it packs its arguments and the join point into a CreateViewClosure
     * and returns whatever AHUIInjector's around advice returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // This order must match the casts in CreateViewClosure.run: fragment, inflater, container,
        // saved state, join point.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void changedSkin() {
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    /**
     * Exposes the error layout that fillStaticUIData looks up in mainView.
     */
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * Looks up its views in mainView, so createViewBody must have run first. The list starts
     * hidden with load-more off, and onRefreshListDataComplete shows it and turns load-more on
     * when more pages exist.
     */
    @Override
    public void fillStaticUIData() {
        LogUtil.e(TAG, "onDetach");
        // The kept view (see createViewBody) is filled already.
        if (owner_posts_list != null) {
            return;
        }
        mErrorLayout = (AHErrorLayout) mainView
                .findViewById(R.id.owner_posts_errorlayout);
        mErrorLayout.setNoDataContent("您还没有发表过主贴哦~");
        mErrorLayout
                .setActionListener(new AHErrorLayout.LoadActionListener() {
                    public void onFailStatusAction(View view) {
                        // Retry after a failure reloads page 1 with cache and without the init
                        // handler message.
                        loadOwnerPostsList(false, true);
                    }

                    public void onNoDataStatusAction(View view) {
                    }
                });
        owner_posts_list = (AHRefreshableListView) mainView
                .findViewById(R.id.owner_posts_list);
        owner_posts_list.setVisibility(View.GONE);
        ownerPostsAdapter = new OwnerPostsAdapter2(getActivity(), this);
        ownerPostsAdapter.setUserIconClickCallBack(this);
        ownerPostsAdapter.setEditDrawUpListener(this);
        owner_posts_list.setAdapter(ownerPostsAdapter);
        owner_posts_list.setOnRefreshListener(this);
        owner_posts_list.setOnItemClickListener(this);
        owner_posts_list.setLoadMoreEnabled(false);
        changedSkin();
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Clears the flag set in onPause once the fragment resumes while visible to the user.
        if (recoredPVOnResume && isVisible   ) {
            recoredPVOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        recoredPVOnResume = true;
        // One-shot: after openDrawer launched the editor for a positive topic id, the row's more
        // button is hidden on this pause and the flag is dropped, so later pauses leave it alone.
        if(isHideMoreView && mTopicId > 0) {
            setMoreButtonVisibility(""+mTopicId,false);
            isHideMoreView = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back after super has stored the hint, so isVisible always mirrors the current hint.
        if (getUserVisibleHint()) {
            isVisible = true;
            LogUtil.d("OwnerPostFragment visible");
        } else {
            isVisible = false;
            LogUtil.d("OwnerPostFragment invisible");
        }
        // Any tip shown over the list is removed when the page becomes visible.
        if (isVisibleToUser) {
            TipViewController.hideTip(owner_posts_list);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isMenuVisable()) {
            if (mPvParams == null && isLoadedData) {
            }
        }
    }

    /**
     * 刷新列表数据已经完成
     */
    public void onRefreshListDataComplete(boolean init) {
        owner_posts_list.onRefreshComplete();
        if (temp != null && temp.size() > 0) {
            if (ownerPostsAdapter.mList == null) {
                ownerPostsAdapter.setList(temp);
            } else {
                ownerPostsAdapter.mList.clear();
                ownerPostsAdapter.mList.addAll(temp);
                ownerPostsAdapter.notifyDataSetChanged();
            }
            if (page >= totalPage) {
                owner_posts_list.setLoadMoreEnabled(false);
            } else {
                owner_posts_list.setLoadMoreEnabled(true);
            }
            owner_posts_list.setVisibility(View.VISIBLE);
            _handler.sendEmptyMessage(5);
        } else {
            owner_posts_list.setVisibility(View.GONE);
            _handler.sendEmptyMessage(3);
        }
        // Marks that the initial load has delivered, even when its page was empty.
        if (init) {
            isLoadedData = true;

        }
    }

    /**
     * 开始加载更多列表数据
     */
    public void onLoadMoreListData() {
        loadMoreOwnerPostsList();
    }

    /**
     * 加载更多列表数据已经完成
     */
    public void onLoadMoreListDataComplete() {
        if (temp != null && temp.size() > 0) {
            ownerPostsAdapter.mList.addAll(temp);
            ownerPostsAdapter.notifyDataSetChanged();

        }
        owner_posts_list.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view,
            int position, long id) {
        // A null item from the adapter is ignored and nothing opens.
        TopicEntity fc = (TopicEntity) this.ownerPostsAdapter
                .getItem(position);
        if (fc != null) {
            // Numeric ids are turned into strings by concatenation before being passed to the
            // topic detail screen.
            SchemaInvokeUtil.invokeTopicDetail(this, fc.getBbsId() + "", fc.getBbsType() + "" ,
                    fc.getTopicId() + "", fc.getTitle(), fc.getFloor() + "","", "4");

            // endPv is called after each move away from this page: item click, user icon click and
            // edit.
            endPv();
        }
    }

    /**
     * Full reload: resets page to 1 and requests the first PAGE_SIZE topics for the user id and
     * key from OwnerUserHelper. addCache goes to the servant unchanged, and init only controls
     * handler message 4 before the request and isLoadedData afterwards.
     */
    private void loadOwnerPostsList(final boolean init, final boolean addCache) {
        int userid = OwnerUserHelper.getInstance().getUserInfo().getUserid();
        String apicode = OwnerUserHelper.getInstance().getUserInfo().getKey();
        page = 1;
        if (init) {
            _handler.sendEmptyMessage(4);
        }
        if (mOwnerTopicListServant == null) {
            mOwnerTopicListServant = new OwnerTopicListServant();
            if (isAdded() && getActivity() instanceof OwnerPublilcActivity) {
                OwnerPublilcActivity activity = ((OwnerPublilcActivity) getActivity());
                activity.addServant(mOwnerTopicListServant);
            }
        }
        mOwnerTopicListServant.getTopicList(userid, apicode, page, PAGE_SIZE,
                addCache, new ResponseListener<ListDataResult<TopicEntity>>() {
                    @Override
                    public void onReceiveData(
                            ListDataResult<TopicEntity> data,
                            EDataFrom dataFrom, Object tag) {
                        // Responses that arrive after the fragment has left its activity are
                        // dropped, and a null result leaves the list as it was.
                        if (getActivity() != null) {
                            listDataResult = data;
                            if (listDataResult != null) {
                                temp = listDataResult.resourceList;
                                totalNum = listDataResult.Total;
                                totalPage = listDataResult.pageCount;
                                onRefreshListDataComplete(init);
                            }
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // Error code 121 also prompts a re-login; every failure sends handler
                        // message 1 before the listener's default failure handling.
                        if (error.errorcode == 121) {
                            UserHelper.showRelogin();
                        }
                        _handler.sendEmptyMessage(1);
                        super.onFailure(error, tag);
                    }
                });
    }

    private void loadMoreOwnerPostsList() {
        // page is incremented before the request is sent, and a failed request undoes it,
        // so the next load-more asks for the same page again.
        page++;
        int userid = OwnerUserHelper.getInstance().getUserInfo().getUserid();
        String apicode = OwnerUserHelper.getInstance().getUserInfo().getKey();
        if (mOwnerTopicListServant == null) {
            mOwnerTopicListServant = new OwnerTopicListServant();
            if (isAdded() && getActivity() instanceof OwnerPublilcActivity) {
                OwnerPublilcActivity activity = ((OwnerPublilcActivity) getActivity());
                activity.addServant(mOwnerTopicListServant);
            }
        }
        mOwnerTopicListServant.getTopicList(userid, apicode, page, PAGE_SIZE,
                false, new ResponseListener<ListDataResult<TopicEntity>>() {
                    @Override
                    public void onReceiveData(
                            ListDataResult<TopicEntity> data,
                            EDataFrom dataFrom, Object tag) {
                        ListDataResult<TopicEntity> clistDataResult = data;
                        // Only resourceList is read; totalPage keeps the value from the last full
                        // reload.
                        temp = clistDataResult.resourceList;
                        onLoadMoreListDataComplete();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        page--;
                        if (error.errorcode == 121) {
                            UserHelper.showRelogin();
                        } else {
                            // For failures other than 121, a 3000 ms network tip is shown over the
                            // list and the error layout's type is set to 1, posted through
                            // _handler.
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    TipViewController.showTip(
                                            owner_posts_list,
                                            getResources()
                                                    .getString(
                                                            R.string.network_disabled),
                                            3000);
                                    mErrorLayout
                                            .setErrorType(1);
                                }
                            });

                        }
                        super.onFailure(error, tag);
                    }
                });
    }

    /**
     * Pull-to-refresh: when the activity is present and the network check fails, the spinner
     * closes at once with a tip; otherwise page 1 reloads with cache. RefreshRunnable also runs
     * this after an upload completes.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null
                && !NetUtil.CheckNetState(getActivity())) {
            TipViewController.showTip(owner_posts_list, getResources()
                    .getString(R.string.network_disabled), 3000);
            owner_posts_list.onRefreshComplete();
        } else {
            loadOwnerPostsList(false, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (getActivity() != null
                && !NetUtil.CheckNetState(getActivity())) {
            TipViewController.showTip(owner_posts_list, getResources()
                    .getString(R.string.network_disabled), 3000);
            owner_posts_list.onLoadMoreComplete();
        } else {
            // With page 2 of totalPage 3 the next request asks for page 3; once page is above
            // totalPage the footer is hidden and load-more is turned off.
            if (page <= totalPage) {
                onLoadMoreListData();
            } else {
                owner_posts_list.showFooter(false);
                owner_posts_list.setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Searches only rows that are currently laid out: it finds the inner ListView among
     * owner_posts_list's direct children, then compares tag with each visible row's
     * owner_posts_row_tag_key tag using equals, so callers pass the id as a String. A null tag
     * does nothing.
     */
    private void setEditBtnEnable(Object tag, boolean isEnable){
        if(tag!=null){
            int childCount = owner_posts_list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = owner_posts_list.getChildAt(i);
                if (v instanceof ListView) {
                    int listViewchildCount = ((ListView) v).getChildCount();
                    for (int j = 0; j < listViewchildCount; j++) {
                        View item = ((ListView) v).getChildAt(j);
                        if(tag.equals(item.getTag(R.id.owner_posts_row_tag_key))){
                            View cV = item.findViewById(R.id.iscan_edit);
                            if(cV!=null){
                                cV.setEnabled(isEnable);
                            }
                        }
                    }

                }
            }
        }
    }
    
    /**
     * Uses the same row search as setEditBtnEnable, but switches the row's tv_more view between
     * VISIBLE and GONE.
     */
    private void setMoreButtonVisibility(Object tag, boolean isVisibility){
    	if(tag!=null){
            int childCount = owner_posts_list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = owner_posts_list.getChildAt(i);
                if (v instanceof ListView) {
                    int listViewChildCount = ((ListView) v).getChildCount();
                    for (int j = 0; j < listViewChildCount; j++) {
                        View item = ((ListView) v).getChildAt(j);
                        if(tag.equals(item.getTag(R.id.owner_posts_row_tag_key))){
                            View view = item.findViewById(R.id.tv_more);
                            if(view!=null){
                                view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Kept in a field so that this one instance can be removed from the handler before it is
     * posted again.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            OwnerPostsFragment.this.onRefresh();
        }
    }
    

    /**
     * EditDrawUpListener callback. Without phone authorization only the bind-phone screen opens,
     * though mTopicId is still recorded. Otherwise any id other than -1 opens the publish screen
     * for a result, records user-behavior PV params, marks the more button to be hidden on pause
     * when the id is positive, and ends the PV.
     */
    @Override
    public void openDrawer(int topicId) {
        mTopicId = topicId;
        final OwnerUserHelper helper = OwnerUserHelper.getInstance();
        if(!helper.getPhoneAuth()){//手机号未授权
            OwnerAccountMgrActivity.invokeBindPhoneNum(getActivity());
        }else{
            if(mTopicId != -1){
                getPublisTopicData(mTopicId);
                PvAnalyticsUtil.createPvParamsForUserBehavior(3, 0, 0, 0, mTopicId);
                if(mTopicId > 0) {
                	isHideMoreView = true;
                }
                endPv();
            }
        }
    }
    /**
     * Builds a view intent with type 15 and the topic id as query parameters and starts it for
     * REQUEST_CODE_EDIT_TOPIC, so the result comes back in onActivityResult.
     */
    private void getPublisTopicData(int topicid){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://club/publishtopic")
        .buildUpon().appendQueryParameter("type", "15").appendQueryParameter("topicid", topicid+"").build());
        IntentHelper.startActivityForResult(this, intent, REQUEST_CODE_EDIT_TOPIC);
    }

    /**
     * UserIconClickCallBack from the adapter; it only ends the PV.
     */
    @Override
    public void userIconClick() {
        endPv();
    }
    
    /**
     * Two checks for the edit request. With result data, a nonzero topicid extra marks that topic
     * as being edited in the adapter and disables its row's edit button. Then, for a positive
     * mTopicId, the more button stays hidden when data came back and is shown again when it did
     * not, for example when the editor finished without setting a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("dyf", "onActivityResult=="+requestCode);
        if(REQUEST_CODE_EDIT_TOPIC == requestCode&&data!=null){
            int topicId = data.getIntExtra("topicid", 0);
            LogUtil.d("dyf","result=="+topicId);
            // A missing or zero topicid extra returns here and skips the more-button step below.
            if(topicId==0) return;
            ownerPostsAdapter.setEditTopicId(topicId);
            setEditBtnEnable(""+topicId, false);

        }
        if(REQUEST_CODE_EDIT_TOPIC == requestCode && mTopicId > 0) {
        	if(data != null) {
        		setMoreButtonVisibility(""+mTopicId, false);
        	} else {
        		setMoreButtonVisibility(""+mTopicId, true);
        	}
        }
    }
    
    private static final String ACTION_UPLOAD_TOPIC_PROGRESS = "com.calbedor.ACTION_UPLOAD_TOPIC_PROGRESS";
    /**
     * Last draft id from an upload broadcast; it is used as the row tag whose edit button is
     * enabled again.
     */
    String draftId = "";
    /**
     * Listens for upload progress. A progress of "100" or "-1" ends the edit state: the row tagged
     * with draftId gets its edit button back, the adapter's edit id is reset to -1, and the edited
     * topic's more button is shown. "-1" also shows a toast saying the post was saved to drafts,
     * and "100" schedules a refresh.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("dyf", "???---upLoad---State--onReceive------");
            String percent = intent.getStringExtra("progress");
            draftId = intent.getStringExtra("draftId");
            if("100".equals(percent)||"-1".equals(percent)){
                setEditBtnEnable(""+draftId,true);
                ownerPostsAdapter.setEditTopicId(-1);
                if(mTopicId > 0) {
                	setMoreButtonVisibility(""+mTopicId, true);
                }
            }
            if("-1".equals(percent)&&getActivity()!=null){
                AHCustomToast.makeTextShow(getActivity(), 2, "发送失败，已保存至草稿箱");
            }
            if("100".equals(percent)){
                // Removing before posting keeps at most one refresh pending, and each "100"
                // broadcast moves it back to 1800 ms from now.
                _handler.removeCallbacks(refreshRunnable);
                _handler.postDelayed(refreshRunnable, 1800);
            }
        }
    };
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
        // The PV flag is reset so it does not keep the state left by the last pause.
        recoredPVOnResume = false;
    }
    
}
