/*
 * Holds only the message text of the reply.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * Reply of updateBrokerInfo; retMsg "修改成功" on a change.
 */
public class ModifyInformationBean {
    private String retMsg;

    public String getRetMsg() {
        return retMsg;
    }
}
