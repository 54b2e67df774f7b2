/*
 * Turns doubles and numeric strings into display text: plain or trimmed decimals, two-decimal
 * amounts that are rounded half-up or floored, and comma-grouped currency. formatCurrency rounds
 * with BigDecimal, then formatGroupedAmount trims through formatTrimmed and groups the integer
 * digits. Two methods set the process-wide default Locale to CHINA, which later DecimalFormats
 * built without an explicit locale use.
 */
package com.garnevel.houseloan.agent.util;

import android.text.TextUtils;

import com.garnevel.houseloan.agent.network.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 *   数字格式转换
 */
public class NumberFormatUtils {

    //最普查的转换形式 只会保留保留小数形式
    public static String formatPlain(double f) {
        // Uses no grouping and at most four decimals, dropping trailing zeros. For example, 2.0
        // gives "2" and 1.23456 gives "1.2346".
        DecimalFormat df = new DecimalFormat("#0.####");
        return df.format(f);
    }

    //先保留四位小数，再按末尾的0减少小数位数
    public static String formatTrimmed(double f) {
        DecimalFormat df = new DecimalFormat("#.0000");
        String format = df.format(f);
        // The four-decimal text picks the final pattern. One trailing zero (1.2340) selects
        // "#.000" and gives "1.234". Two or more (1.5000) select "0.00" and give "1.50". None
        // (1.2345) keeps four decimals.
        if (format.endsWith("0") && !format.endsWith("00")) {
            df = new DecimalFormat("#.000");
        } else if (format.endsWith("0") || format.endsWith("00") || format.endsWith("000") || format.endsWith("0000")) {
            df = new DecimalFormat("#.00");
            if (format.endsWith("0")) {
                df = new DecimalFormat("0.00");
            }
        }

        return df.format(f);
    }



    public static String formatFloorTwoDecimals(Double d){
        DecimalFormat df =new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        // FLOOR rounds toward negative infinity, so 2.679 gives "2.67" and -2.671 gives "-2.68".
        // Trailing zeros are not kept, so 2.5 gives "2.5".
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(d);
    }

    public static String formatFloorTwoDecimalsPadded(Double d){
        DecimalFormat df =new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        String format = df.format(d);
        if (!TextUtils.isEmpty(format)) {
            // Pads the floored text to exactly two decimals, so "2" becomes "2.00" and "2.5"
            // becomes "2.50".
            if (!format.contains(".")) {
                return format + ".00";
            } else {
                int decimalLength = format.length() - format.indexOf(".") - 1;
                if (decimalLength == 1) {
                    return format + "0";
                } else if (decimalLength == 2) {
                    return format;
                }
            }
        }
        return "0.00";
    }

    public static String formatWithLeadingZero(Double d){
        Locale.setDefault(Locale.CHINA);
        DecimalFormat df =new DecimalFormat("#.00");
        String amount = df.format(d);
        // "#.00" prints 0.5 as ".50", so a zero is added in front.
        if(amount.startsWith(".")){
            amount = "0" + amount;
        }
        return amount;
    }
    /**
     * 防止出现 .3   5.     5.2之类的数字
     * @param f 需要处理金额
     * @return 格式化后的金额，为空时返回 --
     */
    public static String formatNumericString(String f) {
        if (!TextUtils.isEmpty(f)) {
            if (f.contains(".")) {
                int decimalLength = f.length() - f.indexOf(".") - 1;
                // More than two decimals are floored, so "3.456" gives "3.45". Otherwise the value
                // is rounded, so ".3" gives "0.30" and "5." gives "5.00". Text that cannot be
                // parsed throws NumberFormatException.
                if (decimalLength > 2) {//小数点后面位数大于2
                    return formatFloorTwoDecimalsPadded(Double.valueOf(f));
                } else {
                    return formatWithLeadingZero(Double.valueOf(f));
                }
            } else {
                return formatWithLeadingZero(Double.valueOf(f));
            }
        }

        return "--";
    }


    /**
     * 转成金额形式
     *
     * @param f 金额
     * @return 四舍五入到两位小数并带千分位的金额
     */
    public static String formatCurrency(double f) {
        Locale.setDefault(Locale.CHINA);
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 stays 2.675 and
        // HALF_UP gives 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(f);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return formatGroupedAmount(bigDecimal.doubleValue());
    }

    //四舍五入保留两位小数后再格式化
    public static String formatRoundedTrimmed(double f) {
        BigDecimal bigDecimal = BigDecimal.valueOf(f);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // With at most two decimals left, formatTrimmed always returns two, so 3.1 gives "3.10".
        double ds = bigDecimal.doubleValue();//上面只要的两步可以直接修约
        return formatTrimmed(ds);
    }

    public static String groupThousands(String integerPart) {
        String s = "";
        StringBuilder stringBuilder = new StringBuilder(integerPart).reverse();
        String temp = stringBuilder.toString();
        // Chunks the reversed digits in threes so groups count from the right. "1234567" reverses
        // to "7654321", becomes "765,432,1" and reverses back to "1,234,567".
        for (int i = 0; i < temp.length(); i++) {
            int from = i * 3;
            int to = from + 3;
            if (to > temp.length()) {
                s = s + temp.substring(from, temp.length());
                break;
            } else {
                s = s + temp.substring(from, to) + ",";
            }
        }
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return new StringBuilder(s).reverse().toString();
    }

    /**
     * 转换成金额以及分割形式
     */
    public static String formatGroupedAmount(Double d) {
        String trimmed = formatTrimmed(d);
        if (trimmed.equals("0")
                || trimmed.equals("0.0")
                || trimmed.equals("0.00")
                ||trimmed.equals(".00")) {
            return "0.00";
        }
        // Every formatTrimmed pattern prints a fractional part, so the point is present.
        int index = trimmed.indexOf(".");
        // A minus sign stays out of the groups, so -123456.5 gives "-123,456.50".
        int start = trimmed.startsWith("-") ? 1 : 0;
        String integerPart = trimmed.substring(start, index);
        String decimalPart = trimmed.substring(index, trimmed.length());
        StringBuilder stringBuilder = new StringBuilder(integerPart).reverse();
        String temp = stringBuilder.toString();
        String s = "";
        for (int i = 0; i < temp.length(); i++) {
            int from = i * 3;
            int to = from + 3;
            if (to > temp.length()) {
                s = s + temp.substring(from, temp.length());
                break;
            } else {
                s = s + temp.substring(from, to) + ",";
            }
        }
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return trimmed.substring(0, start) + new StringBuilder(s).reverse().toString() + decimalPart;
    }

    /**
     * 去除小数部分
     *
     * @param f 数字字符串
     * @return 小数点之前的部分
     */
    public static String stripDecimals(String f) {
        if (StringUtils.isDigits(f)) {
            return (f);
        }
        // Text that isDigits rejects is cut before its first point. With no point, indexOf gives
        // -1 and substring throws.
        return (f.substring(0, f.indexOf(".")));
    }

    public static double getUnitDivisor(double value) {
        double divisor = 1;
        double tenThousand = 10000;
        double thousand = 1000;
        double hundred = 100;
        // Picks a divisor by magnitude, so 2500 gives 1000 and 50 gives 1. Negative values and NaN
        // match no range and give 0.
        if (0 <= value && value < 100) {
            divisor = 1;
            return divisor;
        } else if (100 <= value && value < 999.9999) {
            divisor = hundred;
            return divisor;
        } else if (1000 <= value && value < 9999.9999) {
            divisor = thousand;
            return divisor;
        } else if (10000 <= value) {
            divisor = tenThousand;
            return divisor;
        }
        return 0;
    }

}
