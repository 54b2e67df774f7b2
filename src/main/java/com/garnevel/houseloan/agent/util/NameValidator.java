/*
 * Matches text against fixed patterns for mobile numbers, email addresses and personal names. Each
 * method returns false for null.
 */
package com.garnevel.houseloan.agent.util;

/**
 * 手机号、邮箱、姓名格式校验
 */
public class NameValidator {

    /** 11位，1开头，第二位3-9 */
    public static boolean isMobile(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /** 2-15个汉字，可含少数民族姓名的间隔号“·” */
    public static boolean isValidName(String text) {
        // The first and last characters must be Chinese characters, with 0 to 13 more in between,
        // so the middle dot can never start or end a name.
        return text != null && text.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$");
    }
}
