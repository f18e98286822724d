/*
 * Callback through which CarServiceAdapter and CommUtilsAdapter report the position of a tapped
 * cell, read from the tag stored on it during binding.
 */
package com.calbedor.main.me.ui.adapter;

public interface GridViewOnItemClick {
    void onItemClick(int position);
}
