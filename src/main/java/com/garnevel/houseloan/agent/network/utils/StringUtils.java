/*
 * Static helpers for text shown in the UI and sent in requests. They cover query-string building,
 * two-decimal flooring and grouped number formatting, phone masking, simple validation, blank
 * checks with dash or empty fallbacks, and HTML entity replacement. The number formatters share
 * formatNumber's flooring step, and most checks build on isEmpty, which treats whitespace-only
 * text as empty.
 */
package com.garnevel.houseloan.agent.network.utils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化
 * 
 */
public class StringUtils {
    public static String appendParams(String url, Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        // A null map returns url unchanged, as does an empty map, since no query text is built.
        if(params == null) return url;
        for (Map.Entry entry : params.entrySet()) {

            try {
                // Keys and values are UTF-8 URL-encoded, so {page=1, q=a b} gives url?page=1&q=a+b
                // in map order; a null value becomes the text null.
                String key = URLEncoder.encode((String) entry.getKey(),"utf-8");
                String value = URLEncoder.encode(entry.getValue()+"","utf-8");
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(key);

                if (value != null) {
                    query.append("=");
                    query.append(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(isEmpty(query.toString())){
            return url;
        }
        return url + "?" + query.toString();
    }
    /**
     * 取得2为小数.
     *
     * @param src
     * @return
     */
    public static double parseDecimal(String src) {
        // Floors to two places: 3.149 gives 3.14 and -3.141 gives -3.15.
        return parseDecimalWithScale(src, BigDecimal.ROUND_FLOOR);
    }

    /**
     * 取得2为小数.
     *
     * @param src
     * @param roundType ROUNT_CEIL  向正无穷方向舍入
     *                  ROUND_DOWN 向零方向舍入
     *                  ROUND_FLOOR 向负无穷方向舍入
     *                  ROUND_HALF_DOWN  向（距离）最近的一边舍入，
     *                  如果两边的距离相等，则向下舍入
     *                  ROUND_HALF_UP 向（距离）最近的一边舍入，
     *                                  如果两边的距离相等，则向上舍入
     *                  其他备用使用方法见Bigdecimal
     * @return
     */
    public static double parseDecimalWithScale(String src, int roundType) {
        if (!StringUtils.isEmpty(src)) {
            try {
                BigDecimal decimal = new BigDecimal(src);
                // Blank or unparsable text, or an invalid rounding mode, ends in the catch and
                // returns 0.
                decimal = decimal.setScale(2, roundType);
                return decimal.doubleValue();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 处理金额的数据
     */
    public static String formatMoney(String money){
        // Example: 1234567.891 gives 1,234,567.89, 0.5 gives 0.50, and bad input gives an empty
        // string.
        return formatNumber("###,##0.00", money);
    }

    /**
     * 数字格式化
     * @param format 格式
     * @param number 数字
     * @return 格式化的结果
     */
    public static String formatNumber(String format, String number){
        String result="";
        if(!"".equals(number) && !"null".equals(number) && null!=number){
            try{
                BigDecimal decimal = new BigDecimal(number);
                // Flooring first means the two-decimal pattern never rounds up: 2.999 shows as
                // 2.99, not 3.00. Text padded with spaces fails BigDecimal and gives an empty
                // string.
                double rounded = decimal.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                DecimalFormat df = new DecimalFormat(format);
                result = df.format(rounded);
            }catch(Exception e){
                result = "";
            }
        }
        return result;
    }

    /**
     * 数字类型格式化
     */
    public static String formatAmount(String amount) {
        // Optional decimals drop trailing zeros: 1234.50 gives 1,234.5 and 1000 gives 1,000.
        return formatNumber("###,###.##",amount);
    }
    /**
     * 手机号码过滤
     * @param value 手机号码
     * @return 过滤好的手机号
     */
    public static String maskPhone(String value) {
        // Keeps the first 3 and last 4 of exactly 11 characters, so 12345678901 gives 123****8901;
        // other lengths give an empty string, and null throws.
        if(value.length() == 11) {
            return value.substring(0, 3) + "****" + value.substring(7, value.length());
        } else {
            return "";
        }
    }
    /**
     * 判断email是否规范
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-z0-9A-Z_-]([|\\.]?[a-z0-9A-Z_-])+@([a-z0-9A-Z_-]+(-[a-z0-9A-Z_-]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.compile(strPattern)
                .matcher(strEmail).find();
    }

    /**
     * 统计汉字个数
     */
    public static int countChinese(String s) {
        if (isEmpty(s))
            return 0;
        int cCount = 0;
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(s);
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly one; ab中文
            // counts 2.
            for (int i = 0; i <= m.groupCount(); i++) {
                cCount++;
            }
        }
        return cCount;
    }
    /**
     * 判断String的属性
     * @param value 需要判断的字符串
     * @return true/false
     */
    public static boolean isEmpty(String value) {
        if(value == null) {
            return true;
        } else {
            // trim strips only characters up to U+0020, so a full-width space counts as content.
            if("".equals(value.trim())) {
                return true;
            }
            return false;
        }
    }
    /**
     * 判断arr
     *
     * @param values
     * @return
     */
    public static boolean isArrayEmpty(String[] values) {
        if (values == null) {
            return true;
        }
        if (values.length == 0) {
            return true;
        }
        return false;
    }
    /**
     * 过滤字符串，把null转换为--
     * @param value 字符串
     * @return 处理过的字符串
     */
    public static String nullToDash(String value){
        // Whitespace-only text also becomes --; other text is returned untrimmed.
        if(isEmpty(value)){
            return "--";
        }else{
            return value;
        }
    }

    /**
     * 获取时间单位 天   月
     * @param type 0为天  1为月
     * @return 天、月或--
     */
    public static String periodText(String type) {
        if ("0".equals(type)) {
            return "天";
        } else if ("1".equals(type)) {
            return "月";
        } else {
            return "--";
        }
    }
    /**
     * 参数为整数的格式化
     * @param value 参数
     * @return String
     */
    public static String formatInteger(String value){

        String result = nullToDash(value);

        if(!"--".equals(result)){

            DecimalFormat decimalFormat=new DecimalFormat("##,###,###");

            try {
                BigDecimal bigDecimal=new BigDecimal(result);

                // No fraction digits are kept and DecimalFormat rounds half-even, so 1234567 gives
                // 1,234,567, 2.5 gives 2 and 3.5 gives 4; non-numeric text gives --.
                result=decimalFormat.format(bigDecimal);
            } catch (NumberFormatException e) {
                result = "--";
            }

        }

        return result;

    }
    /**
     * 数据转字符串
     * @return 字符串
     */
    public static String bytesToString(byte[] value){

        if(value == null) return "";

        return new String(value);

    }
    /**
     * 判断是否全为数字
     * @param value 需要判断的值
     * @return true/false
     */
    public static boolean isDigits(String value){

        String pattern = "^[0-9]+$";

        Pattern regex = Pattern.compile(pattern);

        Matcher matcher  = regex.matcher(value);

        // $ also matches before a final line terminator, so 12 followed by a newline passes; empty
        // text fails and null throws.
        return matcher.find();

    }
    /**
     * HTML转码
     * @param value 需要转换的字符串
     * @return 结果
     */
    public static String decodeHtmlEntities(String value){
        String result;

        result = value.replace("&ldquo;", "“");

        result = result.replace("&rdquo;", "”");

        result = result.replace("&nbsp;", " ");

        // Order matters: &nbsp; is already replaced when &amp; is decoded, so &amp;nbsp; stays
        // &nbsp;, while &amp;#39; becomes &#39; and then an apostrophe.
        result = result.replace("&amp;", "&");

        result = result.replace("&#39;", "'");

        result = result.replace("&rsquo;", "’");

        result = result.replace("&mdash;", "—");

        result = result.replace("&ndash;", "–");

        return result;
    }
    public static String unescapeHtml(String str) {
        String htmlStr = "";
        if(isEmpty(str)){
            return htmlStr;
        }
        // Curly quote entities become plain double quotes. &amp;quot; also ends as a quote because
        // &amp; is handled first, and blank input returns an empty string.
        htmlStr= str.replaceAll("&ldquo;","\"")//左引号
                .replaceAll("&rdquo;","\"")//右引号
                .replaceAll("&amp;","&")//&
                .replaceAll("&quot;","\"");
        return htmlStr;
    }

    /**
     * 格式化小数，默认保留2位小数
     */
    public static String formatDecimal(BigDecimal number) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // DecimalFormat rounds half-even and does not group, so 2.345 gives 2.34, 2.355 gives 2.36
        // and 1234.5 gives 1234.50.
        return decimalFormat.format(number);
    }

    /**
     * 把null转成""
     */
    public static String nullToEmpty(String text) {
        // Only null is replaced; blank text is returned as is.
        if (text == null) {
            return "";
        }
        return text;
    }
}
