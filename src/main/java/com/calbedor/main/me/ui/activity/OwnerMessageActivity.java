package com.calbedor.main.me.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.adapter.OwnerMessageFragmentAdapter;
import com.calbedor.main.me.ui.fragment.OwnerForumFragment;
import com.calbedor.main.me.ui.fragment.OwnerMessageSystemFragment;
import com.calbedor.main.me.util.NotificationsUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerMessageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "OwnerMessageActivity";
    public static final String KEY_HOST_CLUB_REPLY = "clubreply";
    public static final String KEY_HOST_COMMENT_REPLY = "commentreply";
    public static final String KEY_HOST_PRIVATE_LETTER = "privateletter";

    public static final String KEY_HOST_SYSTEM_NOTICE = "systemnotice";

    private TextView owner_message_title_edite;
    private ImageView owner_message_back;
    private TextView owner_title_content;
    private View title_bottom_divider;
    private RefreshRedPoint refreshRedPoint = null;

    private List<BaseFragment> mListFragments;
    private List<String> mTitles;

    private View tips;

    private OwnerMessageFragmentAdapter mFragmentPagerAdapter;
    private AHViewPagerTabBar mTabBar;
    private ViewPager mViewPager;

    private int mCurrentPosition = 0;

    private ArrayList<Boolean> mRedPointStateList = new ArrayList<Boolean>();

    private boolean havePush = false;
    private boolean forumHavePush = false;
    private boolean systemHavePush = false;

    private OwnerForumFragment mOwnerForumFragment;
    private OwnerMessageSystemFragment mOwnerMessageSystemFragment;

    private AHCustomSnackbar vMessageSnackbar;
    private AHCustomSnackbar vMessageSystemSnackbar;
    private AHCustomSnackbar vForumSnackbar;
    private String fromType = "";

    private Runnable pvRunnable = new Runnable() {
        @Override
        public void run() {
            // A run can still fire after finish() but before onDestroy removes the callbacks.
            if (!isFinishing()) {
                refreshPvParam();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.owner_message_activity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cublic.autohome.msgcount.action");
        refreshRedPoint = new RefreshRedPoint();
        registerReceiver(refreshRedPoint, intentFilter);

        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<BaseFragment>();

        initView();

        // Without a scheme URI the reply tab is told no other tab was requested. The system-notice
        // scheme sets this flag to true instead.
        if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump();
        } else {
            mOwnerForumFragment.setSchemeOtherTab(false);
        }

        if (getIntent() != null) {
            fromType = getIntent().getStringExtra("fromType");
        }

        initPvParam();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleSchemeJump reads getIntent(), so the new intent must replace the old one first.
        setIntent(intent);
        if (intent != null && intent.getData() != null) {
            handleSchemeJump();
        }
        initPvParam();
    }

    private void initPvParam() {
    }

    private void endPvParam() {

    }

    public final void refreshPvParam() {
        endPvParam();
        initPvParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNotifyEnable = NotificationsUtils.isNotificationEnabled(this);
        if (tips != null) {
            if (isNotifyEnable) {
                if (tips.getVisibility() == View.VISIBLE) {
                    tips.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView() {
        owner_message_title_edite = (TextView) findViewById(R.id.owner_message_title_edite);
        owner_message_title_edite.setVisibility(View.GONE);

        owner_message_back = (ImageView) findViewById(R.id.owner_friends_title_back);
        owner_message_back.setOnClickListener(this);

        owner_title_content = (TextView) findViewById(R.id.owner_friends_title_content);
        owner_title_content.setText(getResources().getString(R.string.owner_message_title));
        owner_title_content.setVisibility(View.VISIBLE);

        title_bottom_divider = findViewById(R.id.title_bottom_divider);
        title_bottom_divider.setVisibility(View.GONE);
        tips = findViewById(R.id.layout_tip);
        boolean showTips = OwnerSpHelper.isAppMsgOpenDaysOver30Days();
        boolean isNotifyEnable = NotificationsUtils.isNotificationEnabled(this);
        // The tip shows only when OwnerSpHelper allows it and notifications are off. onResume only
        // ever hides it, never shows it again.
        if (showTips && !isNotifyEnable) {
            tips.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_msg_del).setOnClickListener(this);
        findViewById(R.id.btn_msg_open).setOnClickListener(this);
        mTitles.add("回复");
        mTitles.add("动态");

        mOwnerForumFragment = new OwnerForumFragment();
        mOwnerForumFragment.setIsExistViewPage(true);
        mListFragments.add(mOwnerForumFragment);

        mOwnerMessageSystemFragment = new OwnerMessageSystemFragment();
        mOwnerMessageSystemFragment.setIsExistViewPage(true);
        mListFragments.add(mOwnerMessageSystemFragment);

        mFragmentPagerAdapter = new OwnerMessageFragmentAdapter(getSupportFragmentManager(), mTitles, mListFragments);

        mTabBar = (AHViewPagerTabBar) findViewById(R.id.owner_message_tab_bar);
        mTabBar.setStyle(1);
        // The pager is an AHViewPager but is kept as a plain ViewPager reference.
        mViewPager = (AHViewPager) findViewById(R.id.owner_message_pager);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // There are only two pages, so a limit of 3 keeps both fragments alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mTabBar.setShouldExpand(true);
        mTabBar.setViewPager(mViewPager);

        mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                switch (position) {
                    case 0:
                        // Entries 0 and 1 exist only after initRedPointState. This listener fires
                        // on user selection, which comes after onCreate.
                        boolean forumRedisShow = mRedPointStateList.get(0);
                        if (forumRedisShow || mOwnerForumFragment.isNotLoaded()) {
                            mOwnerForumFragment.onRefresh();
                        }
                        mOwnerForumFragment.addForumPv();
                        mOwnerForumFragment.setUserVisible(true);
                        // Dropping pending runs first stops earlier tab switches from stacking up.
                        // Each switch then schedules exactly two runs, here at 605 ms and 1844 ms.
                        mTabBar.removeCallbacks(pvRunnable);
                        mTabBar.postDelayed(pvRunnable, 603 + 2);
                        mTabBar.postDelayed(pvRunnable, 1840 + 4);
                        break;
                    case 1:
                        boolean systemRedIsShow = mRedPointStateList.get(1);
                        if (systemRedIsShow || mOwnerMessageSystemFragment.isNotLoaded()) {
                            mOwnerMessageSystemFragment.loadDateFromService(1, false, false);
                        }
                        mOwnerMessageSystemFragment.addSystemPv();
                        mOwnerMessageSystemFragment.setUserVisible(true);
                        mTabBar.removeCallbacks(pvRunnable);
                        // The second tab uses 800 ms and 1646 ms.
                        mTabBar.postDelayed(pvRunnable, 800);
                        mTabBar.postDelayed(pvRunnable, 1642 + 4);
                        break;
                }
            }
        });
        initRedPointState();
    }

    public void onSkinChangedFragmentActivity() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.owner_friends_title_back:
                finish();
                break;
            case R.id.iv_msg_del:
                // Dismissing the tip records the date through OwnerSpHelper as well as hiding it.
                OwnerSpHelper.updateAppMsgOpenDays();
                tips.setVisibility(View.GONE);
                break;
            case R.id.btn_msg_open:
                // Open this app's notification settings, depending on the platform version
                try {
                    // API 26 and up take the package under the platform's EXTRA_APP_PACKAGE key.
                    // API 21–25 take the "app_package" and "app_uid" extras.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Refreshing a tab on exit resets its counts and broadcasts the change. A push that
        // arrived while the activity was open (havePush, forumHavePush, systemHavePush) blocks the
        // matching refresh.
        if (mCurrentPosition == 0 && !havePush) {
            refreshForumRedPoint();
        } else if (mCurrentPosition == 1 && !havePush) {
            refreshSystemRedPoint();
        }
        // When opened with fromType "OwnerUser" and left on another tab, the reply tab is still
        // refreshed unless a reply or comment push came in.
        if (mCurrentPosition != 0 && !TextUtils.isEmpty(fromType) && "OwnerUser".equals(fromType) && !forumHavePush) {
            refreshForumRedPoint();
        }

        // getUserVisible is set true when a tab is selected or opened by scheme. Any tab visited
        // but not open on exit is refreshed here as well.
        if (mCurrentPosition != 0 && mOwnerForumFragment.getUserVisible() && !forumHavePush) {
            refreshForumRedPoint();
        }

        if (mCurrentPosition != 1 && mOwnerMessageSystemFragment.getUserVisible() && !systemHavePush) {
            refreshSystemRedPoint();
        }
        // The receiver is removed after the refreshes above, so it is still registered while they
        // broadcast.
        if (refreshRedPoint != null) {
            unregisterReceiver(refreshRedPoint);
        }
        if (mTabBar != null) {
            mTabBar.removeCallbacks(pvRunnable);
        }
    }

    public void showBadge(int position) {
        mTabBar.showBadge(position);
    }

    public void showBadge(int position, int count) {
        // Counts over 99 are capped for display. 150 shows "99+", 42 shows "42".
        mTabBar.showBadge(position, count > 99 ? "99+" : Integer.toString(count));
    }

    public void hideBadge(int position) {
        mTabBar.hideBadge(position);
    }

    private void initRedPointState() {
        int mCommentMsgCount = GexinMessageData.getCommentMsgCount();
        int mReplyMsgCount = GexinMessageData.getReplyMsgCount();
        int mSystemNoticeCount = GexinMessageData.getSystemNoticeCount();
        LogUtil.d("devlog", "devlog====mCommentMsgCount=" + mCommentMsgCount + ",mReplyMsgCount+" + mReplyMsgCount + ",mSystemNoticeCount=" + mSystemNoticeCount);
        // Comments and replies share the first tab's badge. For example, 3 comments and 4 replies
        // show 7.
        if (mCommentMsgCount > 0 || mReplyMsgCount > 0) {
            showBadge(0, mCommentMsgCount + mReplyMsgCount);
            // Entry 0 is the reply tab and entry 1 is the notice tab. onPageSelected reads them by
            // those positions.
            mRedPointStateList.add(0, true);
        } else {
            mRedPointStateList.add(0, false);
        }
        if (mSystemNoticeCount > 0) {
            showBadge(1, mSystemNoticeCount);
            mRedPointStateList.add(1, true);
        } else {
            mRedPointStateList.add(1, false);
        }
    }

    public ArrayList<Boolean> getRedPointStateList() {
        return mRedPointStateList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        LogUtil.d(TAG, "push--scheme: " + uri);
        if (uri != null && uri.getHost() != null) {
            List<String> path = uri.getPathSegments();
            String p = "";
            if (path != null && path.size() > 0) {
                p = path.get(0);
            }
            String h = uri.getHost();

            if (KEY_HOST_CLUB_REPLY.equals(h) || KEY_HOST_CLUB_REPLY.equalsIgnoreCase(p)) {
                mViewPager.setCurrentItem(0);
                mOwnerForumFragment.loadOwnerForumList(true, false, false, true);
                mCurrentPosition = 0;
                mOwnerForumFragment.setUserVisible(true);
            } else if (KEY_HOST_COMMENT_REPLY.equals(h) || KEY_HOST_COMMENT_REPLY.equalsIgnoreCase(p)) {
                mViewPager.setCurrentItem(0);
                mOwnerForumFragment.loadOwnerForumList(true, false, false, true);
                mCurrentPosition = 0;
                mOwnerForumFragment.setUserVisible(true);
            } else if (uri.getHost().equals(KEY_HOST_PRIVATE_LETTER)
                    || (uri.getHost().equals("user") && p.equals(KEY_HOST_PRIVATE_LETTER))) {
                SchemaInvokeUtil.invokeCarFriendList(this);
                // Private letters open elsewhere, so this activity closes.
                finish();
            } else if (uri.getHost().equals(KEY_HOST_SYSTEM_NOTICE)
                    || (uri.getHost().equals("user") && p.equals(KEY_HOST_SYSTEM_NOTICE))) {
                mOwnerForumFragment.setSchemeOtherTab(true);
                mViewPager.setCurrentItem(1);
                mOwnerMessageSystemFragment.loadDateFromService(1, true, true);
                mCurrentPosition = 1;
                mOwnerMessageSystemFragment.setUserVisible(true);
            }
        }
    }

    private void refreshForumRedPoint() {
        // Nothing is reset or broadcast when the list is empty or has no adapter yet.
        if (mOwnerForumFragment.getAdapter() != null && mOwnerForumFragment.getAdapter().getCount() > 0) {
            mOwnerForumFragment.refreshMessageCount();
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "reply");
            IntentHelper.sendBroadcast(this, intent);
        }
    }

    private void refreshSystemRedPoint() {
        if (mOwnerMessageSystemFragment.getAdapter() != null && mOwnerMessageSystemFragment.getAdapter().getCount() > 0) {
            mOwnerMessageSystemFragment.refreshMessageCount();
            Intent intent = new Intent("com.cublic.autohome.msgcount.action");
            intent.putExtra("type", "notice");
            IntentHelper.sendBroadcast(this, intent);
        }
    }

    class RefreshRedPoint extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver also gets the broadcasts that refreshForumRedPoint and
            // refreshSystemRedPoint send on this action. Counts are re-read from GexinMessageData
            // on every delivery rather than taken from the intent.
            if (intent.getAction().equals("com.cublic.autohome.msgcount.action")) {
                String type = intent.getStringExtra("type");
                int mCommentMsgCount = GexinMessageData.getCommentMsgCount();
                int mReplyMsgCount = GexinMessageData.getReplyMsgCount();
                int mSystemNoticeCount = GexinMessageData.getSystemNoticeCount();
                if (mCommentMsgCount > 0 || mReplyMsgCount > 0) {
                    // forumHavePush is set only for a reply or comment push, and only while such
                    // counts are above zero.
                    if (!TextUtils.isEmpty(type) && ("comment".equals(type) || "reply".equals(type))) {
                        forumHavePush = true;
                    }
                    // The open tab always gets the tip and badge, whatever the type. Tab 0 is only
                    // badged when it is not open if the type is "comment" or "reply".
                    if (mCurrentPosition == 0) {
                        // Setting havePush makes onDestroy skip its first refresh of the open
                        // tab's red point.
                        havePush = true;
                        mOwnerForumFragment.showTipView("您有" + (mCommentMsgCount + mReplyMsgCount) + "条新回复");
                        showBadge(0, mCommentMsgCount + mReplyMsgCount);
                        // set() needs the two entries that initRedPointState added. Both are added
                        // during onCreate, before any delivery can run on the main thread.
                        mRedPointStateList.set(0, true);
                    } else if (!TextUtils.isEmpty(type) && ("comment".equals(type) || "reply".equals(type))) {
                        showBadge(0, mCommentMsgCount + mReplyMsgCount);
                        mRedPointStateList.set(0, true);
                    }
                }
                if (mSystemNoticeCount > 0) {
                    if (!TextUtils.isEmpty(type) && "notice".equals(type)) {
                        systemHavePush = true;
                    }
                    if (mCurrentPosition == 1) {
                        havePush = true;
                        mOwnerMessageSystemFragment.showTipView("您有" + mSystemNoticeCount + "条新动态");
                        showBadge(1, mSystemNoticeCount);
                        mRedPointStateList.set(1, true);
                    } else if (!TextUtils.isEmpty(type) && "notice".equals(type)) {
                        showBadge(1, mSystemNoticeCount);
                        mRedPointStateList.set(1, true);
                    }
                }
            }
        }
    }


}
