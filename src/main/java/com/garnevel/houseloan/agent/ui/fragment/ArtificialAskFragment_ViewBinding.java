/*
 * Looks up the views of an ArtificialAskFragment inside a root view, stores them in the fragment's
 * fields, and sends clicks on the submit button to the fragment's onClickEvent through a
 * debouncing listener. The constructor does all the binding and unbind undoes it, so each instance
 * serves one view and must be unbound once.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class ArtificialAskFragment_ViewBinding implements Unbinder {
  private ArtificialAskFragment target;

  /**
   * Kept only so that unbind can detach the click listener after the fragment's field has been
   * nulled.
   */
  private View viewSubmitAskPrice;

  @UiThread
  public ArtificialAskFragment_ViewBinding(final ArtificialAskFragment target, View source) {
    this.target = target;

    target.mImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'mImgRecyclerview'", RecyclerView.class);
    target.etHouseName = Utils.findRequiredViewAsType(source, R.id.et_house_name, "field 'etHouseName'", EditText.class);
    View view;
    // A single lookup feeds both the button field and the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_submit_ask_price, "field 'btnAskPrice' and method 'onClickEvent'");
    target.btnAskPrice = Utils.castView(view, R.id.btn_submit_ask_price, "field 'btnAskPrice'", TextView.class);
    viewSubmitAskPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtificialAskFragment target = this.target;
    // A second unbind call throws here instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRecyclerview = null;
    target.etHouseName = null;
    target.btnAskPrice = null;
    target.ll_btn = null;

    viewSubmitAskPrice.setOnClickListener(null);
    viewSubmitAskPrice = null;
  }
}
