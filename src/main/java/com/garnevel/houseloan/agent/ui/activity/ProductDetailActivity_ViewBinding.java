/*
 * Connects ProductDetailActivity's row fields to the text views of its layout, and later releases
 * them. The constructor finds each row by its id under a root view, casts it to TextView and
 * stores it in the activity's field. unbind sets every one of those fields back to null and drops
 * the activity. No click listeners are attached, so unbinding only clears fields. The activity
 * calls ButterKnife.bind in setListeners, after its layout is set, which lets these lookups find
 * the rows.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private ProductDetailActivity target;

    /**
     * Searches from the window's decor view, so the rows must already be part of the activity's
     * content when binding runs.
     */
    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. An id missing from the layout, or a view that is not a TextView,
     * makes the lookup throw with the field name in the message, and the fields after it stay
     * unbound.
     */
    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        this.target = target;

        target.item_product_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'item_product_name'", TextView.class);
        target.item_product_tag1 = Utils.findRequiredViewAsType(source, R.id.item_product_tag1, "field 'item_product_tag1'", TextView.class);
        target.item_product_tag2 = Utils.findRequiredViewAsType(source, R.id.item_product_tag2, "field 'item_product_tag2'", TextView.class);
        target.item_product_tag3 = Utils.findRequiredViewAsType(source, R.id.item_product_tag3, "field 'item_product_tag3'", TextView.class);
        target.item_month_rate = Utils.findRequiredViewAsType(source, R.id.item_month_rate, "field 'item_month_rate'", TextView.class);
        target.item_loan_amount_limit = Utils.findRequiredViewAsType(source, R.id.item_loan_amount_limit, "field 'item_loan_amount_limit'", TextView.class);
        target.item_loan_month = Utils.findRequiredViewAsType(source, R.id.item_loan_month, "field 'item_loan_month'", TextView.class);
        target.item_loan_period_type = Utils.findRequiredViewAsType(source, R.id.item_loan_period_type, "field 'item_loan_period_type'", TextView.class);
        target.item_apply_data = Utils.findRequiredViewAsType(source, R.id.item_apply_data, "field 'item_apply_data'", TextView.class);
        target.item_mortgage_type = Utils.findRequiredViewAsType(source, R.id.item_mortgage_type, "field 'item_mortgage_type'", TextView.class);
        target.item_cost_type = Utils.findRequiredViewAsType(source, R.id.item_cost_type, "field 'item_cost_type'", TextView.class);
        target.item_loan_type = Utils.findRequiredViewAsType(source, R.id.item_loan_type, "field 'item_loan_type'", TextView.class);
        target.item_repayment_type = Utils.findRequiredViewAsType(source, R.id.item_repayment_type, "field 'item_repayment_type'", TextView.class);
        target.item_age_range = Utils.findRequiredViewAsType(source, R.id.item_age_range, "field 'item_age_range'", TextView.class);
        target.item_house_age = Utils.findRequiredViewAsType(source, R.id.item_house_age, "field 'item_house_age'", TextView.class);
        target.item_house_area = Utils.findRequiredViewAsType(source, R.id.item_house_area, "field 'item_house_area'", TextView.class);
        target.item_house_type = Utils.findRequiredViewAsType(source, R.id.item_house_type, "field 'item_house_type'", TextView.class);
        target.item_credit_require = Utils.findRequiredViewAsType(source, R.id.item_credit_require, "field 'item_credit_require'", TextView.class);
        target.item_mortgage_rate = Utils.findRequiredViewAsType(source, R.id.item_mortgage_rate, "field 'item_mortgage_rate'", TextView.class);
        target.item_mortgage_rate_standard = Utils.findRequiredViewAsType(source, R.id.item_mortgage_rate_standard, "field 'item_mortgage_rate_standard'", TextView.class);
        target.item_support_extension = Utils.findRequiredViewAsType(source, R.id.item_support_extension, "field 'item_support_extension'", TextView.class);
        target.item_service_cost = Utils.findRequiredViewAsType(source, R.id.item_service_cost, "field 'item_service_cost'", TextView.class);
        target.item_ahead_repayment = Utils.findRequiredViewAsType(source, R.id.item_ahead_repayment, "field 'item_ahead_repayment'", TextView.class);
    }

    /**
     * Must run on the UI thread, and overrides must call through to this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity must not touch the row fields, since each is null.
        target.item_product_name = null;
        target.item_product_tag1 = null;
        target.item_product_tag2 = null;
        target.item_product_tag3 = null;
        target.item_month_rate = null;
        target.item_loan_amount_limit = null;
        target.item_loan_month = null;
        target.item_loan_period_type = null;
        target.item_apply_data = null;
        target.item_mortgage_type = null;
        target.item_cost_type = null;
        target.item_loan_type = null;
        target.item_repayment_type = null;
        target.item_age_range = null;
        target.item_house_age = null;
        target.item_house_area = null;
        target.item_house_type = null;
        target.item_credit_require = null;
        target.item_mortgage_rate = null;
        target.item_mortgage_rate_standard = null;
        target.item_support_extension = null;
        target.item_service_cost = null;
        target.item_ahead_repayment = null;
    }
}
