/*
 * Binds PasswordLoginFragment's nine views and routes clicks on five of them to its onClickEvent,
 * then undoes both in unbind(). The clickable views are also kept in this object's own fields, so
 * unbind() can remove their listeners after the fragment's fields are nulled. Every lookup fails
 * at once when an id is missing or the view has the wrong type.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  private PasswordLoginFragment target;

  /**
   * Held only so unbind() can detach the click listeners, since the fragment's own fields are
   * already null by then.
   */
  private View signView;
  private View forgetPasswordView;
  private View loginButtonView;
  private View delUsernameView;
  private View delPasswordView;

  @UiThread
  public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
    this.target = target;

    target.login_uerName = Utils.findRequiredViewAsType(source, R.id.login_uerName, "field 'login_uerName'", EditText.class);
    target.login_password_input = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'login_password_input'", EditText.class);
    target.login_showPassWord = Utils.findRequiredViewAsType(source, R.id.login_showPassWord, "field 'login_showPassWord'", CheckBox.class);
    View view;
    // findRequiredView then castView does a single lookup that serves both the field and the
    // listener. The error text names both uses.
    view = Utils.findRequiredView(source, R.id.login_sign, "field 'login_sign' and method 'onClickEvent'");
    target.login_sign = Utils.castView(view, R.id.login_sign, "field 'login_sign'", TextView.class);
    signView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetPassword, "field 'login_forgetPassword' and method 'onClickEvent'");
    target.login_forgetPassword = Utils.castView(view, R.id.login_forgetPassword, "field 'login_forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_loginButton, "field 'login_loginButton' and method 'onClickEvent'");
    target.login_loginButton = Utils.castView(view, R.id.login_loginButton, "field 'login_loginButton'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del_username, "field 'iv_del_username' and method 'onClickEvent'");
    target.iv_del_username = Utils.castView(view, R.id.iv_del_username, "field 'iv_del_username'", ImageView.class);
    delUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'iv_del_password' and method 'onClickEvent'");
    target.iv_del_password = Utils.castView(view, R.id.iv_del_password, "field 'iv_del_password'", ImageView.class);
    delPasswordView = view;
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
    PasswordLoginFragment target = this.target;
    // Throws on a second call, so unbind() must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_uerName = null;
    target.login_password_input = null;
    target.login_showPassWord = null;
    target.login_sign = null;
    target.login_forgetPassword = null;
    target.login_loginButton = null;
    target.ll_btn = null;
    target.iv_del_username = null;
    target.iv_del_password = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // fragment.
    signView.setOnClickListener(null);
    signView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    delUsernameView.setOnClickListener(null);
    delUsernameView = null;
    delPasswordView.setOnClickListener(null);
    delPasswordView = null;
  }
}
