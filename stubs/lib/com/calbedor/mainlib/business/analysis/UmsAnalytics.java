// Stand-in for the maker's analytics (Ums): plain; events are only logged.
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;

public class UmsAnalytics {
    private static final String TAG = "UmsAnalytics";

    public static int getUserId() {
        User user = UserHelper.getUser();
        return user == null ? 0 : user.getUserId();
    }

    public static void bindUser() {
    }

    public static void postEvent(String event) {
        Log.d(TAG, event);
    }

    public static void postEventWithParams(String event, UmsParams params) {
        Log.d(TAG, event);
    }

    public static void postEventWithParamsStatus(String event, UmsParams params) {
        Log.d(TAG, event);
    }

    public static void postEventWithShowParams(String event, UmsParams params) {
        Log.d(TAG, event);
    }

    public static void pvBegin(String page, UmsParams params) {
        Log.d(TAG, "pv begin " + page);
    }

    public static void pvEnd(String page) {
        Log.d(TAG, "pv end " + page);
    }
}
