// Stand-in for the maker's runtime-permission library (business.permission): every request is granted at once.
package com.calbedor.business.permission;

import android.content.Context;

import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AHPermission {
    public static AHPermission with(Context context) {
        return new AHPermission();
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return false;
    }

    private String[] permissions = new String[0];
    private Action<List<String>> granted;

    public AHPermission runtime() {
        return this;
    }

    public AHPermission permission(String... permissions) {
        if (permissions != null) this.permissions = permissions;
        return this;
    }

    public AHPermission rationale(RuntimeRationale rationale) {
        return this;
    }

    public AHPermission onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public AHPermission onDenied(Action<List<String>> action) {
        return this;
    }

    public Setting setting() {
        return new Setting();
    }

    public void start() {
        if (granted != null) granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
    }
}
