/*
 * Fills a small-video card from one DynamicData. It loads the cover picture by URL with
 * centre-crop scaling and a placeholder, shows the title and source only when they have text, and
 * hides the divider when hiddenDivide is set. Views are looked up once in the constructor and
 * reused on each bind.
 */
package com.calbedor.main.me.ui.viewhold;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.mainlib.utils.CheckUtil;

/**
 * Holder for a small-video dynamic item: title, cover picture and source.
 */
public class SmallVideoViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = SmallVideoViewHold.class.getSimpleName();

    AHPictureView apv_small_video;
    TextView tv_small_video_title, tv_small_video_source;
    View v_smalL_video;

    public SmallVideoViewHold(View view) {
        super(view);
        tv_small_video_title = (TextView) view.findViewById(R.id.tv_small_video_title);
        apv_small_video = (AHPictureView) view.findViewById(R.id.apv_small_video);
        tv_small_video_source = (TextView) view.findViewById(R.id.tv_small_video_source);
        v_smalL_video = view.findViewById(R.id.v_smalL_video);
    }

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        // When CheckUtil.isEmpty reports no data, the error is logged and the views keep what an
        // earlier bind put there.
        if (CheckUtil.isEmpty(data)) {
            LogUtils.e(TAG, ",,onBind data is null");
            return;
        }
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.ic_default_me_640_320);
        apv_small_video.setDisplayOptions(options);
        apv_small_video.setPictureUrl(data.imageurl);
        if (!TextUtils.isEmpty(data.cardtitle)) {
            // VISIBLE is set again because a reused holder may have hidden this view on an earlier
            // bind.
            tv_small_video_title.setVisibility(View.VISIBLE);
            tv_small_video_title.setText(data.cardtitle);
        } else {
            tv_small_video_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.bottomsource)) {
            tv_small_video_source.setVisibility(View.VISIBLE);
            tv_small_video_source.setText(data.bottomsource);
        } else {
            tv_small_video_source.setVisibility(View.GONE);
        }
        v_smalL_video.setVisibility(data.hiddenDivide ? View.GONE : View.VISIBLE);
    }
}
