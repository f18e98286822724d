/*
 * Shows the user's browsed-topic history as a list and lets the host activity drive an edit mode
 * that selects and deletes entries. onCreate records the user id and page-view parameters,
 * onCreateView inflates the layout through an AspectJ around advice, and fillStaticUIData wires
 * the error layout, footer, adapter and click listener. Each onResume reloads the stored history,
 * parses each row's JSON into Posts and hands the list to onRefreshUI, which pushes it to the
 * adapter and signals _handler. fillStaticUIData must run before the first onResume, because
 * onRefreshUI uses the adapter without a null check.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PageTimeUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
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

/**
 * 浏览历史中记录帖子浏览的fragment
 */
public class OwnerHistoryTopicFixedFragment extends BaseFragment implements AdapterView.OnItemClickListener, ICollectEditable {
    
    /**
     * Root view inflated in onCreateView; fillStaticUIData looks up its child views from it.
     */
    View mainView;
    private LinearLayout list_foot;
    private ListView owner_history_topic_list;
    private OwnerTopicAdapter owmerTopicAdapter;
    String currentItem;
    private static final String TAG = "OwnerHistoryTopic";
    
    /**
     * Working list rebuilt by each reload. It is handed to the adapter by reference, so clearing
     * it also empties what the adapter shows.
     */
    private ArrayList<Posts> mList = new ArrayList<Posts>();
    private int userId = 0;
    /**
     * Starts true and is switched off after the first refresh; nothing in this class reads it
     * again.
     */
    private boolean recordPv = true;

    // 切面连接点，在 ajc$preClinit 中初始化
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Static join-point parts have to exist before any instance method builds a JoinPoint from
        // them.
        ajc$preClinit();
    }

    /**
     * Builds one static join-point descriptor each for onCreate, onCreateView and onResume. Each
     * one carries the method's modifiers, declaring type, parameter types and names, and return
     * type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerHistoryTopicFixedFragment.java", OwnerHistoryTopicFixedFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFixedFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 66);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFixedFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 85);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calbedor.main.me.ui.fragment.OwnerHistoryTopicFixedFragment", "", "", "", "void"), 134);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, so it sees the fragment before the base
        // class runs its own creation logic.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Starts timing this page under key 0. onResume and onPause upload that timing, but only
        // when currentItem is set.
        PageTimeUtils.getInstance().startWithKey(this, 0);
        userId = UmsAnalytics.getUserId();
        createPvParams(userId);
    }

    /**
     * Reads currentItem from the arguments when there are any, and leaves it null otherwise. Then
     * it builds page-view parameters holding the user id as a string, for example "0" for a user
     * id of 0, and labels the page for analytics.
     */
    private void createPvParams(int userId) {
        if (getArguments() != null) {
            currentItem = getArguments().getString("currentItem");
        }
        OwnerUmsParam param = new OwnerUmsParam();
        param.put("userid",String.valueOf(userId),1);
        mPvParams = param;
        setPvLabel("history_browse_topic");
        setIsExistViewPage(true);
    }

    /**
     * Body of onCreateView that runs inside the around advice. It inflates the layout with no
     * parent and sets the inherited openThread and isShowErrorLayout flags, then returns the view
     * the advice passes back to the framework.
     */
    static final View onCreateView_aroundBody0(OwnerHistoryTopicFixedFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.mainView = inflater.inflate(R.layout.owner_history_topic, null);
        ajc$this.openThread = false;
        ajc$this.isShowErrorLayout = true;
        return ajc$this.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments and the join point are packed in the same order the closure's run method
        // unpacks them, so the two have to change together.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerHistoryTopicFixedFragment$AjcClosure1(os))
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Resets the list background to the skin colour named by the resource key.
     */
    public void changedSkin() {
        owner_history_topic_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
    }

    public void onSkinChangedFragment() {
    }
    
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * The footer is added before setAdapter, and its third argument marks it as not selectable.
     * The list divider height is set to zero.
     */
    public void fillStaticUIData() {
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_topic_errorlayout);
        mErrorLayout.setNoDataContent("暂无帖子浏览历史");
        list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
        owner_history_topic_list = (ListView) mainView.findViewById(R.id.owner_history_topic_list);
        owmerTopicAdapter = new OwnerTopicAdapter(getActivity());
        owner_history_topic_list.addFooterView(list_foot,null,false);
        owner_history_topic_list.setAdapter(owmerTopicAdapter);
        owner_history_topic_list.setOnItemClickListener(this);
        owner_history_topic_list.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        // As in onCreate, the tracer is called before super.onResume.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        LogUtil.d(TAG, "   onResume   ");
        // History is reloaded on every resume, so entries browsed elsewhere appear when the user
        // returns here.
        initData();
        if (!TextUtils.isEmpty(currentItem) ) {
            PageTimeUtils.getInstance().upload(this);
        } 
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(currentItem)) {
            PageTimeUtils.getInstance().upload(this);
        }
    }
    
    //获取list数据
    public void initData() {
        // Rebuilds mList from the stored topic history. Rows whose JSON fails to parse, or whose
        // parsed id is not positive, are skipped. For example, a row with id 0 is dropped even
        // when it parses.
        mList.clear();        
        List<HistoriesDBEntity> history = DataSourceUtil.getClubHistory(DBTypeEnum.Topic.value());        
        Posts p = null;
        Gson gson = new Gson();
        for(HistoriesDBEntity h:history) {
            String json = h.getContent();
            // p is reset on each pass, so a failed parse cannot reuse the previous row's post.
            p = null;
            try {
                p = gson.fromJson(json, Posts.class);
            } catch (Exception e) {
                e.printStackTrace();
            }            
            if (p != null && p.getId() > 0) {                
                mList.add(p);
                //当浏览历史有更新但需要回到编辑状态时
                if (owmerTopicAdapter != null && owmerTopicAdapter.getIsSelected() != null && owmerTopicAdapter.getIsSelected().size() > 0) {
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
     * 从 HistoryDBManager 初始化数据
     */
    public void initData1() {
        mList.clear();
        Posts p = null;
        HistoryDBManager fadb = HistoryDBManager.getInstance();
        Gson gson = new Gson();
        List<HistoryDBEntity> history = fadb.displayHistoryData(DBTypeEnum.Topic.value());

        for (HistoryDBEntity h : history) {
            String json = h.getContent();
            p = null;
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
     * 刷新UI
     */
    private void onRefreshUI() {
        // Sends message 5 to _handler when the list has entries and message 3 when it is empty.
        // The adapter only receives the list in the non-empty case.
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

    /**
     * Refreshes the list after outside changes and sends message 3 once mList has become empty.
     */
    public void adapterNotify() {
        if (owmerTopicAdapter != null) {
            owmerTopicAdapter.notifyDataSetChanged();
        }
        if (mList.size() == 0) {
            _handler.sendEmptyMessage(3);
        }
    }

    /**
     * 清除列表
     */
    public void adapterClear() {
        // Only mList is cleared. Because the adapter holds the same list, the caller must notify
        // the adapter afterwards for the view to update.
        mList.clear();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count, such as the footer row, are ignored.
        if(position < owmerTopicAdapter.getCount()){
            Posts p = (Posts)owmerTopicAdapter.getItem(position);
            if (p !=  null) {
                // In edit mode a click toggles the row's selection. Otherwise the topic detail
                // opens, with the ids, type and floor passed as strings.
                if (owmerTopicAdapter.isShowRadio()) {
                    owmerTopicAdapter.setSelectedRecord(p);
                } else {                
                    SchemaInvokeUtil.invokeTopicDetail(this, "" + p.getBbsid(), "" + p.getBbstype(), "" + p.getId(), p.getName(), "" + p.getFloor());
                }
            }
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Page-view reporting is tied to menu visibility, which changes as the user switches
        // between pages in the host.
        addPvForMenuVisible(mPvParams);
    }

    @Override
    public void collectCancel() {
        if(owmerTopicAdapter != null){
            owmerTopicAdapter.clearSelect();
            owmerTopicAdapter.setShowRadio(false);
            owmerTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean collectEdit() {
        // Enters edit mode only when the adapter's list has entries, and returns whether it did.
        // The host can use the result to decide whether editing is possible.
        boolean hasData = false;
        if(owmerTopicAdapter.getList().size() > 0){
            owmerTopicAdapter.setShowRadio(true);
            owmerTopicAdapter.notifyDataSetChanged();
            hasData = true;
        }
        return hasData;
    }

    @Override
    public boolean collectDelete() {
        // With nothing selected it only shows a toast and returns false. Otherwise it deletes
        // every selected post from storage with content type 5 and removes it from the adapter's
        // list. It then clears the selection, tells the host activity to leave edit state and
        // confirms with a toast. Message 6 is sent if no posts remain.
        boolean hasData = false;
        int size = owmerTopicAdapter.getSelectedCount();
        if (size == 0) {
            showToast("请选择需要删除的帖子");
        } else {
                for (Posts temp : owmerTopicAdapter.getIsSelected()) {
                    DataSourceUtil.deleteClubHistoryByContentId(5, temp.getId());
                    owmerTopicAdapter.mList.remove(temp);
                }
                updateUINewsForDelData(false);
                hasData = true;
            
            ((OwnerHistoryActivity) getActivity()).cancleEditeState();
            AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
            if (owmerTopicAdapter.mList.size() == 0) {
                _handler.sendEmptyMessage(6);
            } 
        }
        return hasData;
    }

    @Override
    public int getIsSelectedSize() {
        // Returns 0 before the adapter exists.
        int size = 0;
        if(owmerTopicAdapter != null){
            size = owmerTopicAdapter.getSelectedCount();
        }
        return size;
    }

    @Override
    public void selectAll() {
        if(owmerTopicAdapter != null){
            owmerTopicAdapter.setSelectAll();
        }
        // Broadcasts the collect-delete action after the selection changes, so receivers
        // registered for that action can react.
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        IntentHelper.sendBroadcast(getActivity(),intent);
        
    }

    @Override
    public void unSelectAll() {
        if(owmerTopicAdapter != null){
            owmerTopicAdapter.setUnSelectAll();
        }
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        IntentHelper.sendBroadcast(getActivity(),intent);
        
    }

    @Override
    public int getTotalCount() {
        // Returns the adapter's row count, or 0 before the adapter exists.
        int size = 0;
        if(owmerTopicAdapter != null){
            size = owmerTopicAdapter.getCount();
        }
        return size;
    }
    
    @Override
    public boolean isDataSetEmpty() {
        // Treats a missing adapter or a missing list as empty, so callers can ask before
        // fillStaticUIData has run.
        return owmerTopicAdapter == null || owmerTopicAdapter.mList == null || owmerTopicAdapter.mList.size() == 0;
    }
    
    /**
     * 删除后清除选中状态并刷新列表
     */
    private void updateUINewsForDelData(boolean isAll) {      
        // Clears the selection, then redraws the list so the removed rows and their checked states
        // disappear together.
        owmerTopicAdapter.clearSelect();
        owmerTopicAdapter.notifyDataSetChanged();
    }
}
