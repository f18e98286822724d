/*
 * Renders each entry of the inherited mList as a post row with the post time, title, comment count
 * and like count, plus a fixed type label; the image, club name and source views are hidden. Child
 * views are found once per inflated row and kept in a ViewHolder stored as the row's tag. The
 * constructor keeps a listener and loads a like drawable from resources.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.KoubeiResultEntity;
import com.calbedor.main.me.listener.IListItemClickZanListener;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;

public class KoubeiAdapter extends ArrayListAdapter<KoubeiResultEntity.KoubeiEntity> {
	private IListItemClickZanListener iListItemClickZanListener;
	private Drawable seletedDrawable;

	public KoubeiAdapter(Activity mContext, IListItemClickZanListener iListItemClickZanListener) {
		super(mContext);
		this.mContext = mContext;
		this.iListItemClickZanListener = iListItemClickZanListener;
		seletedDrawable = mContext.getResources().getDrawable(R.drawable.other_info_dynamic_dianzan_btn_p);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for a new row; recycled rows reuse the holder from their tag.
			convertView = mContext.getLayoutInflater().inflate(R.layout.other_info_dynamic_one_pic_item, null);
            holder = new ViewHolder();
            holder.post_topic_time = (TextView) convertView.findViewById(R.id.post_topic_time);
            holder.topic_title = (TextView) convertView.findViewById(R.id.topic_title);
            holder.topic_image = (AHPictureView) convertView.findViewById(R.id.topic_image);
            holder.club_name = (TextView) convertView.findViewById(R.id.club_name);
            holder.topic_dianzan_count = (TextView) convertView.findViewById(R.id.topic_dianzan_count);
            holder.topic_dianzan_btn = (ImageView) convertView.findViewById(R.id.topic_dianzan_btn);
			holder.topic_reply_btn = (TextView) convertView.findViewById(R.id.topic_reply_count);
			holder.divider_line = convertView.findViewById(R.id.divider_line);
			holder.from = (TextView) convertView.findViewById(R.id.club_from);
			holder.type_mark = (TextView) convertView.findViewById(R.id.type_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items come from the base class's mList, so position must be within its size.
		final KoubeiResultEntity.KoubeiEntity item = mList.get(position);

		holder.post_topic_time.setText(item.getPosttime());
		holder.topic_title.setText(item.getTitle());
		// The image and club name are hidden on every bind, so recycled rows never show them.
		holder.topic_image.setVisibility(View.GONE);
		holder.club_name.setVisibility(View.GONE);
		//评论数
		holder.topic_reply_btn.setText(Integer.toString(item.getCommentcount()));
		// The comment and like counts share the condensed bold font.
		holder.topic_reply_btn.setTypeface(FontsUtil.getCondensedBoldFont());

		holder.topic_dianzan_count.setTypeface(FontsUtil.getCondensedBoldFont());

		holder.from.setVisibility(View.GONE);
		holder.type_mark.setText("发口碑");
		//点赞数
		visibleZanNum(holder, item.getZan_num());

		// Only the last row hides its divider; both cases are set because rows are recycled.
		if(mList.size()-1==position){
			holder.divider_line.setVisibility(View.GONE);
		}else{
			holder.divider_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Parses the like count from text: null or empty gives 0, "12" gives 12, and non-numeric text
	 * makes Integer.valueOf throw NumberFormatException. The count and the like button are shown
	 * even when the count is 0.
	 */
	private void visibleZanNum(ViewHolder viewHolder,String zanNum){
		int zanNumCount =0;
		if(!TextUtils.isEmpty(zanNum)){
			zanNumCount = Integer.valueOf(zanNum);
		}

		viewHolder.topic_dianzan_count.setText(""+zanNumCount);
		viewHolder.topic_dianzan_count.setVisibility(View.VISIBLE);
		viewHolder.topic_dianzan_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Child views of one row, found once when it is inflated.
	 */
	static class ViewHolder {
        TextView post_topic_time;
        TextView topic_title;
		TextView topic_reply_btn;
        AHPictureView topic_image;
        TextView from;
        TextView club_name;
        TextView topic_dianzan_count;
        ImageView topic_dianzan_btn;
        View divider_line;
		TextView type_mark;
	}
}
