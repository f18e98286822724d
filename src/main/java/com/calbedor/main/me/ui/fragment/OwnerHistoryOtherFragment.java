/*
 * Shows the user's browsing history of the "Other" type as a list and lets the host activity edit
 * it through ICollectEditable. fillStaticUIData builds the error layout, the list with its footer
 * and the adapter. initData, changedSkin and the edit methods use those views, so fillStaticUIData
 * must run before them. On each resume, initData reads the stored history rows, turns each JSON
 * content into a News, and hands the list to the adapter. In edit mode, item clicks select
 * records, and collectDelete removes the selected records from storage and from the adapter's
 * list. Page time and page-view analytics are recorded alongside.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerOtherAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OwnerHistoryOtherFragment extends BaseFragment implements ICollectEditable {
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page timer starts once per fragment creation, but onResume and onPause upload it
		// only when currentItem is non-empty.
		PageTimeUtils.getInstance().startWithKey(this, 0);
	}

	private ListView mOwnerHistoryList;
    private ArrayList<News> mList = new ArrayList<News>();
    private OwnerOtherAdapter ownerOtherAdapter;
    private LinearLayout listFoot;
    /**
     * Only whether this is empty is ever checked; it decides whether page time is uploaded.
     */
    String currentItem;
    
    View mainView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
        	currentItem = getArguments().getString("currentItem");
        }
        // The root view is kept so fillStaticUIData can look up its children later.
        mainView = inflater.inflate(R.layout.owner_history_other, null);
        openThread = false;
        isShowErrorLayout = true;
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        if(!TextUtils.isEmpty(currentItem)){
			PageTimeUtils.getInstance().upload(this);
		}
    }
  
	
	@Override
    public void onPause() {
        super.onPause();
        if(!TextUtils.isEmpty(currentItem)){
			PageTimeUtils.getInstance().upload(this);
		}
    }
    

    
    public void changedSkin() {
    	mOwnerHistoryList.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor01"));
		mOwnerHistoryList.setDivider(new ColorDrawable(ResUtil.getColor(
				getActivity(), "ahlib_bgcolor04")));
		mOwnerHistoryList.setDividerHeight(1);
		// 列表带有 footer，getAdapter() 返回的是包装后的适配器
		ownerOtherAdapter
				.notifyDataSetChanged();
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_other_errorlayout);
        mErrorLayout.setNoDataContent("暂无其他浏览历史");

        listFoot = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.history_list_foot_layout, null);
        mOwnerHistoryList = (ListView) mainView.findViewById(R.id.owner_history_other_list);
        // The footer is added as non-selectable and sits after the adapter's rows, so its position
        // equals the adapter's count.
        mOwnerHistoryList.addFooterView(listFoot, null, false);
        ownerOtherAdapter = new OwnerOtherAdapter(getActivity());
        mOwnerHistoryList.setAdapter(ownerOtherAdapter);
        mOwnerHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This check skips the footer: with 4 rows the footer is at position 4, which
                // fails 4 < 4 and is ignored.
                if (position < ownerOtherAdapter.getCount()) {
                    News news = (News) ownerOtherAdapter.getItem(position);
                    // In edit mode a tap changes the record's selection instead of opening the
                    // article detail.
                    if (ownerOtherAdapter.isShowRadio()) {
                        ownerOtherAdapter.setSelectedRecord(news);
                    } else {
                        SchemaInvokeUtil.invokeArticleOtherDetail(getActivity(), news.getId());
                    }
                }
            }
        });
    }

    public void initData() {
        // The list is rebuilt from storage on every call, so each resume shows the current stored
        // history rather than appending to the old list.
        mList.clear();
        Gson gson = new Gson();
        List<HistoriesDBEntity> history = DataSourceUtil.getArticleHistoryData(DBTypeEnum.Other.value());
        for (HistoriesDBEntity h : history) {
            String json = h.getContent();
			try {
				News n;
				n = gson.fromJson(json, News.class);
				if (n != null) {
					// A record with an empty title is deleted from the database by its content id
					// and left out of the list.
					if (TextUtils.isEmpty(n.getTitle())) {
						HistoryDBManager.getInstance().deleteContent(
								h.getContentId());
					} else {
						mList.add(n);
					}
					// 根据是否有图片设置新闻类型
					if (TextUtils.isEmpty(n.getImgURL())) {
						n.setNewstype(0);
					} else {
						n.setNewstype(1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

        }

        onRefreshUI();
    }

    private void onRefreshUI() {
        // An empty result sends only message 3 and leaves the adapter's previous list as it was; a
        // non-empty result replaces the adapter's list and then sends message 5.
        if (mList == null || mList.isEmpty()) {
            _handler.sendEmptyMessage(3);
        } else {
            ownerOtherAdapter.setList(mList);
            _handler.sendEmptyMessage(5);
        }
		createPvParams();
		// The page-view parameters are rebuilt on every refresh, but they are submitted from here
		// only on the first refresh; later submissions come through setMenuVisibility.
		if (recordPv) {
			recordPv = false;
			addPvForMenuVisible(mPvParams);
		}
    }

    private boolean recordPv = true;
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		addPvForMenuVisible(mPvParams);
	}

    @Override
    public void collectCancel() {
        if (ownerOtherAdapter != null) {
            ownerOtherAdapter.clearSelect();
            ownerOtherAdapter.setShowRadio(false);
            ownerOtherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean collectEdit() {
        // With no rows, edit mode is not entered and false tells the caller so.
        if(ownerOtherAdapter.mList.size()>0){
            ownerOtherAdapter.setShowRadio(true);
            ownerOtherAdapter.notifyDataSetChanged();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean collectDelete() {
        // Nothing is deleted unless at least one record is selected; otherwise a toast asks the
        // user to choose items, and false is returned.
        if (ownerOtherAdapter != null && ownerOtherAdapter.getSelectedCount() != 0) {
            List<News> tempNews = ownerOtherAdapter.getIsSelected();
            for (int i = 0, size = tempNews.size(); i < size; i++) {
                News temp = tempNews.get(i);
                if (temp == null) {
                    continue;
                }
                // Each selected record is removed from storage by its id and then from the
                // adapter's list as an object, so both stay in step.
                DataSourceUtil.deleteArticleHistoryData(DBTypeEnum.Other.value(), tempNews.get(i).getId());
                ownerOtherAdapter.mList.remove(temp);
            }
            // The selection is cleared before the activity leaves edit mode. The host must be an
            // OwnerHistoryActivity, because of the cast on the next line.
            updateUIForDelData();
            ((OwnerHistoryActivity) getActivity()).cancleEditeState();
            AHCustomToast.makeTextShow(getActivity(),1,"删除成功",1);
            // Once the last row is deleted, message 6 is sent in place of the refresh that
            // initData would do.
            if(ownerOtherAdapter.mList.isEmpty()){
            	 _handler.sendEmptyMessage(6);
            }
            return true;
        } else {
            showToast("请选择需要删除的内容");
        }
        return false;
    }

    @Override
    public int getIsSelectedSize() {
        return ownerOtherAdapter != null ? ownerOtherAdapter.getSelectedCount() : 0;
    }

    @Override
    public void selectAll() {
        if (ownerOtherAdapter != null) {
            ownerOtherAdapter.setSelectAll();
        }
        // This broadcast is sent even when the adapter is null, so listeners can re-read the
        // selection count.
        Intent intent  = new Intent("com.calbedor.main.me.collectdelete");
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    @Override
    public void unSelectAll() {
        if (ownerOtherAdapter != null) {
            ownerOtherAdapter.setUnSelectAll();
        }
        Intent intent  = new Intent("com.calbedor.main.me.collectdelete");
        IntentHelper.sendBroadcast(getActivity(), intent);
    }

    @Override
    public int getTotalCount() {
        // This counts the adapter's rows only, so the footer is never included.
        return ownerOtherAdapter != null ? ownerOtherAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        // A missing adapter or list counts as empty, so the caller can check this before the views
        // are built.
        return ownerOtherAdapter == null || ownerOtherAdapter.mList == null
                || ownerOtherAdapter.mList.isEmpty();
    }

    private void updateUIForDelData() {
        if (ownerOtherAdapter != null) {
            ownerOtherAdapter.clearSelect();
            ownerOtherAdapter.notifyDataSetChanged();
        }
    }
    
    
    
    
    
    private void createPvParams() {
		OwnerUmsParam params = new OwnerUmsParam();
		// The current user id is the only parameter sent with the "history_browse_other" page
		// label.
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		mPvParams = params;
		setPvLabel("history_browse_other");
	}
}
