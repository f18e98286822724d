/*
 * Shows a card of common tools in a profile list and routes taps on its grid cells. The
 * constructor looks up the title and grid views and wires a CommUtilsAdapter whose click callback
 * branches on the tapped tool's name: a plugin, a PluginDataHelper lookup, a "more" page, a user
 * page, and a scheme jump for every other tool. render passes the tools of an OwnerMyModulesBean
 * to getCommonUseToolData. That method hides the whole item when there are no tools, and otherwise
 * lets handleCommonUserToolResult fill the adapter and show the title and grid. The click callback
 * reads the adapter's list at tap time, so taps resolve against the last list set.
 */
package com.calbedor.main.me.ui.view.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.ToolBean;
import com.calbedor.main.me.ui.adapter.CommUtilsAdapter;
import com.calbedor.main.me.ui.adapter.GridViewOnItemClick;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;
import com.calbedor.main.me.ui.view.OwnerUserToolLayoutGridView;
import com.calbedor.main.me.util.OwnerUserHelper;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.pluginload.PluginLoadManager;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProfileUserToolCardView extends OwnerMainBaseViewHolder {
    private View itemView;


    public ProfileUserToolCardView(Context context, View itemView) {
        super(context, itemView);
        // itemView is stored before initView runs, because initView finds its child views through
        // it.
        this.itemView = itemView;
        initView();
    }

    @Override
    public void render(OwnerMainBaseEntity entity) {
        // Any other entity type is ignored, and the card keeps what it showed after the last
        // render.
        if (entity instanceof OwnerMyModulesBean) {
            OwnerMyModulesBean ownerMyModulesBean = (OwnerMyModulesBean) entity;
            getCommonUseToolData(ownerMyModulesBean.tools);
        }
    }

    //常用工具
    OwnerUserToolLayoutGridView commonUseToolGridViewLayout;

    private View commonUseToolTitle;

    private ArrayList<ToolBean> commonUseToolIAdaptertems = new ArrayList<ToolBean>();

    private CommUtilsAdapter commonUseToolAdapater;

    private void initView() {

        commonUseToolTitle    = (View)itemView.findViewById(R.id.common_use_tool_title);
        commonUseToolGridViewLayout = (OwnerUserToolLayoutGridView)itemView.findViewById(R.id.tools_grid_view_layout);

        // The context is cast to Activity here, so this holder must be built with an Activity
        // context or the cast throws.
        commonUseToolAdapater = new CommUtilsAdapter((Activity) context, new GridViewOnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The bounds check drops a click whose position is past the end of the current
                // list, for example after a shorter list was set.
                if (commonUseToolAdapater != null && commonUseToolAdapater.getList() != null && position < commonUseToolAdapater.getList().size()) {
                    ToolBean bean = (ToolBean) commonUseToolAdapater.getList().get(position);
                    final String itemName = bean.getName();
                    if ("AR扫一扫".equals(itemName)) {
                        PluginLoadManager.getInstance().openPlugin(context, "com.calbedor.plugin.artool", "autohome://ar/scan");
                        PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                    } else if("家家小秘".equals(itemName)){
                        try {
                            Uri uri = Uri.parse(bean.getJumpUrl());
                            PluginDataHelper.getData(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                    } else if(context.getString(R.string.common_use_tool_more).equals(itemName)){//拉到更多
                        try {
                            PvAnalyticsUtil.createOwnerMoreToolItemClickPV();
                            // The inner route carries arswitch=1 when ARUtil.isShowAR() is true
                            // and bigv=1 when getIsVUser() is 1, and 0 otherwise for each. The
                            // route is URL-encoded as a whole so its ? and & stay inside the outer
                            // url parameter.
                            String encodedRN_URL = URLEncoder.encode("rn://Club_User/UserCommonToolList?arswitch=" + (ARUtil.isShowAR() ? "1" : "0") + "&bigv=" + (OwnerUserHelper.getInstance().getUserInfo().getIsVUser()==1?"1":"0"), "utf-8");
                            String url = "autohome://rninsidebrowser?url=" + encodedRN_URL;
                            IntentHelper.invokeActivity(context,new Intent().setData(Uri.parse(url)));
                            return;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if("我的车家号".equals(itemName)){
                        PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), bean.getJumpUrl(), position + 1);
                        // The user name is passed when the user is logged in, otherwise the string
                        // "0".
                        SchemaInvokeUtil.invokePlatFormUserData(context, String.valueOf(UserHelper.isLogin()?UserHelper.getUser().getUserName():0),"0");
                    }else {
                        String jumpUrl = bean.getJumpUrl();
                        SchemaInvokeUtil.invokeScheme(context, jumpUrl);
                        PvAnalyticsUtil.createOwnerToolItemClickPV(String.valueOf(bean.getPvId()), jumpUrl, position + 1);
                    }
                    // Every branch that does not return stores true under the tapped tool's id
                    // through SpHelper.
                    SpHelper.commitBoolean(bean.getId(), true);
                }
            }
        });
        commonUseToolGridViewLayout.setAdapter(commonUseToolAdapater);
        commonUseToolTitle.setVisibility(View.GONE);
        commonUseToolGridViewLayout.setVisibility(View.GONE);
    }


    /**
     * 获取到我的常用工具的api数据后，刷新
     */
    private void getCommonUseToolData(ArrayList<ToolBean> listTool) {
            if (listTool != null && listTool.size() > 0) {
                handleCommonUserToolResult(listTool);
                itemView.setVisibility(View.VISIBLE);
            }else {
                itemView.setVisibility(View.GONE);
            }
    }

    /**
     * 处理我的常用工具的返回数据
     */
    private void handleCommonUserToolResult(ArrayList<ToolBean> list){
        if (list != null && list.size() > 0) {
            //以下是常用工具
            if(OwnerUserHelper.getInstance().getUserInfo().getIsVUser() == 1 && !list.get(0).getName().equals("我的车家号")){//大V用户
                ToolBean item1 = new ToolBean();
                item1.setName("我的车家号");
                item1.setPvId(10086);
                item1.setPictureId(R.drawable.user_uchuang);
                list.add(0,item1) ;
                commonUseToolIAdaptertems.clear();
                commonUseToolIAdaptertems.addAll(list);
            }
            List<ToolBean> temporary = null;
            // Lists of up to eight tools are shown as they are, and longer ones show seven plus a
            // "more" cell, so the grid never holds more than eight. For example, eight tools for a
            // user whose getIsVUser() is 1 become nine after the insert above, and the grid then
            // shows the first seven and "more".
            if (list.size() > 8) {
                // A copy of the first seven, so the "more" item stays out of the entity's list.
                temporary = new ArrayList<>(list.subList(0, 7));
                ToolBean item = new ToolBean();
                item.setName(context.getString(R.string.common_use_tool_more));
                item.setPictureId(R.drawable.user_more);
                temporary.add(item);
            } else {
                temporary = list;
            }
            commonUseToolAdapater.setList(temporary);
            commonUseToolTitle.setVisibility(View.VISIBLE);
            commonUseToolGridViewLayout.setVisibility(View.VISIBLE);
        }
    }

}
