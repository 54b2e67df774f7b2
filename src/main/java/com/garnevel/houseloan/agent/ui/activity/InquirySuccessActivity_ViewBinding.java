/*
 * Wires InquirySuccessActivity's five bound view fields and its submit button to the layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the given source
 * view, or by default in the window's decor view, and fails on a missing id with a message that
 * names the field. The submit button gets a debounced listener that calls onClickEvent. unbind may
 * run only once; it nulls every field and detaches that listener.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class InquirySuccessActivity_ViewBinding implements Unbinder {
  private InquirySuccessActivity target;

  private View submitApplyView;

  @UiThread
  public InquirySuccessActivity_ViewBinding(InquirySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquirySuccessActivity_ViewBinding(final InquirySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_house_valuation = Utils.findRequiredViewAsType(source, R.id.tv_house_valuation, "field 'tv_house_valuation'", TextView.class);
    target.productRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_product, "field 'productRecyclerview'", RecyclerView.class);
    // The button is found only once because the same view both fills the btn_submit_apply field,
    // after a cast to TextView, and carries the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btn_submit_apply' and method 'onClickEvent'");
    target.btn_submit_apply = Utils.castView(view, R.id.btn_submit_apply, "field 'btn_submit_apply'", TextView.class);
    submitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickEvent(v);
      }
    });
    target.ll_valuation_success = Utils.findRequiredViewAsType(source, R.id.ll_valuation_success, "field 'll_valuation_success'", LinearLayout.class);
    target.ll_valuation_fail = Utils.findRequiredViewAsType(source, R.id.ll_valuation_fail, "field 'll_valuation_fail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquirySuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_house_valuation = null;
    target.productRecyclerview = null;
    target.btn_submit_apply = null;
    target.ll_valuation_success = null;
    target.ll_valuation_fail = null;

    // submitApplyView keeps the button reachable here even though the target's field was nulled
    // just above.
    submitApplyView.setOnClickListener(null);
    submitApplyView = null;
  }
}
