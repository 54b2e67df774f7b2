/*
 * Builds styled text in which the last occurrence of one substring gets its own pixel size and,
 * optionally, its own color; text without that substring comes back unstyled.
 */
package com.garnevel.houseloan.agent.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文字中的一段（如单位“万元”“%”）用不同字号显示
 */
public class SpanUtils {

    /**
     * @param color  该段文字颜色，null 时不变
     * @param text   全部文字
     * @param target 要改字号的那段（取最后一次出现的位置）
     * @param sizeSp 字号，单位 sp
     */
    public static SpannableStringBuilder sizeSpan(Context context, Integer color, String text, String target,
                                                  int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // An empty or null target skips styling. Example: for text "3.5%" with target "%", start
        // is 3 and end is 4.
        int start = TextUtils.isEmpty(target) ? -1 : text.lastIndexOf(target);
        if (start < 0) {
            return builder;
        }
        int end = start + target.length();
        // Converts sp to px with rounding: 12 sp at scaledDensity 3.0 is 36.5, truncated to 36.
        int sizePx = (int) (sizeSp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking on the
        // style.
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
