/*
 * Connects MainActivity's annotated fields to views in its layout and routes clicks on the five
 * tab containers to onClickEvent. The constructor looks up each view by id under the given root,
 * assigns it to the activity and keeps the clickable ones. unbind reverses this by nulling the
 * fields and removing the click listeners, and it can run only once, because a second call finds
 * target already null and throws.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewRltHome;
    private View viewRltBill;
    private View viewRltUse;
    private View viewRltMine;
    private View viewRltNews;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the id is missing or the view has a different
        // type.
        target.fltMain = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'fltMain'", FrameLayout.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlt_home, "field 'rltHome' and method 'onClickEvent'");
        target.rltHome = Utils.castView(view, R.id.rlt_home, "field 'rltHome'", RelativeLayout.class);
        viewRltHome = view;
        // The debouncing listener ignores further clicks until its posted reset runs, then passes
        // the clicked view to onClickEvent, which picks the tab from its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlt_bill, "field 'rltBill' and method 'onClickEvent'");
        target.rltBill = Utils.castView(view, R.id.rlt_bill, "field 'rltBill'", RelativeLayout.class);
        viewRltBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlt_use, "field 'rltUse' and method 'onClickEvent'");
        target.rltUse = Utils.castView(view, R.id.rlt_use, "field 'rltUse'", RelativeLayout.class);
        viewRltUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlt_mine, "field 'rltMine' and method 'onClickEvent'");
        target.rltMine = Utils.castView(view, R.id.rlt_mine, "field 'rltMine'", RelativeLayout.class);
        viewRltMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // rlt_news is bound for clicks only, because MainActivity declares no field for it.
        view = Utils.findRequiredView(source, R.id.rlt_news, "method 'onClickEvent'");
        viewRltNews = view;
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
        MainActivity target = this.target;
        // A second unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fltMain = null;
        target.tvHome = null;
        target.rltHome = null;
        target.tvOrder = null;
        target.rltBill = null;
        target.tvUse = null;
        target.tvNews = null;
        target.rltUse = null;
        target.tvMine = null;
        target.rltMine = null;

        // Removing the listeners stops the views from calling back into an activity that has been
        // unbound.
        viewRltHome.setOnClickListener(null);
        viewRltHome = null;
        viewRltBill.setOnClickListener(null);
        viewRltBill = null;
        viewRltUse.setOnClickListener(null);
        viewRltUse = null;
        viewRltMine.setOnClickListener(null);
        viewRltMine = null;
        viewRltNews.setOnClickListener(null);
        viewRltNews = null;
    }
}
