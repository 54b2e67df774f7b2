/*
 * Wires PriceBillDetailActivity's view fields to the views in its layout, and later clears them.
 * The constructor finds each view by resource id under a root view, casts it to the field's type
 * and stores it in the activity's field. It also routes the submit button's clicks to the
 * activity's onClickEvent. unbind reverses this: it nulls every field it set, detaches the click
 * listener and drops its own reference to the activity. A binding can be unbound only once; a
 * second unbind throws.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class PriceBillDetailActivity_ViewBinding implements Unbinder {
  private PriceBillDetailActivity target;

  /**
   * The submit button, kept so that unbind can remove the click listener the constructor attached
   * to it.
   */
  private View view;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's content when this runs; the layout has to be set first.
   */
  @UiThread
  public PriceBillDetailActivity_ViewBinding(PriceBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each lookup throws, naming the field, when the id is absent or
   * the view has another type. So one missing view in the layout stops the whole bind rather than
   * leaving a single field null.
   */
  @UiThread
  public PriceBillDetailActivity_ViewBinding(final PriceBillDetailActivity target, View source) {
    this.target = target;

    target.ivValuation1 = Utils.findRequiredViewAsType(source, R.id.iv_valuation1, "field 'ivValuation1'", ImageView.class);
    target.ivValuation2 = Utils.findRequiredViewAsType(source, R.id.iv_valuation2, "field 'ivValuation2'", ImageView.class);
    target.ivValuation3 = Utils.findRequiredViewAsType(source, R.id.iv_valuation3, "field 'ivValuation3'", ImageView.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
    target.tvValuationData = Utils.findRequiredViewAsType(source, R.id.tv_valuation_data, "field 'tvValuationData'", TextView.class);
    // viewValuation and viewCustomerService are fetched as plain View with no cast, so any view
    // type under those ids is accepted.
    target.viewValuation = Utils.findRequiredView(source, R.id.view_valuation, "field 'viewValuation'");
    target.tvValuationConnect = Utils.findRequiredViewAsType(source, R.id.tv_valuation_connect, "field 'tvValuationConnect'", TextView.class);
    target.tvPreferProduct = Utils.findRequiredViewAsType(source, R.id.tv_prefer_product, "field 'tvPreferProduct'", TextView.class);
    target.llPriceBillDetailProduct = Utils.findRequiredViewAsType(source, R.id.ll_price_bill_detail_product, "field 'llPriceBillDetailProduct'", LinearLayout.class);
    target.llValuation = Utils.findRequiredViewAsType(source, R.id.ll_valuation, "field 'llValuation'", LinearLayout.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.ivCustomerService2 = Utils.findRequiredViewAsType(source, R.id.iv_customer_service2, "field 'ivCustomerService2'", ImageView.class);
    target.ivCustomerService3 = Utils.findRequiredViewAsType(source, R.id.iv_customer_service3, "field 'ivCustomerService3'", ImageView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvCustomerServiceData = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_data, "field 'tvCustomerServiceData'", TextView.class);
    target.viewCustomerService = Utils.findRequiredView(source, R.id.view_customer_service, "field 'viewCustomerService'");
    target.tvCustomerServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_content, "field 'tvCustomerServiceContent'", TextView.class);
    target.tvServiceProduct = Utils.findRequiredViewAsType(source, R.id.tv_service_product, "field 'tvServiceProduct'", TextView.class);
    target.llServiceProduct = Utils.findRequiredViewAsType(source, R.id.ll_service_product, "field 'llServiceProduct'", LinearLayout.class);
    target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    target.ivConfigure = Utils.findRequiredViewAsType(source, R.id.iv_configure, "field 'ivConfigure'", ImageView.class);
    target.ivConfigure2 = Utils.findRequiredViewAsType(source, R.id.iv_configure2, "field 'ivConfigure2'", ImageView.class);
    target.ivConfigure3 = Utils.findRequiredViewAsType(source, R.id.iv_configure3, "field 'ivConfigure3'", ImageView.class);
    target.tvConfigure = Utils.findRequiredViewAsType(source, R.id.tv_configure, "field 'tvConfigure'", TextView.class);
    target.tvConfigureData = Utils.findRequiredViewAsType(source, R.id.tv_configure_data, "field 'tvConfigureData'", TextView.class);
    target.tvConfigureContent = Utils.findRequiredViewAsType(source, R.id.tv_configure_content, "field 'tvConfigureContent'", TextView.class);
    target.tvConfigureProduct = Utils.findRequiredViewAsType(source, R.id.tv_configure_product, "field 'tvConfigureProduct'", TextView.class);
    target.llConfigureProduct = Utils.findRequiredViewAsType(source, R.id.ll_configure_product, "field 'llConfigureProduct'", LinearLayout.class);
    target.llConfigure = Utils.findRequiredViewAsType(source, R.id.ll_configure, "field 'llConfigure'", LinearLayout.class);
    target.tvPriceBillDetailEstatename = Utils.findRequiredViewAsType(source, R.id.tv_price_bill_detail_estatename, "field 'tvPriceBillDetailEstatename'", TextView.class);
    target.tvPriceBillDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_price_bill_detail_time, "field 'tvPriceBillDetailTime'", TextView.class);
    target.tvPriceBillDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_price_bill_detail_city, "field 'tvPriceBillDetailCity'", TextView.class);
    target.tvPriceBillDetailHouseProperty = Utils.findRequiredViewAsType(source, R.id.tv_price_bill_detail_house_property, "field 'tvPriceBillDetailHouseProperty'", TextView.class);
    target.llPriceBillDetail1 = Utils.findRequiredViewAsType(source, R.id.ll_price_bill_detail_1, "field 'llPriceBillDetail1'", LinearLayout.class);
    target.tvPriceBillDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_price_bill_detail_address, "field 'tvPriceBillDetailAddress'", TextView.class);
    target.llPriceBillDetail2 = Utils.findRequiredViewAsType(source, R.id.ll_price_bill_detail_2, "field 'llPriceBillDetail2'", LinearLayout.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.ivHousePic1 = Utils.findRequiredViewAsType(source, R.id.iv_house_pic1, "field 'ivHousePic1'", ImageView.class);
    target.ivHousePic2 = Utils.findRequiredViewAsType(source, R.id.iv_house_pic2, "field 'ivHousePic2'", ImageView.class);
    target.ivHousePic3 = Utils.findRequiredViewAsType(source, R.id.iv_house_pic3, "field 'ivHousePic3'", ImageView.class);
    target.llPicList = Utils.findRequiredViewAsType(source, R.id.ll_pic_list, "field 'llPicList'", LinearLayout.class);
    // The button is fetched once as a plain View and then cast, because the same object fills the
    // typed field and receives the listener. The description names both uses, so a failure points
    // at the field and at the handler.
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btn_submit_apply' and method 'onClickEvent'");
    target.btn_submit_apply = Utils.castView(view, R.id.btn_submit_apply, "field 'btn_submit_apply'", TextView.class);
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on submit does
    // not reach onClickEvent twice. The handler calls the constructor's final target parameter,
    // not the field, and unbind removes the listener so that reference goes with it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  /**
   * Must run on the UI thread, and overrides must call through to this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PriceBillDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the binding no longer refers to the activity, and so the check
    // above rejects any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbind the activity holds no
    // view references and any code reading these fields gets null.
    target.ivValuation1 = null;
    target.ivValuation2 = null;
    target.ivValuation3 = null;
    target.tvValuation = null;
    target.tvValuationData = null;
    target.viewValuation = null;
    target.tvValuationConnect = null;
    target.tvPreferProduct = null;
    target.llPriceBillDetailProduct = null;
    target.llValuation = null;
    target.ivCustomerService = null;
    target.ivCustomerService2 = null;
    target.ivCustomerService3 = null;
    target.tvCustomerService = null;
    target.tvCustomerServiceData = null;
    target.viewCustomerService = null;
    target.tvCustomerServiceContent = null;
    target.tvServiceProduct = null;
    target.llServiceProduct = null;
    target.llCustomerService = null;
    target.ivConfigure = null;
    target.ivConfigure2 = null;
    target.ivConfigure3 = null;
    target.tvConfigure = null;
    target.tvConfigureData = null;
    target.tvConfigureContent = null;
    target.tvConfigureProduct = null;
    target.llConfigureProduct = null;
    target.llConfigure = null;
    target.tvPriceBillDetailEstatename = null;
    target.tvPriceBillDetailTime = null;
    target.tvPriceBillDetailCity = null;
    target.tvPriceBillDetailHouseProperty = null;
    target.llPriceBillDetail1 = null;
    target.tvPriceBillDetailAddress = null;
    target.llPriceBillDetail2 = null;
    target.tvPic = null;
    target.ivHousePic1 = null;
    target.ivHousePic2 = null;
    target.ivHousePic3 = null;
    target.llPicList = null;
    target.btn_submit_apply = null;
    target.ll_bottom = null;

    // Detaching the listener cuts the path from the button back to the activity through the
    // anonymous handler; the stored view is then dropped.
    view.setOnClickListener(null);
    view = null;
  }
}
