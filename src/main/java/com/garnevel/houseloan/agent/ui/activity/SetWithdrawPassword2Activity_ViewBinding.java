/*
 * Binds the withdraw-password screen's two password inputs, a submit button and two clear icons
 * into fields of a SetWithdrawPassword2Activity, using the Butterknife helper classes. The three
 * clickable views all send their clicks to the activity's onClickEvent. The views that got
 * listeners are stored here so that unbind can detach them, and unbind can run only once.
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

public class SetWithdrawPassword2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private SetWithdrawPassword2Activity target;

  /**
   * Holds the submit view so its listener can be removed in unbind.
   */
  private View forgetPasswordButtonView;

  private View delPasswordView;

  private View delConfirmPasswordView;

  /**
   * Searches the whole window's decor view, so every id must be present in the layout set on the
   * activity.
   */
  @UiThread
  public SetWithdrawPassword2Activity_ViewBinding(SetWithdrawPassword2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWithdrawPassword2Activity_ViewBinding(final SetWithdrawPassword2Activity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at once, with the quoted field name in the message.
    target.forgetPassWord_password_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_password_input, "field 'forgetPassWord_password_input'", EditText.class);
    target.forgetPassWord_ConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_ConfirmPassWord, "field 'forgetPassWord_ConfirmPassWord'", EditText.class);
    // The lookup and the cast are separate so one view instance serves both as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.forgetPassWord_button, "field 'forgetPassWord_button' and method 'onClickEvent'");
    target.forgetPassWord_button = Utils.castView(view, R.id.forgetPassWord_button, "field 'forgetPassWord_button'", TextView.class);
    forgetPasswordButtonView = view;
    // Debouncing keeps a rapid double tap on the submit button from reaching onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The clear icons share the same onClickEvent handler, so the activity must branch on the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'iv_del_password' and method 'onClickEvent'");
    target.iv_del_password = Utils.castView(view, R.id.iv_del_password, "field 'iv_del_password'", ImageView.class);
    delPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword' and method 'onClickEvent'");
    target.iv_del_confirmpassword = Utils.castView(view, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword'", ImageView.class);
    delConfirmPasswordView = view;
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
    SetWithdrawPassword2Activity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; a listener that fires after this sees a
    // null field.
    target.forgetPassWord_password_input = null;
    target.forgetPassWord_ConfirmPassWord = null;
    target.forgetPassWord_button = null;
    target.iv_del_password = null;
    target.iv_del_confirmpassword = null;

    // Detaching the listeners releases their captured reference to the activity.
    forgetPasswordButtonView.setOnClickListener(null);
    forgetPasswordButtonView = null;
    delPasswordView.setOnClickListener(null);
    delPasswordView = null;
    delConfirmPasswordView.setOnClickListener(null);
    delConfirmPasswordView = null;
  }
}
