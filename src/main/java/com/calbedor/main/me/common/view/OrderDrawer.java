/*
 * A sort-option drawer that shows a single-choice list of ChooseEntity items inside the skinned
 * main drawer. initize finds the list and the error layout, puts the list in single-choice mode
 * and binds a CheckableListDataAdapter to a list that the drawer owns. setList copies new entries
 * into that list, or shows the error layout when there are none. onSkinChanged sets the divider
 * colour again and refreshes the rows.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.checkableview.CheckableListDataAdapter;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;

import java.util.ArrayList;
import java.util.List;

public class OrderDrawer extends AHSkinMainDrawer {
	private ListView listview;
	/**
	 * The adapter's backing list; it is changed in place so the adapter keeps the same reference.
	 */
	private List<ChooseEntity> list;
	private String title = "排序方式";
	private AHErrorLayout mErrorLayout;
	private CheckableListDataAdapter adapter;
	public OrderDrawer(Context context) {
		super(context);
		initize();
	}

	public OrderDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initize();
	}

	public OrderDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}
	/**
	 * Only the shown text is set here, so getTitleName still returns the field's default until
	 * setTitleName is called.
	 */
	public OrderDrawer(Context context,String title) {
		super(context);
		initize();
		setTitleText(title);
	}
	/**
	 * init
	 */
	private void initize()
	{
		listview = (ListView) findMainViewById(R.id.list_drawer_list);
		mErrorLayout = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
		listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		list = new ArrayList<ChooseEntity>();
		adapter = new CheckableListDataAdapter(context,false);
		adapter.setListView(listview);
		adapter.setList(list);
		listview.setAdapter(adapter);
		// Called last so the divider is set and the adapter, now created, is refreshed.
		onSkinChanged();
	}
	public AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}
	@Override
	protected void onOpenFinishedCall() {
		super.onOpenFinishedCall();
	}
	@Override
	public View getMainView() {
		View view = View.inflate(context, R.layout.list_order_drawer, null);
		return view;
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemListener)
	{
		listview.setOnItemClickListener(onItemListener);
	}

	public void setList(List<ChooseEntity> mList)
	{
		// On null or empty input the earlier entries are not cleared, so the old options stay in
		// the list behind the error layout.
		if(mList != null && mList.size() > 0)
		{
			
			mErrorLayout.dismiss();
			// The entries are copied instead of keeping mList, so later changes to the caller's
			// list do not reach the adapter.
			list.clear();
			list.addAll(mList);
			adapter.notifyDataSetChanged();
		}
		else
		{
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(3);
		}
	}
	
	public List<ChooseEntity> getList()
	{
		// Returns the live backing list; edits to it show only after the adapter is told, for
		// example through setList or onSkinChanged.
		return list;
	}

	@Override
	public void onClickFinish() {
	}
	@Override
	public void onClickCancel() {
		
	}
	@Override
	public View getSubView() {
		return null;
	}
	public void setTitleName(String title)
	{
		this.title = title;
		setTitleText(title);
	}
	public String getTitleName()
	{
		return this.title;
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		// ListView takes divider height in pixels, so this is a one-pixel line.
		listview.setDividerHeight(1);
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
}
