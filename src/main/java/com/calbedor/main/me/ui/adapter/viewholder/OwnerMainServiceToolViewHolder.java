/*
 * Builds a row of five fixed shortcut tiles (browsing history, collection, bonus points, publish,
 * orders) inside the holder's container, independent of the entity passed to render. render
 * creates fresh ToolBean items, setUserServiceTool inflates one tile per item, and each tile's
 * click listener decides the destination by comparing the item's name with localized strings.
 * After a click, refreshDotView clears that item's badge flag and rebuilds the whole row from the
 * same list, so the list object captured by the listeners is the shared state between clicks and
 * redraws.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务和工具ViewHolder
 */
public class OwnerMainServiceToolViewHolder extends OwnerMainBaseViewHolder {




    /**
     * Holds the inflated tiles; it is emptied and refilled on every rebuild, including the rebuild
     * triggered from a click.
     */
    private LinearLayout serviceToolContainer;

    public OwnerMainServiceToolViewHolder(Context context, View itemView) {
        super(context, itemView);
        serviceToolContainer = itemView.findViewById(R.id.user_service_tool);
    }

    @Override
    public void render(OwnerMainBaseEntity entity) {

        // The entity is ignored; the list is rebuilt on each render, so the publish badge follows
        // the current draft count rather than any earlier click.
        setUserServiceTool(context, serviceToolContainer, initOwnerServiceItemsData());

    }

    /**
     * Returns a new list each call, so badge changes made by refreshDotView last only until the
     * next render.
     */
    private List<ToolBean> initOwnerServiceItemsData() {
        List<ToolBean> ownerServiceItems = new ArrayList<>();
        ToolBean myOrderItem = new ToolBean();
        myOrderItem.setName(context.getResources().getString(R.string.order));
        myOrderItem.setPictureId(R.drawable.user_myorder_new);
        ToolBean myCollectItem = new ToolBean();
        myCollectItem.setName(context.getResources().getString(R.string.collection));
        myCollectItem.setPictureId(R.drawable.user_collection_new);
        ToolBean myHistoryItem = new ToolBean();
        myHistoryItem.setName(context.getResources().getString(R.string.footprint));
        myHistoryItem.setPictureId(R.drawable.user_browsinghistory_new);
        ToolBean myPublishedItem = new ToolBean();
        myPublishedItem.setName(context.getResources().getString(R.string.publish));
        myPublishedItem.setPictureId(R.drawable.user_mypublication_new);
        // Badge type 1 marks the publish tile with a dot whenever at least one draft is stored;
        // any other count, including zero, gives type 0 and no badge.
        if (OwnerSpHelper.getDraftCount() > 0) {
            myPublishedItem.setBadgeViewType(1);
        } else {
            myPublishedItem.setBadgeViewType(0);
        }
        ToolBean myBonusPoints = new ToolBean();
        myBonusPoints.setName(context.getResources().getString(R.string.bonus_points));
        myBonusPoints.setPictureId(R.drawable.bonus_points);

        // The order of these adds is the left-to-right order of the tiles, and the click index
        // stored in each tile's tag points into this order.
        ownerServiceItems.add(myHistoryItem);
        ownerServiceItems.add(myCollectItem);
        ownerServiceItems.add(myBonusPoints);
        ownerServiceItems.add(myPublishedItem);
        ownerServiceItems.add(myOrderItem);
        return ownerServiceItems;

    }


    /**
     * Rebuilds every tile from scratch; the list is captured by each click listener and reused by
     * refreshDotView, so its items and order must stay stable between renders.
     */
    private void setUserServiceTool(Context context, LinearLayout container, final List<ToolBean> ownerServiceItems) {
        // Splits the screen width minus 30dp across five tiles; on a 1080px screen at density 3,
        // (1080 - 90) / 5 = 198px per tile.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 30)) / 5;
        // Needed because this method also runs after a click, and without clearing, a second copy
        // of the row would be appended.
        container.removeAllViews();
        for (int i = 0; i < ownerServiceItems.size(); i++) {
            // Inflated without a parent, so the tile gets no layout params of its own until they
            // are set explicitly below.
            View convertView = LayoutInflater.from(context).inflate(R.layout.activity_tool_item_view, null);
            AHPictureView pic = convertView.findViewById(R.id.all_tools_item_pic);
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            // Forces the icon to a 40dp square whatever size the item layout declares.
            params.width = ScreenUtils.dpToPxInt(context, 40.0f);
            params.height = params.width;
            TextView title = convertView.findViewById(R.id.all_tools_item_name);
            AHBadgeView dotView = convertView
                    .findViewById(R.id.all_tools_item_badge_dot_view);
            AHBadgeView bubbleView = convertView
                    .findViewById(R.id.all_tools_item_badge_bubble_view);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(width, ScreenUtils.dpToPxInt(context, 84)));
            final ToolBean toolBean = ownerServiceItems.get(i);
            title.setText(toolBean.getName());
            pic.setImageDrawable(context.getResources().getDrawable(toolBean.getPictureId()));
            // Only type 1 shows the 8dp dot; every other value hides both the dot and the bubble,
            // so the bubble is never shown in this row.
            if (toolBean.getBadgeViewType() == 1) {
                //显示点
                bubbleView.setBadgeVisibility(false);
                dotView.setCircleDotBadgeSize(ScreenUtils.dpToPx(context, 8));
                dotView.setBadgeVisibility(true);
                dotView.showCircleDotBadge();
            } else {
                dotView.setBadgeVisibility(false);
                bubbleView.setBadgeVisibility(false);
            }

            // The index is read back in onClick to find the item; it stays valid only while the
            // list keeps the same order.
            convertView.setTag(i);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ToolBean toolBean = ownerServiceItems.get(position);
                    if (toolBean != null) {
                        String name = toolBean.getName();
                        PvAnalyticsUtil.createOwnerToolAccountClickPv(2);
                        // The destination is chosen by matching the visible name against the same
                        // string resources used in initOwnerServiceItemsData, so two items with
                        // the same name would both take the first matching branch.
                        if (context.getResources().getString(R.string.order).equals(name)) {
                            // Orders and publish require a logged-in user and otherwise open the
                            // quick login instead of the target page.
                            if (UserHelper.isLogin()) {
                                SchemaInvokeUtil.invokeTargetPage(context, "autohome://myorder");
                            } else {
                                SchemaInvokeUtil.invokeFastLogin(context);
                            }
                        } else if (context.getResources().getString(R.string.collection).equals(name)) {
                            Intent intent = new Intent(context, OwnerSubActivity.class);
                            intent.putExtra("pageTo", 11);
                            PvAnalyticsUtil.createOwnerToolAccountClickPv(3);
                            IntentHelper.invokeActivity(context, intent);
                        } else if (context.getResources().getString(R.string.footprint).equals(name)) {
                            PvAnalyticsUtil.createOwnerToolAccountClickPv(1);
                            try {
                                String CARSERVER_URL = "rn://CarService_UseCar/BrowseHistoryPage?fromsource=0";
                                // The inner route carries its own query string, so it is
                                // URL-encoded before being nested as the url parameter of the
                                // outer route.
                                String encodedRNURL = URLEncoder.encode(CARSERVER_URL, "utf-8");
                                String routeRNURL = "autohome://rninsidebrowser?url="+encodedRNURL;
                                IntentHelper.startActivity(context, new Intent().setData(Uri.parse(routeRNURL)));

                            }catch (Exception e){
                                // An encoding or launch failure is only logged, and the click then
                                // falls through to refreshDotView like any other.
                                e.printStackTrace();
                            }
                        } else if (context.getResources().getString(R.string.publish).equals(name)) {
                            PvAnalyticsUtil.createOwnerToolAccountClickPv(0);
                            if (UserHelper.isLogin()) {
                                Intent intent = new Intent(context, OwnerPublilcActivity.class);
                                IntentHelper.invokeActivity(context, intent);
                            } else {
                                SchemaInvokeUtil.invokeFastLogin(context);
                            }

                        } else if (context.getResources().getString(R.string.bonus_points).equals(name)) {
                            //我的积分
                            PvAnalyticsUtil.createOwnerToolAccountClickPv(4);
                            Intent intent = new Intent(context, CommBrowserActivity.class);
                            intent.putExtra("url", "https://i.m.calbedor.com.cn/Mall");
                            intent.putExtra("M_FROM_KEY", CommBrowserActivity.M_FROM.COMMON);
                            IntentHelper.invokeActivity(context, intent);
                        }
                        // Runs after every branch, including the login redirects, so the badge is
                        // cleared even when the target page was not opened.
                        refreshDotView(ownerServiceItems, position);
                    }
                }
            });
            container.addView(convertView);
        }
    }


    /**
     * The upper bound excludes the last index, so a click on the last tile (orders) clears nothing
     * and does not rebuild the row; for the other tiles the badge is set to 0 and the row is
     * redrawn.
     */
    private void refreshDotView(List<ToolBean> ownerServiceItems, int position) {
        if (ownerServiceItems != null && position >= 0 && position < ownerServiceItems.size() - 1) {
            ToolBean toolBean = ownerServiceItems.get(position);
            toolBean.setBadgeViewType(0);
            setUserServiceTool(context, serviceToolContainer, ownerServiceItems);
        }
    }

}
