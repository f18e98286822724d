// Stand-in for the maker's shared-preferences helper (mainlib): the app-wide settings file "SettingPrefs".
package com.calbedor.mainlib.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;

public class SpHelper {
    private static final String CLUB_SUB_TIME_STAMP = "clubSubTimeStamp";

    private static SharedPreferences sp() {
        return PluginContext.getInstance().getContext().getSharedPreferences("SettingPrefs", Context.MODE_PRIVATE);
    }

    public static void commitBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void commitInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void commitLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static void commitString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).commit();
    }

    /** Offset, in seconds, between the server clock and this device. */
    public static long getClubSubTimeStamp(long defValue) {
        return sp().getLong(CLUB_SUB_TIME_STAMP, defValue);
    }

    public static boolean containsClubSubTimeStamp() {
        return sp().contains(CLUB_SUB_TIME_STAMP);
    }

    public static void commitClubSubTimeStamp(long value) {
        commitLong(CLUB_SUB_TIME_STAMP, value);
    }

    public static int getFontSize() {
        return getInt("fontSize");
    }

    public static int getSpMode() {
        return getInt("spMode");
    }

    public static int getDraftCount() {
        return getInt("draftCount");
    }

    public static boolean getPhoneAuth() {
        return getBoolean("phoneAuth", false);
    }

    public static void setPhoneAuth(boolean value) {
        commitBoolean("phoneAuth", value);
    }

    public static void saveLoginUserName(String value) {
        commitString("loginUserName", value);
    }

    public static void saveLoginUserPhone(String value) {
        commitString("loginUserPhone", value);
    }

    public static String getCarFriendChatHostory() {
        return getString("carFriendChatHistory");
    }

    public static int getCarFriendUnreadMessageNum() {
        return getInt("carFriendUnreadMessageNum");
    }

    public static void setCarFriendUnreadMessageNum(int value) {
        commitInt("carFriendUnreadMessageNum", value);
    }

    public static String getChannel() {
        return getString("channel");
    }

    public static String getLocalLa() {
        return getString("localLa");
    }

    public static String getLocalLo() {
        return getString("localLo");
    }

    public static int getMyCityId() {
        return getInt("myCityId");
    }

    public static String getMyProvinceId() {
        return getString("myProvinceId");
    }

    public static int getOperatorCardState() {
        return getInt("operatorCardState");
    }

    /** This module always runs as a plug-in of the host app. */
    public static boolean isAppPluginType() {
        return true;
    }

    public static void setClubUserShow(String value) {
        commitString("clubUserShow", value);
    }

    public static void setPcPopClub(String value) {
        commitString("pcPopClub", value);
    }

    public static void setShowLogo(boolean value) {
        commitBoolean("showLogo", value);
    }
}
