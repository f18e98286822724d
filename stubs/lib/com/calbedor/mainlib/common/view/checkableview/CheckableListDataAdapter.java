// Stand-in for the maker's checkable list adapter (mainlib): one checkable row per ChooseEntity name.
package com.calbedor.mainlib.common.view.checkableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

public class CheckableListDataAdapter extends BaseAdapter {
    private final Context context;
    private List<ChooseEntity> list = new ArrayList<ChooseEntity>();
    private ListView listView;

    /** multiple: several rows may be checked; the list view's choice mode does the checking. */
    public CheckableListDataAdapter(Context context, boolean multiple) { this.context = context; }

    public void setListView(ListView listView) { this.listView = listView; }

    public void setList(List<ChooseEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return list == null ? 0 : list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setPadding(30, 30, 30, 30);
        row.setText(list.get(position).getName());
        if (listView != null) row.setChecked(listView.isItemChecked(position));
        return row;
    }
}
