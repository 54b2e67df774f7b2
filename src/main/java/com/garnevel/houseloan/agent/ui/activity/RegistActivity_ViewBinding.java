/*
 * Binds RegistActivity's layout views to its fields, routes clicks from nine views to its single
 * onClickEvent handler, and undoes both in unbind. The constructor looks up each view by resource
 * id under a source root and casts it into the matching target field. For each clickable view it
 * also keeps a private reference and installs a debouncing listener. unbind may run only once
 * after construction: it nulls the target's fields, detaches every listener and drops the kept
 * references, so the views no longer call into the activity.
 */
package com.garnevel.houseloan.agent.ui.activity;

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

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind, which sets it to null; that null is how a second unbind call is
   * detected.
   */
  private RegistActivity target;

  /**
   * Each of these holds a clicked view so unbind can remove its listener, including the city
   * chooser row, which has no field on the activity.
   */
  private View obtainCodeView;
  private View signupButtonView;
  private View belowFivView;
  private View goLoginView;
  private View clearUsernameView;
  private View clearObtainCodeView;
  private View clearPassWordView;
  private View clearInviterView;
  private View choseCityView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up in the activity's
    // whole view tree; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that quotes the description string when the id is
    // missing or the view has the wrong type, so a layout mismatch shows up at bind time instead
    // of as a null later.
    target.signup_uerName = Utils.findRequiredViewAsType(source, R.id.signup_uerName, "field 'signup_uerName'", EditText.class);
    target.signup_password_input = Utils.findRequiredViewAsType(source, R.id.signup_password_input, "field 'signup_password_input'", EditText.class);
    target.signup_code_input = Utils.findRequiredViewAsType(source, R.id.signup_code_input, "field 'signup_code_input'", EditText.class);
    target.signup_city_input = Utils.findRequiredViewAsType(source, R.id.signup_city_input, "field 'signup_city_input'", TextView.class);
    target.signup_showPassWord = Utils.findRequiredViewAsType(source, R.id.signup_showPassWord, "field 'signup_showPassWord'", CheckBox.class);
    View view;
    // The view is fetched once as a plain View, then cast for the field, and that same instance
    // gets the listener; the description names both the field and the method so an error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.signup_obtainCode, "field 'signup_obtainCode' and method 'onClickEvent'");
    target.signup_obtainCode = Utils.castView(view, R.id.signup_obtainCode, "field 'signup_obtainCode'", TextView.class);
    obtainCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap here
    // reaches onClickEvent once; all nine listeners share that handler, which must tell views
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_signupButton, "field 'signup_signupButton' and method 'onClickEvent'");
    target.signup_signupButton = Utils.castView(view, R.id.signup_signupButton, "field 'signup_signupButton'", TextView.class);
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_belowFiv, "field 'signup_belowFiv' and method 'onClickEvent'");
    target.signup_belowFiv = Utils.castView(view, R.id.signup_belowFiv, "field 'signup_belowFiv'", TextView.class);
    belowFivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.signup_inviter_input = Utils.findRequiredViewAsType(source, R.id.signup_inviter_input, "field 'signup_inviter_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.signup_go_login, "field 'signup_go_login' and method 'onClickEvent'");
    target.signup_go_login = Utils.castView(view, R.id.signup_go_login, "field 'signup_go_login'", LinearLayout.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_username, "field 'iv_del_username' and method 'onClickEvent'");
    target.iv_del_username = Utils.castView(view, R.id.iv_del_username, "field 'iv_del_username'", ImageView.class);
    clearUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode' and method 'onClickEvent'");
    target.iv_del_obtainCode = Utils.castView(view, R.id.iv_del_obtainCode, "field 'iv_del_obtainCode'", ImageView.class);
    clearObtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_PassWord, "field 'iv_del_PassWord' and method 'onClickEvent'");
    target.iv_del_PassWord = Utils.castView(view, R.id.iv_del_PassWord, "field 'iv_del_PassWord'", ImageView.class);
    clearPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_inviter, "field 'iv_del_inviter' and method 'onClickEvent'");
    target.iv_del_inviter = Utils.castView(view, R.id.iv_del_inviter, "field 'iv_del_inviter'", ImageView.class);
    clearInviterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    // Only a listener is bound for this id; the activity has no field for it, so choseCityView is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.rl_choses_city, "method 'onClickEvent'");
    choseCityView = view;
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
    RegistActivity target = this.target;
    // Throws instead of returning quietly so a repeated unbind is reported; target is cleared
    // right after, so every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds the views it was bound to.
    target.signup_uerName = null;
    target.signup_password_input = null;
    target.signup_code_input = null;
    target.signup_city_input = null;
    target.signup_showPassWord = null;
    target.signup_obtainCode = null;
    target.signup_signupButton = null;
    target.signup_belowFiv = null;
    target.signup_inviter_input = null;
    target.signup_go_login = null;
    target.iv_del_username = null;
    target.iv_del_obtainCode = null;
    target.iv_del_PassWord = null;
    target.iv_del_inviter = null;
    target.ll_btn = null;

    // Removing each listener drops the view's hold on the anonymous listener, which captures the
    // target; the kept view reference is then nulled too.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
    belowFivView.setOnClickListener(null);
    belowFivView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    clearUsernameView.setOnClickListener(null);
    clearUsernameView = null;
    clearObtainCodeView.setOnClickListener(null);
    clearObtainCodeView = null;
    clearPassWordView.setOnClickListener(null);
    clearPassWordView = null;
    clearInviterView.setOnClickListener(null);
    clearInviterView = null;
    choseCityView.setOnClickListener(null);
    choseCityView = null;
  }
}
