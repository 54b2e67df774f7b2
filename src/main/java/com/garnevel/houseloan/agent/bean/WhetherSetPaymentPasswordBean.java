/*
 * Holds one isPayPass string, the same field as IsPayPasswordBean, but this class is not
 * Serializable; it is null until set.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * 是否设置支付密码
 */

public class WhetherSetPaymentPasswordBean {
    private String isPayPass;

    public String getIsPayPass() {
        return isPayPass;
    }

    public void setIsPayPass(String isPayPass) {
        this.isPayPass = isPayPass;
    }
}
