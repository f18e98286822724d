/*
 * Shows the user's saved car-spec favorites in a pull-to-refresh list and lets the user select and
 * delete them. initDataFromDB parses each stored JSON entry into a Spec in mTempList, and
 * onRefreshUI copies that list into the adapter. When the user is logged in and online, initData
 * also broadcasts a sync request; the receiver registered in onCreate handles the matching result
 * by reloading from the store and redrawing. The host activity drives edit mode through the
 * ICollectEditable methods. onCreate and onCreateView pass through AspectJ join points for visit
 * tracing and view injection.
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

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.FavoritesDBEntity;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.listener.ICollectRefreshState;
import com.calbedor.main.me.storage.greendao.bean.FavoriteDBEntity;
import com.calbedor.main.me.storage.greendao.manager.FavoriteDBManager;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.adapter.OwnerSpecAdapter;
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
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车款收藏
 *
 */
public class OwnerCollectSpecFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ICollectEditable, ICollectRefreshState {

    public static final String TAG = "OwnerCollectSpecFragment";
    // AspectJ join point metadata for the traced lifecycle methods
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onCreateViewStaticPart;
    private LinearLayout list_foot;
    private AHRefreshableListView owner_collect_list;
    private OwnerSpecAdapter ownerCollectAdapter;
    /**
     * Holds the Specs parsed on the latest store read; onRefreshUI copies it into the adapter's
     * list, and collectClear walks it to record deletions.
     */
    private ArrayList<Spec> mTempList = new ArrayList<Spec>();
    private int userId = 0;
    /**
     * totalNum and totalPage are recomputed from the list size and pageSize; for example 120
     * entries with pageSize 50 give totalPage 120/50 + 1 = 3.
     */
    public int totalNum;
    public int totalPage;
    public int page = 1;// 显示的页面
    public int pageSize = 50;// 每页显示数
    View mainView;
    /**
     * onRefresh starts a load only while this is false; it is cleared when a CarSpec sync result
     * arrives or when initData skips syncing.
     */
    private boolean isLoading;
    /**
     * Set true on pull-to-refresh and false on return from the spec detail screen; onRefreshUI
     * checks it only together with the login state.
     */
    private boolean isRecordPV = true;

    /**
     * Reported to the host through isRefreshState: set when a pull-to-refresh starts, reset after
     * a sync result or when initData finishes without syncing.
     */
    private boolean isRefreshing = false;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Builds the onCreate and onCreateView signatures once per class load, so each call only needs
     * Factory.makeJP with its runtime arguments.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("OwnerCollectSpecFragment.java", OwnerCollectSpecFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerCollectSpecFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 95);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerCollectSpecFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 162);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer receives the join point before super.onCreate runs.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
        // The receiver is registered with the activity here and unregistered in onDestroy, so the
        // two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.miravex.autohome.ACTION_CAR_SYNC_RESULT_STATE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Handles sync results for any favorites type but acts only on the CarSpec type id; a missing
     * typeid extra defaults to -1 and is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive:" + intent.getAction());
            if (intent.getAction().equals(
                    "com.miravex.autohome.ACTION_CAR_SYNC_RESULT_STATE")) {
                // A result can arrive after the fragment is detached; this early return also
                // leaves isRefreshing unchanged.
                if (!isAdded()) {
                    return;
                }
                int typeid = intent.getIntExtra("typeid", -1);
                boolean isRefresh = intent
                        .getBooleanExtra("isRefresh", false);
                String status = intent.getStringExtra("status");
                if (typeid == DBTypeEnum.CarSpec.value()) {
                    isLoading = false;
                    new AHCustomSnackbar();
                    // A snackbar appears only for user-started refreshes; any other status still
                    // reloads the list but shows nothing.
                    if ("success".equals(status) && isRefresh) {
                        AHCustomSnackbar.createTextTip(getActivity(), "同步成功!",
                                ((OwnerSubActivity) getActivity())
                                        .getTabLayout(), 2000);
                    } else if ("failed".equals(status) && isRefresh) {
                        AHCustomSnackbar.createTextTip(getActivity(), "同步失败!",
                                ((OwnerSubActivity) getActivity())
                                        .getTabLayout(), 2000);
                    }
                    // The reload must come before onRefreshUI, because the UI copies mTempList.
                    initDataFromDB();
                    onRefreshUI();
                }
            }
            // Also runs for other actions and type ids that pass the isAdded check.
            isRefreshing = false;
        }
    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The edit button is disabled while the adapter is null or empty, so it only becomes
        // usable once rows have loaded.
        if(getUserVisibleHint()){
            isVisible = true;
            if (getActivity() == null) return; // not attached yet when the pager shows it first
            if (ownerCollectAdapter != null && ownerCollectAdapter.getCount() > 0) {
                ((OwnerSubActivity)getActivity()).enableEditButton(true);
            } else {
                ((OwnerSubActivity)getActivity()).enableEditButton(false);
            }
        }else{
            isVisible = false;
        }
    }

    /**
     * Mirrors the user-visible hint; onRefreshUI touches the activity's edit button only while
     * this is true and the fragment is added.
     */
    private boolean isVisible = false;

    /**
     * Body of onCreateView, reached through OwnerCollectSpecFragmentClosure so the injector's
     * around advice can wrap it; it is static and takes the fragment as an argument.
     */
    static final View onCreateViewAroundBody(OwnerCollectSpecFragment fragment, LayoutInflater inflater,
                                             ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        fragment.mainView = inflater.inflate(R.layout.owner_collect_spec, null);
        LogUtil.d("devlog", "-----onCreateView--->OwnerCollectSpecFragment");
        fragment.openThread = false;
        fragment.isShowErrorLayout = true;
        return fragment.mainView;
    }

    /**
     * Packs the arguments in the order the closure unpacks them: fragment, inflater, container,
     * bundle, join point; both sides must change together.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerCollectSpecFragmentClosure(args))
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        _handler.sendEmptyMessage(4);
        // Passes false so the resulting sync shows no snackbar.
        initData(false);
    }

    public void changedSkin() {
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    /**
     * mErrorLayout is set in fillStaticUIData and is null before that runs.
     */
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * Looks views up in mainView, so onCreateView must have run; it also creates the adapter that
     * the other methods null-check.
     */
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_collect_spec_errorlayout);
        mErrorLayout.setNoDataContent("暂无收藏车型");
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the error layout retries the load without a snackbar.
                initData(false);
            }
        });
        owner_collect_list = (AHRefreshableListView) mainView.findViewById(R.id.owner_collect_spec_list);
        // The footer is added with isSelectable false, so taps on it are not handled as item
        // clicks.
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.collect_list_foot_layout, null);
        ((ListView) owner_collect_list.getListView()).addFooterView(list_foot, null, false);
        owner_collect_list.setFooterDividersEnabled(false);

        ownerCollectAdapter = new OwnerSpecAdapter(getActivity());

        owner_collect_list.setAdapter(ownerCollectAdapter);
        owner_collect_list.setOnRefreshListener(mOnRefreshListener);
        owner_collect_list.setOnItemClickListener(this);
        // Hidden until onRefreshUI shows it after the first load.
        owner_collect_list.setVisibility(View.GONE);

        changedSkin();
    }

    /**
     * Reads the store first so cached favorites appear. When logged in and online, the UI update
     * waits for the sync result broadcast; otherwise it happens at once.
     */
    private void initData(boolean isRefresh) {
        initDataFromDB();
        if (OwnerUserHelper.getInstance().getIsLogin()
                && SysUtil.isNetworkAvailable(getActivity())) {
            syncFavoritesFromServer(isRefresh);
        } else {
            isLoading = false;
            onRefreshUI();
            isRefreshing = false;
        }
    }

    /**
     * The result comes back asynchronously to mBroadcastReceiver, which reads an isRefresh extra
     * from it to decide whether to show a snackbar.
     */
    private void syncFavoritesFromServer(boolean isRefresh) {
        Intent intent = new Intent();
        intent.setAction("com.miravex.autohome.ACTION_CAR_SYNC_OR_LOAD_DATA");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("isRefresh", isRefresh);
        intent.putExtra("typeid", DBTypeEnum.CarSpec.value());
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    /**
     * Ends the refresh indicator and replaces the adapter's rows with mTempList. With rows it
     * hides the footer and enables the edit button; with none it disables the button.
     */
    private void onRefreshUI() {
        owner_collect_list.onRefreshComplete();
        _handler.sendEmptyMessage(5);
        owner_collect_list.setVisibility(View.VISIBLE);
        if (mTempList != null) {
            // Clearing before addAll keeps rows from an earlier load out of the adapter.
            ownerCollectAdapter.mList.clear();
            if (mTempList.size() > 0) {
                ownerCollectAdapter.mList.addAll(mTempList);
                owner_collect_list.showFooter(false);
                // The cast requires the host activity to be an OwnerSubActivity.
                if(isVisible && isAdded())((OwnerSubActivity) getActivity()).enableEditButton(true);
                _handler.sendEmptyMessage(5);
            } else {
                if(isVisible && isAdded())((OwnerSubActivity) getActivity()).enableEditButton(false);
                _handler.sendEmptyMessage(6);
            }
        } else {
            if(isVisible && isAdded())((OwnerSubActivity) getActivity()).enableEditButton(false);
            owner_collect_list.setVisibility(View.GONE);
            ownerCollectAdapter.mList.clear();
            owner_collect_list.setDivider(null);
        }
        ownerCollectAdapter.notifyDataSetChanged();
        if (isRecordPV && OwnerUserHelper.getInstance().getIsLogin()) {
        }
    }

    /**
     * Entries whose JSON fails to parse, or parses to null, are skipped, so totalNum can be lower
     * than the number of stored rows.
     */
    private void initDataFromDB() {
        List<FavoritesDBEntity> faArticle = CarProviderUtils
                .getFavoriteData(DBTypeEnum.CarSpec.value());
        Gson gson = new Gson();
        mTempList.clear();
        for (FavoritesDBEntity favorite : faArticle) {
            String strJson = favorite.getContent();
            Spec specObj = null;
            try {
                specObj = gson.fromJson(strJson, Spec.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (specObj != null) {
                mTempList.add(specObj);
            }
        }
        if (mTempList != null) {
            totalNum = mTempList.size();
            // Ceiling division: 100 entries give 2 pages and 101 give 3; 0 entries give 0.
            totalPage = totalNum % pageSize == 0 ? totalNum / pageSize
                    : (totalNum / pageSize + 1);
        }
    }

    /**
     * When attached and offline, shows a snackbar and ends the refresh indicator without
     * reloading.
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (getActivity() != null
                    && !NetUtil.CheckNetState(getActivity())) {
                new AHCustomSnackbar();
                AHCustomSnackbar.createTextTip(getActivity(),
                        getString(R.string.network_disabled),
                        ((OwnerSubActivity) getActivity()).getTabLayout(),
                        2000);
                owner_collect_list.onRefreshComplete();
            } else {
                isRefreshing = true;
                isRecordPV = true;
                // A refresh during a load keeps isRefreshing true without starting a second load.
                if (!isLoading) {
                    initData(true);
                }
            }
        }

        @Override
        public void onLoadMore() {
            // All favorites are already in the list, so load-more only hides the footer.
            owner_collect_list.showFooter(false);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or past getCount belong to the footer and are ignored.
        if (position < ownerCollectAdapter.getCount()) {
            Spec spec = (Spec) ownerCollectAdapter.getItem(position);
            if (spec != null) {
                // In edit mode a tap records the selection instead of opening details.
                if (ownerCollectAdapter.isShowRadio()) {
                    ownerCollectAdapter.setSelectedRecord(spec);
                } else {
                    // Opened for result with REQUEST_CODE_SPEC_OVERVIEW, so onActivityResult
                    // reloads the list on return.
                    SchemaInvokeUtil.invokeSpecDetail(OwnerCollectSpecFragment.this, spec.getSeriesName(), spec.getId() + "", spec.getName(), REQUEST_CODE_SPEC_OVERVIEW);
                }
            }
        }
    }

    /**
     * Enters edit mode only when the adapter has rows and returns whether it did, so the host can
     * react.
     */
    @Override
    public boolean collectEdit() {
        boolean retState = false;
        if (ownerCollectAdapter.getList().size() > 0) {
            ownerCollectAdapter.setShowRadio(true);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(true);
            owner_collect_list.setPullRefreshEnabled(true);

            retState = true;
        }
        return retState;
    }

    @Override
    public boolean collectDelete() {
        boolean retState = false;
        if (ownerCollectAdapter.getSelectedCount() == 0) {
            AHCustomToast.makeTextShow(getActivity(),
                    0, "请选择需要删除的车型");
        } else {
            // With every row selected, one call with id 0 removes the whole CarSpec type;
            // otherwise each selected spec is deleted by id and leaves the adapter only if the
            // store reports success.
            if (ownerCollectAdapter.getSelectedCount() == ownerCollectAdapter.mList
                    .size()) {
                boolean r = CarProviderUtils.deleteFavoriteForId(0,
                        DBTypeEnum.CarSpec.value());
                if (r) {
                    ownerCollectAdapter.mList.clear();
                }
            } else {
                for (Spec tempSpec : ownerCollectAdapter.getIsSelected()) {
                    boolean r = CarProviderUtils.deleteFavoriteForId(
                            tempSpec.getId(),
                            DBTypeEnum.CarSpec.value());
                    if (r) {
                        ownerCollectAdapter.mList.remove(tempSpec);
                    }
                }
            }
            // Runs before anything clears the selection, because it subtracts getSelectedCount
            // from totalNum; for example 10 favorites with 3 selected leave 7.
            updateUINewsForDelData(false);
            AHCustomToast.makeTextShow(getActivity(),
                    1, "删除成功");
            PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
            if (ownerCollectAdapter.mList.size() == 0) {
                _handler.sendEmptyMessage(6);
            }
            retState = true;
        }
        return retState;
    }

    @Override
    public int getIsSelectedSize() {
        // Null-checked because the host may ask before fillStaticUIData has built the adapter.
        return ownerCollectAdapter != null ? ownerCollectAdapter
                .getSelectedCount() : 0;
    }

    @Override
    public void selectAll() {
        if (ownerCollectAdapter != null) ownerCollectAdapter.setSelectAll();
        // The broadcast is sent even when the adapter is null.
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void unSelectAll() {
        if (ownerCollectAdapter != null) ownerCollectAdapter.setUnSelectAll();
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public int getTotalCount() {
        return ownerCollectAdapter != null ? ownerCollectAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        // Reports empty when the adapter is not built yet.
        return ownerCollectAdapter == null || ownerCollectAdapter.mList == null
                || ownerCollectAdapter.mList.size() == 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirst = true;
    }

    /**
     * Unlike collectDelete, records a delete for each spec through deleteData with type id 2, then
     * empties both lists.
     */
    public void collectClear() {
        for (Spec tempSpec : mTempList) {
            deleteData(tempSpec.getId(), 2);
        }
        mTempList.clear();
        ownerCollectAdapter.mList.clear();
        // Passing true recomputes totalNum from the now empty adapter list, giving 0.
        updateUINewsForDelData(true);
        AHCustomToast.makeTextShow(getActivity(),
                0, "清空成功");
        PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
        if (mTempList.size() == 0) {
            _handler.sendEmptyMessage(6);
        }
    }

    /**
     * Clears the selection before hiding the radio buttons, then redraws.
     */
    @Override
    public void collectCancel() {
        if (ownerCollectAdapter != null) {
            ownerCollectAdapter.clearSelect();
            ownerCollectAdapter.setShowRadio(false);
            ownerCollectAdapter.notifyDataSetChanged();
            owner_collect_list.setLoadMoreEnabled(true);
            owner_collect_list.setPullRefreshEnabled(true);
        }
    }

    /**
     * Does not remove a row here; it builds a FavoriteDBEntity for the content id with action 1,
     * issync 0 and a new timestamp, and hands it to updateSyncData.
     */
    private void deleteData(int fid, int typeId) {
        FavoriteDBManager db = FavoriteDBManager.getInstance();
        FavoriteDBEntity faDbEntity = new FavoriteDBEntity();
        faDbEntity.generateTimestamp();
        faDbEntity.setTypeId(typeId);
        faDbEntity.setContentId(fid);
        faDbEntity.setAction(1);
        faDbEntity.setIssync(0);

        db.updateSyncData(faDbEntity);
    }


    /**
     * Recomputes the totals, shows the footer only while more pages remain, then leaves edit mode.
     */
    private void updateUINewsForDelData(boolean iscleadata) {
        // The false branch reads the selection count, so it must run before clearSelect.
        totalNum = iscleadata ? ownerCollectAdapter.mList.size()
                : (totalNum - ownerCollectAdapter.getSelectedCount());
        totalPage = totalNum % pageSize == 0 ? totalNum / pageSize
                : (totalNum / pageSize + 1);
        if (ownerCollectAdapter.mList.size() > 0) {
            // For example, page 1 with totalPage 2 shows the footer; when the list is empty the
            // footer is left as it was.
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
        super.setMenuVisibility(menuVisible);

        // Reports the page view with mPvParams whenever menu visibility changes, in either
        // direction.
        addPvForMenuVisible(mPvParams);

    }
    public static final int REQUEST_CODE_SPEC_OVERVIEW = 1001;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen reloads without a snackbar and with isRecordPV false.
        if (requestCode == REQUEST_CODE_SPEC_OVERVIEW) {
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
        // mBroadcastReceiver is set by its field initializer and never reassigned.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }
}
