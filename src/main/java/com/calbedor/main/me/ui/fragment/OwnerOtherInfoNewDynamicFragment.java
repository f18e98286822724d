/*
 * Fragment that shows one user's dynamic entries, found by the tId argument, as a paged list that
 * grows as the user scrolls. onCreate records creation with the tracer and starts a page timer.
 * onCreateView passes its body through AHUIInjector's around advice, and that body inflates the
 * layout, reads tId, wires up the views and requests the first page. onLoadMore and the error
 * layout's retry both use mPageIndex to request pages. The response callback fills the adapter or
 * appends to it, decides from the server's page counts whether more can load, and switches between
 * the list and the error layout.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.servant.OwerDynamicListServant;
import com.calbedor.main.me.ui.adapter.OwnerOtherInfoNewDynamicAdapter;
import com.calbedor.main.me.ui.view.ScrollableHelper;
import com.calbedor.main.me.util.FragmentStateUtil;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerOtherInfoNewDynamicFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, RefreshableView.LoadMoreCallback {
    private final static String TAG = OwnerOtherInfoNewDynamicFragment.class.getSimpleName();
    private View mainView;

    private AHRefreshableListView listView;
    private OwnerOtherInfoNewDynamicAdapter adapter;
    private int PAGE_SIZE = 20;
    private OwerDynamicListServant mOwerDynamicListServant;
    /**
     * Page index of the last request. It is raised before each further load and is lowered again
     * when that load fails.
     */
    private int mPageIndex = 1;
    private static final int FIRST_PAGE = 1;
    private AHErrorLayout noDataView;
    /**
     * Starts false, so load-more does nothing until a response reports that more pages exist; it
     * is set on each response that carries a result.
     */
    private boolean enableLoadMore;
    /**
     * Read once from the arguments and sent with every page request.
     */
    private int tId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is told about the creation before super.onCreate does any lifecycle work.
        JoinPoint joinPoint = Factory.makeJP(onCreateTjp, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(joinPoint);
        super.onCreate(savedInstanceState);
        // Timer keyed by this fragment; it is uploaded when data arrives and cancelled when there
        // is no network or a request fails.
        PageTimeUtils.getInstance().startWithKey(this, 0);
    }

    //系统会调用这个方法，来获取并验证你的fragment的布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] argsValue = new Object[]{inflater, container, savedInstanceState};
        // The real body runs only through the closure, so the order of this array must match the
        // casts in the closure's run method.
        return (View) AHUIInjector.aspectOf().aroundAllFragmentCreateView(new OwnerOtherInfoNewDynamicFragment$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(onCreateViewTjp, this, this, argsValue)}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart onCreateTjp;
    private static JoinPoint.StaticPart onCreateViewTjp;

    static {
        Factory instrumentFactory = new Factory("OwnerOtherInfoNewDynamicFragment.java", OwnerOtherInfoNewDynamicFragment.class);
        onCreateTjp = instrumentFactory.makeSJP("method-execution", instrumentFactory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerOtherInfoNewDynamicFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
        onCreateViewTjp = instrumentFactory.makeSJP("method-execution", instrumentFactory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerOtherInfoNewDynamicFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 60);
    }

    static final View onCreateView_aroundBody(OwnerOtherInfoNewDynamicFragment instrumented, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        instrumented.mainView = inflater.inflate(R.layout.other_info_dynamic_layout, null);
        // tId must be read and the views created before the request, because the request sends tId
        // and its callback touches listView, adapter and noDataView.
        instrumented.initArguments();
        instrumented.initView(instrumented.mainView);
        instrumented.loadPublishTopicListData(instrumented.mPageIndex);
        return instrumented.mainView;
    }

    private void initView(View view) {
        listView = (AHRefreshableListView) view.findViewById(R.id.owner_photo_album_list);
        // With pull-to-refresh off, the only later loads come from onLoadMore at the bottom of the
        // list and from the retry action.
        listView.setPullRefreshEnabled(false);
        listView.setLoadMoreCallback(this);

        noDataView = (AHErrorLayout) view.findViewById(R.id.no_data_layout);
        noDataView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // If still offline, the network error stays shown; otherwise the page in
                // mPageIndex is requested again.
                if (!NetUtil.CheckNetState()) {
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setErrorType(1);
                    listView.setVisibility(View.GONE);
                } else {
                    loadPublishTopicListData(mPageIndex);
                }
            }
        });
        adapter = new OwnerOtherInfoNewDynamicAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions outside the adapter's current list are ignored, so get never throws.
                if (adapter == null || adapter.getList() == null || position >= adapter.getList().size() || position < 0) {
                    return;
                }
                UserDynamicBean.DynamicData entity = adapter.getList().get(position);
                SchemaInvokeUtil.invokeScheme(getActivity(), entity.scheme);
            }
        });
    }

    private void initArguments() {
        // Needs non-null arguments; a missing "tId" key yields 0.
        tId = getArguments().getInt("tId");
    }

    public AHRefreshableListView getListView() {
        return listView;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public boolean onLoadMore(boolean isUserManual) {
        // Each branch returns true: load-more disabled or offline only hides the footer, and
        // offline also broadcasts a snackbar request.
        if(!enableLoadMore){
            listView.showFooter(false);
        }else{
            if(!NetUtil.CheckNetState()){
                Intent intent = new Intent("show_snackbar_action");
                IntentHelper.sendBroadcast(getActivity(), intent);
                listView.showFooter(false);
            }else {
                // The index is raised before the request. If it fails, onFailure steps it back, so
                // a load from 2 to 3 that fails leaves 2, and the next scroll asks for 3 again.
                mPageIndex++;
                listView.showFooter(true);
                loadPublishTopicListData(mPageIndex);
            }
        }
        return true;
    }

    private void loadPublishTopicListData(final int page){
        if (!NetUtil.CheckNetState()) {
            // When offline, no request is made and the views are left as they are; only the timer
            // is cancelled.
            PageTimeUtils.getInstance().cancel(this);
            return;
        }
        // Created once and reused for every page so that onDestroy can cancel it.
        if (mOwerDynamicListServant == null) {
            mOwerDynamicListServant = new OwerDynamicListServant();
        }
        mOwerDynamicListServant.getDynamicList(tId, page, new ResponseListener<UserDynamicBean>() {
            @Override
            public void onReceiveData(UserDynamicBean entity, EDataFrom arg1, Object tag) {
                PageTimeUtils.getInstance().upload(OwnerOtherInfoNewDynamicFragment.this);
                // The timer is uploaded first, but the views are not touched if the fragment has
                // already finished.
                if (FragmentStateUtil.isFinished(OwnerOtherInfoNewDynamicFragment.this)) {
                    return;
                }
                // The footer is hidden on every response, whether or not it holds data.
                listView.showFooter(false);

                if(!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.result)){
                    int pageCount = entity.result.pagecount;
                    int pageIndex = entity.result.pageindex;
                    // For example, pagecount 5 and pageindex 2 allow more loads, while pagecount 2
                    // and pageindex 2 stop them.
                    if(pageCount > pageIndex){
                        //能加载更多
                        enableLoadMore = true;
                    }else{
                        //不能加载更多
                        enableLoadMore = false;
                    }
                }

                if (entity != null && entity.result != null && !CheckUtil.isEmpty(entity.result.dynamicData)) {
                    LogUtil.v(TAG, "dbg===OtherInfoPublishTopicListServant==onReceiveData==" + entity.result.dynamicData);
                    listView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    // Page 1 replaces the adapter's data with the sorted new items. Later pages
                    // pass the existing mList together with the new items to sortDynamicData and
                    // load the result as more data.
                    if (page == FIRST_PAGE) {
                        adapter.initData(UserDynamicBean.sortDynamicData(null, entity.result.dynamicData));
                    } else {
                        adapter.loadMoreData(UserDynamicBean.sortDynamicData((ArrayList) adapter.mList, entity.result.dynamicData));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-data message and turns off load-more. An
                    // empty later page leaves the shown list unchanged, and load-more keeps the
                    // value set from the page counts.
                    if (page == FIRST_PAGE) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setNoDataContent("这家伙很懒，没有发表动态哦");
                        noDataView.setErrorType(3);
                        noDataView.setLoadReultAssistContent("");
                        listView.setVisibility(View.GONE);
                        enableLoadMore = false;
                    }
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                PageTimeUtils.getInstance().cancel(OwnerOtherInfoNewDynamicFragment.this);
                // Failures on later pages cancel the timer and step the page index back, and the
                // list already shown stays as it is.
                if (page > FIRST_PAGE) {
                    // Undoes the increment made in onLoadMore.
                    mPageIndex = page - 1;
                }
                if (page == FIRST_PAGE) {
                    // Error type 1 is the state whose action calls onFailStatusAction, which
                    // retries the request.
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setErrorType(1);
                    listView.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the servant's outstanding requests when the fragment is destroyed.
        if (mOwerDynamicListServant != null) {
            mOwerDynamicListServant.cancel();
        }
    }
}
