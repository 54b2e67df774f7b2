/*
 * Simplest ITabEntity: it stores a fixed title and returns it.
 */
package com.garnevel.houseloan.agent.tab;

/**
 * 只有标题的标签
 */
public class TabEntity implements ITabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
