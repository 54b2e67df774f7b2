/*
 * Maps a ResponseBean's code to success or failure. Three codes count as success; any other code
 * is a failure that may be shown as a toast. Every method reads bean.getCode first, so a null bean
 * throws.
 */
package com.garnevel.houseloan.agent.network;

import android.content.Context;
import android.text.TextUtils;

import com.garnevel.houseloan.agent.util.ToastUtil;

/**
 * 返回结果处理：成功返回true，失败时提示错误信息并返回false
 */
public class ErrorHandler {

    public static boolean handleError(Context context, ResponseBean bean) {
        return handleError(context, bean, true);
    }

    /**
     * @param showToast 失败时是否toast错误信息
     */
    public static boolean handleError(Context context, ResponseBean bean, boolean showToast) {
        String code = bean.getCode();
        if (ResultCode.SUCCESS.equals(code) || ResultCode.SUCCESS_CREATED.equals(code) || ResultCode.SUCCESS_BODY_ONLY.equals(code)) {
            return true;
        }
        if (showToast) {
            String message = bean.getMessage();
            // A null or empty message falls back to the default text, so the toast is never blank.
            ToastUtil.showShort(context, TextUtils.isEmpty(message) ? NetworkErrorMessages.DEFAULT_ERROR_MESSAGE : message);
        }
        return false;
    }

    /**
     * 不提示，只判断是否为网络异常（超时、连接失败、找不到主机、其他异常）
     */
    public static boolean handleErrorSilently(ResponseBean bean) {
        String code = bean.getCode();
        // Unlike handleError, true here means the request failed at the network level, not that it
        // succeeded.
        return ResultCode.TIMEOUT.equals(code) || ResultCode.CONNECTION_FAILED.equals(code)
                || ResultCode.UNKNOWN_HOST.equals(code) || ResultCode.UNKNOWN_ERROR.equals(code);
    }
}
