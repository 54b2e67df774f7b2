/*
 * Turns OkHttp results into ResponseBean objects and delivers them to an HttpCallback on the
 * Android main thread. Network errors become negative result codes with fixed messages; replies
 * are optionally decrypted from an aesResponse field, then read for retCode, errorDesc and
 * responseBody. Unless the request was cancelled, every outcome goes through deliverResult, which
 * dismisses the loading dialog and posts a map to one static main-looper Handler shared by all
 * instances. That Handler drops results whose call was cancelled and sends token-expired results
 * to onFailure instead of onResponse.
 */
package com.garnevel.houseloan.agent.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.network.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 返回结果为json字符串回调处理基类
 *
 */
public class JsonResultCallback extends BaseRequest implements Callback {
    /**
     * Target type for Gson when decoding responseBody; null keeps the body as a raw string.
     */
    private Type responseType;
    private boolean tokenExpired;//205：只通知onFailure（主线程）

    private static final int WHAT_RESULT = 1;

    /**
     * Static, so one Handler on the main looper serves every instance, and all per-request data
     * must travel in the message map.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_RESULT) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                HttpCallback listener = (HttpCallback) map.get("listener");
                int tag = (Integer) map.get("tag");
                ResponseBean responseBean = (ResponseBean) map.get("data");

                // A call its screen cancelled (closed) delivers nothing.
                if (map.get("call") != null && ((Call) map.get("call")).isCanceled()) {
                    return;
                }
                // Boolean.TRUE.equals tolerates a missing flag; a true flag passes only the
                // server's errorDesc to onFailure.
                if (Boolean.TRUE.equals(map.get("tokenExpired"))) {
                    listener.onFailure(responseBean.getMessage());
                    return;
                }
                listener.onResponse((Call) map.get("call"), tag, responseBean);
            }
        }
    };

    public Handler getHandler() {
        return mainHandler;
    }

    public JsonResultCallback(Context context, Type responseType) {
        super(context);
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.logThrowable(e);
        // A cancelled request only closes the dialog; the exception has already been logged above.
        if (isCanceled()) {
            dismissLoading();
            return;
        }

        ResponseBean bean = new ResponseBean();
        // For example, a SocketTimeoutException becomes code -103 with the timeout text; the
        // exception's own message is not passed on.
        bean.setCode(mapErrorCode(e));
        bean.setMessage(mapErrorMessage(e));
        deliverResult(call, bean);
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (isCanceled()) {
            dismissLoading();
            return;
        }

        ResponseBean bean = new ResponseBean();

        try {
            // The body is read once, before any branching, so the encrypted and plain paths both
            // work from this copy.
            String data = response.body().string();

            if (encrypted) {
                JSONObject jsonObject = new JSONObject(data);
                String body = jsonObject.optString("aesResponse");
                if (TextUtils.isEmpty(body)) {
                    // This return still runs the finally block, so an empty aesResponse delivers a
                    // bean with no code or message set.
                    return;
                }
                data = AesUtils.decryptFromBase64(body, "REPLACE_WITH_KEY");
            }

            LogUtils.logError("返回数据::HTTP_CODE:" + response.code() + "\n返回json:" + data);

            JSONObject object = new JSONObject(data);
            String code = object.optString("retCode");
            String desc = object.optString("errorDesc");
            bean.setCode(code);
            bean.setMessage(desc);

            // 需要检查token且返回码为205时通知监听器
            if (tokenRequired && ResultCode.TOKEN_EXPIRED.equals(code)) {
                // Returning here skips message cleanup and body parsing, but finally still
                // delivers the bean with the tokenExpired flag set.
                tokenExpired = true;
                return;
            }
            // Turns both an empty message and the literal text null into an empty string, so
            // listeners can display it directly.
            if (TextUtils.isEmpty(bean.getMessage()) || bean.getMessage().equals("null")) {
                bean.setMessage("");
            }
            // Code 202 keeps a non-empty responseBody as a raw string even when responseType is
            // set.
            if (ResultCode.SUCCESS_BODY_ONLY.equals(code)) {
                if (object.has("responseBody") && !"".equals(object.getString("responseBody"))) {
                    bean.setData(object.getString("responseBody"));
                }
            } else {
                // Any other code, error codes included, is decoded into responseType when one is
                // given; an absent or empty responseBody leaves data unset.
                if (object.has("responseBody") && !"".equals(object.getString("responseBody")) && responseType != null) {
                    bean.setData(GsonUtils.fromJson(object.getString("responseBody"), responseType));
                } else if (object.has("responseBody") && !"".equals(object.getString("responseBody")) && responseType == null) {
                    bean.setData(object.getString("responseBody"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, a failed decryption or a Gson error lands here; the code becomes
            // -101 while any message already read is kept.
            bean.setCode(ResultCode.PARSE_ERROR);
        } finally {
            deliverResult(call, bean);
        }
    }
    /**
     * 分发结果
     */

    protected void deliverResult(Call call, ResponseBean bean) {
        // The dialog is closed before the checks below, so it disappears even when the result is
        // dropped.
        dismissLoading();
        if (context == null) {
            return;
        }

        // A finishing Activity gets no callback, so no UI is updated on a screen being torn down.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("listener", listener);
            map.put("tag", tag);
            map.put("data", bean);
            map.put("call", call);
            // The flag is copied into the map because the static Handler cannot read this
            // instance's field.
            map.put("tokenExpired", tokenExpired);
            mainHandler.sendMessage(mainHandler.obtainMessage(WHAT_RESULT, map));
        }
    }

    /**
     * 映射错误码
     */
    public String mapErrorCode(Throwable t) {
        // ConnectException and other SocketExceptions both map to -104; anything not listed, such
        // as a plain IOException, becomes -106.
        if (t instanceof SocketTimeoutException) {
            return ResultCode.TIMEOUT;
        } else if (t instanceof UnknownHostException) {
            return ResultCode.UNKNOWN_HOST;
        } else if (t instanceof ConnectException) {
            return ResultCode.CONNECTION_FAILED;
        } else if (t instanceof SocketException) {
            return ResultCode.CONNECTION_FAILED;
        }
        return ResultCode.UNKNOWN_ERROR;
    }

    /**
     * 映射错误消息
     */
    public String mapErrorMessage(Throwable t) {
        // Mirrors mapErrorCode branch for branch, so each local error code pairs with one message.
        if (t instanceof SocketTimeoutException) {
            return NetworkErrorMessages.TIMEOUT_MESSAGE;
        } else if (t instanceof UnknownHostException) {
            return NetworkErrorMessages.UNKNOWN_HOST_MESSAGE;
        } else if (t instanceof ConnectException) {
            return NetworkErrorMessages.NETWORK_ERROR_MESSAGE;
        } else if (t instanceof SocketException) {
            return NetworkErrorMessages.NETWORK_ERROR_MESSAGE;
        }
        return NetworkErrorMessages.OTHER_ERROR_MESSAGE;
    }
}
