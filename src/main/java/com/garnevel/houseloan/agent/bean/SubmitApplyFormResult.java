/*
 * Serializable result carrying only a return message string, stored and returned as given and null
 * until set.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;

public class SubmitApplyFormResult implements Serializable {
    private String retMsg;

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
