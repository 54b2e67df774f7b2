/*
 * Input filter that strips listed punctuation and emoji-like characters from each inserted chunk
 * of text, and passes chunks with nothing to strip through unchanged.
 */
package com.garnevel.houseloan.agent.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号和特殊字符（保留邮箱、地址里常用的 @ . - _ # 等）
 */
public class SpecialCharFilter implements InputFilter {

    private static final String SPECIAL_CHARS = "`~$%^&*+=|\\/<>{}[]'\"￥";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        // Only source[start, end) is the new text; dest and the range being replaced are not
        // examined. Example: pasting "a$b" yields "ab".
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isRejected(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // null 表示原样接受
        return changed ? kept.toString() : null;
    }

    private static boolean isRejected(char c) {
        if (SPECIAL_CHARS.indexOf(c) >= 0) {
            return true;
        }
        // 表情：代理对、符号类字符、变体选择符和零宽连接符
        int type = Character.getType(c);
        // Each half of a surrogate pair has type SURROGATE, so characters outside the Basic
        // Multilingual Plane are dropped whole.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D;
    }
}
