/*
 * Pairs an estate name with an inquiry code as a plain holder; both start null and nothing here
 * checks their content.
 */
package com.garnevel.houseloan.agent.bean;

public class ArtificialAskPriceResultBean {
    private String estateName;
    private String inquiryCode;

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getInquiryCode() {
        return inquiryCode;
    }

    public void setInquiryCode(String inquiryCode) {
        this.inquiryCode = inquiryCode;
    }
}
