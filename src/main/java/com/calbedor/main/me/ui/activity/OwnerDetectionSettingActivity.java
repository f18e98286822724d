/*
 * Builds a detection-settings screen: a top bar with a back control and a title, plus one row that
 * opens OwnerDetectionNetActivity. onCreate only inflates the layout. fillStaticUIData looks up
 * the views, sets the title, registers this activity as click listener for the back control and
 * the row, then calls onSkinChanged. onSkinChangedActivity dereferences the view fields, so
 * fillStaticUIData must run first or those fields are still null. onClick routes by view id: back
 * finishes the screen, and the row starts the network detection screen.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;

/**
 * description：检测设置Activity
 */
public class OwnerDetectionSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView netDetectionTv;
    private View container;
    private View navigationView;
    private View line;
    private TextView returnView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_detection_setting);
    }


    public void fillStaticUIData() {
        container = findViewById(R.id.owner_detection_setting_container);
        navigationView = findViewById(R.id.owner_detection_setting_topbar_layout);
        // The back and title views are looked up inside the top bar view, so these ids resolve
        // only within that subtree.
        returnView = (TextView) navigationView.findViewById(R.id.comment_back_TextView);
        titleView = (TextView) navigationView.findViewById(R.id.navigation_title_TextView);
        titleView.setText(getResources().getString(R.string.detection_setting));
        netDetectionTv = (TextView) findViewById(R.id.owner_detection_setting_net);

        line = (View) findViewById(R.id.owner_detection_setting_line1);

        returnView.setOnClickListener(this);
        netDetectionTv.setOnClickListener(this);

        onSkinChanged();
    }

    public void onSkinChangedActivity() {
        container.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
        navigationView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        returnView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        titleView.setTextColor(ResUtil.getColorStateList(this, "dir_primarybar_txt"));
        // The row background is reset from the drawable selector on each skin pass. The right-hand
        // arrow uses intrinsic bounds, so no explicit size is needed.
        netDetectionTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.owner_setup_selector));
        netDetectionTv.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        netDetectionTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(this, "ahlib_arrow_right"), null);
        line.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor33"));
    }

    /**
     * Starts this screen with an explicit intent carrying no extras.
     */
    public static void invoke(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, OwnerDetectionSettingActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.comment_back_TextView:
                finish();
                break;

            case R.id.owner_detection_setting_net:
                OwnerDetectionNetActivity.invoke(this);
                break;
            default:
                break;
        }
    }

}
