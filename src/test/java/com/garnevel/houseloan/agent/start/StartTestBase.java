/*
 * Shared setup for the start-area tests, on top of AppTest. Before each test it saves the server
 * data tests may change, points Robolectric's external storage at StorageUtils' root, empties the
 * app's storage, clears VersionPrefs and resets StartActivity's static flags, so each test starts
 * like a fresh install; after each test it writes the saved data back. It also gives subclasses
 * helpers for editing server data, marking the guide as seen and logging in.
 */
package com.garnevel.houseloan.agent.start;

import android.app.Dialog;
import android.content.Intent;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.GuideActivity;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.VersionPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Start-area tests: each test starts as a fresh process with unmounted storage (the ad cache is in the cache dir); server data it changes is restored. */
abstract class StartTestBase extends AppTest {
    /**
     * Top-level keys of the server data that tests edit; changes outside these keys are not
     * restored.
     */
    private static final String[] KEYS = {"version", "ads", "indexData", "banners", "marketNotices", "messages"};
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void freshProcess() {
        onServer(data -> {
            for (String key : KEYS) {
                // Deep copies are needed because tests edit nested objects in place; null marks a
                // key the data did not have.
                saved.put(key, data.has(key) ? data.get(key).deepCopy() : null);
            }
        });
        // StorageUtils keeps the storage dir of the test that loaded it; one process sees one dir
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StorageUtils.storageRoot));
        StorageUtils.deleteRecursively(new File(StorageUtils.appRoot));
        VersionPrefs.clear();
        // These static flags keep their values from one test to the next within the JVM, where a
        // new process would start them at false.
        StartActivity.hasAdReady = StartActivity.hasNetworkError = StartActivity.hasCheckedAd = false;
        StartActivity.hasCheckedVersion = StartActivity.hasShownSplash = StartActivity.versionRequestFailed = false;
    }

    @After
    public void restoreServer() {
        onServer(data -> saved.forEach((key, value) -> {
            // A key that was absent before the test is removed again, and every other key gets its
            // saved copy back.
            if (value == null) {
                data.remove(key);
            } else {
                data.add(key, value);
            }
        }));
    }

    /** Changes the server's state between two of its requests. */
    protected void onServer(Consumer<JsonObject> change) {
        synchronized (server) {
            change.accept(server.data());
        }
    }

    protected JsonObject ad(JsonObject data, String slot) {
        // The named slot inside the server's ads object; tests edit its properties in place.
        return data.getAsJsonObject("ads").getAsJsonObject(slot);
    }

    /** The guide's last page ("立即体验"): later starts skip the guide. */
    protected void seeGuide() {
        launch(GuideActivity.class).findViewById(R.id.tv_go_next).performClick();
        // Takes the intent the guide starts, so a test does not read it as the next screen.
        shadowOf(app()).getNextStartedActivity();
    }

    /** What the login screens do on success: save the server's user and post Result(3003). */
    protected void loginEvent() {
        loginAs("10001");
        EventBus.getDefault().post(new Result(3003));
    }

    protected static String startedClass(Intent intent) {
        // The class name of the activity the intent targets.
        return intent.getComponent().getClassName();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
