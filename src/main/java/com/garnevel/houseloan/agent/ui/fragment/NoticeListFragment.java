/*
 * Shows the system-notice page of the message center in a web view. The URL is built from a format
 * string filled with the device pid and the user id. A JavaScript bridge named "jsToJava" is
 * registered before the page loads, so the page's scripts can call back into JSNotify.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.CustomWebView;

import java.util.Locale;

/**
 * 消息中心-系统通知
 */
public class NoticeListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.wv_common)
    CustomWebView wvCommon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_webview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The interface must be added before loadUrl, or scripts that run during the first load
        // won't find jsToJava.
        wvCommon.getmWebView().addJavascriptInterface(new JSNotify(), "jsToJava");
        // Locale.US keeps the formatted values in plain ASCII digits whatever the device language.
        String url = String.format(Locale.US, ApiUrls.msgCenterPageType1Url, DeviceUtils.getPid(getActivity()), UserPrefs.getUserId());
        wvCommon.getmWebView().loadUrl(url);
        return rootView;
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class JSNotify {
        // 通知详情页在新的网页中打开
        @JavascriptInterface
        public void updateTitle(String url) {
            // Opens the URL the page passes in, with an empty title.
            openWebPage("", url);
        }
    }
}
