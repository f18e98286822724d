// Stand-in for the maker's list adapter over a list of items (mainlib); subclasses give getView.
package com.calbedor.mainlib.business.ui.selectimg.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    public List<T> mList = new ArrayList<T>();

    public ArrayListAdapter(Activity context) { mContext = context; }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() { return mList; }

    /** Shows this page in place of the rows before. */
    public void initData(List<T> page) {
        mList = new ArrayList<T>(page);
        notifyDataSetChanged();
    }

    /** Adds the next page after the rows shown. */
    public void loadMoreData(List<T> page) {
        if (mList == null) mList = new ArrayList<T>();
        if (page != null) mList.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return mList == null ? 0 : mList.size(); }

    @Override
    public Object getItem(int position) { return mList == null ? null : mList.get(position); }

    @Override
    public long getItemId(int position) { return position; }
}
