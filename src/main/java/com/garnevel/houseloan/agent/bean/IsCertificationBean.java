/*
 * Holds the real-name state together with the name and ID card number that go with it.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Real-name state (whetherAuthentication). isIdentification "1" = certified.
 */
public class IsCertificationBean {
    private String isIdentification;
    private String name;
    /**
     * Kept as text, not a number, so any non-digit characters survive.
     */
    private String idCard;

    public String getIsIdentification() {
        return isIdentification;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
