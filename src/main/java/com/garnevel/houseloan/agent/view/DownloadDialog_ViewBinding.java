/*
 * Wires DownloadDialog's annotated fields and click handler to views found in its window.
 * Construction looks up each view by id, which fails if a view is missing or of the wrong type. It
 * stores the views in the dialog's package-visible fields and installs click listeners on the OK
 * and cancel views, both of which call onViewClicked. unbind reverses this once by nulling the
 * fields and detaching the listeners, and a second call throws.
 */
package com.garnevel.houseloan.agent.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class DownloadDialog_ViewBinding implements Unbinder {
  private DownloadDialog target;

  /**
   * Kept so that unbind can detach the click listeners after the dialog's own fields are cleared.
   */
  private View cancelView;
  private View okView;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDialog_ViewBinding(final DownloadDialog target, View view) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    View cancel = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(cancel, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = cancel;
    // The debouncing listener drops a click that closely follows another, so a rapid double tap
    // reaches onViewClicked once.
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ok = Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(ok, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = ok;
    ok.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vView = Utils.findRequiredView(view, R.id.v_view, "field 'vView'");
    target.v2 = Utils.findRequiredView(view, R.id.v_2, "field 'v2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    // Clearing target first makes a repeated call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.vView = null;
    target.v2 = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
