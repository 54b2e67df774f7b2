/*
 * Checks StartActivity's start sequence against the test server: the phone-state permission
 * request, the version check saved in VersionPrefs, the splash-ad check that caches the ad's JSON
 * and image, and the choice of next screen. An ad found by one start is shown only by a later one:
 * the first start writes the JSON and queues the download service, runAdService runs it, and the
 * next start hands the cached image path to SplashActivity. Screens are read one by one off the
 * queue of started activities, so every started intent must be taken before the next check.
 */
package com.garnevel.houseloan.agent.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.GuideActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SplashActivity;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.util.VersionPrefs;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start (permission, version check, splash-ad check and cache, next screen). */
public class StartJobTest extends StartTestBase {

    private Intent splashIntent() {
        // Takes the next started activity and requires it to be the splash.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), startedClass(next));
        return next;
    }

    private Intent nextScreen() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void startAsksPhoneStateSavesTheVersionAndFetchesTheAdForTheNextLaunch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClassName(app(), StartActivity.class.getName());
        StartActivity start = launch(StartActivity.class, launcher);
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // Robolectric records the permission request as a started activity, so it must come off
        // the queue before the next screen can be read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextScreen().getAction());
        idle();
        // Without the permission the version check has not run, so the saved new version is still
        // empty.
        assertEquals("no version check before the permission", "", VersionPrefs.getNewVersion());

        grantAll();
        // The result callback is called directly, as the system would call it after the user
        // grants.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // With no guide seen yet, the screen after the start is GuideActivity.
        assertEquals(GuideActivity.class.getName(), startedClass(nextScreen()));
        assertEquals("1.0.0", VersionPrefs.getNewVersion());
        assertEquals("0", VersionPrefs.getForceState());
        File json = new File(app().getCacheDir(), "addata/snailaddata.json");
        assertEquals("2024-01-01 00:00:00", new JsonParser().parse(new String(Files.readAllBytes(json.toPath()), "UTF-8"))
                .getAsJsonObject().get("updateTime").getAsString());
        File image = new File(app().getCacheDir(), "addata/flash_1.png");
        // After the start the JSON is cached but the image is not; only running the queued service
        // fetches it, from the URL in its PARAM_SERVICE_DOWNLOADURL extra.
        assertFalse(image.exists());
        assertEquals(server.baseUrl() + "/files/ad/flash_1.png", runAdService().getStringExtra("PARAM_SERVICE_DOWNLOADURL"));
        // The downloaded file must be as long as the server's static file.
        assertEquals(new File(server.dir(), "static/files/ad/flash_1.png").length(), image.length());

        seeGuide();
        startFromLauncher();
        Intent splash = splashIntent();
        // The next start, with the guide already seen, opens the splash with the cached image's
        // path as AD_PATH.
        assertEquals(image.getAbsolutePath(), splash.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("AD_PATH"));
    }

    @Test
    public void aChangedAdWaitsForTheNextLaunchAndAFailedCheckUsesTheCacheWithinItsWindow() throws Exception {
        grantAll();
        seeGuide();
        // The ad's offline time is ten seconds from now, formatted the same way as the server's
        // other time fields.
        long offline = System.currentTimeMillis() + 10000;
        onServer(data -> {
            ad(data, "flash").addProperty("offlineTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(offline)));
            ad(data, "flash").addProperty("updateTime", "2024-02-01 00:00:00");
        });
        startFromLauncher();
        assertEquals(MainActivity.class.getName(), startedClass(nextScreen()));
        runAdService();
        startFromLauncher();
        // The second start shows the cached ad.
        splashIntent();

        // a new updateTime: saved, but this launch goes on without an ad; the image (same name) is not fetched again
        onServer(data -> ad(data, "flash").addProperty("updateTime", "2024-03-01 00:00:00"));
        startFromLauncher();
        assertEquals(MainActivity.class.getName(), startedClass(nextScreen()));
        // No download service is queued, because the image keeps its name.
        assertNull(shadowOf(app()).getNextStartedService());
        assertTrue(new String(Files.readAllBytes(new File(app().getCacheDir(), "addata/snailaddata.json").toPath()), "UTF-8")
                .contains("2024-03-01 00:00:00"));

        // the check fails: the cached ad is shown while its window lasts, then no more
        onServer(data -> data.remove("ads"));
        // With ads removed the check fails, and the cached ad is still shown because its offline
        // time has not yet passed.
        startFromLauncher();
        splashIntent();
        // Sleeps until one second after the offline time, so the start after it goes to
        // MainActivity.
        Thread.sleep(Math.max(0, offline + 1000 - System.currentTimeMillis()));
        startFromLauncher();
        assertEquals(MainActivity.class.getName(), startedClass(nextScreen()));
    }
}
