/*
 * Holds one page of product results as read-only fields, with each product in a nested
 * ProductListBean whose only writable part is the check flag. Nothing in these classes sets the
 * reply fields, so every getter returns whatever was filled in, and a missing field reads null, 0
 * or false. totalRows is a separate value from the size of productList, so paging code should not
 * take one for the other.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of products (screeningProducts / enquiryScreenProducts).
 */
public class RecommendProductListResult {
    private String retTime;
    /**
     * Primitive int, so an absent value reads 0 rather than null.
     */
    private int totalRows;
    private List<ProductListBean> productList;

    public String getRetTime() {
        return retTime;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Serializable: it travels inside SubmitQuickInquiryBean in a Bundle. check is the local tick state.
     */
    public static class ProductListBean implements Serializable {
        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding
         * or removing a field changes it.
         */
        private String productCode;
        private String productName;
        private String productTagName;
        // 1 优选, 2 推荐
        private String productType;
        // 2 可选(在售)
        private String productState;
        // 0 天, 1 月
        private String loanPeriodType;
        /**
         * Read together with loanPeriodType, whose code gives the unit of this number.
         */
        private String loanPeriod;
        /**
         * Amounts, rates and periods are kept as strings, so callers parse them and must handle
         * null or text that is not a number.
         */
        private String maxCreditAmount;
        private String minInterestRate;
        private String maxInterestRate;
        private String minPeriod;
        private String maxPeriod;
        private boolean check;

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTagName() {
            return productTagName;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductState() {
            return productState;
        }

        public String getLoanPeriodType() {
            return loanPeriodType;
        }

        public String getLoanPeriod() {
            return loanPeriod;
        }

        public String getMaxCreditAmount() {
            return maxCreditAmount;
        }

        public String getMinInterestRate() {
            return minInterestRate;
        }

        public String getMaxInterestRate() {
            return maxInterestRate;
        }

        public String getMinPeriod() {
            return minPeriod;
        }

        public String getMaxPeriod() {
            return maxPeriod;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
