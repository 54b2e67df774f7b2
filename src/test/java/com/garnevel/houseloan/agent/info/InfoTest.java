package com.garnevel.houseloan.agent.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;


import houseloan.server.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the info area's tests (message centre, News, web pages, push, Use tab maps). */
abstract class InfoTest extends AppTest {

    /** Logged in as the seeded user 10001, as the login screens save it. */
    protected void login() {
        SessionManager.saveUser(new Gson().fromJson(server.find("users", "userId", "10001"), UserBean.class));
    }

    /** An API call as the web pages make it (GET with a query); returns {retCode, errorDesc, responseBody}. */
    protected static JsonObject api(String path, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(server.baseUrl() + Server.API_PREFIX + path + "?");
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            String outer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            String inner = Server.decrypt(new JsonParser().parse(outer).getAsJsonObject().get("aesResponse").getAsString(), Server.RESPONSE_KEY);
            return new JsonParser().parse(inner).getAsJsonObject();
        }
    }

    /** The nested extras (IntentKeys.EXTRA_BUNDLE) of the activity the app started last, which must be of the given class. */
    protected Bundle started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        return bundle == null ? new Bundle() : bundle;
    }

    /** Asserts the web screen was asked for this URL (server base + route) and title. */
    protected void assertWebPage(String title, String route) {
        Bundle extras = started(com.garnevel.houseloan.agent.ui.activity.CommonWebActivity.class);
        assertEquals(server.baseUrl() + route, extras.getString(IntentKeys.EXTRA_URL));
        assertEquals(title, extras.getString(IntentKeys.EXTRA_TITLE));
    }

    /** The click guard (ActivityNavigator.isClickAllowed) lets one page open a second. */
    protected static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The first visible view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
