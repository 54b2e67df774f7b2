/*
 * Holds one product's full terms as strings: rate and loan amount ranges, periods, the limits on
 * borrower age, house age and house area, credit and mortgage rate rules, fees, and the lending
 * and repayment modes. Every range is two separate fields, so either end can be missing on its
 * own, and nothing here parses a number.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One product in detail (productDetail). Empty values are shown as "--" by the caller.
 */
public class ProductDetailResult {
    private String productName;
    private String productTagName;
    /**
     * A rate range as two strings; each end can be empty on its own.
     */
    private String minMCompRate;
    private String maxMCompRate;
    private String minLoanAmount;
    private String maxLoanAmount;
    /**
     * The period values are kept apart from loanPeriodType, which holds their unit code.
     */
    private String loanPeriods;
    private String loanPeriodType;
    private String attachedMaterial;
    /**
     * Borrower ages are named minAge and maxAge, while the house limits put Min and Max last; each
     * getter follows its own field's name.
     */
    private String minAge;
    private String maxAge;
    private String houseAgeMin;
    private String houseAgeMax;
    private String houseAreaMin;
    private String houseAreaMax;
    private String creditRequire;
    /**
     * A range like the others, with mortgageRateRemarks holding free text beside it.
     */
    private String minMortgageRate;
    private String maxMortgageRate;
    private String mortgageRateRemarks;
    private String mortgageTypeName;
    private String isSupportExtensionName;
    private String houseType;
    private String serviceFeeModeName;
    /**
     * A fee as sent, kept as text and not parsed here.
     */
    private String processFee;
    private String lendModeName;
    private String repaymentModeName;
    private String advanceRepayRule;

    public String getProductName() {
        return productName;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public String getMinMCompRate() {
        return minMCompRate;
    }

    public String getMaxMCompRate() {
        return maxMCompRate;
    }

    public String getMinLoanAmount() {
        return minLoanAmount;
    }

    public String getMaxLoanAmount() {
        return maxLoanAmount;
    }

    public String getLoanPeriods() {
        return loanPeriods;
    }

    public String getLoanPeriodType() {
        return loanPeriodType;
    }

    public String getAttachedMaterial() {
        return attachedMaterial;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getHouseAgeMin() {
        return houseAgeMin;
    }

    public String getHouseAgeMax() {
        return houseAgeMax;
    }

    public String getHouseAreaMin() {
        return houseAreaMin;
    }

    public String getHouseAreaMax() {
        return houseAreaMax;
    }

    public String getCreditRequire() {
        return creditRequire;
    }

    public String getMinMortgageRate() {
        return minMortgageRate;
    }

    public String getMaxMortgageRate() {
        return maxMortgageRate;
    }

    public String getMortgageRateRemarks() {
        return mortgageRateRemarks;
    }

    public String getMortgageTypeName() {
        return mortgageTypeName;
    }

    public String getIsSupportExtensionName() {
        return isSupportExtensionName;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getServiceFeeModeName() {
        return serviceFeeModeName;
    }

    public String getProcessFee() {
        return processFee;
    }

    public String getLendModeName() {
        return lendModeName;
    }

    public String getRepaymentModeName() {
        return repaymentModeName;
    }

    public String getAdvanceRepayRule() {
        return advanceRepayRule;
    }
}
