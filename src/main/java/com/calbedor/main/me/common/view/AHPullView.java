/*
 * Implements a pull-to-refresh container: child 0 is an inflated header bar and child 1 must be an
 * AdapterView list, and both are shifted down by the negative offset mPading. Touches reach
 * dispatchTouchEvent, which feeds a GestureDetector whose onScroll calls move to change mPading
 * and the state; updateView then repositions both children and sets the header text. When the
 * finger lifts, release() starts the Flinger, a Scroller-driven Runnable that animates mPading
 * either back to zero or to the full header height. Its frames also call move, which fires
 * UpdateHandle.onUpdate when an OPEN_MAX_RELEASE animation begins. Callers end the refresh with
 * endUpdate or setDateForChineseFormat, which animate the header closed.
 */
package com.calbedor.main.me.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHRingAnimView;
import com.calbedor.commonlib.view.refreshableview.DateTimeUtil;
import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 有颗粒感的下拉刷新
 */
public class AHPullView extends FrameLayout implements
		GestureDetector.OnGestureListener,ISkinUIObserver {

	/**
	 * States of the pull: CLOSE at rest, OPEN while pulled less than MAX_LENGHT, OPEN_MAX at or
	 * beyond it, the two RELEASE states after the finger lifts, UPDATE while refreshing, and
	 * UPDATE_SCROLL when the user drags during a refresh or update() is called.
	 */
	public static final int STATE_CLOSE = 1;
	public static final int STATE_OPEN = 2;
	public static final int STATE_OPEN_RELEASE = 3;
	public static final int STATE_OPEN_MAX = 4;
	public static final int STATE_OPEN_MAX_RELEASE = 5;
	public static final int STATE_UPDATE = 6;
	public static final int STATE_UPDATE_SCROLL = 7;

	/**
	 * Header height in pixels, read from a dimension in init; being static, every new instance
	 * overwrites it for all instances.
	 */
	public static int MAX_LENGHT; // 实际高度
	/**
	 * Pull offset in pixels, never positive after move clamps it: 0 is closed and -MAX_LENGHT
	 * shows the whole header, and the list is placed at -mPading.
	 */
	private int mPading;
	/**
	 *是否正在自动滚动
	 */
	private boolean mIsAutoScroller;

	/**时间描述*/
    private String mDate;      //时间
    private String mDateForChineseFormat;   //中文显示
    private boolean mIsChineseDateFormat = true;//默认为中文显示
    private boolean mIsDisplayTime=true;
    private String mDateDisplay = "";

    /**文字显示*/
    private  String txtTitleForOpenRelease  = "下拉刷新";
    private  String txtContentForOpenRelease = "上次刷新:";
    private  String txtTitleForOpenMaxRelease  = "松开刷新";
    private  String txtContentForOpenMaxRelease  = "上次刷新:";
    private  String txtTitleForUpdateScroll = "正在加载\n"; //回弹状态
    private  String txtContentForUpdateScroll = "上次刷新:";

    private TextView mTitle;

	/** 状态 */
	private int mState = STATE_CLOSE;

	/**记录属性*/
	private ProgressBar mProgressBar;
	private AHRingAnimView mArrow;
	private RotateAnimation mFlipAnimation, mReverseFlipAnimation;
	private AHOilAnimView mAnimView ;  //阻力圈动画

	private UpdateHandle mUpdateHandle; // 拉动后的操作

	/**
	 * Set on the first consumed pull so the elapsed time since the last refresh is computed once
	 * per opening; cleared whenever the state returns to CLOSE.
	 */
	private boolean isOpenPullview = false; // 是否已下拉


	/**为第三方子View服务:*/
	private int mTouchState = TOUCH_STATE_REST;// 当前触摸事件的状态（未定、滚动、侧滑）
	private static final int TOUCH_STATE_REST = 0;// 未定
	private static final int TOUCH_STATE_SCROLLING = 1;// 开关状态

	private int mTouchSlop;
	/**
	 * Pull distance of 30dp, past which move computes the resistance-ring progress.
	 */
	private int oilAnimOff;  //阻力圈

	float mLastMotionY;// 最新的触摸位置（x、y）
	private boolean isBulletin = false;   //是否是小编
	// *****************************************************
	// method group : constructor
	// *****************************************************

	public void setCanPullDown(boolean pullDown){
		// When false, onScroll refuses to start or move a pull.
		canPullDown=pullDown;
	}

	public void setChineseDateFormat(boolean mIsChineseDateFormat) {
		this.mIsChineseDateFormat = mIsChineseDateFormat;
	}

	public boolean getChineseDateFormat()
	{
		return mIsChineseDateFormat;
	}

	public void setIsDisplayTime(boolean isDisplayTime)
	{
		mIsDisplayTime=isDisplayTime;
	}

	/**
	 * The header is added as child 0 here, so content must be added afterwards to land at index 1;
	 * onSkinChanged runs last because it needs mTitle from addUpdateBar.
	 */
	public AHPullView(Context context) {
		super(context);
		mContext = context;
		init();
		addUpdateBar();
		onSkinChanged();
	}

	/**
	 * When inflated from XML, the XML children are added after this constructor runs, so the first
	 * of them becomes child 1 behind the header.
	 */
	public AHPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		addUpdateBar();
		onSkinChanged();
	}

	public int getPullState() {
		return mState;
	}

	private void init() {
		MAX_LENGHT = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false); // 重要参数
		mDetector.setIsLongpressEnabled(true);
		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop(); // 获得能够进行手势滑动的距离
		oilAnimOff = ScreenUtils.dpToPxInt(getContext(), 30f);
	}

	public void setUpdateHandle(UpdateHandle handle) {
		mUpdateHandle = handle;
	}

	// *****************************************************
	// method group : date 时间操作
	// *****************************************************
	public String getDateForChineseFormat() {
		return mDateForChineseFormat;
	}




	/**
	 * Stores the last refresh time that setletterdisplayDate parses, and ends a refresh the same
	 * way endUpdate does: animate closed if offset, otherwise reset the state at once.
	 */
	public void setDateForChineseFormat(String time) {

		mDateForChineseFormat = time;
		if (mPading != 0) {  //移动
			scrollToClose();//关闭
		} else {
			mState = STATE_CLOSE;
			isOpenPullview = false;
		}
	}
	// *****************************************************
	// method group : update .. 添加刷新Bar
	// *****************************************************
	private void addUpdateBar() {
		// Half-turn rotations about the view centre, 70 ms each, kept at their end angle by
		// setFillAfter.
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(70);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180,0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(70);
		mReverseFlipAnimation.setFillAfter(true);

		// Inflated without a parent and hidden until updateView shows it; added first so that it
		// is child 0.
		View localView = LayoutInflater.from(getContext()).inflate(
				R.layout.vw_update_bar, null);
		localView.setVisibility(View.INVISIBLE);
		addView(localView);
		mArrow = (AHRingAnimView) localView.findViewById(R.id.ic_pull_arrow);
		mProgressBar = (ProgressBar) localView.findViewById(R.id.ic_load);
		mTitle = (TextView) localView.findViewById(R.id.tv_title);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	private GestureDetector mDetector = new GestureDetector(this);
	private Flinger mFlinger = new Flinger();
	private boolean canPullDown=true;
	private Context mContext;
	/**
	 * 这个手势管理器主要用于分发消息给listview,这里将拉取数据的操作剥离出来，以备处理多种数据源
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the content is an AHListViewImage, all pull handling is skipped and events go
		// straight to the children.
		if(getChildAt(1) instanceof AHListViewImage){
			return super.dispatchTouchEvent(event);
		}

		final int action = event.getAction();

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The down x is kept in mLastMotionY, which the MOVE case compares against the current
			// x; downpointY keeps the down y.
			mLastMotionY = x;
			downpointY = y;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// pullAction records whether the finger is now below its down point.
			if (downpointY < y) {//向下滑
				pullAction = true;
			} else {  //向上滑
				pullAction = false;
			}

			final int yDiff = (int) Math.abs(x - mLastMotionY);
			boolean xMoved = yDiff > mTouchSlop;

			// Once that horizontal travel passes the touch slop, the event goes to the children
			// without reaching the gesture detector, and the stored coordinate follows the finger.
			if (xMoved) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			if (mTouchState == TOUCH_STATE_SCROLLING && xMoved) {
				// Scroll if we've moved far enough
				mLastMotionY = x;
				return super.dispatchTouchEvent(event);
			}

			break;

		case MotionEvent.ACTION_UP:
			// Release the drag
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				mTouchState = TOUCH_STATE_REST;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		// While the Flinger animates, touches are passed on and cannot move the header.
		if (mIsAutoScroller) { // 不处理手势，只向下传递即可 在做动画的时候不接受事件
			return super.dispatchTouchEvent(event);
		} else {
			if (mDetector == null)
				return false;
		}

		// Inside the detector, onScroll is where move changes mPading.
		boolean ret = mDetector.onTouchEvent(event);

		
		final int acion = event.getAction();
		if(acion == MotionEvent.ACTION_UP){
			// On UP or CANCEL the result becomes whether a pull was open, that is, whether mPading
			// was below 0.
			ret = release();
		}else if(acion == MotionEvent.ACTION_CANCEL){
			ret = release();
		}
		// During a refresh the header stays pinned at its offset and touches still reach the list.
		if(mState == STATE_UPDATE || mState == STATE_UPDATE_SCROLL){
			try {
				updateView();
			} catch (Exception e) {
				return false;
			}
			return super.dispatchTouchEvent(event);

		}else if((ret || mState == STATE_OPEN || mState == STATE_OPEN_MAX || mState == STATE_OPEN_MAX_RELEASE || mState == STATE_OPEN_RELEASE)
				&& getChildAt(1).getTop() != 0){  //手势处理成功且listview未在顶部
			
			// Reached while a pull is under way and the list is pushed down: the event is
			// rewritten to CANCEL before it is passed on, so the list ends its own gesture and
			// drops its pressed item, and the event is consumed here.
			try {
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(event);
				//此处会向listview传送cancel时间，会导致listview的item的选中状态清除
				if(!isOpenPullview){
					isOpenPullview = true;
					// First consumed event of this opening: compute the time elapsed since the
					// last refresh for display.
					setletterdisplayDate(new Date());
				}	
				updateView();
				return true;
			} catch (Exception e) {
				return false;
			}
			
		}
		// 手势未处理或listview到达顶部，直接向下传递
		try{
			// No pull in progress, or the list sits at top 0: reposition and let the children
			// handle the event.
			updateView();
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 松开操作
	 */
	private boolean release() {
		boolean ret = false;
		// Nothing is open, so the up event is left to the children.
		if (mPading >= 0)
			return ret;
		switch (mState) {
		case STATE_OPEN_RELEASE://打开刷新视图,还未松开手
		case STATE_OPEN://刚打开刷新页面
			// Below full height the state becomes OPEN_RELEASE, so the Flinger's move calls set
			// CLOSE once mPading reaches 0.
			if (Math.abs(mPading) < MAX_LENGHT) {
				mState = STATE_OPEN_RELEASE;
			}
			scrollToClose();
			break;
		case STATE_OPEN_MAX:
		case STATE_OPEN_MAX_RELEASE: //顶部完全打开并且松开了手
			// Past full height: animate back to exactly -MAX_LENGHT; the first animation frame's
			// move turns OPEN_MAX_RELEASE into UPDATE and calls onUpdate.
			mState = STATE_OPEN_MAX_RELEASE;
			scrollToUpdate();
			break;
		default:
			break;
		}
		ret = true;
		return ret;
	}

	private void scrollToUpdate() {
		LogUtil.d("AHPULL", "mPading11  :  " + mPading);
		// The distance is how far mPading must rise to reach -MAX_LENGHT: with MAX_LENGHT 100 and
		// mPading -130 it is 30, covered over 300 ms.
		mFlinger.startUsingDistance(-mPading - MAX_LENGHT, 300);
		
	}

	private void scrollToClose() {
		LogUtil.d("AHPULL", "mPading22  :  " + mPading);
		// Distance -mPading brings mPading back to 0, for example 130 when mPading is -130.
		mFlinger.startUsingDistance(-mPading, 300);
	}

	/**
	 * 
	 * @category 滚动实体
	 */
	private class Flinger implements Runnable {
		/**
		 * The Scroller's x axis stands in for the vertical offset; run() turns each frame's change
		 * in x into a move call.
		 */
		private Scroller mScroller;
		private int mLastFlingX;

		public Flinger() {
			mScroller = new Scroller(getContext());
		}

		private void startCommon() {
			// Drops any pending frame so a new animation replaces a running one instead of
			// overlapping it.
			removeCallbacks(this);
		}

		/**
		 * 根据距离进行回弹
		 */
		public void startUsingDistance(int distance, int dur) {
			int sx = 0;
			// A zero distance becomes -1 so the scroller still moves one pixel and run() calls
			// move, which is where the release states advance.
			sx = distance != 0 ? distance : -1;
			startCommon();
			mLastFlingX = 0;
			// Scrolls x from 0 to -distance and run() negates each step, so mPading rises by the
			// distance in total: distance 30 takes x from 0 to -30 with deltas summing to +30.
			mScroller.startScroll(0, 0, -sx, 0, dur);
			// Blocks pull handling in dispatchTouchEvent until the last frame.
			mIsAutoScroller = true;
			post(this);
		}

		@Override
		public void run() {
			boolean more;
			Scroller scroller = mScroller;
			more = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			// The delta is positive while x decreases, matching the positive distance.
			final int delta = mLastFlingX - x;

			move(delta, false); //帧动画
			updateView(); //更新界面

			// Frames are re-posted on the view's message queue until the scroller finishes; then
			// touches are accepted again.
			if (more) {
				mLastFlingX = x;
				post(this);
			} else {
				mIsAutoScroller = false;
				removeCallbacks(this);
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	private float downpointY = 0;
	public boolean pullAction = false;
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// 保证下拉距离为垂直下拉
		float absDistanceX = distanceX > 0 ? distanceX : -distanceX;
		// A move at least as horizontal as vertical contributes no pull.
		float absDistanceY = distanceY > 0 ? distanceY : -distanceY;
		if (absDistanceX >= absDistanceY) {
			distanceY = 0;
		}

		// 降低下拉速率
		distanceY = (float) (distanceY * 0.5);
		// The pull is half the finger travel, so a 60 px drag changes mPading by 30; child 1 is
		// cast to AdapterView, and an empty list disables pulling.
		AdapterView v  = (AdapterView) getChildAt(1);
		if(v == null || v.getCount() == 0){
			return false ;
		}
		

		// The list counts as at its top only when item 0 is visible and its first child sits
		// exactly at the top padding.
		boolean isStart = (v.getFirstVisiblePosition() == 0);

		if (isStart) {
			View viewInList = v.getChildAt(0);
			if (viewInList != null) {
				isStart = (viewInList.getTop() == (0 + v.getPaddingTop()));
			}
		}

		// GestureDetector gives distanceY as previous y minus current y, so a downward drag is
		// negative; once mPading is below 0, upward drags also reach move and push the header shut
		// by hand.
		if (distanceY < 0 && isStart || mPading < 0) { // 下拉
			if(canPullDown){
				if(!mIsDisplayArrow)
				{
					setUIForOpenRelease();
				}
				return move(distanceY,true);  //更新界面
			}
			return false;
            
		} else {
			return false;
		}

	}


	/**
	 * Applies one step to mPading and advances the state; isOnscroll is true for finger drags and
	 * false for Flinger frames, and the result is always true.
	 */
	private boolean move(float distanceY,boolean isOnscroll) {
		
		// While refreshing, further downward pulls are ignored; an upward drag switches to
		// UPDATE_SCROLL so the header can be pushed shut.
		if (mState == STATE_UPDATE) {  //下拉刷新状态，拉动恢复
			if (distanceY < 0) {
				return true;
			} else if(isOnscroll) {
				mState = STATE_UPDATE_SCROLL;
			}
		}
		
		//updateview超出点时修复状态
		if (mState == STATE_UPDATE_SCROLL && distanceY < 0 && (-mPading) >= MAX_LENGHT) {
			// During UPDATE_SCROLL the header cannot be pulled past full height.
			return true;
		}

		mPading += distanceY;

		// The clamp keeps mPading at most 0, so pushing up beyond closed stops at closed.
		if (mPading > 0) {
			mPading = 0;
		}
		
		if (Math.abs(mPading) > oilAnimOff) {
			// 阻力圈进度百分比
			float fenmu = (MAX_LENGHT + 0f - oilAnimOff) / MAX_LENGHT ;
			float value = ((float)Math.abs(mPading) - oilAnimOff) / (MAX_LENGHT * fenmu) * 100;
		}
		
		// 1.scroll 的时候触发的move，2.fling的是时候触发的move (自动回弹时触发)
		if(!isOnscroll){
			
			// Fires on the first Flinger frame after a full-height release, before the header has
			// settled at -MAX_LENGHT.
			if (mState == STATE_OPEN_MAX_RELEASE) {   //完全打开松开手
				mState = STATE_UPDATE;
				if (mUpdateHandle != null) {
					mUpdateHandle.onUpdate();
				}
			} else if (mState == STATE_UPDATE && mPading == 0) {
				// An animation that brings mPading to 0 from UPDATE, OPEN_RELEASE or UPDATE_SCROLL
				// ends in CLOSE.
				mState = STATE_CLOSE;
				isOpenPullview = false;
			} else if (mState == STATE_OPEN_RELEASE && mPading == 0) {
				mState = STATE_CLOSE;
				isOpenPullview = false;
			} else if(mState == STATE_UPDATE_SCROLL && mPading == 0){
				mState = STATE_CLOSE;
				isOpenPullview = false;
			}
			invalidate();
		}else{
			switch (mState) {
			case STATE_CLOSE: // 关闭
				mArrow.stop();
				// CLOSE becomes OPEN on the first negative offset; the ring animation is stopped
				// first.
				if (mPading < 0) { // 开始拉
					mState = STATE_OPEN;
				}
				break;
			case STATE_OPEN: // 开放 还未超过最大
				// With MAX_LENGHT 100, mPading -100 moves OPEN to OPEN_MAX while -99 stays OPEN.
				if (Math.abs(mPading) >= MAX_LENGHT) {  //到达最大距离
					mState = STATE_OPEN_MAX;

					updateArrowForDisplay(2);
					if(mIsDisplayArrow)
					{
						mArrow.setVisibility(View.INVISIBLE);
					}


				} else if (mPading == 0) {
					mState = STATE_CLOSE;
					isOpenPullview = false;
				}

				break;
			case STATE_OPEN_MAX:
				if (Math.abs(mPading) < MAX_LENGHT) {
					mState = STATE_OPEN;
					updateArrowForDisplay(2);
					if(mIsDisplayArrow)
					{
						mArrow.setVisibility(View.INVISIBLE);
					}
					
				}
				break;
			case STATE_OPEN_MAX_RELEASE:
			case STATE_OPEN_RELEASE:
				if(isOnscroll){
					// A drag after release returns the state to OPEN_MAX or OPEN according to the
					// distance pulled.
					if (Math.abs(mPading) >= MAX_LENGHT) {
						mState = STATE_OPEN_MAX;
						updateArrowForDisplay(1);
						if(mIsDisplayArrow)
						{
							mArrow.setVisibility(View.INVISIBLE);
						}
					} else if (Math.abs(mPading) < MAX_LENGHT) {
						mState = STATE_OPEN;
						updateArrowForDisplay(1);
						if(mIsDisplayArrow)
						{
							mArrow.setVisibility(View.INVISIBLE);
						}
					} else if (mPading == 0) {
						mState = STATE_CLOSE;
						isOpenPullview = false;
					}
				}else{
					if (mPading == 0) {
						mState = STATE_CLOSE;
						isOpenPullview = false;
					}
				}
				invalidate();
				break;
			case STATE_UPDATE:
				if (mPading == 0) {
					mState = STATE_CLOSE;
					isOpenPullview = false;
				}
				invalidate();
				break;
			default:
				break;
			}
			
		}
		return true;
	}

	/**
	 * Moves both children to match mPading by offsetting from their current tops, so repeated
	 * calls with the same mPading change nothing; mPading -40 with MAX_LENGHT 100 puts the list
	 * top at 40 and the header from -60 to 40.
	 */
	private void updateView() {
		
		View updateBar = getChildAt(0);   //头部刷新Bar
		View content = getChildAt(1);  //list
		if(mDate == null){
			mDate = "";
		}
		// Without a header child nothing is positioned.
		if (updateBar == null)
			return;

		switch (mState) {
		case STATE_CLOSE: // 什么都不用加
			if(updateBar.getVisibility() != View.INVISIBLE) {
				updateBar.setVisibility(View.INVISIBLE);
			}
			// Closed: the list is moved back to top 0.
			content.offsetTopAndBottom(-content.getTop()); //通过位移视图来实现，调用内部位移
			break;
		case STATE_OPEN:
		case STATE_OPEN_RELEASE:
			int l = content.getTop();
			content.offsetTopAndBottom(-mPading - l); //主视图 额外位移
			
			if(updateBar.getVisibility() != View.VISIBLE) {
				updateBar.setVisibility(VISIBLE);
			}
			int ul = updateBar.getTop();
			updateBar.offsetTopAndBottom(-MAX_LENGHT - mPading - ul);  // 刷新Bar位移
			setUIForOpenRelease();
			break;
		case STATE_OPEN_MAX:
		case STATE_OPEN_MAX_RELEASE:
			int l2 = content.getTop();
			content.offsetTopAndBottom(-mPading - l2);
			
			if(updateBar.getVisibility() != View.VISIBLE) {
				updateBar.setVisibility(VISIBLE);
			}
			int ul2 = updateBar.getTop();
			updateBar.offsetTopAndBottom(-MAX_LENGHT - mPading - ul2);
			setUIForOpenMaxRelease();
			break;
		case STATE_UPDATE:
		case STATE_UPDATE_SCROLL:
			int l3 = content.getTop();
			content.offsetTopAndBottom(-mPading - l3);
			int ul3 = updateBar.getTop();

			setUIForUpdateScroll();
			updateBar.offsetTopAndBottom(-MAX_LENGHT - mPading - ul3);
			if(updateBar.getVisibility() != View.VISIBLE) {
				updateBar.setVisibility(VISIBLE);
			}
			break;
		}

		invalidate();
	}
	/**是否需要阻力球显示*/
	private boolean mIsDisplayArrow = true;
	public boolean getIsdisplayArrow()
	{
		return mIsDisplayArrow;
	}
	
	public void setDisplayArrow(boolean mIsDisplayArrow)
	{
		this.mIsDisplayArrow=mIsDisplayArrow;
	}
	
	/*** 更新阻力球显示*/
	private void updateArrowForDisplay(int number)
	{
		// Both cases act the same: they hide the ring only when arrow display is off.
		switch(number)
		{
		case 1:
			if(!mIsDisplayArrow)
			{
			
				mArrow.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			if(!mIsDisplayArrow)
			{
				mArrow.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	
	private void updateArrowUI()
	{
		if(mIsDisplayArrow)
		{
			mArrow.setVisibility(View.VISIBLE);
		}else{
			mArrow.setVisibility(View.INVISIBLE);
		}
	}
    // *****************************************************
    // method group : 三个状态的提示语
    // *****************************************************

    /** 开放状态的提示语*/
    public String getTxtTitleForOpenRelease()
    {
    	return txtTitleForOpenRelease;
    }
    
    public void setTxtTitleForOpenRelease(String txtTitle)
    {
    	txtTitleForOpenRelease = txtTitle;
    }
    
    /** 开放状态的知识提示语*/
    public String getTxtContentForOpenRelease()
    {
    	return txtContentForOpenRelease;
    }
    
    public void setTxtContentForOpenRelease(String txtContent)
    {
    	txtContentForOpenRelease = txtContent;
    }
    
    /** 最大开放状态的提示语*/
    public String getTxtTitleForOpenMaxRelease()
    {
    	return txtTitleForOpenMaxRelease;
    }
    
    public void setTxtTitleForOpenMaxRelease(String txtTitle)
    {
    	txtTitleForOpenMaxRelease = txtTitle;
    }

    /** 最大开放状态的知识提示语*/
    public String getTxtContentForOpenMaxRelease()
    {
    	return txtContentForOpenMaxRelease;
    }
    
    public void setTxtContentForOpenMaxRelease(String txtContent)
    {
    	txtContentForOpenMaxRelease = txtContent;
    }

    /** 更新状态的提示语*/
    public String getTxtTitleForUpdateScroll()
    {
    	return txtTitleForUpdateScroll;
    }
    
    public void setTxtTitleForUpdateScroll(String txtTitle)
    {
    	txtTitleForUpdateScroll = txtTitle;
    }

    /** 更新状态的知识提示语*/
    public String getTxtContentForUpdateScroll()
    {
    	return txtContentForUpdateScroll;
    }
    
    public void setTxtContentForUpdateScroll(String txtContent)
    {
    	txtContentForUpdateScroll = txtContent;
    }
	private void setUIForOpenRelease() {
		if(mIsDisplayArrow){
			mArrow.setVisibility(View.VISIBLE);
		}
		else{
			mArrow.setVisibility(View.INVISIBLE);
		}
		mTitle.setText(txtTitleForOpenRelease);
	}

	private void setUIForOpenMaxRelease() {
		if(mIsDisplayArrow){
			mArrow.setVisibility(View.VISIBLE);
		}
		else{
			mArrow.setVisibility(View.INVISIBLE);
		}
		mTitle.setText(txtTitleForOpenMaxRelease);
	}

	private void setUIForUpdateScroll() {
		if(mIsDisplayArrow){
			// With the arrow enabled the ring animates during a refresh; otherwise both the
			// progress bar and the ring are hidden.
			mArrow.start();
		}
		else{
			mProgressBar.setVisibility(View.INVISIBLE);
			mArrow.setVisibility(View.INVISIBLE);
		}
		mTitle.setText(txtTitleForUpdateScroll);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		try {
			// Lays the header directly above the list with both offset by -mPading, matching
			// updateView, so a relayout keeps the pulled position.
			int w = getMeasuredWidth();
			getChildAt(0)
					.layout(0, -MAX_LENGHT - mPading, w, -mPading);

			getChildAt(1).layout(0, -mPading, getMeasuredWidth(),
					getMeasuredHeight() - mPading);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setUpdateDate(String date) {
		mDate = date;
	}


	/**
	 * 更新结束后调用， 如果未移动的时候,进入关闭即可
	 */
	public void endUpdate(String time) {
		// Called when a refresh finishes: closes through the Flinger, whose frames set CLOSE at
		// mPading 0, or sets CLOSE at once when nothing is offset.
		mDate = time;
		if (mPading != 0) {
			scrollToClose();
		} else {
			mState = STATE_CLOSE;
			isOpenPullview = false;
		}
	}
	
	private void setletterdisplayDate(Date dtEnd){
		// Parses the stored last-refresh time with this pattern; an empty value clears the display
		// text, and a parse failure leaves the previous text unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!TextUtils.isEmpty(mDateForChineseFormat)){
				Date dtStart = sdf.parse(mDateForChineseFormat);
				// The bulletin flag selects which DateTimeUtil distance method formats the elapsed
				// time.
				if(isBulletin){
                    //小编更新
                    mDateDisplay = DateTimeUtil.twoDateDistanceForBulletin(dtStart,dtEnd);
                }else{
                    mDateDisplay = DateTimeUtil.twoDateDistance(dtStart,dtEnd);
                }
			}else{
				mDateDisplay = "";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

/**
 * 更新状态，更新后立即调用
 */
	public void update() {		
		// Shows the header fully open in UPDATE_SCROLL without a drag and without calling
		// onUpdate; the children are repositioned 10 ms later through a posted Runnable rather
		// than at once.
		mPading = -MAX_LENGHT;
		mState = STATE_UPDATE_SCROLL;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				updateView();
			}
		}, 10);
	}
	
	public void updateWithoutOffset() {
		// Changes only the state; mPading and the child positions stay as they are until the next
		// updateView.
		mState = STATE_UPDATE_SCROLL;
		invalidate();
	}

	private VelocityTracker mVelocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created lazily and shared with dispatchTouchEvent, so both feed it the
		// same events.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Colours are re-applied on each attach.
		onSkinChanged();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}


	public void onSkinChanged() {
		// Colours are looked up by resource name through ResUtil.
		setBackgroundColor(ResUtil.getColor(getContext(),"ahlib_bgcolor01"));
		mTitle.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor01"));
	}


	/**
	 * 用于拉动后更新，由外部提供该接口的实现
	 */
	public interface UpdateHandle {
		/**
		 * Called from move as the state changes from OPEN_MAX_RELEASE to UPDATE, once per
		 * full-height release.
		 */
		public void onUpdate();
	}

	public boolean isBulletin() {
		return isBulletin;
	}

	public void setBulletin(boolean isBulletin) {
		this.isBulletin = isBulletin;
	}
}
