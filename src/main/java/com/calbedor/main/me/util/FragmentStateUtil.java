/*
 * Checks whether a fragment can no longer reach its activity; the null and added checks run first.
 */
package com.calbedor.main.me.util;

import android.support.v4.app.Fragment;

public class FragmentStateUtil {

    /** 页面已不可用：未添加、无 Activity 或 Activity 正在结束 */
    public static boolean isFinished(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }
}
