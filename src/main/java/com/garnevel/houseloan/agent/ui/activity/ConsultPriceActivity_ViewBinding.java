/*
 * Connects ConsultPriceActivity's annotated fields to the views in its layout and routes
 * back-button clicks to onClickEvent. The constructor looks up each view under a root view and
 * assigns it to the matching field. unbind reverses this: it clears the fields and the click
 * listener, and it can run only once.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

public class ConsultPriceActivity_ViewBinding implements Unbinder {
  private ConsultPriceActivity target;

  private View llBackView;

  @UiThread
  public ConsultPriceActivity_ViewBinding(ConsultPriceActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultPriceActivity_ViewBinding(final ConsultPriceActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no view with this id. The text names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClickEvent'");
    target.llBack = view;
    llBackView = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a double
    // tap does not call onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Also checks that the view is a ViewPager, and fails if the layout uses another type.
    target.mViewPager = Utils.findRequiredViewAsType(source,R.id.mViewPager,"field 'mViewPager'", ViewPager.class);
    target.mTabLayout_4 = Utils.findRequiredViewAsType(source,R.id.tl_4,"field 'mTabLayout_4'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultPriceActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.mViewPager = null;
    target.mTabLayout_4 = null;

    // Detaches the listener so the view no longer holds the anonymous class, which captures the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
