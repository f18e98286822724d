/*
 * Callback that receives the position of the list item being acted on.
 */
package com.calbedor.main.me.listener;

/**
 *点赞接口
 */
public interface IListItemClickZanListener {
    public void clickZan(int position);
}
