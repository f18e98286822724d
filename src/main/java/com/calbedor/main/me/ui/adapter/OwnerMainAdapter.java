/*
 * Feeds a RecyclerView with a mixed list of OwnerMainBaseEntity items. Each entity's getItemType
 * picks the layout and the view holder class created in onCreateViewHolder, and the holder's
 * render draws the entity. The list is replaced as a whole by setList, and binding marks
 * OwnerMyModulesBean entries as shown. The holder built for type 21 is kept so that
 * logActivitySlight can forward to it, and updateIndex refreshes every row when called with type
 * 17.
 */
package com.calbedor.main.me.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainHeadLoginViewHolder;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainHeadUnLoginViewHolder;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainManagerCardViewHolder;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainServiceToolViewHolder;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainWalletViewHolder;
import com.calbedor.main.me.ui.view.profile.ActivityProfileCardView;
import com.calbedor.main.me.ui.view.profile.BaseProfileCadView;
import com.calbedor.main.me.ui.view.profile.DefaultView;
import com.calbedor.main.me.ui.view.profile.ProfileCarCradView;
import com.calbedor.main.me.ui.view.profile.ProfileUserToolCardView;

import java.util.ArrayList;
import java.util.List;

public class OwnerMainAdapter extends RecyclerView.Adapter<OwnerMainBaseViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setList. setList keeps the caller's list object
     * itself, so later changes to it appear only after a notify call.
     */
    private List<OwnerMainBaseEntity> mList = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    private ActivityProfileCardView mActivityCardView;

    public OwnerMainAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list that the adapter renders, not a copy.
     */
    public List<OwnerMainBaseEntity> getList() {
        return mList;
    }

    /**
     * A null or empty list is ignored and the previous rows stay on screen, so this cannot clear
     * the adapter.
     */
    public void setList(List<OwnerMainBaseEntity> list) {
        if (list != null && !list.isEmpty()) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        OwnerMainBaseEntity base = mList.get(position);
        // A null entity maps to -1, which falls to the default case and gets a DefaultView.
        return base != null ? base.getItemType() : -1;
    }

    @Override
    public OwnerMainBaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view;
        OwnerMainBaseViewHolder holder;
        // Type numbers must match what the entities return from getItemType; any unlisted number,
        // such as 5 or -1, inflates the default placeholder layout.
        switch (itemType) {
            case 1:
                view = inflater.inflate(R.layout.card_user_info, parent, false);
                holder = new OwnerMainHeadLoginViewHolder(context, view);
                break;
            case 2:
                view = inflater.inflate(R.layout.card_guest_info, parent, false);
                holder = new OwnerMainHeadUnLoginViewHolder(context, view);
                break;
            case 3://服务工具
                view = inflater.inflate(R.layout.owner_service_tool, parent, false);
                holder = new OwnerMainServiceToolViewHolder(context, view);
                break;
            case 4: //我的管车卡片
                view = inflater.inflate(R.layout.owner_manager_card, parent, false);
                holder = new OwnerMainManagerCardViewHolder(context, view);
                break;
            case 17:
                view = inflater.inflate(R.layout.owner_comm_use_tool, parent, false);
                holder = new ProfileUserToolCardView(context, view);
                break;

            case 19:
                view = inflater.inflate(R.layout.owner_default_care, parent, false);
                holder = new ProfileCarCradView(context, view);
                break;

            case 20:

                view = inflater.inflate(R.layout.owner_my_wallet_new, parent, false);
                holder = new OwnerMainWalletViewHolder(context, view);
                break;
            case 21:
                view = inflater.inflate(R.layout.owner_hot_activities, parent, false);
                holder = new ActivityProfileCardView(context, view);
                // Holds the most recently created type 21 holder; if the RecyclerView creates more
                // than one, only the newest is reachable from logActivitySlight.
                mActivityCardView = (ActivityProfileCardView) holder;
                break;
            case 23:
                view = inflater.inflate(R.layout.profile_basecard_view, parent, false);
                holder = new BaseProfileCadView(context, view);
                break;
            default:
                view = inflater.inflate(R.layout.profile_default_view, parent, false);
                holder = new DefaultView(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(OwnerMainBaseViewHolder holder, int position) {
        OwnerMainBaseEntity base = mList.get(position);
        // Null entities are skipped without rendering, so the holder keeps whatever it showed
        // before.
        if (base != null && holder != null) {
            holder.render(base);
        }

        // Marks the module entry as shown once it is bound; only this full bind sets the flag, and
        // the payload path below does not.
        if (getList().get(position) instanceof OwnerMyModulesBean) {
            OwnerMyModulesBean owner = (OwnerMyModulesBean) getList().get(position);
            owner.isShow = true;
        }

    }


    @Override
    public void onBindViewHolder(OwnerMainBaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads this is a full bind. With payloads the holder renders again, but the
        // payload contents are not read and isShow is left unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            OwnerMainBaseEntity data = mList.get(position);
            if (data != null && holder != null) {
                holder.render(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only type 17 has an effect: with 6 items it calls notifyItemChanged for positions 0 to 5,
     * and any other type loops without notifying.
     */
    public void updateIndex(int type) {
        if (null != mList) {
            for (int i = 0; i < mList.size(); i++) {
                if (17 == type) {
                    this.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Does nothing until a type 21 row has been created.
     */
    public void logActivitySlight() {
        if (mActivityCardView != null) {//车主活动list
            mActivityCardView.logActivitySlight();
        }
    }

}
