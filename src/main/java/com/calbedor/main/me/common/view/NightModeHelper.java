/*
 * Gives a view tree its night-mode look. getNightView first sets the root's background from the
 * drawable resource "ahlib_bg_list_item". It then has getSkin walk the tree depth-first, and
 * SkinChange recolors each tagged leaf. A leaf is recolored only when its tag is a String that
 * parses to an int from 101 to 109 and the leaf is a TextView. The tags of ViewGroups, including
 * the root's own tag, are never read.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.calbedor.mainlib.common.util.ResUtil;

/**
 * <br> Title: 夜间模式
 * <br> Description: 遍历ViewGroup使其相应的tag标签实现主题背景颜色切换
 */
public class NightModeHelper {
    /**
     * The same instance passed in is changed in place and returned. The background is set before
     * the walk, so the root's background changes even when no leaf matches.
     */
    public static View getNightView(View view, Context context){
		view.setBackgroundDrawable(ResUtil.getDrawable(context, "ahlib_bg_list_item"));
        getSkin(view, context);
		return view;
	}
    /**
     * Only the children of a ViewGroup are inspected, so a plain View passed here is left
     * untouched. A child ViewGroup is recursed into rather than tag-checked, which means a numeric
     * tag on a layout has no effect.
     */
    private static void getSkin(View view,Context mContext) {
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = ((ViewGroup) view);
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View v = viewgroup.getChildAt(i);
                if (v instanceof ViewGroup) {
                    getSkin(v, mContext);
                } else {
                    Object obj=v.getTag();
                    // The instanceof test already rejects null, and tags of any other type, such
                    // as an Integer 105, are ignored.
                    if (obj != null && obj instanceof String){
                        String tag= (String) v.getTag();
                        try {
                            // The tag must be an exact decimal string. For example, "105" gives
                            // 105 and then "ahlib_textcolor05", while "abc" or " 105" throws
                            // NumberFormatException and leaves the view as it was.
                            int inttag=Integer.parseInt(tag);
                            SkinChange(v,inttag,mContext);
                        }catch (NumberFormatException e){
                            // 图片地址标签保持不变
                            if (tag.startsWith("http")
                                    && v instanceof RemoteImageView) {
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Tag n in 101..109 selects the color resource "ahlib_textcolor0" followed by n minus 100. For
     * example, 107 gives "ahlib_textcolor07". A matching tag on a view that is not a TextView is
     * skipped.
     */
    private static void SkinChange(View v,int inttag,Context mContext){
        switch (inttag){
            case 101:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor01"));
                }
                break;
            case 102:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
                }
                break;
            case 103:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
                }
                break;
            case 104:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor04"));
                }
                break;
            case 105:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
                }
                break;
            case 106:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
                }
                break;
            case 107:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor07"));
                }
                break;
            case 108:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor08"));
                }
                break;
            case 109:
                if (v instanceof TextView){
                    ((TextView) v).setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor09"));
                }
                break;
            // Numbers outside 101..109, such as 100 or 110, fall through here and change nothing.
            default:
                break;
        }
    }
}
