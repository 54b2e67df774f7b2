/*
 * Binds MineFragment's views from a root view and routes their clicks to the fragment. The
 * constructor looks up each required id, casts it to the field's type and stores it on the
 * fragment. For seventeen of these views it also attaches a debouncing listener that forwards to
 * target.onClickEvent, and it keeps those views in private fields. unbind reverses all of this
 * exactly once. It nulls the fragment's view fields, detaches every listener and clears target, so
 * a second call throws.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind uses the null value to detect that the
     * bindings were already cleared.
     */
    private MineFragment target;

    /**
     * These private copies point at the same views the fragment fields receive. unbind nulls the
     * fragment fields before it detaches listeners, so it needs its own references to reach those
     * views.
     */
    private View viewIvSetting;
    private View viewBtnSignOut;
    private View viewRlMineData;
    private View viewLlMine4;
    private View viewLlMine5;
    private View viewLlMine6;
    private View viewLlMine7;
    private View viewLlMine8;
    private View viewLlMine9;
    private View viewLlMine10;
    private View viewLlMine11;
    private View viewLlMine12;
    private View viewLlMine13;
    private View viewLlMine14;
    private View viewMineTvCapital;
    private View viewMineIvShow;
    private View viewBtMineWithdrawDeposit;

    /**
     * Must run on the UI thread. source is the inflated root that contains every id below. If any
     * id is absent or has the wrong type, the Utils call fails with the quoted description, and no
     * later fields are bound.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A single local is reused for each clickable view: it is looked up, cast into the
        // fragment field, copied into the private field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClickEvent'");
        target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        viewIvSetting = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been released, so a double tap calls onClickEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this one handler, so the fragment must tell them
                // apart by v.getId().
                target.onClickEvent(v);
            }
        });
        // Views that are only displayed get no listener and no private copy, because unbind has
        // nothing to detach from them.
        target.iv_mine_header = Utils.findRequiredViewAsType(source, R.id.iv_mine_header, "field 'iv_mine_header'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btn_sign_out' and method 'onClickEvent'");
        target.btn_sign_out = Utils.castView(view, R.id.btn_sign_out, "field 'btn_sign_out'", Button.class);
        viewBtnSignOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_data, "field 'rl_mine_data' and method 'onClickEvent'");
        target.rl_mine_data = Utils.castView(view, R.id.rl_mine_data, "field 'rl_mine_data'", RelativeLayout.class);
        viewRlMineData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Both login-state containers are bound for display only; neither is clickable.
        target.ll_mine_logined = Utils.findRequiredViewAsType(source, R.id.ll_mine_logined, "field 'll_mine_logined'", LinearLayout.class);
        target.ll_mine_login = Utils.findRequiredViewAsType(source, R.id.ll_mine_login, "field 'll_mine_login'", LinearLayout.class);
        // ll_mine_4 through ll_mine_14 all follow the same pattern: LinearLayout rows, each
        // forwarding its clicks to the shared handler.
        view = Utils.findRequiredView(source, R.id.ll_mine_4, "field 'll_mine_4' and method 'onClickEvent'");
        target.ll_mine_4 = Utils.castView(view, R.id.ll_mine_4, "field 'll_mine_4'", LinearLayout.class);
        viewLlMine4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_5, "field 'll_mine_5' and method 'onClickEvent'");
        target.ll_mine_5 = Utils.castView(view, R.id.ll_mine_5, "field 'll_mine_5'", LinearLayout.class);
        viewLlMine5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_6, "field 'll_mine_6' and method 'onClickEvent'");
        target.ll_mine_6 = Utils.castView(view, R.id.ll_mine_6, "field 'll_mine_6'", LinearLayout.class);
        viewLlMine6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_7, "field 'll_mine_7' and method 'onClickEvent'");
        target.ll_mine_7 = Utils.castView(view, R.id.ll_mine_7, "field 'll_mine_7'", LinearLayout.class);
        viewLlMine7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_8, "field 'll_mine_8' and method 'onClickEvent'");
        target.ll_mine_8 = Utils.castView(view, R.id.ll_mine_8, "field 'll_mine_8'", LinearLayout.class);
        viewLlMine8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_9, "field 'll_mine_9' and method 'onClickEvent'");
        target.ll_mine_9 = Utils.castView(view, R.id.ll_mine_9, "field 'll_mine_9'", LinearLayout.class);
        viewLlMine9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_10, "field 'll_mine_10' and method 'onClickEvent'");
        target.ll_mine_10 = Utils.castView(view, R.id.ll_mine_10, "field 'll_mine_10'", LinearLayout.class);
        viewLlMine10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_11, "field 'll_mine_11' and method 'onClickEvent'");
        target.ll_mine_11 = Utils.castView(view, R.id.ll_mine_11, "field 'll_mine_11'", LinearLayout.class);
        viewLlMine11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_12, "field 'll_mine_12' and method 'onClickEvent'");
        target.ll_mine_12 = Utils.castView(view, R.id.ll_mine_12, "field 'll_mine_12'", LinearLayout.class);
        viewLlMine12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_13, "field 'll_mine_13' and method 'onClickEvent'");
        target.ll_mine_13 = Utils.castView(view, R.id.ll_mine_13, "field 'll_mine_13'", LinearLayout.class);
        viewLlMine13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_14, "field 'll_mine_14' and method 'onClickEvent'");
        target.ll_mine_14 = Utils.castView(view, R.id.ll_mine_14, "field 'll_mine_14'", LinearLayout.class);
        viewLlMine14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // This TextView is clickable even though the neighbouring earned and due-in TextViews
        // below are display-only.
        view = Utils.findRequiredView(source, R.id.mine_tv_capital, "field 'mine_tv_capital' and method 'onClickEvent'");
        target.mine_tv_capital = Utils.castView(view, R.id.mine_tv_capital, "field 'mine_tv_capital'", TextView.class);
        viewMineTvCapital = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // These are plain look-ups with no listener, so unbind only nulls these fields.
        target.mine_tv_earned = Utils.findRequiredViewAsType(source, R.id.mine_tv_earned, "field 'mine_tv_earned'", TextView.class);
        target.mine_tv_duein = Utils.findRequiredViewAsType(source, R.id.mine_tv_duein, "field 'mine_tv_duein'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_iv_show, "field 'mine_iv_show' and method 'onClickEvent'");
        target.mine_iv_show = Utils.castView(view, R.id.mine_iv_show, "field 'mine_iv_show'", ImageView.class);
        viewMineIvShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
        target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
        // The cast target is TextView, so the layout element may be a TextView or any subclass of
        // it, such as Button.
        view = Utils.findRequiredView(source, R.id.bt_mine_withdraw_deposit, "field 'bt_mine_withdraw_deposit' and method 'onClickEvent'");
        target.bt_mine_withdraw_deposit = Utils.castView(view, R.id.bt_mine_withdraw_deposit, "field 'bt_mine_withdraw_deposit'", TextView.class);
        viewBtMineWithdrawDeposit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The refresh layout is bound last and gets no click handling here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Clearing happens in three stages: first the bound state is marked empty, then the fragment's
     * view fields are released, then the listeners are detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The fragment reference is copied to a local so its fields can still be cleared after
        // this.target is nulled.
        MineFragment target = this.target;
        // This guard makes a second unbind call fail, instead of calling setOnClickListener on
        // private fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so the binding counts as released even if a
        // later line throws.
        this.target = null;

        // After this point the fragment no longer holds references to views from the layout it was
        // bound to.
        target.iv_setting = null;
        target.iv_mine_header = null;
        target.btn_sign_out = null;
        target.rl_mine_data = null;
        target.ll_mine_logined = null;
        target.ll_mine_login = null;
        target.ll_mine_4 = null;
        target.ll_mine_5 = null;
        target.ll_mine_6 = null;
        target.ll_mine_7 = null;
        target.ll_mine_8 = null;
        target.ll_mine_9 = null;
        target.ll_mine_10 = null;
        target.ll_mine_11 = null;
        target.ll_mine_12 = null;
        target.ll_mine_13 = null;
        target.ll_mine_14 = null;
        target.mine_tv_capital = null;
        target.mine_tv_earned = null;
        target.mine_tv_duein = null;
        target.mine_iv_show = null;
        target.tv_mine_phone = null;
        target.tv_mine_nickname = null;
        target.bt_mine_withdraw_deposit = null;
        target.refreshLayout = null;

        // The anonymous listeners capture target, so removing them drops each view's reference
        // back to the fragment. Each private field is then nulled.
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewBtnSignOut.setOnClickListener(null);
        viewBtnSignOut = null;
        viewRlMineData.setOnClickListener(null);
        viewRlMineData = null;
        viewLlMine4.setOnClickListener(null);
        viewLlMine4 = null;
        viewLlMine5.setOnClickListener(null);
        viewLlMine5 = null;
        viewLlMine6.setOnClickListener(null);
        viewLlMine6 = null;
        viewLlMine7.setOnClickListener(null);
        viewLlMine7 = null;
        viewLlMine8.setOnClickListener(null);
        viewLlMine8 = null;
        viewLlMine9.setOnClickListener(null);
        viewLlMine9 = null;
        viewLlMine10.setOnClickListener(null);
        viewLlMine10 = null;
        viewLlMine11.setOnClickListener(null);
        viewLlMine11 = null;
        viewLlMine12.setOnClickListener(null);
        viewLlMine12 = null;
        viewLlMine13.setOnClickListener(null);
        viewLlMine13 = null;
        viewLlMine14.setOnClickListener(null);
        viewLlMine14 = null;
        viewMineTvCapital.setOnClickListener(null);
        viewMineTvCapital = null;
        viewMineIvShow.setOnClickListener(null);
        viewMineIvShow = null;
        viewBtMineWithdrawDeposit.setOnClickListener(null);
        viewBtMineWithdrawDeposit = null;
    }
}
