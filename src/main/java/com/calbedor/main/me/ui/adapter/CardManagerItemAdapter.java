/*
 * Drives a RecyclerView of OwnerMyModulesBean modules, each row with a title, a drag handle and a
 * switch. setData filters, deduplicates and sorts the incoming modules into results and keeps a
 * clone of each in oriResults. Drag moves arrive through onMove from CardViewItemTouchCallback and
 * reorder results, while sort(position) flips a row's display value. isDataChange then compares
 * results with oriResults position by position to tell whether order or display values differ.
 */
package com.calbedor.main.me.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.ui.adapter.callback.CardViewItemTouchCallback;
import com.calbedor.mainlib.common.view.SwitchItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
* 我卡包各种卡的管理Adapter
* */

public class CardManagerItemAdapter extends RecyclerView.Adapter<CardManagerItemAdapter.ViewHolder> implements CardViewItemTouchCallback.onMoveListener {

    /**
     * Rows in display order. getData returns this same list, so the caller sees the dragged order
     * and the toggled display values.
     */
    private List<OwnerMyModulesBean> results = new ArrayList<>();

    /**
     * Holds clones of the modules in the order setData added them; only isDataChange reads it.
     */
    private List<OwnerMyModulesBean> oriResults = new ArrayList<>();

    /**
     * The lists are not cleared first, so a second call adds to what is already there and skips
     * any module whose id is already present.
     */
    public void setData(List<OwnerMyModulesBean> allData) {
        if (allData != null && !allData.isEmpty()) {
            Iterator<OwnerMyModulesBean> iterator = allData.iterator();
            while (iterator.hasNext()) {
                OwnerMyModulesBean value = iterator.next();
                // Modules with display 2 are left out of the adapter but stay in the caller's
                // list.
                if (value.getDisplay() != 2)//只保留可显示的选项
                {
                    if (contains(results, value)) {
                        // The duplicate is removed from the caller's own list through the
                        // iterator, so this call changes allData.
                        iterator.remove();
                    } else {
                        value.setSortType(2);
                        results.add(value);
                        oriResults.add(value.clone(value));
                    }
                }
            }

            if (results != null)
                Collections.sort(results); // 根据sort排序
            this.notifyDataSetChanged();
        }
    }

    /*
    * 判断list<OwnerMyModulesBean>集合数据里面是否有ID值相同的数据
    */
    private boolean contains(List<OwnerMyModulesBean> results, OwnerMyModulesBean value) {
        if (results != null && results.size() > 0 && value != null) {
            for (OwnerMyModulesBean result : results) {
                if (result.getId() == value.getId()) {
                    return true;
                }

            }

        }
        return false;
    }

    public List<OwnerMyModulesBean> getData() {
        return results;
    }

    /**
     * Flips display between 0 and 1 for the row at position. Any other display value is left as it
     * is, and a position past the end is ignored.
     */
    public synchronized void sort(int position) {
        if (results != null && !results.isEmpty() && position <= results.size() - 1) {
            OwnerMyModulesBean bean = results.get(position);
            int display = bean.getDisplay();
            if (display == 0) {
                bean.setDisplay(1);
            } else if (display == 1) {
                bean.setDisplay(0);
            }
            notifyDataSetChanged();
        }
    }
    //判断排序的顺序是否发生改变  发生改变为true  否则为false
    public boolean isDataChange() {
        // Returns false when either list is empty or their sizes differ. Otherwise the first
        // position whose id or display value differs makes it true; for example, the same id at
        // position 0 with display going from 1 to 0 gives true.
        boolean changed = false;
        if (results != null && !results.isEmpty())
            if (oriResults != null && !oriResults.isEmpty())
                if (results.size() == oriResults.size()) {
                    for (int i = 0, size = results.size(); i < size; i++) {
                        OwnerMyModulesBean oriBean = oriResults.get(i);
                        OwnerMyModulesBean curBean = results.get(i);
                        if (oriBean.getId() == curBean.getId()) {
                            if (oriBean.getDisplay() != curBean.getDisplay()) {
                                changed = true;
                                break;
                            }
                        } else {
                            changed = true;
                            break;
                        }
                    }
                }
        return changed;
    }

    private static final String IMAGEVIEW_TAG = "icon bitmap";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view, parent, false);
        view.setTag(IMAGEVIEW_TAG);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(results.get(position).getTitle());
        holder.imageView.setImageResource(R.drawable.card_item_move_flag);
        // The switch is on only when display is 1, so rows toggled by sort show their new state
        // after the notify.
        holder.switchItemView.setChecked(results.get(position).getDisplay() == 1);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps move the item one step at a time so the rows between shift by one. Moving
        // from 1 to 3 swaps (1,2) then (2,3), so the item at 1 ends at 3 and the items at 2 and 3
        // move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        // The notification matches the shift just made, so RecyclerView moves that row rather than
        // rebinding the whole list.
        notifyItemMoved(fromPosition, toPosition);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public SwitchItemView switchItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.card_item_name);
            switchItemView = (SwitchItemView) itemView.findViewById(R.id.card_item_switch);
            imageView = (ImageView) itemView.findViewById(R.id.card_item_move_flag);
        }
    }


}
