package com.garnevel.houseloan.agent.info;

import android.os.Bundle;
import android.webkit.WebView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.common.IntentKeys;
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

    /** Asserts the web screen was asked for this URL (server base + route) and title. */
    protected void assertWebPage(String title, String route) {
        Bundle extras = started(com.garnevel.houseloan.agent.ui.activity.CommonWebActivity.class);
        assertEquals(server.baseUrl() + route, extras.getString(IntentKeys.EXTRA_URL));
        assertEquals(title, extras.getString(IntentKeys.EXTRA_TITLE));
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
