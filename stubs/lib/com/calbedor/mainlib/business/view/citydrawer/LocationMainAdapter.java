// Stand-in for the maker's province list adapter (mainlib): the map's keys are the sections, its lists the rows.
package com.calbedor.mainlib.business.view.citydrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationMainAdapter extends AHPinnedHeaderListView.SectionedAdapter {
    private final Context context;
    private final List<String> sections = new ArrayList<String>();
    private final List<List<QuickIndexBaseEntity>> rows = new ArrayList<List<QuickIndexBaseEntity>>();

    public LocationMainAdapter(Context context) { this.context = context; }

    public void setData(Map<String, List<QuickIndexBaseEntity>> data) {
        sections.clear();
        rows.clear();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> e : data.entrySet()) {
            sections.add(e.getKey());
            rows.add(e.getValue());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() { return sections.size(); }

    @Override
    public int getCountForSection(int section) { return rows.get(section) == null ? 0 : rows.get(section).size(); }

    @Override
    public Object getItem(int section, int position) { return rows.get(section).get(position); }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return text(convertView, sections.get(section), 0xffeeeeee);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        return text(convertView, rows.get(section).get(position).getBaseName(), 0xffffffff);
    }

    private View text(View convertView, String text, int color) {
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        v.setPadding(30, 20, 30, 20);
        v.setBackgroundColor(color);
        v.setText(text);
        return v;
    }
}
