/*
 * Connects AskPriceResultActivity's detail and return buttons and its house-name text to their
 * layout views, finding each one by id under a source view and writing it into the activity's
 * fields. Both buttons send clicks through ButterKnife's DebouncingOnClickListener to the
 * activity's single onClickEvent, which tells them apart by the view passed in. unbind reverses
 * this work and may run only once per binding.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class AskPriceResultActivity_ViewBinding implements Unbinder {
  private AskPriceResultActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's btn_detail field has
   * been cleared.
   */
  private View btnDetailView;

  private View btnReturnView;

  @UiThread
  public AskPriceResultActivity_ViewBinding(AskPriceResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set; a
    // missing required view makes Utils throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskPriceResultActivity_ViewBinding(AskPriceResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickEvent'");
    target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", TextView.class);
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClickEvent'");
    target.btn_return = Utils.castView(view, R.id.btn_return, "field 'btn_return'", TextView.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceResultActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_detail = null;
    target.btn_return = null;
    target.tv_house_name = null;

    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
