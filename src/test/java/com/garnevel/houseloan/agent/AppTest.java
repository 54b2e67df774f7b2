/*
 * Gives every Robolectric test a local server and helpers that drive the app as a user and as
 * Android would. Before the class, the server is started and both host properties point at it.
 * Before each test, the preferences, the gesture flag, the click guards and the FileProvider cache
 * are reset. Tests then launch screens, follow the intents each screen starts, and pump the main
 * looper until replies from background threads arrive. They check results through views, toasts,
 * dialogs and popups.
 */
package com.garnevel.houseloan.agent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import houseloan.server.Server;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.service.AdNetDataService;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the local server (stubs/server) runs on loopback, the app's hosts point at it,
 * and screens are launched and followed as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set in startServer and used by the login and answering helpers.
     */
    protected static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Server.shared();
        // Both properties get the same base URL and are set before any test launches a screen.
        System.setProperty("houseloan.api.host", server.baseUrl());
        System.setProperty("houseloan.static.host", server.baseUrl());
    }

    /** Statics outlive a test under Robolectric, while the app's data does not: start each test as a new process. */
    @Before
    public void newProcess() throws Exception {
        // Cleared first, so no login or setting from an earlier test carries into this one.
        UserPrefs.clear();
        // A static field lives as long as the JVM, so it is put back to false by hand.
        BaseApplication.gestureUnlocked = false;
        resetClickGuards();
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The click guards: ButterKnife's debounce flag and the app's two 1-second guards (as a second passing). */
    protected void resetClickGuards() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // ButterKnife's static flag is true when a click may pass. Forcing it true undoes a
            // debounce left pending by an earlier test.
            enabled.setBoolean(null, true);
            for (Class<?> guard : new Class<?>[] {ActivityNavigator.class, ClickUtils.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                // -1000 lies a full second before time zero, so any current clock reading is at
                // least 1000 ms after it.
                last.setLong(null, -1000);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
        // setup() drives the activity through create, start, postCreate, resume and visible. The
        // idle that follows runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the app asked for last (the one Android would start next). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected void idle() {
        // Runs only the tasks already due on the main looper. The looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with its clock moving 50 ms a step, until the condition holds (server replies
     * arrive on OkHttp's threads).
     */
    protected void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time, not looper time, because replies depend on real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock 50 ms, which runs delayed tasks and anything the
            // network threads have posted. The 20 ms sleep gives those threads real time to work.
            // A condition met after 5 rounds has advanced looper time by 250 ms.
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
        // Resetting forgets all toasts, so a later wait for the same text matches only a newly
        // shown toast.
        ShadowToast.reset();
    }

    /** The texts that the screen shows, in view order. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the views under root show, in view order. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        // Each text is followed by " | ", and trimming drops only the final space, so views
        // showing A and B give "A | B |".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so typed input and button labels appear too. Empty
        // texts add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Later by ms on the main looper's clock (what is due by then runs). */
    protected void later(long ms) {
        // Unlike waitUntil, this moves only looper time, so delayed app timers fire without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app's submit buttons and web pages drop a second tap within 1 s of real time (ClickUtils, ActivityNavigator). */
    protected static void pauseBetweenTaps() {
        try {
            // 1100 ms leaves a 100 ms margin over the 1-second guards, which count real time.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A user's tap; then what it posted runs (ButterKnife lets the next tap through only after that). */
    protected void tap(View view) {
        // performClick calls the listener directly and skips touch dispatch, so views that react
        // only to touch events need drag or draw.
        view.performClick();
        idle();
    }

    /** Sets the field's whole text at once (watchers see one change). */
    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types text key by key at the cursor (watchers see one character at a time). */
    protected static void type(View field, String text) {
        EditText editText = (EditText) field;
        for (char c : text.toCharArray()) {
            // A field with no selection reports -1, which is clamped to 0, so the character goes
            // at the start. Watchers run once per inserted character.
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), String.valueOf(c));
        }
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first visible TextView under root (e.g. a dialog's decor view) showing exactly text, or null. */
    protected static TextView withText(View root, String text) {
        // The whole text must match exactly, so a partial text or a hidden view never matches.
        return (TextView) find(root, view -> view instanceof TextView && text.equals(text(view)));
    }

    /** The first visible view in root's tree that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The root is tested before its children, so the search is depth-first and returns the
        // outermost match on the earliest branch.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row view at position, scrolled into place and laid out. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out rows. The fixed 1080 x 1920 px measure and layout make
        // the RecyclerView bind and place the child for this position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The view holder lookup returns null if the row is still not laid out, and the test then
        // fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog shown last that holds a view with this id, once it is showing. */
    protected Dialog dialogWith(int id) {
        // A one-element array lets the lambda record what it finds, since captured locals must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every showing match overwrites the previous one, so the match latest in the
                // shown list wins. Closed dialogs are skipped.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The extras bundle (IntentKeys.EXTRA_BUNDLE) of intent, which must start type; empty if it has none. */
    protected static Bundle extras(Intent intent, Class<? extends Activity> type) {
        // A null intent compares null with the expected name and fails here, before getBundleExtra
        // is reached.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        // An empty Bundle instead of null lets callers read keys and get default values.
        return bundle == null ? new Bundle() : bundle;
    }

    /** The extras of the activity the app started last, which must be of type. */
    protected Bundle started(Class<? extends Activity> type) {
        return extras(shadowOf(app()).getNextStartedActivity(), type);
    }

    /** Draws a gesture on a 3x3 pattern view through touch events; cells are 1..9 (row * 3 + column + 1). */
    protected static void draw(View pad, int... cells) {
        long t = SystemClock.uptimeMillis();
        // Sends cells.length + 1 events: DOWN on the first cell, MOVE for each later cell, then UP
        // on the last cell again. Cells 1, 5, 9 give DOWN at 1, MOVE at 5 and 9, and UP at 9.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // A zero-based cell index c is column c % 3 and row c / 3, and the touch goes to that
            // cell's centre. Cell 5 (c = 4) on a 300 x 300 pad lands at (150, 150). All events
            // share one timestamp.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + .5f) * pad.getWidth() / 3, (cell / 3 + .5f) * pad.getHeight() / 3, 0));
        }
    }

    /** A finger drag over view by dy pixels (down > 0: pull to refresh; up < 0: load more at the end). */
    protected void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16 ms apart, each a tenth further along. With dy = 300 they reach y + 30, y +
        // 60 and so on up to y + 300, and UP follows at t + 200.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** A JPEG picture as a camera or the album leaves it (its colour follows its size). */
    protected static File writeImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Taking red and green from the size modulo 256 makes pictures of different sizes
        // distinguishable, e.g. 640 x 480 gives red 128 and green 224.
        bitmap.eraseColor(Color.rgb(width % 256, height % 256, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the add tile (the last) of the screen's photo grid and entry source (0 拍照, 1 相册) of the sheet; returns the picker asked for. */
    protected ShadowActivity.IntentForResult addPhoto(Activity screen, int source) {
        RecyclerView grid = screen.findViewById(R.id.recyclerview_img);
        // The add tile is the last adapter position of the grid.
        tap(row(grid, grid.getAdapter().getItemCount() - 1));
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, source, source);
        // The item click above works because the latest popup's content is a ListView, with source
        // passed as both position and id. This idle runs what the click posted before the result
        // request is read.
        idle();
        // Returns the intent that was started for a result and removes it from the queue.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The album (ImageSelectorActivity) returns these pictures to the screen; returns how many it offered to pick. */
    protected int fromAlbum(Activity screen, String... paths) {
        ShadowActivity.IntentForResult album = addPhoto(screen, 1);
        assertEquals(ImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        // Answers as the album would: RESULT_OK and the paths as a select_result string list.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        // Returns 0 if the album intent carried no max_select_count.
        return album.intent.getIntExtra("max_select_count", 0);
    }

    /** Starts StartActivity as the launcher does and waits until it opens the next screen. */
    protected StartActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), StartActivity.class.getName());
        StartActivity start = launch(StartActivity.class, launcher);
        // peekNextStartedActivity leaves the intent queued, so a later follow can still take it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return start;
    }

    /** Runs the ad-image download that StartActivity asked for, as Android runs a started service. */
    protected Intent runAdService() {
        // Takes the started service intent off the queue. If none was started, the test fails here
        // with a NullPointerException.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(AdNetDataService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the download has finished
        // when this returns.
        Robolectric.buildIntentService(AdNetDataService.class, service).handleIntent();
        return service;
    }

    /** The server's user, logged in as the login screens leave it (SessionManager.saveUser with the UserBean of the reply). */
    protected JsonObject loginAs(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        // Skips the login screens: the server's user record is converted with the server's Gson
        // and saved as the session.
        SessionManager.saveUser(server.gson.fromJson(user, UserBean.class));
        return user;
    }

    /**
     * Logs the server's user (logIn(): 10001) in through the app's password login (LoginActivity →
     * PasswordLoginFragment), as a user does; the activities the login starts (the gesture offer) are dropped.
     */
    protected void logIn() {
        logIn("10001");
    }

    protected void logIn(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        Activity login = launch(com.garnevel.houseloan.agent.ui.activity.LoginActivity.class);
        // The phone and password come from the server's user record, so the login the form submits
        // matches the server's data.
        setText(login, R.id.login_uerName, user.get("phone").getAsString());
        setText(login, R.id.login_password_input, user.get("password").getAsString());
        // performClick bypasses tap(). waitUntil then pumps the looper until the login activity
        // finishes after the reply.
        login.findViewById(R.id.login_loginButton).performClick();
        waitUntil(login::isFinishing);
        // Drains every started activity intent, so later follow or started calls see only what the
        // test itself triggers.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** While action runs, the server answers path (an ApiUrls path without the prefix) with reply; then as before. */
    @SuppressWarnings("unchecked")
    protected void answering(String path, Server.Handler reply, Runnable action) throws ReflectiveOperationException {
        Field handlers = Server.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        // The current handler is read from the private map by reflection so that it can be put
        // back afterwards.
        Server.Handler real = ((Map<String, Server.Handler>) handlers.get(server)).get(path);
        server.on(path, reply);
        try {
            action.run();
        } finally {
            // Restored in finally, so an assertion failing inside action does not leave the stub
            // answering later tests.
            server.on(path, real);
        }
    }
}
