/*
 * Connects the reset password screen's three password inputs, its confirm button and three clear
 * icons to fields of ResetPasswordActivity. The constructor resolves each view by id inside a root
 * view and attaches a debouncing listener to the button and each icon, all four calling the same
 * onClickEvent. Four View fields keep the clickable views so unbind can remove their listeners
 * after it clears the activity fields; calling unbind twice throws.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind reads null here as an earlier clear.
   */
  private ResetPasswordActivity activity;

  private View viewResetPassWordButton;

  private View viewIvDelOldpassword;

  private View viewIvDelPassword;

  private View viewIvDelConfirmpassword;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity activity) {
    // Searches from the decor view, which holds the screen's views only once the activity's layout
    // has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity activity, View source) {
    this.activity = activity;

    View view;
    // The three inputs are bound as fields with no listener, so unbind needs no separate View
    // reference for them.
    activity.resetPassWord_oldPassword_input = Utils.findRequiredViewAsType(source, R.id.resetPassWord_oldPassword_input, "field 'resetPassWord_oldPassword_input'", EditText.class);
    activity.resetPassWord_password_input = Utils.findRequiredViewAsType(source, R.id.resetPassWord_password_input, "field 'resetPassWord_password_input'", EditText.class);
    activity.resetPassWord_ConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.resetPassWord_ConfirmPassWord, "field 'resetPassWord_ConfirmPassWord'", EditText.class);
    // The message names both the field and the method, since a missing id breaks both the field
    // and the click handling.
    view = Utils.findRequiredView(source, R.id.resetPassWord_button, "field 'resetPassWord_button' and method 'onClickEvent'");
    activity.resetPassWord_button = Utils.castView(view, R.id.resetPassWord_button, "field 'resetPassWord_button'", TextView.class);
    viewResetPassWordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_oldpassword, "field 'iv_del_oldpassword' and method 'onClickEvent'");
    activity.iv_del_oldpassword = Utils.castView(view, R.id.iv_del_oldpassword, "field 'iv_del_oldpassword'", ImageView.class);
    viewIvDelOldpassword = view;
    // Each clear icon gets its own listener instance, but all forward to onClickEvent with the
    // tapped View, so that method must distinguish them by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'iv_del_password' and method 'onClickEvent'");
    activity.iv_del_password = Utils.castView(view, R.id.iv_del_password, "field 'iv_del_password'", ImageView.class);
    viewIvDelPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword' and method 'onClickEvent'");
    activity.iv_del_confirmpassword = Utils.castView(view, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword'", ImageView.class);
    viewIvDelConfirmpassword = view;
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
    // Reading into a local first lets the method null the field up front and still clear the
    // activity's views.
    ResetPasswordActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.resetPassWord_oldPassword_input = null;
    activity.resetPassWord_password_input = null;
    activity.resetPassWord_ConfirmPassWord = null;
    activity.resetPassWord_button = null;
    activity.iv_del_oldpassword = null;
    activity.iv_del_password = null;
    activity.iv_del_confirmpassword = null;

    // Listeners are removed through the separately kept views, because the activity's own fields
    // are already null at this point.
    viewResetPassWordButton.setOnClickListener(null);
    viewResetPassWordButton = null;
    viewIvDelOldpassword.setOnClickListener(null);
    viewIvDelOldpassword = null;
    viewIvDelPassword.setOnClickListener(null);
    viewIvDelPassword = null;
    viewIvDelConfirmpassword.setOnClickListener(null);
    viewIvDelConfirmpassword = null;
  }
}
