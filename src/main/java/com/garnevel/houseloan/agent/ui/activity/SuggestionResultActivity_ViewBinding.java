/*
 * Wires the return and detail buttons of SuggestionResultActivity to its onClickEvent through
 * debouncing listeners, without assigning any field of the activity. unbind detaches both
 * listeners and may run once; a second call throws because target is already null.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class SuggestionResultActivity_ViewBinding implements Unbinder {
  private SuggestionResultActivity target;

  /**
   * Held only so unbind can remove the listener; the activity keeps no reference to these buttons.
   */
  private View viewBtnReturn;

  private View viewBtnDetail;

  @UiThread
  public SuggestionResultActivity_ViewBinding(SuggestionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionResultActivity_ViewBinding(final SuggestionResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without btn_return makes construction throw rather than leave the
    // button without a handler.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClickEvent'");
    viewBtnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClickEvent'");
    viewBtnDetail = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
  }
}
