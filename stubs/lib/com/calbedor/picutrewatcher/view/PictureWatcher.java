// Stand-in for the maker's full-screen picture browser view: an AHImagePager of the given pictures.
package com.calbedor.picutrewatcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.view.AHImagePager;

import java.util.ArrayList;

public class PictureWatcher extends FrameLayout {
    private final AHImagePager pager;

    public PictureWatcher(Context context) { this(context, null); }

    public PictureWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new AHImagePager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Leaves room for a translucent status bar of this height. */
    public void setTranslucentStatus(int statusBarHeight) { setPadding(0, statusBarHeight, 0, 0); }

    /** The thumbnail's rectangle that the first picture would grow from; no animation is played. */
    public void initFirstDisplayConfig(int width, int height, int x, int y) { }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) { pager.addOnPageChangeListener(listener); }

    public void show(ArrayList<PictureEntity> pictures, int index) {
        pager.setList(pictures);
        pager.setCurrentItem(index, false);
    }
}
