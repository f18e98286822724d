/*
 * Lists the car-friend circles of the user whose id arrives in the "userId" intent extra. The
 * screen is titled "我的圈子" when that id equals the logged-in user's and "Ta的圈子" otherwise.
 * getCircleInfo drives the screen: it checks the network, shows the error layout in its loading
 * state and asks OwnerCircleListServant for the circles. The callback either shows the empty or
 * failure state or fills OwnerCircleListAdapter and reveals the list. Both error-layout actions
 * call getCircleInfo again with the same id, and tapping a circle opens its detail page through
 * SchemaInvokeUtil and records a page-view event.
 */
package com.calbedor.main.me.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerCircleBean;
import com.calbedor.main.me.servant.OwnerCircleListServant;
import com.calbedor.main.me.ui.adapter.OwnerCircleListAdapter;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.main.me.util.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

/**
 * @Title: OwnerCircleListActivity
 * @Description: 车友圈列表
 */
public class OwnerCircleListActivity extends BaseFragmentActivity {

    private AHCommonNavigationBar mNavigationBar;
    private AHErrorLayout mErrorView;
    private ListView mCircleListView;
    private OwnerCircleListServant mOwnerCircleListServant;
    private OwnerCircleListAdapter mOwnerCircleListAdapter;

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_circle_list);
        // A missing extra yields -1; the id is final so the anonymous listeners below can reuse it
        // for retries.
        final int userId = getIntent().getIntExtra("userId", -1);
        initView();
        if (UmsAnalytics.getUserId() == userId) {
            mNavigationBar.setTitleText("我的圈子");
        } else {
            mNavigationBar.setTitleText("Ta的圈子");
        }
        mOwnerCircleListAdapter = new OwnerCircleListAdapter(OwnerCircleListActivity.this);
        mCircleListView.setAdapter(mOwnerCircleListAdapter);
        mCircleListView.setDivider(getResources().getDrawable(R.drawable.ahlib_list_item_divider));
        mCircleListView.setDividerHeight(1);
        mErrorView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
                getCircleInfo(userId);
            }
            @Override
            public void onFailStatusAction(View view) {
                getCircleInfo(userId);
            }
        });
        mCircleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions outside the adapter's range are ignored, and only OwnerCircleBean
                // items open a detail page.
                if (position < 0 || position >= adapterView.getCount())
                    return;
                Object item = adapterView.getItemAtPosition(position);
                if (item instanceof OwnerCircleBean) {
                    OwnerCircleBean tag = (OwnerCircleBean) item;
                    // The numeric circle id is passed on as a string, and the same id is sent with
                    // the click page-view event.
                    SchemaInvokeUtil.invokeCarFriendDetail(OwnerCircleListActivity.this, String.valueOf(tag.getCircleId()), true);
                    PvAnalyticsUtil.createOwnerOtherHomePageCfCircleListItemClickPV(tag.getCircleId());

                }
            }
        });
        getCircleInfo(userId);
    }

    private void initView() {
        mNavigationBar = (AHCommonNavigationBar) findViewById(R.id.activity_owner_circle_list_navigation_bar);
        mNavigationBar.setLeftIcon(getResources().getDrawable(R.drawable.new_title_bar_back));
        // 17 sp is converted to pixels with the display metrics, so the title size follows the
        // user's font scale.
        mNavigationBar.setTitleTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        mNavigationBar.setTitleTextColor(getResources().getColor(R.color.ahlib_color_b2));
        mNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCircleListView = (ListView) findViewById(R.id.activity_owner_circle_list);
        mErrorView = (AHErrorLayout) findViewById(R.id.activity_owner_circle_list_error_layout);
    }

    private void getCircleInfo(int userids) {
        // Without network the error layout shows type 1 at once and no request is made; tapping it
        // retries through the listener set in onCreate.
        if (!NetUtil.CheckNetState()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setErrorType(1);
            mCircleListView.setVisibility(View.GONE);
        } else {
            // The error layout stays visible with type 4 while the request runs; the callbacks
            // below only change its type or hide it.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setErrorType(4);
            mCircleListView.setVisibility(View.GONE);
            // Created once and reused, so every retry goes through the same servant that onDestroy
            // cancels.
            if (mOwnerCircleListServant == null) {
                mOwnerCircleListServant = new OwnerCircleListServant();
            }
            mOwnerCircleListServant.getRequestParams(userids, new ResponseListener<List<OwnerCircleBean>>() {
                @Override
                public void onReceiveData(List<OwnerCircleBean> ownerCircleBeans, EDataFrom eDataFrom, Object o) {
                    // A null or empty result keeps the layout visible and switches it to type 3,
                    // whose action retries the same request.
                    if (ownerCircleBeans == null || ownerCircleBeans.isEmpty()) {
                        mErrorView.setErrorType(3);
                        mCircleListView.setVisibility(View.GONE);
                    } else {
                        mOwnerCircleListAdapter.initData(ownerCircleBeans);
                        mErrorView.setVisibility(View.GONE);
                        mCircleListView.setVisibility(View.VISIBLE);
                        // createPvParams must run first, because endCurrentDataBeginPv receives
                        // mBaseParams, which that method assigns.
                        createPvParams();
                        endCurrentDataBeginPv(mBaseParams);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // Failure leaves the layout visible and sets type 1, the same state as the
                    // no-network case.
                    super.onFailure(error, tag);
                    mErrorView.setErrorType(1);
                    mCircleListView.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOwnerCircleListServant != null) {
            mOwnerCircleListServant.cancel();
        }
    }

    private void createPvParams() {
        // Builds the page-view parameters under the label "owner_other_homepage_cf_circle_list",
        // recording the logged-in user's id from UmsAnalytics rather than the id of the user whose
        // circles are shown.
        OwnerUmsParam ownerUmsParam = new OwnerUmsParam();
        setPvLabel("owner_other_homepage_cf_circle_list");
        ownerUmsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mBaseParams = ownerUmsParam;
    }

}
