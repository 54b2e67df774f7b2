/*
 * Carries the home-page app figures: agent count, earned commission, loan person count, loan money
 * and highest loan limit. All five are held as strings exactly as set, with no parsing or
 * validation.
 */
package com.garnevel.houseloan.agent.bean;

import java.io.Serializable;

/**
 * 首页APP基础数据
 */

public class AppBaseDataBean implements Serializable {
    //app经纪人数量
    private String appAgentNum;
    //app获得佣金
    private String appEarnBrokerage;
    //app贷款人数
    private String appLoanPerson;
    //app贷款金额
    private String appLoanMoney;
    //app最高贷款额度
    private String highestLoan;

    /**
     * Because the numbers are text, any arithmetic or formatting is left to callers, which must
     * parse them and handle null or non-numeric values.
     */
    public String getHighestLoan() {
        return highestLoan;
    }

    public void setHighestLoan(String highestLoan) {
        this.highestLoan = highestLoan;
    }

    public String getAppAgentNum() {
        return appAgentNum;
    }

    public void setAppAgentNum(String appAgentNum) {
        this.appAgentNum = appAgentNum;
    }

    public String getAppEarnBrokerage() {
        return appEarnBrokerage;
    }

    public void setAppEarnBrokerage(String appEarnBrokerage) {
        this.appEarnBrokerage = appEarnBrokerage;
    }

    public String getAppLoanPerson() {
        return appLoanPerson;
    }

    public void setAppLoanPerson(String appLoanPerson) {
        this.appLoanPerson = appLoanPerson;
    }

    public String getAppLoanMoney() {
        return appLoanMoney;
    }

    public void setAppLoanMoney(String appLoanMoney) {
        this.appLoanMoney = appLoanMoney;
    }
}
