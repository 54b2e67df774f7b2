/*
 * Binds the product-selection screen's views into fields of a SelectProductActivity and routes
 * clicks from seven of them to its onClickEvent method, using the Butterknife helper classes. The
 * two-argument constructor does all lookups against a root view, and unbind reverses every
 * assignment. The view fields here exist only so that unbind can detach the click listeners that
 * the constructor attached. A binding is good for a single unbind; calling it again throws.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private SelectProductActivity target;

  /**
   * Each of these View fields keeps a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View emptyBtnView;

  private View submitApplyView;

  private View defaultView;

  private View rateView;

  private View amountView;

  private View selectView;

  /**
   * The call button is bound for clicks only, so the activity has no field for it and this is its
   * one reference.
   */
  private View callView;

  /**
   * Uses the activity's decor view as the search root, so each id must exist somewhere in the
   * activity's window.
   */
  @UiThread
  public SelectProductActivity_ViewBinding(SelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProductActivity_ViewBinding(final SelectProductActivity target, View source) {
    // Stored before any lookup, because the anonymous listeners below call methods on this
    // activity.
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
    // the quoted text names the field in that error, so a layout change fails here rather than
    // with a later null field.
    target.lt_no_data = Utils.findRequiredViewAsType(source, R.id.lt_no_data, "field 'lt_no_data'", LinearLayout.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
    // Finding the view first and casting it separately lets the same instance be assigned to the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.empty_btn, "field 'emptyBtn' and method 'onClickEvent'");
    target.emptyBtn = Utils.castView(view, R.id.empty_btn, "field 'emptyBtn'", TextView.class);
    emptyBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to this one method, which must tell the sources apart by the view
        // it is passed.
        target.onClickEvent(p0);
      }
    });
    target.productRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_product, "field 'productRecyclerview'", RecyclerView.class);
    target.product_refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_product, "field 'product_refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btn_submit_apply' and method 'onClickEvent'");
    target.btn_submit_apply = Utils.castView(view, R.id.btn_submit_apply, "field 'btn_submit_apply'", TextView.class);
    submitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_btn_call = Utils.findRequiredViewAsType(source, R.id.ll_btn_call, "field 'll_btn_call'", LinearLayout.class);
    target.ll_btn_apply = Utils.findRequiredViewAsType(source, R.id.ll_btn_apply, "field 'll_btn_apply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'll_default' and method 'onClickEvent'");
    target.ll_default = Utils.castView(view, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "field 'll_rate' and method 'onClickEvent'");
    target.ll_rate = Utils.castView(view, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_amount, "field 'll_amount' and method 'onClickEvent'");
    target.ll_amount = Utils.castView(view, R.id.ll_amount, "field 'll_amount'", LinearLayout.class);
    amountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onClickEvent'");
    target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The label and icon views of the four option rows are bound as plain fields with no
    // listeners.
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.iv_rate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
    target.iv_amount = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'iv_amount'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // Only the listener is wired here; there is no castView because no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClickEvent'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    SelectProductActivity target = this.target;
    // A second unbind, or an unbind after a failed construction, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view tree be released even while the activity object
    // is still reachable.
    target.lt_no_data = null;
    target.emptyImg = null;
    target.emptyTxt = null;
    target.emptyBtn = null;
    target.productRecyclerview = null;
    target.product_refreshLayout = null;
    target.btn_submit_apply = null;
    target.ll_btn_call = null;
    target.ll_btn_apply = null;
    target.ll_default = null;
    target.ll_rate = null;
    target.ll_amount = null;
    target.ll_select = null;
    target.tv_default = null;
    target.tv_rate = null;
    target.tv_amount = null;
    target.tv_select = null;
    target.iv_default = null;
    target.iv_rate = null;
    target.iv_amount = null;
    target.iv_select = null;
    target.ll_bottom = null;

    // Each anonymous listener holds the activity, so removing it breaks the path from the view
    // back to the activity before the stored reference is dropped.
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
    submitApplyView.setOnClickListener(null);
    submitApplyView = null;
    defaultView.setOnClickListener(null);
    defaultView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    amountView.setOnClickListener(null);
    amountView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    // The call button is detached here too, although the activity never held a field for it.
    callView.setOnClickListener(null);
    callView = null;
  }
}
