/*
 * Binds a text-only dynamic entry: the card title, an optional source line, and a divider that
 * hiddenDivide can hide.
 */
package com.calbedor.main.me.ui.viewhold;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.UserDynamicBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.mainlib.utils.CheckUtil;

public class PureTextViewHold extends BaseViewHolder<UserDynamicBean.DynamicData> {

    private static final String TAG = PureTextViewHold.class.getSimpleName();

    TextView dynamic_txt,tv_club_name;
    View v_pure_line;

    public PureTextViewHold(View view) {
        super(view);
        dynamic_txt = (TextView)view.findViewById(R.id.dynamic_txt);
        tv_club_name = (TextView)view.findViewById(R.id.tv_club_name);
        v_pure_line = view.findViewById(R.id.v_pure_line);
    }

    @Override
    public void onBind(UserDynamicBean.DynamicData data) {
        // A null or empty entry only logs and returns, leaving the views as they were.
        if(CheckUtil.isEmpty(data)){
            LogUtils.e(TAG,",,onBind data is null");
            return;
        }

        // The title is set even when it is empty, whereas the source line below is hidden when
        // empty.
        dynamic_txt.setText(data.cardtitle);
        //来源
        if (!TextUtils.isEmpty(data.bottomsource)) {
            tv_club_name.setVisibility(View.VISIBLE);
            tv_club_name.setText(data.bottomsource);
        } else {
            tv_club_name.setVisibility(View.GONE);
        }
        // The divider is hidden only when hiddenDivide is true.
        v_pure_line.setVisibility(data.hiddenDivide == true ? View.GONE : View.VISIBLE);

    }
}
