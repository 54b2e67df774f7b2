/*
 * Binds the two buttons of the report success screen to ReportApplySuccessActivity fields and
 * sends clicks on either one to its single onClickEvent, which tells them apart by view id. unbind
 * clears both fields and both listeners, and throws if called a second time.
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

public class ReportApplySuccessActivity_ViewBinding implements Unbinder {
  private ReportApplySuccessActivity activity;

  /**
   * Kept apart from the activity so the listeners can still be detached after the activity
   * reference is cleared.
   */
  private View viewBtnReturn;

  private View viewBtnDetail;

  @UiThread
  public ReportApplySuccessActivity_ViewBinding(ReportApplySuccessActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReportApplySuccessActivity_ViewBinding(final ReportApplySuccessActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Throws IllegalStateException if btn_detail is absent from source or is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickEvent'");
    activity.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", TextView.class);
    viewBtnDetail = view;
    // Both listeners forward to the same method; because debouncing is shared across these
    // listeners, a tap on one button just after a tap on the other, before the main thread
    // re-enables clicks, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClickEvent'");
    activity.btn_return = Utils.castView(view, R.id.btn_return, "field 'btn_return'", TextView.class);
    viewBtnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportApplySuccessActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.btn_detail = null;
    activity.btn_return = null;

    // Each listener captures the activity, so removing it lets the activity be released once the
    // views are gone.
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
  }
}
