package com.garnevel.houseloan.agent.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.service.AdNetDataService;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.GuideActivity;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.VersionPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Start-area tests: each test starts as a fresh process on a device with mounted storage; server data it changes is restored. */
abstract class StartTestBase extends AppTest {
    private static final String[] KEYS = {"version", "ads", "indexData", "banners", "marketNotices", "messages"};
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void freshProcess() throws Exception {
        onServer(data -> {
            for (String key : KEYS) {
                saved.put(key, data.has(key) ? data.get(key).deepCopy() : null);
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // StorageUtils keeps the storage dir of the test that loaded it; one process sees one dir
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StorageUtils.storageRoot));
        StorageUtils.deleteRecursively(new File(StorageUtils.appRoot));
        VersionPrefs.clear();
        UserPrefs.clear();
        StartActivity.hasAdReady = StartActivity.hasNetworkError = StartActivity.hasCheckedAd = false;
        StartActivity.hasCheckedVersion = StartActivity.hasShownSplash = StartActivity.versionRequestFailed = false;
        for (Class<?> type : new Class<?>[]{ActivityNavigator.class, ClickUtils.class}) {
            Field last = type.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        // ButterKnife ignores clicks until a posted runnable that an earlier test may have left unrun
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void restoreServer() {
        onServer(data -> saved.forEach((key, value) -> {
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
        return data.getAsJsonObject("ads").getAsJsonObject(slot);
    }

    /** Starts StartActivity as the launcher does and waits until it opens the next screen. */
    protected StartActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), StartActivity.class.getName());
        StartActivity start = launch(StartActivity.class, launcher);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return start;
    }

    /** The guide's last page ("立即体验"): later starts skip the guide. */
    protected void seeGuide() {
        launch(GuideActivity.class).findViewById(R.id.tv_go_next).performClick();
        shadowOf(app()).getNextStartedActivity();
    }

    /** What the login screens do on success: save the server's user and post Result(3003). */
    protected void logIn() {
        SessionManager.saveUser(GsonUtils.fromJson(server.find("users", "userId", "10001").toString(), UserBean.class));
        EventBus.getDefault().post(new Result(3003));
    }

    /** Runs the ad-image download that StartActivity asked for. */
    protected Intent runAdService() {
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(AdNetDataService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(AdNetDataService.class, service).handleIntent();
        return service;
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible view whose text is exactly text, or null. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
