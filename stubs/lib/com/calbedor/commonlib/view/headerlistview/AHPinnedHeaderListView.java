// Stand-in for the maker's sectioned list (commonlib): each section is a header row followed by its items.
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class AHPinnedHeaderListView extends ListView {

    public AHPinnedHeaderListView(Context context) { super(context); }

    public AHPinnedHeaderListView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** An adapter of sections; it lays them out as header row, items, next header row, ... */
    public abstract static class SectionedAdapter extends BaseAdapter {
        public abstract int getSectionCount();

        public abstract int getCountForSection(int section);

        public abstract Object getItem(int section, int position);

        public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

        @Override
        public int getCount() {
            int count = 0;
            for (int s = 0; s < getSectionCount(); s++) count += getCountForSection(s) + 1;
            return count;
        }

        public int getPositionForSection(int section) {
            int position = 0;
            for (int s = 0; s < section; s++) position += getCountForSection(s) + 1;
            return position;
        }

        public int getSectionForPosition(int position) {
            for (int s = 0; s < getSectionCount(); s++) {
                position -= getCountForSection(s) + 1;
                if (position < 0) return s;
            }
            return -1;
        }

        /** Index within its section; -1 for the section's header row. */
        public int getPositionInSectionForPosition(int position) {
            int section = getSectionForPosition(position);
            return section < 0 ? -1 : position - getPositionForSection(section) - 1;
        }

        @Override
        public Object getItem(int position) {
            int p = getPositionInSectionForPosition(position);
            return p < 0 ? null : getItem(getSectionForPosition(position), p);
        }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public int getViewTypeCount() { return 2; }

        @Override
        public int getItemViewType(int position) { return getPositionInSectionForPosition(position) < 0 ? 0 : 1; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int section = getSectionForPosition(position);
            int p = getPositionInSectionForPosition(position);
            return p < 0 ? getSectionHeaderView(section, convertView, parent) : getItemView(section, p, convertView, parent);
        }
    }

    /** Turns a row click into a section header click or an item click. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            SectionedAdapter adapter = (SectionedAdapter) parent.getAdapter();
            int section = adapter.getSectionForPosition(rawPosition);
            int position = adapter.getPositionInSectionForPosition(rawPosition);
            if (position < 0) onSectionClick(parent, view, section, id);
            else onItemClick(parent, view, section, position, id);
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
