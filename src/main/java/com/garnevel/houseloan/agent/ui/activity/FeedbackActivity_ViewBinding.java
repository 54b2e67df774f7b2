/*
 * Connects FeedbackActivity's annotated fields to the views in its layout and routes submit-button
 * clicks to onClickEvent. The constructor looks up each view under a root view, checks its type
 * and assigns it to the field. Only the submit button gets a listener. unbind clears every field
 * and that listener, and it can run only once.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so every lookup below searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type. The text
    // names the field for the error message.
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_remark_num = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'tv_remark_num'", TextView.class);
    target.mImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'mImgRecyclerview'", RecyclerView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The submit button is found as a plain View first, to hook the click, and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    // Kept so unbind can detach the listener even after the field has been cleared.
    btnSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before it resets.
    // ClickUtils.isFastClick in onClickEvent adds a second check.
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
    FeedbackActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remark = null;
    target.tv_remark_num = null;
    target.mImgRecyclerview = null;
    target.et_phone = null;
    target.btn_submit = null;
    target.ll_btn = null;

    // Detaches the listener, which captures the activity, and then drops the stored view.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
