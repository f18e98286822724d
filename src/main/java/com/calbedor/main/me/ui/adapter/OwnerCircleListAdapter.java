/*
 * Shows the user's circles, each with a picture, name, member count, introduction and an
 * authentication badge. Items come from the inherited mList, and child views are cached in a
 * ViewHolder set as the row's tag.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerCircleBean;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class OwnerCircleListAdapter extends ArrayListAdapter<OwnerCircleBean> {

    public OwnerCircleListAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.owner_circle_list_item, null);
            holder = new ViewHolder();
            holder.circlePic = (AHPictureView) convertView.findViewById(R.id.owner_circle_list_item_circle_pic);
            holder.authCarfriend = (ImageView) convertView.findViewById(R.id.auth_carfriend_iv);
            holder.circleName = (TextView) convertView.findViewById(R.id.owner_circle_list_item_circle_name);
            holder.circleMemberNum = (TextView) convertView.findViewById(R.id.owner_circle_list_item_circle_member_num);
            holder.circleIntroduction = (TextView) convertView.findViewById(R.id.owner_circle_list_item_circle_introduction);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OwnerCircleBean item = mList.get(position);
        // The picture is center-cropped. A null or empty url is passed as an empty string, and
        // setCircleView gets cf_default_icon as its drawable.
        holder.circlePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.circlePic.setPictureUrl(TextUtils.isEmpty(item.getCirclePic()) ? "" : item.getCirclePic());
        ViewUtils.setCircleView(mContext, holder.circlePic, R.drawable.cf_default_icon);
        // Null text fields become empty strings, so recycled rows do not keep the previous item's
        // text.
        holder.circleName.setText(TextUtils.isEmpty(item.getCircleName()) ? "" : item.getCircleName());
        // Member count with the 人 suffix, so 25 becomes 25人.
        holder.circleMemberNum.setText(String.valueOf(item.getUserCount()).concat("人"));
        holder.circleIntroduction.setText(TextUtils.isEmpty(item.getExplain()) ? "" : item.getExplain());
        // Only authentic values 10 and 20 show the badge; any other value hides it.
        if (item.getAuthentic() == 10 || item.getAuthentic() == 20) {
            holder.authCarfriend.setVisibility(View.VISIBLE);
        } else {
            holder.authCarfriend.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        AHPictureView circlePic;
        TextView circleName;
        ImageView authCarfriend;
        TextView circleMemberNum;
        TextView circleIntroduction;
    }
}
