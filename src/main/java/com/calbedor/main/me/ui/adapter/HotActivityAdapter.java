/*
 * Feeds a list view of hot-activity rows, each with a title, a subtitle, an icon and an optional
 * red dot or numeric badge. Rows live in the adapter's own list, which addAll, clickAddAll and
 * clearAll replace or empty, and which getCount and getItem read. clickAddAll merges fresh items
 * with per-activity JSON saved through SpHelper and with a saved clicked-row index, so a badge the
 * user cleared stays cleared on later loads. getView then picks what badge to show from the item's
 * point type, a show-once flag and a same-day mark read through SpUtil.
 */
package com.calbedor.main.me.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.floatingball.utils.SpUtil;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.HotActivitiesBean;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotActivityAdapter extends ArrayListAdapter<HotActivitiesBean> {

    /**
     * Backing list for every row; each load that changes it clears it first and then adds the new
     * items.
     */
    private List<HotActivitiesBean> list = new ArrayList<>();

    public HotActivityAdapter(Activity mContext) {
        super(mContext);
    }

    /**
     * Replaces the rows with the given items as they are, with none of the badge merging that
     * clickAddAll does.
     */
    public void addAll(List<HotActivitiesBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * With isCache false, saved badge state is merged into the fresh items before they are shown.
     * With isCache true the items are shown unchanged, and only when isNet is false; otherwise the
     * call changes nothing and sends no notify.
     */
    public void clickAddAll(List<HotActivitiesBean> list,boolean isCache,boolean isNet) {
        if (!isCache) {
            this.list.clear();
            // Index of the row last clicked, saved under this key; -1 means none and never matches
            // a loop index.
            int position = SpHelper.getInt("hotadapterposition", -1);
            Gson gson = new Gson();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Saved JSON for this activity, keyed by its id as text; an empty value means
                    // the activity has not been stored before.
                    String string = SpHelper.getString(list.get(i).getActivityId() + "");
                    long time = System.currentTimeMillis();

                    HotActivitiesBean hotActivitiesBean = list.get(i);

                    // First sighting: store the item with the current time so that later loads
                    // find it.
                    if (TextUtils.isEmpty(string)) {
                        hotActivitiesBean.setTimeMilli(System.currentTimeMillis());
                        String json = gson.toJson(hotActivitiesBean);
                        SpHelper.commitString(hotActivitiesBean.getActivityId() + "", json);
                    } else {
                        //如果当前点击的位置==position  缓存中PointType改成0
                        if (position == i) {
                            list.get(i).setPointType("0");
                            hotActivitiesBean.setPointType("0");
                            hotActivitiesBean.setIsclick(true);
                            hotActivitiesBean.setTimeMilli(System.currentTimeMillis());
                            String json = gson.toJson(hotActivitiesBean);
                            SpHelper.commitString(hotActivitiesBean.getActivityId() + "", json);
                            // Reset the saved index so the next load does not clear this row
                            // again; for example, a saved index of 2 clears the third row once and
                            // then becomes -1.
                            SpHelper.commitInt("hotadapterposition", -1);
                        } else {
                            // Any other stored row keeps the point type saved earlier, so a badge
                            // cleared by an earlier click is not brought back by fresh data.
                            HotActivitiesBean oldHotActivitiesBean = gson.fromJson(string, HotActivitiesBean.class);
                            list.get(i).setPointType(oldHotActivitiesBean.getPointType());
                        }
                    }
                }
            }
            // Items are added after the loop, so they carry the merged point types.
            if (list != null) {
                this.list.addAll(list);
            }
            this.notifyDataSetChanged();
        }else{
            //缓存数据仅在isNet为false时显示
            if(!isNet){
                this.list.clear();
                this.list.addAll(list);
                this.notifyDataSetChanged();
            }
        }
    }

    public void clearAll() {
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HotActivitiesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.owner_hot_activity_item_layout, parent, false);
        }
        final HotActivitiesBean item = getItem(position);
        RelativeLayout mHotActivitiesLayout = (RelativeLayout) itemView.findViewById(R.id.hot_activties_layout);
        mHotActivitiesLayout.setVisibility(View.VISIBLE);
        TextView mHotActivitiesTv = (TextView) itemView.findViewById(R.id.hot_activties_content_1);
        TextView mHotActivitiesSubHeadTv = (TextView) itemView.findViewById(R.id.hot_activties_content_2);
        AHBadgeView mHotActivitiesBadgeView = itemView.findViewById(R.id.hot_activties_badge);
        AHPictureView mHotActivitiesIcon = (AHPictureView) itemView.findViewById(R.id.hot_activties_icon_iv);
        AHBadgeView mHotActivitiesRedDotView = itemView.findViewById(R.id.hot_activties_red_dot);
        View line = (View) itemView.findViewById(R.id.line);
        // The divider is hidden on every path, whatever the count or position.
        if (getCount() >= 1) {
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
        }

        mHotActivitiesTv.setText(item.getMTitle() + "");
        mHotActivitiesSubHeadTv.setText(item.getsTitle() + "");
        if (!hasMarkTodayByKey(item.getCacheKey())) {//当天关闭小红点，再次启动没有小红点
            // A show-once item is hidden once a true flag is stored under its cache key; this
            // method only reads that flag.
            if (item.isShowOnce() && SpHelper.getBoolean(item.getCacheKey(), false)) {
                //只显示一次且已显示过，不再显示角标
                mHotActivitiesBadgeView.setVisibility(View.GONE);
                mHotActivitiesRedDotView.setVisibility(View.GONE);
            } else {
                // Point type 1 gives a plain dot and 2 gives a badge with the text 1; any other
                // value shows no badge. isShowRedDot is set for both badge kinds and is not
                // cleared here.
                if ("1".equalsIgnoreCase(item.getPointType())) {//显示小红点
                    toggleBadgeView(mHotActivitiesRedDotView, 1, true);
                    mHotActivitiesRedDotView.setVisibility(View.VISIBLE);
                    mHotActivitiesBadgeView.setVisibility(View.GONE);
                    item.isShowRedDot = true;
                } else if ("2".equalsIgnoreCase(item.getPointType())) {//显示数字角标
                    item.isShowRedDot = true;
                    toggleBadgeView(mHotActivitiesBadgeView, 1, false);
                    mHotActivitiesRedDotView.setVisibility(View.GONE);
                    mHotActivitiesBadgeView.setVisibility(View.VISIBLE);
                } else {
                    mHotActivitiesBadgeView.setVisibility(View.GONE);
                    mHotActivitiesRedDotView.setVisibility(View.GONE);
                }
            }
        } else {
            //当天只红点显示一次
            mHotActivitiesBadgeView.setVisibility(View.GONE);
            mHotActivitiesRedDotView.setVisibility(View.GONE);
        }
        mHotActivitiesIcon.setPictureGifUrl(item.getIcon(), true);
        return itemView;
    }


    /**
     * Posts an owner_list_page event with the user id as parameter 1 and the given type id as
     * parameter 2; the int overload only converts the id to text.
     */
    private void createPvParamsForClick(int requestId) {
        createPvParamsForClick(String.valueOf(requestId));
    }

    private void createPvParamsForClick(String requestId) {
        UmsParams params = new OwnerUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", requestId, 2);
        UmsAnalytics.postEventWithParams("owner_list_page", params);
    }

    /**
     * 显示,消失 小红点
     */
    private void toggleBadgeView(AHBadgeView view, int messageNum, boolean isCircle) {
        // A null view is ignored. Counts above 99 show as 99+, so 150 gives 99+, and zero or less
        // hides the badge in both modes.
        if (view != null) {
            //不是小红点, 显示内容为数字
            if (!isCircle) {
                if (messageNum > 0) {
                    view.showTextBadge(messageNum > 99 ? "99+" : String.valueOf(messageNum));
                } else {
                    view.hideBadge();
                }
            } else {
                //小红点
                if (messageNum > 0) {
                    view.showCircleDotBadge();
                } else {
                    view.hideBadge();
                }
            }
        }
    }

    /**
     * True when the value stored under key through SpUtil equals today's date as yyyyMMdd, so a
     * mark stored on an earlier day no longer matches.
     */
    public boolean hasMarkTodayByKey(String key) {
        String todayStr = getFormatDate();
        Object markDate = SpUtil.get(key, "");
        return todayStr.equals(markDate);
    }

    @SuppressLint("SimpleDateFormat")
    private String getFormatDate() {
        // A new formatter is made on each call and uses the device's default time zone, so the day
        // changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }


}
