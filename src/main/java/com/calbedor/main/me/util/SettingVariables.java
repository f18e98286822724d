/*
 * Stores push notification preferences in a private SharedPreferences file and applies quiet hours
 * to the push SDK. The preferences handle is opened once at class load from the plugin context, so
 * that context must already exist when this class is first used. writeGexinSettingFile saves four
 * values, copies them into application fields and then calls setPushSilentTime. setSettingsValue
 * and getSettingsValue write and read the same four keys as an int array in the order user,
 * system, start, end. Times use an HHMM integer form, such as 2300 for 23:00. The class also holds
 * date patterns and key names.
 */
package com.calbedor.main.me.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.me.push.bean.GenxinSettingEntity;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.igexin.sdk.PushManager;

public class SettingVariables {

    public static final String DATE_TYPE_1 = "MM-dd   HH:mm";
    public static final String DATE_TYPE_2 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TYPE_3 = "yyyy-MM-dd";
    public static final String DATE_TYPE_4 = "yyyy-MM-dd HH:mm";
    public static final String DATE_TYPE_SS = "ss";
    public static final String DATE_TYPE_MM_SS = "mm:ss";

    /**
     * Resolves to the file name "SettingPrefs_me".
     */
    public static final String SETTING_PREFS = "SettingPrefs" + "_me";
    public static final String SETTING_LOG_MODE = "LogSetting";
    public static final String SETTING_LOG_STATE = "LogState";
    public static final String SETTING_LOG_LEVEL = "LogLevel";
    public static final String NIGHT_MODE = "night_mode";
    public static final String SETTING_NOTI_USERMSG_MODE = "NotiUserMsg";
    public static final String SETTING_NOTI_SYSMSG_MODE = "NotiSysMsg";
    public static final String SETTING_NOTI_STARTTIME = "NotiStartTime";
    public static final String SETTING_NOTI_ENDTIME = "NotiEndTime";
    public static final String SETTING_NETWORK_TIME = "Network_Time_Log";
    public static final String SETTING_NETWORK_ERROR = "Network_Error_Log";
    public static final String SETTING_IMAGE_ERROR = "Image_Error_Log";
    public static final String SETTING_PAGE_TIME = "Page_Time_Log";
    public static final String SETTING_PAGE_ERROR = "Page_Error_Log";
    public static final String SETTING_PACKET_CAPTURE = "PacketCapture_Log";
    /**
     * Opened once when the class loads. Mode 0 is Context.MODE_PRIVATE, so only this app can read
     * the file.
     */
    private static SharedPreferences mSettingsPreferences = PluginContext.getInstance().getContext().getSharedPreferences(SETTING_PREFS, 0);

    /**
     *
     * 保存推送设置并设置个推静音时间
     *
     * @param context
     * @param settingEntity
     */
    public static void writeGexinSettingFile(Context context, GenxinSettingEntity settingEntity){
        // A null entity does nothing: nothing is saved and the silent time is not changed.
        if(settingEntity != null){
            int allPerson = settingEntity.getAllowPerson();
            int allSystem = settingEntity.getAllowSystem();
            int startTime = settingEntity.getStartTime();
            int endTime = settingEntity.getEndTime();
            SharedPreferences.Editor editor = mSettingsPreferences.edit();
            editor.putInt(SettingVariables.SETTING_NOTI_STARTTIME, startTime);
            editor.putInt(SettingVariables.SETTING_NOTI_ENDTIME, endTime);
            editor.putInt(SettingVariables.SETTING_NOTI_SYSMSG_MODE , allSystem);
            editor.putInt(SettingVariables.SETTING_NOTI_USERMSG_MODE, allPerson);
            // commit writes to disk before returning. Its result is not checked, so the
            // application fields below are updated even if the write failed.
            editor.commit();
            AHBaseApplication.getInstance().mode_noti_user_msg = allPerson;
            AHBaseApplication.getInstance().mode_noti_sys_msg = allSystem;
            AHBaseApplication.getInstance().noti_start_time = startTime;
            AHBaseApplication.getInstance().noti_end_time = endTime;
            // Reads the times back from the application fields just set, so the push SDK and the
            // in-memory state agree.
            setPushSilentTime(context, AHBaseApplication.getInstance().noti_start_time, AHBaseApplication.getInstance().noti_end_time);
        }
    }

    /**
     * 设置个推静音时间
     * @param context       上下文
     * @param noti_start_time 开始时间
     * @param noti_end_time  结束时间
     */
    public static void setPushSilentTime(Context context, final int noti_start_time, final int noti_end_time) {
        //推送时间段设置
        int start_time = 0;
        int duration = 0;
        // 2400 is treated as midnight, the same as 0.
        if (noti_start_time == 2400) {
            start_time = 0;
        } else {
            start_time = noti_start_time;
        }
        if (noti_end_time == 0) {
            // This simplifies to start_time / 100. For example, a start of 2300 with an end of 0
            // gives a duration of 23.
            duration = (2400 - (2400 - start_time)) / 100;
        } else {
            // For example, a start of 2300 and an end of 600 give (2400-(600-2300))/100 = 41,
            // which wraps to 17. Integer division drops the minutes.
            duration = (2400 - (noti_end_time - start_time)) / 100;
            if (duration > 24) {
                duration -= 24;
            }
        }
        // The silent window begins at the hour (0-23) of the end time.
        PushManager.getInstance().setSilentTime(context,noti_end_time / 100 % 24,duration);
    }

    /**
     * paramValues must have at least four entries, in the order user mode, system mode, start,
     * end. A shorter array throws ArrayIndexOutOfBoundsException before anything is saved.
     */
    public static boolean setSettingsValue(int[] paramValues) {
        SharedPreferences.Editor editor = null;
        editor = mSettingsPreferences.edit();
        editor.putInt(SETTING_NOTI_USERMSG_MODE, paramValues[0]);
        editor.putInt(SETTING_NOTI_SYSMSG_MODE, paramValues[1]);
        editor.putInt(SETTING_NOTI_STARTTIME, paramValues[2]);
        editor.putInt(SETTING_NOTI_ENDTIME, paramValues[3]);
        return editor.commit();
    }

    /**
     * Missing keys fall back to 0 for both modes, 600 for start and 2300 for end. The array order
     * matches setSettingsValue.
     */
    public static int[] getSettingsValue() {
        int useMode = mSettingsPreferences.getInt(SETTING_NOTI_USERMSG_MODE, 0);
        int sysMode = mSettingsPreferences.getInt(SETTING_NOTI_SYSMSG_MODE, 0);
        int startTime = mSettingsPreferences.getInt(SETTING_NOTI_STARTTIME, 600);
        int endTime = mSettingsPreferences.getInt(SETTING_NOTI_ENDTIME, 2300);
        return new int[]{useMode, sysMode, startTime, endTime};
    }
}
