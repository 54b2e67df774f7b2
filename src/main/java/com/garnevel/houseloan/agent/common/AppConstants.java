/*
 * Holds the app's shared constants and the static methods that turn short string codes into
 * Chinese display labels. The constants are dictionary keys, option codes, result and error codes,
 * and a few fixed settings. Each label method switches on its code by exact, case-sensitive string
 * value and falls back to 其它 when nothing matches. A string switch throws NullPointerException on
 * a null code before it reaches the default branch. Codes in different groups reuse the same
 * digits, so the caller's choice of method decides the meaning.
 */
package com.garnevel.houseloan.agent.common;

/**
 * Every member is static, so no instance is needed to use it.
 */
public class AppConstants {

    /**
     * Activity结果码 3012
     */
    public static final int RESULT_CODE_3012 = 3012;

    /**
     * HTTP URL前缀
     */
    public static final String HTTP_SCHEME = "http";

    // 图片管理
    /** 图片墙索引Key */
    public static final String IMAGE_WALL_INDEX_KEY = "imageWallIndex";
    /** 图片墙数据Key */
    public static final String IMAGE_WALL_DATA_KEY = "imageWallData";

    // 字典类型Key
    public static final String BROKERAGE_PATTERN_KEY = "BROKERAGE_PATTERN";
    /**
     * Each dictionary key's string value is the constant's name without the _KEY suffix, so
     * renaming the constant leaves the key itself unchanged.
     */
    public static final String BALANCE_TYPE_KEY = "BALANCE_TYPE";
    public static final String COLLECT_TYPE_KEY = "COLLECT_TYPE";
    public static final String BUILDING_TYPE_KEY = "BUILDING_TYPE";
    public static final String BORROWERAGE_KEY = "BORROWERAGE";
    public static final String GUAR_TYPE_KEY = "GUAR_TYPE";
    public static final String PRODUCTS_TAG_KEY = "PRODUCTS_TAG";

    // 放款方式
    /** 期缴 */
    public static final String PAYMENT_MODE_PERIODIC = "0";
    /** 趸缴 */
    public static final String PAYMENT_MODE_LUMP_SUM = "1";
    /** 趸缴+期缴 */
    public static final String PAYMENT_MODE_MIXED = "2";

    // 还款方式
    /** 先息后本 */
    public static final String REPAY_METHOD_INTEREST_FIRST = "0";
    /** 等额本息 */
    public static final String REPAY_METHOD_EQUAL_PAYMENT = "1";
    /**
     * getRepayMethodLabel has no case for "2", so this code shows as 其它.
     */
    public static final String REPAY_METHOD_2 = "2";

    // 支付方式
    /** 受托支付 */
    public static final String PAYOUT_WAY_ENTRUSTED = "0";
    /** 直接放款 */
    public static final String PAYOUT_WAY_DIRECT = "1";
    /**
     * getPaymentWayLabel has no case for "2", so this code shows as 其它.
     */
    public static final String PAYOUT_WAY_RESERVED = "2";

    // 通用是/否
    /** 不支持 */
    public static final String SUPPORT_NO = "0";
    /** 支持 */
    public static final String SUPPORT_YES = "1";

    /**
     * The tag levels start at "2", and no label method here switches on them.
     */
    public static final String TAG_LEVEL_2 = "2";
    public static final String TAG_LEVEL_3 = "3";
    public static final String TAG_LEVEL_4 = "4";

    // 其他配置
    public static final int MAX_RETRY_COUNT = 6;

    // 状态码
    public static final String STATUS_CODE_0 = "0";
    /**
     * The status codes hold the same strings as the type codes ("1" equals TYPE_CODE_1), so an
     * equals check cannot tell the two groups apart.
     */
    public static final String STATUS_CODE_1 = "1";
    public static final String STATUS_CODE_2 = "2";
    public static final String STATUS_CODE_3 = "3";

    // 类型码
    public static final String TYPE_CODE_0 = "0";
    /**
     * TYPE_CODE_1 to TYPE_CODE_5 are case labels in several mappers, where they mean different
     * things: "3" gives 费率低 as a loan tag, 别墅 as a house type and 其它 as a mortgage tag.
     */
    public static final String TYPE_CODE_1 = "1";
    public static final String TYPE_CODE_2 = "2";
    public static final String TYPE_CODE_3 = "3";
    public static final String TYPE_CODE_4 = "4";
    public static final String TYPE_CODE_5 = "5";

    /** 五分钟毫秒数 */
    public static final long FIVE_MINUTES_MILLIS = 300000L;

    /** 客服电话 */
    public static final String SERVICE_HOTLINE = "00000";

    // 空字符串常量
    public static final String EMPTY_STRING = "";

    /* ========== 错误码 ========== */

    /**
     * 错误码 4000
     */
    public static final int ERROR_CODE_4000 = 4000;

    /**
     * 错误码 4001
     */
    public static final int ERROR_CODE_4001 = 4001;

    /**
     * 错误码 4002
     */
    public static final int ERROR_CODE_4002 = 4002;

    /* ========== 结果码 ========== */

    /**
     * 结果码 1001
     */
    public static final int RESULT_CODE_1001 = 1001;

    /**
     * 结果码 1002
     */
    public static final int RESULT_CODE_1002 = 1002;

    /**
     * 结果码 1003
     */
    public static final int RESULT_CODE_1003 = 1003;

    /**
     * 结果码 1007
     */
    public static final int RESULT_CODE_1007 = 1007;

    /**
     * 结果码 1008
     */
    public static final int RESULT_CODE_1008 = 1008;

    /**
     * 结果码 1009
     */
    public static final int RESULT_CODE_1009 = 1009;

    /**
     * 结果码 2001
     */
    public static final int RESULT_CODE_2001 = 2001;

    /**
     * 结果码 2002
     */
    public static final int RESULT_CODE_2002 = 2002;

    /**
     * 结果码 3001
     */
    public static final int RESULT_CODE_3001 = 3001;

    /**
     * 结果码 3002
     */
    public static final int RESULT_CODE_3002 = 3002;

    /**
     * 结果码 3003
     */
    public static final int RESULT_CODE_3003 = 3003;

    /**
     * 结果码 3004
     */
    public static final int RESULT_CODE_3004 = 3004;

    /**
     * 结果码 3005
     */
    public static final int RESULT_CODE_3005 = 3005;

    /**
     * 结果码 3006
     */
    public static final int RESULT_CODE_3006 = 3006;

    /**
     * 结果码 3007
     */
    public static final int RESULT_CODE_3007 = 3007;

    /**
     * 结果码 3008
     */
    public static final int RESULT_CODE_3008 = 3008;

    /**
     * 结果码 3009
     */
    public static final int RESULT_CODE_3009 = 3009;

    /**
     * 结果码 3010
     */
    public static final int RESULT_CODE_3010 = 3010;

    /**
     * 结果码 3011
     */
    public static final int RESULT_CODE_3011 = 3011;

    /**
     * ID检查字符数组
     */
    public static final String[] ID_CHECK_CHARS = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X", " "
    };

    // ==================== 标签映射方法 ====================

    /**
     * 获取贷款标签显示文本
     * @param tag 标签代码
     * @return 标签文本
     */
    public static String getLoanTagLabel(String tag) {
        // TYPE_CODE_0 and TYPE_CODE_5 have no case here, so "0" and "5" both return 其它.
        switch (tag) {
            case TYPE_CODE_1:
                return "额度高";
            case TYPE_CODE_2:
                return "放款快";
            case TYPE_CODE_3:
                return "费率低";
            case TYPE_CODE_4:
                return "热门";
            default:
                return "其它";
        }
    }

    /**
     * 获取抵押标签显示文本
     * @param tag 标签代码
     * @return 标签文本
     */
    public static String getMortgageLabel(String tag) {
        // Only "1" and "2" are mapped, so "3" or any other code returns 其它.
        switch (tag) {
            case TYPE_CODE_1:
                return "一抵";
            case TYPE_CODE_2:
                return "二抵";
            default:
                return "其它";
        }
    }

    // ==================== 参数标签映射方法 ====================

    /**
     * 获取放款方式显示文本
     * @param value 放款方式代码
     * @return 放款方式文本
     */
    public static String getPaymentModeLabel(String value) {
        // All three payment mode constants are mapped, so 其它 appears only for codes outside "0" to
        // "2".
        switch (value) {
            case PAYMENT_MODE_PERIODIC:
                return "期缴";
            case PAYMENT_MODE_LUMP_SUM:
                return "趸缴";
            case PAYMENT_MODE_MIXED:
                return "趸缴+期缴";
            default:
                return "其它";
        }
    }

    /**
     * 获取还款方式显示文本
     * @param method 还款方式代码
     * @return 还款方式文本
     */
    public static String getRepayMethodLabel(String method) {
        // For example, "1" returns 等额本息 and "2" returns 其它.
        switch (method) {
            case REPAY_METHOD_INTEREST_FIRST:
                return "先息后本";
            case REPAY_METHOD_EQUAL_PAYMENT:
                return "等额本息";
            default:
                return "其它";
        }
    }

    /**
     * 获取支付方式显示文本
     * @param way 支付方式代码
     * @return 支付方式文本
     */
    public static String getPaymentWayLabel(String way) {
        // Matching is exact, so " 1" with a leading space misses PAYOUT_WAY_DIRECT and returns 其它.
        switch (way) {
            case PAYOUT_WAY_ENTRUSTED:
                return "受托支付";
            case PAYOUT_WAY_DIRECT:
                return "直接放款";
            default:
                return "其它";
        }
    }

    /**
     * 获取是/否显示文本
     * @param value 是/否代码
     * @return 是/否文本
     */
    public static String getSupportLabel(String value) {
        // Only "0" and "1" are recognized, so a value such as "true" returns 其它.
        switch (value) {
            case SUPPORT_NO:
                return "不支持";
            case SUPPORT_YES:
                return "支持";
            default:
                return "其它";
        }
    }

    /**
     * 获取房屋性质显示文本
     * @param houseType 房屋性质代码
     * @return 房屋性质文本
     */
    public static String getHouseTypeLabel(String houseType) {
        switch (houseType) {
            case TYPE_CODE_1:
                return "住宅";
            case TYPE_CODE_2:
                return "公寓";
            case TYPE_CODE_3:
                return "别墅";
            case TYPE_CODE_4:
                return "商业";
            case TYPE_CODE_5:
                return "办公";
            // Code "6" is written as a literal instead of a constant and returns 其他, whose second
            // character differs from the default 其它, so an equality check against one label will
            // not match the other.
            case "6":
                return "其他";
            default:
                return "其它";
        }
    }
}
