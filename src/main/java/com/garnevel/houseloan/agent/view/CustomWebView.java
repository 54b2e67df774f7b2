/*
 * Frame layout holding a WebView that fills it and a thin horizontal progress bar over its top
 * edge, with the bar driven by the Chrome client's load progress. Callers load pages through
 * getmWebView.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 内嵌网页：WebView 充满，顶部一条加载进度条，加载完成后隐藏。页面内跳转留在本 WebView 内，启用 JavaScript（页面通过 JS 接口回调 App）。
 */
public class CustomWebView extends FrameLayout {
    private WebView mWebView;
    private ProgressBar progressBar;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the URL has been handled here, so the
                // system does not open it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressBar is assigned later in the constructor; this callback fires only once
                // a page is loading.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the WebView, so the FrameLayout draws it on top; its height is 3 dp, e.g. 9
        // px at density 3.0.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public WebView getmWebView() {
        return mWebView;
    }
}
