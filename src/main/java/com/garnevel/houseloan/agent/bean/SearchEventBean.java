/*
 * Immutable event: the sub page index is fixed in the constructor and only read afterwards.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Event telling the inquiry screen which sub page to show.
 */
public class SearchEventBean {
    private int subIndex;

    public SearchEventBean(int subIndex) {
        this.subIndex = subIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }
}
