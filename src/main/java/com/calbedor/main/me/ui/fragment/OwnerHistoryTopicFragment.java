/*
 * Shows the user's browsed-topic history as a list with a footer, and supports an edit mode where
 * posts can be selected and deleted. View creation and the onCreate and onResume lifecycle calls
 * are routed through AspectJ join points, so tracing and UI-injection aspects run around them.
 * fillStaticUIData must run before the list is used, because it builds the list, adapter and error
 * layout. Each onResume reloads stored topic history, parses each entry's JSON into a Posts object
 * and hands the list to the adapter. Delete, select and cancel requests from the host activity act
 * on the adapter's selection.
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

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerTopicAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class OwnerHistoryTopicFragment extends BaseFragment implements AdapterView.OnItemClickListener, ICollectEditable {
    private static final String TAG = "OwnerHistoryTopic";
    /**
     * Static join-point descriptors built once in ajc$preClinit, in the order onCreate,
     * onCreateView, onResume.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Rebuilt from storage on every initData call and handed to the adapter by onRefreshUI.
     */
    private ArrayList<Posts> mList = new ArrayList<Posts>();
    private ListView owner_history_topic_list;
    private OwnerTopicAdapter owmerTopicAdapter;
    // 浏览历史footview
    private LinearLayout list_foot;
    View mainView;
    private int userId = 0;
    /**
     * True until the first onRefreshUI call, which turns it off.
     */
    private boolean recordPv = true;

    static {
        ajc$preClinit();
    }

    // AspectJ join point signatures for the woven lifecycle methods
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerHistoryTopicFragment.java", OwnerHistoryTopicFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 76);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFragment", "",
                "", "", "void"), 125);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is told about the creation before super.onCreate runs, so it sees the
		// fragment before base-class setup.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
    	userId = UmsAnalytics.getUserId();
	}

    static final View onCreateView_aroundBody0(OwnerHistoryTopicFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        fragment.mainView = inflater.inflate(R.layout.owner_history_topic, null);
        fragment.openThread = false;
        fragment.isShowErrorLayout = true;
        return fragment.mainView;
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater, container and saved state are boxed into the join point's argument array.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The slot order here must match the casts in OwnerHistoryTopicFragment$AjcClosure1.run,
        // which reads slot 0 as the fragment and slot 4 as the join point.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerHistoryTopicFragment$AjcClosure1(os))
                .linkClosureAndJoinPoint(69648));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void changedSkin() {
        // Expects fillStaticUIData to have assigned the list and adapter; before that these calls
        // would throw a NullPointerException.
        owner_history_topic_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        owner_history_topic_list.setDivider(new ColorDrawable(ResUtil.getColor(getActivity(), "ahlib_bgcolor04")));
        owner_history_topic_list.setDividerHeight(1);
        // the list has a footer, so getAdapter() returns a wrapper and not the adapter itself
        owmerTopicAdapter.notifyDataSetChanged();
    }

    public void onSkinChangedFragment() {
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;

    }

    @Override
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_topic_errorlayout);
        mErrorLayout.setNoDataContent("暂无帖子浏览历史");
        // The footer is inflated without a parent, and addFooterView attaches it to the list.
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout,null);
        owner_history_topic_list = (ListView) mainView.findViewById(R.id.owner_history_topic_list);
        owmerTopicAdapter = new OwnerTopicAdapter(getActivity());
        // The footer is added before setAdapter, which older ListView versions require; passing
        // false makes the footer row unselectable.
        owner_history_topic_list.addFooterView(list_foot, null, false);
        owner_history_topic_list.setAdapter(owmerTopicAdapter);
        owner_history_topic_list.setOnItemClickListener(this);
    }
    
	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		LogUtil.d(TAG, "   onResume   ");
		// History is reloaded on every resume, so entries browsed elsewhere appear when the user
		// comes back.
		initData();
	}

    /**
     * Reads the topic-type history, parses each entry with Gson and skips entries that fail to
     * parse. Then it swaps any selected post that has the same id for the newly parsed object.
     */
    public void initData() {
        mList.clear();
        List<HistoriesDBEntity> history = DataSourceUtil.getClubHistory(DBTypeEnum.Topic.value());
        Gson gson = new Gson();
        for (HistoriesDBEntity h : history) {
            String json = h.getContent();
            // p is declared inside the loop, so a failed parse leaves it null and that entry is
            // skipped.
            Posts p = null;
            try {
                p = gson.fromJson(json, Posts.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p != null) {
                mList.add(p);
                if (owmerTopicAdapter != null && owmerTopicAdapter.getIsSelected() != null && owmerTopicAdapter.getIsSelected().size() > 0) { // 如果编辑状态下选中了帖子数据，第二次进入应该切换新数据
                    List<Posts> list = owmerTopicAdapter.getIsSelected();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == p.getId()) {
                            list.remove(i);
                            list.add(p);
                        }
                    }
                }
            }
        }
        onRefreshUI();
    }

    /**
     * Another loader that reads HistoryDBManager directly instead of DataSourceUtil. It does not
     * reconcile the adapter's selection.
     */
    public void initData1() {
        mList.clear();
        Posts p = null;
        HistoryDBManager fadb = HistoryDBManager.getInstance();
        Gson gson = new Gson();
        List<HistoryDBEntity> history = fadb.displayHistoryData(DBTypeEnum.Topic.value());
        for (HistoryDBEntity h : history) {
            String json = h.getContent();
            try {
                p = gson.fromJson(json, Posts.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p != null) {
                mList.add(p);
            }
        }
        onRefreshUI();
    }

    /**
     * Sends handler message 5 after giving the adapter the list when there are posts, and message
     * 3 when there are none.
     */
    private void onRefreshUI() {
        if (mList != null && mList.size() > 0) {
            owmerTopicAdapter.setList(mList);
            _handler.sendEmptyMessage(5);
        } else {
            _handler.sendEmptyMessage(3);
        }
        if (recordPv) {
            recordPv = false;
        }
    }

    public void adapterNotify() {
        if (owmerTopicAdapter != null) {
            owmerTopicAdapter.notifyDataSetChanged();
        }

        // An empty list sends the same message 3 that onRefreshUI sends for empty data.
        if (mList.size() == 0) {
            _handler.sendEmptyMessage(3);
        }
    }

    public void adapterClear() {
        mList.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at the position equal to the adapter's count, so it is filtered out. For
        // example, with 4 posts the footer is position 4, and 4 < 4 fails.
        if (position < owmerTopicAdapter.getCount()) {
            Posts p = (Posts) owmerTopicAdapter.getItem(position);
            if (p != null) {
            	// In edit mode a tap toggles selection. Otherwise the post's numeric fields are
            	// turned into strings with "" + and passed to open the topic detail.
            	if(owmerTopicAdapter.isShowRadio()){
            		owmerTopicAdapter.setSelectedRecord(p);
            	}else{
            		SchemaInvokeUtil.invokeTopicDetail(this, "" + p.getBbsid(), "" + p.getBbstype(), "" + p.getId(), p.getName(), "" + p.getFloor());
            	}
            }
        }
    }

    /**
     * 菜单可见性变化时记录PV
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        addPvForMenuVisible(mPvParams);
    }

	@Override
	public void collectCancel() {
		// Clears the selection before leaving edit mode, so no stale selections remain for the
		// next edit session.
		if (owmerTopicAdapter != null) {
			owmerTopicAdapter.clearSelect();
			owmerTopicAdapter.setShowRadio(false);
			owmerTopicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean collectEdit() {
		  // Dereferences the adapter without a null check, so this needs fillStaticUIData to have
		  // run. It returns false and stays out of edit mode when there is no data.
		  if (owmerTopicAdapter.getList().size() > 0) {
	            // 如果有数据，编辑状态下，成功点击编辑，否则，不能点击
	            owmerTopicAdapter.setShowRadio(true);
	            owmerTopicAdapter.notifyDataSetChanged();
	            return true;
	        }else{
	        	return false;
	        }
	}

	@Override
	public boolean collectDelete() {
		// With nothing selected, this shows a toast and returns false, leaving edit mode on.
		if (owmerTopicAdapter.getSelectedCount() == 0) {
			showToast("请选择需要删除的帖子");
    	}else {
			for (Posts temp:owmerTopicAdapter.getIsSelected()) {
				// Each selected post is removed from storage with type code 5 and from the
				// adapter's list, one by one.
				DataSourceUtil.deleteClubHistoryByContentId(5, temp.getId());
				owmerTopicAdapter.mList.remove(temp);
		    }
			updateUINewsForDelData(false);   
			((OwnerHistoryActivity)getActivity()).cancleEditeState();
			AHCustomToast.makeTextShow(getActivity(), 1,"删除成功",1);
	        // Message 6 is sent only when the deletion emptied the adapter's list.
	        if (owmerTopicAdapter.mList.size() == 0) {      
	            _handler.sendEmptyMessage(6);
	        }
			return true;
		}
		return false;
	}
	 /**
     *  更新UI(数据更新后,才更新UI)
     */
    private void updateUINewsForDelData(boolean isAllBlackList) { 
    	owmerTopicAdapter.clearSelect();
        owmerTopicAdapter.notifyDataSetChanged();
    }

	@Override
	public int getIsSelectedSize() {
		// Returns 0 before the adapter exists, that is, before fillStaticUIData.
		return owmerTopicAdapter != null ? owmerTopicAdapter.getSelectedCount() : 0;
	}

	@Override
	public void selectAll() {
		if (owmerTopicAdapter != null) {
            owmerTopicAdapter.setSelectAll();
            
        }
        // The broadcast is sent even when the adapter is null, so listeners are notified either
        // way.
        Intent intentSlected = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intentSlected);
	}

	@Override
	public void unSelectAll() {
		if (owmerTopicAdapter != null) {
			owmerTopicAdapter.setUnSelectAll();
        }
        Intent intentTotal = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intentTotal);
	}

	@Override
	public int getTotalCount() {
		// Uses the adapter's own count, which does not include the footer.
		return owmerTopicAdapter != null ? owmerTopicAdapter.getCount() : 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// A missing adapter or a null adapter list counts as empty.
		return owmerTopicAdapter == null || owmerTopicAdapter.mList == null ||
        		owmerTopicAdapter.mList.size() == 0;
	}
}
