package com.calbedor.main.me.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calbedor.main.me.R;

/**
 * 用户等级图标：车家卡等级 1-6，认证等级 1-3。
 */
public class UserLeveIconUtil {
    private static final int[] LEVELS = {R.drawable.user_level1, R.drawable.user_level2, R.drawable.user_level3,
            R.drawable.user_level4, R.drawable.user_level5, R.drawable.user_level6};
    private static final int[] BIG_LEVELS = {R.drawable.icon_big_lv1, R.drawable.icon_big_lv2, R.drawable.icon_big_lv3};

    /** 无等级（小于 1）时为 0，高于 6 时取 6 级 */
    public static int getUserLevelResource(Context context, int level) {
        return level < 1 ? 0 : LEVELS[Math.min(level, LEVELS.length) - 1];
    }

    /** 认证等级不在 1-3 时为 null */
    public static Drawable getUserLeveBigDrawable(Context context, int authLevel) {
        if (authLevel < 1 || authLevel > BIG_LEVELS.length) return null;
        return context.getResources().getDrawable(BIG_LEVELS[authLevel - 1]);
    }
}
