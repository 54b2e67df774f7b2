package com.garnevel.houseloan.agent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import houseloan.server.Server;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the local server (stubs/server) runs on loopback, the app's hosts point at it,
 * and screens are launched and followed as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Server.shared();
        System.setProperty("houseloan.api.host", server.baseUrl());
        System.setProperty("houseloan.static.host", server.baseUrl());
    }

    /** Statics outlive a test under Robolectric, while the app's data does not: start each test as a new process. */
    @Before
    public void newProcess() throws Exception {
        UserPrefs.clear();
        BaseApplication.gestureUnlocked = false;
        resetClickGuards();
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The click guards: ButterKnife's debounce flag and the app's two 1-second guards (as a second passing). */
    protected void resetClickGuards() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        for (Class<?> guard : new Class<?>[] {ActivityNavigator.class, ClickUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the app asked for last (the one Android would start next). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with its clock moving 50 ms a step, until the condition holds (server replies
     * arrive on OkHttp's threads).
     */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the latest toast says text; that toast is then forgotten, so the next wait needs a new one. */
    protected void awaitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The texts that the screen shows, in view order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Logs user 10001 (13800000001 / abc12345) in through the app's password login (LoginActivity →
     * PasswordLoginFragment), as a user does; the activities the login starts (the gesture offer) are dropped.
     */
    protected void logIn() {
        Activity login = launch(com.garnevel.houseloan.agent.ui.activity.LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_uerName)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password_input)).setText("abc12345");
        login.findViewById(R.id.login_loginButton).performClick();
        waitUntil(login::isFinishing);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
    }
}
