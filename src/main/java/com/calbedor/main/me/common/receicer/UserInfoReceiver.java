/*
 * Takes the userName and birthday extras from a broadcast and passes both to UserDBManager's
 * setUserBirthday; an absent extra arrives as null.
 */
package com.calbedor.main.me.common.receicer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.main.me.storage.greendao.manager.UserDBManager;

public class UserInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String userName = intent.getStringExtra("userName");
        final String birthday = intent.getStringExtra("birthday");
        UserDBManager.getInstance().setUserBirthday(userName,birthday);
    }
}
