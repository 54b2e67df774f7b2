/*
 * Holds the bound cards from one reply with the reply time, read through getters only.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * The agent's bound cards (queryBankCard).
 */
public class BankCardListBean {
    /**
     * Kept as sent; not parsed here.
     */
    private String retTime;
    private List<BindBankCardInfoBean> list;

    public String getRetTime() {
        return retTime;
    }

    public List<BindBankCardInfoBean> getList() {
        return list;
    }
}
