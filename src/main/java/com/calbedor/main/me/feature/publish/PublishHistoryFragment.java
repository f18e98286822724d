/*
 * Shows the user's published content as a tab bar over a view pager of eleven pages, built lazily.
 * onCreateView hands layout inflation to AHUIInjector's around advice through a closure, and
 * onViewCreated binds the tab bar and pager. initData builds the tab list and adapter only once
 * the view exists and the fragment is visible, whichever of onViewCreated and setUserVisibleHint
 * comes last. After that, page selection and menu visibility enable page-view tracking for the
 * selected child page and disable it for pages left behind or hidden.
 */
package com.calbedor.main.me.feature.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.feature.FragmentAdapter;
import com.calbedor.main.me.feature.FragmentTab;
import com.calbedor.main.me.ui.fragment.OwnerPostsFragment;
import com.calbedor.main.me.ui.fragment.OwnerPriceFragment;
import com.calbedor.main.me.ui.fragment.OwnerVideoFragment;
import com.calbedor.main.me.ui.fragment.RNOwnerPriceFragment;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishHistoryFragment extends BaseFragment {

    private AHViewPagerTabBar mTabBar;

    private AHViewPager mViewPager;
    
    /**
     * Tab descriptors in display order, whose indexes match pager positions. It stays null until
     * initData runs, and checkPvEnabled relies on that to do nothing before the tabs exist.
     */
    private List<FragmentTab> mFragmentTabs;

    private FragmentAdapter mFragmentPagerAdapter;

    /**
     * The page whose tracking the selection listener last enabled. It is replaced only when the
     * newly selected page is a BaseFragment, so selecting any other page leaves the previous one
     * here.
     */
    private Fragment mLastFragment;
    
    // 饭团
    private static final String SCHEME_FANTUAN_URL = "autohomefragment://articleplatform/ricegroup/usercenter";
    // 口碑
    private static final String SCHEME_KOUBEI_URL = "autohomefragment://reputation/publishedlistfragment";
    // 旅行
    private static final String SCHEME_TOUR_URL = "autohomefragment://travel/travelsfragment";

    // 投诉处理
    private static final String SCHEME_COMPLAINT_URL = "https://service.example/topic/carcomment-complaint-platform/#/mycomplaintlist?pvareaid=6834946";

    private static final String SCHEME_ASK_URL = "autohomefragment://ask/ownerpostaskfragment";

    /**
     * Set true once onViewCreated has bound mTabBar and mViewPager; initData needs both, so it
     * does nothing while this is false.
     */
    private boolean isPrepared;

    /**
     * Guards initData so the tab list and adapter are built at most once for each created view.
     */
    private boolean isInit;

    /**
     * Static join point descriptor shared by all instances; onCreateView combines it with each
     * call's arguments.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    static {
        Factory factory = new Factory("PublishHistoryFragment.java",
                PublishHistoryFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.me.feature.publish.PublishHistoryFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 77);
    }

    public void onSkinChangedFragment() {
    }

    /**
     * Does the real view creation by inflating the layout without attaching it, so container only
     * supplies layout parameters and the fragment manager adds the returned view itself. It is
     * reached through the closure's run, which passes owner and point along with the inflation
     * arguments.
     */
    static final View onCreateViewAroundBody(PublishHistoryFragment owner,
                                             LayoutInflater inflater,
                                             ViewGroup container,
                                             Bundle savedInstanceState,
                                             JoinPoint point) {
        View root = inflater.inflate(R.layout.owner_fragment_publish_history, container, false);
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs this, the three arguments and the join point into the array that the closure's run
        // unpacks by index 0 to 4, so changing the order here breaks the casts there. The advice
        // decides when run is called, and its result is returned as the view.
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this,
                new Object[]{inflater, container, savedInstanceState});
        return (View) AHUIInjector.aspectOf()
                .aroundAllFragmentCreateView(new PublishHistoryFragmentOnCreateViewClosure
                        (new Object[]{this, inflater, container, savedInstanceState, point})
                        .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabBar = (AHViewPagerTabBar)view.findViewById(R.id.publish_navigation_bar);
        mTabBar.setStyle(2);
        mViewPager = (AHViewPager)(Object)view.findViewById(R.id.publish_history_viewpager);
        mViewPager.setScanScroll(false);
        // Resetting isInit for each new view lets a recreated view get its own tabs and adapter,
        // because the pager and tab bar just bound are new objects.
        isInit = false;
        isPrepared = true;
        LogUtils.d("yhs","onViewCreated-isPrepared:" + isPrepared);
        // Covers a fragment made visible before its view existed: that earlier initData call
        // returned early because isPrepared was still false.
        if(getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("yhs","setUserVisibleHint-isVisibleToUser:" + isVisibleToUser);
        // Only a visible page builds its tabs. A page that became visible before its view existed
        // builds them once the view is created.
        if(isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Forwards the flag so that page-view tracking of the child pages follows this fragment's
        // own menu visibility.
        checkPvEnabled(menuVisible);
    }

    private void initData() {
        //只有当画面准备完成的时候，再初始化其他数据
        if(isPrepared && !isInit) {
            isInit = true;
            LogUtils.d("yhs","initData-isInit:" + isInit);
            // Each tab is appended in display order and FragmentAdapter receives this list, so a
            // tab's position here is its pager position and the index the listener below receives.
            mFragmentTabs = new ArrayList<>();
            FragmentTab tab = new FragmentTab().setRnScheme("rn://ClubProject/ClubPublishList").setCls(OwnerPostsFragment.class).setTitle("主贴");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setRnScheme("rn://ClubProject/LightCommunityPublishList").setTitle("图片");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setRnScheme("rn://Club_AskList/AskListOfMine").setScheme(SCHEME_ASK_URL).setTitle("问答");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setRnScheme("rn://Follow_Find/MyPassages").setTitle("话题");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setScheme(SCHEME_KOUBEI_URL).setTitle("口碑");
            mFragmentTabs.add(tab);
            // Arguments attached to the video tab only; no other tab sets any.
            Bundle videoParams = new Bundle();
            videoParams.putString("from", "2");
            tab = new FragmentTab().setCls(OwnerVideoFragment.class).setArgs(videoParams).setTitle("小视频");
            mFragmentTabs.add(tab);
            // Any exception from RNOwnerPriceFragment.newInstance is caught and turned into a null
            // result, so this callback itself never throws.
            tab = new FragmentTab().setCallBack(new FragmentTab.FragmentCallBack() {
                @Override
                public Fragment generateFragment() {
                    // The callback supplies the tab's fragment; when the RN page is not installed
                    // it gives none, and the tab's OwnerPriceFragment is used.
                    try {
                        return RNOwnerPriceFragment.newInstance(null);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }).setCls(OwnerPriceFragment.class).setTitle("车主价格");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setScheme(SCHEME_TOUR_URL).setTitle("旅行家");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setCallBack(new FragmentTab.FragmentCallBack() {
                @Override
                public Fragment generateFragment() {
                    // Each call builds a new browser fragment, so the callback never hands out a
                    // shared instance.
                    CommonBrowserFragment fragment = new CommonBrowserFragment();
                    CommBrowserActivity.SecretImpl mSecretImpl = new CommBrowserActivity.SecretImpl();
                    fragment.setSecretImpl(mSecretImpl); 
                    fragment.setLoadUrl("https://service.example/app/myRemark?refpage=automeserver_activity_WDFB");
                    return fragment;
                }
            }).setTitle("维修店");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setScheme(SCHEME_FANTUAN_URL).setTitle("饭团");
            mFragmentTabs.add(tab);
            tab = new FragmentTab().setCallBack(new FragmentTab.FragmentCallBack() {
                @Override
                public Fragment generateFragment() {
                    CommonBrowserFragment fragment = new CommonBrowserFragment();
                    fragment.setLoadUrl(SCHEME_COMPLAINT_URL);
                    return fragment;
                }
            }).setTitle("投诉");
            mFragmentTabs.add(tab);
            // Built on the child fragment manager, so the pages are children of this fragment.
            mFragmentPagerAdapter = new FragmentAdapter(getContext(), getChildFragmentManager(), mFragmentTabs);
            mViewPager.setAdapter(mFragmentPagerAdapter);
            mTabBar.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {
                @Override
                public void onPageSelectedCustom(int fragment) {
                    LogUtils.d("yhs","onPageSelectedCustom-fragment:" + fragment);
                    if(mLastFragment != null) {
                        if(mLastFragment instanceof BaseFragment) {
                            ((BaseFragment)mLastFragment).setPvEnabled(false);
                        }
                    }
                    // The null check covers a tab whose fragment is not available. In that case
                    // tracking is not enabled and mLastFragment keeps its old value.
                    Fragment target = mFragmentTabs.get(fragment).getFragment();
                    if (target != null && target instanceof BaseFragment) {
                        ((BaseFragment) target).setPvEnabled(true);
                        mLastFragment = target;
                    }
                    // With eleven tabs the last index is 10, so only selecting the final tab in
                    // the list logs this click page view. Appending a tab moves the trigger to the
                    // new last tab.
                    if(fragment == mFragmentTabs.size() - 1) {
                        PvAnalyticsUtil.createOwnersMyPostWxdpClickPv();
                    }
                }
            });
            // Linked last, once the pager has its adapter and the selection listener is in place.
            mTabBar.setViewPager(mViewPager);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * Does nothing until initData has built the tabs. When shown, it enables only the pager's
     * current page. When hidden, it disables every available page that is a BaseFragment, so none
     * keeps tracking while this fragment is out of view.
     */
    private void checkPvEnabled(boolean menuVisible) {
        if(mFragmentTabs != null) {
            if(menuVisible) {
                if(mViewPager != null) {
                    int currentIndex = mViewPager.getCurrentItem();
                    // The pager position is used directly as an index into mFragmentTabs, which
                    // relies on the adapter's pages matching that list one to one.
                    Fragment currentFragment = mFragmentTabs.get(currentIndex).getFragment();
                    if(currentFragment instanceof BaseFragment) {
                        ((BaseFragment) currentFragment).setPvEnabled(true);
                    }
                }
            } else {
                for(FragmentTab tab : mFragmentTabs) {
                    Fragment fragment = tab.getFragment();
                    if(fragment != null && fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).setPvEnabled(false);
                    }
                }
            }
        }
    }
}
