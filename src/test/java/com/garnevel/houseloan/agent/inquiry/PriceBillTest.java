/*
 * Checks the Bill tab's inquiry orders against the server data. The all-orders page loads 15 rows
 * per page, pulling up loads the rest and pulling down starts again at page 1. A failed load-more
 * is retried on the same page, each status tab shows only its own orders, and a user without
 * orders gets the empty page. An order's detail shows its progress, its pictures and the action
 * its jumpStauts calls for. expected() rebuilds what the server should return, newest first, so
 * the tests never hard-code order data.
 */
package com.garnevel.houseloan.agent.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.PriceBillAdapter;
import com.garnevel.houseloan.agent.common.BasePageFragment;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillAllFragment;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillFragment;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillStatus1Fragment;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillStatus2Fragment;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillStatus3Fragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inquiry orders (Bill tab → PriceBillFragment, four pages) and an order's detail. */
public class PriceBillTest extends InquiryTest {

    private MainActivity main;

    /**
     * Logs in, opens the Bill tab and returns PriceBillFragment; its pages are child fragments, so
     * callers search its child manager.
     */
    private PriceBillFragment openBillTab(String userId) {
        loginAs(userId);
        main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rlt_bill));
        idle();
        return fragment(main, PriceBillFragment.class);
    }

    /** The user's orders of a status ("0" all) applied up to now, newest first, as the server keeps them. */
    private List<JsonObject> expected(String userId, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : orders(userId)) {
            if (status.equals("0") || status.equals(e.getAsJsonObject().get("inquiryStatus").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        // Sorts descending on applyTime followed by inquiryCode, so with equal applyTime the
        // higher inquiryCode comes first.
        out.sort((a, b) -> key(b).compareTo(key(a)));
        return out;
    }

    private static String key(JsonObject order) {
        // Plain concatenation orders correctly only while every applyTime string has the same
        // format and length.
        return order.get("applyTime").getAsString() + order.get("inquiryCode").getAsString();
    }

    @Test
    public void allOrdersComePagedAndLoadMoreAndRefreshFollowTheServer() {
        PriceBillAllFragment all = fragment(openBillTab("10001").getChildFragmentManager(), PriceBillAllFragment.class);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.fragment_refreshLayout);
        List<JsonObject> want = expected("10001", "0");
        // The test needs more than one page of orders for user 10001.
        assertTrue(want.size() > 15);
        waitUntil(() -> rows(all) == 15);
        assertTrue(row(list(all), want.get(0).get("estateName").getAsString()) != null);

        // pulled up at the end: the next page, then nothing more to load
        list(all).scrollToPosition(14);
        later(100);
        // A negative distance pulls up to load more; a positive one pulls down to refresh.
        drag(refresh, -300);
        waitUntil(() -> rows(all) == want.size());
        // The pause lets the layout settle; a second pull-up with everything loaded must add no
        // rows.
        later(800);
        drag(refresh, -300);
        later(800);
        assertEquals(want.size(), rows(all));
        String last = want.get(want.size() - 1).get("inquiryCode").getAsString();
        // The last row is the server's oldest order, so page 2 was appended in order after page 1.
        assertEquals(last, ((PriceBillAdapter) list(all).getAdapter()).getData().get(want.size() - 1).getInquiryCode());

        // pulled down at the top: page 1 again
        list(all).scrollToPosition(0);
        later(100);
        drag(refresh, 300);
        // Refresh replaces the list with page 1 rather than appending to it.
        waitUntil(() -> rows(all) == 15);
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageNextTime() throws Exception {
        PriceBillAllFragment all = fragment(openBillTab("10001").getChildFragmentManager(), PriceBillAllFragment.class);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.fragment_refreshLayout);
        int total = expected("10001", "0").size();
        waitUntil(() -> rows(all) == 15);
        list(all).scrollToPosition(14);
        later(100);
        // The server is stopped so the load-more fails, and restarted on the same port in finally
        // so the app's base URL reaches it again.
        int port = server.port();
        server.stop();
        try {
            drag(refresh, -300);
            // The state going back to None marks the failed load as finished.
            waitUntil(() -> refresh.getState() == RefreshState.None);
        } finally {
            server.start(port);
        }
        later(800);
        drag(refresh, -300);
        // The retry must fetch page 2 and reach the total, which fails if the failed attempt had
        // moved the page counter on.
        waitUntil(() -> rows(all) == total);
    }

    @Test
    public void eachStatusPageShowsOnlyItsOrders() {
        PriceBillFragment bill = openBillTab("10001");
        int[] tabs = {R.id.tv_progress, R.id.tv_complete, R.id.tv_stop};
        List<Class<? extends BasePageFragment>> pages = new ArrayList<>();
        pages.add(PriceBillStatus1Fragment.class);
        pages.add(PriceBillStatus2Fragment.class);
        pages.add(PriceBillStatus3Fragment.class);
        String[] labels = {"进行中", "已完成", "已终止"};
        // Tabs 1 to 3 match inquiryStatus "1" to "3" and the three page fragments in the same
        // order.
        for (int i = 0; i < 3; i++) {
            tap(bill.getView().findViewById(tabs[i]));
            BasePageFragment page = fragment(bill.getChildFragmentManager(), pages.get(i));
            List<JsonObject> want = expected("10001", String.valueOf(i + 1));
            // A page holds at most 15 rows, so when there are fewer orders, all of them are shown.
            waitUntil(() -> rows(page) == Math.min(15, want.size()));
            String shown = texts(layout(list(page)));
            for (JsonObject order : want.subList(0, Math.min(15, want.size()))) {
                assertTrue(shown, row(list(page), order.get("estateName").getAsString()) != null);
            }
            // A page's text must contain its own status label and neither of the other two.
            for (String other : labels) {
                assertEquals(labels[i] + ": " + shown, other.equals(labels[i]), shown.contains(other));
            }
        }
    }

    @Test
    public void noOrdersShowTheEmptyPageWhichStartsAnInquiry() {
        // The test relies on user 10081 having no orders in the server data.
        PriceBillAllFragment all = fragment(openBillTab("10081").getChildFragmentManager(), PriceBillAllFragment.class);
        View empty = all.getView().findViewById(R.id.empty_ll);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无询价订单 | 去申请 |", texts(empty));
        tap(all.getView().findViewById(R.id.empty_btn));
        follow(ConsultPriceActivity.class);
    }

    @Test
    public void anOrderOpensItsDetailWithProgressDeedPicturesAndActions() {
        PriceBillAllFragment all = fragment(openBillTab("10001").getChildFragmentManager(), PriceBillAllFragment.class);
        waitUntil(() -> rows(all) == 15);
        List<JsonObject> orders = expected("10001", "0");
        int position = 0;
        // Finds the newest order with at least two deed photos; the loop throws if none exists,
        // and the order must fall within the 15 loaded rows.
        while (orders.get(position).getAsJsonArray("propertyCertUrl").size() < 2) {
            position++;
        }
        String name = orders.get(position).get("estateName").getAsString();
        // Scrolling and then laying out binds the row's view holder, so its clickable part can be
        // tapped.
        list(all).scrollToPosition(position);
        tap(layout(list(all)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_price_bill_item));
        PriceBillDetailActivity detail = follow(PriceBillDetailActivity.class);
        waitUntil(() -> texts(detail).contains(name));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("人工估值") && shown.contains("已收到房产证照片，估价师正在估值"));
        waitUntil(() -> ((ImageView) detail.findViewById(R.id.iv_house_pic1)).getDrawable() != null
                && ((ImageView) detail.findViewById(R.id.iv_house_pic2)).getDrawable() != null);
        // The bottom action bar stays hidden for this order.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // a failed valuation offers 重新估值; a valued one the city's products for that inquiry
        for (String flag : new String[]{"0", "1"}) {
            // Takes the first order with each jumpStauts value; get() throws if the data has none.
            JsonObject order = orders.stream().filter(o -> flag.equals(o.get("jumpStauts").getAsString())).findFirst().get();
            Bundle bundle = new Bundle();
            bundle.putString("inquiryCode", order.get("inquiryCode").getAsString());
            PriceBillDetailActivity other = launch(PriceBillDetailActivity.class,
                    new Intent(app(), PriceBillDetailActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
            // The bottom bar appears only after the detail has loaded, so the test waits for it
            // before tapping.
            waitUntil(() -> other.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
            tap(other.findViewById(R.id.btn_submit_apply));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (flag.equals("0")) {
                assertEquals(ConsultPriceActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(SelectProductActivity.class.getName(), next.getComponent().getClassName());
                // The product screen gets the same inquiryCode and isOptimization "1" in its
                // EXTRA_BUNDLE.
                assertEquals(bundle.getString("inquiryCode"), next.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("inquiryCode"));
                assertEquals("1", next.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("isOptimization"));
            }
        }
    }

    @Test
    public void aProgressStepOfAnUnknownTypeLeavesTheRestOfTheDetailShown() {
        loginAs("10001");
        // Index 0 of the live server array is changed, so the added step is removed again in
        // finally for the other tests.
        JsonObject order = orders("10001").get(0).getAsJsonObject();
        JsonObject step = new JsonObject();
        // A process value the detail screen has no layout for; the detail must still load and show
        // the estate name.
        step.addProperty("process", "4");
        order.getAsJsonArray("processList").add(step);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("inquiryCode", order.get("inquiryCode").getAsString());
            PriceBillDetailActivity detail = launch(PriceBillDetailActivity.class,
                    new Intent(app(), PriceBillDetailActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
            waitUntil(() -> texts(detail).contains(order.get("estateName").getAsString()));
        } finally {
            order.getAsJsonArray("processList").remove(step);
        }
    }
}
