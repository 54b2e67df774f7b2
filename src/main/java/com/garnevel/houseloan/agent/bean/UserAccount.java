/*
 * Read-only account figures held as primitive doubles, so a field missing from the reply reads 0.0
 * rather than null.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * The agent's commission account (queryReturnFeeAccount).
 */
public class UserAccount {
    private double accountBalance;
    private double totalReturnFee;
    private double amountToReturn;

    public double getAccountBalance() {
        return accountBalance;
    }

    public double getTotalReturnFee() {
        return totalReturnFee;
    }

    public double getAmountToReturn() {
        return amountToReturn;
    }
}
