/*
 * Binds a dynamic entry as a title, a row of up to three pictures with a count label, and a source
 * line. The picture row appears only when data.imageurl is non-empty. The size of data.imagelist
 * then picks which of the three picture slots are visible and how their corners are rounded. A new
 * ViewHolder is built from viewRoot on every bind, so the child views are looked up by id each
 * time rather than kept.
 */
package com.calbedor.main.me.ui.viewhold;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.CheckUtil;

public class MuiltPicViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = MuiltPicViewHold.class.getSimpleName();


    /**
     * Replaced in the constructor by the item view passed in, so the views bound below are the
     * ones shown.
     */
    View viewRoot = LayoutInflater.from(AHBaseApplication.getContext()).inflate(R.layout.item_muilt_pic,null);//布局

    /**
     * Holds only the view references of one item and keeps no other state.
     */
    static class ViewHolder {

        TextView tv_multi, tv_muilt_source,tv_count;
        LinearLayout ll_multi_pic;
        AHPictureView iv1, iv2, iv3;

        ViewHolder(View view){
            tv_multi = (TextView)view.findViewById(R.id.tv_multi);
            ll_multi_pic = (LinearLayout)view.findViewById(R.id.ll_multi_pic);
            tv_muilt_source = (TextView)view.findViewById(R.id.tv_muilt_source);
            iv1 = (AHPictureView)view.findViewById(R.id.iv1);
            iv2 = (AHPictureView)view.findViewById(R.id.iv2);
            iv3 = (AHPictureView)view.findViewById(R.id.iv3);
            tv_count = (TextView)view.findViewById(R.id.tv_count);
        }

    }

    public MuiltPicViewHold(View view) {
        super(view);
        viewRoot = view;
    }

    /**
     * This value is passed to AHRoundingParams as it is, with no dp-to-px conversion.
     */
    private static final int mCornerSize = 4;

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        // A null or empty entry only logs, and the previous bind's content stays in place.
        if(CheckUtil.isEmpty(data)){
            LogUtils.e(TAG,",,onBind data is null");
            return;
        }

        ViewHolder mHolder = new ViewHolder(viewRoot);
        if (!CheckUtil.isEmpty(data.cardtitle)) {
            mHolder.tv_multi.setText(data.cardtitle );
            mHolder.tv_multi.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_multi.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(data.bottomsource)) {
            mHolder. tv_muilt_source.setText(data.bottomsource );
            mHolder.tv_muilt_source.setVisibility(View.VISIBLE);
        } else {
            mHolder. tv_muilt_source.setVisibility(View.GONE);
        }
        // Whether the row is shown depends on imageurl, while the pictures loaded into it come
        // from imagelist.
        if (!CheckUtil.isEmpty(data.imageurl)) {

            mHolder.ll_multi_pic.setVisibility(View.VISIBLE);
            AHDisplayOptions options = AHDisplayOptions.newInstance(
                    AHBaseApplication.getContext().getResources(), ImageView.ScaleType.CENTER_CROP);

            // With one picture, only iv1 shows, with all four corners rounded. The other slots and
            // the count are INVISIBLE rather than GONE, so they still take their space in the row.
            if (data.imagelist.size() == 1) {
                mHolder.iv1.setVisibility(View.VISIBLE);
                mHolder.iv2.setVisibility(View.INVISIBLE);
                mHolder. iv3.setVisibility(View.INVISIBLE);
                mHolder.tv_count.setVisibility(View.INVISIBLE);
                AHRoundingParams roundP = AHRoundingParams.fromCornersRadius(mCornerSize);
                options.setRoundingParams(roundP);
                mHolder. iv1.setDisplayOptions(options);
                mHolder.iv1.setPictureUrl(data.imagelist.get(0));

            }  else if (data.imagelist.size() == 2) {
                mHolder.iv1.setVisibility(View.VISIBLE);
                mHolder.iv2.setVisibility(View.VISIBLE);
                mHolder.iv3.setVisibility(View.INVISIBLE);
                mHolder.tv_count.setVisibility(View.INVISIBLE);
                AHRoundingParams roundP = AHRoundingParams.fromCornersRadii(mCornerSize, 0, 0,mCornerSize);
                options.setRoundingParams(roundP);
                mHolder.iv1.setDisplayOptions(options);
                mHolder.iv1.setPictureUrl(data.imagelist.get(0));

                AHRoundingParams roundP1 = AHRoundingParams.fromCornersRadii(0, mCornerSize, mCornerSize, 0);
                options.setRoundingParams(roundP1);
                mHolder.iv2.setDisplayOptions(options);
                mHolder.iv2.setPictureUrl(data.imagelist.get(1));

            } else if (data.imagelist.size() == 3) {
                mHolder.iv1.setVisibility(View.VISIBLE);
                mHolder.iv2.setVisibility(View.VISIBLE);
                mHolder.iv3.setVisibility(View.VISIBLE);
                mHolder.tv_count.setVisibility(View.INVISIBLE);
                // The same options object holds iv1's rounding when it is handed to iv1 and iv2.
                // It is switched to the other corners only before iv3.
                AHRoundingParams roundP = AHRoundingParams.fromCornersRadii(mCornerSize, 0, 0,mCornerSize);
                options.setRoundingParams(roundP);
                mHolder.iv1.setDisplayOptions(options);
                mHolder.iv1.setPictureUrl(data.imagelist.get(0));
                mHolder.iv2.setDisplayOptions(options);
                mHolder.iv2.setPictureUrl(data.imagelist.get(1));
                AHRoundingParams roundP1 = AHRoundingParams.fromCornersRadii(0, mCornerSize, mCornerSize, 0);
                options.setRoundingParams(roundP1);
                mHolder.iv3.setDisplayOptions(options);
                mHolder.iv3.setPictureUrl(data.imagelist.get(2));

            } else if (data.imagelist.size() > 3) {
                mHolder.iv1.setVisibility(View.VISIBLE);
                mHolder.iv2.setVisibility(View.VISIBLE);
                mHolder.iv3.setVisibility(View.VISIBLE);
                mHolder.tv_count.setVisibility(View.VISIBLE);
                AHRoundingParams roundP = AHRoundingParams.fromCornersRadii(mCornerSize, 0, 0,mCornerSize);
                options.setRoundingParams(roundP);
                mHolder.iv1.setDisplayOptions(options);
                mHolder.iv1.setPictureUrl(data.imagelist.get(0));
                mHolder.iv2.setDisplayOptions(options);
                mHolder.iv2.setPictureUrl(data.imagelist.get(1));
                AHRoundingParams roundP1 = AHRoundingParams.fromCornersRadii(0, mCornerSize, mCornerSize, 0);
                options.setRoundingParams(roundP1);
                mHolder.iv3.setDisplayOptions(options);
                mHolder.iv3.setPictureUrl(data.imagelist.get(2));

                mHolder.tv_count.setText(data.imagecount + "张");
            }
        }else {
            // Without an imageurl, the whole picture row is removed from layout.
            mHolder.ll_multi_pic.setVisibility(View.GONE);
        }
    }
}
