/*
 * Binds the forgot-password screen's views to fields of ForgetPasswordActivity and sends clicks on
 * four of them to the activity's single onClickEvent handler. The constructor looks up each view
 * by resource id and casts it to the field's type. For each clickable view it also keeps a private
 * reference so unbind can later detach the listener. unbind reverses this: it clears the
 * activity's fields and listeners, then drops its own references, and it may run only once per
 * binding.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View obtainCodeView;

  private View buttonView;

  private View delUsernameView;

  private View delObtainCodeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set before
   * this constructor runs.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each clickable view is first found untyped into this shared variable, so the same instance
    // can be cast into the activity field and also stored privately for unbind.
    View view;
    target.forgetPassWord_uerName = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_uerName, "field 'forgetPassWord_uerName'", EditText.class);
    target.forgetPassWord_code_input = Utils.findRequiredViewAsType(source, R.id.forgetPassWord_code_input, "field 'forgetPassWord_code_input'", EditText.class);
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode' and method 'onClickEvent'");
    target.forgetPassWord_obtainCode = Utils.castView(view, R.id.forgetPassWord_obtainCode, "field 'forgetPassWord_obtainCode'", TextView.class);
    obtainCodeView = view;
    // All four listeners forward to the same onClickEvent, so the activity must tell the views
    // apart by the id of v. The debouncing base class ignores rapid repeat clicks.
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
    // ll_btn is not clickable here, so no private reference is kept for it.
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A null target means unbind already ran. A second call fails here instead of passing
    // silently.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.forgetPassWord_uerName = null;
    target.forgetPassWord_code_input = null;
    target.forgetPassWord_obtainCode = null;
    target.forgetPassWord_button = null;
    target.iv_del_username = null;
    target.iv_del_obtainCode = null;
    target.ll_btn = null;

    // Each anonymous listener captures the activity. Removing the listeners keeps the views from
    // holding the activity after unbinding.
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
