/*
 * Shows the user's locally stored favourite forum posts in a refreshable list and lets them select
 * and delete entries in an edit mode driven by the hosting OwnerSubActivity. Data moves through a
 * broadcast round trip: the fragment sends a sync or load-more request on a shared action, a reply
 * tagged "fromTopic" comes back on the same action, and each reply ends by reading the local
 * favourites table into mTempList and copying it into the adapter on the UI thread. Paging fields
 * (totalNum, totalPage, page) decide whether the list footer is shown. The isRefresh, isFirst and
 * isVisible flags control refresh state and when a success snackbar may appear.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerTopicAdapter2;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the edit/delete and refresh-state callbacks the host activity calls on its collect
 * tabs, plus item clicks on the list.
 */
public class OwnerCollectTopicFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {
    public static final String TAG = "OwnerCollectTopicFragment";
    public static final String TAG1 = "OwnerCollect";
    /** 帖子列表 */
    private AHRefreshableListView owner_collect_list;
    private OwnerTopicAdapter2 ownerCollectAdapter;
    /**
     * Staging list refilled on every getClubFavData call and then copied into the adapter's own
     * list by onRefreshUI; the adapter never holds this list directly.
     */
    private ArrayList<Posts> mTempList = new ArrayList<Posts>();

    /** 总条数 */
    public int totalNum;
    /** 总页数 */
    public int totalPage;
    /** 当前页码 */
    public int page = 1;
    /** 单页大小 */
    public int PAGESIZE = 50;

    /** 是否首次同步 */
    private boolean isFirst = true;
    /**
     * Mirrors the user-visible hint; edit-button toggling and the "同步成功!" snackbar only happen
     * while it is true.
     */
    boolean isVisible;

    /** 帖子 */
    public static final int REQUEST_CODE_TOPIC = 1004;
    /** 底部 */
    private LinearLayout list_foot;

    private final int UPDATE_SEND_SYNC_REQUEST = 1;
    private final int UPDATE_LOCAL_DATA_STATUS = 0;

    /** 是否记录pv */
    private boolean isRecordPV = true;

    View mainView;

    private boolean isLoading;

    /**
     * Set true just before a pull-to-refresh or load-more request and reset to false as soon as
     * any "fromTopic" reply arrives; exposed through isRefreshState.
     */
    private boolean isRefresh = false;

    /**
     * Values carried in the "type" extra, both in outgoing requests and in the replies matched by
     * mBroadcastReceiver.
     */
    private static final int SYNC_DATA = 1006;
    private static final int LOAD_MORE_DATA = 1007;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the same action that sendBroadCast uses, so the fragment's own requests (from
        // "club") can arrive here too; the receiver ignores them because it only acts on from
        // "fromTopic".
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.miravex.autohome.ACTION_CLUB_SYNC_OR_LOAD_DATA");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver is registered for the fragment's whole lifetime, from onCreate to onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        LogUtil.i(TAG1, "OwnerCollectTopicFragment " + "  onCreate ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_collect_topic, null);
        openThread = false;
        LogUtil.i(TAG1, "OwnerCollectTopicFragment " + "  onCreateView ");
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i(TAG1, "OwnerCollectTopicFragment " + "  onActivityCreated ");
        // The error layout is shown first and stays up until onRefreshUI finds at least one post.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Logged-in users with a network get a sync request, and the reply chain ends in a local
        // read; otherwise the local table is read straight away.
        if (UserHelper.isLogin()) {
            if (NetUtil.CheckNetState(getActivity())) {
                sendBroadCast(SYNC_DATA, 1);
            } else {
                getClubFavData();
            }
        } else {
            getClubFavData();
        }
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void changedSkin() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // The pager may call this before the fragment is attached, so the edit-button update
            // is skipped until an activity exists.
            if (getActivity() == null) return; // not attached yet when the pager shows it first
            LogUtil.d("OwnerCollectTopicFragment visible");
            // The edit button is only enabled when the adapter already has rows.
            if (ownerCollectAdapter != null && ownerCollectAdapter.getCount() > 0) {
                ((OwnerSubActivity) getActivity()).enableEditButton(true);
            } else {
                ((OwnerSubActivity) getActivity()).enableEditButton(false);
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * 初始化界面
     */
    @Override
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView
                .findViewById(R.id.owner_collect_topic_errorlayout);
        mErrorLayout.setNoDataContent("暂无收藏帖子");
        // Tapping the error layout retries a sync and resets isFirst, so the reply to this retry
        // shows no success snackbar.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadCast(SYNC_DATA, 1);
                isFirst = true;
            }
        });
        owner_collect_list = (AHRefreshableListView) mainView
                .findViewById(R.id.owner_collect_topic_list);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The footer is added as non-selectable and becomes the last adapter position, which is
        // why onItemClick ignores the final position.
        list_foot = (LinearLayout) inflater.inflate(R.layout.collect_list_foot_layout, null);
        ((ListView) owner_collect_list.getListView()).addFooterView(list_foot,
                null, false);
        owner_collect_list.setFooterDividersEnabled(false);
        ownerCollectAdapter = new OwnerTopicAdapter2(getActivity());
        owner_collect_list.setAdapter(ownerCollectAdapter);
        owner_collect_list.setOnRefreshListener(mOnRefreshListener);
        owner_collect_list.setOnItemClickListener(this);
        // Kept hidden until onRefreshUI has posts to show.
        owner_collect_list.setVisibility(View.GONE);
        changedSkin();
    }


    /**
     * Reads favourites of type 5 (the same value sendBroadCast puts in "typeid") from the local
     * store and parses each entry's JSON content into a Posts; entries that fail to parse are
     * logged and skipped. It then recounts totalNum and totalPage from the parsed rows and posts
     * onRefreshUI to the UI thread.
     */
    private void getClubFavData() {
        List<FavoritesDBEntity> favClub = DataSourceUtil
                .getClubFavoriteData(5);
        Gson gson = new Gson();
        mTempList.clear();
        ownerCollectAdapter.notifyDataSetChanged();

        for (FavoritesDBEntity favorite : favClub) {
            String strJson = favorite.getContent();
            Posts postObj = null;
            try {
                postObj = gson.fromJson(strJson, Posts.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postObj != null) {
                mTempList.add(postObj);
            }
        }

        if (mTempList != null) {
            // Ceiling division: 100 rows give 100/50 = 2 pages, 101 rows give 2 + 1 = 3 pages, 0
            // rows give 0 pages.
            int rowCount = mTempList.size();
            /** 总条数 */
            totalNum = rowCount;
            /** 总页数 */
            totalPage = rowCount % PAGESIZE == 0 ? rowCount / PAGESIZE : rowCount
                    / PAGESIZE + 1;
        }
        // Without an attached activity getActivity() would be null, so the UI refresh is dropped
        // in that case.
        if (this.isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRefreshUI();
                }
            });

        }
    }

    /**
     * Replaces the adapter's rows with the staging list, then shows either the list or the error
     * layout and keeps the host's edit button in step when this tab is visible.
     */
    private void onRefreshUI() {
        if (mTempList != null) {
            ownerCollectAdapter.mList.clear();
            if (mTempList.size() > 0) {
                ownerCollectAdapter.mList.addAll(mTempList);
                // Footer hidden on the last page, e.g. page 1 with totalPage 1; shown when page 1
                // and totalPage 3.
                if (page >= totalPage) {
                    owner_collect_list.showFooter(false);
                } else {
                    owner_collect_list.showFooter(true);
                }
                owner_collect_list.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
                if (isVisible && isAdded()) {
                    ((OwnerSubActivity) getActivity()).enableEditButton(true);
                }
            } else {
                if (isVisible && isAdded()) {
                    ((OwnerSubActivity) getActivity()).enableEditButton(false);
                }
                owner_collect_list.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setErrorType(6);
            }

        } else {
            if (isVisible && isAdded()) {
                ((OwnerSubActivity) getActivity()).enableEditButton(false);
            }
            owner_collect_list.setVisibility(View.GONE);
            ownerCollectAdapter.mList.clear();
            owner_collect_list.setDivider(null);
            owner_collect_list.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(6);
        }
        ownerCollectAdapter.notifyDataSetChanged();

        if (isRecordPV && OwnerUserHelper.getInstance().getIsLogin()) {
        }
    }

    /**
     * 下拉刷新事件
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Offline: show a snackbar under the host's tab layout and end the refresh animation
            // at once, otherwise the list would stay in its refreshing state with no reply coming.
            if ( getActivity() != null  && !NetUtil.CheckNetState(getActivity())) {
                AHCustomSnackbar ah = new AHCustomSnackbar();
                AHCustomSnackbar.createTextTip(getActivity(),
                        getString(R.string.network_disabled), ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
                owner_collect_list.onRefreshComplete();
                return;
            }
            isRefresh = true;
            isRecordPV = true;
            // A pull-to-refresh always asks for a sync starting from page 1.
            sendBroadCast(SYNC_DATA, 1);
        }

        @Override
        public void onLoadMore() {
            if ( getActivity() != null  && !NetUtil.CheckNetState(getActivity())) {
                AHCustomSnackbar ah = new AHCustomSnackbar();
                AHCustomSnackbar.createTextTip(getActivity(),
                        getString(R.string.network_disabled), ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
                owner_collect_list.onLoadMoreComplete();
                return;
            }
            // More is requested only while pages remain; on the last page the footer is just
            // hidden, e.g. page 1 and totalPage 1.
            if (page < totalPage) {
                isRefresh = true;
                sendBroadCast(LOAD_MORE_DATA, 1);
            } else {
                owner_collect_list.showFooter(false);
            }
        }
    };

    /**
     * Handles only replies whose "from" extra is "fromTopic"; the "type" extra picks between the
     * sync and load-more branches, and the "status" extra "ok" (case-insensitive) marks success.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            if (TextUtils.isEmpty(from)) {
                return;
            }
            if (from.equalsIgnoreCase("fromTopic")) {
                isRefresh = false;
                int type = intent.getIntExtra("type", -1);
                if (type == SYNC_DATA) {
                    String status = intent.getStringExtra("status");
                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("ok")) {
                        // 加载loadMore 数据
                        sendBroadCast(LOAD_MORE_DATA, 1);
                        if (UserHelper.isLogin()) {
                            if (NetUtil.CheckNetState(OwnerCollectTopicFragment.this.getActivity())) {
                                // The success snackbar needs an attached, visible fragment after
                                // its first sync reply, and is suppressed while the host is in
                                // edit mode.
                                if (getActivity() != null && isVisible && !isFirst) {
                                    if(!((OwnerSubActivity) getActivity()).isEdit()) {
                                        AHCustomSnackbar ah = new AHCustomSnackbar();
                                        AHCustomSnackbar.createTextTip(getActivity(), "同步成功!", ((OwnerSubActivity) getActivity()).getTabLayout()
                                                , 2000);
                                    }
                                }
                            }
                        }
                    } else {
                        if (getActivity() != null) {
                            // A failed or status-less sync falls back to showing whatever is
                            // stored locally.
                            getClubFavData();
                        }
                    }
                    // The refresh animation ends whatever the status, and clearing isFirst lets
                    // later successful syncs show the snackbar.
                    owner_collect_list.onRefreshComplete();
                    isFirst = false;
                } else if (type == LOAD_MORE_DATA) {
                    String status = intent.getStringExtra("status");
                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("ok")) {
                        getClubFavData();
                        // Local rows are reloaded before the load-more animation is ended.
                        owner_collect_list.onLoadMoreComplete();
                    } else {
                        // When loading more fails, the error layout is hidden and the local rows
                        // are reloaded. onLoadMoreComplete is called on both paths.
                        mErrorLayout.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            getClubFavData();
                        }
                        owner_collect_list.onLoadMoreComplete();
                    }
                }
            }
        }
    };

    /**
     * Builds a request on the shared action; "from" = "club" marks it as a request rather than a
     * reply, "type" is SYNC_DATA or LOAD_MORE_DATA, and every current caller passes 1 as the page
     * number.
     */
    private void sendBroadCast(int type, int pageNum) {
        Intent intent = new Intent();
        intent.setAction("com.miravex.autohome.ACTION_CLUB_SYNC_OR_LOAD_DATA");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("from", "club");
        intent.putExtra("typeid", 5);
        intent.putExtra("type", type);
        intent.putExtra("pagenum", pageNum);
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    /**
     * 最后一项为底部footer，不响应点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent adapter counts the footer too, e.g. 3 posts give a count of 4, so position 3
        // (the footer) is ignored.
        if (position == parent.getAdapter().getCount() - 1) {
            return;
        } else {
            final Posts p = (Posts) ownerCollectAdapter.getItem(position);
            if (p != null) {
                // In edit mode a tap toggles the row's selection instead of opening the topic.
                if (ownerCollectAdapter.isShowRadio()) {
                    ownerCollectAdapter.setSelectedRecord(p);
                } else {
                    // Started with REQUEST_CODE_TOPIC so onActivityResult reloads the local list
                    // when the user comes back.
                    SchemaInvokeUtil.invokeTopicDetail(this, "" + p.getBbsid(), "" + p.getBbstype(), "" + p.getId(), p.getName(), "" + p.getFloor(),
                            "", "", REQUEST_CODE_TOPIC);

                    UMengHelper.addUMengCount("v400_userCenter_collected", "个人中心-收藏-收藏论坛-帖子点击");
                }
            }
        }
    }

    @Override
    public boolean collectEdit() {
        boolean result = true;
        if (ownerCollectAdapter.getList().size() > 0) {
            ownerCollectAdapter.setShowRadio(true);
            ownerCollectAdapter.notifyDataSetChanged();
            //禁止加载与下拉刷新
            owner_collect_list.setLoadMoreEnabled(false);
            owner_collect_list.setPullRefreshEnabled(false);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean collectDelete() {
        boolean result = false;
        if (ownerCollectAdapter.getSelectedCount() == 0) {
            AHCustomToast.makeTextShow(getActivity(), 0, "请选择需要删除的帖子");
        } else {
            List<Posts> selectedClub = ownerCollectAdapter.getIsSelected();
            if (!selectedClub.isEmpty()) { //选中的条目集合不为空
                //循环进行批量删除
                Posts temp = null;
                for (int i = 0; i < selectedClub.size(); i++) {
                    temp = selectedClub.get(i);
                    if (temp != null) {
                        // Only the last call passes 1 as the final argument, e.g. three selected
                        // posts give 0, 0, 1.
                        deleteData(temp.getId(), DBTypeEnum.Topic.value(),
                                selectedClub.size() - 1 == i ? 1 : 0);
                        // Rows are removed from the adapter list right away instead of being
                        // reread from the store.
                        ownerCollectAdapter.mList.remove(temp);
                    }
                }
                //统一更新ui
                updateUINewsForDelData(false);
                AHCustomToast.makeTextShow(getActivity(), 1, "删除成功");
                isFirst = true;
                UMengHelper.addUMengCount("v400_userCenter_collected", "个人中心-收藏-收藏论坛-帖子删除");
                PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
                if (ownerCollectAdapter.mList.size() == 0) {
                    _handler.sendEmptyMessage(6);
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public int getIsSelectedSize() {
        return ownerCollectAdapter != null ? ownerCollectAdapter.getSelectedCount() : 0;
    }

    @Override
    public void selectAll() {
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.setSelectAll();
        }
        // Announces the selection change on that action after the adapter state has been updated.
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void unSelectAll() {
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.setUnSelectAll();
        }
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public int getTotalCount() {
        return ownerCollectAdapter != null ? ownerCollectAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        return ownerCollectAdapter == null || ownerCollectAdapter.mList == null
                || ownerCollectAdapter.mList.size() == 0;
    }

    @Override
    public void collectCancel() {
        // Undoes collectEdit: clears selections, hides the selection controls and re-enables
        // pull-to-refresh and load-more.
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.clearSelect();
            ownerCollectAdapter.setShowRadio(false);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(true);
            owner_collect_list.setPullRefreshEnabled(true);
        }
    }

    /**
     * 删除本地数据库中的收藏
     */
    private void deleteData(int id, int typeId, int isUpdate) {
        // Builds an entity with the topic's content id and type, action 1 and isSync 0, and hands
        // it with isUpdate to DataSourceUtil.updateClubFavoriteInfo.
        FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
        faDbEntity.setTypeId(typeId);
        faDbEntity.setContentId(id);
        faDbEntity.setAction(1);
        faDbEntity.setIsSync(0);
        DataSourceUtil.updateClubFavoriteInfo(faDbEntity, isUpdate);
    }

    /**
     * 删除后刷新数据，重置当前已选为0
     */
    private void updateUINewsForDelData(boolean isAll) {
        // With isAll false the new total is the old total minus the selected count, e.g. 120 − 20
        // = 100, giving totalPage 2.
        int rowCount = isAll ? ownerCollectAdapter.mList.size() : totalNum - ownerCollectAdapter.getSelectedCount();
        totalNum = rowCount;
        /** 总页数 */
        totalPage = (totalNum % PAGESIZE == 0 ? totalNum / PAGESIZE : totalNum / PAGESIZE + 1);
        // 数据为空时不执行
        if (ownerCollectAdapter.mList.size() > 0) {
            if (page >= totalPage) {
                owner_collect_list.showFooter(false);
            } else {
                owner_collect_list.showFooter(true);
            }
        }
        // Selection is cleared only after the count above has been taken, and selection mode is
        // left so the list returns to normal clicks.
        ownerCollectAdapter.clearSelect();
        ownerCollectAdapter.setShowRadio(false);
        ownerCollectAdapter.notifyDataSetChanged();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        addPvForMenuVisible(mPvParams);
        // The usage event is counted only when the menu is reported visible.
        if (isMenuVisable()) {
            UMengHelper.addUMengCount("v400_userCenter_collected", "个人中心-收藏-收藏帖子");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TOPIC) {
            // Returning from a topic reloads the local list and turns off PV recording for that
            // reload.
            isRecordPV = false;
            // 加载本地数据，不用计次
            getClubFavData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts again as a first sync, so its first reply shows no success
        // snackbar.
        isFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean isRefreshState() {
        // True between sending a refresh or load-more request and receiving its reply.
        return isRefresh;
    }

    @Override
    public AHRefreshableListView getAHRefreshableListView() {
        return owner_collect_list;
    }

}
