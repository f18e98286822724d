/*
 * Shows saved car series as rows with a name, price and image, and keeps a multi-select state for
 * deleting them. getView inflates or reuses a single layout and fills it from the item. Selection
 * is held in isSelected and matched by id; setSelectedRecord, setSelectAll and clearSelect change
 * it, and each bind copies it onto the row's radio button. Radio changes outside select-all mode
 * send the collect-delete broadcast action.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.car.Series;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.view.AHCustom16to9ImageView;

import java.util.ArrayList;
import java.util.List;

public class OwnerSeriesAdapter extends ArrayListAdapter<Series> {
	
	/**是否显示复选框**/
	private boolean isShowRadio = false;
	/**是否处于全选模式*/
	private boolean isSelectAllMode = false;
	
	private List<Series> isSelected;

	public OwnerSeriesAdapter(Activity context) {
		super(context);
		
		isSelected = new ArrayList<Series>();
	}
	
	public boolean isShowRadio() {
		return isShowRadio;
	}
	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row = convertView;
		final Series item = mList.get(position);

		if (row == null) {
			holder = new ViewHolder();
			row = mContext.getLayoutInflater().inflate(
					R.layout.owner_series_item, null);

			holder.radioButton = (RadioButton) row
					.findViewById(R.id.owner_series_item_cb);
			holder.radioButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Unchecking ends select-all mode; outside that mode every change
							// sends the collect-delete broadcast, including changes caused by
							// setChecked during binding.
							if (!isChecked) {
								isSelectAllMode = false;
							}

							if (!isSelectAllMode) {
								Intent intent = new Intent(
										"com.calbedor.main.me.collectdelete");
								mContext.sendBroadcast(intent);
							}
						}
					});
			holder.name = (TextView) row.findViewById(R.id.owner_series_item_name);
			holder.price = (TextView) row.findViewById(R.id.owner_series_item_price);
			holder.img = (AHCustom16to9ImageView) row.findViewById(R.id.owner_series_item_img);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		// The default image is set on every bind, before the item's image URL is applied.
		holder.img.setDefaultImage(mContext.getResources().getDrawable(R.drawable.carback));
		holder.name.setText(item.getName());
		holder.price.setText(item.getPrice());
		holder.img.setImageUrl(item.getImgurl());

		holder.radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			holder.radioButton.setVisibility(View.VISIBLE);
		}

		// The button is checked only if an item with the same id is in isSelected and unchecked
		// otherwise, so a recycled row never keeps the previous item's state.
		boolean contained = false;
		for (int i = 0; i < isSelected.size(); i++) {
			Series selectEntity = isSelected.get(i);
			if (selectEntity.getId() == item.getId()) {
				contained = true;
				holder.radioButton.setChecked(true);
			}
		}
		if (!contained) {
			holder.radioButton.setChecked(false);
		}

		return row;
		
	}
	
	static class ViewHolder {
		TextView name;
		TextView price;
		TextView level;
		AHCustom16to9ImageView img;
		public RadioButton radioButton;
	}
	
	
	/**
	 * 设置全部选中
	 */
	public void setSelectAll() {
		// The mode is set first so checks from the rebinds send no broadcast. isSelected is
		// emptied so each setSelectedRecord call adds its item, and nothing is selected unless
		// isShowRadio is true.
		isSelectAllMode = true;
		isSelected.clear();
		for (Series item : mList) {
			setSelectedRecord(item);
		}
	}

	/**
	 * 设置取消全部选中
	 */
	public void setUnSelectAll() {
		isSelectAllMode = false;
		clearSelect();
	}
	
	/**
	 * 返回收藏箱收藏信息实体类
	 */
	public List<Series> getIsSelected() {
		// Returns the field itself, not a copy.
		return isSelected;
	}
	
	/**
	 * 返回选中数量
	 */
	public int getSelectedCount() {
		return isSelected.size();
	}

	/**
	 * 切换记录的选中状态
	 * 
	 * @param entity
	 */
	public void setSelectedRecord(Series entity) {
		// Toggles the entry by id and rebinds; ignored while check boxes are hidden.
		if (isShowRadio) {
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				Series selectEntity = isSelected.get(i);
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
	
	/**
	 * 清除选择
	 */
	public void clearSelect() {
		isSelected.clear();
		notifyDataSetChanged();
	}
}
