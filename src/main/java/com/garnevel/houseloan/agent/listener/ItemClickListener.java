/*
 * Click callback that hands over the item's data as Object, so receivers cast it according to tag.
 */
package com.garnevel.houseloan.agent.listener;

/**
 * 列表项点击回调，tag 区分点击的是哪种项，data 为该项的数据
 */
public interface ItemClickListener {
    void onItemClick(String tag, Object data);
}
