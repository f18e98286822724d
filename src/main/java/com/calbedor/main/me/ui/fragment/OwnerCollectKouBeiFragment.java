/*
 * Shows the user's saved koubei favorites as a list read from the local favorites store, and keeps
 * it in step with a sync component through one shared broadcast action. Refresh, error-layout taps
 * and deletions send a SYNC_DATA request tagged "owner". The receiver acts only on replies tagged
 * "koubei": an "ok" sync reply triggers a LOAD_MORE_DATA request, and an "ok" load reply triggers
 * getKouBeiFavData, which parses the stored JSON and hands it to onRefreshUI. In edit mode the
 * host activity drives selection, deletion and cancel, and each deletion is written back to the
 * store as a pending-delete record.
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
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerCollectKoubeiAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心收藏口碑列表Fragment
 */

public class OwnerCollectKouBeiFragment extends BaseFragment implements
        android.widget.AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {
    // 标签
    public static final String TAG = "OwnerCollectKouBeiFragment";

    // 内容列表
    private AHRefreshableListView owner_collect_list;
    // 收藏口碑列表数据源Model
    private OwnerCollectKoubeiAdapter ownerCollectAdapter;
    // 用户Id
    private int userId = 0;
    // 根视图
    View mainView;
    // 页码
    private int page = 1;
    // 页数
    private int totalPage = 0;
    // 每页大小
    private int PAGESIZE = 50;
    // 收藏总数
    private int totalNum;
    /**
     * Footer row added to the list in fillStaticUIData; showFooter toggles it according to page
     * and totalPage.
     */
    private LinearLayout list_foot;
    // 异步数据集合
    private ArrayList<KoubeiResultEntity.KoubeiEntity> mTempList = new ArrayList<KoubeiResultEntity.KoubeiEntity>();
    /**
     * onActivityResult clears this so that a reload after returning from a detail page records no
     * PV in onRefreshUI; a pull-to-refresh sets it again.
     */
    private boolean isRecordPV = true; // 是否记录PV
    private boolean isVisible = false;// 是否可见
    /**
     * Stays true until the first "ok" sync reply is handled. Deletions, clearing, error-layout
     * taps and onDestroyView reset it, so the sync that follows those actions completes without
     * the "同步成功!" tip.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        // 注册口碑同步广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.miravex.autohome.ACTION_KOUBEI_SYNC_OR_LOAD_DATA");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts can arrive
        // whenever this pairing leaves it registered. Any change to one side must be matched on
        // the other.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.owner_collect_article, null);

        openThread = false;
        return mainView;
    }

    /**
     * Keeps isVisible in step with the pager. Once attached, it enables the host's edit button
     * only when the adapter already holds at least one entry. isVisible is set even while the
     * activity is still null, so later onRefreshUI calls can update the button.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (getActivity() == null) return; // not attached yet when the pager shows it first
            if (ownerCollectAdapter != null && ownerCollectAdapter.getCount() > 0) {

                ((OwnerSubActivity) getActivity()).enableEditButton(true);

            } else {
                ((OwnerSubActivity) getActivity()).enableEditButton(false);
            }
        } else {
            isVisible = false;
        }
    }

    /**
     * mErrorLayout is an inherited field that fillStaticUIData assigns, so it must be set before
     * this runs. With a login and a network, the list waits for the sync reply chain; otherwise it
     * reads the local store directly.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        if (UserHelper.isLogin() && NetUtil.CheckNetState(getActivity())) {
            sendBroadCast(SYNC_DATA, 1);
        } else {
            getKouBeiFavData();
        }
    }

    public void changedSkin() {

    }

    /**
     * activity获得主题onSkinChangeListener通知时， 调用myFragment的onSkinChangedFragment 方法。
     */
    public void onSkinChangedFragment() {

        changedSkin();
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * 初始化静态UI数据
     *
     */
    public void fillStaticUIData() {
        // 错误布局层初始化
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_collect_article_errorlayout);
        mErrorLayout.setNoDataContent("暂无收藏口碑");
        // Tapping the error layout forces a sync and resets isFirst, so that sync completes
        // without the success tip.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 强制同步请求数据
                sendBroadCast(SYNC_DATA, 1);
                isFirst = true;
            }
        });
        // 口碑列表层初始化
        owner_collect_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_collect_article_list);
        // 添加footView
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.collect_list_foot_layout, null);
        ((ListView) owner_collect_list.getListView()).addFooterView(list_foot, null, false);
        owner_collect_list.setFooterDividersEnabled(false);
        // 列表层数据源初始化
        ownerCollectAdapter = new OwnerCollectKoubeiAdapter(getActivity());
        owner_collect_list.setAdapter(ownerCollectAdapter);
        // 列表下拉刷新Callback
        owner_collect_list.setOnRefreshListener(mOnRefreshListener);
        // 列表item点击listener
        owner_collect_list.setOnItemClickListener(this);
        // The list stays hidden until onRefreshUI shows it, which leaves the error layout visible
        // during the first load.
        owner_collect_list.setVisibility(View.GONE);
        // 初始化皮肤
        changedSkin();
    }

    /**
     * 获取本地数据库内容 显示在UI上
     */
    private void getKouBeiFavData() {
        // Rebuilds mTempList from scratch on each call, so repeated loads never duplicate entries.
        List<FavoritesDBEntity> faArticle = DataSourceUtil.getKouBeiFavoriteData();
        KoubeiResultEntity.KoubeiEntity newsObj;
        Gson gson = new Gson();
        String strJson;
        mTempList.clear();
        for (FavoritesDBEntity favorite : faArticle) {
            strJson = favorite.getContent();
            newsObj = null;
            // An entry whose content fails to parse, or parses to null, is skipped instead of
            // aborting the whole load, so totalNum counts only usable entries.
            try {
                newsObj = gson.fromJson(strJson, KoubeiResultEntity.KoubeiEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newsObj != null) {
                mTempList.add(newsObj);
            }
        }

        if (mTempList != null) {
            totalNum = mTempList.size();
            // Ceiling division of the entry count by PAGESIZE. For 120 entries, 120 % 50 = 20, so
            // the result is 120 / 50 + 1 = 3 pages; 100 entries give exactly 2; an empty store
            // gives 0.
            totalPage = totalNum % PAGESIZE == 0 ? totalNum / PAGESIZE
                    : totalNum / PAGESIZE + 1;

        }
        // When detached, getActivity() would be null, so the UI update is skipped. runOnUiThread
        // runs the update at once on the main thread and posts it from any other thread.
        if (isAdded()) {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onRefreshUI();
                }
            });
        }
    }

    /**
     * 刷新UI内容
     */
    private void onRefreshUI() {
        // Replaces the adapter's list with mTempList instead of appending to it, so every reload
        // shows the whole store.
        owner_collect_list.setVisibility(View.VISIBLE);
        if (mTempList != null) {
            ownerCollectAdapter.mList.clear();
            if (mTempList.size() > 0) {
                ownerCollectAdapter.mList.addAll(mTempList);
                // The footer shows only while more pages remain: with page 1 and 3 pages it shows;
                // with 1 page it hides.
                if (page >= totalPage) {
                    owner_collect_list.showFooter(false);
                } else {
                    owner_collect_list.showFooter(true);
                }
                mErrorLayout.setVisibility(View.GONE);
                // The edit button is changed only when this tab is visible and attached, so a
                // hidden tab leaves the host's button alone.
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
            ownerCollectAdapter.mList.clear();
            owner_collect_list.setDivider(null);
            owner_collect_list.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(6);
        }
        ownerCollectAdapter.notifyDataSetChanged();

        // A page view is recorded only for signed-in users and only while isRecordPV is set.
        if (isRecordPV && OwnerUserHelper.getInstance().getIsLogin()) {
            addPvForMenuVisible(mPvParams);
        }

    }

    /**
     * 列表下拉刷新listener.
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network the pull ends at once, with a tip anchored to the host's tab
            // layout, so the refresh indicator is released.
            if (getActivity() != null && !NetUtil.CheckNetState(getActivity())) {
                AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled),
                        ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);

                owner_collect_list.onRefreshComplete();
                return;
            }
            // isRefresh marks a user-started request as in flight. isRefreshState reports it, and
            // the receiver clears it on the next koubei reply.
            isRefresh = true;
            isRecordPV = true;
            // 强制同步请求数据
            sendBroadCast(SYNC_DATA, 1);
        }

        @Override
        public void onLoadMore() {
            if (getActivity() != null && !NetUtil.CheckNetState(getActivity())) {
                AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled),
                        ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
                owner_collect_list.onLoadMoreComplete();
                return;
            }
            // 判断是否还有更多数据
            if (page < totalPage) {
                isRefresh = true;
                sendBroadCast(LOAD_MORE_DATA, 1);
            } else {
                owner_collect_list.onLoadMoreComplete();
            }
        }
    };
    /**
     * Listens on the same action that sendBroadCast emits, so the "from" check is what stops this
     * fragment's own "owner" requests from being treated as replies.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String from = intent.getStringExtra("from");
            // 如果不是来源于口碑的广播，不处理
            if (TextUtils.isEmpty(from) || (from.equalsIgnoreCase("koubei") == false)) {
                return;
            }
            // Every koubei reply ends the in-flight state reported by isRefreshState, whatever its
            // type or status.
            isRefresh = false;
            int type = intent.getIntExtra("type", -1);
            // 强制同步
            if (type == SYNC_DATA) {
                String status = intent.getStringExtra("status");
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                // An "ok" sync is followed by a LOAD_MORE_DATA request for page 1. The list is
                // reloaded only when that second reply comes back "ok".
                if (status.equalsIgnoreCase("ok") == true) {
                    // 请求普通分页数据
                    sendBroadCast(LOAD_MORE_DATA, 1);

                    if (UserHelper.isLogin() && NetUtil.CheckNetState(getActivity()) == true &&
                            (getActivity() != null)) {

                        // The success tip appears only on a visible tab that is past its first
                        // sync and not in edit mode.
                        if (isVisible && !isFirst) {
                            if (!((OwnerSubActivity) getActivity()).isEdit()) {
                                // 同步成功
                                AHCustomSnackbar.createTextTip(getActivity(), "同步成功!",
                                        ((OwnerSubActivity) getActivity()).getTabLayout(), 2000);
                            }
                        }
                    }
                    owner_collect_list.onRefreshComplete();
                    isFirst = false;
                    return;
                }
            } else if (type == LOAD_MORE_DATA) {
                String status = intent.getStringExtra("status");
                // 状态为ok时读取本地数据
                if (TextUtils.isEmpty(status)) {
                    owner_collect_list.onLoadMoreComplete();
                    return;
                }
                // An empty or non-"ok" load reply ends the load-more state without touching the
                // list, so the current entries stay on screen.
                if (status.equalsIgnoreCase("ok") == false) {
                    owner_collect_list.onLoadMoreComplete();
                    return;
                }
                getKouBeiFavData();
                // 结束加载更多
                owner_collect_list.onLoadMoreComplete();

            }
        }
    };

    /**
     * 发送广播
     *
     */
    private void sendBroadCast(int type, int pageNum) {
        // Tags each request with "from" = "owner", its type and its page number.
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages that
        // are in the stopped state.
        Intent intent = new Intent();
        intent.setAction("com.miravex.autohome.ACTION_KOUBEI_SYNC_OR_LOAD_DATA");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("from", "owner");
        intent.putExtra("type", type);
        intent.putExtra("pagenum", pageNum);
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    /**
     * 列表的点击
     *
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count, such as the footer row, are ignored.
        if (position < ownerCollectAdapter.getCount()) {
            KoubeiResultEntity.KoubeiEntity entity = (KoubeiResultEntity.KoubeiEntity) ownerCollectAdapter
                    .getItem(position);
            if (entity != null) {
                // In edit mode a tap passes the entry to setSelectedRecord. Otherwise it opens the
                // detail page with REQUEST_CODE_KOUBEI, so onActivityResult reloads the list on
                // return.
                if (ownerCollectAdapter.isShowRadio()) {
                    // 选中
                    ownerCollectAdapter.setSelectedRecord(entity);
                } else {
                    // 进入口碑详情页
                    SchemaInvokeUtil.invokeKoubeidetail(this, (KoubeiResultEntity.KoubeiEntity) entity, "5", REQUEST_CODE_KOUBEI);
                }
            }
        }
    }

    /**
     * Enters multi-select only when there is something to select. It disables pull and load-more
     * so the list cannot reload under the selection. The return value tells the host whether edit
     * mode started.
     */
    @Override
    public boolean collectEdit() {
        if (ownerCollectAdapter.mList.size() > 0) {
            // 多选状态
            ownerCollectAdapter.setShowRadio(true);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(false);
            owner_collect_list.setPullRefreshEnabled(false);
            return  true;
        }else{
            return  false;
        }
    }

    @Override
    public boolean collectDelete() {
        if (ownerCollectAdapter.getSelectedCount() == 0) {
            // 未选择
            AHCustomToast.makeTextShow(getActivity(), 0, "请选择需要删除的口碑");
        } else {
            // 删除
            for (KoubeiResultEntity.KoubeiEntity temp : ownerCollectAdapter.getIsSelected()) {
                if (temp != null) {
                    deleteData(temp.getId(), DBTypeEnum.KouBei.value());
                    ownerCollectAdapter.mList.remove(temp);
                }
            }
            updateUINewsForDelData(false);
            AHCustomToast.makeTextShow(getActivity(), 1, "删除成功");
            //发送广播同步
            if(UserHelper.isLogin()){
                sendBroadCast(SYNC_DATA, 1);
            }
            isFirst = true;
            PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);

          if(ownerCollectAdapter.mList.size()==0){
                _handler.sendEmptyMessage(6);
            }

            return  true;
        }
        return false;
    }

    @Override
    public int getIsSelectedSize() {
        return ownerCollectAdapter != null ? ownerCollectAdapter.getSelectedCount() : 0 ;
    }

    @Override
    public void selectAll() {
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.setSelectAll();
        }
        // After the selection changes, a broadcast on this action tells its receivers that the
        // selected set changed.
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
        // Reports empty when the adapter was never created, so a call before fillStaticUIData is
        // answered without touching a null adapter.
        return ownerCollectAdapter == null
                || ownerCollectAdapter.mList == null || ownerCollectAdapter.mList.size() == 0;
    }

    /**
     * Marks every listed entry as deleted, empties the list, and recomputes counts from the
     * now-empty list, so totalNum and totalPage become 0. The sync request is sent whether or not
     * the user is signed in.
     */
    public void collectClear() {
        for (KoubeiResultEntity.KoubeiEntity t : ownerCollectAdapter.mList) {
            deleteData(t.getId(), DBTypeEnum.KouBei.value());
        }
        ownerCollectAdapter.mList.clear();
        updateUINewsForDelData(true);
        AHCustomToast.makeTextShow(getActivity(), 0, "清除成功");
        //同步数据
        sendBroadCast(SYNC_DATA, 1);
        isFirst = true;
        PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
        if(ownerCollectAdapter.mList.size()==0){
            _handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void collectCancel() {
        // Undoes collectEdit: it clears the selection, hides the radios, and re-enables pull and
        // load-more.
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.clearSelect();
            ownerCollectAdapter.setShowRadio(false);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(true);
            owner_collect_list.setPullRefreshEnabled(true);
        }
    }
    /**
     * 从本地数据库删除数据
     *
     */
    private void deleteData(int id, int typeId) {
        // Does not remove the row here. It hands updateKouBeiFavoriteInfo a record keyed by type
        // and content id, carrying the delete action and an unsynced flag; the rest is up to
        // DataSourceUtil.
        FavoritesDBEntity faDbEntity = new FavoritesDBEntity();
        faDbEntity.setTypeId(typeId);
        faDbEntity.setContentId(id);
        //表示要删除
        faDbEntity.setAction(1);
        /* 表示没有被同步 */
        faDbEntity.setIsSync(0);
        DataSourceUtil.updateKouBeiFavoriteInfo(faDbEntity);
    }

    /**
     * 从本地数据库删除数据后更新UI信息.
     *
     */
    private void updateUINewsForDelData(boolean isAll) {
        // With isAll, the count comes from the list, which collectClear has already emptied.
        // Otherwise the selection size is subtracted: 53 entries with 4 selected leave 49, and 49
        // % 50 != 0 gives 1 page. This must run before clearSelect below resets the selection
        // count.
        totalNum = isAll ? ownerCollectAdapter.mList.size()
                : totalNum - ownerCollectAdapter.getSelectedCount();
        totalPage = totalNum % PAGESIZE == 0 ? totalNum / PAGESIZE
                : totalNum / PAGESIZE + 1;
        // When the list is empty, the footer is left as it was.
        if (ownerCollectAdapter.mList.size() > 0) {
            if (page >= totalPage) {
                owner_collect_list.showFooter(false);
            } else {
                owner_collect_list.showFooter(true);
            }
        }
        ownerCollectAdapter.clearSelect();
        ownerCollectAdapter.setShowRadio(false);
        ownerCollectAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Unlike onRefreshUI, this records a PV on every menu-visibility change, regardless of
        // isRecordPV or login.
        super.setMenuVisibility(menuVisible);
        addPvForMenuVisible(mPvParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a detail page reloads from the local store without a sync, and clears
        // isRecordPV so this reload adds no page view.
        if (requestCode == REQUEST_CODE_KOUBEI) {
            isRecordPV = false;
            getKouBeiFavData();
        }
    }

    @Override
    public void onDestroyView() {
        // Resetting isFirst means the first sync after the view is recreated shows no success tip.
        super.onDestroyView();
        isFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Request code passed when launching the detail page and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_KOUBEI = 1005;

    // 用于强制同步或获取口碑分页数据
    private static final int SYNC_DATA = 1006;
    /**
     * Sent as the "type" extra in requests and compared against the same extra in replies.
     */
    private static final int LOAD_MORE_DATA = 1007;
    private boolean isRefresh = false;

    @Override
    public boolean isRefreshState() {
        return isRefresh;
    }

    @Override
    public AHRefreshableListView getAHRefreshableListView() {
        return owner_collect_list;
    }


}
