/*
 * Wires GestureUnlockActivity's name and tip labels, pattern view, two clickable text views and
 * bottom layout to fields, looking each one up by id. Taps on both clickable views go to the same
 * onClickEvent. The constructor fills the fields in order and throws on the first id it cannot
 * find. unbind may run once: it nulls the fields and detaches both listeners.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.LockPatternView;

public class GestureUnlockActivity_ViewBinding implements Unbinder {
  private GestureUnlockActivity target;

  private View pwdLoginView;

  private View forgetSetView;

  @UiThread
  public GestureUnlockActivity_ViewBinding(GestureUnlockActivity target) {
    // Looks up views under the window's decor view, so call this only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureUnlockActivity_ViewBinding(final GestureUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.gestureLpv = Utils.findRequiredViewAsType(source, R.id.gesture_lpv, "field 'gestureLpv'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onClickEvent'");
    target.tvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    pwdLoginView = view;
    // Both listeners call the same handler, so onClickEvent has to branch on the id of the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_set, "field 'tvForgetSet' and method 'onClickEvent'");
    target.tvForgetSet = Utils.castView(view, R.id.tv_forget_set, "field 'tvForgetSet'", TextView.class);
    forgetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // ll_bottom has no click handler, so no private reference is kept for it.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureUnlockActivity target = this.target;
    // A cleared target means this binding was already released. Calling unbind again is an error.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvTip = null;
    target.gestureLpv = null;
    target.tvPwdLogin = null;
    target.tvForgetSet = null;
    target.ll_bottom = null;

    // Detaching the listeners releases their captured reference to the activity. The private view
    // fields are nulled afterwards.
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    forgetSetView.setOnClickListener(null);
    forgetSetView = null;
  }
}
