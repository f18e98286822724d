/*
 * Base for the owner page's list view holders: it keeps the Context that each subclass uses for
 * resources and navigation, and declares render, which binds one entity to the row.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.main.me.bean.OwnerMainBaseEntity;

public abstract class OwnerMainBaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public OwnerMainBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void render(OwnerMainBaseEntity bean);
}
