/*
 * Connects CertificationActivity's annotated fields to views in a layout and wires up its clicks.
 * The constructor looks up each required view by id in the given root and stores it in the
 * activity's field. The submit, return and add-bank-card views also get a debounced listener that
 * forwards to onClickEvent. These three views are also kept in this class's own fields, so unbind
 * can still detach their listeners after the activity's fields are nulled. unbind works only once,
 * and a second call throws.
 */
package com.garnevel.houseloan.agent.ui.activity;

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

public class CertificationActivity_ViewBinding implements Unbinder {
    /**
     * The target is non-null while bindings are live, and unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private CertificationActivity target;

    private View btnSubmitView;
    private View tvReturnView;
    private View tvAddBankcardView;

    @UiThread
    public CertificationActivity_ViewBinding(CertificationActivity target) {
        // The activity window's decor view is the root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the root or the view is not the
        // requested class, and the quoted text names the field in that error.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_idcard_num = Utils.findRequiredViewAsType(source, R.id.et_idcard_num, "field 'et_idcard_num'", EditText.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        // Lookup and cast are separate steps because the same view is needed both for the field
        // and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClickEvent'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        btnSubmitView = view;
        // The debouncing listener ignores further clicks arriving in quick succession, so one tap
        // reaches onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.tv_idcard_num = Utils.findRequiredViewAsType(source, R.id.tv_idcard_num, "field 'tv_idcard_num'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_no_certification = Utils.findRequiredViewAsType(source, R.id.ll_no_certification, "field 'll_no_certification'", LinearLayout.class);
        target.ll_certificationed = Utils.findRequiredViewAsType(source, R.id.ll_certificationed, "field 'll_certificationed'", LinearLayout.class);
        target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_return, "field 'tv_return' and method 'onClickEvent'");
        target.tv_return = Utils.castView(view, R.id.tv_return, "field 'tv_return'", TextView.class);
        tvReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_bankcard, "field 'tv_add_bankcard' and method 'onClickEvent'");
        target.tv_add_bankcard = Utils.castView(view, R.id.tv_add_bankcard, "field 'tv_add_bankcard'", TextView.class);
        tvAddBankcardView = view;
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
        CertificationActivity target = this.target;
        // The field is copied to a local and nulled before the views are cleared, so any second
        // call fails on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_idcard_num = null;
        target.ll_btn = null;
        target.btn_submit = null;
        target.tv_idcard_num = null;
        target.tv_name = null;
        target.ll_no_certification = null;
        target.ll_certificationed = null;
        target.ll_success = null;
        target.tv_return = null;
        target.tv_add_bankcard = null;

        // Removing each listener releases the anonymous listener objects, which hold references to
        // the activity.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvReturnView.setOnClickListener(null);
        tvReturnView = null;
        tvAddBankcardView.setOnClickListener(null);
        tvAddBankcardView = null;
    }
}
