package com.calbedor.main.me.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;

import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 通知关闭时提示去设置中开启；每次弹出计入 showPushDialogCount。typeId 标明来源，用于统计。
     */
    public static void openSettingPushDialog(final Activity activity, final Fragment fragment, Handler handler, final int typeId) {
        if (activity == null || isNotificationEnabled(activity)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (FragmentStateUtil.isFinished(fragment)) {
                    return;
                }
                final int userId = UmsAnalytics.getUserId();
                OwnerSpHelper.commitInt("showPushDialogCount", OwnerSpHelper.getShowPushDialogCount() + 1);
                PvAnalyticsUtil.createPvParamsForShowPushDialog(userId, typeId);
                new AlertDialog.Builder(activity).setTitle("开启推送通知").setMessage("及时收到回复和评论提醒")
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PvAnalyticsUtil.createPvParamsForClickPushDialog(userId, 1, typeId);
                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PvAnalyticsUtil.createPvParamsForClickPushDialog(userId, 2, typeId);
                            }
                        }).show();
            }
        });
    }
}
