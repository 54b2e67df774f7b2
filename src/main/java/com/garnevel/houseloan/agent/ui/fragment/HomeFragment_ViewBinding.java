/*
 * Wires a HomeFragment's views from an inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and attaches debounced click listeners that all
 * forward to target.onClickEvent. Views that carry a listener are also kept in private fields, so
 * unbind can detach the listeners later. unbind is meant to run once after construction: it nulls
 * the fragment's view fields and removes the listeners. A second call throws
 * IllegalStateException.
 */
package com.garnevel.houseloan.agent.ui.fragment;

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
import com.garnevel.houseloan.agent.view.AutoScrollTextView;
import com.garnevel.houseloan.agent.view.DragImageButton;
import com.rd.PageIndicatorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the other private View fields serve
   * the same purpose.
   */
  private View viewConsultPrice;

  private View viewMarquee;

  private View viewReportApply;

  private View viewMsg;

  private View viewLoanStrategy;

  private View viewCommissionTrial;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is absent from
    // source, rather than returning null. That is why every later line can use view without a null
    // check.
    view = Utils.findRequiredView(source, R.id.tv_consult_price, "field 'tvConsultPrice' and method 'onClickEvent'");
    target.tvConsultPrice = Utils.castView(view, R.id.tv_consult_price, "field 'tvConsultPrice'", TextView.class);
    viewConsultPrice = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so while it stays attached the view keeps a
        // reference to the fragment.
        target.onClickEvent(v);
      }
    });
    // Display-only views are found and cast in one step; they get no listener and no private field
    // here.
    target.tvHighestLoan = Utils.findRequiredViewAsType(source, R.id.tv_highest_loan, "field 'tvHighestLoan'", TextView.class);
    target.tvCustomerManager = Utils.findRequiredViewAsType(source, R.id.tv_customer_manager, "field 'tvCustomerManager'", TextView.class);
    target.tvMakeCommission = Utils.findRequiredViewAsType(source, R.id.tv_make_commission, "field 'tvMakeCommission'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.iv_new_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg_new, "field 'iv_new_msg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.marquee_read, "field 'mTextSwitcher'", AutoScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_marquee, "field 'llScrollNotice' and method 'onClickEvent'");
    target.llScrollNotice = Utils.castView(view, R.id.ll_marquee, "field 'llScrollNotice'", LinearLayout.class);
    viewMarquee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_loan_label = Utils.findRequiredViewAsType(source, R.id.tv_loan_label, "field 'tv_loan_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_report_apply, "field 'iv_report_apply' and method 'onClickEvent'");
    target.iv_report_apply = Utils.castView(view, R.id.iv_report_apply, "field 'iv_report_apply'", ImageView.class);
    viewReportApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.dfab_floatbutton = Utils.findRequiredViewAsType(source, R.id.dfab_floatbutton, "field 'dfab_floatbutton'", DragImageButton.class);
    // rl_msg is bound only for its click and has no fragment field, so viewMsg is the sole
    // reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onClickEvent'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loan_strategy, "method 'onClickEvent'");
    viewLoanStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commission_trial, "method 'onClickEvent'");
    viewCommissionTrial = view;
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
    HomeFragment target = this.target;
    // Guards against a repeated call: after the first unbind, this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own link to the fragment even though the
    // local copy is still used below.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding on to the old view
    // hierarchy after unbind.
    target.tvConsultPrice = null;
    target.tvHighestLoan = null;
    target.tvCustomerManager = null;
    target.tvMakeCommission = null;
    target.tvBottomTitle = null;
    target.iv_new_msg = null;
    target.refreshLayout = null;
    target.banner = null;
    target.mPageIndicatorView = null;
    target.mTextSwitcher = null;
    target.llScrollNotice = null;
    target.tv_loan_label = null;
    target.iv_report_apply = null;
    target.dfab_floatbutton = null;

    // Removing each listener breaks the link from the view back to the captured fragment. The
    // field is then nulled so the binding releases the view too.
    viewConsultPrice.setOnClickListener(null);
    viewConsultPrice = null;
    viewMarquee.setOnClickListener(null);
    viewMarquee = null;
    viewReportApply.setOnClickListener(null);
    viewReportApply = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewLoanStrategy.setOnClickListener(null);
    viewLoanStrategy = null;
    viewCommissionTrial.setOnClickListener(null);
    viewCommissionTrial = null;
  }
}
