/*
 * Lists the user's used-car browsing history, which is loaded once when the host activity is
 * created. initData reads the stored UsedCar history records and parses each one's JSON into a
 * UsedCarSeriesEntity. It deletes records whose parsed name is empty from storage and gives the
 * rest to UsedCarSeriesFilterAdapter, then posts handler message 5 or 3. Tapping a row stores it
 * again through DataSourceUtil.insertHistoryData, opens its listing URL in CommBrowserActivity
 * with a share event, and posts a click event whose sourceid comes from the entry's source type.
 * fillStaticUIData must create the list view and adapter before initData or changedSkin run.
 */
package com.calbedor.main.me.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.car.UsedCarSeriesEntity;
import com.calbedor.main.me.bean.car.UsedCarSeriesStateEntity;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.ui.adapter.UsedCarSeriesFilterAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.branddrawer.bean.FavoritesDBEntity;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览历史------二手车浏览
 *
 */
public class OwnerHistoryUsedCarFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Static join-point descriptor for onCreate, built once by ajc$preClinit and passed to
     * VisitPathTracer when onCreate runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private View mMainView;
    private ListView mListView;
    private List<UsedCarSeriesEntity> mList = new ArrayList<UsedCarSeriesEntity>();
    private UsedCarSeriesFilterAdapter mListViewAdapter;
    private int userId = 0;

    static {
        ajc$preClinit();
    }

    // 访问路径追踪的切点信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerHistoryUsedCarFragment.java", OwnerHistoryUsedCarFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistoryUsedCarFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 51);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The creation is reported to VisitPathTracer before the superclass runs its own onCreate.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.owner_history_usedcar, null);
        openThread = false;
        isShowErrorLayout = true;
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here instead of in onResume builds the list once per activity creation, so it is
        // not refreshed when the user comes back to the page.
        initData();
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mMainView.findViewById(R.id.owner_history_usedcar_errorlayout);
        mErrorLayout.setNoDataContent("暂无二手车浏览历史");
        mListView = (ListView) mMainView.findViewById(R.id.owner_history_usedcar_list);
        mListViewAdapter = new UsedCarSeriesFilterAdapter(getActivity());
        mListView.setAdapter(mListViewAdapter);
        mListView.setOnItemClickListener(this);
        // Applied during setup so that the first drawing already uses the current skin's colours.
        changedSkin();
    }

    public void initData() {
        // Cleared first so that a second call does not add the same entries again.
        mList.clear();
        HistoryDBManager fadb = HistoryDBManager.getInstance();
        List<HistoryDBEntity> historyDb = fadb.displayHistoryData(DBTypeEnum.UsedCar.value());
        Gson gson = new Gson();
        for (int i = 0; i < historyDb.size(); i++) {
            HistoryDBEntity h = historyDb.get(i);
            String json = h.getContent();
            // If parsing throws, seriesEntity keeps this fresh instance, so it still goes through
            // the name check below; a null from Gson, as for empty content, is skipped.
            UsedCarSeriesEntity seriesEntity = new UsedCarSeriesEntity();
            try {
                seriesEntity = gson.fromJson(json, UsedCarSeriesEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(seriesEntity != null){
                // Entries without a name are deleted from storage by their content id, so they are
                // gone for good, not just hidden from this list.
                if (TextUtils.isEmpty(seriesEntity.getName())) {
                    fadb.deleteContent(h.getContentId());
                } else {
                    mList.add(seriesEntity);
                }
            }

        }
        onRefreshUI();
    }

    private void onRefreshUI() {
        // Message 5 follows a non-empty load after the adapter gets the list; an empty load sends
        // message 3 and leaves the adapter's list alone.
        if (mList != null && mList.size() > 0) {
            mListViewAdapter.setList(mList);
            _handler.sendEmptyMessage(5);
        } else {
            _handler.sendEmptyMessage(3);
        }
    }

    public void adapterNotify() {
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
        // An empty list sends message 3, the same message onRefreshUI sends when no data was
        // loaded.
        if (mList.size() == 0) {
            _handler.sendEmptyMessage(3);
        }
    }

    public void adapterClear() {
        mList.clear();
    }

    /**
     * 将返回的已下架车系的车系Id和状态更新到已请求的list中
     *
     * @param list
     * @param usedCarSeriesStateEntities
     */
    private void updateUsedCarSaleState(List<UsedCarSeriesEntity> list, List<UsedCarSeriesStateEntity> usedCarSeriesStateEntities) {
        // For each non-null entry, looks up a state by the entry's id and, if one is found, copies
        // the sale status and state name onto the entry in place; entries with no matching state
        // keep their values.
        for (int i = 0; i < list.size(); i++) {
            UsedCarSeriesEntity seriesEntity = list.get(i);
            if(seriesEntity != null){
                UsedCarSeriesStateEntity state = getUsedCarStateInfoById(seriesEntity.getId(), usedCarSeriesStateEntities);
                if (state != null) {
                    seriesEntity.setSaleStatus(state.getState());
                    seriesEntity.setStateName(state.getStateName());
                }
            }

        }
    }

    /**
     * 按车源Id查找对应的状态，找不到返回null
     */
    private UsedCarSeriesStateEntity getUsedCarStateInfoById(int carid, List<UsedCarSeriesStateEntity> usedCarSeriesStateEntities) {
        UsedCarSeriesStateEntity downState = null;
        // Linear search that returns the first non-null state whose car id equals carid; null
        // elements are skipped, and no match returns null.
        for (int i = 0; i < usedCarSeriesStateEntities.size(); i++) {
            UsedCarSeriesStateEntity state = usedCarSeriesStateEntities.get(i);
            if(state != null){
                if (state.getCarId() == carid) {
                    downState = state;
                    break;
                }
            }

        }
        return downState;
    }

    /**
     * Viewpager切换回调(T)
     * 统计PV
     *
     * @param menuVisible
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs on every visibility change, for hiding as well as showing.
        addPvForMenuVisible(mPvParams);
    }

    public void onSkinChangedFragment() {
        changedSkin();
    }

    public void changedSkin() {
        // Needs mListView from fillStaticUIData; the final cast expects the adapter set there to
        // still be the list's adapter.
        mListView.setBackgroundColor((int) ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        mListView.setDivider(new ColorDrawable((int) ResUtil.getColor(getActivity(), "ahlib_bgcolor04")));
        mListView.setDividerHeight(1);
        ((UsedCarSeriesFilterAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No footer is added to this list, so this check only rejects positions past the adapter's
        // rows.
        if (position < mListViewAdapter.getCount()) {
            UsedCarSeriesEntity series = (UsedCarSeriesEntity) mListView.getAdapter().getItem(position);

            // The tapped entry is written to history again under the eUsedCar type before it is
            // opened.
            addfavorite(1, series);
            // The share event uses object type 17 and object id 0, with the series id as seriesid
            // and the entry id as specid.
            ShareEventEntity mShareEventEntity = GenerateShareClickPV(17, 0, String.valueOf(series.getSeriesId()), String.valueOf(series.getId()));

            CommBrowserActivity.invoke(getActivity(), series.getAutohomeCarUrl(), mShareEventEntity);
            //ums统计车系点击
            UmsParams params = new OwnerUmsParam();
            // objecteid is the entry id, and userid is read from UmsAnalytics at click time, not
            // taken from the userId field.
            params.put("objecteid", String.valueOf(series.getId()), 1);
            params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
            // Maps sourceType to sourceid: 2 gives "0", 1 gives "1", 3 gives "2", 50 gives "3" and
            // 55 gives "4". Any other type posts the event with no sourceid.
            if (series.getSourceType() == 2) {
                params.put("sourceid", "0", 3);
            } else if (series.getSourceType() == 1) {
                params.put("sourceid", "1", 3);
            } else if (series.getSourceType() == 3) {
                params.put("sourceid", "2", 3);
            } else if (series.getSourceType() == 50) {
                params.put("sourceid", "3", 3);
            } else if (series.getSourceType() == 55) {
                params.put("sourceid", "4", 3);
            }
            UmsAnalytics.postEventWithParams("car_used_car_list", params);
        }
    }

    /*
    点击PV
     */
    private ShareEventEntity GenerateShareClickPV(int objecttypeid, int objectid, String seriesid, String specid) {
        ShareEventEntity mShareEntity = new ShareEventEntity();
        mShareEntity.objecttypeid = objecttypeid;
        mShareEntity.objectid = objectid;
        mShareEntity.seriesid = seriesid;
        mShareEntity.specid = specid;
        return mShareEntity;
    }

    public void addfavorite(int isfavorite, UsedCarSeriesEntity usedCarSeriesEntity) {
        Gson gson = new Gson();
        // Stores the whole entry as Gson JSON, keyed by its id as a string, under the eUsedCar
        // type value as a string.
        DataSourceUtil.insertHistoryData(FavoritesDBEntity.DbSaveTypeEnum.eUsedCar.value() + "", usedCarSeriesEntity.getId() + "", gson.toJson(usedCarSeriesEntity));
    }

}
