/*
 * Shows the user's browsing history for articles, shuoke or videos, chosen by the fromFlag
 * argument read in onCreate. On every resume, initData reads the stored history rows for that
 * type, turns each row's JSON content into a News with Gson, deletes rows whose title is empty,
 * and passes the rest to the adapter before signalling the base handler. fillStaticUIData must
 * have built the list and adapter before initData, changedSkin or the edit methods run, because
 * those use the adapter without a null check. The ICollectEditable methods let the hosting
 * OwnerHistoryActivity enter edit mode, select rows and delete them from both storage and the
 * adapter.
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
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.DBTypeEnum;
import com.calbedor.main.me.bean.HistoriesDBEntity;
import com.calbedor.main.me.bean.News;
import com.calbedor.main.me.listener.ICollectEditable;
import com.calbedor.main.me.storage.greendao.manager.HistoryDBManager;
import com.calbedor.main.me.ui.activity.OwnerHistoryActivity;
import com.calbedor.main.me.ui.adapter.OwnerArticleAdapter;
import com.calbedor.main.me.util.DataSourceUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerHistoryArticleFragment extends BaseFragment implements
		ICollectEditable {

	private TextView clear;

	/**
	 * Cleared and refilled by each initData call, then handed to the adapter through setList.
	 */
	private ArrayList<News> mList = new ArrayList<News>();
	private int userId = 0;
	private ListView owner_history_list;
	private LinearLayout list_foot;
	private OwnerArticleAdapter owmerArticleAdapter;
	// 从那个头过来的请求,主要用于区分文章,说客,视频
	private int fromFlag;
	private static final int SYNC_DATA = 1006;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The join point is built and reported before super.onCreate, so the tracer sees the
		// fragment being created before any base-class work runs.
		JoinPoint point = Factory.makeJP(tracePointOnCreate, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		if (this.getArguments() != null) {
			// Bundle.getInt returns 0 for a missing key, so a fragment created without this
			// argument behaves as the article history.
			fromFlag = getArguments().getInt("fromFlag");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.owner_history_article, null);
		openThread = false;
		isShowErrorLayout = true;
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(tracePointOnResume, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// The list is reloaded on every resume, so history changes made while another screen was
		// in front show up on return.
		initData();
	}

	/**
	 * Assumes fillStaticUIData has already created the list view and the adapter; before that both
	 * fields are null.
	 */
	public void changedSkin() {
		owner_history_list.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor01"));
		owner_history_list.setDivider(new ColorDrawable(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor04")));
		owner_history_list.setDividerHeight(1);
		owmerArticleAdapter
				.notifyDataSetChanged();
	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}
	
	private boolean recordPv = true;
	View mainView;

	public void fillStaticUIData() {
		mErrorLayout = (AHErrorLayout) mainView
				.findViewById(R.id.owner_history_article_errorlayout);
		// Flags other than 0, 1 and 3 leave the layout's own no-data text unchanged.
		switch (fromFlag) {
			case 0:
				mErrorLayout.setNoDataContent("暂无文章浏览历史");
				break;
			case 1:
				mErrorLayout.setNoDataContent("暂无说客浏览历史");
				break;
			case 3:
				mErrorLayout.setNoDataContent("暂无视频浏览历史");
				break;
		}
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.history_list_foot_layout, null);
		owner_history_list = (ListView) mainView
				.findViewById(R.id.owner_history_article_list);
		// The footer is added as not selectable and is not part of the adapter, so the click
		// handler's position check keeps it out of the adapter lookup.
		owner_history_list.addFooterView(list_foot,null,false);
		owmerArticleAdapter = new OwnerArticleAdapter(getActivity());
		owner_history_list.setAdapter(owmerArticleAdapter);
		// With 4 rows, the footer sits at position 4, and 4 < getCount() fails, so a footer tap
		// does nothing.
		owner_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//最后一个是foot
				if (position < owmerArticleAdapter.getCount() ) {
					News news = (News) owmerArticleAdapter.getItem(position);
					// In edit mode a tap only toggles the row's selection and never opens the
					// detail page.
					if (owmerArticleAdapter.isShowRadio()) {
						owmerArticleAdapter.setSelectedRecord(news);
					}  else {
						/**
						 * 我的-我的爱车爱车历史文章
						 */
						if (fromFlag == 0) {
							// Among article entries, only those with type id 2 open the
							// picture-text page; every other type opens the normal article detail.
							if (news.getTypeId() == 2) {
								SchemaInvokeUtil.invokePictureText(getActivity(), news.getId(), news.getImgURL(), 
										news.getTitle(), news.getPublishtime(), news.getNewstype(),
										news.getReplyCount() + "");
							}else{
								SchemaInvokeUtil.invokeArticleDetail(OwnerHistoryArticleFragment.this, fromFlag, news.getId() + "", news.getTitle(), 0);
							}
						} else if (fromFlag == 3) {
							SchemaInvokeUtil.invokeVideoDetail(OwnerHistoryArticleFragment.this,  news.getId() + "",
									news.getTitle(),9+"",0);
						} else {
							SchemaInvokeUtil.invokeArticleDetail(OwnerHistoryArticleFragment.this, fromFlag, news.getId() + "", news.getTitle(), 0);
						}
					}
				}
			}
		});
	}

	private static JoinPoint.StaticPart tracePointOnCreate;
	private static JoinPoint.StaticPart tracePointOnResume;
	/**
	 * Runs once from the static block at class load, so both static parts are set before any
	 * instance reaches onCreate or onResume.
	 */
	private static void initJoinPoints() {
		Factory tjpFactory = new Factory("OwnerHistoryArticleFragment.java", OwnerHistoryArticleFragment.class);
		tracePointOnCreate = tjpFactory.makeSJP("method-execution", tjpFactory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerHistoryArticleFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 73);
		tracePointOnResume = tjpFactory.makeSJP("method-execution", tjpFactory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.fragment.OwnerHistoryArticleFragment", "", "", "", "void"), 115);
	}
	static {
		initJoinPoints();
	}

	public void initData() {
		mList.clear();
		News news = null;
		HistoryDBManager historyDBManager = HistoryDBManager.getInstance();
		Gson gson = new Gson();
		DBTypeEnum mDBTypeEnum = null;
		switch (fromFlag) {
			case 0:
				mDBTypeEnum = DBTypeEnum.News;
				break;
			case 1:
				mDBTypeEnum = DBTypeEnum.ShuoKe;
				break;
			case 3:
				mDBTypeEnum = DBTypeEnum.Video;
				break;
			default:
				break;
		}
		if (mDBTypeEnum != null) {
			// The loop assumes this call returns a list, possibly empty, and never null.
			List<HistoriesDBEntity> history = DataSourceUtil.getArticleHistoryData(mDBTypeEnum.value());
			for (HistoriesDBEntity historyEntity : history) {
				String json = historyEntity.getContent();
				try {
					news = gson.fromJson(json, News.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (news != null) {
					// An entry with no title is removed from storage by its content id and is not
					// shown, so it is gone on later loads as well.
					if(TextUtils.isEmpty(news.getTitle())) {
						historyDBManager.deleteContent(historyEntity.getContentId()) ;
					} else {
						// The publish time is rewritten with StringUtil before display; only the
						// in-memory copy changes.
						news.setPublishtime(StringUtil.checkoutPublishTime(news.getPublishtime()));
						mList.add(news);
					}
				}
			}
		}
		onRefreshUI();
	}

	private void onRefreshUI() {
		// With no items, the adapter is not given a list here, and only the empty-state message is
		// sent.
		if (mList != null && mList.size() > 0) {
			owmerArticleAdapter.setList(mList);
			_handler.sendEmptyMessage(5);
		} else {
			_handler.sendEmptyMessage(3);
		}
		if(recordPv) {
			recordPv = false;
		}
	}

	/**
	 * Redraws the adapter and, if this fragment's own list is empty, sends the same message that
	 * onRefreshUI sends for an empty result.
	 */
	public void adapterNotify() {
		if (owmerArticleAdapter != null) {
			owmerArticleAdapter.notifyDataSetChanged();
		}
		if (mList.size() == 0) {
			_handler.sendEmptyMessage(3);
		}
	}

	public void adapterClear() {
		mList.clear();
	}
	

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Page-view reporting is passed to the base class with mPvParams on every change of menu
		// visibility.
		addPvForMenuVisible(mPvParams);
	}

	public void onSkinChangedFragment() {
		changedSkin();
	}

	@Override
	public void collectCancel() {
		if (owmerArticleAdapter != null) {
			owmerArticleAdapter.clearSelect();
			owmerArticleAdapter.setShowRadio(false);
			owmerArticleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean collectEdit() {
		boolean result = true;
		if (owmerArticleAdapter.mList.size() > 0) {
			owmerArticleAdapter.setShowRadio(true);
			owmerArticleAdapter.notifyDataSetChanged();
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean collectDelete() {
		boolean result = false;
		if (owmerArticleAdapter.getSelectedCount() == 0) {
			switch (fromFlag) {
			case 0:
				showToast("请选择需要删除的文章");
				break;
			case 1:
				showToast("请选择需要删除的说客");
				break;
			case 3:
				showToast("请选择需要删除的视频");
				break;
			}
		} else {
			// Database type ids differ from fromFlag: 0 maps to 3, 1 maps to 9, and any other
			// value maps to 7, as the list loads them.
			int typeId = 0;
			if (fromFlag == 0) {
				typeId = 3;
			} else if (fromFlag == 1) {
				typeId = 9;
			} else {
				typeId = 7;
			}

			// Null entries in the selection are skipped for both the storage delete and the list
			// removal.
			List<News> tempNews = owmerArticleAdapter.getIsSelected();
			int size = tempNews.size();
			News temp;
			for (int i = 0; i < size; i++) {
				temp = tempNews.get(i);
				if (temp != null) {
					DataSourceUtil.deleteArticleHistoryData(typeId,
							temp.getId());
					owmerArticleAdapter.mList.remove(temp);
				}
			}
			updateUINewsForDelData(false);
			((OwnerHistoryActivity)getActivity()).cancleEditeState();
			AHCustomToast.makeTextShow(getActivity(), 1, "删除成功", 1);
			// Message 6 is sent only when the delete has emptied the adapter's list.
			if (owmerArticleAdapter.mList.size() == 0) {
				_handler.sendEmptyMessage(6);
			}
			result = true;
		}
		return result;
	}

	@Override
	public int getIsSelectedSize() {
		return owmerArticleAdapter != null ? owmerArticleAdapter
				.getSelectedCount() : 0;
	}

	@Override
	public void selectAll() {
		if (owmerArticleAdapter != null) {
			owmerArticleAdapter.setSelectAll();
		}
		// Sends the collectdelete broadcast action after the selection change; unSelectAll sends
		// the same action.
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void unSelectAll() {
		if (owmerArticleAdapter != null) {
			owmerArticleAdapter.setUnSelectAll();
		}
		Intent intent = new Intent("com.calbedor.main.me.collectdelete");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public int getTotalCount() {
		// Counts only the adapter's rows; the footer belongs to the ListView, not the adapter.
		return owmerArticleAdapter != null ? owmerArticleAdapter.getCount()
				: 0;
	}

	@Override
	public boolean isDataSetEmpty() {
		// Treats a missing adapter or a missing list the same as an empty one.
		return owmerArticleAdapter == null
				|| owmerArticleAdapter.mList == null
				|| owmerArticleAdapter.mList.size() == 0;
	}

	// 删除收藏文章后更新显示
	private void updateUINewsForDelData(boolean isAll) {
		// Clears every selection mark before the redraw, so no deleted row stays marked.
		owmerArticleAdapter.clearSelect();
		owmerArticleAdapter.notifyDataSetChanged();

	}

}
