/*
 * Hosts a feedback web page inside a CommonBrowserFragment, in one of three modes chosen by the
 * integer extra under PAGE_FROM. onCreate reads the mode and binds the top bar views. The mode
 * switch then sets the title, decides whether the function layout shows, and picks the URL the
 * fragment loads. The fragment is swapped into the feedback container and the skin colours are
 * applied. invoke writes the mode extra, and onClick reuses it to open a second instance in
 * history mode.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.common.constant.UrlConstant;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

/**
 * description：意见反馈主页
 */
public class OwnerOpinionFeedBackActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView feedHistoryTextView;
    private RelativeLayout mTopbarLayout;
    private View lineView;
    private AHDrawableLeftCenterTextView mBackTextView;
    private LinearLayout mFunctionLayout;

    /**
     * Intent extra key shared by invoke, which writes the mode, and onCreate, which reads it.
     */
    private static final String PAGE_FROM = "page_from";
    /**
     * Set by the mode switch before the fragment is built. The reply mode does not assign it, so
     * the fragment gets this initial value.
     */
    private String loadUrl = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.owner_opinion_feedback_layout);

        // A missing extra yields FEED_BACK.
        int from = getIntent().getIntExtra(PAGE_FROM, PageFrom.FEED_BACK);

        /**控件初始化*/
        mTopbarLayout = (RelativeLayout) findViewById(R.id.opinion_feedback_topbar_layout);
        lineView = (View) findViewById(R.id.opinion_feedback_topbar_bottom_line_View);
        mBackTextView = (AHDrawableLeftCenterTextView) findViewById(R.id.comment_back_TextView);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.navigation_title_TextView);
        feedHistoryTextView = (TextView) findViewById(R.id.navigation_right_TextView);
        feedHistoryTextView.setOnClickListener(this);
        mFunctionLayout = (LinearLayout) findViewById(R.id.function_layout);
        // default sits just above FEED_BACK and falls through into it. Any unknown mode, such as
        // 5, therefore behaves like normal feedback, with the history label on the right button.
        switch (from) {
            default:
            case PageFrom.FEED_BACK:
                loadUrl = UrlConstant.USER_ASK_PAGE;
                mTitleTextView.setText(R.string.opinion_feedback);
                feedHistoryTextView.setText(R.string.feedback_label_history);
                break;
            case PageFrom.HISTORY_FEED_BACK:
                mTitleTextView.setText(R.string.feedback_label_history);
                mFunctionLayout.setVisibility(View.GONE);
                loadUrl = UrlConstant.USER_ANSWER;
                break;
            case PageFrom.HISTORY_FEED_BACK_REPLAY:
                mTitleTextView.setText(R.string.replay);
                mFunctionLayout.setVisibility(View.GONE);
                break;
        }

        // The URL is passed here, after the switch has fixed it; reassigning loadUrl later would
        // not reach this fragment.
        CommonBrowserFragment mCommonBrowserFragment = new CommonBrowserFragment();
        mCommonBrowserFragment.setCurrentPageIdenty(CommonBrowserFragment.PAGE_IDENTY.HELP_FEED);
        mCommonBrowserFragment.setLoadUrl(loadUrl);

        // replace discards any fragment already in the container, so a recreated activity still
        // ends up with a single browser page there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.feedback_main_layout, mCommonBrowserFragment)
                .commit();

        /**页面初始化换肤*/
        onSkinChangedFragmentActivity();
    }


    public void onSkinChangedFragmentActivity() {

        mTopbarLayout.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        mBackTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
        mTitleTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        feedHistoryTextView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));

        lineView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor33"));
    }

    /**
     * from should be one of the PageFrom values; onCreate treats any other value as FEED_BACK.
     */
    public static void invoke(Context mContext, int from) {
        Intent mIntent = new Intent();
        mIntent.putExtra(PAGE_FROM, from);
        mIntent.setClass(mContext, OwnerOpinionFeedBackActivity.class);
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
                // Opens a new instance on top of this one rather than reloading in place, so back
                // returns to the feedback page.
                invoke(this, OwnerOpinionFeedBackActivity.PageFrom.HISTORY_FEED_BACK);
                break;
            default:
                break;
        }
    }

    /**
     * Mode values stored under the PAGE_FROM extra. They are also the switch labels in onCreate,
     * so they must stay distinct compile-time constants.
     */
    public static final class PageFrom {
        public static final int FEED_BACK = 0;
        public static final int HISTORY_FEED_BACK = 1;
        public static final int HISTORY_FEED_BACK_REPLAY = 2;
    }


}
