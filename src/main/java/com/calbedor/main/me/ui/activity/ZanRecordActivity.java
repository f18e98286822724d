/*
 * Shows a paged list of likes the user has received. initView wires pull-to-refresh, load-more and
 * item clicks. A refresh resets paging to page 1 and calls getData, which asks ZanRecordServant
 * for PAGE_SIZE records and sends page 1 to refreshComplete and later pages to loadMoreComplete.
 * These callbacks share mPageIndex, totalPage and entitiesAll: totalPage comes from page 1, and
 * entitiesAll collects every page so a tapped row can be looked up by position. Page-view timing
 * for "owner_list_zan" starts after the first reply, restarts on refresh and on a failed
 * load-more, ends in onPause, and the pending request is cancelled in onDestroy.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ZanRecordBean;
import com.calbedor.main.me.servant.ZanRecordServant;
import com.calbedor.main.me.ui.adapter.ZanRecordAdater;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ZanRecordActivity extends BaseFragmentActivity {

    /**
     * 设置第一页从1开始
     */
    private static final int FIRST_PAGE = 1;
    /**
     * 设置每页数据条数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Join points for onResume, onCreate and onDestroy. Each is reported to the visit tracer at
     * the start of its method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * 当前页码
     */
    private int mPageIndex = FIRST_PAGE;
    /**
     * 顶部标题Actionbar
     */
    private AHCommonNavigationBar titleBar;
    /**
     * 显示获赞列表的listview
     */
    private AHRefreshableListView listView;
    /**
     * 错误提示页面
     */
    private AHErrorLayout errorView;
    private ZanRecordAdater adapter;
    /**
     * Becomes true after the first reply arrives. Until then, onResume and onRefresh do not start
     * page-view timing.
     */
    private boolean isFrist;

    /**
     * Zero until page 1 arrives, then set from its page count. Later pages never change it.
     */
    private int totalPage;

    /**
     * Rows from the latest reply only. It may be null if that reply had no list.
     */
    private List<ZanRecordBean.ResultBean.ListBean> entities;

    /**
     * Rows from every page since the last refresh. Item clicks index into this list.
     */
    private List<ZanRecordBean.ResultBean.ListBean> entitiesAll = new ArrayList<>();

    private ZanRecordServant zanRecordServant;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ZanRecordActivity.java", ZanRecordActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.activity.ZanRecordActivity", "", "", "",
                "void"), 81);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.ZanRecordActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 89);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.calbedor.main.me.ui.activity.ZanRecordActivity", "", "",
                "", "void"), 219);
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
        // Restarts timing after a return from the background, pairing with endPvParam in onPause.
        if (isFrist)
            initPvParam();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_record);
        initView();
    }

    /**
     * 开始获赞页面PV统计
     */
    private void initPvParam() {
        OwnerUmsParam params = new OwnerUmsParam();
        UmsAnalytics.pvBegin("owner_list_zan", params);
    }

    private void endPvParam() {
        UmsAnalytics.pvEnd("owner_list_zan");
    }

    private void initView() {
        titleBar = (AHCommonNavigationBar) findViewById(R.id.title_bar);
        listView = (AHRefreshableListView) findViewById(R.id.listview);
        errorView = (AHErrorLayout) findViewById(R.id.error_view);
        // Both the failure state and the no-data state retry with a full refresh.
        errorView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                onRefresh();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                onRefresh();
            }
        });
        listView.setDividerHeight(1);
        listView.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                onRefresh();
                return true;
            }
        });
        listView.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                // When offline, the load-more spinner stops and a tip is shown, and mPageIndex is
                // left unchanged.
                if (NetUtil.CheckNetState()) {
                    loadMore();
                } else {
                    listView.onLoadMoreComplete();
                    showError();
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new ItemListener());

        adapter = new ZanRecordAdater(this);
        listView.setAdapter(adapter);
        listView.startRefreshing();
        titleBar.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZanRecordActivity.this.finish();
            }
        });
        titleBar.setTitleText("获赞");
        titleBar.setRightText("设置");
        TextView rightTv = titleBar.getRightTextView();
        // The right-hand "设置" text opens the like-notification settings page.
        rightTv.setTextColor(getResources().getColor(R.color.color_b3));
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String schema = URLEncoder.encode("rn://Club_User/" + "UserParisePushControl", "utf-8");
                    Uri schemeUri = Uri.parse("autohome://rninsidebrowser?url=" + schema);
                    Intent intent = new Intent().setData(schemeUri);
                    IntentHelper.startActivity(ZanRecordActivity.this, intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        endPvParam();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // A servant exists only if getData made a request while online, so the null check is
        // needed.
        if (zanRecordServant != null)
            zanRecordServant.cancel();
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // The index is raised before the check. For example, with totalPage 3, the first load-more
        // asks for page 2, the second for page 3, and a third moves mPageIndex to 4 and sends no
        // request.
        mPageIndex++;
        if (mPageIndex <= totalPage) {
            getData(mPageIndex);
        }
    }

    /**
     * 网络请求获取数据
     *
     * @param pageNum
     */
    private void getData(final int pageNum) {
        if (NetUtil.CheckNetState()) {
            if (zanRecordServant == null)
                zanRecordServant = new ZanRecordServant();
            zanRecordServant.getRequestParams(pageNum, PAGE_SIZE, new ResponseListener<ZanRecordBean>() {
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    showErrorStatus(pageNum);

                }

                @Override
                public void onReceiveData(ZanRecordBean qbBaseBean, EDataFrom eDataFrom, Object tag) {
                    Log.i("results", "results" + qbBaseBean);
                    ZanRecordBean.ResultBean data = qbBaseBean.getResult();
                    // Timing is started on every reply, not only the first.
                    isFrist = true;
                    initPvParam();
                    entities = data.getList();
                    // A null list is skipped here, but entities still keeps the null.
                    if (data.getList() != null)
                        entitiesAll.addAll(data.getList());
                    if (FIRST_PAGE == pageNum) {
                        totalPage = data.getPagecount();
                        // Page 1 goes through refreshComplete, which treats a null list as empty.
                        refreshComplete(entities);

                    } else {
                        // Later pages are appended to the adapter rather than replacing its rows.
                        loadMoreComplete(entities);
                        listView.onLoadMoreComplete();
                    }
                    // For example, with mPageIndex 3 and totalPage 3 the footer shows there is
                    // nothing more; with mPageIndex 2 it shows the normal footer.
                    if (mPageIndex >= totalPage) {
                        listView.showFooterInfoNoMore();
                    } else {
                        listView.showFooter(false);
                    }
                }
            });
        } else {
            showErrorStatus(pageNum);

        }

    }

    /**
     * 加载更多完成
     *
     * @param totalBeans
     */
    private void loadMoreComplete(List<ZanRecordBean.ResultBean.ListBean> totalBeans) {
        adapter.loadMoreData(totalBeans);
        listView.onLoadMoreComplete();
    }

    private void refreshComplete(List<ZanRecordBean.ResultBean.ListBean> totalBeans) {
        // An empty or missing first page shows error type 3 instead of the list.
        if (totalBeans == null || totalBeans.isEmpty()) {
            // Error type 3 marks an empty first page. Type 1 is used for a failed first load and
            // type 4 while a refresh starts with no rows.
            errorView.setErrorType(3);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.initData(totalBeans);
        }

        // The refresh spinner stops whether or not rows were shown.
        listView.onRefreshComplete();

    }

    /**
     * 实现刷新方法
     */
    private void onRefresh() {
        // Each refresh ends the running timing and starts a new one, once any reply has arrived.
        if (isFrist) {
            endPvParam();
            initPvParam();
        }
        // With no rows on screen, the error layout (type 4) covers the list until the reply
        // reaches refreshComplete or showErrorStatus.
        if (adapter != null && adapter.getList().isEmpty()) {
            listView.onRefreshComplete();
            errorView.setErrorType(4);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
        // Paging restarts at page 1 and both row lists are cleared, so entitiesAll lines up with
        // the new page 1 again.
        mPageIndex = FIRST_PAGE;
        if (entities != null)
            entities.clear();
        if (entitiesAll != null)
            entitiesAll.clear();
        getData(mPageIndex);
    }

    /**
     * 提示网络错误
     */
    public void showError() {
        // Tip shown over the list for 2000 ms.
        TipViewController.showTip(listView, getResources().getString(R.string.network_disabled), 2000L);
    }

    private void showErrorStatus(final int pageNum) {
        if (FIRST_PAGE == pageNum) {
            listView.onRefreshComplete();
            // A failed page 1 shows the full error layout only when nothing is on screen.
            // Otherwise the old rows stay and a tip is shown.
            if (adapter.getList().isEmpty()) {
                errorView.setErrorType(1);
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                showError();
            }
        } else {
            // A failed load-more restarts PV timing and rolls mPageIndex back, so the next
            // load-more asks for the same page again.
            mPageIndex = pageNum - 1;
            endPvParam();
            initPvParam();
            listView.onLoadMoreComplete();
            showError();
        }
    }


    private class ItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows without a schema ignore the tap.
            if (entitiesAll == null || entitiesAll.get(position).getSchema() == null)
                return;
            // Records a page-view event carrying the row's target id before the row is opened.
            PvAnalyticsUtil.createPvParamsdianzan("" + entitiesAll.get(position).getTargetid());
            String url = entitiesAll.get(position).getSchema();
            // Addresses starting with "http" open in CommBrowserActivity, addresses with the app's
            // own scheme go to SchemaInvokeUtil, and any other address is ignored.
            if (url.startsWith("http")) {
                CommBrowserActivity.invoke(ZanRecordActivity.this, url);
            } else if (url.startsWith("autohome")) {
                SchemaInvokeUtil.invokeTargetPage(ZanRecordActivity.this, url);
            }
        }
    }
}
