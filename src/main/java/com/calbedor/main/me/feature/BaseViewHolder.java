/*
 * Base for view holders: it keeps the root view to supply a Context and leaves binding one T item
 * to onBind.
 */
package com.calbedor.main.me.feature;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder<T> {

    private View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void onBind(T data);

}
