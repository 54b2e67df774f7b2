package com.garnevel.houseloan.agent.tab;

/**
 * CommonTabLayout 标签选中回调
 */
public interface OnTabSelectListener {
    /** 选中了另一个标签 */
    void onTabSelect(int position);

    /** 再次点击当前标签 */
    void onTabReselect(int position);
}
