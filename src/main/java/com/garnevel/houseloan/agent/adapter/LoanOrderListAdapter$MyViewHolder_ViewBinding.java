/*
 * Connects the view fields of a loan-order row holder to views found in its row layout, and can
 * later clear them. ButterKnife.bind in the holder's constructor creates this object. The
 * constructor assigns every field; unbind nulls the same fields and may run only once.
 */
package com.garnevel.houseloan.agent.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class LoanOrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LoanOrderListAdapter.MyViewHolder target;

  @UiThread
  public LoanOrderListAdapter$MyViewHolder_ViewBinding(LoanOrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view is not a TextView.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate, "field 'tvInterestRate'", TextView.class);
    target.tvLoanPeriod = Utils.findRequiredViewAsType(source, R.id.tv_loan_period, "field 'tvLoanPeriod'", TextView.class);
    target.tvLoanUser = Utils.findRequiredViewAsType(source, R.id.tv_loan_user, "field 'tvLoanUser'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvLoanAmountLabel = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_label, "field 'tvLoanAmountLabel'", TextView.class);
    target.tvInterestRateLabel = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_label, "field 'tvInterestRateLabel'", TextView.class);
    target.tvLoanPeriodLabel = Utils.findRequiredViewAsType(source, R.id.tv_loan_period_label, "field 'tvLoanPeriodLabel'", TextView.class);
    // The footer is kept as a plain View, so only its presence is checked.
    target.view_load_more = Utils.findRequiredView(source, R.id.view_load_more, "field 'view_load_more'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanOrderListAdapter.MyViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields lets the check above catch any later call.
    this.target = null;

    target.tvProductName = null;
    target.tvOrderState = null;
    target.tvLoanAmount = null;
    target.tvInterestRate = null;
    target.tvLoanPeriod = null;
    target.tvLoanUser = null;
    target.tvOrderDate = null;
    target.tvLoanAmountLabel = null;
    target.tvInterestRateLabel = null;
    target.tvLoanPeriodLabel = null;
    target.view_load_more = null;
  }
}
