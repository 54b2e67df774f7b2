/*
 * Base for one HTTP exchange: execute records the request's settings in fields, checks
 * connectivity, optionally shows a loading dialog and passes itself to HttpClient as the OkHttp
 * callback. Its onResponse and onFailure are empty here, so subclasses must override them to
 * deliver results. Because tag, listener and flags live in fields, an instance tracks one request
 * at a time; calling execute again overwrites them, and cancel acts on the last stored call.
 */
package com.garnevel.houseloan.agent.network;

import android.app.Dialog;
import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.dialog.LoadingDialog;
import com.garnevel.houseloan.agent.network.utils.NetworkUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求基类
 */

public class BaseRequest implements Callback {
    protected HttpCallback listener;//请求回调监听器
    protected int tag;//请求标记，回调时传给监听器
    protected boolean encrypted;//标记返回的数据是否需要解密
    protected boolean tokenRequired;//是否需要检查token

    protected Context context;//上下文

    private Dialog loadingDialog;//加载对话框
    private boolean loadingEnabled;//是否显示进度对话框
    /**
     * Replaced only after dispatch, so during checkNetwork it still holds the previous request's
     * call, or null on a fresh instance.
     */
    protected Call call;//代表准备好的、能够执行的请求
    protected HttpClient httpClient;//网络请求客户端
    private boolean canceled;//是否取消了请求

    public BaseRequest(Context context) {
        this.context = context;
        httpClient = new HttpClient();
    }


    public Call execute(int tag, RequestBuilder request, HttpCallback callback, boolean showLoading) {
        if (request == null) {
            return null;
        }

        // These are set before checkNetwork because a failure there calls onFailure synchronously,
        // which reads listener and tag; canceled is reset first so that failure is not dropped as
        // a cancellation.
        this.tag = tag;
        this.loadingEnabled = showLoading;
        this.listener = callback;
        this.canceled = false;
        this.encrypted = request.isEncrypted();
        this.tokenRequired = request.isTokenRequired();

        // With no network nothing is sent and null is returned; the failure reaches the callback
        // instead, and JsonResultCallback turns it into code -104 with the network message.
        if (!checkNetwork()) {
            return null;
        }

        //默认添加此参数
        request.addParam("sysSource", "1");

        // -1 means no override; otherwise the count is set on the client just before the call is
        // built and reset right after, guarded by the same check.
        if (request.getRetryCount() != -1) {
            httpClient.setRetryCount(request.getRetryCount());
        }

        // Shown before dispatch, so the response and failure paths must dismiss it.
        showLoadingIfNeeded();

        // 按请求方式发送请求
        switch (request.getMethod()) {
            case GET:
                call = httpClient.get(context, request, this);
                break;
            case POST:
                call = httpClient.post(context, request, this);
                break;
            case UPLOAD:
                call = httpClient.upload(request, this);
                break;
            case POSTJSON:
                call = httpClient.postJson(context, request, this);
                break;
            case UPLOAD_IMAGE:
                call = httpClient.uploadImage(request, this);
                break;
        }

        if (request.getRetryCount() != -1) {
            httpClient.resetRetryCount();
        }

        return call;
    }


    /**
     * 网络连接检测
     *
     * @return 网络正常返回ture，反之返回false
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            onFailure(call, new ConnectException(context.getString(R.string.text_net_error)));
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

    }

    @Override
    public void onFailure(Call call, IOException e) {

    }


    protected void showLoadingIfNeeded() {
        if (loadingEnabled) {
            showLoading();
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // The request is marked canceled even if the call has finished; later callbacks then only
        // close the dialog, until execute starts the next request.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        this.canceled = true;
    }

    /**
     * 是否取消了请求
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 显示dialog
     */
    protected void showLoading() {
        if (!loadingEnabled) {
            return;
        }

        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            // An already visible dialog is dismissed and shown again, so each execute reuses the
            // same dialog instance.
            if (loadingDialog.isShowing()) {
                dismissLoading();
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏Dialog
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowLoading() {
        return loadingEnabled;
    }

    /**
     * 设置dialog
     */
    public void setLoadingDialog(Dialog dialog) {
        // Replaces the dialog used by showLoading; setting one before execute means the default
        // LoadingDialog is never created.
        this.loadingDialog = dialog;
    }

}
