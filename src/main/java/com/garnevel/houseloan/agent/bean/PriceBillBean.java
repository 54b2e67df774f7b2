/*
 * Holds one page of inquiry orders with the count for all pages; the rows feed PriceBillAdapter.
 */
package com.garnevel.houseloan.agent.bean;

import java.util.List;

/**
 * A page of inquiry orders (queryInquiryOrderList).
 */
public class PriceBillBean {
    private String retTime;
    /**
     * Count for all pages; passed to PriceBillAdapter.setTotalRows, e.g. 12 places the footer
     * under position 11.
     */
    private int totalRows;
    private List<InquiryList> inquiryList;

    public String getRetTime() {
        return retTime;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<InquiryList> getInquiryList() {
        return inquiryList;
    }

    /**
     * One inquiry order row. jumpStauts (sic, as in PriceBillDetailBean) picks the row action.
     */
    public static class InquiryList {
        /**
         * The same key is carried by PriceBillDetailBean for one order.
         */
        private String inquiryCode;
        // 1 / 2, passed on as isOptimization
        private String isRecProduct;
        // 1 进行中, 2 已完成, 3 已终止
        private String inquiryStatus;
        /**
         * The display fields below are strings as sent; PriceBillAdapter passes each one through
         * StringUtils.nullToDash.
         */
        private String estateName;
        private String address;
        /**
         * PriceBillAdapter shows only the part before the first space, e.g. the date of
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String applyTime;
        private String totalPrice;
        // 0 重新估值, 1 查看本市全部产品, 2 选择产品报单
        private String jumpStauts;

        public String getInquiryCode() {
            return inquiryCode;
        }

        public String getIsRecProduct() {
            return isRecProduct;
        }

        /**
         * PriceBillAdapter reads this only in tab 0; other tabs use their own number.
         */
        public String getInquiryStatus() {
            return inquiryStatus;
        }

        public String getEstateName() {
            return estateName;
        }

        public String getAddress() {
            return address;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * PriceBillAdapter maps "0" to flag "2", "1" to "3" and "2" to "4"; any other value leaves
         * the row without a button.
         */
        public String getJumpStauts() {
            return jumpStauts;
        }
    }
}
