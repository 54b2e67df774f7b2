/*
 * Binds the withdraw-password screen's views to fields of the given activity and sends their
 * clicks to it, then releases them in unbind. The constructor looks up three EditText fields, one
 * TextView button and three ImageView icons under the source view. The button and the three icons
 * also get click listeners that forward to the activity's onClickEvent. The clickable views are
 * kept in private fields so that unbind can detach their listeners after it has nulled the
 * activity's fields.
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

/**
 * 修改提现密码
 */
public class ReviseWithdrawPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null as its marker that
   * bindings were already cleared.
   */
  private ReviseWithdrawPasswordActivity target;

  /**
   * Holds the button that has a listener, so unbind can remove that listener even after the
   * activity's field has been nulled.
   */
  private View viewResetPassWordButton;

  private View viewDelOldPassword;

  private View viewDelPassword;

  private View viewDelConfirmPassword;

  @UiThread
  public ReviseWithdrawPasswordActivity_ViewBinding(ReviseWithdrawPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids below are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviseWithdrawPasswordActivity_ViewBinding(final ReviseWithdrawPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has the wrong type,
    // so a layout change breaks binding here at once.
    target.resetPassWord_oldPassword_input = Utils.findRequiredViewAsType(source, R.id.resetPassWord_oldPassword_input, "field 'resetPassWord_oldPassword_input'", EditText.class);
    target.resetPassWord_password_input = Utils.findRequiredViewAsType(source, R.id.resetPassWord_password_input, "field 'resetPassWord_password_input'", EditText.class);
    target.resetPassWord_ConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.resetPassWord_ConfirmPassWord, "field 'resetPassWord_ConfirmPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.resetPassWord_button, "field 'resetPassWord_button' and method 'onClickEvent'");
    target.resetPassWord_button = Utils.castView(view, R.id.resetPassWord_button, "field 'resetPassWord_button'", TextView.class);
    viewResetPassWordButton = view;
    // All four clickable views share one handler, which receives the clicked view; the debouncing
    // base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_oldpassword, "field 'iv_del_oldpassword' and method 'onClickEvent'");
    target.iv_del_oldpassword = Utils.castView(view, R.id.iv_del_oldpassword, "field 'iv_del_oldpassword'", ImageView.class);
    viewDelOldPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'iv_del_password' and method 'onClickEvent'");
    target.iv_del_password = Utils.castView(view, R.id.iv_del_password, "field 'iv_del_password'", ImageView.class);
    viewDelPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword' and method 'onClickEvent'");
    target.iv_del_confirmpassword = Utils.castView(view, R.id.iv_del_confirmpassword, "field 'iv_del_confirmpassword'", ImageView.class);
    viewDelConfirmPassword = view;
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
    ReviseWithdrawPasswordActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetPassWord_oldPassword_input = null;
    target.resetPassWord_password_input = null;
    target.resetPassWord_ConfirmPassWord = null;
    target.resetPassWord_button = null;
    target.iv_del_oldpassword = null;
    target.iv_del_password = null;
    target.iv_del_confirmpassword = null;

    // Removing the listeners stops the views from still holding the anonymous listeners, which
    // refer to the activity.
    viewResetPassWordButton.setOnClickListener(null);
    viewResetPassWordButton = null;
    viewDelOldPassword.setOnClickListener(null);
    viewDelOldPassword = null;
    viewDelPassword.setOnClickListener(null);
    viewDelPassword = null;
    viewDelConfirmPassword.setOnClickListener(null);
    viewDelConfirmPassword = null;
  }
}
