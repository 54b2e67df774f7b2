/*
 * Binds LoanBillFragment's tab RadioGroup and ViewPager from the inflated layout by id. unbind
 * clears both fields, and a second call throws IllegalStateException.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class LoanBillFragment_ViewBinding implements Unbinder {
  private LoanBillFragment target;

  @UiThread
  public LoanBillFragment_ViewBinding(LoanBillFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_loan_order, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillFragment target = this.target;
    // No click listeners are attached in this binding, so unbind only has to null the two view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
