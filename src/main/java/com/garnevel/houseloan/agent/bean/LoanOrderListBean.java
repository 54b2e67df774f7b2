/*
 * Holds one page of loan orders with the count for all pages. Each order keeps its terms three
 * times over, plain, audited and as lent, all as strings.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * A page of loan orders (queryLoanOrderList).
 */
public class LoanOrderListBean {
    /**
     * Kept as sent; not parsed here.
     */
    private String retTime;
    /**
     * Count for all pages, while loanList holds only the orders of this page.
     */
    private int totalRows;
    private List<LoanListBean> loanList;

    public String getRetTime() {
        return retTime;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<LoanListBean> getLoanList() {
        return loanList;
    }

    /**
     * Amounts and rates are numeric strings; loanState "01".."11".
     */
    public static class LoanListBean {
        private String orderNum;
        private String productName;
        private String borrowerName;
        /**
         * A date string as sent; nothing here parses it.
         */
        private String declarationDate;
        /**
         * The terms come in three sets of amount, rate and period: these plain ones, the *Audit
         * set and actualLoanAmount, loanRate and loanPeriod; each is a string and may be empty on
         * its own.
         */
        private String creditAmount;
        private String interestRate;
        private String period;
        /**
         * A two-digit string, so "01" must be compared as text; a numeric match would not tell
         * "01" from "1".
         */
        private String loanState;
        private String creditAmountAudit;
        private String interestRateAudit;
        private String periodAudit;
        private String actualLoanAmount;
        private String loanRate;
        private String loanPeriod;

        public String getOrderNum() {
            return orderNum;
        }

        public String getProductName() {
            return productName;
        }

        public String getBorrowerName() {
            return borrowerName;
        }

        public String getDeclarationDate() {
            return declarationDate;
        }

        public String getCreditAmount() {
            return creditAmount;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getPeriod() {
            return period;
        }

        public String getLoanState() {
            return loanState;
        }

        public String getCreditAmountAudit() {
            return creditAmountAudit;
        }

        public String getInterestRateAudit() {
            return interestRateAudit;
        }

        public String getPeriodAudit() {
            return periodAudit;
        }

        public String getActualLoanAmount() {
            return actualLoanAmount;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }
    }
}
