/*
 * Connects ResetPhoneNumberActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's bound field, and gives the four clickable views a
 * DebouncingOnClickListener that forwards to onClickEvent. unbind reverses this: it nulls the
 * fields and detaches the listeners, and it may run only once.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ResetPhoneNumberActivity_ViewBinding implements Unbinder {
  private ResetPhoneNumberActivity target;

  private View obtainCodeView;

  private View buttonView;

  private View delUsernameView;

  private View delObtainCodeView;

  @UiThread
  public ResetPhoneNumberActivity_ViewBinding(ResetPhoneNumberActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneNumberActivity_ViewBinding(final ResetPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with a message naming the field if the id is missing from the layout or the
    // view has another type.
    target.forgetPassWord_uerName = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_uerName, "field 'forgetPassWord_uerName'", EditText.class);
    target.forgetPassWord_code_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_code_input, "field 'forgetPassWord_code_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode' and method 'onClickEvent'");
    target.forgetPassWord_obtainCode = Utils.castView(view, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode'", TextView.class);
    // Each clickable view is also kept here so unbind can detach its listener after the activity's
    // fields are nulled.
    obtainCodeView = view;
    // The activity's setListeners later replaces this listener on the get-code link with null, and
    // refreshObtainCodeButton manages that link from then on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassWord_button, "field 'forgetPassWord_button' and method 'onClickEvent'");
    target.forgetPassWord_button = Utils.castView(view, R.id.forgetPassWord_button, "field 'forgetPassWord_button'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_username, "field 'iv_del_username' and method 'onClickEvent'");
    target.iv_del_username = Utils.castView(view, R.id.iv_del_username, "field 'iv_del_username'", ImageView.class);
    delUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode' and method 'onClickEvent'");
    target.iv_del_obtainCode = Utils.castView(view, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode'", ImageView.class);
    delObtainCodeView = view;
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
    ResetPhoneNumberActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPassWord_uerName = null;
    target.forgetPassWord_code_input = null;
    target.forgetPassWord_obtainCode = null;
    target.forgetPassWord_button = null;
    target.iv_del_username = null;
    target.iv_del_obtainCode = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    delUsernameView.setOnClickListener(null);
    delUsernameView = null;
    delObtainCodeView.setOnClickListener(null);
    delObtainCodeView = null;
  }
}
