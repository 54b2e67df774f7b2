/*
 * Holds a bank's name and code, read through getters only.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * 开户行 (bank of a card). Reply type of verifyPayment; the caller only checks the reply code.
 */
public class BankOfDeposit {
    /**
     * The bank name, kept apart from bankCode.
     */
    private String openAccBank;
    private String bankCode;

    public String getOpenAccBank() {
        return openAccBank;
    }

    public String getBankCode() {
        return bankCode;
    }
}
