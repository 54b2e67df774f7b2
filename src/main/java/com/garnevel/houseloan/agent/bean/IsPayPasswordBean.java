/*
 * Serializable holder for one string flag, isPayPass, stored and returned unchanged and null until
 * set.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;

public class IsPayPasswordBean implements Serializable {

    private String isPayPass;

    public String getIsPayPass() {
        return isPayPass;
    }

    public void setIsPayPass(String isPayPass) {
        this.isPayPass = isPayPass;
    }
}
