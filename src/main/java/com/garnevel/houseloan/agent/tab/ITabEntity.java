/*
 * A tab is described only by the title the tab layout shows for it.
 */
package com.garnevel.houseloan.agent.tab;

/**
 * CommonTabLayout 的一个标签
 */
public interface ITabEntity {
    String getTabTitle();
}
