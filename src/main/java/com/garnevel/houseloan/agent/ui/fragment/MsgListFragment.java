/*
 * Hosts a message-centre web page in a CustomWebView and exposes a bridge object named jsToJava to
 * the page's script. onCreateView inflates the layout, binds the views, registers the bridge and
 * then loads the page. onDestroyView releases the bindings.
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
import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.network.utils.LogUtils;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.CustomWebView;

import java.util.Locale;

/**
 * 消息中心
 */

public class MsgListFragment extends BaseFragment {
    /**
     * Assigned in initView and released in onDestroyView; the layout binds only the web view.
     */
    Unbinder unbinder;
    @BindView(R.id.wv_common)
    CustomWebView wvCommon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_webview, container, false);
        initView(rootView);
        loadHomeUrl();
        return rootView;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The bridge is registered here, before loadHomeUrl runs, so the page can already call
        // jsToJava when it first loads.
        wvCommon.getmWebView().addJavascriptInterface(new JSNotify(), "jsToJava");
    }

    private void loadHomeUrl() {
        // The pid and then the user id fill the URL template's placeholders in that order.
        // Locale.US keeps their formatting the same on every device locale.
        String url = String.format(Locale.US, ApiUrls.msgCenterPageType0Url, DeviceUtils.getPid(getActivity()), UserPrefs.getUserId());
        wvCommon.getmWebView().loadUrl(url);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class JSNotify {
        @JavascriptInterface
        public void jsCallbackMethod(String result) {
            // Reads the "type" field from the JSON string the page sends.
            String type = GsonUtils.optString(result, "type");
            LogUtils.logErrorWithTag("JY", result);
            switch (type) {

            }
        }

        /**
         * The page's raw JSON string is passed on unchanged as inquiryCode, and isRecProduct is
         * always "0".
         */
        @JavascriptInterface
        public void enquiry(String jsonData) {
            LogUtils.logErrorWithTag("JY", jsonData);
            Bundle bundle = new Bundle();
            bundle.putString("inquiryCode", jsonData);
            bundle.putString("isRecProduct", "0");
            startActivity(PriceBillDetailActivity.class, bundle);
        }

        /**
         * The string from the page is used as the URL of a new web page that opens with an empty
         * title.
         */
        @JavascriptInterface
        public void updateTitle(String jsonData) {
            LogUtils.logErrorWithTag("JY", jsonData);
            openWebPage("", jsonData);
        }
    }

}
