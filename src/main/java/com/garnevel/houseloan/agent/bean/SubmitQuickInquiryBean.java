/*
 * Holds the result of a quick inquiry. It carries the inquiry code and total price, low and high
 * bounds for loan ratio, rate and lend cycle, a separate unit for each cycle bound, an
 * optimization flag, a remaining count and a list of recommended products. Every scalar is a
 * string kept exactly as set. The product list reuses RecommendProductListResult.ProductListBean,
 * so changes to that type reach this bean as well.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable, a non-empty productList serializes only if ProductListBean is Serializable
 * too; otherwise Java serialization throws NotSerializableException.
 */
public class SubmitQuickInquiryBean implements Serializable {

    private String inquiryCode;
    private String totalPrice;
    //低贷款成数
    private String creditLoanSmall;
    //高贷款成数
    private String creditLoanBig;
    //根据是否商贷或公积金，展示最低利率
    private String rateSmall;
    //根据是否商贷或公积金，展示最高利率
    private String rateBig;

    /**
     * Each lend cycle bound pairs with its own unit field, cycleSmallUnit or cycleBigUnit, so the
     * two ends may be in different units and should be shown with their matching unit.
     */
    private String lendCycleSmall;
    private String lendCycleBig;
    //是否返回数据优化了筛选推荐 1：已优化，0：未优化
    private String isOptimization;

    private String cycleSmallUnit;
    private String cycleBigUnit;
    /**
     * remainingNum is text, so callers must parse it before comparing or counting with it.
     */
    private String remainingNum;
    /**
     * Starts as an empty list, so a fresh bean returns non-null here. setProductList can still
     * replace it with null. The getter hands out the live list, so edits by a caller change this
     * bean.
     */
    private List<RecommendProductListResult.ProductListBean> productList = new ArrayList<>();

    public List<RecommendProductListResult.ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<RecommendProductListResult.ProductListBean> productList) {
        this.productList = productList;
    }

    public String getRemainingNum() {
        return remainingNum;
    }

    public void setRemainingNum(String remainingNum) {
        this.remainingNum = remainingNum;
    }

    public String getCycleSmallUnit() {
        return cycleSmallUnit;
    }

    public void setCycleSmallUnit(String cycleSmallUnit) {
        this.cycleSmallUnit = cycleSmallUnit;
    }

    public String getCycleBigUnit() {
        return cycleBigUnit;
    }

    public void setCycleBigUnit(String cycleBigUnit) {
        this.cycleBigUnit = cycleBigUnit;
    }

    public String getIsOptimization() {
        return isOptimization;
    }

    public void setIsOptimization(String isOptimization) {
        this.isOptimization = isOptimization;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreditLoanSmall() {
        return creditLoanSmall;
    }

    public void setCreditLoanSmall(String creditLoanSmall) {
        this.creditLoanSmall = creditLoanSmall;
    }

    public String getCreditLoanBig() {
        return creditLoanBig;
    }

    public void setCreditLoanBig(String creditLoanBig) {
        this.creditLoanBig = creditLoanBig;
    }

    public String getRateSmall() {
        return rateSmall;
    }

    public void setRateSmall(String rateSmall) {
        this.rateSmall = rateSmall;
    }

    public String getRateBig() {
        return rateBig;
    }

    public void setRateBig(String rateBig) {
        this.rateBig = rateBig;
    }

    public String getLendCycleSmall() {
        return lendCycleSmall;
    }

    public void setLendCycleSmall(String lendCycleSmall) {
        this.lendCycleSmall = lendCycleSmall;
    }

    public String getLendCycleBig() {
        return lendCycleBig;
    }

    public void setLendCycleBig(String lendCycleBig) {
        this.lendCycleBig = lendCycleBig;
    }

    public String getInquiryCode() {
        return inquiryCode;
    }

    public void setInquiryCode(String inquiryCode) {
        this.inquiryCode = inquiryCode;
    }
}
