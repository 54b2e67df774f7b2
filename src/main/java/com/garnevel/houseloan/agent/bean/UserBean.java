/*
 * Read-only profile of the logged-in agent. Every field, including the two status flags, is a
 * string, so flags are compared by equals, and any field absent from the reply reads null.
 */
package com.garnevel.houseloan.agent.bean;

/**
 * The logged-in agent as returned by loginIn / phoneSMloginIn.
 */
public class UserBean {
    private String userId;
    private String phone;
    private String name;
    private String idCard;
    private String nickname;
    private String photoUrl;
    private String city;
    private String cityCode;
    private String inviter;
    // 1 已设置支付密码
    private String isPayPass;
    // 1 已实名认证
    private String isIdentification;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getInviter() {
        return inviter;
    }

    /**
     * Returns the raw flag string. Only the value noted on the field marks a set payment password,
     * and null means the reply carried no flag.
     */
    public String getIsPayPass() {
        return isPayPass;
    }

    public String getIsIdentification() {
        return isIdentification;
    }
}
