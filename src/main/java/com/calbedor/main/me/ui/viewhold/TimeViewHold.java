/*
 * Binds one DynamicData to a single text view by showing its cardtime string as it is. When
 * CheckUtil.isEmpty reports the data empty, it logs an error and leaves the text unchanged.
 */
package com.calbedor.main.me.ui.viewhold;

import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.mainlib.utils.CheckUtil;

/**
 * Holder for the time header inserted before each day's dynamic items.
 */
public class TimeViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = TimeViewHold.class.getSimpleName();

    TextView title;

    public TimeViewHold(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
    }

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        if (CheckUtil.isEmpty(data)) {
            LogUtils.e(TAG, ",,onBind data is null");
            return;
        }
        // No formatting is applied here, so cardtime must already be display text.
        title.setText(data.cardtime);
    }
}
