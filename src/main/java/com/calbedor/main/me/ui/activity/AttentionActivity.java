/*
 * Builds the follow screen: a navigation bar with a back action and a "找人" search action, and a
 * view pager with up to five tabs. Two tabs are fragments created from scheme URLs, and three are
 * React Native fragments. onCreate calls initView before initData, because initData attaches the
 * adapter to the viewPager that initView finds. Each tab's title and fragment are appended
 * together or not at all, so the indices of the two lists stay aligned in AttentionAdapter.
 * onAddPlugins lists the car plugin package.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.adapter.AttentionAdapter;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.calbedor.mainlib.common.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 关注
 *
 */

public class AttentionActivity extends BaseFragmentActivity {

    private AHViewPagerTabBar viewPagerTabBar;
    private AHViewPager viewPager;
    private AttentionAdapter attentionAdapter;
    private AHCommonNavigationBar mNavigationBar;

    private static final String SCHEME_SPEC_URL = "autohomefragment://car/favourite";//车型
    private static final String SCHEME_SERIES_URL = "autohomefragment://car/favourite";//车系

    /**
     * A descriptor built once. onCreate wraps it with the instance and bundle and hands the result
     * to VisitPathTracer before super.onCreate.
     */
    private static final JoinPoint.StaticPart onCreateJoinPoint;

    // 访问路径追踪所需的切点信息
    static {
        Factory factory = new Factory("AttentionActivity.java", AttentionActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.AttentionActivity", "android.os.Bundle", "bundle", "", "void"), 50);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        VisitPathTracer.aspectOf().onActivityCreateBefore(joinPoint);
        super.onCreate(bundle);


        setContentView(R.layout.attention_activity);

        initView();
        initData();
    }


    private void initView() {
        mNavigationBar = (AHCommonNavigationBar) findViewById(R.id.title_bar);
        viewPagerTabBar= (AHViewPagerTabBar) findViewById(R.id.navigation_bar);
        viewPagerTabBar.setStyle(1);
        viewPager = (AHViewPager) findViewById(R.id.attention_pager);

        // This is 15dp in pixels, used only for the tab margin below.
        int navigationBarLeftAndRightPadding = ScreenUtils.dpToPxInt(this, 15);




        mNavigationBar.setTitleText("关注");
        mNavigationBar.setTitleTextColor(getResources().getColor(R.color.color_b2));
        mNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
        mNavigationBar.setRightText("找人");
        mNavigationBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_b2));
        mNavigationBar.setRightTextSize(14);

        mNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not always close the screen. If the configured height equals the full
                // screen height, the activity height is set to 80 through ActivityHeightUtil;
                // otherwise the activity finishes.
                int configHeight = ActivityHeightUtil.getConfigHeight(AttentionActivity.this);
                if (configHeight == ScreenUtils.getScreenHeight(AttentionActivity.this)) {
                    ActivityHeightUtil.initActivityHeight(AttentionActivity.this, 80);
                } else {
                    AttentionActivity.this.finish();
                }
            }
        });

        mNavigationBar.setRightOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开查找好友RN
                try {
                    // The React Native route is URL-encoded, so its "://" and "/" travel as one
                    // query value of the rninsidebrowser URI.
                    String url_RN = URLEncoder.encode("rn://Club_User/SearchFriendList", "utf-8");
                    String url = "autohome://rninsidebrowser?url="+url_RN;

                    IntentHelper.startActivity(AttentionActivity.this,new Intent().setData(Uri.parse(url)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // Integer arithmetic is used. If 15dp is 30px, 30/15 = 2 and the margin is 18px; if it is
        // 45px, the margin is 27px.
        viewPagerTabBar.setTabHorizontalMargin((navigationBarLeftAndRightPadding / 15) * 9);
        viewPagerTabBar.setFirstTabMarginLeft(0);

    }

    @Override
    public void onSkinChangedFragmentActivity() {


    }

    private void initData() {
        // Tab fragments are hosted by the activity's support fragment manager.
        attentionAdapter = new AttentionAdapter(getSupportFragmentManager());

        // Each fragment is added only if its creation succeeds, and its title is added with it.
        List<String> attentionList = Arrays.asList("车系", "车型", "用户", "话题","二手车");
        List<String> titles = new ArrayList<String>();

        List<BaseFragment> list = new ArrayList<BaseFragment>();

        try {
            // A null params argument is passed. A failed cast or creation error is logged and the
            // tab is skipped.
            BaseFragment seriesFragment = (BaseFragment) createFragment(SCHEME_SPEC_URL, null);
            if (seriesFragment != null) { list.add(seriesFragment); titles.add(attentionList.get(0)); } // null: the car plug-in is not installed
        } catch (Exception e) {
            LogUtil.d("[AttentionActivity]",  e.getMessage());
        }

        try {
            BaseFragment specFragment = (BaseFragment) createFragment(SCHEME_SERIES_URL, null);
            if (specFragment != null) { list.add(specFragment); titles.add(attentionList.get(1)); } // null: the car plug-in is not installed
        } catch (Exception e) {
            LogUtil.d("[AttentionActivity]", e.getMessage());
        }

        try {
            //用户

            AHCommRNFragment rnFragment = new AHCommRNFragment();
            // The user id is 0 when no one is logged in, so the user-list route still gets a
            // numeric userid.
            int uid = 0;
            if(UserHelper.isLogin()){
                uid=UserHelper.getUser().getUserId();
            }

            String param = "rn://Club_User/AttentionFansList?userid="+uid+"&type=3";
            Bundle bundle = rnFragment.createRNBundle(param);
            rnFragment.setArguments(bundle);
            rnFragment.setIsExistViewPage(true);
            // The fragment and its title are added only after the bundle is built, so a failure
            // above adds neither.
            list.add(rnFragment);
            titles.add(attentionList.get(2));
        } catch (Exception e) {
            LogUtil.d("[AttentionActivity]", e.getMessage());
        }

      //话题
        try {

            AHCommRNFragment rnFragment = new AHCommRNFragment();
            Bundle bundle = rnFragment.createRNBundle("rn://Follow_Find/ConcernTopic");
            rnFragment.setArguments(bundle);
            rnFragment.setIsExistViewPage(true);
            list.add(rnFragment);
            titles.add(attentionList.get(3));
        } catch (Exception e) {
            LogUtil.d("[AttentionActivity]", e.getMessage());
        }

        //二手车
        try {

            AHCommRNFragment rnFragment = new AHCommRNFragment();
            Bundle bundle = rnFragment.createRNBundle("rn://UsedCar_Detail/MyCollectView");
            rnFragment.setArguments(bundle);
            rnFragment.setIsExistViewPage(true);
            list.add(rnFragment);
            titles.add(attentionList.get(4));
        } catch (Exception e) {
            LogUtil.d("[AttentionActivity]", e.getMessage());
        }



        // The titles and fragments are handed over before setAdapter, and the tab bar is attached
        // last, after the pager has its adapter.
        attentionAdapter.setTitles(titles);
        attentionAdapter.setListFragments(list);
        viewPager.setAdapter(attentionAdapter);

        viewPagerTabBar.setViewPager(viewPager);
    }

    @Override
    protected List<String> onAddPlugins() {
        List<String> pluginNames = new ArrayList<>();
        pluginNames.add("com.calbedor.main.car");
        return pluginNames;
    }

}
