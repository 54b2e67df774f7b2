/*
 * Connects a GuideActivity's view fields and its next-button click to the views in its layout,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view. The two-argument constructor looks up each id, casts it, stores it on the target and
 * registers a debounced listener that forwards clicks to onClickEvent. unbind reverses all of this
 * once, clearing the fields and the listener.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target reference has been
   * dropped.
   */
  private View goNextView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_go_next, "field 'tv_go_next' and method 'onClickEvent'");
    target.tv_go_next = Utils.castView(view, R.id.tv_go_next, "field 'tv_go_next'", TextView.class);
    goNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickEvent(v);
      }
    });
    target.iv_indicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'iv_indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vpGuide = null;
    target.tv_go_next = null;
    target.iv_indicator = null;

    goNextView.setOnClickListener(null);
    goNextView = null;
  }
}
