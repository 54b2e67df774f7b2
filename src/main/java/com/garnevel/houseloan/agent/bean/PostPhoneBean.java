/*
 * Carries one phone number, set in the constructor and never changed.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Sticky event carrying the agent's new phone number.
 */
public class PostPhoneBean {
    private String phone;

    public PostPhoneBean(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
