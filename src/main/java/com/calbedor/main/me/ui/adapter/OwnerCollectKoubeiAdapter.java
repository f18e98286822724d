/*
 * Binds a list of koubei entries to rows showing series and spec name, publish time and author,
 * with an optional radio button on each row for picking entries. Selection lives in the isSelected
 * list, matched to rows by getId, and each getView call rebuilds a row's checked state from it.
 * setSelectedRecord changes nothing unless setShowRadio(true) was called first, so without it
 * setSelectAll only empties the selection. A row's check change sends a broadcast with action
 * com.calbedor.main.me.collectdelete, skipped only when a box becomes checked while select-all
 * mode is on.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDesignTextView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OwnerCollectKoubeiAdapter extends ArrayListAdapter<KoubeiResultEntity.KoubeiEntity>{

	private boolean isSelectAllMode = false;
	private boolean isShowRadio = false;
	/**
	 * Compared by getId, not by object identity, and handed out live by getIsSelected, so outside
	 * changes to it affect the next redraw.
	 */
	private List<KoubeiResultEntity.KoubeiEntity> isSelected = new ArrayList<KoubeiResultEntity.KoubeiEntity>();

	public OwnerCollectKoubeiAdapter(Activity context) {
		super(context);
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		KoubeiResultEntity.KoubeiEntity item = mList.get(position);
		if (null == row) {
			holder = new ViewHolder();
			row = mContext.getLayoutInflater().inflate(R.layout.owner_collect_koubei_item, null);
			holder.radioButton = (RadioButton) row.findViewById(R.id.owner_article_item_cb);

			// Attached once when a row is inflated, so recycled rows keep it; the setChecked calls
			// in the binding below fire it too whenever they change the button's state.
			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (!isChecked) {
						isSelectAllMode = false;
					}
					if(!isSelectAllMode){
						Intent intent = new Intent("com.calbedor.main.me.collectdelete");
					    mContext.sendBroadcast(intent);
					}

				}
			});
			holder.title = (TextView) row.findViewById(R.id.owner_article_item_title);
			holder.time = (TextView) row.findViewById(R.id.owner_article_item_date);
			holder.desc = (TextView) row.findViewById(R.id.owner_article_item_desc);
			holder.label = (AHDesignTextView) row.findViewById(R.id.article_list_item_label);
			holder.img = (AHImageView) row.findViewById(R.id.owner_article_item_img);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.title.setText(item.getSeriesname() + "  " + item.getSpecname());
		holder.time.setText(StringUtil.checkoutPublishTime(item.getPosttime()));
		holder.desc.setText(item.getAuthor());
		// Hiding image, label and radio on every bind resets recycled rows, so a row never shows
		// state left over from an earlier position.
		holder.img.setVisibility(View.GONE);
		holder.label.setVisibility(View.GONE);
		holder.radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			holder.radioButton.setVisibility(View.VISIBLE);
		}
		boolean isAdd = false;
		// Linear scan of the selection, so binding each row costs time proportional to the number
		// of selected entries.
		for (int i = 0; i < isSelected.size(); i++) {
			KoubeiResultEntity.KoubeiEntity selectEntity = isSelected.get(i);
			if (selectEntity.getId() == item.getId()) {
				isAdd = true;
				holder.radioButton.setChecked(true);
			}
		}
		if (!isAdd) {
			holder.radioButton.setChecked(false);
		}
		return row;
	}

	public void setSelectAll(){
		// Clearing first makes each setSelectedRecord call add rather than toggle off; each of
		// those calls also triggers a redraw.
		this.isSelectAllMode = true;
		isSelected.clear();
		for (KoubeiResultEntity.KoubeiEntity item: mList){
			setSelectedRecord(item);
		}
	}
	public void setUnSelectAll(){
		this.isSelectAllMode = false;
		clearSelect();
	}

	public List<KoubeiResultEntity.KoubeiEntity> getIsSelected() {
		return isSelected;
	}

	public int getSelectedCount(){
		return isSelected.size();
	}

	/**
	 * Toggles an entry: if an entry with the same id is already selected it is removed, otherwise
	 * this one is added, and then all rows redraw.
	 */
	public void setSelectedRecord(KoubeiResultEntity.KoubeiEntity entity) {
		if (isShowRadio) {
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				KoubeiResultEntity.KoubeiEntity selectEntity = isSelected.get(i);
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

	static class ViewHolder {
		AHImageView img;
		AHDesignTextView label;
		TextView title;
		TextView time;
		TextView desc;
		RadioButton radioButton;
	}

}
