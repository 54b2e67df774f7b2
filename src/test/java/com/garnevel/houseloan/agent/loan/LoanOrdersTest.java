/*
 * Tests the loan-order list under the bill tab against the local server's seeded orders. Each test
 * first opens the list as one user. It then compares the order numbers in a status page's adapter
 * with the numbers the server holds for that user, filtered by state and sorted newest first. The
 * page, list, refresh and rows helpers all reach the fragments through the ViewPager's
 * FragmentListPagerAdapter, so they only work after openLoanOrders has set main and pages. Tests
 * that rewrite server data or stop the server put it back in finally blocks, so later tests see
 * the seed again.
 */
package com.garnevel.houseloan.agent.loan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.FragmentListPagerAdapter;
import com.garnevel.houseloan.agent.adapter.LoanOrderListAdapter;
import com.garnevel.houseloan.agent.bean.LoanOrderListBean;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan orders: Bill tab → 申请订单 (LoanBillFragment) with its five status pages. */
public class LoanOrdersTest extends LoanTest {

    /**
     * Set by openLoanOrders and read by every helper below, so each test has to call
     * openLoanOrders before anything else.
     */
    private MainActivity main;
    private ViewPager pages;

    /** Logged in as userId: Main → Bill tab → 申请订单; the first page (全部) loads. */
    private void openLoanOrders(String userId) {
        grantAll();
        logIn(userId);
        main = launch(MainActivity.class);
        main.findViewById(R.id.rlt_bill).performClick();
        // Lets the tab switch settle before the sub-tab is looked up by its text in the whole
        // window.
        idle();
        withText(main.getWindow().getDecorView(), "申请订单").performClick();
        idle();
        pages = main.findViewById(R.id.vp_loan_order);
        // The wait ends on either outcome of the first fetch: rows in the adapter, or the empty
        // view shown. This lets a user with no orders (10902) pass the same wait.
        waitUntil(() -> page(0).getView().findViewById(R.id.fragment_refreshLayout) != null && loaded(0));
    }

    private Fragment page(int i) {
        // The index is the page's position in the pager, matching the five status radios, with 0
        // for all states.
        return ((FragmentListPagerAdapter) pages.getAdapter()).getItem(i);
    }

    private RecyclerView list(int i) {
        return page(i).getView().findViewById(R.id.fragment_recyclerview);
    }

    private SmartRefreshLayout refresh(int i) {
        return page(i).getView().findViewById(R.id.fragment_refreshLayout);
    }

    private List<LoanOrderListBean.LoanListBean> rows(int i) {
        // The adapter's list may still be null before the first reply arrives.
        List<LoanOrderListBean.LoanListBean> loans = ((LoanOrderListAdapter) list(i).getAdapter()).getLoans();
        // An empty list stands in for null, so loaded() and shown() can run before any data
        // arrives.
        return loans == null ? new ArrayList<>() : loans;
    }

    private boolean loaded(int i) {
        // Rows alone cannot tell "still loading" from "loaded but empty", which is why the visible
        // empty view also counts as loaded.
        return !rows(i).isEmpty() || page(i).getView().findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE;
    }

    /** The numbers of the user's orders on the server, newest first, with states in the list (none = all). */
    private List<String> serverOrders(String userId, String... states) {
        List<JsonObject> found = new ArrayList<>();
        // Reads the raw seed for the user straight from the server's data, not through the app.
        for (JsonElement e : server.data().getAsJsonObject("loanOrders").getAsJsonArray(userId)) {
            // With no states given, every order passes the filter; page 0 uses this.
            if (states.length == 0 || Arrays.asList(states).contains(e.getAsJsonObject().get("loanState").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        // Sorts by the declarationDate strings in descending order, so the expected order follows
        // time only while all dates share one fixed-width format. List.sort is stable, so orders
        // with equal dates keep their order in the server array.
        found.sort((a, b) -> b.get("declarationDate").getAsString().compareTo(a.get("declarationDate").getAsString()));
        List<String> nums = new ArrayList<>();
        for (JsonObject o : found) {
            nums.add(o.get("orderNum").getAsString());
        }
        return nums;
    }

    /**
     * Order numbers in adapter order, ready to compare directly with serverOrders.
     */
    private List<String> shown(int i) {
        List<String> nums = new ArrayList<>();
        for (LoanOrderListBean.LoanListBean loan : rows(i)) {
            nums.add(loan.getOrderNum());
        }
        return nums;
    }

    @Test
    public void loanOrdersArePagedNewestFirstAndARowOpensItsDetailPage() {
        openLoanOrders("10001");
        List<String> all = serverOrders("10001");
        // The page size is 15, so 30 is two full pages. With the 21 seeded orders, two is 21: 15
        // on the first load and the remaining 6 on load more.
        int two = Math.min(30, all.size()); // 21 seeded; two pages
        // The first load must hold exactly the 15 newest orders.
        assertEquals(all.subList(0, 15), shown(0));
        View first = row(list(0), 0);
        LoanOrderListBean.LoanListBean newest = rows(0).get(0);
        assertEquals(newest.getProductName(), ((TextView) first.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(newest.getBorrowerName(), ((TextView) first.findViewById(R.id.tv_loan_user)).getText().toString());
        // Row 14 is the last of the 15 loaded rows, and it is fetched before the upward drag.
        row(list(0), 14);
        drag(refresh(0), -3000); // load more
        // Waiting for both the count and the idle state keeps the assertions from running while
        // the load-more is still finishing.
        waitUntil(() -> rows(0).size() == two && refresh(0).getState() == RefreshState.None);
        assertEquals(all.subList(0, two), shown(0));
        // The view_load_more footer is expected on the last row only once every server order is
        // shown. With 21 seeded orders it is VISIBLE; with more than 30 it is GONE.
        assertEquals(two == all.size() ? View.VISIBLE : View.GONE, row(list(0), two - 1).findViewById(R.id.view_load_more).getVisibility());
        row(list(0), 0).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The detail URL travels inside the EXTRA_BUNDLE bundle, not as a top-level extra.
        String url = web.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString(IntentKeys.EXTRA_URL);
        // The pid value is not checked, only the prefix and the orderNum/userId tail. orderNum
        // must be all.get(0), the newest order, because row 0 was clicked.
        assertTrue(url, url.startsWith(server.baseUrl() + "/#/loanDetail?pid=") && url.endsWith("&orderNum=" + all.get(0) + "&userId=10001"));
    }

    @Test
    public void eachStatusPageShowsTheOrdersOfItsStates() {
        openLoanOrders("10001");
        // The states, labels and radios arrays are parallel by page index. Index 0 (all) has no
        // states and no labels, so the loop starts at 1.
        String[][] states = {{}, {"01", "02", "04"}, {"06", "08"}, {"09"}, {"03", "05", "07", "10", "11"}};
        // Each entry is a space-separated list of the state labels one page may show. Since the
        // sets must match exactly, the seed needs at least one order in every listed state.
        String[] labels = {"", "待处理 下户中 审批中", "放款中 签约中", "已完成", "下户不通过 审批拒绝 客户放弃 放款拒绝 签约拒绝"};
        int[] radios = {R.id.rb_loan_status_0, R.id.rb_loan_status_1, R.id.rb_loan_status_2, R.id.rb_loan_status_3, R.id.rb_loan_status_4};
        for (int i = 1; i < 5; i++) {
            main.findViewById(radios[i]).performClick();
            // A final copy of i for the lambda below.
            int page = i;
            waitUntil(() -> loaded(page));
            assertEquals(serverOrders("10001", states[i]), shown(i));
            // A TreeSet ignores row order and repeated labels, so only the set of labels shown is
            // compared.
            TreeSet<String> seen = new TreeSet<>();
            for (int r = 0; r < rows(i).size(); r++) {
                seen.add(((TextView) row(list(i), r).findViewById(R.id.tv_order_state)).getText().toString());
            }
            assertEquals(new TreeSet<>(Arrays.asList(labels[i].split(" "))), seen);
        }
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageNextTime() throws Exception {
        JsonObject orders = server.data().getAsJsonObject("loanOrders");
        // A deep copy, because the loop below edits the live JSON objects in place.
        JsonArray saved = orders.getAsJsonArray("10001").deepCopy();
        for (JsonElement e : orders.getAsJsonArray("10001")) {
            // With all 21 orders on one page, that page needs a second load: 15 rows, then 6.
            e.getAsJsonObject().addProperty("loanState", "06"); // all 21 on the third page (放款中)
        }
        // The server is restarted on the same port because the app's requests go to that address.
        int port = server.port();
        try {
            openLoanOrders("10001");
            main.findViewById(R.id.rb_loan_status_2).performClick();
            waitUntil(() -> rows(2).size() == 15);
            row(list(2), 14);
            // With the server down, the load-more request fails.
            server.stop();
            try {
                drag(refresh(2), -3000);
                // Returning to the idle state marks the end of the failed attempt. The inner
                // finally restarts the server even if this wait throws.
                waitUntil(() -> refresh(2).getState() == RefreshState.None);
            } finally {
                server.start(port);
            }
            later(800);
            row(list(2), 14);
            drag(refresh(2), -3000);
            // Reaching 21 means the retry asked again for the second page and got its 6 orders.
            // Had the failed attempt advanced the page number, the retry would ask for a third
            // page, and the list would stay at 15.
            waitUntil(() -> rows(2).size() == 21);
        } finally {
            // Replaces the rewritten array with the saved copy, so the other tests see the
            // original states.
            orders.add("10001", saved);
        }
    }

    @Test
    public void noOrdersShowTheEmptyPageAndAFailedLoadTheNetworkPage() throws Exception {
        // The test needs a user with no seeded orders, so that page 0 ends on the empty view.
        openLoanOrders("10902");
        View empty = page(0).getView().findViewById(R.id.empty_ll);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(main).contains("暂无申请订单"));
        // On the empty page, the empty view's button leads to ConsultPriceActivity.
        page(0).getView().findViewById(R.id.empty_btn).performClick();
        assertEquals(ConsultPriceActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // the server cannot be reached: the refresh shows the network page, whose button loads again
        int port = server.port();
        server.stop();
        try {
            // A positive drag pulls down to refresh, unlike the negative load-more drags.
            drag(refresh(0), 3000);
            waitUntil(() -> refresh(0).getState() == RefreshState.None && texts(main).contains("网络不给力"));
        } finally {
            server.start(port);
        }
        // The same empty_btn now sits on the network page. Once the server is back, its reload
        // returns no orders, so the empty text returns.
        page(0).getView().findViewById(R.id.empty_btn).performClick();
        waitUntil(() -> texts(main).contains("暂无申请订单"));
    }
}
