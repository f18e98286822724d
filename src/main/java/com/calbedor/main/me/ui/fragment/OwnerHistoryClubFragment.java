/*
 * Shows the forum (club) browsing history as a list and lets the hosting OwnerHistoryActivity
 * select and delete entries. Each onResume reloads the stored history records, parses each
 * record's JSON content into a Club with Gson, and passes the list to OwnerClubAdapter. The
 * outcome is reported to the base class handler as a message code. View creation goes through
 * AHUIInjector's around advice, and the companion closure calls createMainView to inflate the
 * layout. onRefreshUI, changedSkin and the edit methods use the adapter and ListView that
 * fillStaticUIData creates, so that method has to run first.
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
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.storage.greendao.bean.HistoryDBEntity;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerClubAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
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
 * 浏览历史－－论坛
 */
public class OwnerHistoryClubFragment extends BaseFragment implements AdapterView.OnItemClickListener,ICollectEditable {

	// AspectJ join point metadata for the traced lifecycle methods
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onCreateViewStaticPart = null;
	private static JoinPoint.StaticPart onResumeStaticPart = null;

	//论坛历史列表
	private ArrayList<Club> mList = new ArrayList<Club>();
	private OwnerClubAdapter ownerClubAdapter; // 论坛adapter
	private ListView owner_history_club_list; // 论坛ListView
	private int userId = 0;//pv访问参数
	/**
	 * Starts true and is cleared by the first onRefreshUI call.
	 */
	private boolean recordPv = true;

	/**
	 * Root view inflated in createMainView; fillStaticUIData finds the error layout and list
	 * inside it.
	 */
	View mainView;
    private LinearLayout list_foot;

	static {
		// Builds the join point metadata once, when the class loads, before any lifecycle method
		// creates a JoinPoint from it.
		initStaticParts();
	}

	/**
	 * Each makeSJP call records a method-execution signature: modifiers, name, declaring type,
	 * parameter types and names, exceptions and return type.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("OwnerHistoryClubFragment.java", OwnerHistoryClubFragment.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistoryClubFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 62);
		onCreateViewStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerHistoryClubFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 76);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerHistoryClubFragment", "",
				"", "", "void"), 92);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The tracer is notified before super.onCreate, so it records the fragment's creation
		// ahead of the base class work.
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

	/**
	 * Real body of onCreateView, reached only through the closure's run. It inflates with a null
	 * root, so the container's layout params are not applied, and it sets two base-class flags
	 * before returning the root.
	 */
	static final View createMainView(OwnerHistoryClubFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mainView = inflater.inflate(R.layout.owner_history_club, null);
		fragment.openThread=false;
		fragment.isShowErrorLayout = true;
		return fragment.mainView;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The order here must match the casts in the closure's run: fragment, inflater, container,
		// bundle, join point.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		// Whatever view the injector's advice returns becomes the fragment's view.
		return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerHistoryClubFragmentCreateViewClosure(state))
				.linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
	@Override
	public void onResume(){
		JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
        // Reloading on every resume picks up visits recorded and entries deleted while the
        // fragment was hidden.
        initData();
	}

	@Override
	public void changedSkin() {
    	// Colours are looked up by resource name each time, so a skin change takes effect here.
    	owner_history_club_list.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        owner_history_club_list.setDivider(new ColorDrawable(ResUtil.getColor(getActivity(), "ahlib_bgcolor04")));
        // setDivider takes its height from the drawable, and a ColorDrawable has no intrinsic
        // height, so the height is set again afterwards.
        owner_history_club_list.setDividerHeight(1);
    	ownerClubAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSkinChangedFragment() {
	    
	}
	
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	@Override
	public void fillStaticUIData() {
		// Stored in the base class field mErrorLayout, which getErrorLayout returns.
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_history_club_errorlayout);
		mErrorLayout.setNoDataContent("暂无论坛浏览历史");
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
		owner_history_club_list = (ListView) mainView.findViewById(R.id.owner_history_club_list);
		// The footer is not selectable. ListView places it at the position equal to the adapter's
		// count, which onItemClick filters out.
		owner_history_club_list.addFooterView(list_foot, null, false);
		ownerClubAdapter = new OwnerClubAdapter(getActivity());
		owner_history_club_list.setAdapter(ownerClubAdapter);
		owner_history_club_list.setOnItemClickListener(this);
	}
	
    public void initData() {
        // Cleared first so that repeated resumes don't duplicate entries.
        mList.clear();
        List<HistoriesDBEntity> history = DataSourceUtil.getClubHistory(DBTypeEnum.Club.value());
		Gson gson = new Gson();
		// A record whose JSON fails to parse is logged and skipped. For example, three records
		// with one malformed give a list of two clubs.
		for(HistoriesDBEntity h : history){
			String json = h.getContent();
			Club c = null;
			try {
				c = gson.fromJson(json, Club.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(c != null){
				mList.add(c);
			}	
        }
        onRefreshUI();
    }

	/**
	 * 读取论坛历史数据（HistoryDBManager）
	 */
	public void initData1() {
		// Same parse-and-skip loop as initData, but the records come from HistoryDBManager's
		// displayHistoryData.
		mList.clear();
		HistoryDBManager fadb = HistoryDBManager.getInstance();
		Gson gson = new Gson();
		List<HistoryDBEntity> history = fadb.displayHistoryData(DBTypeEnum.Club.value() );

		for(HistoryDBEntity h : history){
			String json = h.getContent();
			Club c = null;
			try {
				c = gson.fromJson(json, Club.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(c != null){
				mList.add(c);
			}		
		}
		onRefreshUI();
	}
	
	private void onRefreshUI() {
		if (mList != null && mList.size() > 0) {
			// The adapter is given this same mList reference. Message 5 is sent when there are
			// entries and 3 when there are none.
			ownerClubAdapter.setList(mList);
			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(3);
		}
		if (recordPv) {
			recordPv = false;
		}
	}

	public void adapterNotify() {
		if (ownerClubAdapter != null) {
			ownerClubAdapter.notifyDataSetChanged();
		}
		// Sends the same message as the empty branch of onRefreshUI.
		if (mList.size() == 0) {
			_handler.sendEmptyMessage(3);
		}
	}

	public void adapterClear() {
		// Only the fragment's list is cleared; the adapter is not notified here.
		mList.clear();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Excludes the footer. With four clubs, rows 0 to 3 are items and position 4, the footer,
        // is ignored.
        if (position < ownerClubAdapter.getCount()) {
        	Club c = (Club) ownerClubAdapter.getItem(position);
            // In edit mode a tap marks the record as selected instead of opening the forum.
            if (ownerClubAdapter.isShowRadio()) {
            	ownerClubAdapter.setSelectedRecord(c);
            } else {
            	// The numeric id is turned into a String by concatenation before the detail screen
            	// is opened.
            	SchemaInvokeUtil.invokeClubDetail(OwnerHistoryClubFragment.this, ""+c.getId(), c.getName(), c.getBbstype(), "1",0);
            }
        }
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Page-view params are handed to the base class on every visibility change, so switching
		// tabs is counted.
		addPvForMenuVisible(mPvParams);
	}

    @Override
    public void collectCancel() {
        // Null-guarded because the host may call this before fillStaticUIData has created the
        // adapter.
        if(ownerClubAdapter!=null){
            ownerClubAdapter.clearSelect();
            ownerClubAdapter.setShowRadio(false);
            ownerClubAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean collectEdit() {
        boolean result = false;
        // Returns false when the list is empty, so the host can stay out of edit mode.
        if (ownerClubAdapter.getList().size() > 0) {
            ownerClubAdapter.setShowRadio(true);
            ownerClubAdapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    @Override
    public boolean collectDelete() {
        boolean result = false;

        // With nothing selected, only a toast is shown and false is returned.
        if(ownerClubAdapter.getSelectedCount() == 0) {
            this.showToast("请选择需要删除的论坛");
        } else {
            // Each selected club is removed from storage by its id and from the adapter's own
            // list.
            for (Club temp : ownerClubAdapter.getIsSelected()) {
                DataSourceUtil.deleteClubHistoryByContentId(4, temp.getId());
                ownerClubAdapter.mList.remove(temp);
            }
            // Clears the selection, then the activity leaves edit state. Message 6 is sent if the
            // delete left the adapter empty.
            updateUINewsForDelData(false);
            ((OwnerHistoryActivity)getActivity()).cancleEditeState();
            AHCustomToast.makeTextShow(getActivity(),1,"删除成功",1);
            if(ownerClubAdapter.mList.size() == 0){
            	_handler.sendEmptyMessage(6);
            }
            result = true;
        }
        return result;
    }

    @Override
    public int getIsSelectedSize() {
        return ownerClubAdapter!=null ? ownerClubAdapter.getSelectedCount() : 0;
    }

    @Override
    public void selectAll() {
        if (ownerClubAdapter!=null){
            ownerClubAdapter.setSelectAll();
        }
        // Broadcasts after the selection changes so that receivers of this action can refresh.
        Intent intent = new Intent("com.calbedor.main.me.collectdelete");
        getActivity().sendBroadcast(intent);
	}
	
	@Override
	public void unSelectAll() {
		if (ownerClubAdapter!=null){
			ownerClubAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

    @Override
    public int getTotalCount() {
        // Counts the adapter's items only. The footer is added by ListView's wrapper, not this
        // adapter.
        return ownerClubAdapter!=null ? ownerClubAdapter.getCount() : 0;
    }

    @Override
    public boolean isDataSetEmpty() {
        // Reports empty when the adapter or its list is missing.
        return ownerClubAdapter==null || ownerClubAdapter.mList==null || ownerClubAdapter.mList.size()==0;
    }
	
    /**
     * The isAll argument is not read; the selection is always cleared and the list redrawn.
     */
    private void updateUINewsForDelData(boolean isAll) {
        ownerClubAdapter.clearSelect();
        ownerClubAdapter.notifyDataSetChanged();
    }
}
