// Stand-in for the maker's pick-one drawer (mainlib): a single-choice list of ChooseEntity names, built in code.
package com.calbedor.mainlib.common.view.drawerview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.checkableview.CheckableListDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderDrawer extends AHSkinMainDrawer {
    private ListView listView;
    private AHErrorLayout errorLayout;
    private final List<ChooseEntity> list = new ArrayList<ChooseEntity>();
    private final CheckableListDataAdapter adapter;

    public OrderDrawer(Context context, String title) {
        super(context);
        setTitleText(title);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new CheckableListDataAdapter(context, false);
        adapter.setListView(listView);
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    @Override
    public View getMainView() {
        FrameLayout box = new FrameLayout(context);
        listView = new ListView(context);
        errorLayout = new AHErrorLayout(context);
        errorLayout.setVisibility(GONE);
        box.addView(listView);
        box.addView(errorLayout);
        return box;
    }

    @Override
    public View getSubView() { return null; }

    @Override
    public void onClickFinish() { }

    @Override
    public void onClickCancel() { }

    public AHErrorLayout getErrorLayout() { return errorLayout; }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) { listView.setOnItemClickListener(listener); }

    /** An empty list keeps the old rows and shows the no-data state. */
    public void setList(List<ChooseEntity> items) {
        if (items == null || items.isEmpty()) {
            errorLayout.setErrorType(3);
            return;
        }
        errorLayout.dismiss();
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
