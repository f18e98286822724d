/*
 * Shows a titled screen with a back button and hosts a fragment that lists friend applications.
 * When the activity receives a new intent whose link host is "friendattention", the fragment
 * reloads its list.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerFriendsListApplyFragment;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class OwnerFriendsListApplyActivity extends BaseFragmentActivity implements View.OnClickListener {

    private OwnerFriendsListApplyFragment mOwnerFriendsListApplyFragment;
    private ImageView back;
    private TextView titleContent;
    private static final String TAG = OwnerFriendsListApplyActivity.class.getName();
    /**
     * Host an incoming link must carry for onNewIntent to trigger a reload.
     */
    public static final String KEY_HOST_FRIEND_ATTENTION = "friendattention";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.owner_friend_list_apply_activity_layout);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first because handleSchemeJump reads getIntent(). Without this
        // it would still see the intent that first launched the activity.
        setIntent(intent);
        // The reload runs only once initView has set up the fragment and the intent carries a
        // link.
        if (intent != null && intent.getData() != null && null != mOwnerFriendsListApplyFragment) {
            handleSchemeJump();
        }
    }

    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri scheme = intent.getData();
        LogUtil.d(TAG, "push--scheme: " + scheme);
        // The host is compared with KEY_HOST_FRIEND_ATTENTION; a link with another host leaves the
        // list as it is.
        if (scheme != null && scheme.getHost() != null && scheme.getHost().equals(KEY_HOST_FRIEND_ATTENTION)) {
            // Reloads from page 1, passing the flags false and true to the fragment's loader.
            mOwnerFriendsListApplyFragment.onLoadListData(1, false, true);
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.owner_friends_title_back);
        back.setOnClickListener(this);
        titleContent = (TextView) findViewById(R.id.owner_friends_title_content);
        titleContent.setText(getResources().getString(R.string.owner_friend_list_new_friend));
        titleContent.setVisibility(View.VISIBLE);

        // Looking the fragment up by its container id finds any copy the manager restored after
        // recreation, so a second one is not stacked into R.id.content.
        mOwnerFriendsListApplyFragment = (OwnerFriendsListApplyFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        // Added only when the manager does not already hold a restored fragment.
        if (mOwnerFriendsListApplyFragment == null) {
            mOwnerFriendsListApplyFragment = new OwnerFriendsListApplyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, mOwnerFriendsListApplyFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; clicks from any other id do nothing.
        switch (view.getId()) {
        case R.id.owner_friends_title_back:
            finish();
            break;
        }
    }

    /**
     * Empty hook: this screen does no work when the skin changes.
     */
    public void onSkinChangedFragmentActivity() {
    }

}
