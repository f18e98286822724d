package com.calbedor.main.me.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.db.SpHelper;

/**
 * The Me centre's own settings and one-time migration flags, kept apart from the host's SettingPrefs
 * (which DataMigrationTask deletes after copying font size, sp mode and draft count here).
 */
public class OwnerSpHelper {
    /**
     * Renaming this file orphans every stored value, including the migration flags, which would
     * then read false again.
     */
    private static final String SP_NAME = "OwnerSettingPrefs";
    private static final String DRAFT_COUNT = "draftCount";
    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. This exceeds the int maximum of 2,147,483,647,
     * so the L suffix is needed.
     */
    private static final long DAYS_30 = 30L * 24 * 60 * 60 * 1000;

    /**
     * The preferences are looked up again on every call, through the plugin's context.
     */
    private static SharedPreferences sp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so an unknown flag means the step has not run.
     */
    private static boolean flag(String key) {
        return sp().getBoolean(key, false);
    }

    private static void flag(String key, boolean value) {
        // commit() writes synchronously; its success result is ignored.
        sp().edit().putBoolean(key, value).commit();
    }

    public static void commitInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        // A missing int reads as 0, so an unset font size, sp mode or draft count all read as 0.
        return sp().getInt(key, 0);
    }

    public static void commitString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getFontSize() {
        return getInt("fontSize");
    }

    public static void setFontSize(int fontSize) {
        commitInt("fontSize", fontSize);
    }

    public static int getSpMode() {
        return getInt("spMode");
    }

    public static void setSpMode(int spMode) {
        commitInt("spMode", spMode);
    }

    public static int getDraftCount() {
        return getInt(DRAFT_COUNT);
    }

    public static void setDraftCount(int count) {
        commitInt(DRAFT_COUNT, count);
    }

    public static void increaseDraftCount() {
        // This read-then-write is not atomic, so two concurrent calls can lose one increment.
        setDraftCount(getDraftCount() + 1);
    }

    public static void clearDraftCount() {
        setDraftCount(0);
    }

    public static int getShowPushDialogCount() {
        return getInt("showPushDialogCount");
    }

    public static void saveLoginAccount(String account) {
        commitString("loginAccount", account);
    }

    /** Phone auth is the host's setting, read back through SpHelper.getPhoneAuth. */
    public static void setPhoneAuth(boolean phoneAuth) {
        SpHelper.setPhoneAuth(phoneAuth);
    }

    /**
     * This uses the caller's context rather than PluginContext, but opens the same file in the
     * same mode.
     */
    public static boolean getDevDebugMode(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("devDebugMode", false);
    }

    public static void setDevDebugMode(boolean debug, Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("devDebugMode", debug).commit();
    }

    /** True when the message tip was never closed, or was last closed more than 30 days ago. */
    public static boolean isAppMsgOpenDaysOver30Days() {
        // For example, if the tip was closed at time t, this becomes true once now - t exceeds
        // 2,592,000,000. A clock set earlier than t gives a negative difference and false.
        return System.currentTimeMillis() - sp().getLong("appMsgOpenDays", 0) > DAYS_30;
    }

    /**
     * Storing now keeps the check false for the next 30 days.
     */
    public static void updateAppMsgOpenDays() {
        sp().edit().putLong("appMsgOpenDays", System.currentTimeMillis()).commit();
    }

    /**
     * Each getter and setter pair must use the same literal key. For example, this pair uses
     * "migrationData" even though the setter is spelled setMigrationdata.
     */
    public static boolean getMigrationData() {
        return flag("migrationData");
    }

    public static void setMigrationdata(boolean done) {
        flag("migrationData", done);
    }

    public static boolean getMigrationToGreendao() {
        return flag("migrationToGreendao");
    }

    public static void setMigrationToGreendao(boolean done) {
        flag("migrationToGreendao", done);
    }

    public static boolean getMigrationKouBeiDraftData() {
        return flag("migrationKouBeiDraft");
    }

    public static void setMigrationKouBeiDraftData(boolean done) {
        flag("migrationKouBeiDraft", done);
    }

    /**
     * This reads the "migrationKouBeiFavorite" key, which is the one written by
     * setMigrationKouBeiData.
     */
    public static boolean getMigrationKouBeiData() {
        return flag("migrationKouBeiFavorite");
    }

    public static void setMigrationKouBeiData(boolean done) {
        flag("migrationKouBeiFavorite", done);
    }

    public static boolean getMigrationKouBeiHistoryData() {
        return flag("migrationKouBeiHistory");
    }

    public static void setMigrationKouBeiHistory(boolean done) {
        flag("migrationKouBeiHistory", done);
    }

    public static boolean getMigrationPriceDraftData() {
        return flag("migrationPriceDraft");
    }

    public static void setMigrationPriceDraftData(boolean done) {
        flag("migrationPriceDraft", done);
    }

    public static boolean getMigrationClubDraftData() {
        return flag("migrationClubDraft");
    }

    public static void setMigrationClubDraftData(boolean done) {
        flag("migrationClubDraft", done);
    }

    public static boolean getMigrationClubClubHistoryData() {
        return flag("migrationClubClubHistory");
    }

    public static void setMigrationClubClubHistoryData(boolean done) {
        flag("migrationClubClubHistory", done);
    }

    public static boolean getMigrationClubTopicHistoryData() {
        return flag("migrationClubTopicHistory");
    }

    public static void setMigrationClubTopicHistoryData(boolean done) {
        flag("migrationClubTopicHistory", done);
    }

    public static boolean getMigrationClubClubFavoriteData() {
        return flag("migrationClubClubFavorite");
    }

    public static void setMigrationClubClubFavoriteData(boolean done) {
        flag("migrationClubClubFavorite", done);
    }

    public static boolean getMigrationClubTopicFavoriteData() {
        return flag("migrationClubTopicFavorite");
    }

    public static void setMigrationClubTopicFavoriteData(boolean done) {
        flag("migrationClubTopicFavorite", done);
    }

    public static boolean getMigrationClubReplyDraftData() {
        return flag("migrationClubReplyDraft");
    }

    public static void setMigrationClubReplyDraftData(boolean done) {
        flag("migrationClubReplyDraft", done);
    }

    public static boolean getMigrationCarSeriesHistoryData() {
        return flag("migrationCarSeriesHistory");
    }

    public static void setMigrationCarSeriesHistoryData(boolean done) {
        flag("migrationCarSeriesHistory", done);
    }

    public static boolean getMigrationCarSpecHistoryData() {
        return flag("migrationCarSpecHistory");
    }

    public static void setMigrationCarSpecHistoryData(boolean done) {
        flag("migrationCarSpecHistory", done);
    }

    public static boolean getMigrationCarSeriesFavData() {
        return flag("migrationCarSeriesFavorite");
    }

    public static void setMigrationCarSeriesFavData(boolean done) {
        flag("migrationCarSeriesFavorite", done);
    }

    public static boolean getMigrationCarSpecFavData() {
        return flag("migrationCarSpecFavorite");
    }

    public static void setMigrationCarSpecFavData(boolean done) {
        flag("migrationCarSpecFavorite", done);
    }
}
