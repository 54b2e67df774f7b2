/*
 * One keyword with an id that can be set but not read back through this class; only name has a
 * getter.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One stored search keyword (search history table).
 */
public class SearchDataBean {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
