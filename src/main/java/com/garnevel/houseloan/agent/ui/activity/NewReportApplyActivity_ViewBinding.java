/*
 * Connects the views of NewReportApplyActivity's layout to that activity's fields by resource id,
 * and routes clicks on the submit button and the city chooser to target.onClickEvent. The
 * constructor does all lookups at once: each required lookup throws if the id is missing or the
 * view has the wrong type. unbind undoes the work: it nulls every field it set and detaches both
 * click listeners. A second unbind fails instead of running twice.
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

public class NewReportApplyActivity_ViewBinding implements Unbinder {
  private NewReportApplyActivity target;

  private View llChoseCityView;

  private View btnSubmitView;

  @UiThread
  public NewReportApplyActivity_ViewBinding(NewReportApplyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewReportApplyActivity_ViewBinding(final NewReportApplyActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message raised when the view is absent or
    // not a RecyclerView.
    target.mImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'mImgRecyclerview'", RecyclerView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also kept
    // in btnSubmitView for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit reaches
    // onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.rg_return_mode = Utils.findRequiredViewAsType(source, R.id.rg_return_mode, "field 'rg_return_mode'", RadioGroup.class);
    target.rg_settlement_type = Utils.findRequiredViewAsType(source, R.id.rg_settlement_type, "field 'rg_settlement_type'", RadioGroup.class);
    target.rg_collect_type = Utils.findRequiredViewAsType(source, R.id.rg_collect_type, "field 'rg_collect_type'", RadioGroup.class);
    // These three containers are stored as plain View with no cast, so any view type under these
    // ids is accepted.
    target.ll_return_info = Utils.findRequiredView(source, R.id.ll_return_info, "field 'll_return_info'");
    target.ll_return_ratio = Utils.findRequiredView(source, R.id.ll_return_ratio, "field 'll_return_ratio'");
    target.ll_return_amount = Utils.findRequiredView(source, R.id.ll_return_amount, "field 'll_return_amount'");
    target.et_loan_amount = Utils.findRequiredViewAsType(source, R.id.et_loan_amount, "field 'et_loan_amount'", EditText.class);
    target.et_loan_period = Utils.findRequiredViewAsType(source, R.id.et_loan_period, "field 'et_loan_period'", EditText.class);
    target.et_loan_name = Utils.findRequiredViewAsType(source, R.id.et_loan_name, "field 'et_loan_name'", EditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_house_num = Utils.findRequiredViewAsType(source, R.id.et_house_num, "field 'et_house_num'", EditText.class);
    target.et_return_amount = Utils.findRequiredViewAsType(source, R.id.et_return_amount, "field 'et_return_amount'", EditText.class);
    target.et_return_rate = Utils.findRequiredViewAsType(source, R.id.et_return_rate, "field 'et_return_rate'", EditText.class);
    target.tvChoseCity = Utils.findRequiredViewAsType(source, R.id.tv_chose_city, "field 'tvChoseCity'", TextView.class);
    // Same pattern as the submit button: one lookup, a cast into the field, and the raw view kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_chose_city, "field 'llChoseCity' and method 'onClickEvent'");
    target.llChoseCity = Utils.castView(view, R.id.ll_chose_city, "field 'llChoseCity'", LinearLayout.class);
    llChoseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.et_loan_period_type = Utils.findRequiredViewAsType(source, R.id.et_loan_period_type, "field 'et_loan_period_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReportApplyActivity target = this.target;
    // A null target means unbind already ran; the exception makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the activity even if nulling a field below
    // fails.
    this.target = null;

    target.mImgRecyclerview = null;
    target.btn_submit = null;
    target.ll_btn = null;
    target.rg_return_mode = null;
    target.rg_settlement_type = null;
    target.rg_collect_type = null;
    target.ll_return_info = null;
    target.ll_return_ratio = null;
    target.ll_return_amount = null;
    target.et_loan_amount = null;
    target.et_loan_period = null;
    target.et_loan_name = null;
    target.et_phone_num = null;
    target.et_house_num = null;
    target.et_return_amount = null;
    target.et_return_rate = null;
    target.tvChoseCity = null;
    target.llChoseCity = null;
    target.et_loan_period_type = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above and no longer reach these views.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llChoseCityView.setOnClickListener(null);
    llChoseCityView = null;
  }
}
