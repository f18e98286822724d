/*
 * Binds used-car listing entries to rows of a list, one row per UsedCarSeriesEntity held in the
 * inherited mList. getView reuses a recycled row when Android supplies one and otherwise inflates
 * a new row and caches its child views in a ViewHolder. It then fills the image, price, address,
 * mileage, purchase time, a shortened name and a set of badges whose visibility depends on the
 * entry's source type. Each row is finally passed through NightModeHelper before it is returned.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.car.UsedCarSeriesEntity;
import com.calbedor.main.me.common.view.NightModeHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

public class UsedCarSeriesFilterAdapter extends ArrayListAdapter<UsedCarSeriesEntity> {

    /**
     * Stores the Activity in mContext because getView calls getLayoutInflater() on it to inflate
     * rows.
     */
    public UsedCarSeriesFilterAdapter(Activity context) {
        super(context);
        super.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // The entry is read first because it is needed on both the fresh and the recycled path.
        UsedCarSeriesEntity series = super.mList.get(position);

        // A null convertView means no row is available for reuse, so a row is inflated and its
        // child lookups are done once and kept in the tag; recycled rows read the holder back
        // instead.
        if (view == null) {
            // Passing a null parent inflates the row without attaching it to the list.
            view = super.mContext.getLayoutInflater().inflate(R.layout.car_used_cars_list_item, null);
            holder = new ViewHolder();
            holder.image = (RemoteImageView) view.findViewById(R.id.car_used_cars_list_item_image);
            holder.specName = (TextView) view.findViewById(R.id.car_used_cars_list_item_specname);
            holder.sellType = (TextView) view.findViewById(R.id.car_used_cars_list_item_selltype);
            holder.buyTime = (TextView) view.findViewById(R.id.car_used_cars_list_item_year);
            holder.mileage = (TextView) view.findViewById(R.id.car_used_cars_list_item_mileage);
            holder.price = (TextView) view.findViewById(R.id.car_used_cars_list_item_price);
            holder.address = (TextView) view.findViewById(R.id.car_used_cars_list_item_address);
            holder.saleStateTv = (TextView) view.findViewById(R.id.car_used_cars_list_item_state_type);
            holder.autogoodcarTv = (TextView) view.findViewById(R.id.car_used_cars_list_item_autogoodcar);
            holder.autocertificatecarTv = (TextView) view.findViewById(R.id.car_used_cars_list_item_autocertificatecar);
            holder.hasWarranty = (TextView) view.findViewById(R.id.car_used_cars_list_item_selltype2);
            holder.extRepair = (TextView) view.findViewById(R.id.car_used_cars_list_item_selltype3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // Sets the bundled placeholder drawable before requesting the remote URL, so a recycled
        // row starts from the placeholder rather than the previous entry's picture.
        holder.image.setImageDrawable(ResUtil.getDrawable(mContext, "ahlib_logo_180_136"));
        holder.image.setImageUrl(series.getImgUrl());
        holder.price.setText(series.getPrice());
        holder.address.setText(series.getDealAddr());
        holder.mileage.setText(series.getMileage());
        holder.buyTime.setText(series.getBuyTime());
        // Source type 50 shows a fixed label and only the autogoodcar badge; 55 shows the
        // autocertificatecar badge plus optional badges from three flags; any other value shows
        // the entry's own source text. Every branch sets the visibility of each badge it controls,
        // so a recycled row never keeps badges from the entry it showed before.
        if(series.getSourceType() == 50){
            holder.sellType.setText("个人");
            holder.sellType.setVisibility(View.VISIBLE);
            holder.sellType.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            holder.autogoodcarTv.setVisibility(View.VISIBLE);
            holder.autocertificatecarTv.setVisibility(View.GONE);
            holder.hasWarranty.setVisibility(View.GONE);
            holder.extRepair.setVisibility(View.GONE);
        }else if(series.getSourceType() == 55){
            holder.autocertificatecarTv.setVisibility(View.VISIBLE);
            holder.autogoodcarTv.setVisibility(View.GONE);
            // Each of the three flags is compared with 1 only; any other value, such as 0, hides
            // that badge.
            if (series.getIndemnification() == 1) {
                holder.sellType.setText("保障");
                holder.sellType.setVisibility(View.VISIBLE);
                holder.sellType.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            }else{
                holder.sellType.setVisibility(View.GONE);
            }
            if(series.getHaswarranty() == 1){
                holder.hasWarranty.setVisibility(View.VISIBLE);
                holder.hasWarranty.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            }else{
                holder.hasWarranty.setVisibility(View.GONE);
            }
            if(series.getExtrepair() == 1){
                holder.extRepair.setVisibility(View.VISIBLE);
                holder.extRepair.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            }else{
                holder.extRepair.setVisibility(View.GONE);
            }
        }else {
            // For unrecognised source types the sell-type label shows whatever getSource()
            // returns.
            holder.sellType.setText(series.getSource());
            holder.sellType.setVisibility(View.VISIBLE);
            holder.sellType.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
            holder.autogoodcarTv.setVisibility(View.GONE);
            holder.autocertificatecarTv.setVisibility(View.GONE);
            holder.hasWarranty.setVisibility(View.GONE);
            holder.extRepair.setVisibility(View.GONE);
        }

        // A 40-character name becomes its first 35 characters plus "...", 38 in all; names of 35
        // characters or fewer are unchanged.
        String specName = getSpecName(series.getName());
        holder.specName.setText(specName);

        // The state label appears only for a sale status above 1; statuses of 0 or 1 hide it.
        if (series.getSaleStatus() > 1) {
            holder.saleStateTv.setVisibility(View.VISIBLE);
            holder.saleStateTv.setText(series.getStateName());
        } else {
            holder.saleStateTv.setVisibility(View.GONE);
        }

        // The row returned to the list is the one NightModeHelper gives back for this view and
        // context.
        return NightModeHelper.getNightView(view,mContext);
    }

    private String getSpecName(String specName) {
        if (specName.length() > 35) {
            specName = specName.substring(0, 35) + "...";
        }
        return specName;
    }

    /**
     * Caches the row's child views in the row tag so that later binds skip findViewById.
     */
    static class ViewHolder {
        RemoteImageView image;
        TextView specName;
        TextView sellType;
        TextView buyTime;
        TextView mileage;
        TextView price;
        TextView address;
        TextView hasWarranty;
        TextView extRepair;
        TextView saleStateTv;

        TextView autogoodcarTv;
        TextView autocertificatecarTv;

    }
}
