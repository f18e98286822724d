/*
 * Hosts a single "me" section page, picked by the integer "pageTo" extra, inside a ViewPager with
 * a tab bar, and sets the screen title to match. A receiver, registered in onCreate and removed in
 * onDestroy, closes the screen when a login-state broadcast reports a logout. The bottom return
 * button has two modes. setBackStatus makes the bar taller and turns the button into a plain-text
 * cancel. Clicking it then notifies the registered OnResetNormalStatusListener and goes back to
 * the arrow mode set by setBackView, whose click finishes the activity.
 */
package com.calbedor.main.me.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerInputInformationFragment;
import com.calbedor.main.me.ui.fragment.OwnerMessageInfoFragment;
import com.calbedor.main.me.ui.fragment.OwnerMessageSystemFragment;
import com.calbedor.main.me.ui.fragment.OwnerSetUpAboutFragment;
import com.calbedor.main.me.ui.fragment.OwnerSetUpBindStateFixedFragment;
import com.calbedor.main.me.ui.fragment.OwnerSetUpPushFragment;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerSubDetailActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for the text used as the title of the message info page.
     */
    public static final String ARG_MSGTO = "msgTo";

    /**
     * Intent extra key for the integer that selects which page to build, matched against the
     * ARG_PAGETO_* constants.
     */
    public static final String ARG_PAGETO = "pageTo";

    /** 消息模块 **/
    public static final int ARG_PAGETO_MSGINFO = 1;
    /** 个人信息绑定 **/
    public static final int ARG_PAGETO_BIND = 2;
    /** PUSH 设置 **/
    public static final int ARG_PAGETO_PUSH = 3;
    /** 关于爱车族 **/
    public static final int ARG_PAGETO_ABOUT = 4;
    /** 完善资料 **/
    public static final int ARG_PAGETO_INPUT_INFO = 6;
    /** 买车计算器 **/
    public static final int ARG_PAGETO_BUYCAR_CALCULATE = 7;
    /** 系统消息 **/
    public static final int ARG_PAGETO_SYSTEM_MESSAGE = 8;

    // 商盛团险
    public static final int OWNER_BUYCARCALCULATE_INSURANCE = 10003;
    // 购车必备
    public static final int OWNER_BUYCARCALCULATE_NECESSARY = 10002;

    private ViewPager mViewPager;
    private AHViewPagerTabBar tabs;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    private List<BaseFragment> mListFragments;
    private List<String> mTitles;
    private ImageView nav_leftarrow;
    private ImageView nav_rightarrow;
    private TextView bottomReturn;
    private TextView ownersubdetail_main_reply;
    private RelativeLayout ownersubdetail_main_nav;
    private RelativeLayout ownersubdetail_main_bottom;
    private TextView ownersubdetail_main_nav_seg;
    private TextView ownersubdetail_main_bottom_seg;
    private TextView mTitle;
    private int pageTo;

    private String msgTo;

    private static final String ACTION_LOGIN_STATE_CHANGE = "com.miravex.autohome.ACTION_LOGIN_STATE";
    private static final String BUNDLE_LOGIN_STATE = "bundle_login_state";

    /**
     * Only a broadcast with the login-state action is acted on. When the extra is false or missing
     * (it defaults to false), the activity finishes; a true value leaves it open.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_LOGIN_STATE_CHANGE.equals(action)) {
                    boolean bLogin = intent.getBooleanExtra(BUNDLE_LOGIN_STATE, false);
                    if (!bLogin) {
                        finish();
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter localIntentFilter = new IntentFilter(ACTION_LOGIN_STATE_CHANGE);
        // The receiver is registered before anything else in setup, so a logout broadcast that
        // arrives while the page is open still closes it.
        this.registerReceiver(mBroadcastReceiver, localIntentFilter);
        setContentView(R.layout.ownersubdetail_main);
        // If the extra is missing, the value is 0. No case matches 0, so the pager gets an empty
        // adapter.
        pageTo = getIntent().getIntExtra(OwnerSubDetailActivity.ARG_PAGETO, 0);
        msgTo = getIntent().getStringExtra(ARG_MSGTO);
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<BaseFragment>();
        initView();
        changedSkin();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch lets super.onDestroy still run.
        try {
            this.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    private void initView() {
        tabs = (AHViewPagerTabBar) findViewById(R.id.ownersubdetail_main_tabs);
        tabs.setStyle(1);
        nav_leftarrow = (ImageView) findViewById(R.id.ownersubdetail_main_nav_leftarrow);
        nav_rightarrow = (ImageView) findViewById(R.id.ownersubdetail_main_nav_rightarrow);
        mViewPager = (ViewPager) findViewById(R.id.ownersubdetail_main_pager);
        bottomReturn = (TextView) findViewById(R.id.ownersubdetail_main_return);
        ownersubdetail_main_reply = (TextView) findViewById(R.id.ownersubdetail_main_reply);
        ownersubdetail_main_nav = (RelativeLayout) findViewById(R.id.ownersubdetail_main_nav);
        ownersubdetail_main_bottom = (RelativeLayout) findViewById(R.id.ownersubdetail_main_bottom);
        ownersubdetail_main_nav_seg = (TextView) findViewById(R.id.ownersubdetail_main_nav_seg);
        ownersubdetail_main_bottom_seg = (TextView) findViewById(R.id.ownersubdetail_main_bottom_seg);
        mTitle = (TextView) findViewById(R.id.title_tv);
        // Only the message info, system message, push, about, input info and bind pages are built here; other ARG_PAGETO
        // values fall to the default and add no fragment.
        switch (pageTo) {
            case ARG_PAGETO_MSGINFO:
                // Each case adds exactly one title and one fragment. This keeps mTitles and
                // mListFragments the same length, and BaseFragmentPagerAdapter receives the two
                // lists together.
                mTitles.add("");
                mTitle.setText(msgTo);
                mListFragments.add(new OwnerMessageInfoFragment());
                break;

            case ARG_PAGETO_SYSTEM_MESSAGE:
                mTitles.add("");
                mTitle.setText("汽车之家");
                OwnerMessageSystemFragment fragment = new OwnerMessageSystemFragment();
                mListFragments.add(fragment);
                break;

            case ARG_PAGETO_PUSH:
                mTitles.add("");
                mTitle.setText("推送设置");
                mListFragments.add(new OwnerSetUpPushFragment());
                break;

            case ARG_PAGETO_ABOUT:
                mTitles.add("");
                mTitle.setText("关于");
                mListFragments.add(new OwnerSetUpAboutFragment());
                break;

            case ARG_PAGETO_INPUT_INFO:
                mTitles.add("");
                mTitle.setText("完善资料");
                OwnerInputInformationFragment infoFragment = new OwnerInputInformationFragment();
                mListFragments.add(infoFragment);
                break;

            case ARG_PAGETO_BIND:
                mTitles.add("");
                mTitle.setText("帐号绑定");
                OwnerSetUpBindStateFixedFragment bindfragment = new OwnerSetUpBindStateFixedFragment();
                mListFragments.add(bindfragment);
                // The flag is set after the fragment is added to the list but before the adapter
                // and pager are created.
                bindfragment.setIsExistViewPage(true);
                break;

            default:
                break;
        }


        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        tabs.setViewPager(mViewPager);
        // Once scrolling stops, both arrows are shown, and then each one is hidden when the tabs
        // touch that edge. getChildAt(0).getRight() is the full width of the tab strip. For
        // example, with a strip 600 wide and a view 360 wide: at scroll 0 the left arrow hides,
        // and at scroll 240 the remaining space is 600 - (240 + 360) = 0, so the right arrow
        // hides.
        tabs.setOnScrollStopListner(new AHViewPagerTabBar.OnScrollStopListener() {

            public void onScrollStopped() {
                nav_leftarrow.setVisibility(View.VISIBLE);
                nav_rightarrow.setVisibility(View.VISIBLE);
                int allWidth = tabs.getChildAt(0).getRight();
                int nowPx = tabs.getScrollX();
                int minWidth = tabs.getWidth();
                if (nowPx == 0) {
                    nav_leftarrow.setVisibility(View.GONE);
                }
                if ((allWidth - (nowPx + minWidth)) == 0) {
                    nav_rightarrow.setVisibility(View.GONE);
                }
            }
        });
        // In the default mode, the return button simply closes the activity.
        bottomReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * This listener may stay null; the cancel click checks for null before calling it.
     */
    private OnResetNormalStatusListener listener;

    public void setOnResetNormalStatusListener(OnResetNormalStatusListener listener) {
        this.listener = listener;
    }

    public interface OnResetNormalStatusListener {
        public void onResetNormalStatuts();
    }

    /**
     * Switches the bottom bar to its 75dp layout and replaces the return button's arrow with text.
     * The new click handler reverses all of this: it notifies the listener, shrinks the bar back
     * to 45dp and restores the arrow button through setBackView.
     */
    public void setBackStatus() {
        setBottomViewHeight(true);
        bottomReturn.setText("取消");
        bottomReturn.setCompoundDrawables(null, null, null, null);
        bottomReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResetNormalStatuts();
                }
                setBottomViewHeight(false);
                setBackView();
            }
        });
    }

    /**
     * Clears the text and sets the back arrow at its minimum size, with 15dp of padding. If the
     * drawable lookup returns null, both the drawable and the click handler are left unchanged.
     */
    public void setBackView() {
        bottomReturn.setText("");
        Drawable drawable_back = getResources().getDrawable(R.drawable.new_title_bar_back);
        if (drawable_back != null) {
            drawable_back.setBounds(0, 0, drawable_back.getMinimumWidth(), drawable_back.getMinimumHeight());
            bottomReturn.setCompoundDrawables(drawable_back, null, null, null);
            bottomReturn.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(this, 15));
            bottomReturn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }


    /**
     * The cast requires the bottom bar's parent to be a RelativeLayout. The dp values are
     * converted to pixels for the current screen, so 75 is used in reply mode and 45 otherwise.
     * Setting the params again and calling requestLayout applies the new height.
     */
    public void setBottomViewHeight(boolean isReply) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ownersubdetail_main_bottom.getLayoutParams();

        if (isReply) {
            layoutParams.height = ScreenUtils.dpToPxInt(this, 75);
        } else {
            layoutParams.height = ScreenUtils.dpToPxInt(this, 45);
        }

        ownersubdetail_main_bottom.setLayoutParams(layoutParams);
        ownersubdetail_main_bottom.requestLayout();
    }

    public void changedSkin() {
    }

    /**
     * Re-applies the skin through changedSkin.
     */
    public void onSkinChangedFragmentActivity() {
        changedSkin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
