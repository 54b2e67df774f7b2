/*
 * Wires the settings screen's views into a SettingActivity. The constructor looks up seven views
 * by id under a root view and stores them in the activity's fields. Six of them get a click
 * listener that passes the clicked view to the activity's onClickEvent, so one handler can tell
 * them apart by id. Those six views are also kept in this object's fields, so unbind can later
 * detach their listeners and drop every reference to the activity and its views. unbind may run at
 * most once, after construction.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private SettingActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view; the other five View fields
   * serve the same purpose for their views.
   */
  private View resetLoginView;

  private View resetGestureView;

  private View reviseWithdrawView;

  private View resetWithdrawView;

  private View signOutView;

  private View gestureTvView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * whole view tree.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The same lookup, cast, store and listen sequence repeats for each
    // clickable view below.
    view = Utils.findRequiredView(source, R.id.tv_reset_login, "field 'tvResetLogin' and method 'onClickEvent'");
    target.tvResetLogin = Utils.castView(view, R.id.tv_reset_login, "field 'tvResetLogin'", TextView.class);
    resetLoginView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The switch is bound as a field only; no click listener is attached, so its clicks are not
    // routed to onClickEvent.
    target.btnGesture = Utils.findRequiredViewAsType(source, R.id.btn_gesture, "field 'btnGesture'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_gesture, "field 'tvResetGesture' and method 'onClickEvent'");
    target.tvResetGesture = Utils.castView(view, R.id.tv_reset_gesture, "field 'tvResetGesture'", TextView.class);
    resetGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revise_withdraw, "field 'tv_revise_withdraw' and method 'onClickEvent'");
    target.tv_revise_withdraw = Utils.castView(view, R.id.tv_revise_withdraw, "field 'tv_revise_withdraw'", TextView.class);
    reviseWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_withdraw, "field 'tv_reset_withdraw' and method 'onClickEvent'");
    target.tv_reset_withdraw = Utils.castView(view, R.id.tv_reset_withdraw, "field 'tv_reset_withdraw'", TextView.class);
    resetWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClickEvent'");
    target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gestureTV, "field 'btn_gestureTV' and method 'onClickEvent'");
    target.btn_gestureTV = Utils.castView(view, R.id.btn_gestureTV, "field 'btn_gestureTV'", TextView.class);
    gestureTvView = view;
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
    SettingActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as cleared before the views are released, so a repeated call hits the check above.
    this.target = null;

    target.tvResetLogin = null;
    target.btnGesture = null;
    target.tvResetGesture = null;
    target.tv_revise_withdraw = null;
    target.tv_reset_withdraw = null;
    target.btnSignOut = null;
    target.btn_gestureTV = null;

    // Listeners are removed through the kept views, not the activity's fields, which were just
    // nulled. The anonymous listeners capture the activity, so detaching them releases it.
    resetLoginView.setOnClickListener(null);
    resetLoginView = null;
    resetGestureView.setOnClickListener(null);
    resetGestureView = null;
    reviseWithdrawView.setOnClickListener(null);
    reviseWithdrawView = null;
    resetWithdrawView.setOnClickListener(null);
    resetWithdrawView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    gestureTvView.setOnClickListener(null);
    gestureTvView = null;
  }
}
