package com.garnevel.houseloan.agent.network.codec;

import android.util.Base64;

/**
 * 字节编码：Base64（与AesUtils中的Base64.decode对应）
 */
public class BytesEncoder {

    /**
     * Standard Base64 with NO_WRAP, so the output is a single line with no line breaks.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
