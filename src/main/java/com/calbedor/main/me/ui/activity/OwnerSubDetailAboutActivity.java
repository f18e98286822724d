/*
 * Shows one about-section page in a ViewPager with a tab bar, chosen by the integer extra under
 * ARG_PAGETO. onCreate reads the extra and creates the title and fragment lists. initView fills
 * both lists in step and hands them to a BaseFragmentPagerAdapter attached to the pager and the
 * tab bar. A scroll-stop listener on the tab bar toggles the left and right arrows. changedSkin
 * colours the bars and separators, both at start and again through onSkinChangedFragmentActivity.
 */
package com.calbedor.main.me.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerSetUpAboutWebViewFragment;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerSubDetailAboutActivity extends BaseFragmentActivity {
	// 功能介绍
	public static final int ARG_PAGETO_INTRODUCTION = 1;
	// 常见问题
	public static final int ARG_PAGETO_QUESTION = 2;
	// 法律声明
	public static final int ARG_PAGETO_LAWSTATEMENT = 3;
	// 对比车
	public static final int ARG_PAGETO_CONTRAST_GO_ADD = 4;
	public static final int ARG_PAGETO_INSURANCE = 6;
	public static final int ARG_PAGETO_NECESSARY = 7;

	/**
	 * 创建对象必传参数值
	 */
	public static final String ARG_PAGETO = "pageTo";

	/**
	 * 获取传递进来的页面类型
	 */
	private int pageTo;
	private AHViewPagerTabBar tabs;
	private BaseFragmentPagerAdapter mFragmentPagerAdapter;
	/**
	 * mTitles and mListFragments are kept parallel: entry i of one is the tab title for entry i of
	 * the other.
	 */
	private List<String> mTitles;
	private List<BaseFragment> mListFragments;
	private ViewPager mViewPager;
	private RelativeLayout ownersubdetailabout_main_nav;
	private RelativeLayout ownersubdetailabout_main_bottom;
	private TextView nav_seg, bottom_seg;

	private ImageView nav_leftarrow, nav_rightarrow;// 导航条后面的箭头
	
	private TextView bottomReturn;//底部的返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ownersubdetailabout_main);
		// A missing extra yields 0, which matches no case in initView.
		pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);
		mTitles = new ArrayList<String>();
		mListFragments = new ArrayList<BaseFragment>();
		initView();
		changedSkin();
	}

	private void initView() {
		tabs = (AHViewPagerTabBar) findViewById(R.id.ownersubdetailabout_main_tabs);
		nav_leftarrow = (ImageView) findViewById(R.id.ownersubdetailabout_main_nav_leftarrow);
		nav_rightarrow = (ImageView) findViewById(R.id.ownersubdetailabout_main_nav_rightarrow);
		mViewPager = (ViewPager)findViewById(R.id.ownersubdetailabout_main_pager);
		bottomReturn = (TextView) findViewById(R.id.ownersubdetailabout_main_return);
		ownersubdetailabout_main_nav = (RelativeLayout) findViewById(R.id.ownersubdetailabout_main_nav);
		ownersubdetailabout_main_bottom = (RelativeLayout) findViewById(R.id.ownersubdetailabout_main_bottom);
		nav_seg = (TextView) findViewById(R.id.ownersubdetailabout_main_nav_seg);
		bottom_seg = (TextView) findViewById(R.id.ownersubdetailabout_main_bottom_seg);
		// Only 1, 2 and 3 add a page. Any other value, including 0 and the remaining ARG_PAGETO
		// constants, falls to default and leaves both lists empty, so the pager gets an adapter
		// with no pages.
		switch (pageTo) {
		case ARG_PAGETO_INTRODUCTION:// 功能介绍
			mTitles.add("功能介绍");
			OwnerSetUpAboutWebViewFragment about1 = new OwnerSetUpAboutWebViewFragment();
			mListFragments.add(about1);
			break;
		case ARG_PAGETO_QUESTION:// 常见问题
			mTitles.add("常见问题");
			OwnerSetUpAboutWebViewFragment about2 = new OwnerSetUpAboutWebViewFragment();
			mListFragments.add(about2);
			break;
		case ARG_PAGETO_LAWSTATEMENT:// 法律声明
			mTitles.add("法律声明");
			OwnerSetUpAboutWebViewFragment about3 = new OwnerSetUpAboutWebViewFragment();
			mListFragments.add(about3);
			break;
		default:
			break;
		}
		
		//设置ViewPager适配器
		mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
		mViewPager.setAdapter(mFragmentPagerAdapter);
		tabs.setViewPager(mViewPager);

		tabs.setOnScrollStopListner(new AHViewPagerTabBar.OnScrollStopListener() {

			@Override
			public void onScrollStopped() {

				// Arrow state is recomputed from scratch on each stop: both arrows are shown
				// first, then each is hidden at its own edge.
				nav_leftarrow.setVisibility(View.VISIBLE);
				nav_rightarrow.setVisibility(View.VISIBLE);
				// The right edge of the tab bar's first child serves as the end of the scrollable
				// strip.
				int topChildR = tabs.getChildAt(0).getRight();
				int scrollX = tabs.getScrollX();
				
				int allWidth = tabs.getWidth();

				// scrollX 0 means the strip sits at its start, so nothing lies to the left.
				if (scrollX == 0) {
					nav_leftarrow.setVisibility(View.GONE);
				}

				// The right arrow hides only at the exact end. With a child right edge of 900, a
				// bar width of 360 and scrollX 540, 540 + 360 = 900, so it is hidden; at scrollX
				// 500 it stays visible.
				if (topChildR == scrollX+allWidth) {
					nav_rightarrow.setVisibility(View.GONE);
				}
			}
		});
		
		

		bottomReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void changedSkin() {
		ownersubdetailabout_main_nav.setBackgroundColor(ResUtil.getColor(this,
				"ahlib_bgcolor05"));
		ownersubdetailabout_main_bottom.setBackgroundColor(ResUtil.getColor(
				this, "ahlib_bgcolor05"));
		nav_seg.setBackgroundColor(ResUtil.getColor(this,
				"ahlib_bgcolor02"));
		bottom_seg.setBackgroundColor(ResUtil.getColor(this,
				"ahlib_bgcolor02"));
	}


	/**
	 * Skin-change hook that only reapplies changedSkin, so the start-up path and the skin-change
	 * path set the same colours.
	 */
	public void onSkinChangedFragmentActivity() {
		changedSkin();
	}
}
