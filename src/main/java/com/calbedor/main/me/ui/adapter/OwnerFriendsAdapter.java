/*
 * Binds UserInfo rows for a friends list. Each row shows an avatar, a name, a car name and an
 * option button. The button's text, style and visibility depend on the mode flag given at
 * construction and on the user's friendFlag. getView reuses rows through ViewHolder; whenever the
 * option button is visible, it stores the row's UserInfo as a keyed tag on the button and
 * registers the adapter itself as the click listener. onClick then reads that tag back and hands
 * the UserInfo to the IOnClickListener, if one was supplied.
 */
package com.calbedor.main.me.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

/**
 * 我的好友
 * 搜索好友
 * 附近好友
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OwnerFriendsAdapter extends ArrayListAdapter<UserInfo> implements View.OnClickListener {
    /**
     * Used for resources and for the circular avatar helper; both constructors set it from the
     * Activity they are given.
     */
    private Context context;
    /**
     * Stays null when the two-argument constructor is used, so taps on the option button are then
     * ignored in onClick.
     */
    private IOnClickListener mListener;
    /**
     * Picks the option button mode in getView: 1 hides the button, 2 shows added or accept, and
     * any other value shows added or add friend.
     */
    private int mFromFalg = 0;



    /**
     * Callback for option button taps; it receives the UserInfo that getView tagged onto the
     * tapped button.
     */
    public interface IOnClickListener {
        void onClick(UserInfo friendUserInfo);
    }

    public OwnerFriendsAdapter(Activity context, int flag) {
        super(context);
        this.context =context;
        mFromFalg=flag;
    }

    public OwnerFriendsAdapter(Activity context, int flag, IOnClickListener listener) {
        super(context);
        mFromFalg=flag;
        mListener = listener;
        this.context =context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final UserInfo item = (UserInfo) mList.get(position);
        final ViewHolder holder;
        if (row == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the root element's own layout attributes from the XML
            // are not applied.
            row = mContext.getLayoutInflater().inflate(R.layout.owner_friends_item, null);

            holder.imAvatar = (AHPictureView) row.findViewById(R.id.owner_friends_item_avatar);
            holder.tvName = (TextView) row.findViewById(R.id.owner_friends_item_name);
            holder.tvCar = (TextView) row.findViewById(R.id.owner_friends_item_car);
            holder.tvOption = (TextView) row.findViewById(R.id.owner_friends_item_option);
            holder.line =  row.findViewById(R.id.owner_line_divider);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }


        // Both branches set the image, so a reused row never keeps the last user's picture when
        // minpic is empty.
        if(TextUtils.isEmpty(item.minpic)){
            holder.imAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.user_avatar_default));
        }else{
            holder.imAvatar.setPictureUrl(item.minpic);
        }

        ViewUtils.setCircleView(context,holder.imAvatar);
        holder.tvName.setText(item.name);
        holder.tvCar.setText(item.mycarname);

        // Mode 1 shows no action. Mode 2 offers accept, or added when friendFlag is 3. Other modes
        // offer add friend, or added for flags 1 and 3.
        if(mFromFalg==1){
            holder.tvOption.setVisibility(View.GONE);
        }else if (mFromFalg==2) {
            holder.tvOption.setVisibility(View.VISIBLE);
            // 已添加
            if (item.friendFlag == 3) {
                holder.tvOption.setText(R.string.user_info_isAdded);
                holder.tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tvOption.setTextColor(mContext.getResources().getColor(R.color.color02));
                holder.tvOption.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_black_round_bg));
            } else {
                holder.tvOption.setText(R.string.user_info_accept);
                holder.tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tvOption.setTextColor(mContext.getResources().getColorStateList(R.color.color01));
                holder.tvOption.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.accept_friend_btn_select));
            }
            // Written into the bean itself, so the listener gets the row index together with the
            // user.
            item.position = position;
            // Keyed by the button's own id, and onClick reads it with the same key; with a
            // different key the read would return null and the tap would be dropped.
            holder.tvOption.setTag(R.id.owner_friends_item_option, item);
            holder.tvOption.setOnClickListener(this);
        }else{

            // Must be made visible again here, since a recycled row may have been hidden by the
            // self check below.
            holder.tvOption.setVisibility(View.VISIBLE);

            /**
             * 0 我是普通用户   未添加---对方是普通用户	 显示'添加'
             * 1 我是普通用户   已添加---双方都是普通用户	 显示'已添加'
             *
             * 2 我是普通用户 	                对方是车友      显示'添加'
             * 3 我是普通用户 	已添加---     双方都是车友     显示'已添加'
             *
             */

            // 已添加
            if(item.friendFlag == 1 || item.friendFlag == 3){
                holder.tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tvOption.setTextColor(mContext.getResources().getColor(R.color.color02));
                holder.tvOption.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_black_round_bg));
                holder.tvOption.setText(R.string.user_info_isAdded);
            }else{

                // 自己不显示添加按钮
                if(item.userid == OwnerUserHelper.getInstance().getUserInfo().getUserid()){
                    holder.tvOption.setVisibility(View.GONE);
                }else {
                    holder.tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.tvOption.setTextColor(mContext.getResources().getColor(R.color.color01));
                    holder.tvOption.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.accept_friend_btn_select));
                    holder.tvOption.setText(R.string.user_info_addfriend);
                }
            }
            // The tag and listener are also set on added rows, so tapping added still reaches the
            // callback.
            holder.tvOption.setTag(R.id.owner_friends_item_option,item);
            holder.tvOption.setOnClickListener(this);

        }

        return row;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        AHPictureView imAvatar;
        TextView tvName;
        TextView tvCar;
        TextView tvOption;
        View topLine;//加上但是我不处理
        View line;
    }

    /**
     * Reaches the callback only when the tapped view is the option button, a listener was given,
     * and getView tagged a UserInfo on it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.owner_friends_item_option) {
            if(mListener!=null) {
                if(v.getTag(R.id.owner_friends_item_option)!=null) {
                    UserInfo userInfo =(UserInfo) v.getTag(R.id.owner_friends_item_option);
                    mListener.onClick(userInfo);
                }
            }
        }
    }
}
