/*
 * Holds one card's bank name, bank code and card number; being Serializable lets it travel in an
 * Intent extra.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;

/**
 * One bound bank card. Serializable: passed to BankCardDetailsActivity as "bankBean".
 */
public class BindBankCardInfoBean implements Serializable {
    // 开户行名称
    private String openAccBank;
    /**
     * Kept as a string, so leading zeros and numbers longer than a long stay intact.
     */
    private String bankCardNo;
    private String bankCode;

    public String getOpenAccBank() {
        return openAccBank;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }
}
