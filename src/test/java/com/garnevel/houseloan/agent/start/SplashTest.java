/*
 * Checks the splash ad that a launcher start opens once an ad is cached: its three-second
 * countdown, the skip area and a tap on the ad. splashWith gets there in two starts, because the
 * first start with a new ad only caches it and goes straight to MainActivity, and the second start
 * finds the cache and shows SplashActivity.
 */
package com.garnevel.houseloan.agent.start;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad that StartActivity opens from the cache. */
public class SplashTest extends StartTestBase {

    /** Puts the server's splash ad (link, updateTime) in the app's cache by one start, then follows the next start to the splash. */
    private SplashActivity splashWith(String link, String updateTime) {
        onServer(data -> {
            ad(data, "flash").addProperty("linkUrl", link);
            ad(data, "flash").addProperty("updateTime", updateTime);
        });
        startFromLauncher();
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(app()).getNextStartedActivity()));
        // The download service is queued only when the image still has to be fetched, so it is run
        // only if one is waiting.
        if (shadowOf(app()).peekNextStartedService() != null) {
            runAdService();
        }
        startFromLauncher();
        return follow(SplashActivity.class);
    }

    @Test
    public void splashCountsDownThenOpensMainAndSkipLeavesAtOnce() {
        grantAll();
        seeGuide();
        // An empty link, because this test checks the countdown and not a tap on the ad.
        SplashActivity splash = splashWith("", "2024-02-01 00:00:00");
        TextView timer = splash.findViewById(R.id.tv_timer);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_into_next).getVisibility());
        // texts(splash) is the failure message, so a missing countdown label shows what the screen
        // held instead.
        assertTrue(texts(splash), texts(splash).contains("3 | 跳过"));
        later(1000);
        assertEquals("2", timer.getText().toString());
        later(1000);
        assertEquals("1", timer.getText().toString());
        // No screen has been started before the three seconds are up.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        later(1000);
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(app()).getNextStartedActivity()));
        assertTrue(splash.isFinishing());

        // A further start shows the cached ad again, and the skip area leaves for MainActivity
        // without waiting.
        startFromLauncher();
        splash = follow(SplashActivity.class);
        splash.findViewById(R.id.ll_into_next).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(app()).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsPageOverMainButANonHttpLinkIsIgnored() throws Exception {
        grantAll();
        seeGuide();
        // The server replaces ${base} with its base URL, as the URL asserted below shows.
        SplashActivity splash = splashWith("${base}/#/inviteFriends", "2024-02-01 00:00:00");
        splash.findViewById(R.id.gif_imageview).performClick();
        assertTrue(splash.isFinishing());
        // The tap finishes the splash and starts MainActivity; following it lets Main open the ad
        // page over itself.
        follow(MainActivity.class);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), startedClass(web));
        assertEquals(server.baseUrl() + "/#/inviteFriends", web.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.EXTRA_URL));

        splash = splashWith("snail://inviteFriends", "2024-03-01 00:00:00");
        Thread.sleep(1000); // the splash takes one tap a second
        splash.findViewById(R.id.gif_imageview).performClick();
        // A link that is not http starts nothing and leaves the splash running.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
