/*
 * Attaches a click listener to iv_capital_1 that calls MyCapitalActivity.onClickEvent, and keeps
 * the view so unbind can remove the listener. No fields on the activity are assigned, and unbind
 * throws if the binding was already cleared.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevel.houseloan.agent.R;

public class MyCapitalActivity_ViewBinding implements Unbinder {
    private MyCapitalActivity target;

    private View viewIvCapital;

    @UiThread
    public MyCapitalActivity_ViewBinding(MyCapitalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCapitalActivity_ViewBinding(final MyCapitalActivity target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout has no view with the id iv_capital_1.
        view = Utils.findRequiredView(source, R.id.iv_capital_1, "method 'onClickEvent'");
        viewIvCapital = view;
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
        // A second unbind throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewIvCapital.setOnClickListener(null);
        viewIvCapital = null;
    }
}
