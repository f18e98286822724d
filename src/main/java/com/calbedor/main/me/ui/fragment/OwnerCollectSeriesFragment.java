/*
 * Shows the user's favourited car series, read from local favourite storage, in a pull-to-refresh
 * list and lets the user select and delete entries. initDataFromDB parses the stored JSON into
 * mTempList and onRefreshUI copies that list into the adapter. When the user is logged in and
 * online, initData also broadcasts a sync request, and mBroadcastReceiver reloads the database and
 * refreshes the UI when the matching result broadcast arrives. Edit mode, selection and deletion
 * are driven through the ICollectEditable methods by the hosting OwnerSubActivity.
 * fillStaticUIData creates the list and adapter, so it must have run before onRefreshUI or any
 * edit method touches them.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerSeriesAdapter;
import com.calbedor.main.me.util.CarProviderUtils;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.SysUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OwnerCollectSeriesFragment extends BaseFragment implements AdapterView.OnItemClickListener,ICollectEditable,ICollectRefreshState{
    public static final String TAG = "OwnerCollectSeriesFragment";
    private LinearLayout list_foot;
    private AHRefreshableListView owner_collect_list ;
    private OwnerSeriesAdapter ownerCollectAdapter;
    /**
     * Snapshot of the favourites parsed from the database; it is rebuilt by each initDataFromDB
     * call and copied into the adapter by onRefreshUI.
     */
    private ArrayList<Series> mTempList=new ArrayList<Series>() ;
    private int userId = 0;
    /**
     * totalPage is totalNum divided by pageSize, rounded up; it drives whether the footer is shown
     * after deletions.
     */
    public int page = 1,pageSize = 50,totalNum,totalPage;
    /**
     * isLoading is cleared on the offline path and when a sync result arrives, and pull-to-refresh
     * starts a new load only while it is false. isRecordPV controls whether onRefreshUI logs a
     * page view.
     */
    private boolean isLoading,
            isRecordPV = true;
    public static final int REQUEST_CODE_OVERVIEW = 1000;
    View mainView;
    /**
     * True from a pull-to-refresh until data is applied or a sync result broadcast arrives;
     * reported through isRefreshState.
     */
    private boolean isRefreshing = false;
    /**
     * Tracks the user-visible hint so that onRefreshUI only changes the host's edit button while
     * this page is shown.
     */
    private boolean isVisible = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here, before any sync request is sent, so the result
        // broadcast is caught; onDestroy unregisters it.
        userId = UmsAnalytics.getUserId();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.miravex.autohome.ACTION_CAR_SYNC_RESULT_STATE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        getActivity().registerReceiver(mBroadcastReceiver,filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_collect_series, null);
        LogUtil.d("hyp", "-----onCreateView--->" + TAG);
        openThread = false;
        isShowErrorLayout = true;
        return mainView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        // Posts message 4 to the inherited handler, then loads local data and possibly starts a
        // sync.
        _handler.sendEmptyMessage(4);
        initData(false);
    }

    public void changedSkin() {
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_collect_series_errorlayout);
        mErrorLayout.setNoDataContent("暂无收藏车系");
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false);
            }
        });

        owner_collect_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_collect_series_list);
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.collect_list_foot_layout, null);
        ((ListView)owner_collect_list.getListView()).addFooterView(list_foot, null, false);
        owner_collect_list.setFooterDividersEnabled(false);
        ownerCollectAdapter = new OwnerSeriesAdapter(getActivity());
        owner_collect_list.setAdapter(ownerCollectAdapter);
        owner_collect_list.setOnRefreshListener(mOnRefreshListener);
        owner_collect_list.setOnItemClickListener(this);
        owner_collect_list.setVisibility(View.GONE);
        changedSkin();
    }

    /**
     * Local data is read first so the list can fill straight away. When a sync request is sent,
     * the UI refresh is left to the receiver once the result arrives; otherwise the UI is
     * refreshed at once and both loading flags are cleared.
     */
    private void initData(boolean isRefresh) {
        initDataFromDB();
        if (OwnerUserHelper.getInstance().getIsLogin() && SysUtil.isNetworkAvailable(getActivity())) {
            syncFavoritesFromServer(isRefresh);
        } else {
            isLoading = false;
            onRefreshUI();
            isRefreshing = false;
        }
    }

    /**
     * The request carries isRefresh and the series type id; onReceive reads typeid and isRefresh
     * back from the result intent to decide whether the result concerns this page and whether to
     * show a snackbar.
     */
    private void syncFavoritesFromServer(boolean isRefresh) {
        Intent intent = new Intent();
        intent.setAction("com.miravex.autohome.ACTION_CAR_SYNC_OR_LOAD_DATA");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("isRefresh", isRefresh);
        intent.putExtra("typeid", DBTypeEnum.CarSeries.value());
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    /**
     * Stops the pull indicator, shows the list and replaces the adapter's contents with mTempList.
     * When the list is non-empty, the footer is hidden, the edit button is enabled and message 5
     * is posted; when it is empty, the edit button is disabled and message 6 is posted.
     */
    private void onRefreshUI() {
        owner_collect_list.onRefreshComplete();
        owner_collect_list.setVisibility(View.VISIBLE);
        
        if(mTempList!=null){
            ownerCollectAdapter.mList.clear();
            if(mTempList.size() > 0){
                ownerCollectAdapter.mList.addAll(mTempList);
                owner_collect_list.showFooter(false);
                if (isVisible && getActivity() != null) {
                    ((OwnerSubActivity) getActivity()).enableEditButton(true);
                }

                _handler.sendEmptyMessage(5);
            }else {
                if (isVisible && getActivity() != null) {
                    ((OwnerSubActivity) getActivity()).enableEditButton(false);
                }

                _handler.sendEmptyMessage(6);
            }
            
        }else{
            if (isVisible && getActivity() != null) {
                ((OwnerSubActivity) getActivity()).enableEditButton(false);
            }

            ownerCollectAdapter.mList.clear();
            owner_collect_list.setDivider(null);
        }
        ownerCollectAdapter.notifyDataSetChanged();
        
        // A page view is logged only when isRecordPV is set and the user is logged in; returning
        // from the detail screen clears the flag so no extra view is counted.
        if(isRecordPV  && OwnerUserHelper.getInstance().getIsLogin())
            addPvForMenuVisible(mPvParams);
    }

    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When offline, a 2000 ms snackbar is shown under the host's tab layout and the pull
            // indicator is stopped without loading anything.
            if(getActivity() != null && !NetUtil.CheckNetState(getActivity())){
                new AHCustomSnackbar();
                AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_disabled), ((OwnerSubActivity)getActivity()).getTabLayout(), 2000);
                owner_collect_list.onRefreshComplete();
            }else {
                isRefreshing = true;
                isRecordPV = true;
                // Skipping initData while a load is in progress keeps overlapping sync requests
                // from being sent.
                if (!isLoading)
                    initData(true);
            }
        }

        @Override
        public void onLoadMore() {
            // Everything comes from the database in one read, so load-more only hides the footer.
            owner_collect_list.showFooter(false);
        }
    };

    /**
     * Each favourite's content is parsed as Series JSON; rows that throw or parse to null are
     * skipped, so one bad row does not stop the rest from loading.
     */
    private void initDataFromDB() {
        List<FavoritesDBEntity> faArticle = CarProviderUtils.getFavoriteData(DBTypeEnum.CarSeries.value());
        Gson gson = new Gson();
        Series seriesObj = null;
        String strJson = "";
        mTempList.clear();
        for (FavoritesDBEntity favorite : faArticle) {
            strJson = favorite.getContent();
            seriesObj = null;
            try {
                seriesObj = gson.fromJson(strJson, Series.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (seriesObj != null) {
                mTempList.add(seriesObj);
            }
        }

        if (mTempList != null) {
            totalNum = mTempList.size();
            // Example: 120 items with pageSize 50 gives 120 % 50 = 20, so totalPage = 2 + 1 = 3;
            // 100 items gives 2, and 0 items gives 0.
            totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirst = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count belong to the footer added in fillStaticUIData
        // and are ignored.
        if (position < ownerCollectAdapter.getCount()) {
            Series series = (Series) ownerCollectAdapter.getItem(position);
            if (series != null) {
                // In edit mode a tap toggles the row's selection; otherwise it opens the series
                // detail screen with REQUEST_CODE_OVERVIEW, and onActivityResult handles the
                // return.
                if(ownerCollectAdapter.isShowRadio()){
                    ownerCollectAdapter.setSelectedRecord(series);
                }else{
                    SchemaInvokeUtil.invokeSeriesDetail(this, "" + series.getId(), series.getName(), REQUEST_CODE_OVERVIEW);
                }
            }
        }
    }
    @Override
    public boolean collectEdit() {
        if(ownerCollectAdapter.getList().size() > 0){
            ownerCollectAdapter.setShowRadio(true);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(false);
            owner_collect_list.setPullRefreshEnabled(false);
            return true;
        }
        return false;
    }
    @Override
    public boolean collectDelete(){
        if(ownerCollectAdapter.getSelectedCount() == 0){
            AHCustomToast.makeTextShow(getActivity(), 0, "请选择需要删除的车系");
            return false;
        }else if(ownerCollectAdapter.getSelectedCount() == ownerCollectAdapter.mList.size()){
            boolean result = CarProviderUtils.deleteFavoriteForId(0, DBTypeEnum.CarSeries.value());
            if(result)
                ownerCollectAdapter.mList.clear();
        }else{
            for (Series temp : ownerCollectAdapter.getIsSelected()) {
                CarProviderUtils.deleteFavoriteForId(temp.getId(), DBTypeEnum.CarSeries.value());
                ownerCollectAdapter.mList.remove(temp);
            }
        }
        // Must run before the selection is cleared, because it subtracts the selected count from
        // totalNum before clearing it.
        updateUINewsForDelData(false);
        AHCustomToast.makeTextShow(getActivity(), 1, "删除成功");
        PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);

        if (ownerCollectAdapter.mList.size() == 0) {
            _handler.sendEmptyMessage(6);
        }

        return true;
    }
    
    @Override
    public int getIsSelectedSize(){
        return ownerCollectAdapter != null ? ownerCollectAdapter.getSelectedCount() : 0;
    }
    
    @Override
    public void selectAll() {
        // After the selection changes, the collectdelete broadcast is sent so that its receivers
        // can react.
        if(ownerCollectAdapter != null)
        ownerCollectAdapter.setSelectAll();
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void unSelectAll() {
        if(ownerCollectAdapter != null)
            ownerCollectAdapter.setUnSelectAll();
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public int getTotalCount() {
        return ownerCollectAdapter != null ? ownerCollectAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        if(ownerCollectAdapter == null || ownerCollectAdapter.mList == null ||ownerCollectAdapter.mList.size() == 0)
            return true;
        return false;
    }

    /**
     * Records a sync entry for every series in mTempList through deleteData, then empties both
     * lists. Because mTempList is cleared just before the size check, message 6 is always posted.
     */
    public void collectClear(){
        for (Series series : mTempList) {
            deleteData(series.getId(), 1);
        }
        mTempList.clear();
        ownerCollectAdapter.mList.clear();
        updateUINewsForDelData(true);
        AHCustomToast.makeTextShow(getActivity(), 0, "清除成功");
        PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);

        if (mTempList.size() == 0) {
            _handler.sendEmptyMessage(6);
        }
    }
    @Override
    public void collectCancel(){
        if(ownerCollectAdapter != null){
            ownerCollectAdapter.clearSelect();
            ownerCollectAdapter.setShowRadio(false);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(true);
            owner_collect_list.setPullRefreshEnabled(true);
        }
    }

    /**
     * Writes a timestamped record with the given type and content id, action 1 and issync 0
     * through FavoriteDBManager.updateSyncData; nothing is removed from the adapter here.
     */
    private void deleteData(int id, int typeId) {
        FavoriteDBManager db = FavoriteDBManager.getInstance();
        FavoriteDBEntity faDbEntity=new FavoriteDBEntity();
        faDbEntity.generateTimestamp();
        faDbEntity.setTypeId(typeId);
        faDbEntity.setContentId(id);
        faDbEntity.setAction(1);
        faDbEntity.setIssync(0);
        db.updateSyncData(faDbEntity);
    }

    /**
     * With isAll, totalNum becomes the adapter list size, which is 0 after collectClear; otherwise
     * the selected count is subtracted. Example: totalNum 60 with 5 selected gives 55, so
     * totalPage is 2; with page at 1 the footer is shown. The selection is then cleared and edit
     * mode is left.
     */
    private void updateUINewsForDelData(boolean isAll){
        totalNum = isAll ? ownerCollectAdapter.mList.size() : totalNum - ownerCollectAdapter.getSelectedCount();
        totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
        if (ownerCollectAdapter.mList.size() > 0) {
            if (page >= totalPage) {
                owner_collect_list.showFooter(false);
            }else {
                owner_collect_list.showFooter(true);
            }
        }
        
        ownerCollectAdapter.clearSelect();
        ownerCollectAdapter.setShowRadio(false);
        ownerCollectAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Logs a page view on every call, whether the fragment is being shown or hidden.
        addPvForMenuVisible(mPvParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility, then enables the host's edit button only if the adapter has rows. It
        // returns early when the fragment is not attached to an activity.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (getActivity() == null) {
                return;
            }
            if (ownerCollectAdapter != null && ownerCollectAdapter.getCount() > 0) {
                ((OwnerSubActivity) getActivity()).enableEditButton(true);
            } else {
                ((OwnerSubActivity) getActivity()).enableEditButton(false);
            }
        } else {
            isVisible = false;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive:" + intent.getAction());
            if (intent.getAction().equals("com.miravex.autohome.ACTION_CAR_SYNC_RESULT_STATE")) {
                // Results that arrive while the fragment is not attached to an activity are
                // dropped before anything touches the activity.
                if (!isAdded()) {
                    return;
                }
                int typeid = intent.getIntExtra("typeid", -1);
                boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
                String status = intent.getStringExtra("status");
                // Only results for the series type are handled. A snackbar appears only when the
                // sync was started by a pull-to-refresh; the database is then re-read and the list
                // refreshed.
                if (typeid == DBTypeEnum.CarSeries.value()) {
                    isLoading = false;
                    AHCustomSnackbar customSnackbar = new AHCustomSnackbar();
                    if ("success".equals(status) && isRefresh) {
                        AHCustomSnackbar.createTextTip(getActivity(), "同步成功!", ((OwnerSubActivity)getActivity()).getTabLayout(), 2000);
                    } else if ("failed".equals(status) && isRefresh) {
                        AHCustomSnackbar.createTextTip(getActivity(), "同步失败!", ((OwnerSubActivity)getActivity()).getTabLayout(), 2000);
                    }
                    initDataFromDB();
                    onRefreshUI();
                }
            }
            // Cleared for every broadcast received, including results for other types.
            isRefreshing = false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen reloads the data, because favourites may have changed
        // there, and does so without logging another page view.
        if (requestCode == REQUEST_CODE_OVERVIEW) {
            isRecordPV = false;
            initData(false);
        }
    }

    @Override
    public boolean isRefreshState() {
        return isRefreshing;
    }

    @Override
    public AHRefreshableListView getAHRefreshableListView() {
        return owner_collect_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so the activity does not keep delivering
        // to it after the fragment is destroyed.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }
}
