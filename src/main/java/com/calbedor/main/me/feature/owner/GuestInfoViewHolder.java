/*
 * Drives the logged-out header of the owner page: a login button, tip text, and a sign-in icon
 * that stays hidden until a sign-in scheme is supplied. One click listener serves both controls
 * and switches on the view id. A login click logs an analytics event and opens the login page
 * through a scheme. A sign-in click logs an event and opens the stored scheme in the in-app
 * browser.
 */
package com.calbedor.main.me.feature.owner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.owner.ActivityCardBean;
import com.calbedor.main.me.feature.BaseViewHolder;
import com.calbedor.main.me.feature.PVUtils;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.util.IntentHelper;

public class GuestInfoViewHolder extends BaseViewHolder<ActivityCardBean.ActivityBean>{
    private View mBtnLogin;
    private TextView mTips;
    private AHPictureView mSignInView;
    private String mSignUrl;

    public GuestInfoViewHolder(View itemView) {
        super(itemView);
        mBtnLogin = itemView.findViewById(R.id.btn_login);
        mTips = (TextView) itemView.findViewById(R.id.tv_tip);
        mSignInView = (AHPictureView) itemView.findViewById(R.id.btn_user_sign_in);

        // mClickListener is set by a field initializer, which runs before this constructor body,
        // so it is already assigned here.
        mBtnLogin.setOnClickListener(mClickListener);
        // The icon stays hidden, with no click listener, until setSignIn receives a non-empty
        // scheme.
        mSignInView.setVisibility(View.GONE);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    PvAnalyticsUtil.createOwnerToolLogsClickPv(0);//点击登录入口
                    oldLogin();
                    break;
                case R.id.btn_user_sign_in:
                    if (!TextUtils.isEmpty(mSignUrl)) {
                        PVUtils.createPvUserSign();
                        CommBrowserActivity.invoke(getContext(), mSignUrl);
                    }
                    break;
            }


        }
    };


    @Override
    public void onBind(ActivityCardBean.ActivityBean data) {
    }

    public void setTips(String tips) {
        // An empty tip leaves the previous text in place.
        if (!TextUtils.isEmpty(tips)) {
            mTips.setText(tips);
        }
    }

    public void setSignIn(String iconUrl, String title, String scheme) {
        // An empty scheme changes nothing, so an icon shown by an earlier call keeps its old
        // scheme; a missing icon URL still shows the view with the picture it already had.
        if (!TextUtils.isEmpty(scheme)) {
            if (!TextUtils.isEmpty(iconUrl)) {
                mSignInView.setPictureUrl(iconUrl);
            }
            mSignInView.setVisibility(View.VISIBLE);
            mSignUrl = scheme;
            mSignInView.setOnClickListener(mClickListener);
        }
    }

    private void oldLogin(){
        String sLoginUrl = "autohomeinside://login/login?fposition=10004&sposition=1000405";
        IntentHelper.invokeActivity(getContext(), new Intent().setData(Uri.parse(sLoginUrl)));
    }

}
