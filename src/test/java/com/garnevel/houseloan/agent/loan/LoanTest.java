package com.garnevel.houseloan.agent.loan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;




import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the loan tests: a user logged in as the login does, rows of a list, the clock. */
abstract class LoanTest extends AppTest {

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

    /** The TextView under root (e.g. the latest dialog's decor view) showing exactly text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found = find(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return found;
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

    /** An inquiry of userId with its recommended products, kept as w8's quick valuation keeps it (inquiryOrders). */
    static String addInquiry(String userId, String cityCode, String areaCode, String... productCodes) {
        if (!server.data().has("inquiryOrders")) {
            server.data().add("inquiryOrders", new JsonObject());
        }
        JsonObject all = server.data().getAsJsonObject("inquiryOrders");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("inquiryCode", "IQ-W9-" + System.nanoTime());
        inquiry.addProperty("cityCode", cityCode);
        inquiry.addProperty("areaCode", areaCode);
        inquiry.add("productCodes", new Gson().toJsonTree(productCodes));
        all.getAsJsonArray(userId).add(inquiry);
        return inquiry.get("inquiryCode").getAsString();
    }

    /** Logged in as 10901: Home → 客户申请 → the products of the user's city, first page loaded. */
    SelectProductActivity productsFromHome() {
        grantAll();
        login("10901");
        launch(MainActivity.class).findViewById(R.id.iv_report_apply).performClick();
        SelectProductActivity select = follow(SelectProductActivity.class);
        RecyclerView products = select.findViewById(R.id.recyclerview_product);
        waitUntil(() -> products.getAdapter().getItemCount() > 0);
        return select;
    }

    /** SelectProductActivity as an inquiry's result or detail opens it ("选择产品报单", isOptimization "2"). */
    SelectProductActivity openInquiryProducts(String inquiryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("inquiryCode", inquiryCode);
        bundle.putString("isOptimization", "2");
        return launch(SelectProductActivity.class, new Intent(app(), SelectProductActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
    }

    void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
