/*
 * Shared helpers of the loan tests. addInquiry writes an inquiry straight into the local server's
 * data under inquiryOrders. The two openers bring up SelectProductActivity either through the home
 * screen or as the product list of a given inquiry code.
 */
package com.garnevel.houseloan.agent.loan;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.os.Bundle;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Helpers of the loan tests: inquiries with products, the product list. */
abstract class LoanTest extends AppTest {

    /** An inquiry of userId with its recommended products, kept as the quick valuation keeps it (inquiryOrders). */
    static String addInquiry(String userId, String cityCode, String areaCode, String... productCodes) {
        // inquiryOrders and the user's array are created on first use, so the helper works on any
        // seed; later calls append.
        if (!server.data().has("inquiryOrders")) {
            server.data().add("inquiryOrders", new JsonObject());
        }
        JsonObject all = server.data().getAsJsonObject("inquiryOrders");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        JsonObject inquiry = new JsonObject();
        // nanoTime keeps codes distinct across calls in one run. The code is returned so the
        // caller can open or check that inquiry.
        inquiry.addProperty("inquiryCode", "IQ-T-" + System.nanoTime());
        inquiry.addProperty("cityCode", cityCode);
        inquiry.addProperty("areaCode", areaCode);
        // The varargs array becomes a JSON array in argument order; SelectProductTest expects the
        // screen to list the products in that same order.
        inquiry.add("productCodes", new Gson().toJsonTree(productCodes));
        all.getAsJsonArray(userId).add(inquiry);
        return inquiry.get("inquiryCode").getAsString();
    }

    /** Logged in as 10901: Home → 客户申请 → the products of the user's city, first page loaded. */
    SelectProductActivity productsFromHome() {
        grantAll();
        logIn("10901");
        launch(MainActivity.class).findViewById(R.id.iv_report_apply).performClick();
        SelectProductActivity select = follow(SelectProductActivity.class);
        RecyclerView products = select.findViewById(R.id.recyclerview_product);
        // The adapter has items only once the first product page has arrived.
        waitUntil(() -> products.getAdapter().getItemCount() > 0);
        return select;
    }

    /** SelectProductActivity as an inquiry's result or detail opens it ("选择产品报单", isOptimization "2"). */
    SelectProductActivity openInquiryProducts(String inquiryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("inquiryCode", inquiryCode);
        bundle.putString("isOptimization", "2");
        // The bundle goes under EXTRA_BUNDLE, the same key from which the tests read the extras of
        // started activities.
        return launch(SelectProductActivity.class, new Intent(app(), SelectProductActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
    }
}
