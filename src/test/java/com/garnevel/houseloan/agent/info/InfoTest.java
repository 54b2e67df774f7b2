/*
 * Base of the info-area tests, with two web-page checks: the URL and title the app asked the
 * shared web screen to show, and the URL a WebView last loaded according to Robolectric.
 */
package com.garnevel.houseloan.agent.info;

import android.os.Bundle;
import android.webkit.WebView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.common.IntentKeys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the info area's tests (message centre, News, web pages, push, Use tab maps). */
abstract class InfoTest extends AppTest {

    /** Asserts the web screen was asked for this URL (server base + route) and title. */
    protected void assertWebPage(String title, String route) {
        // The extras come from the intent that started CommonWebActivity; the URL must equal the
        // test server's base followed by the route, query string included.
        Bundle extras = started(com.garnevel.houseloan.agent.ui.activity.CommonWebActivity.class);
        assertEquals(server.baseUrl() + route, extras.getString(IntentKeys.EXTRA_URL));
        assertEquals(title, extras.getString(IntentKeys.EXTRA_TITLE));
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
