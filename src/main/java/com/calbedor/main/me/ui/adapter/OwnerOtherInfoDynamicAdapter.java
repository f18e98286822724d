/*
 * Lists the topics another user has posted. Each row shows a title, the post time, an image
 * placeholder, the forum name when there is one, and a reply count button. Tapping the reply count
 * opens the login screen for guests and otherwise opens the topic detail through the hosting
 * fragment. The divider is hidden under the last row.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OtherInfoPublishTopicListEntity;
import com.calbedor.main.me.ui.activity.OwnerLoginActivity;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;

public class OwnerOtherInfoDynamicAdapter extends
		ArrayListAdapter<OtherInfoPublishTopicListEntity.ResultBean.ListBean> {

	/**
	 * Used to inflate rows and to start the login screen.
	 */
	private Activity context;
	/**
	 * Passed to SchemaInvokeUtil so the topic detail screen is started from this fragment.
	 */
	private Fragment fragment;

	public OwnerOtherInfoDynamicAdapter(Activity context, Fragment fragment) {
		super(context);
		this.context = context;
		this.fragment = fragment;
	}

	/**
	 * Counts the inherited list directly; getView compares positions against it to find the last
	 * row.
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final OtherInfoPublishTopicListEntity.ResultBean.ListBean item = mList.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.other_info_dynamic_one_pic_item, null);
			holder = new ViewHolder();
			holder.post_topic_time = (TextView) convertView
					.findViewById(R.id.post_topic_time);
			holder.topic_title = (TextView) convertView
					.findViewById(R.id.topic_title);
			holder.topic_image = (AHPictureView) convertView
					.findViewById(R.id.topic_image);
			holder.zan_container = (View) convertView
					.findViewById(R.id.topic_zan_container);
			holder.club_name = (TextView) convertView
					.findViewById(R.id.club_name);
			holder.topic_reply_btn = (TextView) convertView
					.findViewById(R.id.topic_reply_count);
			holder.divider_line = (View) convertView.findViewById(R.id.divider_line);
			holder.from = (TextView) convertView.findViewById(R.id.club_from);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.topic_title.setText(item.getTitle());
		holder.post_topic_time.setText(item.getPosttime());
		// Only a solid colour is set here and no picture URL is loaded, so every row shows the
		// same placeholder.
		holder.topic_image.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color08)));
		// The from label and the forum name are shown or hidden together. Both states are set
		// explicitly so a recycled row cannot keep the previous row's choice.
		if (TextUtils.isEmpty(item.getBbsname())) {
			holder.from.setVisibility(View.GONE);
			holder.club_name.setVisibility(View.GONE);
		} else {
			holder.from.setVisibility(View.VISIBLE);
			holder.club_name.setVisibility(View.VISIBLE);
			holder.club_name.setText(item.getBbsname());
		}
		// The like area is always hidden in this list.
		holder.zan_container.setVisibility(View.GONE);
		holder.topic_reply_btn.setText(item.getReplynum());
		holder.topic_reply_btn.setTypeface(FontsUtil.getCondensedBoldFont());

		// A new listener is attached on every bind so it captures this row's item, replacing the
		// one from the row's previous use.
		holder.topic_reply_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!OwnerUserHelper.getInstance().getIsLogin()){
					OwnerLoginActivity.invokeLogin(context);
				}else{
					// The ids are passed as strings; the empty arguments and the trailing 14 are
					// the same for every row of this list.
					SchemaInvokeUtil.invokeTopicDetail(fragment, item.getBbsid() + "",item.getBbstype(), item.getTopicid() + "", item.getTitle(), "", "", "14");
				}

			}
		});

		// With 5 topics, only position 4 hides its divider. Other rows set it visible again
		// because views are recycled.
		if (getCount() - 1 == position) {
			holder.divider_line.setVisibility(View.GONE);
		} else {
			holder.divider_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView post_topic_time;
		TextView topic_title;
		AHPictureView topic_image;

		View zan_container;
		TextView topic_reply_btn;

		TextView club_name;
		View divider_line;
		TextView from;
	}

}
