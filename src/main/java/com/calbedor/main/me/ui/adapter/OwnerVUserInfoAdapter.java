/*
 * Lists saved entries with a type-prefixed title and a publish date, and keeps a multi-select
 * state for deleting them. Unlike the other two adapters it holds its own backing list, set in the
 * constructor or through setmVUserInfos, and implements getCount, getItem and getItemId itself.
 * getView fills a single layout. Selection is kept in isSelected and matched by id;
 * setSelectedRecord, setSelectAll and clearSelect change it, and each bind copies it onto the
 * row's radio button. Radio changes outside select-all mode send the collect-delete broadcast.
 */
package com.calbedor.main.me.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.YouChuangEntity;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnerVUserInfoAdapter extends BaseAdapter {
	
	/**长文*/
	private static final int LONG_ARTICLE = 1;
	/**短文*/
	private static final int SHORT_ARTICLE = 2;
	/**视频*/
	private static final int VIDEO = 3;
	/**音频*/
	private static final int VOICE = 4;

	private Context mContext;

	private List<YouChuangEntity> mVUserInfos;//收藏的优创列表
	
	/**是否显示复选框**/
	private boolean isShowRadio = false;
	/**是否处于全选模式*/
	private boolean isSelectAllMode = false;
	
	/**
	 * Selected entries, compared with getId.
	 */
	private List<YouChuangEntity> isSelected;
	private Drawable mDefaultImageBig;

	public OwnerVUserInfoAdapter(Context context, List<YouChuangEntity> vUserInfos) {
		this.mContext = context;
		this.mVUserInfos = vUserInfos;
		isSelected = new ArrayList<YouChuangEntity>();
		mDefaultImageBig = ResUtil.getDrawable(mContext, "ahlib_logo_248_186");
	}

	public List<YouChuangEntity> getmVUserInfos() {
		return mVUserInfos;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged and leaves isSelected
	 * unchanged.
	 */
	public void setmVUserInfos(List<YouChuangEntity> mVUserInfos) {
		this.mVUserInfos = mVUserInfos;
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}
	
	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before data is set.
		return mVUserInfos == null ? 0 : mVUserInfos.size();
	}

	@Override
	public YouChuangEntity getItem(int position) {
		return mVUserInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fa_vuser_info_list_item, null);
			viewHolder.ownerFaVUserItemCb = (RadioButton) convertView.findViewById(R.id.owner_fa_vuser_item_cb);
			viewHolder.ownerFaVUserItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Unchecking ends select-all mode; outside that mode every change, including
					// changes made by setChecked during binding, sends the broadcast.
					if (!isChecked) {
						isSelectAllMode = false;
					}

					if (!isSelectAllMode) {
						Intent intent = new Intent("com.calbedor.main.me.collectdelete");
						mContext.sendBroadcast(intent);
					}
				}
			});
			viewHolder.ownerFaVUserItemTitle = (TextView) convertView.findViewById(R.id.owner_fa_vuser_item_title);
			viewHolder.ownerFaVUserItemDate = (TextView) convertView.findViewById(R.id.owner_fa_vuser_item_date);
			convertView.setTag(viewHolder);
		}
		
		YouChuangEntity info = getItem(position);
		StringBuilder titleSb = new StringBuilder();
		// Types 1 to 4 prefix the title with a label. Any other type leaves titleSb empty, so the
		// row shows no title. For example, type 2 with title T gives "轻文:T".
		switch (info.getType()) {
		case LONG_ARTICLE:
			titleSb.append("长文:").append(info.getTitle());
			break;
		case SHORT_ARTICLE:
			titleSb.append("轻文:").append(info.getTitle());
			break;
		case VIDEO:
			titleSb.append("视频:").append(info.getTitle());
			break;
		case VOICE:
			titleSb.append("音频:").append(info.getTitle());
			break;

		default:
			break;
		}
		
		viewHolder.ownerFaVUserItemTitle.setText(titleSb.toString());
		viewHolder.ownerFaVUserItemDate.setText(StringUtil.checkoutPublishTime(info.getPublishTime()));

		viewHolder.ownerFaVUserItemCb.setVisibility(View.GONE);
		if (isShowRadio) {
			viewHolder.ownerFaVUserItemCb.setVisibility(View.VISIBLE);
		}

		// The button is checked only when an entry with the same id is selected and unchecked
		// otherwise, so recycled rows don't carry over state.
		boolean isContained = false;
		for (int i = 0; i < isSelected.size(); i++) {
			YouChuangEntity selectEntity = isSelected.get(i);
			if (selectEntity.getId() == info.getId()) {
				isContained = true;
				viewHolder.ownerFaVUserItemCb.setChecked(true);
			}
		}
		if (!isContained) {
			viewHolder.ownerFaVUserItemCb.setChecked(false);
		}
		
		return convertView;
	}

	/**
	 * 返回收藏箱收藏信息实体类
	 */
	public List<YouChuangEntity> getIsSelected() {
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
	public void setSelectedRecord(YouChuangEntity entity) {
		// Toggles the entry by id and rebinds; ignored while check boxes are hidden.
		if (isShowRadio) {
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				YouChuangEntity selectEntity = isSelected.get(i);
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


	/**
	 * 设置全部选中
	 */
	public void setSelectAll() {
		// The mode is set first so checks from the rebinds send no broadcast. The loop reads
		// mVUserInfos directly, so a null list throws NullPointerException here even though
		// getCount treats it as empty.
		isSelectAllMode = true;
		isSelected.clear();
		for (YouChuangEntity item : mVUserInfos) {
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
	
	class ViewHolder {
	    public RadioButton ownerFaVUserItemCb;
		public TextView ownerFaVUserItemTitle;
		public TextView ownerFaVUserItemDate;
	}

}
