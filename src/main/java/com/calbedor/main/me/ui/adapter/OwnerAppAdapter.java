/*
 * Lists recommended apps with an icon, name and description from AppRecommandEntity. Background,
 * placeholder icon and text colors are looked up by resource name through ResUtil on every bind,
 * and then the row's data is applied.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.AppRecommandEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

public class OwnerAppAdapter extends ArrayListAdapter<AppRecommandEntity> {

	public OwnerAppAdapter(Activity context) {
		super(context);
	}

	class ViewHolder {
		RemoteImageView image;
		TextView name;
		TextView desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is read before any view work, so a position beyond the list fails before
		// inflation.
		AppRecommandEntity item = mList.get(position);

		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.owner_app_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.owner_app_item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.owner_app_item_description);
			holder.image = (RemoteImageView) convertView.findViewById(R.id.owner_app_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Styling is applied on each bind, not only on inflation, so recycled rows get the same
		// look as new ones.
		convertView.setBackgroundDrawable(ResUtil.getDrawable(mContext, "ahlib_bg_list_item"));
		// The placeholder is set before the URL so a row shows the default logo, not a recycled
		// icon, while the remote image loads.
		holder.image.setDefaultImage(ResUtil.getDrawable(mContext, "ahlib_logo_80_80"));
		holder.image.setImageUrl(item.getIconUrl());
		holder.name.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
		holder.name.setText(item.getAppName());
		holder.desc.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
		// Literal "<BR>" markers in the description are removed before display.
		holder.desc.setText(item.getAppDesc().replace("<BR>", ""));
		
		return convertView;
	}
}
