/*
 * Binds each String in the adapter's list to a single-TextView row. When a nonzero color resource
 * id has been set, it also recolors the text.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.common.view.BaseListDataAdapter;

public class ClubPhotoOptionAdapter extends BaseListDataAdapter<String> {

	private Context context;
	/**
	 * Color resource id applied to every row's text. It starts at 0, and rebinding only happens
	 * after the adapter is refreshed.
	 */
	private int colorId;

	public ClubPhotoOptionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	class ViewHolder {
		TextView itemView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so the adapter works only
			// when that context is an Activity.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.club_photo_option_item, parent, false);
			holder = new ViewHolder();
			holder.itemView = (TextView) convertView
					.findViewById(R.id.tv_club_photo_option_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every bind, recycled or not, so a reused row never shows its previous
		// string.
		holder.itemView.setText(getList().get(position));
		// 0 keeps the layout's default text color
		if (colorId != 0) {
			holder.itemView.setTextColor(context.getResources().getColor(
					colorId));
		}
		return convertView;
	}

}
