/*
 * Connects the two top views of the notarization screen to the activity's fields and sends their
 * clicks to onClickEvent. The single-argument constructor searches the window's decor view, which
 * is what ButterKnife.bind(activity) in setListeners uses. Clicks pass through a debouncing
 * listener, so rapid repeated taps are dropped. unbind nulls the fields and removes both
 * listeners, and it may only run once.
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

public class QueryNotarizationActivity_ViewBinding implements Unbinder {
  private QueryNotarizationActivity activity;

  private View selectCityView;

  private View filterView;

  @UiThread
  public QueryNotarizationActivity_ViewBinding(QueryNotarizationActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QueryNotarizationActivity_ViewBinding(QueryNotarizationActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message includes the
    // given description.
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city' and method 'onClickEvent'");
    activity.tv_select_city = Utils.castView(view, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClickEvent'");
    activity.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClickEvent(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    QueryNotarizationActivity activity = this.activity;
    // Calling unbind a second time throws because the activity reference is already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tv_select_city = null;
    activity.tv_filter = null;

    // The kept view references let the listeners be removed after the activity's fields have been
    // nulled.
    selectCityView.setOnClickListener(null);
    selectCityView = null;
      filterView.setOnClickListener(null);
    filterView = null;
  }
}
