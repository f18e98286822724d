/*
 * Binds the logged-out header row: a login button that always opens login, and a sign-in entry
 * shown only when an OwnerMainUnLoginEntity carries both a scheme and an image URL. Both click
 * handlers log a PV before navigating.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainUnLoginEntity;
import com.calbedor.main.me.feature.PVUtils;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;

public class OwnerMainHeadUnLoginViewHolder extends OwnerMainBaseViewHolder {
    private TextView btnLogin;
    private AHPictureView btnSignIn;

    public OwnerMainHeadUnLoginViewHolder(Context context, View itemView) {
        super(context, itemView);
        btnLogin = (TextView) itemView.findViewById(R.id.btn_login);
        btnSignIn = (AHPictureView) itemView.findViewById(R.id.btn_user_sign_in);
    }

    @Override
    public void render(final OwnerMainBaseEntity bean) {
        // The login listener is set for any bean, including null or another type.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PvAnalyticsUtil.createOwnerToolLogsClickPv(0);
                // Casts context to Activity, so the holder must be built with an Activity. 1000 is
                // the request code for the login result, and the string records where login was
                // started.
                SchemaInvokeUtil.invokeLogin((Activity) context, "fposition=10004&sposition=1000405", 1000);// 登陆并且记录登陆来源

            }
        });
        if (bean instanceof OwnerMainUnLoginEntity) {
            final OwnerMainUnLoginEntity entity = (OwnerMainUnLoginEntity) bean;
            // If either value is empty, the button's visibility isn't touched and stays as the
            // layout or a previous render left it.
            if (!TextUtils.isEmpty(entity.getScheme()) && !TextUtils.isEmpty(entity.getImgUrl())) {
                btnSignIn.setPictureUrl(entity.getImgUrl());
                btnSignIn.setVisibility(View.VISIBLE);
                btnSignIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PVUtils.createPvUserSign();
                        // The scheme opens in the in-app browser activity, not through
                        // SchemaInvokeUtil.
                        CommBrowserActivity.invoke(context, entity.getScheme());
                    }
                });
            }
        }
    }
}
