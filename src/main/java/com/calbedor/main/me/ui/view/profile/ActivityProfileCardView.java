/*
 * Shows a titled list of hot activities and reports exposure and click analytics for them. render
 * takes the module's title and activity list: a non-empty list is copied into the local mirror and
 * the adapter and makes the list visible, while an empty one hides the list. Exposure is logged
 * only on the first non-empty render, and each bean carries an upload flag so it is reported at
 * most once. A click on an entry is debounced and posts click events. If the entry has a scheme,
 * the click also clears its red dot by storing today's date, and then either downloads an app or
 * opens the scheme.
 */
package com.calbedor.main.me.ui.view.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.floatingball.utils.SpUtil;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.HotActivitiesBean;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.servant.HotActivitiesServant;
import com.calbedor.main.me.ui.adapter.HotActivityAdapter;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;
import com.calbedor.main.me.util.NumberFormatUtil;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.main.me.util.SysUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动卡片
 *
 */
 public class ActivityProfileCardView extends OwnerMainBaseViewHolder{

    private TextView tvTitle;

    private Activity mActivity;

    // 判断是否是第一次刷新
    private boolean isFirstRender = true;

    private HotActivitiesServant mHotActivitiesServant;

    private ListView hotActivityListView;

    private HotActivityAdapter mHotActivityAdapter;

    /**
     * Mirror of the last non-empty activity list. logActivitySlight iterates it.
     */
    private List<HotActivitiesBean> mHotActivityList = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    public ActivityProfileCardView(Context context, View convertView) {

        super(context, convertView);
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        hotActivityListView = (ListView) convertView.findViewById(R.id.hot_activties_list_layout);
        mHotActivityAdapter = new HotActivityAdapter((Activity) context);
        hotActivityListView.setAdapter(mHotActivityAdapter);

        hotActivityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Rapid repeat taps are ignored so that navigation and analytics do not fire
                // twice.
                if (!ClickUtil.isFastDoubleClick()) {
                    HotActivitiesBean activity = mHotActivityAdapter.getItem(position);

                    // Entries at location 3 also send an operation-location PV with the click flag
                    // true. logActivitySlight makes the same call with false for exposure.
                    if (activity.getLocation() == 3) {

                        PvAnalyticsUtil.createOperationLocationClickOrShowPv(activity.getSiteId(), activity.getCategoryId(), activity.getSubCategoryId(),
                                activity.getActivityId(), activity.getPvAreaId(), "usercenter_page;3", activity.getPosition(), true);

                    }

                    String url = activity.getScheme();

                    // Only a parsed value of 1 means the scheme is an APK to download. Any other
                    // value opens it as a scheme.
                    int download = NumberFormatUtil.parseInt(activity.getDownload());

                    // The click event is posted before the scheme check, so entries without a
                    // scheme are still counted.
                    createPvParamsForClick(activity.getPvId());

                    // With an empty scheme the red dot stays and nothing is opened.
                    if (!TextUtils.isEmpty(url)) {
                        if (activity.isShowRedDot) {
                            // 已经点击红点，不再显示  保存为今天
                            markTodayByKey(activity.getCacheKey());
                            // Redraws the list so the entry is rebound after the date has been
                            // stored.
                            mHotActivityAdapter.notifyDataSetChanged();
                            if (activity.isShowOnce()) {
                                // Show-once entries also get a persistent boolean under the same
                                // cache key, on top of the date.
                                SpHelper.commitBoolean(activity.getCacheKey(), true);
                            }
                        }

                        if (download == 1) {
                            SysUtil.downloadApk(context, activity.getAppName(), url);
                        } else {
                            SchemaInvokeUtil.invoke(context, url);
                        }
                    }

                }
            }
        });


    }

    @Override
    public void render(OwnerMainBaseEntity item) {

        if (item instanceof OwnerMyModulesBean) {

            // 渲染活动
            setTvTitle((((OwnerMyModulesBean) item).getTitle()));
            handleHotActivitiesResult((((OwnerMyModulesBean) item).hotActivitiesBean));

        }

    }

    /**
     * Posts an event with the user id in slot 1 and the given label in slot 2.
     */
    private void createPvParamsForClick(String label) {
        UmsParams params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", label, 2);
        UmsAnalytics.postEventWithParams("owner_list_page", params);
    }

    private void handleHotActivitiesResult(List<HotActivitiesBean> hotActivitiesBean) {

        if (!CollectionUtils.isEmpty(hotActivitiesBean)) {
            // Visibility changes only when the current state differs, so repeated renders with the
            // same state do no extra work.
            if (hotActivityListView != null && hotActivityListView.getVisibility() == View.GONE) {
                hotActivityListView.setVisibility(View.VISIBLE);
            }
            final List<HotActivitiesBean> activityList = hotActivitiesBean;
            // Clearing and refilling keeps the mirror equal to the latest list, which
            // logActivitySlight depends on.
            mHotActivityList.clear();
            mHotActivityList.addAll(activityList);

            // 添加adpater
            mHotActivityAdapter.addAll(activityList);

            if (isFirstRender) {
                // 首次获取
                logActivitySlight();
                isFirstRender = false;
            }
        } else {
            if (hotActivityListView != null && hotActivityListView.getVisibility() == View.VISIBLE) {
                hotActivityListView.setVisibility(View.GONE);
            }
        }
    }

    private void setTvTitle(String s) {
        if (!TextUtils.isEmpty(s)) {
            tvTitle.setText(s);
        }
    }

    /**
     * 标记为今天
     *
     * @param cacheKey
     */
    private void markTodayByKey(String cacheKey) {
        // Overwrites whatever was stored under the key with today's date string.
        SpUtil.put(cacheKey, getFormatDate());
    }

    @SuppressLint("SimpleDateFormat")
    private String getFormatDate() {
        // Formats as an eight-digit year-month-day string in the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * 上报活动曝光，已上报过的(isUpload)不再重复上报
     */
    public void logActivitySlight() {

        if (!CollectionUtils.isEmpty(mHotActivityList)) {

            for (HotActivitiesBean activity : mHotActivityList) {

                // The flag lives on the bean itself, so beans reused across renders are not
                // reported again.
                if (!activity.isUpload()) {
                    try {
                        // The flag is set before reporting, so a report that throws is swallowed
                        // and never retried.
                        activity.setUpload(true);
                        LogUtil.e("tag_wz", "Activity曝光 ==========" + activity);
                        PvAnalyticsUtil.createOperationLocationClickOrShowPv(activity.getSiteId(), activity.getCategoryId(), activity.getSubCategoryId(),
                                activity.getActivityId(), activity.getPvAreaId(), "usercenter_page;3", activity.getPosition(), false);
                    } catch (Exception e) {
                    }
                }

            }

        }

    }


}
