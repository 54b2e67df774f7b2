/*
 * Connects BankCardDetailsActivity's unbind button, bank name, card number and bank logo views to
 * its fields, looking each one up by id under a source view. A missing or wrongly typed view makes
 * Utils throw. Clicks on the unbind button go through ButterKnife's DebouncingOnClickListener into
 * onClickEvent, whose switch picks the unbind branch by id. unbind clears the fields and that
 * listener, and it throws if called a second time.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class BankCardDetailsActivity_ViewBinding implements Unbinder {
  private BankCardDetailsActivity target;

  private View unbindBankcardView;

  @UiThread
  public BankCardDetailsActivity_ViewBinding(BankCardDetailsActivity target) {
    // The decor view is the lookup root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardDetailsActivity_ViewBinding(final BankCardDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_unbind_bankcard, "field 'tv_unbind_bankcard' and method 'onClickEvent'");
    target.tv_unbind_bankcard = Utils.castView(view, R.id.tv_unbind_bankcard, "field 'tv_unbind_bankcard'", TextView.class);
    // Held only so unbind can remove the click listener later.
    unbindBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unbind_bankcard = null;
    target.tv_bank_name = null;
    target.iv_bank_logo = null;
    target.tv_card_number = null;

    unbindBankcardView.setOnClickListener(null);
    unbindBankcardView = null;
  }
}
