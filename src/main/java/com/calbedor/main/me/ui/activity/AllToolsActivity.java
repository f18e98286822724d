/*
 * Shows the tools passed in the "data" intent extra as a grid. Tapping a tool opens it as a
 * plugin, in the in-app browser or as a URI intent, sends a click statistic and marks the tool as
 * clicked. onCreate copies the extra into toolBeanList, initView binds the views, and then the
 * adapter is built over that copy. The click listener reads entries back through the adapter's
 * list, so the position always indexes what the grid shows. mBaseParams carries page-view
 * statistics from each onResume to the next onPause.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.ui.adapter.AllToolsAdapter;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.cardbox.operate.util.IntentHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.pluginload.PluginLoadManager;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：更多
 */

public class AllToolsActivity extends BaseFragmentActivity {
    /**
     * Descriptors built once in the static block. onCreate and onResume wrap them with the current
     * instance and arguments into a JoinPoint and hand it to VisitPathTracer.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;

    private AllToolsAdapter mAllToolsAdapter;

    /**
     * Holds a copy of the tools from the "data" extra. It stays null when the activity has no
     * intent.
     */
    private ArrayList<ToolBean> toolBeanList = null;

    private GridView mAllToolsGridView;

    // 访问路径追踪所需的切点信息
    static {
        Factory factory = new Factory("AllToolsActivity.java", AllToolsActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.AllToolsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.main.me.ui.activity.AllToolsActivity", "", "", "", "void"), 168);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // The tracer is notified before super.onCreate, so the visit is recorded before any
        // base-class setup runs.
        VisitPathTracer.aspectOf().onActivityCreateBefore(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alltools);

        if(getIntent() != null){
            toolBeanList = new ArrayList<>();
            ArrayList<ToolBean> list = getIntent().getParcelableArrayListExtra("data");
            // addAll copies the entries into a list this activity owns, so the adapter does not
            // hold the intent's list object.
            toolBeanList.addAll(list);
        }else{
            finish();
        }


        // This must run before the adapter is attached, because it assigns mAllToolsGridView,
        // which setAdapter is called on.
        initView();

        mAllToolsAdapter = new AllToolsAdapter(this);
        mAllToolsAdapter.setList(toolBeanList);
        mAllToolsGridView.setAdapter(mAllToolsAdapter);

        mAllToolsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions outside the adapter's current list are ignored. For example, with 5
                // items, position 5 is rejected.
                if (mAllToolsAdapter != null && mAllToolsAdapter.getList() != null && position < mAllToolsAdapter.getList().size()) {

                    ToolBean toolBean = mAllToolsAdapter.getList().get(position);


                    if (toolBean != null) {

                        String itemName = toolBean.getName();


                        //判断是否需要登陆
                        if (toolBean.getNeedlogin()==1) {
                            if (!UserHelper.isLogin()) {
                                OwnerLoginActivity.invokeLogin(AllToolsActivity.this);
                            } else {
                                jumpTo(toolBean);
                            }
                        } else {
                            jumpTo(toolBean);
                        }


                        //AR扫一扫、PV 特殊处理
                        if ("AR扫一扫".equals(itemName)) {
                            createPvParams_AR();
                        } else if ("家家小秘".equals(itemName)) {
                            createPvParamsForClick(31);
                        } else if ("我的车家号".equals(itemName)) {
                            SchemaInvokeUtil.invokePlatFormUserData(getApplicationContext(), "" + OwnerUserHelper.getInstance().getUserInfo().getUserid(), "0");
                        } else {
                            createPvParamsForClick(toolBean.getPvId());
                        }

                        // The tool's id is the preference key, and the adapter is refreshed so the
                        // grid redraws the marker state.
                        setClickHotPointStatus(toolBean.getId());
                    }
                }
            }
        });
    }

    /**
     * "AR扫一扫" opens the com.calbedor.plugin.artool plugin with the jumpUrl. Other URLs that start
     * with "http", which covers "https", open in CommBrowserActivity. Anything else is parsed as a
     * URI and started as an intent.
     */
    private void jumpTo(ToolBean toolBean) {

        if (toolBean != null) {
            String name = toolBean.getName();
            if ("AR扫一扫".equals(name)) {
                //ar 扫一扫 打开插件
                PluginLoadManager.getInstance().openPlugin(this, "com.calbedor.plugin.artool", toolBean.getJumpUrl());
            } else {
                // Any exception from reading or launching the URL is caught and printed, including
                // a null jumpUrl, so the user stays on this screen.
                try {

                        String url = toolBean.getJumpUrl();
                        if (url.startsWith("http"))
                            CommBrowserActivity.invoke(this, url);
                        else {
                            Intent intentNew = new Intent();
                            intentNew.setData(Uri.parse(url));
                            IntentHelper.startActivity(this, intentNew);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置角标
     *
     * @param id
     */
    private void setClickHotPointStatus(String id) {
        //设置已经点击过
        SpHelper.commitBoolean(id, true);

        //刷新改条目
        mAllToolsAdapter.notifyDataSetChanged();

    }

    /**
     * AR clicks post owner_home_ar with only the user id and no typeid.
     */
    private void createPvParams_AR() {
        OwnerUmsParam pvid = new OwnerUmsParam();
        pvid.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        UmsAnalytics.postEventWithParams("owner_home_ar",pvid);
    }

    /**
     * Posts owner_list_page with the user id and a typeid. The typeid is the tool's pvId, or 31
     * for "家家小秘".
     */
    private void createPvParamsForClick(int typeid) {
        OwnerUmsParam pvid = new OwnerUmsParam();
        pvid.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        pvid.put("typeid",String.valueOf(typeid),2);
        UmsAnalytics.postEventWithParams("owner_list_page",pvid);
    }


    private void initView() {

        AHCommonNavigationBar mAllToolsNavigationBar = (AHCommonNavigationBar) findViewById(R.id.all_tools_navigation_bar);
        mAllToolsNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
        // The back icon only finishes this activity.
        mAllToolsNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAllToolsNavigationBar.setTitleText("更多");
        mAllToolsNavigationBar.setBackgroundColor(getResources().getColor(R.color.v960_indicator_bg));

        mAllToolsGridView = (GridView) findViewById(R.id.all_tools_grid_view);

    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }


    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(joinPoint);
        super.onResume();

        // mBaseParams is null on the first resume and after every onPause. The label and params
        // are therefore rebuilt each time the page becomes visible, so they pick up the current
        // user id.
        if (this.mBaseParams == null) {
            createPvParams();
        }
        // beginPv here and endPv in onPause bracket a single page view.
        beginPv(this.mBaseParams);

    }

    @Override
    protected void onPause() {
        super.onPause();
        endPv();
        this.mBaseParams = null;
    }

    /**
     * PV 统计
     */
    private void createPvParams() {
        // The page label is set before the params that beginPv receives are built.
        setPvLabel("owner_user_tool_page");
        OwnerUmsParam pvid = new OwnerUmsParam();
        pvid.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        this.mBaseParams = pvid;
    }
}
