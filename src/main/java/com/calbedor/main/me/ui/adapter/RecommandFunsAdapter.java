/*
 * Shows a list of users, each row with an avatar, a certification mark, an optional car name, post
 * and fan counts, and a follow button whose look depends on the user's friendFlag. getView builds
 * or reuses a holder and fills it, then setActionStyle styles the button and wires its click to
 * IupdateItemClickListener, which receives the user id, the flag and the position. After the
 * caller acts on that click, updateItemView changes the stored user's flag and fan count and
 * restyles only that on-screen row instead of redrawing the whole list. The isFans flag given at
 * construction decides whether the "follows you" text appears for flag 2.
 */
package com.calbedor.main.me.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHCircularImageView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class RecommandFunsAdapter extends ArrayListAdapter<UserInfo> {

	/**
	 * Screen width from ScreenUtils, read once at construction and used only to decide whether the
	 * car name fits.
	 */
	private int width = 0;
	private Context context;
	/**
	 * Must be set before any follow button is tapped, because the click handler calls it without a
	 * null check.
	 */
	private IupdateItemClickListener iupdateItemClickListener;
	private boolean isFans;
	public RecommandFunsAdapter(Activity context,boolean isFans) {
		super(context);
		this.context = context;
		width = ScreenUtils.getScreenWidth(context);
		this.isFans = isFans;
	}
	
	public void setIupdateItemClickListener(IupdateItemClickListener iupdateItemClickListener){
		this.iupdateItemClickListener = iupdateItemClickListener;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		UserInfo item = null;
		if(position >= 0){
			item = (UserInfo) mList.get(position);
		}
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.user_info_item, null);
			viewHolder.userIcon_iv = (AHCircularImageView) convertView.findViewById(R.id.iv_user_icon);
			viewHolder.iv_certificate = (ImageView)convertView.findViewById(R.id.iv_certificate);
			viewHolder.userName_tv = (TextView)convertView.findViewById(R.id.user_name_tv);
			viewHolder.user_name_identity = (TextView) convertView.findViewById(R.id.user_name_identity);
			viewHolder.user_car_tv = (TextView) convertView.findViewById(R.id.user_car);
			viewHolder.publish_topic_num_tv = (TextView)convertView.findViewById(R.id.publish_topic_num);
			viewHolder.user_funs_tv = (TextView)convertView.findViewById(R.id.user_funs);
			viewHolder.relationship_des_tv = (TextView)convertView.findViewById(R.id.relationship_des);
			viewHolder.recommand_icon = (ImageView)convertView.findViewById(R.id.recommand_icon);
			viewHolder.action_btn = (TextView)convertView.findViewById(R.id.action_btn);
			viewHolder.recommand_layout = (RelativeLayout)convertView.findViewById(R.id.recommand_layout);
			viewHolder.line_1 = convertView.findViewById(R.id.line_1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// The separator is hidden under the last row only; it is reset on every bind because rows
		// are reused.
		if(position == getCount() -1 ){
			viewHolder.line_1.setVisibility(View.GONE);
		}else{
			viewHolder.line_1.setVisibility(View.VISIBLE);
		}
		
		// Sex "2" gets the woman placeholder and any other value the default one; the placeholder
		// is set first, then the picture url.
		if(item != null && item.sex.equals("2")){
			viewHolder.userIcon_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_woman));
		}else{
			viewHolder.userIcon_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.user_avatar_default));
		}
		viewHolder.userIcon_iv.setImageUrl(item.minpic);
		
		if(item.isVUser){
			viewHolder.iv_certificate.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_certificate.setVisibility(View.GONE);
		}
		
		// The car name shows only when it is non-empty and the width is at least 720, cut by
		// getLimitString with a limit of 7; on a width of 480 it is always hidden.
		if(!TextUtils.isEmpty(item.mycarname) && width >= 720){
			viewHolder.user_car_tv.setVisibility(View.VISIBLE);
			viewHolder.user_car_tv.setText(StringUtil.getLimitString(item.mycarname, 7));
		}else{
			viewHolder.user_car_tv.setVisibility(View.GONE);
		}
		
		viewHolder.userName_tv.setText(item.name);
		// An empty post count is shown as 0.
		if(TextUtils.isEmpty(item.publish_topic_num)){
			viewHolder.publish_topic_num_tv.setText("发帖0");
		}else{
			viewHolder.publish_topic_num_tv.setText("发帖"+item.publish_topic_num);
		}
		
		if(TextUtils.isEmpty(item.funs_num+"")){
			viewHolder.user_funs_tv.setText("粉丝0");
		}else{
			// The fan count is formatted through changToTenThousand before display.
			viewHolder.user_funs_tv.setText("粉丝"+StringUtil.changToTenThousand(item.funs_num));
		}
		// The button is restyled from the stored flag on every bind, so updateItemView's change to
		// friendFlag survives later scrolling.
		setActionStyle(item.userid, item.friendFlag, position, viewHolder);
		
		convertView.setBackgroundResource(R.drawable.bg_list_item);
				
		return convertView;
	}
	
	/**
	 * 更新指定item界面
	 */
	public void updateItemView(int flag,int position, ListView listView,boolean isAdd) {
		// Only a row currently on screen is touched: its child index is position minus the first
		// visible position, e.g. position 12 with first visible 10 is child 2. For an off-screen
		// position neither the view nor the stored user changes.
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if(position >= firstVisiblePosition && position<=lastVisiblePosition){
			View view = listView.getChildAt(position - firstVisiblePosition);
			if(view.getTag() instanceof ViewHolder){
				ViewHolder viewholder = (ViewHolder)view.getTag();	
					UserInfo userinfo = (UserInfo)mList.get(position);
					// The stored user is updated as well as the view, so later getView calls show
					// the new flag and count; isAdd adds one fan and otherwise one is taken away.
					userinfo.friendFlag = flag;
					if(isAdd){
						userinfo.funs_num = userinfo.funs_num + 1;
					}else{
						userinfo.funs_num = userinfo.funs_num - 1;
					}
					// Only the fan count and the button are refreshed; the rest of the row keeps
					// what getView set.
					viewholder.user_funs_tv.setText("粉丝"+StringUtil.changToTenThousand(userinfo.funs_num));
					  
					setActionStyle(userinfo.userid, flag, position, viewholder);

			}
		}
	}
	
	class ViewHolder{
		AHCircularImageView userIcon_iv;
		ImageView iv_certificate;
		TextView userName_tv;
		TextView user_name_identity;
		TextView user_car_tv;
		TextView publish_topic_num_tv;
		TextView user_funs_tv;
		RelativeLayout recommand_layout;
		TextView relationship_des_tv;
		ImageView recommand_icon;
		TextView action_btn;
		View line_1;
	}

	public interface IupdateItemClickListener{
		public void updateItem(int taUserId, int nowFlag, int position);
	}
	
	
	private void setActionStyle(final int taUserId,final int flag,final int position,ViewHolder viewHolder){
		
		// The layout is tagged with the flag it was styled for.
		viewHolder.recommand_layout.setTag(flag);
		viewHolder.recommand_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the flag this row was styled with, that is the state
				// before the tap.
				iupdateItemClickListener.updateItem(taUserId, flag, position);
			}
		});
		// Flags 0 and 2 show "关注" (follow) in colour a1 with the recommend icon; 1 shows "已关注"
		// (followed) and 3 shows "互相关注" (mutual follow) in colour b6 without the icon; any other
		// value hides the button.
		switch(flag){
		case 0:
			viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_recommand_border);
			viewHolder.action_btn.setText("关注");
			viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_a1));
			viewHolder.relationship_des_tv.setVisibility(View.GONE);
			viewHolder.recommand_icon.setVisibility(View.VISIBLE);
			viewHolder.recommand_layout.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_no_recommand_border);
			viewHolder.action_btn.setText("已关注");
			viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_b6));
			viewHolder.relationship_des_tv.setVisibility(View.GONE);
			viewHolder.recommand_layout.setVisibility(View.VISIBLE);
			viewHolder.recommand_icon.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_recommand_border);
			viewHolder.action_btn.setText("关注");
			viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_a1));
			// For flag 2 the h_attention_u text appears only when the adapter was not built for a
			// fans list.
			if(isFans){
				viewHolder.relationship_des_tv.setVisibility(View.GONE);
			}else{
				viewHolder.relationship_des_tv.setVisibility(View.VISIBLE);
				viewHolder.relationship_des_tv.setText(context.getResources().getString(R.string.h_attention_u));
			}
			viewHolder.recommand_layout.setVisibility(View.VISIBLE);
			viewHolder.recommand_icon.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewHolder.recommand_layout.setBackgroundResource(R.drawable.userinfo_no_recommand_border);
			viewHolder.action_btn.setText("互相关注");
			viewHolder.action_btn.setTextColor(context.getResources().getColor(R.color.ahlib_color_b6));
			viewHolder.relationship_des_tv.setVisibility(View.GONE);
			viewHolder.recommand_layout.setVisibility(View.VISIBLE);
			viewHolder.recommand_icon.setVisibility(View.GONE);
			break;
		default:
			// Unknown flags hide both the button area and the description; the recommend icon
			// keeps whatever visibility it had.
			viewHolder.recommand_layout.setVisibility(View.GONE);
			viewHolder.relationship_des_tv.setVisibility(View.GONE);
			break;
		}
	}
}
