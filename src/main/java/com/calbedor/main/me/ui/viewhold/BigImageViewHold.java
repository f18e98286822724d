/*
 * Binds a single dynamic entry as one large picture with an optional title, source line and
 * divider. onBind sizes the picture from the screen width and applies rounded corners and a
 * placeholder. It then loads data.imageurl and shows or hides each text depending on whether it is
 * empty.
 */
package com.calbedor.main.me.ui.viewhold;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.CheckUtil;

public class BigImageViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = BigImageViewHold.class.getSimpleName();

    AHPictureView iv_big_pic;
    TextView tv_big_title,tv_big_source;
    View v_big_divide;

    public BigImageViewHold(View view) {
        super(view);
        iv_big_pic = (AHPictureView)view.findViewById(R.id.iv_big_pic);
        tv_big_title = (TextView)view.findViewById(R.id.tv_big_title);
        tv_big_source = (TextView)view.findViewById(R.id.tv_big_source);
        v_big_divide = view.findViewById(R.id.v_big_divide);
    }

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        // A null or empty entry only logs, and the views keep whatever the previous bind set.
        if(CheckUtil.isEmpty(data)){
            LogUtils.e(TAG,",,onBind data is null");
            return;
        }

        AHDisplayOptions options = AHDisplayOptions.newInstance(iv_big_pic.getContext().getResources(),
                ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams roundP1 = AHRoundingParams.fromCornersRadius(ScreenUtils.dpToPxInt(AHBaseApplication.getContext(),4.0F));
        options.setRoundingParams(roundP1);

        //图片宽度为屏幕宽度减去左右间距，高度按 313:176 的比例计算
        int setImageWidth = ScreenUtils.getScreenWidth(AHBaseApplication.getContext()) -
                ScreenUtils.dpToPxInt(AHBaseApplication.getContext(),42.0F)-
                ScreenUtils.dpToPxInt(AHBaseApplication.getContext(),20.0F);
        // For example, a 1080 px wide screen at density 3 gives 1080 - 126 - 60 = 894 px wide, and
        // 894 * 176 / 313 = 502.69, truncated to 502 px high.
        int setImageHeight = new Float(setImageWidth*176.0F/313.0F).intValue();
        if(LogUtils.isDebug)
            LogUtils.d(TAG,",,setImageWidth:"+setImageWidth+",,setImageHeight:"+setImageHeight);
        // The cast requires the picture's parent to be a LinearLayout.
        LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams)iv_big_pic.getLayoutParams();
        para1.width=setImageWidth;
        para1.height=setImageHeight;
        iv_big_pic.setLayoutParams(para1);

        options.setPlaceholderImage(R.drawable.ic_default_me_640_320);
        iv_big_pic.setDisplayOptions(options);
        iv_big_pic.setPictureUrl(data.imageurl);


        //图标题处理
        if (!TextUtils.isEmpty(data.cardtitle)) {
            tv_big_title.setVisibility(View.VISIBLE);
            tv_big_title.setText(data.cardtitle);
        } else {
            tv_big_title.setVisibility(View.GONE);
        }
        //图片信息来源
        if (!TextUtils.isEmpty(data.bottomsource)) {
            tv_big_source.setVisibility(View.VISIBLE);
            tv_big_source.setText(data.bottomsource);
        } else {
            tv_big_source.setVisibility(View.GONE);
        }
        // The divider is hidden only when hiddenDivide is true.
        v_big_divide.setVisibility(data.hiddenDivide == true ? View.GONE : View.VISIBLE);
    }
}
