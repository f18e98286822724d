/*
 * Hosts a two-page pager of friends and friend requests under two radio tabs, with a sliding
 * underline and a red count badge on the requests tab. onCreate registers a broadcast receiver
 * that re-reads the request count into the badge; onDestroyView removes it, and onActivityCreated
 * re-adds it once it has been cleared. onCreateView is routed through the AHUIInjector aspect via
 * OnCreateViewClosure, which calls back into onCreateViewAroundBody to inflate the layout.
 * fillStaticUIData must run after that inflation, since it looks up its widgets in mainView and
 * wires the tabs, pager, badge and underline together.
 */
package com.calbedor.main.me.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.common.view.BadgeView;
import com.calbedor.main.me.storage.GexinMessageData;
import com.calbedor.main.me.ui.activity.AddFriendActivity;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车主-好友主界面
 */
public class OwnerFriendsFragment extends BaseFragment {
	
	private  static final String TAG="OwnerFriendsFragment";
	public static final int REQUEST_CODE_OWNER_HOME = 1000;
	public static final String REFRESH_FRIENDS_APPLY_COUNT = "refresh_friends_apply_count";
	/**
	 * Static join-point descriptors built once in initStaticParts and reused for every call of
	 * onCreate and onCreateView.
	 */
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onCreateViewStaticPart = null;
	private View mainView;//主视图
	private ViewPager mViewPager;//显示的viewPage
	private BaseFragmentPagerAdapter mFragmentPagerAdapter;//页面适配器
	private List<String> mTitles;
	private List<BaseFragment> mListFragments;
	private RadioButton mTabFriends;//好友，默认显示 
	private RadioButton mTabFriendsApply;//好友申请
	private LinearLayout mTabContent;
	private BadgeView mBadgeView;// 小红圆点
	private TextView btnSearch;//搜索车友,重用主界面的按钮
	/**
	 * Doubles as the registration flag: onActivityCreated registers only when it is null, and
	 * onDestroyView unregisters only when it is not.
	 */
	private RefreshUI refreshUi = null;
	private OwnerFriendsListFragment ownerFriendsListFragment;
	private OwnerFriendsListApplyFragment ownerFriendsListApplyFragment;
	private TextView owner_main_nav_line;
	private View mBottomLine;//底部导航线条
	/**
	 * Current x offset of the underline animation in pixels; each tab switch animates from it and
	 * then stores the new target.
	 */
	private int startLeft;//移动的线条的左位置
	/**
	 * tabWidth and tabFriendsLeft are measured once, on the first layout pass, by
	 * setTabViewListener, and stay zero until then.
	 */
	private int tabWidth;
	private int tabFriendsLeft;

	static {
		initStaticParts();
	}

	// AspectJ 切点信息，供统计切面使用
	private static void initStaticParts() {
		// The signature strings describe the two lifecycle methods, so the aspects receive their
		// name, parameter types and return type; the last makeSJP argument is passed through as
		// given.
		Factory factory = new Factory("OwnerFriendsFragment.java", OwnerFriendsFragment.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.me.ui.fragment.OwnerFriendsFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 87);
		onCreateViewStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.ui.fragment.OwnerFriendsFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 97);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is notified of the creation before super.onCreate runs.
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_FRIENDS_APPLY_COUNT);
		refreshUi = new RefreshUI();
		// Registered on the activity, so it must be unregistered in onDestroyView. If the view is
		// recreated, onActivityCreated registers it again.
		getActivity().registerReceiver(refreshUi, filter);
	}
	
	/**
	 * Inflating with a null parent means the root view's layout parameters are not resolved
	 * against container. openThread and isShowErrorLayout are inherited from BaseFragment.
	 */
	static final View onCreateViewAroundBody(OwnerFriendsFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.mainView = inflater.inflate(R.layout.owner_friends_fragment, null);
		fragment.openThread = true;// 需要加载网络数据
		fragment.isShowErrorLayout = true; //错误页面显示  
		return fragment.mainView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The five-slot array must keep this order, because OnCreateViewClosure.run reads the
		// slots by index; the View returned is whatever the injector's advice returns.
		JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] args = {this, inflater, container, savedInstanceState, point};
		// 视图创建经 AHUIInjector 切面包装后执行
		return injector.aroundAllFragmentCreateView(new OnCreateViewClosure(args).linkClosureAndJoinPoint(69648));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skipped on first creation, because onCreate has already registered; it runs only after
		// onDestroyView has cleared refreshUi.
		if (refreshUi == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(REFRESH_FRIENDS_APPLY_COUNT);
			refreshUi = new RefreshUI();
			getActivity().registerReceiver(refreshUi, filter);
		}
	}
	
	/**
	 * Reads mainView and the activity's nav button, so onCreateView must have run first. The build
	 * calls are ordered: the badge needs mTabFriendsApply, the underline needs mTabContent, and
	 * the layout listener animates mBottomLine.
	 */
	public void fillStaticUIData() {
		//定义导航栏上按钮状态
		btnSearch = (TextView) getActivity().findViewById(R.id.ownersub_main_nav_right);//添加好友按钮
		btnSearch.setBackgroundResource(R.drawable.btn_add_friends_selector);
		btnSearch.setVisibility(View.VISIBLE);

		mTabContent = (LinearLayout) mainView.findViewById(R.id.owner_layout_bottom);
		mTabFriends = (RadioButton) mainView.findViewById(R.id.tab_owner_friends);
		mTabFriendsApply = (RadioButton) mainView.findViewById(R.id.tab_owner_friends_apply);
		owner_main_nav_line = (TextView) mainView.findViewById(R.id.owner_main_nav_line);
		mTabFriends.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mTabFriendsApply.setOnCheckedChangeListener(mOnCheckedChangeListener);

		mViewPager = (ViewPager) mainView.findViewById(R.id.owner_main_pager);
		mTitles = new ArrayList<String>();
		mListFragments = new ArrayList<BaseFragment>();
		mTitles.add("我的好友");
		mTitles.add("好友申请");
		ownerFriendsListFragment = new OwnerFriendsListFragment();
		ownerFriendsListFragment.setIsExistViewPage(true); //已经存在view-pager
		mListFragments.add(ownerFriendsListFragment);
		
		ownerFriendsListApplyFragment = new OwnerFriendsListApplyFragment();
		ownerFriendsListApplyFragment.setIsExistViewPage(true); //已经存在view-pager
		mListFragments.add(ownerFriendsListApplyFragment);
		// The adapter uses the activity's fragment manager, not a child manager; page 0 is the
		// friends list and page 1 the apply list, matching the indices used by the tab listeners.
		mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mTitles, mListFragments);
		mViewPager.setAdapter(mFragmentPagerAdapter);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		buildTabBadgeView();
		buildBoottomLine();
		setTabViewListener();

		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // 如果尚未绑定手机号
                if (!OwnerUserHelper.getInstance().getPhoneAuth()) {
                    // 弹出bindphone界面
                    OwnerAccountMgrActivity.invokeBindPhoneNum(getActivity());
                } else {
                	Intent in = new Intent(getActivity(), AddFriendActivity.class);
                	startActivity(in);
                }
			}
		});
		onSkinChangedFragment();
	}
	/**
	 * Tab geometry is unknown until layout, so it is read in the first global-layout callback,
	 * which then unregisters itself. Example: with tab left 30 px and 20 dp = 40 px, startLeft
	 * becomes 70 and the underline slides from 0 to 70.
	 */
	private void setTabViewListener() {
		   ViewTreeObserver vto = mTabFriends.getViewTreeObserver();
		   vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					tabWidth = mTabFriends.getWidth();
					tabFriendsLeft = mTabFriends.getLeft();
					mTabFriends.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除监听
					startLeft = tabFriendsLeft + (int)ScreenUtils.dpToPx(getActivity(), 20);
					moveFrontBg(mBottomLine, 0, startLeft, 0, 0);
			   }
			});
		
	}
	
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		
	    @Override
	    public void onPageSelected(int i) {
	        // Keeps the tabs in step with swipes; checking a tab fires mOnCheckedChangeListener,
	        // which moves the underline.
	        if (i == 0) {
	        	mTabFriends.setChecked(true);
	        	mTabFriendsApply.setChecked(false);
	        } else {
	        	mTabFriends.setChecked(false);
	        	mTabFriendsApply.setChecked(true);
	        }
	    }

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		
		}
	};

	/**
	 * 顶部导航栏 选择监听
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			LogUtil.d(TAG, "onCheckedChanged:"+buttonView.getId());
			// 当选中时进行切换
			if (isChecked) {
				LogUtil.d(TAG, "onCheckedChanged isChecked:"+isChecked);
				switch (buttonView.getId()) {
					case R.id.tab_owner_friends:
						mViewPager.setCurrentItem(0);
						
						// Animates from the current position to the first tab's position, then
						// records that position as the new start.
						moveFrontBg(mBottomLine, startLeft, tabFriendsLeft + (int)ScreenUtils.dpToPx(getActivity(), 20), 0, 0);
						startLeft = tabFriendsLeft + (int)ScreenUtils.dpToPx(getActivity(), 20);
						// Unchecking the other tab fires this listener again with isChecked false,
						// which the check above ignores.
						mTabFriendsApply.setChecked(false);
						break;
					case R.id.tab_owner_friends_apply:
						mViewPager.setCurrentItem(1);
						// Target x for the second tab. Example: tab left 30, width 200, 20 dp = 40
						// px gives 30*3+200+40 = 330.
						int offsex = tabFriendsLeft * 3 + tabWidth + (int)ScreenUtils.dpToPx(getActivity(), 20);
						moveFrontBg(mBottomLine, startLeft, offsex, 0, 0);
						startLeft = offsex;
						mTabFriends.setChecked(false);
						break;
					default:
				}
			}
		}

	};
	
	
	/**
	 * Attaches a 16 dp badge to the apply tab and seeds it with the stored request count.
	 */
	private void buildTabBadgeView(){
		mBadgeView=new BadgeView(getActivity(),mTabFriendsApply);//绘制红点数控件
		mBadgeView.setWidth(ScreenUtils.dpToPxInt(getActivity(), 16));
		mBadgeView.setHeight(ScreenUtils.dpToPxInt(getActivity(), 16));
		mBadgeView.setBadgePosition(2);
		updateMsgCount(GexinMessageData.getApplyFriendsMsgCount());
	}
	
	/**
	 * A 60 dp by 2 dp view appended to the tab container; it is moved only by translate
	 * animations, never laid out again.
	 */
	private void buildBoottomLine() {
		mBottomLine = new View(getActivity());
		mBottomLine.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor12"));
		mBottomLine.setLayoutParams(new ViewGroup.LayoutParams((int) ScreenUtils.dpToPx(getActivity(), 60), (int) ScreenUtils.dpToPx(getActivity(), 2)));
		mTabContent.addView(mBottomLine);
	}
	
	/**
	 * 更新消息数
	 */
	private void updateMsgCount(int msgCount) {
		// Counts above 99 show as "99+" (100 becomes 99+, 7 stays 7); zero or a negative count
		// hides the badge.
		if (msgCount > 0) {
			String tempMsgCount=String.valueOf(msgCount);
			if(msgCount>99){
				tempMsgCount="99+";
			}
			mBadgeView.setText(tempMsgCount);
			mBadgeView.show();
		}
		else {
			mBadgeView.hide();
		}
	}
	
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// refreshUi is null when no receiver is registered. Otherwise the registered receiver is
		// removed here.
		if(refreshUi != null){
			getActivity().unregisterReceiver(refreshUi);
			refreshUi = null;
		}
	}
	
	/**
	 * Calls the inherited addPvForMenuVisible with mPvParams on every visibility change, whether
	 * shown or hidden.
	 */
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		addPvForMenuVisible(mPvParams);
	}


    /* 换皮肤时调用 */
	public void onSkinChangedFragment() {
		// Colours are looked up by name through ResUtil on each call, so calling this again
		// applies the current skin.
		mTabContent.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		owner_main_nav_line.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
	}

	/**
	 * Ignores the intent's extras and re-reads the count from GexinMessageData; with no handler
	 * given at registration, onReceive runs on the main thread, so it may touch the badge
	 * directly.
	 */
	class RefreshUI extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent intent) {
			if(intent.getAction().equals(REFRESH_FRIENDS_APPLY_COUNT)){
				int msgCount = GexinMessageData.getApplyFriendsMsgCount();
				OwnerFriendsFragment.this.updateMsgCount(msgCount);
			}
		}
	};
	
	/**
	 * Offsets are relative to the view's layout position. fillAfter keeps the view drawn at toX
	 * after the 200 ms run, so the next animation must start from the stored startLeft.
	 */
	private void moveFrontBg(View v,int startX,int toX,int startY, int toY) {      
		TranslateAnimation anim = new TranslateAnimation(startX,toX,startY,toY);
		   anim.setDuration(200);   
		   anim.setFillAfter(true);// 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）    
		   v.startAnimation(anim);
	}
}
