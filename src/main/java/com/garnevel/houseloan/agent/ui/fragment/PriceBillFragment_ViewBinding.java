/*
 * Binds PriceBillFragment's view pager and four text tabs, and sends tab clicks to the fragment's
 * onClickEvent through debounced listeners. unbind() nulls the five fields, then detaches the four
 * listeners through the saved view references. Calling it twice throws.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class PriceBillFragment_ViewBinding implements Unbinder {
  private PriceBillFragment target;

  /**
   * References to the four clickable tabs, which unbind() needs after the target's fields are
   * cleared.
   */
  private View tvAllView;
  private View tvProgressView;
  private View tvCompleteView;
  private View tvStopView;

  @UiThread
  public PriceBillFragment_ViewBinding(final PriceBillFragment target, View source) {
    this.target = target;

    // The view pager is bound without a listener; only the tabs react to clicks here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClickEvent'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    // All four tabs share one handler, so onClickEvent gets the clicked view and can tell the tabs
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'tv_progress' and method 'onClickEvent'");
    target.tv_progress = Utils.castView(view, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickEvent'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'onClickEvent'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    tvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the null check.
    this.target = null;

    target.viewpager = null;
    target.tv_all = null;
    target.tv_progress = null;
    target.tv_complete = null;
    target.tv_stop = null;

    // Each tab's listener is removed before its reference is dropped, so the views no longer point
    // back to the fragment.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvStopView.setOnClickListener(null);
    tvStopView = null;
  }
}
