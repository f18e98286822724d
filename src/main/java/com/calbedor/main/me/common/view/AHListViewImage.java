/*
 * Lets the user stretch a header image at the top of a list by dragging down, and springs it back
 * when the finger is released. setPicHeaderMode must be called first: it inflates the header,
 * looks up the image, its wrapper and the content container, and adds the header to the list. On
 * press, dispatchTouchEvent records the image's bottom and height. On move, it grows the image by
 * the TouchTool mapping of the drag distance, and on release it starts a Scroller back to the
 * recorded height. computeScroll lays out the image on each frame of that animation.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

/**
 * 带拉伸的listview（头部）
 */
public class AHListViewImage extends AHListView {

    /**
     * Extra pixels past the pressed image bottom that the drag mapping spans; it also bounds the
     * move range and is the minimum animated height written to layout params.
     */
    private static final int len = 200;

    private int MAX_LENGHT = len;

    // Flag是否为带图头部
    private boolean picHeader = false;

    // 根据Y值移动的初始值
    private float startY;

    private View headView;

    private LinearLayout headLayout;

    private boolean candrag = false;

    private TouchTool tool;

    private RemoteImageView headerImgView;

    private RelativeLayout contentLayout;

    /**
     * Created only in setPicHeaderMode; the touch and scroll paths check picHeader and candrag
     * before using it.
     */
    private Scroller mScroller;

    private Context mContext;

    private float currentY;

    /**
     * Image height captured on ACTION_DOWN; it is the base height while dragging and the target of
     * the spring-back.
     */
    private int headerIVH;

    /**
     * Image bottom captured on ACTION_DOWN; a mapped height below it does not resize the image.
     */
    private int top;

    /**
     * Set to true when a release animation starts and to false during a drag; computeScroll writes
     * layout params only while it is true.
     */
    private boolean scrollerType;

    public AHListViewImage(Context context) {
        super(context);
        mContext = context;
    }

    public AHListViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AHListViewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 设置带图
     */
    public void setPicHeaderMode() {
        picHeader = true;
        candrag = true;
        initPicHeader();
    }

    /**
     * 初始化头部
     */
    private void initPicHeader() {
        // 初始化
        mScroller = new Scroller(mContext);
        headView = LayoutInflater.from(mContext).inflate(
                R.layout.af_head, null);
        headLayout = (LinearLayout) headView.findViewById(R.id.headerlayout);
        headerImgView = (RemoteImageView) headView.findViewById(R.id.headimage);
        contentLayout = (RelativeLayout) headView
                .findViewById(R.id.contentlayout);
        // Added with no data and as non-selectable, so it sits above the list rows.
        addHeaderView(headView, null, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (!picHeader) {
            return super.dispatchTouchEvent(ev);
        }
        if (!candrag) {
            return super.dispatchTouchEvent(ev);
        }

        final int action = ev.getAction();
        // 在静止后才能操作别的
        if (mScroller.isFinished()) {
            currentY = ev.getY();
        } else {
            // While the spring-back is still running, the event goes to onTouchEvent and no header
            // sizing happens.
            return super.onTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                top = headerImgView.getBottom();
                headerIVH = headerImgView.getHeight();
                // 用户按下计算下数值防止后面变化

                // 保存按下Y值
                startY = currentY;
                // 移动的初始化
                tool = new TouchTool(headerImgView.getLeft(),
                        headerImgView.getBottom(), headerImgView.getLeft(),
                        headerImgView.getBottom() + len);
                break;
            case MotionEvent.ACTION_UP:
                if (((int) (currentY - startY)) > MAX_LENGHT) {
                    if (headView.getTop() == 0) {

                    }

                }
                scrollerType = true;
                // Animates from the current bottom back to the pressed height over 200 ms. For
                // example, a pressed height of 300 and a bottom of 450 give dy -150, so y runs
                // from 450 to 300, while dx brings x back to 0.
                mScroller.startScroll(headerImgView.getLeft(),
                        headerImgView.getBottom(), 0 - headerImgView.getLeft(),
                        headerIVH - headerImgView.getBottom(), 200);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // When the header is off screen or partly scrolled past the top, only an image
                // already taller than its pressed height keeps following the finger; the event
                // then scrolls the list normally.
                if (!headView.isShown()
                        || (headView.isShown() && headView.getTop() < 0)) {
                    if (headerImgView.getBottom() > headerIVH) {
                        int temp = tool.getScrollY(currentY - startY);
                        headLayout.layout(0, 0, headerImgView.getWidth(),
                                headerIVH + temp);
                        // 根据Y移动量改变头部viewparam
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                headerImgView.getWidth(), temp);
                        headerImgView.setLayoutParams(param);
                    }
                    return super.dispatchTouchEvent(ev);
                }
                scrollerType = false;
                // Without a recorded press there is no mapping, so the move falls through to the
                // list.
                if (tool == null) {
                    return super.dispatchTouchEvent(ev);
                }
                int temp = tool.getScrollY(currentY - startY);
                headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH
                        + temp);
                // 根据Y移动量判断是否到View可移动的值
                if (temp >= top && temp <= headView.getBottom() + len) {
                    // 根据Y移动量改变头部viewparam
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            headerImgView.getWidth(), temp);
                    headerImgView.setLayoutParams(params);
                }
                break;
        }
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    @Override
    public void computeScroll() {
        // Nothing animates unless dragging is enabled (setPicHeaderMode enables it).
        if (!candrag) {
            return;
        }
        if (picHeader) {
            if (mScroller.computeScrollOffset()) {

                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                // Applies the animated position directly: x is added to the width and y becomes
                // the bottom, and invalidate requests the next frame.
                headerImgView.layout(0, 0, headerImgView.getWidth() + x, y);

                invalidate();

                // Layout params follow the animation only for release animations above len pixels,
                // so a later layout pass keeps the shrinking height.
                if (!mScroller.isFinished() && scrollerType && y > len) {
                    // 根据Y移动量改变头部viewparam
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            headerImgView.getWidth(), y);
                    headerImgView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 放置内容view
     */
    public void addContentView(View v) {
        // contentLayout exists only after setPicHeaderMode.
        if (!picHeader) {
            throw new RuntimeException("you must set picHeader Flag First!!");
        }
        contentLayout.addView(v);
    }

    /**
     * 设置Url图片
     */
    public void setHeaderImageUrl(String url) {
        // headerImgView is assigned only in setPicHeaderMode, so this setter and the two below
        // need that call first.
        headerImgView.setImageUrl(url);
    }

    /**
     * 设置单张图片
     */
    public void setHeaderImageResource(int resId) {
        headerImgView.setImageResource(resId);
    }

    /**
     * 设置点击事件
     */
    public void setHeaderImgClickListener(View.OnClickListener listener) {
        headerImgView.setOnClickListener(listener);
    }

}
