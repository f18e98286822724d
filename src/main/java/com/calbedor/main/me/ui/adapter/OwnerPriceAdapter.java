/*
 * Shows a price list, one row per PriceEntity, with a title built from the series and spec names
 * and the post time shown as given; rows reuse a cached holder.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.PriceResultEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.List;

public class OwnerPriceAdapter extends ArrayListAdapter<PriceResultEntity.PriceEntity> {

    /**
     * A field initializer runs after super(context) returns, so it uses whatever mContext the
     * superclass constructor assigned.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public OwnerPriceAdapter(Activity context, List<PriceResultEntity.PriceEntity> priceList) {
        super(context);
        // The passed list is assigned as mList, so the adapter reads from that same list object.
        mList=priceList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attach set to false gives the row the list's layout
            // params without adding it to the list.
            convertView = mInflater.inflate(R.layout.item_owner_price, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        chanageSkin(holder);
        final PriceResultEntity.PriceEntity price = mList.get(position);
        // The series name and spec name are joined by one space, so "Sedan" and "Base" give "Sedan
        // Base"; a null part prints as "null".
        holder.mTitle.setText(price.getSeriesname() + " " + price.getSpecname());
        holder.mDate.setText(price.getPosttime());
        return convertView;
    }

    private void chanageSkin(ViewHolder holder) {
    }

    static class ViewHolder {
        public TextView mTitle;
        public TextView mDate;

        public ViewHolder(View v) {
            mTitle = (TextView) v.findViewById(R.id.item_owner_price_title);
            mDate = (TextView) v.findViewById(R.id.item_owner_price_date);
        }
    }

}
