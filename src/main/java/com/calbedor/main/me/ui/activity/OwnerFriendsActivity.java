/*
 * Friends screen whose title bar has a back button and an add-friend button. Back closes the
 * screen. Add opens AddFriendActivity only when OwnerUserHelper reports phone authentication;
 * otherwise it starts the phone-binding flow through OwnerAccountMgrActivity.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class OwnerFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView addFriend;
    private TextView titleContent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.owner_friends_activity_layout);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.owner_friends_title_back);
        back.setOnClickListener(this);
        addFriend = (ImageView) findViewById(R.id.owner_friends_title_add);
        // The add icon is set and made visible here rather than left to the layout, and the same
        // is done for the title text below.
        addFriend.setImageDrawable(getResources().getDrawable(R.drawable.btn_title_add_friend_select));
        addFriend.setVisibility(View.VISIBLE);
        addFriend.setOnClickListener(this);
        titleContent = (TextView) findViewById(R.id.owner_friends_title_content);
        titleContent.setText(getResources().getString(R.string.owner_friend_list_my_friend));
        titleContent.setVisibility(View.VISIBLE);

    }

    public void onSkinChangedFragmentActivity() {
      
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_friends_title_back:
                finish();
                break;
            case R.id.owner_friends_title_add:
                // A user without phone authentication is sent to phone binding first and does not
                // reach the add-friend screen.
                if (!OwnerUserHelper.getInstance().getPhoneAuth()) {
                    OwnerAccountMgrActivity.invokeBindPhoneNum(this);
                } else {
                    Intent in = new Intent(this, AddFriendActivity.class);
                    startActivity(in);
                }
                break;
            default:
                break;
        }
    }
}
