/*
 * Shows the usage-help page in a CommonBrowserFragment and links to two other screens. onCreate
 * binds the top bar and turns its right text into a detection-settings entry. It loads
 * USE_HELP_NEW into the fragment, wires the bottom layout and applies skin colours. It then sets
 * the page-view label and a user id parameter for analytics. onClick routes by id: back finishes,
 * the top-bar entry opens OwnerDetectionSettingActivity, and the bottom layout opens
 * OwnerOpinionFeedBackActivity in FEED_BACK mode.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

/**
 * description：使用帮助与意见反馈Activity
 */
public class OwnerSetUpHelpFeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

    //意见反馈
    private RelativeLayout mFeedbackLayout;

    private TextView logCheckTextView;//日志检测
    private AHDrawableLeftCenterTextView mBackTextView;
    private TextView mTitleTextView;
    private RelativeLayout mTopbarLayout;
    private View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_setup_help_feedback_layout);

        /**控件初始化*/
        mTopbarLayout = (RelativeLayout) findViewById(R.id.help_feedback_topbar_layout);
        lineView = findViewById(R.id.help_feedback_topbar_bottom_line_View);
        mBackTextView = (AHDrawableLeftCenterTextView) findViewById(R.id.comment_back_TextView);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.navigation_title_TextView);
        mTitleTextView.setText(R.string.owner_setup_suggestion);
        // The navigation_right_TextView id serves here as the log-detection entry, so its text and
        // listener are set in this screen.
        logCheckTextView = (TextView) findViewById(R.id.navigation_right_TextView);
        logCheckTextView.setText(R.string.detection_setting);
        logCheckTextView.setOnClickListener(this);

        String mLoadUrl = UrlConstant.USE_HELP_NEW;

        //webview
        CommonBrowserFragment mFragment = new CommonBrowserFragment();
        mFragment.setCurrentPageIdenty(CommonBrowserFragment.PAGE_IDENTY.HELP_FEED);
        mFragment.setLoadUrl(mLoadUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.help_feedback_main_layout, mFragment)
                .commit();

        // mFeedbackLayout must be found before onSkinChangedFragmentActivity runs below, since
        // that method colours it and would fail on a null field.
        mFeedbackLayout = (RelativeLayout) this.findViewById(R.id.help_feedback_bottom_layout);
        mFeedbackLayout.setOnClickListener(this);
        onSkinChangedFragmentActivity();
        setPvLabel("owner_assist_feedback");
        // mBaseParams is inherited and replaced with a fresh OwnerUmsParam. The user id is
        // concatenated onto an empty string so it is passed as a String.
        mBaseParams = new OwnerUmsParam();
        mBaseParams.put("userid", "" + UmsAnalytics.getUserId(), 1);
    }

    /**
     * Colours every view bound in onCreate, so it may only run after all of them are looked up.
     * The bottom layout uses the same background colour key as the top bar.
     */
    public void onSkinChangedFragmentActivity() {
        mTopbarLayout.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        mBackTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        mTitleTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        logCheckTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        mFeedbackLayout.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        lineView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor33"));
    }

    public static void invoke(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, OwnerSetUpHelpFeedbackActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.comment_back_TextView:
                finish();
                break;
            case R.id.navigation_right_TextView:
                //日志检测
                OwnerDetectionSettingActivity.invoke(this);
                break;
            // Entry to the feedback form; FEED_BACK selects the ask page and labels the history
            // button there.
            case R.id.help_feedback_bottom_layout:
                OwnerOpinionFeedBackActivity.invoke(this, OwnerOpinionFeedBackActivity.PageFrom.FEED_BACK);
                break;
            default:
                break;
        }
    }

}
