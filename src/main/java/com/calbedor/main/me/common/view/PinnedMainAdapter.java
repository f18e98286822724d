/*
 * Adapts sectioned data to a list view with a pinned header. The sections map, title to item count
 * in insertion order, sets the row layout: each section has one header row followed by its items.
 * Header rows are drawn by the headers adapter, and item rows by the child adapter, through an
 * index that skips header rows. A second structure, the public list mAll of (title, count) pairs
 * filled by callers, together with the cached mSections, serves the SectionIndexer lookups and
 * supplies the pinned header's text and state. Callers add sections, fill mAll and attach a child
 * adapter; clearAllCollection resets all of these together.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PinnedHeaderListView的数据适配器
 *
 */
public class PinnedMainAdapter extends PinnedHeaderAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    /**
     * ListView中头部位置的常量表示
     */
    public static final int PINNED_HEADER_GONE = 0;
    /**
     * getPinnedHeaderState returns PUSHED_UP for the row just before the next section's start, and
     * VISIBLE for other rows.
     */
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    
    /**
     * getItemViewType reports 0 for header rows and 1 for item rows, and isEnabled uses this to
     * make header rows unclickable.
     */
    public static final int TYPE_SECTION_HEADER = 0;// 用于标识ListView条目项的布局
    
    /**
     * 主要字符串集合
     */
    public ArrayList<Pair<String, Integer>> mAll = new ArrayList<>();
    /**
     * getCount, getItem, getItemViewType and getView all walk this map, giving each section count
     * + 1 rows. Re-adding an existing title replaces its count but keeps its place, while headers
     * still gains a second entry.
     */
    public final Map<String, Integer> sections = new LinkedHashMap<String, Integer>();
    
    /**
     * Built on the first getSections call and kept after that; only clearAllCollection sets it
     * back to null.
     */
    private String mSections[];
    /**
     * 上下文对象
     */
    private Context mContext;
    
    /**
     * PinnedHeaderListView的头部视图适配器
     */
    public ArrayAdapter<String> headers;
    /**
     * 用于绑定数据的Adapter
     */
    public BaseListDataAdapter mChildAdapter;
    /**
     * 是否有头部特殊样式
     */
    private boolean mIsHaveHeader;
    private boolean mIsShowImg;
    private boolean mIsCustomView;
    /**
     * First visible row from the latest onScroll call, or -1 before any scroll.
     */
    public int mLastPosition = -1;
    
    /**
     * 适配器构造函数
     *
     * @param context 上下文
     */
    public PinnedMainAdapter(Context context, boolean isCustomView, boolean isShowImg) {
        mContext = context;
        mIsHaveHeader = false;
        mIsShowImg = isShowImg;
        mIsCustomView = isCustomView;
        // isCustomView selects the three-text header layout, otherwise the single-text one;
        // isShowImg goes to the custom adapter and is also kept for the pinned header.
        if (isCustomView) {
            headers = new CustomViewAdapter(context, R.layout.ah_quickindex_main_custom_item, isShowImg);
        } else {
            headers = new BaseViewAdapter(context, R.layout.ah_quickindex_main_base_item);
        }
    }
    
    public void setIsHaveHeader(boolean isHaveHeader){
        mIsHaveHeader = isHaveHeader;
    }
    
    private OnScrollStateChangedListener onScrollStateChangedListener;
    
    /**
     * 当滚动状态发生变化时 触发该接口
     */
    public interface OnScrollStateChangedListener {
        public void onScrollStateChanged(AbsListView view, int scrollState);
    }
    
    /**
     * The listener receives every scroll-state change this adapter gets as the list's scroll
     * listener.
     */
    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onscrollStateChangedListener) {
        this.onScrollStateChangedListener = onscrollStateChangedListener;
    }
    
    private OnTvRightClickListener tvRightClickListener;
    
    /**
     * 点击头部右侧文字时 触发该接口
     */
    public interface OnTvRightClickListener {
        public void onClick(int position, View v);
    }
    
    /**
     * Called from custom header rows with the header's index in headers, which is read back from
     * the view tag.
     */
    public void setOnTvRightClickListener(OnTvRightClickListener tvRightClickListener) {
        this.tvRightClickListener = tvRightClickListener;
    }
    
    /**
     * Maps a list row to a pinned-header state using mAll. Example: with counts [3, 2] and no
     * extra header, row 3 becomes position 2, the next section starts at 3, and so the result is
     * PUSHED_UP.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // One row is dropped for an extra leading header and one more row for the list's own
        // offset, so row 0 (row 1 with a header) gives GONE.
        if (mIsHaveHeader) { position -= 1; }
        position--;
        if (position < 0) return PINNED_HEADER_GONE;
        if (getCount() == 0) { return PINNED_HEADER_GONE; }
        // A section whose title is empty never shows a pinned header.
        if (getSections()[getSectionForPosition(position)].equals("")) {
            return PINNED_HEADER_GONE;
        }
        // 获取当前viewType所属的sectionIndex
        int section = getSectionForPosition(position);
        // 获取下一个section的起始位置
        int nextSectionPosition = getPositionForSection(section + 1);
        return ((nextSectionPosition != -1 && position == nextSectionPosition - 1) ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE);
    }

    /**
     * 设置适配器中绑定的数据适配器。
     *
     * @param childAdapter 要绑定的数据适配器
     */
    public void addChildAdatper(BaseListDataAdapter childAdapter) {
        // The child adapter supplies every non-header row; getItem and getView call it without a
        // null check, so it must be set before the list binds rows.
        mChildAdapter = childAdapter;
    }
    
    /**
     * 获取组索引的起始位置
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0) {
            section = 0;
        }
        if (section >= mAll.size()) {
            section = mAll.size() - 1;
        }
        int c = 0;
        for (int i = 0; i < mAll.size(); i++) {
            if (section == i) {
                return c;
            }
            if (i == 0) {
                c += mAll.get(i).second;
            } else {
                c += mAll.get(i).second + 1;
            }
        }
        return 0;
    }
    
    /**
     * 获取位置所属的组索引，找不到时返回-1
     */
    @Override
    public int getSectionForPosition(int position) {
        // Section widths depend on the first section's count: if position is below it, each width
        // is the count; otherwise it is count + 1. Example: with counts [3, 2], position 4 gives
        // widths 4 and 3, so it lands in section 1 (rows 4..6), while position 1 lands in section
        // 0.
        int c = 0;
        for (int i = 0; i < mAll.size(); i++) {
            int sum;
            Pair<String, Integer> p = mAll.get(i);
            if (position < mAll.get(0).second) {
                sum = p.second;
            } else {
                sum = p.second + 1;//每项加的0 1是用来显示头部的
            }
            if (position >= c && position < c + sum) { return i; }
            c += sum;
        }
        return -1;
    }
    
    @Override
    public String[] getSections() {
        // Titles added to mAll after the first call are not reflected until clearAllCollection
        // resets the cache.
        if (mSections != null) { return mSections; }
        
        int size = mAll.size();
        mSections = new String[size];
        
        for (int i = 0; i < size; i++) {
            mSections[i] = mAll.get(i).first;
        }
        return mSections;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records the first visible row so callers can read it from mLastPosition.
        mLastPosition = firstVisibleItem;
        if (view instanceof AHPinnedHeaderListView) {
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollStateChangedListener != null) {
            onScrollStateChangedListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    /**
     * 添加一个节，用于在添加数据后计算总长
     */
    public void addSection(String section, int headerPosition) {
        // The title goes into the headers adapter, whose index getView uses as the section number,
        // and into the sections map, where the value is read everywhere as the section's item
        // count.
        headers.add(section);
        sections.put(section, headerPosition);
    }

    /**
     * 计算偏移后的实际位置
     */
    @Override
    public Object getItem(int position) {
        // An extra leading header shifts rows by one here, but getView applies no such shift. In
        // each section, row 0 returns the title and row k maps to child index P + k - 1, where P
        // counts the items of earlier sections. Example: counts A=2 and B=3 at position 4 give
        // child item 2. Past the end the result is null.
        if (mIsHaveHeader) { position -= 1; }
        int P = 0;
        for (Object section : this.sections.keySet()) {
            int size = sections.get(section) + 1;
            
            // Are we looking for the "label" item?
            if (position == 0) return section;
            // Are we looking for an item in this section?
            if (position < size) {
                Object item = mChildAdapter.getItem(P + position - 1);
                return item;
            }
            // Otherwise, subtract the size of this section
            // (and the label) from our count
            position -= size;
            P += size - 1;
        }
        return null;
    }

    @Override
    /**
     * 得到整个ListView的条目数目
     */
    public int getCount() {
        // Total together all sections, plus one for each section header
        int total = 0;
        // Each section adds its count plus one header row; counts 2 and 3 give 7.
        for (int i : this.sections.values()) {
            total += i + 1;
        }
        return total;
    }

    @Override
    /**
     * 返回ViewType的数量，用于回收View
     */
    public int getViewTypeCount() {
        // One view type for header rows and one for item rows, matching getItemViewType's 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The same walk as getItem, with no header shift; returns -1 past the end. Example: counts
        // 2 and 3 put B's header at row 3, which returns 0.
        for (Object section : this.sections.keySet()) {
            int size = sections.get(section) + 1;
            
            // Are we looking for the "label" item?
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            // Are we looking for an item in this section?
            if (position < size)//点击头部item的id是0（或者为-1 type0），所以只有这里设为小于，因为index从0开始的
                return 1;
            // Otherwise, subtract the size of this section
            // (and the label) from our count
            position -= size;
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // nativePosition keeps the raw row for getSelection, while position is used up section by
        // section. sectionnum indexes headers, so headers and sections must list titles in the
        // same order, as addSection keeps them.
        int nativePosition = position;//保存不变的变量
        int sectionnum = 0;
        int P = 0;
        for (Object section : this.sections.keySet()) {
            int size = sections.get(section) + 1;

            // 如果选中了头部
            if (position == 0) {
                // Just return the label
                View label = headers.getView(sectionnum, convertView, parent);
                return label;
            }

            // 如果选中了具体的一项
            if (position < size) {
                mChildAdapter.getSelection(nativePosition);
                // P counts the items of earlier sections, so the child index skips every header
                // row.
                View customview = mChildAdapter.getView(P + position - 1, convertView, parent);
                return customview;
            }
            position -= size;
            sectionnum++;
            P += size - 1;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // With a leading header, row 0 is treated as row 1 and one is subtracted, so the first
        // data row's section titles the pinned header.
        String headText = "";
        if (mIsHaveHeader){
            if (position == 0){
                position = 1;
            }
            headText = getSections()[getSectionForPosition(position - 1)];

        } else {
            headText = getSections()[getSectionForPosition(position)];
        }
        if (mIsCustomView) {
            // Titles with a comma fill the left and right texts only when they split into exactly
            // two parts; otherwise the reused header keeps its previous texts.
            if (headText.contains(",")) {
                TextView txtViewLeft = (TextView) header.findViewById(R.id.main_left);
                TextView txtViewRight = (TextView) header.findViewById(R.id.main_right);
                TextView txtViewSync = (TextView) header.findViewById(R.id.main_sync);
                String str[] = headText.split(",");
                if (str.length == 2) {
                    txtViewLeft.setText(str[0]);
                    txtViewRight.setText(str[1]);
                    txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                    txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                    txtViewSync.setVisibility(View.GONE);
                    // Shows the right text in a different colour with the clear icon drawn at its
                    // left.
                    if (mIsShowImg) {
                        txtViewRight.setVisibility(View.VISIBLE);
                        txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
                        Drawable d = mContext.getResources().getDrawable(R.drawable.titlebar_icon_clear);
                        txtViewRight.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                    }
                }
            } else if (headText.contains(";")) {
                TextView txtViewLeft = (TextView) header.findViewById(R.id.main_left);
                TextView txtViewRight = (TextView) header.findViewById(R.id.main_right);
                TextView txtViewSync = (TextView) header.findViewById(R.id.main_sync);
                String str[] = headText.split(";");

                // Keeps this sync view so setSyncStateForClub can change its text later.
                syncStateForPinnedHeader = txtViewSync;

                txtViewLeft.setText(str[0]);
                txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                txtViewRight.setVisibility(View.GONE);

                // mIsShowSync is read on each call, so a change takes effect on the next
                // configure.
                if (mIsShowSync) {
                    txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                    txtViewSync.setVisibility(View.VISIBLE);
                } else {
                    txtViewSync.setVisibility(View.GONE);
                }
                LogUtil.e("", "header : " + headText);
            } else {
                TextView txtViewLeft = (TextView) header.findViewById(R.id.main_left);
                TextView txtViewRight = (TextView) header.findViewById(R.id.main_right);
                TextView txtViewSync = (TextView) header.findViewById(R.id.main_sync);
                txtViewLeft.setText(headText);
                txtViewRight.setText("");
                txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                txtViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                txtViewRight.setVisibility(View.VISIBLE);
                txtViewSync.setVisibility(View.GONE);
            }
        } else {
            TextView lSectionHeader = (TextView) header.findViewById(R.id.main_left);
            lSectionHeader.setText(headText);
            lSectionHeader.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
            lSectionHeader.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
        }
        // The background is set on every call because the same header view is reused for each
        // title.
        header.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
        // The listener is notified on every configure call with the resolved title, even when it
        // has not changed.
        if (headerChangeListener != null) {
            headerChangeListener.headerChange(headText);
        }
    }
    
    private OnHeaderChangedListener headerChangeListener;
    
    public interface OnHeaderChangedListener {
        public void headerChange(String header);
    }
    
    public void setOnHeaderChangedListener(OnHeaderChangedListener listener) {
        headerChangeListener = listener;
    }
    
    /**
     * ArrayAdapter类分离出实现
     *
     */
    private class BaseViewAdapter extends ArrayAdapter<String> {
        
        public BaseViewAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }
        
        class ViewHolder {
            
            TextView txtViewLeft;
        }
        
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Reuses the recycled row and its holder when one is given; otherwise it inflates the
            // base layout and tags the row with a new holder.
            View row = v;
            String baseViewitem = getItem(position);
            
            ViewHolder holder = null;
            if (row == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                row = inflater.inflate(R.layout.ah_quickindex_main_base_item, null);
                holder.txtViewLeft = (TextView) row.findViewById(R.id.main_left);
                holder.txtViewLeft.getPaint().setAntiAlias(true);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            
            // A null title leaves the recycled row's previous text in place.
            if (baseViewitem != null) {
                holder.txtViewLeft.setText(baseViewitem);
            }
            holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
            holder.txtViewLeft.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            row.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            return row;
        }
    }
    
    /**
     * ArrayAdapter类分离出实现
     *
     */
    private class CustomViewAdapter extends ArrayAdapter<String> {
        boolean isShowImg = false;
        
        public CustomViewAdapter(Context context, int textViewResourceId, boolean isShowImg) {
            super(context, textViewResourceId);
            this.isShowImg = isShowImg;
        }
        
        class ViewHolder {
            
            TextView txtViewLeft;
            TextView txtViewRight;
            TextView txtViewSync;
        }
        
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View row = v;
            String customViewitem = getItem(position);
            
            ViewHolder holder = null;
            // Inflates the custom layout only when no recycled row is given, and caches its three
            // text views in a holder.
            if (row == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                row = inflater.inflate(R.layout.ah_quickindex_main_custom_item, null);
                holder.txtViewLeft = (TextView) row.findViewById(R.id.main_left);
                holder.txtViewRight = (TextView) row.findViewById(R.id.main_right);
                holder.txtViewSync = (TextView) row.findViewById(R.id.main_sync);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            
            // Uses the same title rules as configurePinnedHeader: a comma splits into two texts, a
            // semicolon shows the first part with the sync view, and any other title is plain.
            if (customViewitem.contains(",")) {
                String str[] = customViewitem.split(",");
                if (str.length == 2) {
                    holder.txtViewLeft.setText(str[0]);
                    holder.txtViewRight.setText(str[1]);
                    holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                    holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                    holder.txtViewSync.setVisibility(View.GONE);

                    if (isShowImg) {
                        holder.txtViewRight.setVisibility(View.VISIBLE);
                        holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
                        Drawable d = getContext().getResources().getDrawable(R.drawable.titlebar_icon_clear);
                        holder.txtViewRight.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                    }
                }
            } else if (customViewitem.contains(";")) {
                String str[] = customViewitem.split(";");

                // Remembers the sync view of the last row bound with a semicolon title, for
                // setSyncStateForClub.
                syncStateForListView = holder.txtViewSync;

                holder.txtViewLeft.setText(str[0]);
                holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                holder.txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                holder.txtViewRight.setVisibility(View.GONE);

                if (mIsShowSync) {
                    holder.txtViewSync.setVisibility(View.VISIBLE);
                } else {
                    holder.txtViewSync.setVisibility(View.GONE);
                }
                LogUtil.e("", "getView : " + customViewitem);
            } else {
                holder.txtViewLeft.setText(customViewitem);
                holder.txtViewRight.setText("");
                holder.txtViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                holder.txtViewSync.setVisibility(View.GONE);
                holder.txtViewRight.setVisibility(View.VISIBLE);
            }
            row.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            // Stores the header index as text so the shared click handler can parse it back into
            // the position it reports.
            holder.txtViewRight.setTag(position + "");
            holder.txtViewRight.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (tvRightClickListener != null) {
                        tvRightClickListener.onClick(Integer.parseInt(v.getTag() + ""), v);
                    }
                }
            });
            return row;
        }
    }
    
    /**
     * 无参清除，初始化
     */
    public void clearAllCollection() {
        // Resets both section structures, the title cache and the child adapter's list together,
        // so the lookups and the row walk start from the same empty state.
        mAll.clear();
        sections.clear();
        headers.clear();
        mSections = null;
        if (mChildAdapter != null) {
            mChildAdapter.getList().clear();
        }
    }

    /**
     * Shows or hides the sync view in semicolon titles, both in header rows and in the pinned
     * header.
     */
    private boolean mIsShowSync;
    
    /**
     * 设置右侧文字的展示
     *
     * @param isShow
     */
    public void setIsRightTvSyncShow(boolean isShow) {
        this.mIsShowSync = isShow;
    }
    
    private TextView syncStateForListView;
    private TextView syncStateForPinnedHeader;
    
    /**
     * Updates only the sync views captured by the latest bind calls; it does nothing until a
     * semicolon title has been shown.
     */
    public void setSyncStateForClub(String state) {
        if (syncStateForListView != null) syncStateForListView.setText(state);
        if (syncStateForPinnedHeader != null) syncStateForPinnedHeader.setText(state);
    }
    
    public int selectItem;
}
