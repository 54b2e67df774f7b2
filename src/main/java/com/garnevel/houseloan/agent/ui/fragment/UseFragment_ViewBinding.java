/*
 * Wires an inflated layout to UseFragment. The constructor finds six views by id, writes five into
 * the fragment's LinearLayout fields and one into its TextView field, and gives each a debounced
 * click listener that forwards the clicked view to the fragment's onClickEvent, which tells them
 * apart by id. The binding keeps its own reference to each clicked view. unbind, allowed once,
 * first nulls the fragment's fields and then uses those references to detach the listeners.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class UseFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it stays set from construction until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    private UseFragment target;

    /**
     * Held only so unbind can remove the click listener, since the fragment's own field is nulled
     * before that point.
     */
    private View llUse1View;
    private View llUse2View;
    private View llUse5View;
    private View llUse6View;
    private View llUse7View;
    private View tvEnvironmentView;

    @UiThread
    public UseFragment_ViewBinding(final UseFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error built from this description when the layout has no view with this
        // id, so a missing id shows up at bind time rather than as a later null field.
        view = Utils.findRequiredView(source, R.id.ll_use_1, "field 'll_use_1' and method 'onClickEvent'");
        // Checks that the found view is a LinearLayout before storing it in the fragment; the same
        // view object is kept below for unbinding.
        target.ll_use_1 = Utils.castView(view, R.id.ll_use_1, "field 'll_use_1'", LinearLayout.class);
        llUse1View = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_2, "field 'll_use_2' and method 'onClickEvent'");
        target.ll_use_2 = Utils.castView(view, R.id.ll_use_2, "field 'll_use_2'", LinearLayout.class);
        llUse2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_5, "field 'll_use_5' and method 'onClickEvent'");
        target.ll_use_5 = Utils.castView(view, R.id.ll_use_5, "field 'll_use_5'", LinearLayout.class);
        llUse5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_6, "field 'll_use_6' and method 'onClickEvent'");
        target.ll_use_6 = Utils.castView(view, R.id.ll_use_6, "field 'll_use_6'", LinearLayout.class);
        llUse6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_7, "field 'll_use_7' and method 'onClickEvent'");
        target.ll_use_7 = Utils.castView(view, R.id.ll_use_7, "field 'll_use_7'", LinearLayout.class);
        llUse7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Bound like the layouts above but cast to TextView; its clicks go to the same handler and
        // are told apart there by id.
        view = Utils.findRequiredView(source, R.id.tv_environment, "field 'tv_environment' and method 'onClickEvent'");
        target.tv_environment = Utils.castView(view, R.id.tv_environment, "field 'tv_environment'", TextView.class);
        tvEnvironmentView = view;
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
        UseFragment target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_use_1 = null;
        target.ll_use_2 = null;
        target.ll_use_5 = null;
        target.ll_use_6 = null;
        target.ll_use_7 = null;
        target.tv_environment = null;

        // Clearing each listener drops the anonymous class's reference to the fragment, so the
        // views no longer keep it reachable.
        llUse1View.setOnClickListener(null);
        llUse1View = null;
        llUse2View.setOnClickListener(null);
        llUse2View = null;
        llUse5View.setOnClickListener(null);
        llUse5View = null;
        llUse6View.setOnClickListener(null);
        llUse6View = null;
        llUse7View.setOnClickListener(null);
        llUse7View = null;
        tvEnvironmentView.setOnClickListener(null);
        tvEnvironmentView = null;
    }
}
