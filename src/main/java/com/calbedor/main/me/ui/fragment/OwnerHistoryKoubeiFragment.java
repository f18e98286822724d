/*
 * Shows the user's koubei browsing history as a list that is rebuilt from stored history rows each
 * time the fragment resumes. Each row's JSON content is parsed into a koubei entity, its post time
 * is reformatted, and the resulting list is handed to the adapter, while empty or filled state is
 * signalled through _handler messages. The ICollectEditable methods drive an edit mode in which
 * taps select records instead of opening a detail page, and deletion removes the selected rows
 * from storage and from the adapter's list. fillStaticUIData builds the list and adapter and must
 * run before data loads, because initData and several other methods use the adapter.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerCollectKoubeiAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 口碑浏览历史列表fragment
 */
public class OwnerHistoryKoubeiFragment extends BaseFragment implements ICollectEditable {
    /**
     * Root view inflated in onCreateView; fillStaticUIData looks up the error layout and list
     * inside it, so it stays null until onCreateView has run.
     */
    View mainView;
    private ListView owner_history_list;
    private LinearLayout list_foot;
    private OwnerCollectKoubeiAdapter ownerKoubeiAdapter;
    /**
     * Parsed history entries, cleared and refilled on every initData call and passed to the
     * adapter only when non-empty.
     */
    private ArrayList<KoubeiResultEntity.KoubeiEntity> mList = new ArrayList<>();
    private int userId = 0;
    private boolean recordPv = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's params are not resolved against the
        // container.
        mainView = inflater.inflate(R.layout.owner_history_spec, null);
        isShowErrorLayout = true;
        openThread = false;
        return mainView;
    }

    public void onSkinChangedFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means history recorded while another screen was in front is shown when
        // the user returns.
        initData();
    }

    public void changedSkin() {
        owner_history_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        owner_history_list.setDivider(new ColorDrawable(ResUtil.getColor(getActivity(), "ahlib_bgcolor04")));
        // Divider height is in pixels, so the line stays one pixel thick on any density.
        owner_history_list.setDividerHeight(1);
    }


    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView
                .findViewById(R.id.owner_history_spec_errorlayout);
        mErrorLayout.setNoDataContent("暂无口碑浏览历史");
        // The footer is added with isSelectable false, so it is drawn after the items but does not
        // act as a selectable item.
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
        owner_history_list = (ListView) mainView.findViewById(R.id.owner_history_spec_list);
        owner_history_list.addFooterView(list_foot, null, false);
        ownerKoubeiAdapter = new OwnerCollectKoubeiAdapter(getActivity());
        owner_history_list.setAdapter(ownerKoubeiAdapter);
        owner_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include the footer while the adapter counts only items; with
                // 3 items the footer sits at position 3, and 3 < 3 fails, so footer taps are
                // ignored.
                if (position < ownerKoubeiAdapter.getCount()) {
                    KoubeiResultEntity.KoubeiEntity entity = (KoubeiResultEntity.KoubeiEntity) ownerKoubeiAdapter.getItem(position);
                    // In edit mode a tap passes the record to the adapter's selection instead of
                    // opening its detail page.
                    if (ownerKoubeiAdapter.isShowRadio()) {
                        ownerKoubeiAdapter.setSelectedRecord(entity);
                    } else {
                        //invoke koubei detail activity
                        SchemaInvokeUtil.invokeKoubeidetail(OwnerHistoryKoubeiFragment.this, entity, "6", 0);
                    }
                }
            }
        });
    }

    /**
     * 读取数据库数据
     */
    public void initData() {
        // Cleared first so repeated resumes do not append duplicates of the same history rows.
        mList.clear();
        KoubeiResultEntity.KoubeiEntity entity = null;
        ArrayList<HistoriesDBEntity> historyList = DataSourceUtil.getHistoryData();
        Gson gson = new Gson();
        for (HistoriesDBEntity lists : historyList) {
            // Reset for each row so a failed parse is not mistaken for the previous row's entity.
            entity = null;
            String json = lists.getContent();
            try {
                entity = gson.fromJson(json, KoubeiResultEntity.KoubeiEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entity != null) {
                // The post time is rewritten in place before the entity is displayed.
                entity.setPosttime(StringUtil.checkoutPublishTime(entity.getPosttime()));
                mList.add(entity);
            }

        }
        onRefreshUI();
    }

    private void onRefreshUI() {
        // Only a non-empty list is handed to the adapter; an empty one sends message 3 instead.
        if (mList != null && mList.size() > 0) {
            ownerKoubeiAdapter.setList(mList);
            _handler.sendEmptyMessage(5);
        } else {
            _handler.sendEmptyMessage(3);
        }
        if (recordPv) {
            recordPv = false;
        }
    }

    public void adapterNotify() {
        if (ownerKoubeiAdapter != null) {
            ownerKoubeiAdapter.notifyDataSetChanged();
        }
        // An empty backing list sends message 3, the same message onRefreshUI sends when nothing
        // was loaded.
        if (mList.size() == 0) {
            _handler.sendEmptyMessage(3);
        }
    }

    public void adapterClear() {
        // Only the fragment's list is cleared; the adapter is not notified here, which
        // adapterNotify does.
        mList.clear();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs on every visibility change, both showing and hiding, forwarding mPvParams to the
        // base class.
        addPvForMenuVisible(mPvParams);
    }

    @Override
    public void collectCancel() {
        if (ownerKoubeiAdapter != null) {
            ownerKoubeiAdapter.clearSelect();
            ownerKoubeiAdapter.setShowRadio(false);
            ownerKoubeiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean collectEdit() {
        boolean isEdit = false;
        // Edit mode is entered only when the adapter holds at least one record; the return value
        // tells the caller whether it happened.
        if (ownerKoubeiAdapter.mList.size() > 0) {
            isEdit = true;
            ownerKoubeiAdapter.setShowRadio(true);
            ownerKoubeiAdapter.notifyDataSetChanged();
        }
        return isEdit;
    }

    @Override
    public boolean collectDelete() {
        boolean isDelete = false;
        // With nothing selected the user is prompted and false is returned, leaving storage
        // untouched.
        if (ownerKoubeiAdapter.getSelectedCount() == 0) {
            showToast("请选择需要删除的口碑");
        } else {
            for (KoubeiResultEntity.KoubeiEntity temp : ownerKoubeiAdapter.getIsSelected()) {
                // Each selected record is deleted by type value and id, both passed as strings,
                // then dropped from the adapter's list so the screen matches storage.
                DataSourceUtil.deleteKouBeiHistoryData(DBTypeEnum.KouBei.value() + "", temp.getId() + "");
                ownerKoubeiAdapter.mList.remove(temp);

            }
            updateUINewsForDelData(false);
            ((OwnerHistoryActivity)getActivity()).cancleEditeState();
            AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
            // Message 6 is sent only when this deletion removed the last record.
            if (ownerKoubeiAdapter.mList.size() == 0) {
                _handler.sendEmptyMessage(6);
            }
            isDelete = true;
        }

        return isDelete;

    }

    @Override
    public int getIsSelectedSize() {
        // Returns 0 before the adapter exists, that is before fillStaticUIData has run.
        return ownerKoubeiAdapter != null ? ownerKoubeiAdapter.getSelectedCount() : 0;
    }

    @Override
    public void selectAll() {
        if (ownerKoubeiAdapter != null) {
            ownerKoubeiAdapter.setSelectAll();
        }
        // The broadcast is sent even when the adapter is null, so receivers hear of the selection
        // change regardless.
        Intent mainService = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(mainService);
    }

    @Override
    public void unSelectAll() {
        if (ownerKoubeiAdapter != null) {
            ownerKoubeiAdapter.setUnSelectAll();
        }
        Intent mainService = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(mainService);
    }

    @Override
    public int getTotalCount() {
        // Counts the adapter's items only; the footer view is not included.
        return ownerKoubeiAdapter != null ? ownerKoubeiAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        // Checks the adapter's own list rather than mList, so it reflects records removed in
        // collectDelete.
        return ownerKoubeiAdapter == null || ownerKoubeiAdapter.mList == null || ownerKoubeiAdapter.mList.size() == 0;
    }

    private void updateUINewsForDelData(boolean isCollect) {
        // Called by collectDelete after its removals to drop the selection and redraw the list.
        ownerKoubeiAdapter.clearSelect();
        ownerKoubeiAdapter.notifyDataSetChanged();
    }


}
