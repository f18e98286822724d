/*
 * Shows a user's list of car series in a RecyclerView, each with a brand logo and series name. The
 * adapter is the click listener for every row: onBindViewHolder writes the bound position into the
 * row's tag, and onClick reads it back and forwards it to an optional OnItemClickListener.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OtherInfoCarportListEntity;

import java.util.List;

public class OtherInfoCarportAdapter extends RecyclerView.Adapter<OtherInfoCarportAdapter.ViewHolder>
		implements View.OnClickListener {

	private Activity context;
	/**
	 * Kept as passed in, so changes made by the caller show up only after a notify call on this
	 * adapter.
	 */
	private List<OtherInfoCarportListEntity.ResultBean.ListBean> list;
	private OnItemClickListener onItemClickListener;

	public OtherInfoCarportAdapter(Activity context, List<OtherInfoCarportListEntity.ResultBean.ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = context.getLayoutInflater()
		                .inflate(R.layout.owner_other_info_carport_item,
				                viewGroup, false);
		ViewHolder vh = new ViewHolder(v);
		// One listener is shared by every row. The row is identified by the position tag set at
		// bind time, not by the view.
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// With no logo URL, the icon is filled with a flat color so a recycled row does not keep
		// another car's logo.
		if (TextUtils.isEmpty(list.get(i).getBrandlogo())) {
			viewHolder.car_icon.setImageDrawable(new ColorDrawable(context.getResources()
			                                                               .getColor(R.color.color08)));
		} else {
			viewHolder.car_icon.setImageUrl(list.get(i).getBrandlogo());
		}
		viewHolder.car_name.setText(list.get(i).getSeriesname());
		// The tag holds the bind-time position. It is unboxed in onClick, so every row view must
		// be bound before it can be clicked.
		viewHolder.itemView.setTag(i);
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored until a listener is registered.
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(view, (int) view.getTag());
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		AHImageView car_icon;
		TextView car_name;

		public ViewHolder(View view) {
			super(view);
			car_icon = (AHImageView) view.findViewById(R.id.car_icon);
			car_name = (TextView) view.findViewById(R.id.car_name);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
