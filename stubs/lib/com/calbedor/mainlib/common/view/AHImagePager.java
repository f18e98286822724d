// Stand-in for the maker's picture pager (mainlib): one picture view per PictureEntity, with tap and double-tap callbacks.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;

import java.util.ArrayList;
import java.util.List;

public class AHImagePager extends ViewPager {

    public interface onSingleTapListener {
        void onSingleTap();
    }

    public interface onAHDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnAHPageChangeListener extends ViewPager.OnPageChangeListener { }

    private List<PictureEntity> list = new ArrayList<PictureEntity>();
    private onSingleTapListener singleTap;
    private onAHDoubleClickListener doubleClick;
    private final GestureDetector detector;

    public AHImagePager(Context context) { this(context, null); }

    public AHImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTap != null) singleTap.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClick != null) doubleClick.onDoubleClick();
                return true;
            }
        });
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return list == null ? 0 : list.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AHPictureView v = new AHPictureView(getContext());
                v.setPictureUrl(list.get(position).getBigImageUrl());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

            @Override
            public int getItemPosition(Object object) { return POSITION_NONE; }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setList(List<PictureEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() { getAdapter().notifyDataSetChanged(); }

    public void setOnSingleTapListener(onSingleTapListener listener) { singleTap = listener; }

    public void setOnDoubleClickListener(onAHDoubleClickListener listener) { doubleClick = listener; }

    public void setOnAHPageChangeListener(OnAHPageChangeListener listener) { addOnPageChangeListener(listener); }
}
