/*
 * Shared helpers for the inquiry tests, built on AppTest. They find fragments through nested
 * fragment managers, read a page's RecyclerView and find or tap rows by their text. They also pick
 * a house through SearchActivity and tap a wheel a number of rows from its centre. Rows exist as
 * views only after a layout pass, so every row lookup first lays the list out at a fixed size. The
 * server's inquiry orders are read straight from its data, so tests can compare screens with what
 * it serves.
 */
package com.garnevel.houseloan.agent.inquiry;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BasePageFragment;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SearchActivity;
import com.google.gson.JsonArray;

import org.junit.After;

import static org.junit.Assert.assertTrue;

/** Helpers of the inquiry tests: the screens' fragments, rows and wheels. */
abstract class InquiryTest extends AppTest {

    /** Runs what the last taps left queued (ButterKnife's click guard is re-enabled by a posted runnable). */
    @After
    public void settle() {
        idle();
    }

    /**
     * Returns the live array in the shared server data, so changing it changes what the server
     * serves; a user with no entry gives null.
     */
    JsonArray orders(String userId) {
        return server.data().getAsJsonObject("inquiryOrders").getAsJsonArray(userId);
    }

    /** Home → 定价咨询 (the user is logged in). */
    ConsultPriceActivity openConsultPrice(MainActivity main) {
        tap(main.findViewById(R.id.tv_consult_price));
        return follow(ConsultPriceActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /**
     * Needs the page's view to exist; before the view is created getView is null and this throws.
     */
    static RecyclerView list(BasePageFragment page) {
        return page.getView().findViewById(R.id.fragment_recyclerview);
    }

    static int rows(BasePageFragment page) {
        return list(page).getAdapter().getItemCount();
    }

    /** Lays the list out (tall enough for a page of rows). */
    static RecyclerView layout(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView creates no child views, so row()
        // would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Lays the list out and returns its row showing text, or null. */
    static View row(RecyclerView list, String text) {
        layout(list);
        // Only attached children are searched, so a row scrolled out of the laid-out area is
        // reported as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row showing text, then taps it. */
    void clickRow(RecyclerView list, String text) {
        // Visibility is awaited too, so a list that is still hidden is never tapped; the row is
        // looked up again because the layout may rebind views.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && row(list, text) != null);
        tap(row(list, text));
        idle();
    }

    /** Quick inquiry → 所在小区 → SearchActivity: search keyword, tap community, building and house (the screen closes). */
    void pickHouse(View form, String keyword, String community, String building, String house) {
        tap(form.findViewById(R.id.ll_area_name));
        SearchActivity search = follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_room_address)).setText(keyword);
        tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.search_history_relust);
        // Each tap replaces the results with the next level, so community, building and house must
        // be tapped in this order, and the screen finishes after the house.
        clickRow(results, community);
        clickRow(results, building);
        clickRow(results, house);
        assertTrue(search.isFinishing());
    }

    /** Taps the wheel `rows` items below its centre, then lets it come to rest. */
    void tapWheel(WheelView wheel, int rows) {
        // One wheel row is taken as 18sp times 2.2; e.g. at a scaled density of 3 that is 54 × 2.2
        // = 118.8 px, so rows = 2 touches 237.6 px below the centre.
        float item = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2.2f;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + rows * item;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart count as a tap, not a fling; later(1000)
        // lets the wheel finish scrolling to the tapped row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        later(1000);
    }
}
