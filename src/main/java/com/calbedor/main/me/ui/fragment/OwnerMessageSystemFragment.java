package com.calbedor.main.me.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.SystemMessage;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.servant.OwnerSystemMessageListServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.OwnerMessageActivity;
import com.calbedor.main.me.ui.adapter.OwnerSystemPageAdapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车主消息 系统通知
 */
public class OwnerMessageSystemFragment extends BaseFragment {
    private static final String TAG = "OwnerMessageSystemFragment";
    private static final long DELAY_DISMISS_TIME = 3000;
    // AspectJ 织入点描述
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private List<SystemMessage> mTempList = new ArrayList<SystemMessage>();
    private int userId = 0;
    public int page = 1;
    public int pageSize = 20;
    private boolean isRefreshLoad = false;//刷新还是加载标志
    private boolean mUserVisib = false;
    private OwnerMessageActivity activity;
    private AHViewPagerTabBar mOwnerMessageTitle;

    static {
        initJoinPoints();
    }

    /**
     * Static join-point descriptors for onCreate and onCreateView, created once per class and
     * reused on every call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerMessageSystemFragment.java", OwnerMessageSystemFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerMessageSystemFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 100);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.main.me.ui.fragment.OwnerMessageSystemFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 106);
    }

    public OwnerMessageSystemFragment() {

    }

    private boolean notLoaded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the join point for the crash-analysis visit tracer before the normal onCreate
        // runs.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    private OwnerSystemMessageListServant mOwnerSystemMessageListServant;

    View mainView;
    private AHRefreshableListView owner_message_list;//消息列表

    /**
     * This is the body of onCreateView, invoked through OnCreateViewClosure so the AHUIInjector
     * aspect can wrap it. The view is inflated without a parent, and handler message 4 is posted
     * after mainView is set.
     */
    static final View onCreateViewBody(OwnerMessageSystemFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mainView = inflater.inflate(R.layout.owner_message_system, null);
        fragment._handler.sendEmptyMessage(4);
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are packed in the same order that OnCreateViewClosure.run unpacks them:
        // fragment, inflater, container, bundle, join point.
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void changedSkin() {
        owner_message_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void fillStaticUIData() {
        getActivity().findViewById(R.id.owner_message_title_edite);
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_message_errorlayout);
        mErrorLayout.setNoDataContent(getString(R.string.system_message_no_data));
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                isRefreshLoad = true;
                page = 1;
                loadDateFromService(page, false, false);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                isRefreshLoad = true;
                page = 1;
                loadDateFromService(page, false, false);
            }
        });
        owner_message_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_message_list);

        ownerSystemPageAdapter = new OwnerSystemPageAdapter(getActivity());
        owner_message_list.setDivider(null);
        owner_message_list.setAdapter(ownerSystemPageAdapter);
        owner_message_list.setOnRefreshListener(mOnRefreshListener);
        ((ListView) owner_message_list.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes the adapter's mList directly, so it assumes the list view adds no
                // header rows before the items.
                final SystemMessage item = (SystemMessage) ownerSystemPageAdapter.mList.get(pos);
                showMenuOption(item);
                return true;
            }
        });
        mOwnerMessageTitle = (AHViewPagerTabBar) getActivity().findViewById(R.id.owner_message_tab_bar);
        mOwnerMessageTitle.setStyle(1);
        // When offline at setup, the error state is shown at once and any refresh indicator is
        // stopped.
        if (!NetUtil.CheckNetState() && owner_message_list != null) {
            _handler.sendEmptyMessage(1);
            owner_message_list.onRefreshComplete();
        }
        // No tab selection loads it outside the message centre; a load sent before this list existed
        // dropped its answer, so it is sent again.
        if (activity == null || isLoading) {
            loadDateFromService(1, false, false);
        }
    }

    private void showMenuOption(final SystemMessage item) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(new String[]{"拷贝"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The content is HTML, so it is converted to styled text before copying,
                        // and the markup is not copied.
                        cbm.setText(Html.fromHtml(item.content));
                        Toast.makeText(getActivity(), "拷贝成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }).setCancelable(true).create();
        dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TipViewController.hideTip(owner_message_list);
        }
    }

    private void onRefreshUI(boolean isBackTop) {
        if (mTempList != null && mTempList.size() > 0) {
            ownerSystemPageAdapter.mList.clear();
            ownerSystemPageAdapter.mList.addAll(mTempList);
            // The footer stays visible only while more pages remain. When page reaches totalPage
            // it is hidden, so onLoadMore is not offered again.
            if (page >= totalPage) {
                owner_message_list.showFooter(false);
            } else {
                owner_message_list.showFooter(true);
            }
            if (isRefreshLoad) {
                isRefreshLoad = false;
            }
            _handler.sendEmptyMessage(5);
        } else {
            isRefreshLoad = false;
            _handler.sendEmptyMessage(3);
        }
        ownerSystemPageAdapter.notifyDataSetChanged();
        if (isBackTop) {
            owner_message_list.setSelection(0);
        }
    }

    public void onLoadMoreListDataComplete() {
        // An empty batch leaves the list and footer unchanged. Only a non-empty batch is appended
        // and then cleared.
        if (mTempList != null && mTempList.size() > 0) {
            if (page >= totalPage) {
                owner_message_list.showFooter(false);
            } else {
                owner_message_list.showFooter(true);
            }
            ownerSystemPageAdapter.mList.addAll(mTempList);
            ownerSystemPageAdapter.notifyDataSetChanged();
            mTempList.clear();
        }
    }

    public void showTipView(String message) {
        TipViewController.showTip(owner_message_list, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDateFromService(1, false, true);
            }
        });
    }

    /**
     * 下拉刷新，以及到底部的页脚进行加载更多
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // isLoading keeps a pull-to-refresh from starting while another request is still in
            // flight.
            if (!isLoading) {
                isRefreshLoad = true;
                loadDateFromService(1, false, false);
            }
        }

        @Override
        public void onLoadMore() {
            // Load more runs only while pages remain and no request is in flight. Otherwise the
            // footer is just hidden.
            if (page < totalPage) {
                if (!isLoading) {
                    onLoadMoreListData();
                }
            } else {
                owner_message_list.showFooter(false);
            }
        }
    };

    public void loadDateFromService(final int page, final boolean isInit, final boolean isBackTop) {
        // This stores the requested page in the field first, because the response handlers and the
        // footer checks read this.page.
        this.page = page;
        if (NetUtil.CheckNetState()) {
            isLoading = true;
            notLoaded = false;
            if (mOwnerSystemMessageListServant == null) {
                mOwnerSystemMessageListServant = new OwnerSystemMessageListServant();
            }
            mOwnerSystemMessageListServant.getSystemMessageList(OwnerUserHelper.getInstance().getUserInfo().getKey(), page, pageSize,
                    true, false, new ResponseListener<Result<Page<SystemMessage>>>() {
                        @Override
                        public void onReceiveData(Result<Page<SystemMessage>> hs, EDataFrom eDataFrom, Object obj) {
                            if (owner_message_list == null) {
                                LogUtil.e("chents", "owner_message_list is null");
                            } else {
                                owner_message_list.onRefreshComplete();
                                if (hs.result != null && null != hs.result.list && hs.result.list.size() > 0) {
                                    mTempList.clear();
                                    // mTempList is replaced by the response's own list, not
                                    // copied, so the earlier clear() only empties the previous
                                    // batch. Later clears act on the response list.
                                    mTempList = hs.result.list;
                                    int rowcount = hs.result.rowcount;
                                    totalNum = rowcount;
                                    // Number of pages, rounded up: rowcount 41 with pageSize 20
                                    // gives 2 + 1 = 3 pages, rowcount 40 gives exactly 2. A
                                    // rowcount of 0 gives 0 pages, so any page check against
                                    // totalPage then hides the footer.
                                    totalPage = rowcount % pageSize == 0 ? rowcount / pageSize : rowcount / pageSize + 1;
                                } else {
                                    mTempList.clear();
                                }
                                // The red point and badge for tab index 1 are cleared only for
                                // loads not marked as initial.
                                if (!isInit && activity != null) {
                                    activity.getRedPointStateList().add(1, false);
                                    activity.hideBadge(1);
                                }
                                // Only the first page replaces the adapter contents here. Any
                                // other page number leaves the data in mTempList until
                                // onLoadMoreListDataComplete appends it.
                                if (page == 1) {
                                    onRefreshUI(isBackTop);
                                }
                                if (!isInit) {
                                    refreshMessageCount();
                                }
                                isLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object obj) {
                            super.onFailure(error, obj);
                            isLoading = false;
                            isRefreshLoad = false;
                            // With items already shown, a failure only shows a timed tip over the
                            // list. With an empty list it switches to the error state through
                            // handler message 1 instead.
                            if (ownerSystemPageAdapter != null && ownerSystemPageAdapter.getCount() > 0) {
                                if (isAdded()) {
                                    TipViewController.showTip(owner_message_list, getResources().getString(R.string.network_disabled), DELAY_DISMISS_TIME);
                                }
                            } else {
                                _handler.sendEmptyMessage(1);
                            }
                            if (owner_message_list != null) {
                                owner_message_list.onRefreshComplete();
                            }
                            // Error code 10001 triggers the re-login prompt in addition to the
                            // normal failure UI.
                            if (error.errorcode == 10001) {
                                UserHelper.showRelogin();
                            }
                        }
                    });
        } else {
            // The offline branch uses the same split between tip and error state as onFailure, and
            // it also ends the pull-to-refresh spinner.
            if (ownerSystemPageAdapter != null && ownerSystemPageAdapter.getCount() != 0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    TipViewController.showTip(owner_message_list, getResources().getString(R.string.network_disabled), DELAY_DISMISS_TIME);
                }
            } else {
                _handler.sendEmptyMessage(1);
            }
            if (owner_message_list != null) {
                owner_message_list.onRefreshComplete();
            }
            isRefreshLoad = false;
        }
    }

    private boolean isLoading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the message centre gets the tab badge calls; other hosts leave activity null.
        this.activity = activity instanceof OwnerMessageActivity ? (OwnerMessageActivity) activity : null;
    }

    /**
     * 加载下一页数据
     */
    private void onLoadMoreListData() {
        if (NetUtil.CheckNetState()) {
            // The page is advanced before the request is sent and is rolled back in onFailure.
            // After a failed load-more, the next attempt asks for the same page again.
            page++;
            isLoading = true;
            if (mOwnerSystemMessageListServant == null) {
                mOwnerSystemMessageListServant = new OwnerSystemMessageListServant();
            }
            mOwnerSystemMessageListServant.getSystemMessageList(OwnerUserHelper.getInstance().getUserInfo().getKey(), page, pageSize,
                    true, false, new ResponseListener<Result<Page<SystemMessage>>>() {
                        @Override
                        public void onReceiveData(Result<Page<SystemMessage>> hs, EDataFrom eDataFrom, Object obj) {
                            owner_message_list.onRefreshComplete();
                            if (hs.result != null && null != hs.result.list && hs.result.list.size() > 0) {
                                mTempList.clear();
                                mTempList = hs.result.list;
                                int rowcount = hs.result.rowcount;
                                totalNum = rowcount;
                                // Same rounding-up page count as the refresh path, e.g. rowcount
                                // 41 and pageSize 20 give 3 pages.
                                totalPage = rowcount % pageSize == 0 ? rowcount / pageSize : rowcount / pageSize + 1;
                            } else {
                                mTempList.clear();
                            }
                            onLoadMoreListDataComplete();
                            isLoading = false;
                        }

                        @Override
                        public void onFailure(AHError error, Object obj) {
                            super.onFailure(error, obj);
                            isLoading = false;
                            page--;
                            owner_message_list.onLoadMoreComplete();
                            if (ownerSystemPageAdapter != null && ownerSystemPageAdapter.getCount() == 0) {
                                _handler.sendEmptyMessage(1);
                            } else if (getActivity() != null && !getActivity().isFinishing()) {
                                TipViewController.showTip(owner_message_list, getResources().getString(R.string.network_disabled), DELAY_DISMISS_TIME);
                            }
                            if (error.errorcode == 10001) {
                                UserHelper.showRelogin();
                            }
                        }
                    });
        } else {
            owner_message_list.onLoadMoreComplete();
            if (ownerSystemPageAdapter != null && ownerSystemPageAdapter.getCount() == 0) {
                _handler.sendEmptyMessage(1);
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                TipViewController.showTip(owner_message_list, getResources().getString(R.string.network_disabled), DELAY_DISMISS_TIME);
            }
        }

    }

    public void refreshMessageCount() {
        // Subtracts the system-notice share from the total unread count. It is clamped at 0, so
        // stored counts that disagree never produce a negative badge.
        int tempCount = GexinMessageData.getMsgAllCount() - GexinMessageData.getSystemNoticeCount();
        if (tempCount < 0) {
            tempCount = 0;
        }
        GexinMessageData.writeMsgAllCount(tempCount);
        GexinMessageData.writeSystemNoticeCount(0);
        // The broadcast needs an attached activity, but the stored counts above are written even
        // when detached.
        if (isAdded()) {
            Intent msgCountIntent = new Intent("com.cublic.autohome.msgcount.action");
            msgCountIntent.putExtra("type", "notice");
            IntentHelper.sendBroadcast(getActivity(), msgCountIntent);
        }
    }

    public void addSystemPv() {
    }

    @Override
    public void setUserVisible(boolean visib) {
        mUserVisib = visib;
    }

    public boolean getUserVisible() {
        return mUserVisib;
    }

    public boolean isNotLoaded() {
        return notLoaded;
    }

    public OwnerSystemPageAdapter getAdapter() {
        return ownerSystemPageAdapter;
    }

    private OwnerSystemPageAdapter ownerSystemPageAdapter;
    public int totalPage;
    public int totalNum;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding list request so that no callback reaches the destroyed fragment.
        if (mOwnerSystemMessageListServant != null) {
            mOwnerSystemMessageListServant.cancel();
        }
    }

}
