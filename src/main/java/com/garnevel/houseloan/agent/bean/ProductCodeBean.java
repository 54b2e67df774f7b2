/*
 * Holds one product code, written through its setter before the object is put in a request.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * One product code sent in a request's productCodeList.
 */
public class ProductCodeBean {
    private String productCode;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
