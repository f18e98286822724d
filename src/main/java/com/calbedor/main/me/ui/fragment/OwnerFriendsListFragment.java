/*
 * Shows the current user's friends as a paged, pull-to-refresh list, with a header row that opens
 * the friend-request screen and carries a badge counting pending requests. onCreate registers two
 * broadcast receivers on the host activity and onDestroy unregisters them. onCreateView inflates
 * the layout through an AspectJ around closure, fillStaticUIData wires the views, and
 * onActivityCreated starts the first load. onLoadListData fetches one page of pageSize rows into
 * mTempList; onRefreshUI then replaces the adapter's rows for page 1, while
 * onLoadMoreListDataComplete appends later pages. The page, totalPage and isLoading fields are
 * shared by the refresh listener, the error-layout retries, the receivers and the response
 * callbacks.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.base.Page;
import com.calbedor.main.me.bean.base.Result;
import com.calbedor.main.me.servant.OwnerFriendsListServant;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.OwnerFriendsListApplyActivity;
import com.calbedor.main.me.ui.adapter.OwnerFriendsAdapter;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 好友列表
 */
public class OwnerFriendsListFragment extends BaseFragment {
    /** 刷新列表 */
    public static final String REFRESH_FRIENDS_LIST = "refresh_friends_list";

    /**
     * Built once in the static initializer; onCreate and onCreateView turn them into a fresh join
     * point on every call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onCreateViewStaticPart;

    private RelativeLayout mOwnerFriendsTitle;
    private OwnerFriendsAdapter mOwnerFriendsAdapter;
    private AHRefreshableListView owner_friends_list;
    /**
     * Holds the rows of the most recent response until they are copied into the adapter; it is
     * replaced by the response's own list on success.
     */
    private List<UserInfo> mTempList = new ArrayList<>();
    private OwnerFriendsListServant mOwnerFriendsListServant;
    private View mainView;
    /**
     * Read from UmsAnalytics in onCreate and sent as a string with each friends-list request.
     */
    private int userId = 0;
    private boolean isInit = true;
    private RefreshUI refreshUi = null;
    private RefreshNewFriendCount mRefreshNewFriendCount = null;
    private View listHeadView;
    private AHBadgeView redPoint;
    /**
     * totalPage is derived from totalNum on each non-empty response and decides when the load-more
     * footer is hidden.
     */
    public int totalNum, totalPage;
    /**
     * page is 1-based and names the page most recently requested; it is stepped back when that
     * request fails or no network is available.
     */
    public int page = 1, pageSize = 50;
    /**
     * Set just before a networked request and cleared in both callbacks; it stops pull-to-refresh
     * and load-more from starting a second request.
     */
    private boolean isLoading;

    static {
        initJoinPoints();
    }

    // AspectJ 织入所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerFriendsListFragment.java", OwnerFriendsListFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerFriendsListFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 90);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerFriendsListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 114);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is told about the creation before super.onCreate runs, so it records the
        // fragment ahead of any base-class setup.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FRIENDS_LIST);
        refreshUi = new RefreshUI();
        // Registered on the activity, so both receivers must be unregistered in onDestroy;
        // registering again without that would leak a receiver per creation.
        getActivity().registerReceiver(refreshUi, filter);
        IntentFilter refreshFriendsCount = new IntentFilter();
        refreshFriendsCount.addAction("refresh_friends_apply_count");
        mRefreshNewFriendCount = new RefreshNewFriendCount();
        getActivity().registerReceiver(mRefreshNewFriendCount, refreshFriendsCount);
    }

    /**
     * Runs the real body of onCreateView, passed the fragment explicitly so the closure can call
     * it from static context; mainView must be set here because fillStaticUIData looks up every
     * view inside it.
     */
    static final View onCreateView_aroundBody0(OwnerFriendsListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.mainView = inflater.inflate(R.layout.owner_friends_list, null);
        fragment._handler.sendEmptyMessage(4);
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are packed into the state array in the exact order
        // OwnerFriendsListFragmentViewClosure unpacks them, and the injector's around advice
        // decides when that closure runs the body.
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new OwnerFriendsListFragmentViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of page 1 with init true; by this point the view and adapter must exist,
        // because the response callbacks use them without null checks.
        onLoadListData(page, true);
    }

    @Override
    public void changedSkin() {
        // Uses owner_friends_list, so it expects fillStaticUIData to have already run.
        owner_friends_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Clears any network tip left on the list when the tab becomes visible.
            TipViewController.hideTip(owner_friends_list);
        }
    }

    /**
     * 返回错误提示布局
     */
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void fillStaticUIData() {
        // mErrorLayout stays unset until this runs, so getErrorLayout returns it only after the
        // static UI is filled.
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_friends_list_errorlayout);
        mErrorLayout.setNoDataContent("暂无好友");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View paramView) {
                // Both retry actions reset to page 1 with init true, the same load as
                // onActivityCreated, so a retry rebuilds the list from the start.
                page = 1;
                onLoadListData(page, true);
            }

            @Override
            public void onNoDataStatusAction(View paramView) {
                page = 1;
                onLoadListData(page, true);
            }
        });
        // Looked up in the activity's view tree, not in mainView, because the title belongs to the
        // host layout.
        mOwnerFriendsTitle = (RelativeLayout) getActivity().findViewById(R.id.owner_friends_title);
        owner_friends_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_friends_list);
        mOwnerFriendsAdapter = new OwnerFriendsAdapter(getActivity(), 1);
        this.listHeadView = mainView.findViewById(R.id.new_friend_head);
        redPoint = (AHBadgeView) this.listHeadView.findViewById(R.id.owner_new_friend_red_point);
        redPoint.setTargetShowInCenter(true);
        redPoint.setHorizontalOffset(ScreenUtils.dpToPxInt(getActivity(), 5));
        owner_friends_list.setAdapter(mOwnerFriendsAdapter);
        owner_friends_list.setDivider(null);
        owner_friends_list.setOnRefreshListener(mOnRefreshListener);
        owner_friends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's backing list directly.
                UserInfo mUserInfo = mOwnerFriendsAdapter.mList.get(position);
                String name = "";
                if (!TextUtils.isEmpty(mUserInfo.name)) {
                    try {
                        // name 可能经过 URL 编码,需要解码后再传给聊天页面
                        name = URLDecoder.decode(mUserInfo.name, "utf-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse("autohome://carfriend/privatechat?userid=" + mUserInfo.userid + "&name=" + name));
                IntentHelper.invokeActivity(getActivity(), intent);
            }
        });
        listHeadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OwnerFriendsListApplyActivity.class);
                // Request code 1000 is the one onActivityResult checks; opening the request screen
                // also clears the pending-request count at once.
                startActivityForResult(intent, 1000);
                refreshMessageCount();
            }
        });
        buildTabBadgeView();
    }

    /**
     * Single-argument form used by pull-to-refresh, load-more and the refresh broadcast; it always
     * passes init false.
     */
    private void onLoadListData(int page) {
        this.onLoadListData(page, false);
    }

    public void onLoadListData(final int page, final boolean init) {
        // With no network, no request is made: a list that already has rows keeps them and shows a
        // three-second tip, while an empty list switches to the no-network page.
        if (!NetUtil.CheckNetState()) {
            // 无网
            if (mOwnerFriendsAdapter != null && mOwnerFriendsAdapter.getCount() != 0) {
                TipViewController.showTip(owner_friends_list, getResources().getString(R.string.network_disabled), 3000);
            } else {
                // 无网页面提示
                _handler.sendEmptyMessage(1);
            }

            if (owner_friends_list != null) {
                owner_friends_list.onRefreshComplete();
            }
            // The page is rolled back only if no later call has changed it in the meantime; for
            // example, if load-more raised page to 3 and this call asked for 3, page returns to 2
            // so the next load-more asks for 3 again.
            if (page > 1 && OwnerFriendsListFragment.this.page == page) {
                OwnerFriendsListFragment.this.page = page - 1;
            }

        } else {
            // The servant is created lazily on the first networked load and reused afterwards;
            // onDestroy cancels it only if it exists.
            isLoading = true;
            if (mOwnerFriendsListServant == null) {
                mOwnerFriendsListServant = new OwnerFriendsListServant();
            }
            mOwnerFriendsListServant.getFriendsList(OwnerUserHelper.getInstance().getUserInfo().getKey(), userId + "", page, pageSize, new ResponseListener<Result<Page<UserInfo>>>() {
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    owner_friends_list.onRefreshComplete();
                    owner_friends_list.onLoadMoreComplete();
                    isLoading = false;
                    if (page > 1 && OwnerFriendsListFragment.this.page == page) {
                        OwnerFriendsListFragment.this.page = page - 1;
                    }
                    // Matches the no-network branch: an empty list gets the full-page prompt, and
                    // a filled list gets a tip, shown only while the fragment is attached so
                    // getResources is safe to call.
                    if (mOwnerFriendsAdapter != null && mOwnerFriendsAdapter.getCount() == 0) {
                        // 无网页面提示
                        _handler.sendEmptyMessage(1);
                    } else {
                        if (isAdded()) {
                            TipViewController.showTip(owner_friends_list, getResources().getString(R.string.network_disabled), 3000);
                        }
                    }
                }

                @Override
                public void onReceiveData(Result<Page<UserInfo>> data, EDataFrom dataFrom, Object tag) {
                    owner_friends_list.onRefreshComplete();
                    isLoading = false;
                    if (data.result != null && data.result.list != null && data.result.list.size() > 0) {
                        mTempList.clear();
                        // The response list replaces the buffer rather than being copied, so the
                        // rows are moved into the adapter by the completion methods below.
                        mTempList = data.result.list;
                        totalNum = data.result.rowcount;
                        // Rounds up: 120 rows at 50 per page gives 120 / 50 = 2 with remainder 20,
                        // so totalPage is 3; exactly 100 rows gives 2.
                        totalPage = (totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1);
                    } else {
                        // 刷新无数据,清空原有列表
                        mTempList.clear();
                    }
                    // The page argument, not the field, picks the path: page 1 replaces the list
                    // and any later page appends to it.
                    if (page == 1) {
                        onRefreshUI(init);
                    } else {
                        onLoadMoreListDataComplete();
                    }
                }
            });
        }
    }

    // 刷新第一页UI
    private void onRefreshUI(final boolean init) {
        // Empty data does not hide the list; instead the adapter is cleared, so a refresh that
        // returns nothing removes the old friends.
        owner_friends_list.setVisibility(View.VISIBLE);
        if (mTempList != null && mTempList.size() > 0) {
            mOwnerFriendsAdapter.mList.clear();
            mOwnerFriendsAdapter.mList.addAll(mTempList);
            // With a single page of data (page 1 and totalPage 1), the footer is hidden at once,
            // so load-more is never offered.
            if (page >= totalPage) {// 加载到第最后一页了
                owner_friends_list.showFooter(false);
            }
            _handler.sendEmptyMessage(5);
        } else {// 已经无数据
            _handler.sendEmptyMessage(6);
            mOwnerFriendsAdapter.mList.clear();
            owner_friends_list.setDivider(null);
        }
        mOwnerFriendsAdapter.notifyDataSetChanged();

    }

    /**
     * Appends the buffered page and then clears it, so a repeated completion call cannot add the
     * same rows twice. If the buffer is empty, only the load-more spinner is stopped.
     */
    public void onLoadMoreListDataComplete() {
        owner_friends_list.onLoadMoreComplete();
        if (mTempList != null && mTempList.size() > 0) {
            if (page >= totalPage) {// 加载到第最后一页了
                owner_friends_list.showFooter(false);
            }
            mOwnerFriendsAdapter.mList.addAll(mTempList);
            mOwnerFriendsAdapter.notifyDataSetChanged();
            // 清空,不重复
            mTempList.clear();
        }
    }

    // OnRefreshListener
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh is dropped while any request is in flight; it does not queue behind it.
            if (!isLoading) {
                page = 1;
                onLoadListData(page);
            }
        }

        @Override
        public void onLoadMore() {
            if (page < totalPage) {
                if (!isLoading) {
                    // The page is incremented before the request; a failed load-more steps it
                    // back, so the next attempt asks for the same page again.
                    onLoadListData(++page);
                }
            } else {
                // Once the last page is loaded, a load-more gesture only hides the footer again.
                owner_friends_list.showFooter(false);
            }
        }
    };

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        addPvForMenuVisible(mPvParams);
        // Every time the tab's menu becomes visible, the pending-request count is consumed; isInit
        // is only cleared and not read anywhere else here.
        if (this.isMenuVisable()) {
            if (isInit) {
                isInit = false;
            }
            refreshMessageCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != refreshUi) {
            // Paired with the registrations in onCreate.
            getActivity().unregisterReceiver(refreshUi);
        }
        if (null != mRefreshNewFriendCount) {
            getActivity().unregisterReceiver(mRefreshNewFriendCount);
        }
        // Called after both receivers are unregistered, so a broadcast arriving during teardown
        // can no longer start a new load.
        if (mOwnerFriendsListServant != null) {
            mOwnerFriendsListServant.cancel();
        }
    }

    // 设置数字气泡view
    private void buildTabBadgeView() {
        updateMsgCount(GexinMessageData.getApplyFriendsMsgCount());
    }

    private void updateMsgCount(int count) {
        // 更新好友邀请数字气泡
        if (count > 0) {
            // Counts above 99 are capped in the text: 150 shows as "99+", while zero or a negative
            // count hides the badge.
            redPoint.showTextBadge(count > 99 ? "99+" : String.valueOf(count));
        } else {
            redPoint.hideBadge();
        }
    }

    /**
     * 刷新消息条数
     */
    private void refreshMessageCount() {
        // Nothing happens when there are no pending requests, so repeated calls stay cheap and
        // send no broadcasts.
        if (GexinMessageData.getApplyFriendsMsgCount() > 0) {
            // Removes the pending requests from the overall message total and clamps the result at
            // zero: a total of 5 with 7 pending would give -2 and is stored as 0.
            int count = GexinMessageData.getMsgAllCount() - GexinMessageData.getApplyFriendsMsgCount();
            if (count < 0) {
                count = 0;
            }
            GexinMessageData.writeMsgAllCount(count);
            // The stored counts are written before the broadcasts are sent, and they are written
            // even when the fragment is detached and nothing is broadcast.
            GexinMessageData.writeApplyFriendsMsgCount(0);

            // 设置信息中心的数量
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "applyFriend");
            // 更新tab小红点计数
            Intent refreshCountIntent = new Intent("refresh_friends_apply_count");
            if (getActivity() != null) {
                IntentHelper.sendBroadcast(getActivity(), intent);
                IntentHelper.sendBroadcast(getActivity(), refreshCountIntent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Only a result that carries data triggers a reload, and the reload goes through a
            // broadcast that this fragment's RefreshUI receives, so it resets to page 1.
            if (data != null) {
                // 发送广播 刷新好友列表
                Intent intent = new Intent(REFRESH_FRIENDS_LIST);
                IntentHelper.sendBroadcast(getActivity(), intent);
            }
        }
    }

    /**
     * Redraws the badge from the stored count whenever the count broadcast arrives, whether
     * another screen or refreshMessageCount sent it.
     */
    class RefreshNewFriendCount extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent.getAction().equals("refresh_friends_apply_count")) {
                int count = GexinMessageData.getApplyFriendsMsgCount();
                updateMsgCount(count);
            }
        }
    }

    /**
     * Reloads from page 1 with init false; unlike pull-to-refresh, it does not check isLoading.
     */
    class RefreshUI extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent.getAction().equals(REFRESH_FRIENDS_LIST)) {
                page = 1;
                onLoadListData(page);
            }
        }
    }

}
