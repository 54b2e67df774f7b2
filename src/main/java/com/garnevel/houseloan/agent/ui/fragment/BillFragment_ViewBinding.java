package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.CommonTabLayout;

/**
 * Generated binder that attaches BillFragment's two views and detaches them again in unbind.
 */
public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  @UiThread
  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout_4 = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTabLayout_4'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind call throw, rather than quietly clearing the
    // fields again.
    BillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout_4 = null;
  }
}
