/*
 * Binds SplashActivity's skip container, timer text and ad image from a root view into the
 * activity. Clicks on the skip container and the ad image go through debouncing listeners to
 * onClickEvent with the clicked view, whose id selects the action. The two clickable views are
 * kept here so unbind can detach their listeners after nulling the activity's fields. A second
 * unbind throws.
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

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View intoNextView;

  private View gifView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_into_next, "field 'llIntoNext' and method 'onClickEvent'");
    target.llIntoNext = Utils.castView(view, R.id.ll_into_next, "field 'llIntoNext'", LinearLayout.class);
    intoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The timer text is a plain field with no listener; the countdown writes its numbers into it.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gif_imageview, "field 'gifImageView' and method 'onClickEvent'");
    target.gifImageView = Utils.castView(view, R.id.gif_imageview, "field 'gifImageView'", GifImageView.class);
    gifView = view;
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
    // Capturing and then nulling target first makes a repeated unbind throw rather than clear the
    // fields twice.
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIntoNext = null;
    target.tvTimer = null;
    target.gifImageView = null;

    // Detaching through the kept views releases the listeners, which capture the activity.
    intoNextView.setOnClickListener(null);
    intoNextView = null;
    gifView.setOnClickListener(null);
    gifView = null;
  }
}
