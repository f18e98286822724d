// Stand-in for the maker's application base (mainlib): the process-wide instance and the push settings that callers share.
package com.calbedor.mainlib.core;

import android.app.Application;
import android.content.Context;

public class AHBaseApplication extends Application {
    private static AHBaseApplication instance;
    public int mode_noti_user_msg;
    public int mode_noti_sys_msg;
    public int noti_start_time;
    public int noti_end_time;

    public static AHBaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /** Like the host, loads the saved push settings (the Me centre's SettingPrefs_me) into the fields at start. */
    @Override
    public void onCreate() {
        super.onCreate();
        android.content.SharedPreferences p = getSharedPreferences("SettingPrefs_me", 0);
        mode_noti_user_msg = p.getInt("NotiUserMsg", 0);
        mode_noti_sys_msg = p.getInt("NotiSysMsg", 0);
        noti_start_time = p.getInt("NotiStartTime", 600);
        noti_end_time = p.getInt("NotiEndTime", 2300);
    }

    public String getUMSChannelValue() {
        return "default";
    }
}
