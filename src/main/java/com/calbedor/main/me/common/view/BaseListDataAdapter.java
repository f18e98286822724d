package com.calbedor.main.me.common.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a replaceable list of items; subclasses build the rows in getView.
 */
public abstract class BaseListDataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();
    protected int mSelection = -1;

    public BaseListDataAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * A null list becomes an empty one. A non-null list is held as given, so later changes to it
     * show after notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** Records the list position being drawn (the pinned list tells its rows this way). */
    public void getSelection(int position) {
        mSelection = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are added or removed.
        return position;
    }
}
