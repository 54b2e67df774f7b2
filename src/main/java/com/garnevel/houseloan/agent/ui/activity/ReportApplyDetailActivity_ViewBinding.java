/*
 * Wires the report application detail screen's layout views into fields of
 * ReportApplyDetailActivity and routes clicks on the submit button to its onClickEvent. The
 * constructor looks up each view by id inside a root view and assigns it to the matching activity
 * field, failing at once if an id is missing or has the wrong type. unbind reverses this, clearing
 * every field and the submit listener so the activity and its views can be released, and it may be
 * called only once after binding.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ReportApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the bound fields; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private ReportApplyDetailActivity activity;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after the
   * activity reference has been dropped.
   */
  private View viewBtnSubmit;

  @UiThread
  public ReportApplyDetailActivity_ViewBinding(ReportApplyDetailActivity activity) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReportApplyDetailActivity_ViewBinding(final ReportApplyDetailActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source, so a layout missing any of these ids fails during binding rather than leaving a
    // null field.
    activity.mImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'mImgRecyclerview'", RecyclerView.class);
    // The submit button is found once as a plain View and then cast, so one reference serves the
    // field, the listener and the later cleanup.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    activity.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    viewBtnSubmit = view;
    // The debouncing listener drops clicks that arrive before the main thread has run the
    // re-enable it posts after each click, so a quick double tap on submit reaches onClickEvent
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
    activity.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    activity.rg_return_mode = Utils.findRequiredViewAsType(source, R.id.rg_return_mode, "field 'rg_return_mode'", RadioGroup.class);
    activity.rg_settlement_type = Utils.findRequiredViewAsType(source, R.id.rg_settlement_type, "field 'rg_settlement_type'", RadioGroup.class);
    activity.rg_collect_type = Utils.findRequiredViewAsType(source, R.id.rg_collect_type, "field 'rg_collect_type'", RadioGroup.class);
    // These three are bound as plain View with no type check, so the activity sees them only
    // through the View API.
    activity.ll_return_info = Utils.findRequiredView(source, R.id.ll_return_info, "field 'll_return_info'");
    activity.ll_return_ratio = Utils.findRequiredView(source, R.id.ll_return_ratio, "field 'll_return_ratio'");
    activity.ll_return_amount = Utils.findRequiredView(source, R.id.ll_return_amount, "field 'll_return_amount'");
    activity.et_loan_amount = Utils.findRequiredViewAsType(source, R.id.et_loan_amount, "field 'et_loan_amount'", EditText.class);
    activity.et_loan_period = Utils.findRequiredViewAsType(source, R.id.et_loan_period, "field 'et_loan_period'", EditText.class);
    activity.et_loan_name = Utils.findRequiredViewAsType(source, R.id.et_loan_name, "field 'et_loan_name'", EditText.class);
    activity.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    activity.et_house_num = Utils.findRequiredViewAsType(source, R.id.et_house_num, "field 'et_house_num'", EditText.class);
    activity.et_return_amount = Utils.findRequiredViewAsType(source, R.id.et_return_amount, "field 'et_return_amount'", EditText.class);
    activity.et_return_rate = Utils.findRequiredViewAsType(source, R.id.et_return_rate, "field 'et_return_rate'", EditText.class);
    activity.tvChoseCity = Utils.findRequiredViewAsType(source, R.id.tv_chose_city, "field 'tvChoseCity'", TextView.class);
    activity.llChoseCity = Utils.findRequiredViewAsType(source, R.id.ll_chose_city, "field 'llChoseCity'", LinearLayout.class);
    activity.llChoseCityLine = Utils.findRequiredView(source, R.id.ll_chose_city_line, "field 'llChoseCityLine'");
    activity.et_loan_period_type = Utils.findRequiredViewAsType(source, R.id.et_loan_period_type, "field 'et_loan_period_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so a second unbind finds null and throws
    // instead of silently clearing nothing.
    ReportApplyDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mImgRecyclerview = null;
    activity.btn_submit = null;
    activity.ll_btn = null;
    activity.rg_return_mode = null;
    activity.rg_settlement_type = null;
    activity.rg_collect_type = null;
    activity.ll_return_info = null;
    activity.ll_return_ratio = null;
    activity.ll_return_amount = null;
    activity.et_loan_amount = null;
    activity.et_loan_period = null;
    activity.et_loan_name = null;
    activity.et_phone_num = null;
    activity.et_house_num = null;
    activity.et_return_amount = null;
    activity.et_return_rate = null;
    activity.tvChoseCity = null;
    activity.llChoseCity = null;
    activity.llChoseCityLine = null;
    activity.et_loan_period_type = null;

    // The listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
