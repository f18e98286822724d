/*
 * Lists clubs, with an optional radio button on each row for multi-selection. Selection lives in
 * isSelected, which is matched against rows by club id: setSelectedRecord toggles one club,
 * setSelectAll selects every club in mList, and setUnSelectAll or clearSelect empties the list.
 * Radios show only after setShowRadio(true), and selection toggles are ignored while it is false.
 * Check changes made outside select-all mode send the com.calbedor.main.me.collectdelete
 * broadcast.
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
import com.calbedor.main.me.bean.club.Club;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class OwnerClubAdapter extends ArrayListAdapter<Club> {

	/**
	 * True while a select-all is in effect; any unchecked radio ends it.
	 */
	private boolean isSelectAllMode = false;
	private boolean isShowRadio = false;
	/**
	 * Selected clubs, compared by getId; getIsSelected hands out this same list.
	 */
	private List<Club> isSelected = new ArrayList<Club>();

	public OwnerClubAdapter(Activity mContext) {
		super(mContext);
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		final Club item = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.owner_club_item, null);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.owner_club_item_cb);
			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Because getView calls setChecked while binding, check changes made there
					// also reach this listener.
					if(!isChecked){
						isSelectAllMode = false;
					}
					if (!isSelectAllMode) {
						Intent intent = new Intent("com.calbedor.main.me.collectdelete");
						IntentHelper.sendBroadcast(mContext,intent);
					}
					
				}
			});
			holder.title = (TextView) convertView.findViewById(R.id.owner_club_item_title);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(item.getName());
		// Hidden first and then shown only in radio mode, so recycled rows follow the current
		// mode.
		holder.radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			holder.radioButton.setVisibility(View.VISIBLE);
		}
		boolean isInList=false;
		// Checked when any selected club has this row's id, otherwise unchecked.
		for (int i = 0; i < isSelected.size(); i++) {
			Club selectEntity = isSelected.get(i);
			if (selectEntity.getId() == item.getId()) {
				isInList=true;
				holder.radioButton.setChecked(true);
			}
		}
		if(!isInList) {
			holder.radioButton.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Each club goes through setSelectedRecord, so nothing is selected when radios are hidden. A
	 * second club whose id was already added removes the selection again, and notifyDataSetChanged
	 * runs once per club.
	 */
	public void setSelectAll() {
		isSelectAllMode = true;
		isSelected.clear();
		for (Club collectItem : mList) {
			setSelectedRecord(collectItem);
		}
	}

	public void setUnSelectAll() {
		isSelectAllMode = false;
		clearSelect();
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter the selection.
	 */
	public List<Club> getIsSelected() {
		return isSelected;
	}

	public int getSelectedCount() {
		return isSelected.size();
	}

	/**
	 * Toggles by id: adds the club if no selected club shares its id, otherwise removes the match.
	 * Calling it twice with id 5 leaves that club unselected. Does nothing while radios are
	 * hidden.
	 */
	public void setSelectedRecord(Club recordId) {
		if (isShowRadio) {
			boolean isInList = false;
			for (int i = 0; i < isSelected.size(); i++) {
				Club selectEntity = isSelected.get(i);
				if (selectEntity.getId() == recordId.getId()) {
					isInList = true;
					isSelected.remove(selectEntity);
				}
			}
			if (!isInList) {
				isSelected.add(recordId);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空选中
	 */
	public void clearSelect() {
		isSelected.clear();
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView title;
		RadioButton radioButton;
	}

}
