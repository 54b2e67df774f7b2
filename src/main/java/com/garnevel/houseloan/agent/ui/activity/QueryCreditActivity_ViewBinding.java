/*
 * Connects QueryCreditActivity's two TextView fields to views in its layout and sends their clicks
 * to onClickEvent through DebouncingOnClickListener. The constructor finds each view by id, casts
 * it into the field and keeps it for cleanup. unbind clears the fields and listeners, and a second
 * call throws.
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

public class QueryCreditActivity_ViewBinding implements Unbinder {
  private QueryCreditActivity target;

  private View tvSelectCityView;

  private View tvFilterView;

  @UiThread
  public QueryCreditActivity_ViewBinding(QueryCreditActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCreditActivity_ViewBinding(final QueryCreditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city' and method 'onClickEvent'");
    target.tv_select_city = Utils.castView(view, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
    tvSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClickEvent'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryCreditActivity target = this.target;
    // target is cleared first, so the second call to unbind is the one that throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_city = null;
    target.tv_filter = null;

    tvSelectCityView.setOnClickListener(null);
    tvSelectCityView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
