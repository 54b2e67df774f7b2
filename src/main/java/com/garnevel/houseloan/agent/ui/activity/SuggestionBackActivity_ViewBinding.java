/*
 * Looks up the form views of SuggestionBackActivity by id, stores them in the activity's fields,
 * and sends clicks on the submit button to the activity's onClickEvent. Every lookup is required,
 * so the activity's layout must contain all these ids before construction. unbind undoes both
 * steps and may run only once, because the target field doubles as the already-unbound flag.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class SuggestionBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to reject a second call.
   */
  private SuggestionBackActivity target;

  /**
   * Kept apart from target.btn_submit because unbind clears the activity's fields first and still
   * needs this view to detach its listener.
   */
  private View viewBtnSubmit;

  @UiThread
  public SuggestionBackActivity_ViewBinding(SuggestionBackActivity target) {
    // Searches the activity's whole window view tree, so this constructor works only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionBackActivity_ViewBinding(final SuggestionBackActivity target, View source) {
    this.target = target;

    View view;
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_loan_amount = Utils.findRequiredViewAsType(source, R.id.et_loan_amount, "field 'et_loan_amount'", EditText.class);
    target.et_loan_rate = Utils.findRequiredViewAsType(source, R.id.et_loan_rate, "field 'et_loan_rate'", EditText.class);
    target.et_loan_term = Utils.findRequiredViewAsType(source, R.id.et_loan_term, "field 'et_loan_term'", EditText.class);
    target.et_loan_ageing = Utils.findRequiredViewAsType(source, R.id.et_loan_ageing, "field 'et_loan_ageing'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_remark_num = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'tv_remark_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    viewBtnSubmit = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap on submit reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above instead of
    // clearing views again.
    this.target = null;

    target.rb_yes = null;
    target.rb_no = null;
    target.et_age = null;
    target.et_loan_amount = null;
    target.et_loan_rate = null;
    target.et_loan_term = null;
    target.et_loan_ageing = null;
    target.et_remark = null;
    target.tv_remark_num = null;
    target.btn_submit = null;
    target.ll_btn = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
