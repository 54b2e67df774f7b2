/*
 * Converts between epoch milliseconds and formatted date text. Each call creates its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.garnevel.houseloan.agent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /** 服务端时间字符串的格式 */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String formatDate(long millis, String pattern) {
        // Locale.CHINA fixes month and weekday names for text patterns.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒，无法解析时返回 0
     */
    public static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // Leading and trailing spaces are trimmed before parsing. Text that doesn't start with
            // the full server pattern throws ParseException and yields 0, which callers can't tell
            // apart from the epoch itself.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
