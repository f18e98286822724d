/*
 * Lists car specs with name, series, price and a 16:9 image, with an optional radio button for
 * multi-selection. Selection is kept in the isSelected list and matched by spec id, not by object
 * identity. setSelectedRecord toggles one entry and refreshes the list, setSelectAll fills the
 * list through it, and each bind sets the radio from that list. Each check change made by the user
 * outside select-all mode sends a "collectdelete" broadcast.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.car.Spec;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.view.AHCustom16to9ImageView;

import java.util.ArrayList;
import java.util.List;

public class OwnerSpecAdapter extends ArrayListAdapter<Spec> {

    static class ViewHolder {
        RadioButton radioButton;
        TextView name;
        TextView price;
        TextView level;
        AHCustom16to9ImageView img;

    }

    /**
     * True while a select-all is in effect. It suppresses the broadcast for check changes, and any
     * uncheck clears it.
     */
    private boolean isSelectAllMode = false;
    /**
     * 是否显示cbox
     */
    private boolean isShowRadio = false;
    /**
     * Selected specs, compared by getId(). setSelectAll, setUnSelectAll and clearSelect refill or
     * empty this one list rather than replacing it.
     */
    private List<Spec> isSelected;

    public boolean isShowRadio() {
        return isShowRadio;
    }

    public void setShowRadio(boolean isShowRadio) {
        this.isShowRadio = isShowRadio;
    }

    public OwnerSpecAdapter(Activity context) {
        super(context);
        isSelected = new ArrayList<Spec>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Spec item = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.owner_spec_item, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.owner_spec_item_cb);
            holder.name = (TextView) convertView.findViewById(R.id.owner_spec_item_name);
            holder.level = (TextView) convertView.findViewById(R.id.series_name);
            holder.price = (TextView) convertView.findViewById(R.id.owner_spec_item_price);
            holder.img = (AHCustom16to9ImageView) convertView.findViewById(R.id.owner_spec_item_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached before the setChecked calls below, so a check change made while
        // binding a recycled row also runs it and can send the broadcast.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    isSelectAllMode = false;
                }
                if (!isSelectAllMode) {
                    Intent intent = new Intent("com.calbedor.main.me.collectdelete");
                    mContext.sendBroadcast(intent);
                }
            }
        });
        if (!TextUtils.isEmpty(item.getName())) {
            holder.name.setText(item.getName());
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSeriesName())) {
            holder.level.setText(item.getSeriesName());
            holder.level.setVisibility(View.VISIBLE);
        } else {
            holder.level.setVisibility(View.GONE);
        }
        holder.price.setText(item.getPrice());
        holder.img.setDefaultImage(R.drawable.carback);
        holder.img.setImageUrl(item.getImgurl());
        // The radio is hidden first and then shown only in selection mode, so recycled rows cannot
        // keep the state of an earlier mode.
        holder.radioButton.setVisibility(View.GONE);
        if (isShowRadio) {
            holder.radioButton.setVisibility(View.VISIBLE);
        }
        // The selected state comes only from isSelected. Example: with selected ids {3, 8}, a row
        // whose spec id is 8 is checked and every other row is unchecked.
        boolean contains = false;
        for (int i = 0; i < isSelected.size(); i++) {
            Spec selectEntity = isSelected.get(i);
            if (selectEntity.getId() == item.getId()) {
                contains = true;
                holder.radioButton.setChecked(true);
            }
        }
        if (!contains) {
            holder.radioButton.setChecked(false);
        }

        return convertView;
    }

    /**
     * Clears and then toggles each item, so every item is added once. If isShowRadio is false,
     * setSelectedRecord does nothing and the selection stays empty. Two items sharing an id toggle
     * each other off.
     */
    public void setSelectAll() {
        isSelectAllMode = true;
        isSelected.clear();
        for (Spec item : mList) {
            setSelectedRecord(item);
        }
    }

    public void setUnSelectAll() {
        isSelectAllMode = false;
        clearSelect();
    }

    /**
     * @return the isSelected
     */
    public List<Spec> getIsSelected() {
        return isSelected;
    }

    public int getSelectedCount() {
        return isSelected.size();
    }

    /**
     * Toggles the selection by id: a spec already selected is removed, otherwise it is added. It
     * does nothing unless the radio buttons are shown, and refreshes the list after each toggle.
     */
    public void setSelectedRecord(Spec entity) {
        if (isShowRadio) {
            boolean isAdd = false;
            for (int i = 0; i < isSelected.size(); i++) {
                Spec selectEntity = isSelected.get(i);
                if (selectEntity.getId() == entity.getId()) {
                    isAdd = true;
                    isSelected.remove(selectEntity);
                }
            }
            if (!isAdd) {
                isSelected.add(entity);
            }
            notifyDataSetChanged();
        }
    }

    public void clearSelect() {
        isSelected.clear();
        notifyDataSetChanged();
    }
}
