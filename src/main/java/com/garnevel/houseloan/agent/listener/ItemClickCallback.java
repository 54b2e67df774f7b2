/*
 * Single-method click callback that passes the item's position instead of its data.
 */
package com.garnevel.houseloan.agent.listener;

/**
 * 列表项点击回调，tag 区分点击的是哪种项
 */
public interface ItemClickCallback {
    void onItemClick(String tag, int position);
}
