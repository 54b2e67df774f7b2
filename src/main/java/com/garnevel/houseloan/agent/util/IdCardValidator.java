/*
 * Checks an 18-character resident ID number in three stages: overall format, then the embedded
 * birth date, then the check character. Each stage returns false as soon as it fails.
 */
package com.garnevel.houseloan.agent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18位居民身份证号校验：格式、出生日期、校验码（GB 11643-1999）
 */
public class IdCardValidator {

    /**
     * Weight i multiplies the digit at position i of the first 17 characters.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11, giving the expected 18th character.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        // Requires a leading digit 1-9, sixteen more digits, and a final digit or X/x. The later
        // digit arithmetic relies on this check.
        if (idCard == null || !idCard.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        String birthday = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as month 13 or February 30, which lenient
        // parsing would roll over into a later valid date.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // Birth dates after the current moment, or before 1900, are rejected.
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 255 gives 255 % 11 = 2, so the 18th character must be 'X'.
        // toUpperCase also accepts a lowercase 'x'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
