/*
 * Binds QuickInquiryFragment's annotated fields to views in a layout and routes taps to its
 * onViewClicked. The constructor looks up each field's view by id and casts it, and for the four
 * clickable ids also installs a DebouncingOnClickListener that forwards the tapped view. Those
 * four views are kept so that unbind can detach their listeners. unbind nulls every bound field on
 * the target and then the listeners, and a second call throws.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class QuickInquiryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private QuickInquiryFragment target;

  /**
   * This and the next three views are kept only so unbind can remove their click listeners.
   */
  private View  cityClickView;

  private View  areaClickView;

  private View  houseTypeClickView;

  private View  submitClickView;

  @UiThread
  public QuickInquiryFragment_ViewBinding(final QuickInquiryFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing or the view has another type.
    target.tvChoseCity = Utils.findRequiredViewAsType(source, R.id.tv_chose_city, "field 'tvChoseCity'", TextView.class);
    // The same view fills the field and gets the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_chose_city, "field 'llChoseCity' and method 'onViewClicked'");
    target.llChoseCity = Utils.castView(view, R.id.ll_chose_city, "field 'llChoseCity'", LinearLayout.class);
    cityClickView = view;
    // Forwards to onViewClicked, which switches on the id of the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_name, "field 'llAreaName' and method 'onViewClicked'");
    target.llAreaName = Utils.castView(view, R.id.ll_area_name, "field 'llAreaName'", LinearLayout.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHouseAddr = Utils.findRequiredViewAsType(source, R.id.tv_house_addr, "field 'tvHouseAddr'", TextView.class);
    target.llHouseAddr = Utils.findRequiredViewAsType(source, R.id.ll_house_addr, "field 'llHouseAddr'", LinearLayout.class);
    target.etAreaSpace = Utils.findRequiredViewAsType(source, R.id.et_area_space, "field 'etAreaSpace'", EditText.class);
    target.llAreaSpace = Utils.findRequiredViewAsType(source, R.id.ll_area_space, "field 'llAreaSpace'", LinearLayout.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_type, "field 'llHouseType' and method 'onViewClicked'");
    target.llHouseType = Utils.castView(view, R.id.ll_house_type, "field 'llHouseType'", LinearLayout.class);
    houseTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_quick_inquiry, "field 'btnSubmitQuickInquiry' and method 'onViewClicked'");
    target.btnSubmitQuickInquiry = Utils.castView(view, R.id.btn_submit_quick_inquiry, "field 'btnSubmitQuickInquiry'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llQuickInquiry = Utils.findRequiredViewAsType(source, R.id.ll_quick_inquiry, "field 'llQuickInquiry'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    // No cast is needed because the field is declared as a plain View.
    target.ll_house_line = Utils.findRequiredView(source, R.id.ll_house_line, "field 'll_house_line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    QuickInquiryFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that later calls hit the guard above.
    this.target = null;

    target.tvChoseCity = null;
    target.llChoseCity = null;
    target.tvAreaName = null;
    target.llAreaName = null;
    target.tvHouseAddr = null;
    target.llHouseAddr = null;
    target.etAreaSpace = null;
    target.llAreaSpace = null;
    target.tvHouseType = null;
    target.llHouseType = null;
    target.btnSubmitQuickInquiry = null;
    target.llQuickInquiry = null;
    target.ll_btn = null;
    target.ll_house_line = null;

    // Removing listeners drops the anonymous classes, which hold the fragment as target.
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    houseTypeClickView.setOnClickListener(null);
    houseTypeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
