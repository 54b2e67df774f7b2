/*
 * Attaches the gesture-setup screen's views, including the lock indicator and the pattern view, to
 * GestureSetActivity fields. Taps on the reset text go to the activity's onClickEvent. That view
 * is the only one with a listener, so it is the only one kept for unbind, which clears the fields
 * and that listener once.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.LockIndicator;
import com.garnevel.houseloan.agent.view.LockPatternView;

public class GestureSetActivity_ViewBinding implements Unbinder {
  private GestureSetActivity target;

  private View resetGestureView;

  @UiThread
  public GestureSetActivity_ViewBinding(GestureSetActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureSetActivity_ViewBinding(final GestureSetActivity target, View source) {
    this.target = target;

    View view;
    target.gestureLi = Utils.findRequiredViewAsType(source, R.id.gesture_li, "field 'gestureLi'", LockIndicator.class);
    target.gestureTv = Utils.findRequiredViewAsType(source, R.id.gesture_tv, "field 'gestureTv'", TextView.class);
    target.gestureLpv = Utils.findRequiredViewAsType(source, R.id.gesture_lpv, "field 'gestureLpv'", LockPatternView.class);
    // The reset view is found untyped first, so the same instance is both cast into the field and
    // stored for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.tv_reset_gesture, "field 'tvResetGesture' and method 'onClickEvent'");
    target.tvResetGesture = Utils.castView(view, R.id.tv_reset_gesture, "field 'tvResetGesture'", TextView.class);
    resetGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tvGestureTip = Utils.findRequiredViewAsType(source, R.id.tv_gesture_tip, "field 'tvGestureTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureSetActivity target = this.target;
    // Clearing target below makes any second unbind call throw here.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.gestureLi = null;
    target.gestureTv = null;
    target.gestureLpv = null;
    target.tvResetGesture = null;
    target.tvGestureTip = null;

    // The anonymous listener holds the activity, so it is removed before the reference is dropped.
    resetGestureView.setOnClickListener(null);
    resetGestureView = null;
  }
}
