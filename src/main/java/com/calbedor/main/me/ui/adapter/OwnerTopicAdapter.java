/*
 * Binds a list of Posts into rows that show either a short title-only layout or a full layout with
 * avatar, name, badge, series, reply count and publish time, chosen per item by whether a user
 * name and publish time are present. A selection mode, switched by setShowRadio, makes avatar and
 * name taps toggle the item in the isSelected list instead of opening the user's detail page. Each
 * bind rebuilds the radio button's checked state by matching ids against isSelected. setSelectAll
 * routes every item through setSelectedRecord, which only acts while isShowRadio is true, so the
 * radio mode must be turned on first.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.Posts;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class OwnerTopicAdapter extends ArrayListAdapter<Posts> {

	/**
	 * Set by setSelectAll and cleared by setUnSelectAll or by any radio being unchecked; while
	 * true, check changes send no broadcast.
	 */
	private boolean isSelectAllMode = false;// 是否是全选模式
	private boolean isShowRadio = false;// 是否显示radio
	/**
	 * Selected posts, matched by id rather than by object identity; the same instance is returned
	 * by getIsSelected, so callers see later changes.
	 */
	private List<Posts> isSelected = new ArrayList<Posts>();

	static class ViewHolder {
		LinearLayout oldStyleItem;
		LinearLayout newStyleItem;

		RadioButton radioButton;// 单选按钮
		AHPictureView vUsericon;// 头像
		ImageView vCertificateCar;// 车主标识
		TextView vUsername;// 昵称
		TextView vUsercar;// 车型
		TextView replyCount;
		TextView publishTime;
		TextView clubTitle;

		RelativeLayout userIconLayout;

		TextView oldStyleTitle;// 帖子标题
	}
	
	public OwnerTopicAdapter(Activity context) {
		super(context);
	}

	public boolean isShowRadio() {
		return isShowRadio;
	}

	public void setShowRadio(boolean isShowRadio) {
		this.isShowRadio = isShowRadio;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final Posts item = mList.get(position);
		ViewHolder holder;

		if (row == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so root layout parameters from the XML are not applied
			// against the list.
			row = mContext.getLayoutInflater().inflate(R.layout.owner_topic_new_item, null);

			holder.radioButton = (RadioButton) row.findViewById(R.id.owner_article_item_cb);
			holder.oldStyleItem = (LinearLayout) row.findViewById(R.id.old_style_item);
			holder.newStyleItem = (LinearLayout) row.findViewById(R.id.articlevideocardview);
			holder.oldStyleTitle = (TextView) row.findViewById(R.id.old_style_item_title);
			holder.vUsericon = (AHPictureView) row.findViewById(R.id.iv_user_icon);
			holder.vCertificateCar = (ImageView) row.findViewById(R.id.iv_certificate_car);
			holder.vUsername = (TextView) row.findViewById(R.id.tv_user_name);
			holder.vUsercar = (TextView) row.findViewById(R.id.tv_user_car);
			holder.replyCount = (TextView) row.findViewById(R.id.topic_reply_count);
			holder.publishTime = (TextView) row.findViewById(R.id.topic_reply_time);
			holder.clubTitle = (TextView) row.findViewById(R.id.topic_title);
			holder.userIconLayout = (RelativeLayout) row.findViewById(R.id.rl_icon);
			
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Either value missing picks the title-only layout: a post with a name but an empty
		// publish time shows only its name.
		if (TextUtils.isEmpty(item.getUserName()) || TextUtils.isEmpty(item.getPublishTime())) {// 老样式
			holder.newStyleItem.setVisibility(View.GONE);
			holder.oldStyleItem.setVisibility(View.VISIBLE);
			holder.oldStyleTitle.setText(item.getName());
		}else{
			holder.newStyleItem.setVisibility(View.VISIBLE);
			holder.oldStyleItem.setVisibility(View.GONE);
			// The Posts is stored as the view tag so the click handler can read it back from the
			// clicked view when not in selection mode.
			holder.userIconLayout.setTag(item);
			holder.vUsername.setTag(item);

			holder.userIconLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Read at click time, not bind time, so switching the mode changes what an
					// existing row's tap does.
					if (isShowRadio) {
						setSelectedRecord(item);
					} else {
						Posts item = (Posts) v.getTag();
						jump2OtherUserInfo(item);
					}
				}
			});

			holder.vUsername.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isShowRadio) {
						setSelectedRecord(item);
					} else {
						Posts item = (Posts) v.getTag();
						jump2OtherUserInfo(item);
					}
				}
			});
			if (TextUtils.isEmpty(item.getUserName())) {
				holder.vUsername.setText("");
			} else {
				holder.vUsername.setText(item.getUserName());
			}

			if (TextUtils.isEmpty(item.getImage())) {
				holder.vUsericon.setPictureResource(R.drawable.user_avatar_default);
			} else {
				holder.vUsericon.setPictureUrl(item.getImage());
			}
			
			// Applied on every bind, after the picture source has been set.
			ViewUtils.setCircleView(mContext,holder.vUsericon);


			if (!TextUtils.isEmpty(item.getName())) {
					
				holder.clubTitle.setText(item.getName());
			}else{
				holder.clubTitle.setText("");
			}

			holder.publishTime.setText(StringUtil.checkoutPublishTime(item.getPublishTime()));
			
			// The count is shown with a suffix, so "12" becomes "12回"; an empty count clears the
			// text so a recycled row does not keep an old value.
			if (!TextUtils.isEmpty(item.getHistoryReplycount())) {
				holder.replyCount.setText(item.getHistoryReplycount() + "回");
			} else {
				holder.replyCount.setText("");
			}

			// A value of 1 shows the user_icon_vip drawable, 2 shows user_icon_business_vip, and
			// any other value hides the badge.
			switch (item.getvType()) {
			case 1:
				holder.vCertificateCar.setVisibility(View.VISIBLE);
				holder.vCertificateCar.setImageResource(R.drawable.user_icon_vip);
				break;
			case 2:
				holder.vCertificateCar.setVisibility(View.VISIBLE);
				holder.vCertificateCar.setImageResource(R.drawable.user_icon_business_vip);
				break;
			case 0:
			default:
				holder.vCertificateCar.setVisibility(View.GONE);

				break;
			}

			// 车型
			if (!TextUtils.isEmpty(item.getAuthSeries())) {
				holder.vUsercar.setVisibility(View.VISIBLE);
				holder.vUsercar.setText(item.getAuthSeries());
			} else {
				holder.vUsercar.setVisibility(View.GONE);
			}
		}

		// Attached before the checked state is restored below, so restoring a recycled row's state
		// can also fire this listener.
		holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Unchecking any radio ends select-all mode, so from then on each change
				// broadcasts the action string to listeners.
				if (!isChecked) {
					isSelectAllMode = false;
				}
				if (!isSelectAllMode) {
					Intent intent = new Intent("com.calbedor.main.me.collectdelete");
					IntentHelper.sendBroadcast(mContext, intent);
				}
			}
		});

		// 根据当前编辑态，初始化当前所有checkbox的selected状态
		holder.radioButton.setVisibility(View.GONE);
		if (isShowRadio) {
			holder.radioButton.setVisibility(View.VISIBLE);
		}

		boolean isAdd = false;
		// Scans the whole selection for this item's id; no match leaves the radio unchecked.
		for (int i = 0; i < isSelected.size(); i++) {
			Posts selectEntity = isSelected.get(i);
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
	
	public List<Posts> getIsSelected() {
		return this.isSelected;
	}

	public int getSelectedCount() {
		return this.isSelected.size();
	}
	
	/**
	 * Clearing first means every post is added exactly once, since setSelectedRecord toggles and
	 * would remove a post already in the list.
	 */
	public void setSelectAll() {
		this.isSelectAllMode = true;
		// 全选时候清空已选择对象
		isSelected.clear();

		for (Posts item : mList) {
			setSelectedRecord(item);
		}
	}

	public void setUnSelectAll() {
		this.isSelectAllMode = false;
		clearSelect();
	}

	/**
	 * Toggles the post: removed if a post with the same id is already selected, appended
	 * otherwise, then the list is redrawn; nothing happens when the radio mode is off.
	 */
	public void setSelectedRecord(Posts entity) {
		// 用户选中删除动作
		if (isShowRadio) {
			boolean isAdd = false;
			for (int i = 0; i < isSelected.size(); i++) {
				Posts selectEntity = isSelected.get(i);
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

	/**
	 * Opens the user detail page for the post's user id and user name.
	 */
	private void jump2OtherUserInfo(Posts item) {
		if (!TextUtils.isEmpty(String.valueOf(item.getUserId()))) {
			SchemaInvokeUtil.invokeUserDetailInfo(mContext, String.valueOf(item.getUserId()), item.getUserName(), "17", 0);
		}
	}
	
	/**
	 * Titles whose trimmed length is 30 or more are cut to their first 30 characters plus "...";
	 * shorter titles are returned unchanged.
	 */
	public String getLimitString(String title, int length) {
		String retVal = title;
		// 帖子标题限制一行 超长省略
		if (title.trim().length() >= 30){
			retVal = title.substring(0, 30).concat("...");
		}
		return retVal;
	}
}
