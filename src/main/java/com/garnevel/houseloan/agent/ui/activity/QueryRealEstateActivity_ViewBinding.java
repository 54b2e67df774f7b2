/*
 * Wires QueryRealEstateActivity's two TextViews to its fields and sends their clicks to
 * onClickEvent, in the ButterKnife binding pattern. The constructor finds each required view,
 * casts it into the target's field and keeps a reference so that unbind can remove the click
 * listener. unbind clears the fields and listeners and may run only once.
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

public class QueryRealEstateActivity_ViewBinding implements Unbinder {
  private QueryRealEstateActivity target;

  private View viewSelectCity;

  private View viewFilter;

  @UiThread
  public QueryRealEstateActivity_ViewBinding(QueryRealEstateActivity target) {
    // The one-argument form uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryRealEstateActivity_ViewBinding(final QueryRealEstateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this message naming the field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city' and method 'onClickEvent'");
    target.tv_select_city = Utils.castView(view, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
    viewSelectCity = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClickEvent'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    viewFilter = view;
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
    QueryRealEstateActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_city = null;
    target.tv_filter = null;

    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
