/*
 * Generic in-app browser configured entirely by the extras bundle read in initData. loadData
 * either POSTs the JSON params as a form body, or appends them as a URL-encoded query to a GET
 * that can carry custom headers. The back key walks the WebView history first. Only when no page
 * is left does it finish, optionally returning RESULT_OK with the resultMap it was launched with.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.view.CustomWebView;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 通用网页。EXTRA_URL/EXTRA_TITLE（没有标题时用网页标题）；EXTRA_PARAMS（JSON）GET 时拼到地址后，
 * EXTRA_POST 时作为表单 POST；EXTRA_HEADERS 为 GET 的请求头；EXTRA_NEED_RESULT 时关闭页面返回 RESULT_OK，带回 EXTRA_MAP。
 * 返回键先在网页历史里后退。
 */
public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.wv_common)
    CustomWebView wvCommon;

    private String url;
    private String title;
    private String params;
    private boolean isPost;
    private HashMap<String, String> headers;
    private boolean needResult;
    private HashMap<String, String> resultMap;

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_common_web, PageMode.CONTAIN_TOPBAR);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        Bundle bundle = getExtraBundle();
        url = bundle.getString(IntentKeys.EXTRA_URL, "");
        title = bundle.getString(IntentKeys.EXTRA_TITLE, "");
        params = bundle.getString(IntentKeys.EXTRA_PARAMS);
        isPost = bundle.getBoolean(IntentKeys.EXTRA_POST);
        headers = (HashMap<String, String>) bundle.getSerializable(IntentKeys.EXTRA_HEADERS);
        needResult = bundle.getBoolean(IntentKeys.EXTRA_NEED_RESULT);
        resultMap = (HashMap<String, String>) bundle.getSerializable(IntentKeys.EXTRA_MAP);
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle(title);
        topBar.setLineVisible(true);
        WebView webView = wvCommon.getmWebView();
        // 页面内的跳转仍在本 WebView 里打开；没有传标题时显示网页标题
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                // The page title is used only when no title was passed. An explicit title is never
                // overwritten.
                if (TextUtils.isEmpty(title) && view.getTitle() != null) {
                    topBar.setTitle(view.getTitle());
                }
            }
        });
    }

    @Override
    public void loadData() {
        WebView webView = wvCommon.getmWebView();
        String query = paramsToQuery();
        if (isPost) {
            // The POST body is the same a=1&b=2 string a GET would append, so an empty params
            // value posts an empty body.
            webView.postUrl(url, query.getBytes());
        } else {
            String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            if (headers != null) {
                webView.loadUrl(fullUrl, headers);
            } else {
                webView.loadUrl(fullUrl);
            }
        }
    }

    /**
     * EXTRA_PARAMS 的 JSON 转成 a=1&b=2（已 URL 编码）
     */
    private String paramsToQuery() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Puts a separator between pairs but never before the first one. For example,
                // {"a":"1","b":"x y"} gives "a=1&b=x+y".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(json.optString(key), "UTF-8"));
            }
        } catch (Exception e) {
            // A malformed JSON string or encoding failure is swallowed. Pairs already appended are
            // kept, and the load goes ahead with them.
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onBackPressed() {
        WebView webView = wvCommon.getmWebView();
        // Walks back through the page history one step per press before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The result is set only on the final back press, right before finishing. It returns the
        // same map that came in through EXTRA_MAP, which may be null.
        if (needResult) {
            Intent data = new Intent();
            data.putExtra(IntentKeys.EXTRA_MAP, resultMap);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
