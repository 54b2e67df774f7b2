package com.garnevel.houseloan.agent.loan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.app.Activity;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.google.gson.JsonObject;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the loan tests: a user logged in as the login does, rows of a list, the clock. */
abstract class LoanTest extends AppTest {

    /**
     * The app's 1 s click guards keep their last time in statics, while the clock starts anew in each test; ButterKnife's
     * @OnClick debounce is a static flag set again by a runnable that a test's end may leave unrun.
     */
    @Before
    public void resetClickGuards() throws Exception {
        for (Class<?> guard : new Class<?>[]{ActivityNavigator.class, ClickUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs the server's user in through the app's password login, as AppTest.logIn does for 10001. */
    void login(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        Activity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_uerName)).setText(user.get("phone").getAsString());
        ((TextView) login.findViewById(R.id.login_password_input)).setText(user.get("password").getAsString());
        login.findViewById(R.id.login_loginButton).performClick();
        waitUntil(login::isFinishing);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop the activities the login starts (gesture offer)
        }
    }

    /** The row view at position, scrolled into place and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of the dialog shown last. */
    static String dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof android.widget.TextView) {
                out.append(((android.widget.TextView) view).getText()).append(" | ");
            }
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view under root whose text is text. */
    static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    /** A finger drag over view by dy pixels (down > 0: pull to refresh; up < 0: load more at the end). */
    static void drag(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
