/*
 * Wraps the AHPermission runtime request builder so that a component describes its needs through a
 * PluginPermissionCallback subclass and learns the outcome through overridable hooks. A request
 * starts in requestPermissionNow or in one of the preset request*Permission helpers, which fill
 * the permission array on a BasePluginPermissionCallback. It then goes through doRequestPermission
 * or doRequestPermissionWithPreTips, which register granted and denied actions that call back into
 * the callback's private permissionGranted and permissionDenied. Those handlers update the
 * callback's isPermissionEnable flag, call onPermissionGranted or onPermissionDenied, may offer a
 * dialog leading to the settings page, and always finish with onPermissionEnd. When no tip text is
 * supplied, both dialogs build one from the permission names plus defaultTips.
 */
package com.calbedor.main.me.util;

import android.Manifest;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.business.permission.Setting;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;

import java.util.List;

/**
 * 权限控制类 
 * 用法可以直接使用公有类，继承使用PluginPermissionCallback，不推荐！！！
 */
public class PermissionUtil {
    /**
     * Suffix appended after the joined permission names whenever no tip is supplied; for names A
     * and B the dialog text becomes "A、B" followed by this sentence.
     */
    private final static String defaultTips = "功能无法正常使用，为了保证您更好的体验，请授权开启";

    /**
     * 请求权限
     * @param callback PluginPermissionCallback
     * @return isAllPermissionEnable
     */
    private static boolean requestPermission(PluginPermissionCallback callback) {
        // True only when a callback exists and it already reports every requested permission as
        // granted; a null callback counts as not granted.
        return callback != null && callback.isPermissionAllEnable();
    }

    /**
     * 立刻请求结果权限
     * @param callback PluginPermissionCallback
     * @return isAllPermissionEnable
     */
    public static boolean requestPermissionNow(PluginPermissionCallback callback) {
        // The cached flag is checked first, so a callback whose last request fully succeeded
        // returns true without starting a new request.
        boolean isAllPermission = requestPermission(callback);
        if (!isAllPermission && callback != null) {
            // The flag is read again only if doRequestPermission returned within 200 ms, which
            // picks up a result the granted or denied action set during that call. For example, 30
            // ms elapsed means the flag is re-read, while 500 ms means the earlier false is kept.
            // The duration >= 0 test discards a negative span caused by the wall clock moving
            // backwards.
            long startTime = System.currentTimeMillis();//开始请求时刻
            doRequestPermission(callback);
            long endTime = System.currentTimeMillis();//结束请求时刻
            long duration = endTime - startTime;//请求耗时时间
            if (duration >= 0 && duration < 200) {
                isAllPermission = callback.isPermissionAllEnable();
            }
        }
        // A false result does not mean the request was denied: the outcome can still arrive later
        // through onPermissionGranted, onPermissionDenied and onPermissionEnd.
        return isAllPermission;
    }

    /**
     * 请求权限
     * @param callback PluginPermissionCallback
     */
    public static void doRequestPermission(PluginPermissionCallback callback) {
        if (callback != null) {
            // Marks the request as having no rationale step, which lets permissionDenied offer the
            // settings dialog when a permission is always denied.
            callback.withPreTips = false;
            // permissionGranted compares the granted list against requestPermission() as it is at
            // callback time, not against the array passed to the builder here.
            AHPermission.with(callback.getContext())
                    .runtime()
                    .permission(callback.requestPermission())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            callback.permissionGranted(strings);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.permissionDenied(permissions);
                        }
                    }).start();
        }
    }

    /**
     * 请求权限,带有权限tips提示
     * @param callback PluginPermissionCallback
     */
    public static void doRequestPermissionWithPreTips(PluginPermissionCallback callback) {
        if (callback != null) {
            // With this flag true, permissionDenied skips the settings dialog even for permanently
            // denied permissions, and only the rationale dialog below is used.
            callback.withPreTips = true;
            AHPermission.with(callback.getContext())
                    .runtime()
                    .permission(callback.requestPermission())
                    .rationale(new PluginRuntimeRationale(callback.getPermissionTip()))
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            callback.permissionGranted(strings);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.permissionDenied(permissions);
                        }
                    }).start();
        }
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestReadExternalPermission(BasePluginPermissionCallback plugin) {
        // Stays false when plugin is null. Otherwise setPermissions replaces any earlier array on
        // the plugin, so each helper requests only its own preset set.
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestWriteExternalPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestReadWriteExternalPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            // Both storage permissions are requested together; the result is true only if both are
            // granted, because permissionGranted checks every entry of this array.
            plugin.setPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestCameraPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.CAMERA });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestCameraReadExternalPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestCameraWriteExternalPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestLocationPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 使用请求组件跳转
     * @param plugin 已继承PluginPermissionCallback的组件
     */
    public static boolean requestContactsPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.READ_CONTACTS });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    public static boolean requestCallPermission(BasePluginPermissionCallback plugin) {
        boolean isAllPermission = false;
        if (plugin != null) {
            plugin.setPermissions(new String[]{ Manifest.permission.CALL_PHONE });
            isAllPermission = requestPermissionNow(plugin);
        }
        return isAllPermission;
    }

    /**
     * 组件需要由RuntimeRationale跳转
     */
    private static class PluginRuntimeRationale extends RuntimeRationale {
        /**
         * Caches the rationale text: if it is empty at first display, it is filled from the
         * permission names and reused on later displays by this same instance.
         */
        private String tips;

        private PluginRuntimeRationale() {
        }

        private PluginRuntimeRationale(String tip) {
            tips = tip;
        }

        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            if (TextUtils.isEmpty(tips)) {
                List<String> permissionNames = Permission.transformText(context, permissions);
                // For permissions whose display names are N1 and N2, tips becomes "N1、N2" followed
                // by defaultTips.
                tips = TextUtils.join("、", permissionNames) + defaultTips;
            }
            // 同意 continues the request through executor.execute(), and 取消 stops it through
            // executor.cancel().
            AHCustomDialog ahCustomDialog = AHCustomDialog.showOKAndCancelDialog(context, "提示", tips, "同意", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executor.execute();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executor.cancel();
                }
            });
            // Cancelling is turned off so the dialog is closed through its buttons, each of which
            // reaches the executor.
            if (ahCustomDialog != null) {
                ahCustomDialog.setCancelable(false);
            }
        }
    }

    /**
     * 跳转请求时候使用
     */
    public static abstract class PluginPermissionCallback {
        /**
         * Holds the result of the most recent request. It is set true only when every requested
         * permission appears in a granted list, reset to false on any denial, and read by
         * isPermissionAllEnable.
         */
        private boolean isPermissionEnable;
        /**
         * Set by the outer request methods before each request, and true only for
         * doRequestPermissionWithPreTips; permissionDenied reads it to decide whether to offer the
         * settings dialog.
         */
        private boolean withPreTips = false;

        /**
         * 权限页面提示语，用于标识用途
         */
        protected String getPermissionTip() {
            // An empty tip makes both dialogs build their text from the permission names plus
            // defaultTips; override to give a purpose-specific message.
            return "";
        }

        /**
         * 权限是否都获得授权
         */
        protected boolean isPermissionAllEnable() {
            // The default reflects only the last callback result, so a fresh instance reports
            // false until a request has been granted.
            return isPermissionEnable;
        }

        protected abstract Context getContext();

        /**
         * 请求权限
         */
        protected abstract String[] requestPermission();

        /**
         * 授权成功
         * @param permissions 列表中包含自己的权限，就视为通过
         */
        private void permissionGranted(List<String> permissions) {
            // Every requested permission must be in the granted list. Requesting {CAMERA,
            // READ_EXTERNAL_STORAGE} with permissions = [CAMERA] gives false, extra granted
            // entries do not matter, and an empty requested array gives true. If either list is
            // null, the flag is left unchanged and only onPermissionEnd runs.
            String[] requestPermission = requestPermission();
            if (permissions != null && requestPermission != null) {
                boolean isAllPermission = true;
                for (String permission : requestPermission) {
                    if (!permissions.contains(permission)) {
                        isAllPermission = false;
                        break;
                    }
                }
                isPermissionEnable = isAllPermission;
                // onPermissionGranted is called whether or not the check passed;
                // isPermissionAllEnable tells the two cases apart.
                onPermissionGranted(permissions);
                onPermissionEnd();
            } else {
                onPermissionEnd();
            }
        }

        /**
         * 权限授权失败
         */
        private void permissionDenied(List<String> permissions) {
            isPermissionEnable = false;
            onPermissionDenied(permissions);
            // The settings dialog is offered only when some permission is always denied and no
            // rationale was used for this request.
            if (AHPermission.hasAlwaysDeniedPermission(getContext(), permissions) && !withPreTips) {
                showSettingDialog(getContext(), permissions);
            }
            // onPermissionEnd runs last because BasePluginPermissionCallback clears its context
            // there, and both the always-denied check and showSettingDialog above call
            // getContext().
            onPermissionEnd();
        }

        /**
         * Hooks called from permissionGranted, permissionDenied and setPermission; the defaults do
         * nothing.
         */
        protected void onPermissionGranted(List<String> permissions) {

        }

        protected void onPermissionDenied(List<String> permissions) {

        }

        /**
         * 权限请求结束
         */
        protected void onPermissionEnd() {

        }

        /**
         * 权限设置页面返回的方法
         */
        protected void onActionRetry() {

        }

        /**
         * 显示系统的设置页面
         * @param context Context
         * @param permissions 请求的权限
         */
        private void showSettingDialog(Context context, List<String> permissions) {
            // Skipped for a null context.
            if (context != null) {
                // Follows the same tip rule as the rationale dialog, but reads getPermissionTip()
                // on every call instead of caching the result.
                String tips = getPermissionTip();
                if (TextUtils.isEmpty(tips)) {
                    List<String> permissionNames = Permission.transformText(context, permissions);
                    tips = TextUtils.join("、", permissionNames) + defaultTips;
                }
                AHCustomDialog ahCustomDialog = AHCustomDialog.showOKAndCancelDialog(context, "提示", tips, "设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null) {
                            // Uses the clicked view's context because, for
                            // BasePluginPermissionCallback, onPermissionEnd has already cleared
                            // the stored context by the time the button is tapped.
                            setPermission(v.getContext());
                        }
                    }
                }, "取消", new View.OnClickListener() {
                    // The cancel listener is empty, so no hook runs on 取消.
                    @Override
                    public void onClick(View v) {

                    }
                });
                if (ahCustomDialog != null) {
                    ahCustomDialog.setCancelable(false);
                }
            }
        }

        private void setPermission(Context context) {
            if (context != null) {
                // Opens the settings page through AHPermission; on return, onComeback calls
                // onActionRetry, which a subclass can use to check or request again.
                AHPermission.with(context)
                        .runtime()
                        .setting()
                        .onComeback(new Setting.Action() {
                            @Override
                            public void onAction() {
                                onActionRetry();
                            }
                        })
                        .start();
            }
        }

    }


    /**
     * 使用基础的PluginPermissionCallback组件
     */
    public static class BasePluginPermissionCallback extends PluginPermissionCallback {
        /**
         * Cleared to null by onPermissionEnd; after a request finishes, getContext() returns null
         * for this instance and setTipRes no longer has any effect.
         */
        private Context context;
        /**
         * Set by the preset helpers in PermissionUtil or by the caller before a request; a null
         * array makes permissionGranted skip its check.
         */
        private String[] permissions;
        private String tips;

        public BasePluginPermissionCallback(Context context) {
            this.context = context;
        }

        public BasePluginPermissionCallback(Context context, @StringRes int tip) {
            // The context is stored before setTipRes is called, because setTipRes needs it to
            // resolve the string resource.
            this.context = context;
            setTipRes(tip);
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTipRes(@StringRes int tipRes) {
            if (context != null) {
                this.tips = context.getString(tipRes);
            }
        }

        public void setPermissions(String[] permissions) {
            this.permissions = permissions;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected String[] requestPermission() {
            return permissions;
        }

        @Override
        protected String getPermissionTip() {
            return tips;
        }

        @Override
        protected void onPermissionEnd() {
            context = null;//权限请求结束后，需要将context及时清理，避免内存泄露
        }
    }
}
