/*
 * Tests product selection and product details. Products are listed per city with paging, and
 * checkboxes are limited in count, term type and sale state. Sort and filter requests go to the
 * screeningProducts endpoint, and a variant of the screen lists an inquiry's products. codes()
 * reads the ProductAdapter's data list in display order, and tick() finds a row by its product
 * code, so ticks do not depend on row positions. Every sort or filter step goes through reload,
 * which checks that the step really started a refresh and waits for it to end.
 */
package com.garnevel.houseloan.agent.loan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.ProductAdapter;
import com.garnevel.houseloan.agent.bean.RecommendProductListResult;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.NewReportApplyActivity;
import com.garnevel.houseloan.agent.ui.activity.ProductDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.ReportApplyDetailActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import houseloan.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing loan products (SelectProductActivity) and a product's detail (ProductDetailActivity). */
public class SelectProductTest extends LoanTest {

    /**
     * Set by openFromHome or, in the inquiry test, by openInquiryProducts; list() and codes() read
     * it.
     */
    private SelectProductActivity screen;

    private void openFromHome() {
        screen = productsFromHome();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.recyclerview_product);
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (RecommendProductListResult.ProductListBean p : ((ProductAdapter) list().getAdapter()).getDataList()) {
            codes.add(p.getProductCode());
        }
        return codes;
    }

    private void tick(String code) {
        // The code must be among the loaded rows, since indexOf returns -1 for anything else.
        row(list(), codes().indexOf(code)).findViewById(R.id.item_checkbox).performClick();
    }

    private void reload(Runnable action) {
        later(1000); // the refresh header's finish delay: sorting and filtering wait for RefreshState.None
        action.run();
        // Lets the click handler start the refresh before its state is read.
        idle();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout_product);
        // Without this check, an action that started no reload would pass the wait below at once,
        // because the state would already be None.
        assertTrue("no reload", refresh.getState() != RefreshState.None);
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void choosingProductsOpensTheApplicationFormWithTheirCodesAndTerm() {
        openFromHome();
        // the user's city (310100) sells P001-P018: first page of 15, the rest on load more
        assertEquals(15, codes().size());
        // The first page lists the city's products in ascending code order.
        assertEquals(Arrays.asList("P001", "P002", "P003"), codes().subList(0, 3));
        row(list(), 14);
        drag(screen.findViewById(R.id.refreshLayout_product), -3000);
        waitUntil(() -> codes().size() == 18);
        // As on the loan-order list, the footer shows on the last row once all 18 products are
        // loaded.
        assertEquals(View.VISIBLE, row(list(), 17).findViewById(R.id.view_load_more).getVisibility());
        TextView submit = screen.findViewById(R.id.btn_submit_apply);
        // Submit stays disabled until at least one product is ticked.
        assertFalse(submit.isEnabled());
        tick("P001");
        tick("P003");
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent form = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewReportApplyActivity.class.getName(), form.getComponent().getClassName());
        Bundle extras = form.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        assertEquals(Arrays.asList("P001", "P003"), extras.getStringArrayList("productCodeList"));
        // The term type of the chosen products goes along as loanPeriodType; P001 and P003 share
        // one type.
        assertEquals("1", extras.getString("loanPeriodType"));
    }

    @Test
    public void productDetailShowsTheProductOfTheTappedRow() {
        openFromHome();
        row(list(), 2).performClick();
        ProductDetailActivity detail = follow(ProductDetailActivity.class);
        // name() reads the product's name from the server data, so the wait follows whatever the
        // seed holds.
        waitUntil(() -> texts(detail).contains(name("P003")));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("12-36") && shown.contains("期限(月)") && shown.contains("30-320"));
        assertTrue(shown, shown.contains("18-70周岁") && shown.contains("0-40年") && shown.contains("二抵"));
    }

    @Test
    public void aSingleTagWithATrailingCommaIsShown() {
        // The tag is edited before the screen opens, so the very first product load already
        // carries it. The test expects the single tag followed by " |".
        server.find("products", "productCode", "P003").addProperty("productTagName", "可展期,");
        openFromHome();
        row(list(), 2).performClick();
        ProductDetailActivity detail = follow(ProductDetailActivity.class);
        waitUntil(() -> texts(detail).contains(name("P003")));
        assertTrue(texts(detail).contains("可展期 |"));
    }

    @Test
    public void aReplyWithoutDataShowsTheNoDataView() throws Exception {
        openFromHome();
        // During the rate-sort reload, the screening endpoint's handler gives null as its reply,
        // so the reply carries no product data.
        answering("/loanApp/productRest/screeningProducts/v1", req -> null,
                () -> reload(() -> screen.findViewById(R.id.ll_rate).performClick()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lt_no_data).getVisibility());
    }

    /**
     * Reads the name from the seed rather than hard-coding it.
     */
    private static String name(String code) {
        return server.find("products", "productCode", code).get("productName").getAsString();
    }

    @Test
    public void upToThreeProductsOfOneTermTypeAndNoneStopped() {
        openFromHome();
        tick("P004"); // productState "3"
        assertEquals("产品已停售", ShadowToast.getTextOfLatestToast());
        tick("P001");
        tick("P002"); // days, P001 months
        screen.findViewById(R.id.btn_submit_apply).performClick();
        // Mixed term types block submit: only a dialog appears, and no activity starts.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "所选产品的类型不一致，请选择同一类型的产品"));
        tick("P003");
        tick("P005"); // a fourth
        // P001, P002 and P003 are already ticked, which makes 3, so P005 as a fourth is refused.
        assertEquals("最多能选择3个产品", ShadowToast.getTextOfLatestToast());
        List<RecommendProductListResult.ProductListBean> rows = ((ProductAdapter) list().getAdapter()).getDataList();
        assertFalse(rows.get(codes().indexOf("P005")).isCheck());
        assertFalse(rows.get(codes().indexOf("P004")).isCheck());
        tick("P002"); // untick the day product, then the fourth month product fits
        // Unticking P002 leaves 2 products, so P005 now fits as the third, and all three share
        // P001's term type.
        tick("P005");
        screen.findViewById(R.id.btn_submit_apply).performClick();
        Intent form = shadowOf(app()).getNextStartedActivity();
        // Here list order and tick order coincide, so the expected codes are P001, P003, P005.
        assertEquals(Arrays.asList("P001", "P003", "P005"),
                form.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getStringArrayList("productCodeList"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sortAndFilterChoicesGoWithTheRequestAndCloseClearsThem() throws Exception {
        openFromHome();
        // the product requests on their way to the server: rateOrder moneyOrder expectedAmount expectedTerm ageRange mortgageType houseAge
        String path = "/loanApp/productRest/screeningProducts/v1";
        // Server keeps its handlers in a private map, read here by reflection. The wrapper below
        // can then record each request and delegate to the real handler.
        Field handlers = Server.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Server.Handler real = ((Map<String, Server.Handler>) handlers.get(server)).get(path);
        List<String> sent = new ArrayList<>();
        server.on(path, req -> {
            // The seven parameters are joined with single spaces, so an empty expectedAmount
            // leaves an empty slot. That is why "1 0  0 0 0 0" has a double space.
            sent.add(String.join(" ", req.param("rateOrder"), req.param("moneyOrder"), req.param("expectedAmount"),
                    req.param("expectedTerm"), req.param("ageRange"), req.param("mortgageType"), req.param("houseAge")));
            return real.handle(req);
        });
        try {
            // Traced from sent below: the first rate click sends rateOrder 1, the second sends
            // rateOrder 2, and the amount click resets rateOrder to 0 and sends moneyOrder 2.
            reload(() -> screen.findViewById(R.id.ll_rate).performClick());
            reload(() -> screen.findViewById(R.id.ll_rate).performClick());
            reload(() -> screen.findViewById(R.id.ll_amount).performClick());
            // the filter panel; nothing fits: the no-data view
            screen.findViewById(R.id.ll_select).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            ((EditText) panel.findViewById(R.id.et_expected_amount)).setText("1000");
            // Confirming these choices sends "0 2 1000.0 2 1 1 4". The amount goes as 1000.0,
            // rb_in_half_year as expectedTerm 2, rb_18_to_60 as ageRange 1, rb_one_mortgage as
            // mortgageType 1, and rb_out_40_year as houseAge 4. The amount sort's moneyOrder 2 is
            // kept.
            for (int id : new int[]{R.id.rb_in_half_year, R.id.rb_18_to_60, R.id.rb_out_40_year, R.id.rb_one_mortgage}) {
                panel.findViewById(id).performClick();
            }
            reload(() -> panel.findViewById(R.id.item_sure).performClick());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lt_no_data).getVisibility());
            assertTrue(texts(screen).contains("暂无符合条件的产品"));
            // close: the edits are dropped and the filters reset, and the list is loaded again without them
            screen.findViewById(R.id.ll_select).performClick();
            // This choice is never confirmed; the last request still sends mortgageType 0.
            panel.findViewById(R.id.rb_two_mortgage).performClick();
            reload(() -> panel.findViewById(R.id.item_close).performClick());
            assertEquals("", ((EditText) panel.findViewById(R.id.et_expected_amount)).getText().toString());
            assertEquals(View.VISIBLE, list().getVisibility());
            // Five requests in all: two rate clicks, one amount click, confirm and close. Closing
            // keeps moneyOrder 2 and clears every filter.
            assertEquals(Arrays.asList("1 0  0 0 0 0", "2 0  0 0 0 0", "0 2  0 0 0 0", "0 2 1000.0 2 1 1 4", "0 2  0 0 0 0"), sent);
        } finally {
            // The real handler goes back even if an assertion failed, so the other tests get the
            // seeded replies.
            server.on(path, real);
        }
    }

    @Test
    public void inquiryProductsOfferTheHotlineAndLeadToTheInquiryForm() {
        grantAll();
        logIn("10901");
        String code = addInquiry("10901", "310100", "310104", "P007", "P003", "P011");
        screen = openInquiryProducts(code);
        waitUntil(() -> !codes().isEmpty());
        assertEquals(Arrays.asList("P007", "P003", "P011"), codes());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_btn_call).getVisibility());
        screen.findViewById(R.id.btn_call).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "400-000-0000"));
        // Tapping the call button in the hotline dialog starts ACTION_DIAL with the number shown
        // as a tel: URI.
        withText(dialog, "呼叫").performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        tick("P003");
        screen.findViewById(R.id.btn_submit_apply).performClick();
        Intent form = shadowOf(app()).getNextStartedActivity();
        // For an inquiry, submit leads to ReportApplyDetailActivity with the inquiry code, not to
        // NewReportApplyActivity.
        assertEquals(ReportApplyDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(code, form.getBundleExtra(IntentKeys.EXTRA_BUNDLE).getString("inquiryCode"));
    }
}
