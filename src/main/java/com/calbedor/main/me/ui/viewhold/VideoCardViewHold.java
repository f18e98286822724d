/*
 * Fills a video card from one DynamicData: a cover picture by URL with centre-crop and a
 * placeholder, then title, duration and source texts, each hidden when empty. The divider is
 * hidden when hiddenDivide is set. Unlike the small-video holder, it sets every text before
 * choosing visibility, so a hidden view still holds the current item's text.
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
 * Holder for a video dynamic item: title, cover picture with its duration, and source.
 */
public class VideoCardViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = VideoCardViewHold.class.getSimpleName();

    AHPictureView apv_video;
    TextView tv_video_title, tv_video_time, tv_video_source;
    View v_video_line;

    public VideoCardViewHold(View view) {
        super(view);
        tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        apv_video = (AHPictureView) view.findViewById(R.id.apv_video);
        tv_video_time = (TextView) view.findViewById(R.id.tv_video_time);
        tv_video_source = (TextView) view.findViewById(R.id.tv_video_source);
        v_video_line = view.findViewById(R.id.v_video_line);
    }

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        // Empty data is only logged, and the views keep the previous item's content.
        if (CheckUtil.isEmpty(data)) {
            LogUtils.e(TAG, ",,onBind data is null");
            return;
        }
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.ic_default_me_640_320);
        apv_video.setDisplayOptions(options);
        apv_video.setPictureUrl(data.imageurl);
        tv_video_title.setText(data.cardtitle);
        // Visibility is set on every bind in both directions, since holders are reused for other
        // items.
        tv_video_title.setVisibility(TextUtils.isEmpty(data.cardtitle) ? View.GONE : View.VISIBLE);
        tv_video_time.setText(data.duration);
        tv_video_time.setVisibility(TextUtils.isEmpty(data.duration) ? View.GONE : View.VISIBLE);
        tv_video_source.setText(data.bottomsource);
        tv_video_source.setVisibility(TextUtils.isEmpty(data.bottomsource) ? View.GONE : View.VISIBLE);
        v_video_line.setVisibility(data.hiddenDivide ? View.GONE : View.VISIBLE);
    }
}
