/*
 * Lists blocked users, each with an avatar, name, car name and an option button. The button holds
 * its item in a tag keyed by its own id. The adapter itself handles the button's clicks and passes
 * the tagged UserBlackInfo to the MyOnClickListener given at construction.
 */
package com.calbedor.main.me.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserBlackInfo;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OwnerBlackListAdapter extends ArrayListAdapter<UserBlackInfo> implements View.OnClickListener {

    private MyOnClickListener mListener;

    public OwnerBlackListAdapter(Activity mContext, MyOnClickListener listener) {
        super(mContext);
        this.mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The item is fetched before any inflation, so position must be within mList.
        final UserBlackInfo item = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.owner_blacklist_item, null);
            holder.imAvatar = (AHPictureView) convertView.findViewById(R.id.owner_blacklist_item_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.owner_blacklist_item_name);
            holder.tvCar = (TextView) convertView.findViewById(R.id.owner_blacklist_item_car);
            holder.tvOption = (TextView) convertView.findViewById(R.id.owner_blacklist_item_option);
            holder.line = (View) convertView.findViewById(R.id.owner_blacklist_line_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty url falls back to the drawable named ahlib_userpic_default, looked up by name
        // through ResUtil.
        if(TextUtils.isEmpty(item.getImgurl())){
            holder.imAvatar.setImageDrawable(ResUtil.getDrawable(mContext,"ahlib_userpic_default"));
        }else{
            holder.imAvatar.setPictureUrl(item.getImgurl());
        }
        // Called on every bind after the image source is chosen.
        ViewUtils.setCircleView(mContext,holder.imAvatar);
        holder.tvName.setText(item.getName());
        holder.tvCar.setText(item.getMycarname());
        // The tag is set again on every bind so that a recycled button reports the item shown now,
        // not the one it was inflated for.
        holder.tvOption.setTag(R.id.owner_blacklist_item_option,item);

        holder.tvOption.setOnClickListener(this);

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Ignores clicks from any other view.
        if(v.getId() != R.id.owner_blacklist_item_option){
            return;
        }
        // A missing listener or missing tag drops the click.
        if(mListener != null && v.getTag(R.id.owner_blacklist_item_option) != null){
            UserBlackInfo userBlackInfo = (UserBlackInfo) v.getTag(R.id.owner_blacklist_item_option);
            mListener.onClick(userBlackInfo);
        }
    }

    static class ViewHolder {
        AHPictureView imAvatar;
        TextView tvName;
        TextView tvCar;
        TextView tvOption;
        View line;
    }


    /**
     * Callback that receives the user whose option button was tapped.
     */
    public static interface MyOnClickListener{

         void onClick(UserBlackInfo info);

    }


}
