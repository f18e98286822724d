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

    public String getUMSChannelValue() {
        return "default";
    }
}
